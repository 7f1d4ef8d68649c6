package com.facebook.m.t.s;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the natives of h_2 in the game engine's library. The calls into the engine print
 * what the game receives (e.g. "engine <- nLgRt(1,1,u1)") and keep it in {@link #received}; the
 * string getters answer "", the others their defaults.
 */
@Implements(h_2.class)
public class ShadowH2 {
    /** What the engine received, in order. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private static void engine(String call) {
        received.add(call);
        System.out.println("engine <- " + call);
    }

    @Resetter
    public static void reset() {
        received.clear();
    }

    @Implementation
    protected static String nGUSIo() {
        return "";
    }

    @Implementation
    protected static String ngetBiDid() {
        return "";
    }

    @Implementation
    protected static void nFRNUT(long utcSeconds, String device, String os) {
        engine("nFRNUT(" + utcSeconds + "," + device + "," + os + ")");
    }

    @Implementation
    protected static void coCPL(int level) {
        engine("coCPL(" + level + ")");
    }

    @Implementation
    protected static void setAWSMa(String key, int value) {
        engine("setAWSMa(" + key + "," + value + ")");
    }

    @Implementation
    protected void iUMLpPtr() {
        engine("iUMLpPtr()");
    }

    @Implementation
    protected static void nLgRt(int syncType, int result, String userId) {
        engine("nLgRt(" + syncType + "," + result + "," + userId + ")");
    }

    @Implementation
    protected static void nFbFdRt(String friendsJson) {
        engine("nFbFdRt(" + friendsJson + ")");
    }

    @Implementation
    protected static void nRqPsRt(int requestCode, String[] permissions, int[] grantResults) {
        engine("nRqPsRt(" + requestCode + "," + Arrays.toString(permissions) + "," + Arrays.toString(grantResults) + ")");
    }

    @Implementation
    protected static void nGcScRt(String leaderboardId, String scoresJson) {
        engine("nGcScRt(" + leaderboardId + "," + scoresJson + ")");
    }

    @Implementation
    protected static void nOVsRt(String valuesJson) {
        engine("nOVsRt(" + valuesJson + ")");
    }

    @Implementation
    protected static void nPaeRt(String productId, int result, String orderId) {
        engine("nPaeRt(" + productId + "," + result + "," + orderId + ")");
    }

    @Implementation
    protected static void nAPIRt(String productsJson) {
        engine("nAPIRt(" + productsJson + ")");
    }
}
