package com.facebook.analytics.bridge;

// 设置就绪标志 A
public final class ReadyFlagSetterA implements Runnable {
    public final AdManager adManager;

    public ReadyFlagSetterA(AdManager mgr) {
        adManager = mgr;
    }

    @Override
    public void run() {
        adManager.gdprChecked = true;
    }
}
