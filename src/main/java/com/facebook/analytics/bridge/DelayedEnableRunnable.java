package com.facebook.analytics.bridge;

// 延迟启用任务
public final class DelayedEnableRunnable implements Runnable {
    public final InitCompleteListener initListener;

    public DelayedEnableRunnable(InitCompleteListener listener) {
        initListener = listener;
    }

    @Override
    public void run() {
        initListener.adManager.gdprChecked = true;
    }
}
