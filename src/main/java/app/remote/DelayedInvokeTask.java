/*
 * Holds back target.loadAdsWithRetry until LocalKeyValueStore reports it is initialized, then
 * passes the same stored arguments on every attempt.
 */
package app.remote;

import com.facebook.m.t.s.a_2;

import util.LocalKeyValueStore;
import util.TaskScheduler;

public final class DelayedInvokeTask implements Runnable {

    public final a_2 target;
    public final String[] params;
    public final int position;
    public final int collapsible;
    public final int nav;
    public final int alignment;
    public final int width;

    public DelayedInvokeTask(a_2 target, String[] params, int position, int collapsible, int nav, int alignment, int width) {
        this.target = target;
        this.params = params;
        this.position = position;
        this.collapsible = collapsible;
        this.nav = nav;
        this.alignment = alignment;
        this.width = width;
    }

    @Override
    public void run() {
        LocalKeyValueStore store = LocalKeyValueStore.getInstance();
        // Attempts have no limit: while the store stays uninitialized, a new copy is queued each
        // second, and the load never runs if initialization never completes.
        if (store.initialized) {
            this.target.loadAdsWithRetry(this.params, this.position, this.collapsible, this.nav, this.alignment, this.width);
        } else {
            // not ready yet, retry in a second
            TaskScheduler scheduler = TaskScheduler.scheduler;
            // A fresh instance with identical field values is scheduled rather than this one.
            scheduler.schedule(new DelayedInvokeTask(this.target, this.params, this.position, this.collapsible, this.nav, this.alignment, this.width), 1000L);
        }
    }

}
