package com.calratec.sdk.base;

/**
 * Callbacks into the JS game (MJSDK.callType 4), handed in through MJSDK.setJSListener; the first
 * argument is the script name the game registered (MJSDK.mapCallbackJS).
 */
public interface CallBackInterfaceForJS {
    void onClickAd(String scriptId);

    void onClickBanner(String scriptId);

    void onShowBanner(String scriptId);

    void onFailedBanner(String scriptId);

    void onShowAd(String scriptId);

    void onHideAd(String scriptId);

    void onFinishRewardVideo(String scriptId, String unitName);

    void onNotFinishRewardVideo(String scriptId, String unitName);

    /**
     * The dialog data arrives packed in one params string, while the Cocos and Unity callbacks
     * pass code, title and msg separately.
     */
    void onShowGDPRDialog(String scriptId, String params);
}
