package com.unity3d.services.banners;

/** Stand-in for the Unity Ads banner error. */
public final class BannerErrorInfo {
    public final ErrorCode errorCode;
    public final String errorMessage;

    BannerErrorInfo(ErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public enum ErrorCode {
        NO_FILL, NOT_INITIALIZED
    }
}
