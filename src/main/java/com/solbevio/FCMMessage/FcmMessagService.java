package com.solbevio.FCMMessage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import static codec.StringDecoder.decode;

public class FcmMessagService extends FirebaseMessagingService
{
    
    
    
    public static String TAG = "";
    static {
        TAG = decode("","");
    };
    
    private void scheduleJob()
    {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(
                MyWorker.class
        ).build();
         WorkManager.getInstance(this).beginWith(request).enqueue();
    }
    
    private void sendEventToServer(boolean state){
        String eventName;
        Log.d(TAG, decode("", ""));
        if (state){
            eventName = decode("", "");
        }
        else{
            eventName = decode("", "");
        }
        
        try
        {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent(eventName, new Bundle());
        }catch(Exception e){
            Log.d(TAG,decode("",""));
            e.printStackTrace();
        }
    }
    @Override
    protected Intent getStartCommandIntent(Intent intent)
    {
        Log.d(TAG,decode("","")+intent.getAction());
        return super.getStartCommandIntent(intent);
    }
    @Override
    public void handleIntent(Intent intent)
    {
        Log.d(TAG,decode("",""));
        super.handleIntent(intent);
        Log.d(TAG,decode("","")+intent.getAction());
    }
    
    @Override
    public boolean handleIntentOnMainThread(Intent intent)
    {
        boolean result = super.handleIntentOnMainThread(intent);
        Log.d(TAG,decode("",""));
        String action = intent.getAction();
        Log.d(TAG,action);
        if(action.contains(decode("",""))
                || action.contains(decode("",""))){
            sendEventToServer(false);
        }
        return result;
    }


    @Override
    public void onDeletedMessages()
    {
        super.onDeletedMessages();

        Log.d(TAG, decode("",""));
    }

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        super.onMessageReceived(message);

        Log.d(TAG,decode("",""));
        scheduleJob();



    }

    @Override
    public void onMessageSent(String msgId)
    {

        super.onMessageSent(msgId);
    }




    @Override
    public void onNewToken(String token)
    {
        Log.d(TAG, decode("","") + token);

        FirebaseMessaging.getInstance().o();
        sendRegistrationToServer(token);
    }

    @Override
    public void onSendError(@NonNull String msgId, @NonNull Exception e)
    {
        Log.d(TAG,decode("",""));
    }

    private void sendRegistrationToServer(String token)
    {
        
    }



    private void handleNow()
    {
        Log.d(TAG,decode("",""));



    }

    private void sendNotification(String messageBody)
    {

    }
}
