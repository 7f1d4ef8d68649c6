package com.facebook.analytics.bridge;

// 设置就绪标志 B
public final class ReadyFlagSetterB implements Runnable {
    public final AdManager adManager;

    public ReadyFlagSetterB(AdManager mgr) {
        adManager = mgr;
    }

    @Override
    public void run() {
        adManager.gdprChecked = true;
    }
}
