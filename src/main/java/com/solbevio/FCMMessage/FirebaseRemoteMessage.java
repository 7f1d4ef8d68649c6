package com.solbevio.FCMMessage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import codec.StringDecoder;

public class FirebaseRemoteMessage {
    private volatile static FirebaseRemoteMessage instance = null;

    private FirebaseRemoteMessage() {
    }

    public static FirebaseRemoteMessage getInstance() {
        if (null == instance) {
            synchronized (FirebaseRemoteMessage.class) {
                if (null == instance) {
                    instance = new FirebaseRemoteMessage();
                }
            }
        }
        return instance;
    }

    public void initMessage(Context context, Activity mainactivity, SharedPreferences mPrefs, Intent intent) {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        ComponentName receiver = new ComponentName(context, FcmMessagService.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mainactivity);

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""), task.getException());
                    return;
                }

                String token = task.getResult();
                Log.d(StringDecoder.decode("", ""), token);

                try {
                    String tokenHasntBeenSent = mPrefs.getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    if (!token.equals(tokenHasntBeenSent)) {

                        // the token is reported in two halves
                        int partoflength = token.length() / 2;
                        String tokenA = token.substring(0, partoflength);
                        String tokenB = token.substring(partoflength);
                        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tokenA + StringDecoder.decode("", "") + tokenB);
                        Bundle properties = new Bundle();
                        properties.putString(StringDecoder.decode("", ""), tokenA);
                        properties.putString(StringDecoder.decode("", ""), tokenB);
                        firebaseAnalytics.logEvent(StringDecoder.decode("", ""), properties);

                        SharedPreferences.Editor editor = mPrefs.edit();
                        editor.putString(StringDecoder.decode("", ""), token);
                        editor.apply();

                        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } else {
                        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                } catch (Exception ex2) {
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });

        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + intent.getExtras());

        try {
            String referrer = intent.getExtras().getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + referrer);
            if (!referrer.equals(StringDecoder.decode("", ""))) {
                FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(mainactivity);
                Bundle properties2 = new Bundle();
                firebaseAnalytics2.logEvent(StringDecoder.decode("", ""), properties2);
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Exception ex) {
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }
}
