package com.facebook.analytics.bridge;

import com.facebook.m.t.s.a_2;

// 设置就绪标志 B
public final class ReadyFlagSetterB implements Runnable {
    public final a_2 adManager;

    public ReadyFlagSetterB(a_2 mgr) {
        adManager = mgr;
    }

    @Override
    public void run() {
        adManager.gdprChecked = true;
    }
}
