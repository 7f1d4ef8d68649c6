/*
 * Static entry points that create one shared WebViewTools on first use and forward open and close
 * calls to it. The native methods are called back by the tools with a status, an email value and a
 * deletion id.
 */
package com.solbevio.privacywebtoolsC;

import android.app.Activity;

public class WebViewToolsWrapper{

    //native 接口
    public static native void openWebState(String status);
    public static native void openEmail(String email);
    public static native void deletePlayerData(String deleteId);

    public static WebViewTools wt;

    private static Activity currentactivity;

    public static void setMainActivity(Activity activity) {
        currentactivity = activity;
    }

    /**
     * Every entry point calls this first, so wt is never null when used.
     */
    public static void InitTools() {
        if (wt == null) {
            wt = new WebViewTools();
        }
    }
    public static void openPrivacyWeb(String url,String IsGDPR,String language,String privacy) {
        InitTools();
        wt.openPrivacyWeb(url,IsGDPR, language,privacy);
    }

    public static void closeHtml() {
        InitTools();
        wt.closeWebView();
    }
}
