package com.facebook.m.t.s;

import com.calratec.sdk.utils.LogUtil;

/**
 * MJSDK.URdm lands here. Neither the name nor any caller tells what it does (only MJSDK calls it,
 * passing the engine's string on), so it only logs the call.
 */
public class rdm {
    /**
     * Created when the class loads; getInstance always returns this same one.
     */
    private static final rdm instance = new rdm();

    public static rdm getInstance() {
        return instance;
    }

    public void URdm(String value) {
        LogUtil.logDebug("rdm.URdm: not told by the code");
    }
}
