package com.calratec.sdk.base;

/** Callbacks into the Unity game (MJSDK.callType 3), handed in through MJSDK.setUnityListener. */
public interface CallBackInterfaceForUnity {
    void onShowGDPRDialogListener(int code, String title, String msg);

    /**
     * Fetch and reward callbacks name the unit; click, banner, show, hide and audio callbacks
     * carry no argument.
     */
    void onFetchSuccessAdListener(String unitName);

    void onFetchFailedAdListener(String unitName);

    void onClickAdListener();

    void onBannerClickListener();

    void onBannerShowListener();

    void onBannerFailedListener();

    void onShowAdListener();

    void onHideAdListener();

    void onStartAudioListener();

    void onFinishAudioListener();

    void onFinishRewardListener(String unitName);

    void onNotFinishRewardListener(String unitName);

    void onLocalVideoCloseListener();
}
