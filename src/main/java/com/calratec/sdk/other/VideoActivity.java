package com.calratec.sdk.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.Config;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import video.CloseClickListener;
import video.PreDrawListener;
import video.SurfaceCallback;
import video.SurfaceClickListener;

import util.ResourceUtil;
import util.TaskScheduler;

import codec.StringDecoder;

// 视频播放界面activity
public class VideoActivity extends Activity {
    public String videoUrl = "";
    public boolean localVideo = false;

    public int videoWidth;
    public int videoHeight;

    public View closeButton;

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localVideo = getIntent().getBooleanExtra(StringDecoder.decode("",
                ""), false);
        if (!localVideo) {
            videoUrl = getIntent().getStringExtra(StringDecoder.decode("", ""));
        }
        videoWidth = getIntent().getIntExtra(StringDecoder.decode("", ""), defaultValue);
        videoHeight = getIntent().getIntExtra(StringDecoder.decode("", ""), defaultValue);
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            setContentView(ResourceUtil.getResourceId(getApplicationContext().getPackageName(),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")));

            // 显示视频播放界面
            SurfaceView surfaceView = findViewById(
                    ResourceUtil.getResourceId(
                            getApplicationContext().getPackageName(),
                            StringDecoder.decode("",
                                    ""),
                            StringDecoder.decode("",
                                    "")));
            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(new SurfaceCallback());
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            WindowManager wm = this.getWindowManager();
            Display display = wm.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            // 适配
            int dispWidth = (int) (screenWidth * 0.9);
            int dispHeight = (int) (screenHeight * 0.9);
            // 根据视频尺寸做调整
            float tempHeight = dispWidth * (float) videoHeight / videoWidth;
            if (tempHeight < dispHeight) {
                dispHeight = (int) tempHeight;
            } else {
                dispWidth = (int) (dispHeight * (float) videoWidth / videoHeight);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dispWidth, dispHeight);
            params.gravity = Gravity.TOP;
            // 居中显示
            params.leftMargin = (screenWidth - params.width) / 2;
            params.topMargin = (screenHeight - params.height) / 2;

            surfaceView.setLayoutParams(params);
            if (!localVideo) {
                surfaceView.setOnClickListener(new SurfaceClickListener(this));
            }

            // 显示关闭按钮
            closeButton = findViewById(ResourceUtil.getResourceId(
                    getApplicationContext().getPackageName(),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""))
            );

            FrameLayout.LayoutParams imgParamsTry = new FrameLayout.LayoutParams(
                    dispWidth / 8, dispWidth / 8
            );

            closeButton.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));

            closeButton.setLayoutParams(imgParamsTry);
            closeButton.setOnClickListener(new CloseClickListener(this));

            View touchTap = findViewById(ResourceUtil.getResourceId(
                    getApplicationContext().getPackageName(),
                    StringDecoder.decode("",
                            ""),
                    StringDecoder.decode("",
                            ""))
            );
            touchTap.setVisibility(View.GONE);
            View animatedView = findViewById(ResourceUtil.getResourceId(
                    getApplicationContext().getPackageName(),
                    StringDecoder.decode("",
                            ""),
                    StringDecoder.decode("", ""))
            );

            if (animatedView != null) {

                int animationResId = ResourceUtil.getResourceId(
                        getApplicationContext().getPackageName(),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                if (animationResId != 0) {
                    Animation animation = AnimationUtils.loadAnimation(this, animationResId);
                    animatedView.setAnimation(animation);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (h_2.getInstance().gPr() != null && h_2.getInstance().gPr().isPlaying()) {
            h_2.getInstance().gPr().pause();
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
        // 结束时的处理
        if (!localVideo) {
            h_2.getInstance().gPr().stop();
            h_2.getInstance().gPr().release();
            h_2.getInstance().sPrN();
        } else {
            h_2.getInstance().gPr().pause();
            h_2.getInstance().gPr().seekTo(0);
        }

        overridePendingTransition(0,
                ResourceUtil.getResourceId(getApplicationContext().getPackageName(),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")));
        if (localVideo) {
            notifyLocalVideoClose();
        }
    }

    public static void notifyLocalVideoClose() {
        TaskScheduler.instance.schedule(
                () -> {
                    long time = System.currentTimeMillis();
                    int callbackType = MJSDK.callType;
                    if (callbackType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                        CallBackInterfaceForCocos.nativeLocalVideoClose();
                    } else if (callbackType == Config.CALLTYPE_CALLBYUNITY) {
                        CallBackInterfaceForUnity callBackInterfaceForUnity = MJSDK.callbackUnity;
                        if (callBackInterfaceForUnity != null) {
                            callBackInterfaceForUnity.onLocalVideoCloseListener();

                        } else {
                            LogUtil.logError(StringDecoder.decode(
                                    "",
                                    "")
                            );
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("",
                                ""));
                    }
                    e_2.tgFiTCBPE(time, StringDecoder.decode(
                            "",
                            ""));
                },
                0L);
    }
}
