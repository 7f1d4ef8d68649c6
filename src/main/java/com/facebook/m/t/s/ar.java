package com.facebook.m.t.s;

import com.calratec.sdk.utils.LogUtil;

/**
 * MJSDK's AMdPy, AUdSc, CmRd, GATAR and JAc land here. Neither the names nor any caller tells what
 * they do (only MJSDK calls them, passing the engine's arguments on), so each only logs the call.
 */
public class ar {
    /**
     * Made when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final ar instance = new ar();

    public static ar getInstance() {
        return instance;
    }

    /**
     * All five members log through here, at debug level and under their own name.
     */
    private static void untold(String member) {
        LogUtil.logDebug("ar." + member + ": not told by the code");
    }

    public void AMdPy(String value) {
        untold("AMdPy");
    }

    /**
     * Neither argument is used.
     */
    public void AUdSc(String name, int value) {
        untold("AUdSc");
    }

    public void CmRd() {
        untold("CmRd");
    }

    public void GATAR() {
        untold("GATAR");
    }

    public void JAc(String value) {
        untold("JAc");
    }
}
