/*
 * Drives repeated asynchronous loads for a list of AmazonAdBase items, spacing each retry by a
 * per-item delay taken from the inherited delays list. start attaches a BatchItemLifecycleListener
 * to each item, marks its index true in visibilityMap and loads it. onItemVisibilityChanged then
 * either reschedules the item or, while paused, records its index as false. resume turns every
 * false entry back to true and reschedules those indexes together, and adListener reloads all
 * items when an AdUnit reports loadState 3. paused and visibilityMap are read and written only
 * while holding lock.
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
import ads.AdUnit;

public final class BatchVisibilityHandler extends DelayedVisibilityHandlerBase {

    /**
     * Set by pause and cleared by resume; while true, onItemVisibilityChanged records indexes
     * instead of scheduling loads.
     */
    public boolean paused = false;
    /**
     * Maps an item's position in items to a Boolean: true once it is attached or rescheduled,
     * false when a change arrived while paused and still waits for resume.
     */
    public HashMap visibilityMap = new HashMap();
    /**
     * Guards paused and visibilityMap together, so a pause cannot fall between reading paused and
     * writing the map.
     */
    public final Object lock = new Object();

    public BatchVisibilityHandler(ArrayList units, ArrayList items) {
        super(units, items);
        this.initListener();
    }

    /**
     * Reschedules the items at the given indexes, each with its own delay; if a_2.ccANLa(2) is
     * false nothing is posted, even though resume has already reset those entries to true.
     */
    private void scheduleItems(ArrayList indexes) {
        if (!a_2.ccANLa(2)) {
            return;
        }
        Iterator iter = indexes.iterator();
        while (iter.hasNext()) {
            Integer index = (Integer) iter.next();
            // Indexes come from the visibility map, so any index outside the current item list
            // (-1 for an item no longer in it) is skipped rather than read.
            if (index.intValue() < 0 || index.intValue() >= this.items.size()) {
                continue;
            }
            final AmazonAdBase item = (AmazonAdBase) this.items.get(index);
            // The delay follows the item's attempt count, clamped to the delay list.
            TaskScheduler.runDelayed(new Runnable() {

                public void run() {
                    item.loadAdAsync();
                }

            }, c_2.iNCn() <= 0 ? ((Integer) this.delays.get(this.delays.size() - 1)).intValue() : ((Integer) this.delays.get(Math.max(Math.min(item.showCount - 1, this.delays.size() - 1), 0))).intValue());
        }
    }

    /**
     * Loads every item at once, with no delay and no change to visibilityMap.
     */
    private void runAllItems() {
        Iterator itemiter = this.items.iterator();
        while (itemiter.hasNext()) {
            AmazonAdBase item = (AmazonAdBase) itemiter.next();
            item.loadAdAsync();
        }
    }

    /**
     * Posts runAllItems with zero delay, and only when a_2.ccANLa(2) returns true.
     */
    private void postRunAllItems() {
        if (!a_2.ccANLa(2)) {
            return;
        }
        TaskScheduler.runDelayed(new Runnable() {

            public void run() {
                BatchVisibilityHandler.this.runAllItems();
            }

        }, 0L);
    }

    /**
     * Delay example with delays [1000, 5000, 30000]: showCount 1 picks index 0 (1000); showCount 0
     * gives min(-1, 2) = -1, raised to 0; showCount 9 gives min(8, 2) = 2 (30000). When c_2.iNCn()
     * is 0 or less, the last entry is used regardless. delays must hold at least one entry, or get
     * throws.
     */
    private void scheduleItem(final AmazonAdBase item) {
        if (!a_2.ccANLa(2)) {
            return;
        }
        // The delay follows the item's attempt count, clamped to the delay list.
        TaskScheduler.runDelayed(new Runnable() {

            public void run() {
                item.loadAdAsync();
            }

        }, c_2.iNCn() <= 0 ? ((Integer) this.delays.get(this.delays.size() - 1)).intValue() : ((Integer) this.delays.get(Math.max(Math.min(item.showCount - 1, this.delays.size() - 1), 0))).intValue());
    }

    /**
     * Gives each item its own listener before its first load and numbers items in iteration order,
     * so map keys equal their positions in items.
     */
    private void attachItems() {
        Iterator itemiter = this.items.iterator();
        int index = 0;
        while (itemiter.hasNext()) {
            AmazonAdBase item = (AmazonAdBase) itemiter.next();
            item.listener = new BatchItemLifecycleListener(this, item);
            // Marked under the lock before the load, so a failure while paused keeps its mark.
            synchronized (this.lock) {
                this.visibilityMap.put(Integer.valueOf(index), Boolean.valueOf(true));
            }
            item.loadAdAsync();
            index++;
        }
    }

    private void postAttachItems() {
        if (!a_2.ccANLa(2)) {
            return;
        }
        TaskScheduler.runDelayed(new Runnable() {

            public void run() {
                BatchVisibilityHandler.this.attachItems();
            }

        }, 0L);
    }

    /**
     * Runs in two hops: the schedule call runs postAttachItems, which checks a_2.ccANLa(2) and
     * then posts attachItems through runDelayed.
     */
    public void start() {
        TaskScheduler.instance.schedule(new Runnable() {

            public void run() {
                BatchVisibilityHandler.this.postAttachItems();
            }

        }, 0L);
    }

    /**
     * Replaces adListener with a listener that reacts only in onAdLoaded; every other callback
     * does nothing.
     */
    public void initListener() {
        this.adListener = new AdListener2() {

            public void onAdLoaded(AdBase ad) {
                // Only an AdUnit whose loadState is 3 triggers a reload of all items; the
                // code is cleared first so the same ad does not trigger it again.
                if (!(ad instanceof AdUnit) || 3 != ((AdUnit) ad).loadState) {
                    return;
                }
                ((AdUnit) ad).loadState = 0;
                BatchVisibilityHandler.this.onResume();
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
     * indexOf returns -1 for an item not in items, and that -1 is stored as a key like any other.
     * The decision is made under lock, and the task is posted only after the lock is released.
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
                BatchVisibilityHandler.this.scheduleItem(item);
            }

        }, 0L);
    }

    /**
     * Reloads every item through postRunAllItems; it does not read or change paused or
     * visibilityMap.
     */
    public void onResume() {
        TaskScheduler.instance.schedule(new Runnable() {

            public void run() {
                BatchVisibilityHandler.this.postRunAllItems();
            }

        }, 0L);
    }

    /**
     * Only sets the flag; it does not cancel loads already posted.
     */
    public void pause() {
        synchronized (this.lock) {
            this.paused = true;
        }
    }

    /**
     * Example: if items 1 and 3 changed while paused, the map holds {0:true, 1:false, 2:true,
     * 3:false}; resume sets 1 and 3 to true and schedules only those two, each after its own
     * delay.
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
            // Entries are flipped after the key scan, so the map is not written while its key set
            // is being iterated.
            Iterator removedIter = removedIndexes.iterator();
            while (removedIter.hasNext()) {
                this.visibilityMap.put((Integer) removedIter.next(), Boolean.valueOf(true));
            }
        }
        // When nothing was collected, no task is posted.
        if (removedIndexes.isEmpty()) {
            return;
        }
        TaskScheduler.instance.schedule(new Runnable() {

            public void run() {
                BatchVisibilityHandler.this.scheduleItems(removedIndexes);
            }

        }, 0L);
    }

}
