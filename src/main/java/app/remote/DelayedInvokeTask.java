package app.remote;

import com.facebook.m.t.s.a_2;

import util.LocalKeyValueStore;
import util.TaskScheduler;

/**
 * Retries the call once a second until the store is initialized.
 */
public final class DelayedInvokeTask implements Runnable {

    public final a_2 target;
    public final String[] params;
    public final int startIndex;
    public final int endIndex;
    public final int flagA;
    public final int flagB;
    public final int flagC;

    public DelayedInvokeTask(a_2 a_, String[] ss, int i1, int i2, int i3, int i4, int i5) {
        this.target = a_;
        this.params = ss;
        this.startIndex = i1;
        this.endIndex = i2;
        this.flagA = i3;
        this.flagB = i4;
        this.flagC = i5;
    }

    @Override
    public void run() {
        a_2 target = this.target;
        String[] params = this.params;
        int startIndex = this.startIndex;
        int endIndex = this.endIndex;
        int flagA = this.flagA;
        int flagB = this.flagB;
        int flagC = this.flagC;

        a_2 mgr = a_2.instance;

        LocalKeyValueStore store = LocalKeyValueStore.getInstance();
        // The call is only made after the store is ready; until then each run queues a fresh copy.
        if (store.initialized) {
            target.loadAdsWithRetry(params, startIndex, endIndex, flagA, flagB, flagC);
        } else {
            // not ready yet, retry in a second
            TaskScheduler scheduler = TaskScheduler.scheduler;
            // No retry limit, so this repeats for as long as the store stays uninitialized.
            scheduler.schedule(new DelayedInvokeTask(target, params, startIndex, endIndex, flagA, flagB, flagC), 1000L);
        }
    }

}
