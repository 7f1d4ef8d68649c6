package com.calratec.sdk.base;

/** Extra callback for the game, handed in through MJSDK.setExtListener: an ad was shown (its data as JSON). */
public interface CallBackInterfaceExt {
    void onAdShown(String json);
}
