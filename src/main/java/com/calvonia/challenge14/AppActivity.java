package com.calvonia.challenge14;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.google.firebase.ext.EnumParam;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import codec.StringDecoder;

import com.calratec.sdk.base.Config;
import com.calratec.sdk.base.MJSDK;
import com.solbevio.FCMMessage.FirebaseRemoteMessage;
import com.solbevio.GDPRTcf.GDPRTcfTools;
import com.solbevio.mmkv.MMKVHelper;
import com.solbevio.privacywebtoolsC.WebViewTools;
import com.solbevio.privacywebtoolsC.WebViewToolsWrapper;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    // 收到匹配的广播时调用
    public static void onNotificationTapped() {
    }

    // 以 FLAG_ACTIVITY_BROUGHT_TO_FRONT 启动时调用
    public static void onBroughtToFront() {
    }

    public static Cocos2dxActivity activity;

    // 广播附加值与 notifyValue 相同时回调 onNotificationTapped
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        String extraName = StringDecoder.decode("", "");
        String notifyValue = StringDecoder.decode("", "");
        String otherValue = StringDecoder.decode("", "");

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals(StringDecoder.decode("",
                    ""))) {
                String stringExtra = intent.getStringExtra(extraName);
                if (TextUtils.equals(stringExtra, notifyValue)) {
                    Log.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("",
                            ""));
                    AppActivity.onNotificationTapped();
                } else {
                    TextUtils.equals(stringExtra, otherValue);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MJSDK.oMJAR(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        if(!MJSDK.MJSDKOnBackPressed()){
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);


        //sdk初始化
        MJSDK.setIsAmaP(0);
        MJSDK.setGDPRType(Config.GDPR_FUNDING_CHOICE);
        MJSDK.setLocalMediationType(Config.MEDIATION_APPLOVIN_MAX);
        MJSDK.setIsUseUpArF(true);
        MJSDK.setIsUseFiFL(true);
        MJSDK.setIsUseAdHealthLineItem(false);
        MJSDK.setIsUseAdHealth(false);
        MJSDK.setIsUseFirebaseFirstOpenTime(false);
        MJSDK.setIsTestRank(false);
        MJSDK.setIsUseYAM(false);
        MJSDK.setIsUseLV(false);
        MJSDK.setIsUseFiDBI(true);
        MJSDK.setIsUseFiS(true);
        MJSDK.setIsUseFiDB(false);
        MJSDK.setIsUseFiCDM(false);
        MJSDK.addESC(StringDecoder.decode("", ""));
        MJSDK.setSII(0L);

        MJSDK.initSDK(this, Config.CALLTYPE_CALLBYCOCOS2DX, EnumParam.S1.getValue(), EnumParam.S3.getValue());

        FirebaseRemoteMessage.getInstance().initMessage(getApplicationContext(), this, getSharedPreferences
                (StringDecoder.decode("", ""), 0), getIntent());

        MJSDK.MJSDKOnNewIntent(getIntent());

        MMKVHelper.setMainActivity(this);

        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            onBroughtToFront();
        }

        WebViewToolsWrapper.setMainActivity(this);
        WebViewTools.setMainActivity(this);
        GDPRTcfTools.setMainActivity(this);

        //测试设备的数据
        String SolbevioTestDevices = StringDecoder.decode("", "");
        MJSDK.setSolbevioTestDevices(SolbevioTestDevices);

        //通知图标与声音
        MJSDK.notifyIcon = R$mipmap.ic_launcher;
        MJSDK.notifyAudio = R$raw.audio_victory;
        MJSDK.notifySmallIcon = R$raw.smallicon;

        IntentFilter filter = new IntentFilter(StringDecoder.decode("", ""));
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MJSDK.MJSDKOnAppExit();
        //退出程序
        System.exit(0);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MJSDK.onLowMemory();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MJSDK.MJSDKOnNewIntent(intent);
        this.setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MJSDK.MJSDKOnPause();

    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MJSDK.oMJRPR(requestCode, permissions, grantResults);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MJSDK.MJSDKOnResume();


    }


    @Override
    protected void onStart() {
        super.onStart();
        MJSDK.oGCSa();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MJSDK.oGCSp();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MJSDK.onTrimMemory(level);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("org.coco2dx", event);
        return super.dispatchTouchEvent(event);
    }
}
