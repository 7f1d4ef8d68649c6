package com.facebook.m.t.s;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the natives of e_2 in the game engine's library. The config natives answer from
 * stubs/shadows/native-config.json (keyed by native name); the engine's logs and notices print
 * what the game receives, and are kept in {@link #received}. The others return their default.
 */
@Implements(e_2.class)
public class ShadowE2 {
    /** What reached the engine, e.g. "nStLl(3)", in order. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private static void engine(String call) {
        received.add(call);
        System.out.println("engine <- " + call);
    }

    private static Object config(String name, Object absent) {
        try {
            byte[] text = Files.readAllBytes(Paths.get("stubs/shadows/native-config.json"));
            Object value = new JSONObject(new String(text, StandardCharsets.UTF_8)).opt(name);
            return value != null ? value : absent;
        } catch (Exception e) {
            return absent;
        }
    }

    @Implementation
    protected static String TGNtFtE() {
        return (String) config("TGNtFtE", "");
    }

    @Implementation
    protected static boolean cFC() {
        return (Boolean) config("cFC", false);
    }

    @Implementation
    protected static String gfbFEM() {
        return (String) config("gfbFEM", "{}");
    }

    @Implementation
    protected static void TGAdE(String eventName, String json, boolean countEnabled) {
        engine("TGAdE(" + eventName + ", " + json + ", " + countEnabled + ")");
    }

    @Implementation
    protected static void TGAdEU(String eventName, String json, long time, boolean countEnabled) {
        engine("TGAdEU(" + eventName + ", " + json + ", " + time + ", " + countEnabled + ")");
    }

    @Implementation
    protected static void aDClLl() {
        engine("aDClLl()");
    }

    @Implementation
    protected static void aDStLl() {
        engine("aDStLl()");
    }

    @Implementation
    protected static void gLFi() {
        engine("gLFi()");
    }

    @Implementation
    protected static void nFhLl(int value) {
        engine("nFhLl(" + value + ")");
    }

    @Implementation
    protected static void nStLl(int value) {
        engine("nStLl(" + value + ")");
    }

    @Implementation
    protected static void nSPLl() {
        engine("nSPLl()");
    }

    @Implementation
    protected static void saAp() {
        engine("saAp()");
    }

    @Implementation
    protected static void nInnlSTAs() {
        engine("nInnlSTAs()");
    }

    @Implementation
    protected static void nSAInEn(String json) {
        engine("nSAInEn(" + json + ")");
    }

    @Implementation
    protected static void nlgiMjTG(String userId) {
        engine("nlgiMjTG(" + userId + ")");
    }
}
