package com.calratec.sdk.base;

/** Callbacks into the Cocos2d-x game (MJSDK.callType 2): the engine's native library implements them. */
public class CallBackInterfaceForCocos {
    /**
     * Calling any of these before the engine's native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void nativeShowGDPRDialog(int code, String title, String msg);

    public static native void nativeFetchSuccessdAd();

    public static native void nativeFetchFailedAd();

    public static native void nativeClickAd();

    public static native void nativeClickBanner();

    public static native void nativeShowBanner();

    public static native void nativeFailedBanner();

    public static native void nativeShowAd();

    public static native void nativeHideAd();

    public static native void nativeStartAudio();

    public static native void nativeFinishAudio();

    public static native void nativeFinishReward(String unitName);

    public static native void nativeNotFinishReward(String unitName);

    public static native void nativeLocalVideoClose();
}
