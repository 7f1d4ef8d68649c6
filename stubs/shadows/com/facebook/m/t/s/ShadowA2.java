package com.facebook.m.t.s;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for the natives of a_2 in the game engine's library. The config natives answer from
 * stubs/shadows/native-config.json: keyed by native name, then (for natives with arguments) by the
 * arguments joined with commas, e.g. "niIG": {"inter": {"id": "...", "mdt": 3, "ldt": 0}}. The
 * revenue gates let revenue through, the ad-type gate lets every load start, and the health
 * reports and the rest return their defaults.
 */
@Implements(a_2.class)
public class ShadowA2 {

    private static Object config(String name, String id, Object absent) {
        try {
            byte[] text = Files.readAllBytes(Paths.get("stubs/shadows/native-config.json"));
            Object value = new JSONObject(new String(text, StandardCharsets.UTF_8)).opt(name);
            if (value instanceof JSONObject && id != null) {
                value = ((JSONObject) value).opt(id);
            }
            return value != null ? value : absent;
        } catch (Exception e) {
            return absent;
        }
    }

    private static String text(String name, String id) {
        return config(name, id, "").toString();
    }

    @Implementation
    protected static String niBCIRS(String adId) {
        return text("niBCIRS", adId);
    }

    @Implementation
    protected static String niIG(String adId) {
        return text("niIG", adId);
    }

    @Implementation
    protected static String niRVG(String adId) {
        return text("niRVG", adId);
    }

    @Implementation
    protected static String nBfIAn(String key) {
        return text("nBfIAn", key);
    }

    @Implementation
    protected static String rAobClCI(int slot) {
        return text("rAobClCI", String.valueOf(slot));
    }

    @Implementation
    protected static String rScdACiIo(int slot) {
        return text("rScdACiIo", String.valueOf(slot));
    }

    @Implementation
    protected static String rScdACiIoBE(int slot) {
        return text("rScdACiIoBE", String.valueOf(slot));
    }

    @Implementation
    protected static String rTtACiIo(String testPriority, int slot) {
        return text("rTtACiIo", testPriority + "," + slot);
    }

    @Implementation
    protected static int getManT() {
        return ((Number) config("getManT", null, 0)).intValue();
    }

    @Implementation
    protected static boolean ccANLa(int adType) {
        return true;
    }

    @Implementation
    protected static float iCSAInEt(double revenue) {
        return (float) revenue;
    }

    @Implementation
    protected static boolean iFiAIpSVD() {
        return true;
    }

    @Implementation
    protected static boolean iFoAIpSVD() {
        return true;
    }

    @Implementation
    protected static boolean iTjEtSVD() {
        return true;
    }

    @Implementation
    protected static boolean iCSTnEnt() {
        return true;
    }

    @Implementation
    protected static String gMxCsDa() {
        return "";
    }

    @Implementation
    protected static String gMxCsDai(String customData) {
        return customData;
    }
}
