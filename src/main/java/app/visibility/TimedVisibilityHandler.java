/*
 * Retries asynchronous loads of AmazonAdBase items after a fixed delay and forwards each loaded
 * response to every banner in the inherited banners list. start attaches an ItemLifecycleListener
 * to each item, marks its index true in visibilityMap and loads it. A failed load comes back
 * through onItemVisibilityChanged, which either schedules another load or, while paused, marks the
 * index false for resume to reschedule. adListener reloads all items when a BannerAdBase reports
 * loadState 3. paused and visibilityMap are touched only while holding lock, and tasks are posted
 * only after it is released.
 */
package app.visibility;

import app.ads.amazon.AmazonAdBase;
import util.TaskScheduler;

import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;

import ads.max.banner.BannerAdBase;

public final class TimedVisibilityHandler extends VisibilityHandlerBase {

    /**
     * True between pause and resume; failures in that window are recorded instead of retried.
     */
    public boolean paused = false;
    /**
     * Keys are positions in items; false means a failure arrived while paused and the item awaits
     * resume.
     */
    public HashMap visibilityMap = new HashMap();
    public final Object lock = new Object();
    /**
     * Retry delay used whenever c_2.iNCn() is greater than 0; otherwise 64000 is used in its
     * place.
     */
    public int timeoutMs = 15000;

    public TimedVisibilityHandler(ArrayList units, ArrayList items) {
        super(units, items);
        this.initListener();
    }

    /**
     * Looks the item up only when the delayed task runs, not when it was scheduled.
     */
    private void runItem(int index) {
        // Indexes saved in the map can outlive the item list, so any index outside it (-1 for an
        // item no longer in it) is ignored.
        if (index < 0 || index >= this.items.size()) {
            return;
        }
        ((AmazonAdBase) this.items.get(index)).loadAdAsync();
    }

    /**
     * Each index gets its own delayed task with the same delay; if a_2.ccANLa(1) is false none are
     * posted, though resume has already reset their entries to true.
     */
    private void scheduleItems(ArrayList indexes) {
        if (!a_2.ccANLa(1)) {
            return;
        }
        Iterator iter = indexes.iterator();
        while (iter.hasNext()) {
            // Kept final so the Runnable can capture it; it is turned into an item only when the
            // task runs.
            final Integer index = (Integer) iter.next();
            TaskScheduler.runDelayed(new Runnable() {

                public void run() {
                    TimedVisibilityHandler.this.runItem(index.intValue());
                }

            }, (long) (c_2.iNCn() <= 0 ? 64000 : this.timeoutMs));
        }
    }

    /**
     * Loads every item immediately, with no delay and no change to visibilityMap.
     */
    private void runAllItems() {
        Iterator itemiter = this.items.iterator();
        while (itemiter.hasNext()) {
            AmazonAdBase item = (AmazonAdBase) itemiter.next();
            item.loadAdAsync();
        }
    }

    /**
     * Gated by a_2.ccANLa(1); posts runAllItems with zero delay.
     */
    private void postRunAllItems() {
        if (!a_2.ccANLa(1)) {
            return;
        }
        TaskScheduler.runDelayed(new Runnable() {

            public void run() {
                TimedVisibilityHandler.this.runAllItems();
            }

        }, 0L);
    }

    /**
     * Example: with timeoutMs at its default 15000 and c_2.iNCn() returning 2, the load is delayed
     * by 15000; if it returns 0, the delay is 64000. Unlike BatchVisibilityHandler, the delay does
     * not depend on item.showCount.
     */
    private void scheduleItem(final AmazonAdBase item) {
        if (!a_2.ccANLa(1)) {
            return;
        }
        TaskScheduler.runDelayed(new Runnable() {

            public void run() {
                item.loadAdAsync();
            }

        }, (long) (c_2.iNCn() <= 0 ? 64000 : this.timeoutMs));
    }

    /**
     * Each item's listener is set before its first load, so that load already reports through it.
     */
    private void attachItems() {
        Iterator itemiter = this.items.iterator();
        int index = 0;
        while (itemiter.hasNext()) {
            AmazonAdBase item = (AmazonAdBase) itemiter.next();
            item.listener = new ItemLifecycleListener(this, item);
            // Marked under the lock before the load, so a failure while paused keeps its mark.
            synchronized (this.lock) {
                this.visibilityMap.put(Integer.valueOf(index), Boolean.valueOf(true));
            }
            item.loadAdAsync();
            index++;
        }
    }

    private void postAttachItems() {
        if (!a_2.ccANLa(1)) {
            return;
        }
        TaskScheduler.runDelayed(new Runnable() {

            public void run() {
                TimedVisibilityHandler.this.attachItems();
            }

        }, 0L);
    }

    /**
     * Defers attachment in two steps: schedule, then runDelayed inside postAttachItems after the
     * a_2.ccANLa(1) check.
     */
    public void start() {
        TaskScheduler.instance.schedule(new Runnable() {

            public void run() {
                TimedVisibilityHandler.this.postAttachItems();
            }

        }, 0L);
    }

    /**
     * Only onAdLoaded reacts; the other callbacks are empty.
     */
    public void initListener() {
        this.adListener = new AdListener2() {

            public void onAdLoaded(AdBase ad) {
                // A BannerAdBase at loadState 3 is reset to 0 before the reload, so a second
                // callback with the state unchanged returns early.
                if (!(ad instanceof BannerAdBase) || 3 != ((BannerAdBase) ad).loadState) {
                    return;
                }
                ((BannerAdBase) ad).loadState = 0;
                TimedVisibilityHandler.this.onResume();
            }

            public void onAdDisplayed(AdBase ad) {
            }

            public void onAdLoadFailed(String placementId, AdError2 error) {
            }

            public void onAdHidden(AdBase ad) {
            }

            public void onAdDisplayFailed(AdBase ad, AdError2 error) {
            }

            public void onAdClicked(AdBase ad) {
            }

            public void onAdExpanded(AdBase ad) {
            }

            public void onAdCollapsed(AdBase ad) {
            }

        };
    }

    /**
     * Reached from ItemLifecycleListener.onAdLoadFailed, so each failed load leads either to a
     * delayed retry or, while paused, to a false entry that resume picks up.
     */
    public void onItemVisibilityChanged(final AmazonAdBase item) {
        int index = this.items.indexOf(item);
        boolean schedule = false;
        synchronized (this.lock) {
            if (this.paused) {
                this.visibilityMap.put(Integer.valueOf(index), Boolean.valueOf(false));
            } else {
                this.visibilityMap.put(Integer.valueOf(index), Boolean.valueOf(true));
                schedule = true;
            }
        }
        if (!schedule) {
            return;
        }
        TaskScheduler.instance.schedule(new Runnable() {

            public void run() {
                TimedVisibilityHandler.this.scheduleItem(item);
            }

        }, 0L);
    }

    /**
     * Reloads all items through postRunAllItems; paused is not checked here.
     */
    public void onResume() {
        TaskScheduler.instance.schedule(new Runnable() {

            public void run() {
                TimedVisibilityHandler.this.postRunAllItems();
            }

        }, 0L);
    }

    /**
     * Does not cancel retries already posted; it affects only failures reported afterwards.
     */
    public void pause() {
        synchronized (this.lock) {
            this.paused = true;
        }
    }

    /**
     * Only false entries are reset and rescheduled; entries left true by attachment or earlier
     * retries are not touched.
     */
    public void resume() {
        final ArrayList removedIndexes = new ArrayList();
        synchronized (this.lock) {
            this.paused = false;
            Iterator iter = this.visibilityMap.keySet().iterator();
            while (iter.hasNext()) {
                Integer index = (Integer) iter.next();
                Boolean value = (Boolean) this.visibilityMap.get(index);
                if (value != null && !value.booleanValue()) {
                    removedIndexes.add(index);
                }
            }
            // Written after the scan finishes rather than during the key iteration.
            Iterator removedIter = removedIndexes.iterator();
            while (removedIter.hasNext()) {
                this.visibilityMap.put((Integer) removedIter.next(), Boolean.valueOf(true));
            }
        }
        if (removedIndexes.isEmpty()) {
            return;
        }
        TaskScheduler.instance.schedule(new Runnable() {

            public void run() {
                TimedVisibilityHandler.this.scheduleItems(removedIndexes);
            }

        }, 0L);
    }

    /**
     * Per-item listener: a successful load feeds all banners, a failed load re-enters the
     * handler's retry path, and every other callback is ignored.
     */
    public static final class ItemLifecycleListener implements AdListener2 {

        /**
         * Both fields are set once in the constructor.
         */
        public final TimedVisibilityHandler handler;
        public final AmazonAdBase item;

        public ItemLifecycleListener(TimedVisibilityHandler handler, AmazonAdBase item) {
            this.handler = handler;
            this.item = item;
        }

        // Hands the loaded response to every banner, then clears it.
        public void onAdLoaded(AdBase ad) {
            // The same response object goes to every banner, and with an empty banners list it is
            // simply dropped; because adResponse is cleared afterwards, a later onAdLoaded passes
            // null unless a new response was set first.
            Object response = this.item.adResponse;
            Iterator banneriter = this.handler.banners.iterator();
            while (banneriter.hasNext()) {
                ((BannerAdBase) banneriter.next()).setAd(response);
            }
            this.item.adResponse = null;
        }

        public void onAdDisplayed(AdBase ad) {
        }

        public void onAdLoadFailed(String placementId, AdError2 error) {
            // Treats the failure as a visibility change: the handler schedules another load after
            // its delay, or marks the index false while paused.
            this.handler.onItemVisibilityChanged(this.item);
        }

        public void onAdHidden(AdBase ad) {
        }

        public void onAdDisplayFailed(AdBase ad, AdError2 error) {
        }

        public void onAdClicked(AdBase ad) {
        }

        public void onAdExpanded(AdBase ad) {
        }

        public void onAdCollapsed(AdBase ad) {
        }

    }

}
