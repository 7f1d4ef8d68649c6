package com.calratec.sdk.base;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Cocos2d-x game's native side of CallBackInterfaceForCocos (the engine's .so):
 * prints each callback the game receives, e.g. "engine <- nativeFinishReward(r1)".
 */
@Implements(CallBackInterfaceForCocos.class)
public class ShadowCallBackInterfaceForCocos {
    static void print(String call) {
        System.out.println("engine <- " + call);
    }

    @Implementation
    protected static void nativeShowGDPRDialog(int code, String title, String msg) {
        print("nativeShowGDPRDialog(" + code + ", " + title + ", " + msg + ")");
    }

    @Implementation
    protected static void nativeFetchSuccessdAd() {
        print("nativeFetchSuccessdAd()");
    }

    @Implementation
    protected static void nativeFetchFailedAd() {
        print("nativeFetchFailedAd()");
    }

    @Implementation
    protected static void nativeClickAd() {
        print("nativeClickAd()");
    }

    @Implementation
    protected static void nativeClickBanner() {
        print("nativeClickBanner()");
    }

    @Implementation
    protected static void nativeShowBanner() {
        print("nativeShowBanner()");
    }

    @Implementation
    protected static void nativeFailedBanner() {
        print("nativeFailedBanner()");
    }

    @Implementation
    protected static void nativeShowAd() {
        print("nativeShowAd()");
    }

    @Implementation
    protected static void nativeHideAd() {
        print("nativeHideAd()");
    }

    @Implementation
    protected static void nativeStartAudio() {
        print("nativeStartAudio()");
    }

    @Implementation
    protected static void nativeFinishAudio() {
        print("nativeFinishAudio()");
    }

    @Implementation
    protected static void nativeFinishReward(String unitName) {
        print("nativeFinishReward(" + unitName + ")");
    }

    @Implementation
    protected static void nativeNotFinishReward(String unitName) {
        print("nativeNotFinishReward(" + unitName + ")");
    }

    @Implementation
    protected static void nativeLocalVideoClose() {
        print("nativeLocalVideoClose()");
    }
}
