package com.facebook.m.t.s;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the natives of f_2 in the game engine's library: each prints what the game
 * receives, and keeps it in {@link #received}.
 */
@Implements(f_2.class)
public class ShadowF2 {
    /** What reached the engine, e.g. "sFisLB({...})", in order. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private static void engine(String call) {
        received.add(call);
        System.out.println("engine <- " + call);
    }

    @Implementation
    protected static void fisLUUI() {
        engine("fisLUUI()");
    }

    @Implementation
    protected static void nRdFSeMjAct(boolean success, String json) {
        engine("nRdFSeMjAct(" + success + ", " + json + ")");
    }

    @Implementation
    protected static void nRdFSeMjCon(String fileName, String time, int elapsedMs) {
        engine("nRdFSeMjCon(" + fileName + ", " + time + ", " + elapsedMs + ")");
    }

    @Implementation
    protected static void sFisLB(String json) {
        engine("sFisLB(" + json + ")");
    }

    @Implementation
    protected static void sFisLGC(String json) {
        engine("sFisLGC(" + json + ")");
    }
}
