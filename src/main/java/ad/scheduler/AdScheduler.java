/*
 * Keeps a set of ad units preloaded and shows them one at a time, with a minimum interval between
 * shows. load hands off through TaskScheduler twice before loadAll wraps each unit in a
 * TempAdListener and preloads it; later reloads wait a loadDelay that depends on how often the
 * unit has been shown. readyMap, guarded by lock, records for each unit index whether its next
 * load has been scheduled (true) or is held back (false), and showAd, updateReady, notifyReady and
 * resume read and write it. While suspended is set, failed units stay held back until resume
 * reschedules them.
 */
package ad.scheduler;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import sql.render.MessageBuilder;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;
import ads.AdUnit;

import util.TaskScheduler;

public final class AdScheduler extends BaseScheduler {

    /**
     * Read and written under lock: while true, updateReady holds failed units back and notifyReady
     * does nothing.
     */
    public boolean suspended = false;

    /**
     * A unit just shown is stored as false until onAdHidden or onAdDisplayFailed puts it back to
     * true and schedules its reload.
     */
    public HashMap readyMap = new HashMap<Integer, Boolean>();

    public final Object lock = new Object();

    /**
     * At most one timer is kept, because startTimer cancels the old one before creating another.
     */
    public AdTimer timer = null;

    public AdScheduler(int adType, ArrayList units) {
        super(adType, units);
    }

    private void scheduleReady(ArrayList<Integer> list) {
        // Each delayed load path returns early when a_2.ccANLa(adType) is false, so nothing is
        // queued, while readyMap entries already set to true stay true.
        if (!a_2.ccANLa(adType)) {
            return;
        }
        for (Integer id : list) {
            // Ids not below ads.size() are skipped.
            if (id < ads.size()) {
                AdUnit ad = ads.get(id);
                TaskScheduler.instance.schedule(() -> {
                    ad.load();
                }, loadDelay(ad));
            }
        }
    }

    private void scheduleLoaded(ArrayList<Integer> list) {
        if (!a_2.ccANLa(adType)) {
            return;
        }
        for (Integer id : list) {
            if (id < ads.size()) {
                AdUnit ad = ads.get(id);
                TaskScheduler.instance.schedule(() -> {
                    ad.load();
                }, loadDelay(ad));
            }
        }
    }

    private void loadAll(AdListener2 listener) {
        // id follows the iteration order of ads, which matches the index that indexOf later
        // returns for the same unit.
        int id = 0;
        for (AdUnit ad : ads) {

            // create unique listener for callback
            TempAdListener tmpListener = new TempAdListener(listener, ad);
            ad.listener = tmpListener;

            // add to a ready map, under the lock and before the load so its callback wins
            synchronized (lock) {
                readyMap.put(id, true);
            }

            // preload ad
            ad.load();

            id++;
        }

    }

    private void loadAd(AdUnit ad) {
        if (!a_2.ccANLa(adType)) {
            return;
        }
        // The delay is computed when the task is scheduled, from the unit's showCount at that
        // moment.
        TaskScheduler.instance.schedule(() -> {
            ad.load();
        }, loadDelay(ad));
    }

    private void startTimer() {
        cancelTimer();
        timer = new AdTimer(this);
        timer.start();
    }

    private void postLoadAll(AdListener2 listener) {
        if (!a_2.ccANLa(adType)) {
            return;
        }
        TaskScheduler.instance.schedule(() -> {
            loadAll(listener);
        }, 0);
    }

    @Override
    public final void load(AdListener2 listener) {
        TaskScheduler.instance.post(() -> {
            postLoadAll(listener);
        }, 0);
    }

    // How long the scheduler waits before preloading the given ad
    public final int loadDelay(AdBase unit) {
        // When c_2.iNCn() is not positive, the last delay is used whatever the showCount.
        if (c_2.iNCn() <= 0) {
            return delays.get(delays.size() - 1);
        }
        // Otherwise show count n picks delays[n-1], clamped to the list: with delays [0, 30, 60],
        // showCount 0 gives index -1, raised to 0, so 0; showCount 2 gives 30; showCount 5 gives
        // index 4, lowered to 2, so 60.
        int index = unit.showCount - 1;
        if (index >= delays.size()) {
            index = delays.size() - 1;
        }
        if (index < 0) {
            index = 0;
        }
        return delays.get(index);
    }

    public final String showAd(int interval, String placementId) {
        // interval is compared with the milliseconds since lastShowTime: with interval 30000 and a
        // show 10000 ms ago, this returns "" without showing.
        if (!isAdReady(interval)) {
            LogUtil.logError("show check isCanShow first, now not ready");
            return "";
        }
        for (AdUnit ad : ads) {
            // The first ready unit in list order is the one shown.
            if (ad.isReady()) {

                LogUtil.logInfo(MessageBuilder.of("show ad ").append(ad.adId).toString());
                lastShowTime = System.currentTimeMillis();
                int id = ads.indexOf(ad);
                synchronized (lock) {
                    readyMap.put(id, false);
                }

                // The running timer is cancelled at once, but its replacement is started by a
                // separate task.
                cancelTimer();

                // setup timer
                TaskScheduler.instance.schedule(() -> {
                    startTimer();
                }, 0);
                ad.show(placementId);
                // Returns the shown unit's adId; every other path returns the empty string.
                return ad.adId;
            }
        }
        LogUtil.logError("no ads ready to show");
        return "";
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void updateReady(AdUnit ad, boolean ready) {
        boolean schedule;
        int id = ads.indexOf(ad);
        synchronized (lock) {
            if (ready) {
                readyMap.put(id, true);
                schedule = true;
            } else if (suspended) {
                readyMap.put(id, false);
                schedule = false;
            } else {
                // re-load ad and set ready TRUE
                readyMap.put(id, true);
                schedule = true;
            }
        }
        if (schedule) {
            // The load is posted outside the lock, and loadAd then applies loadDelay and the
            // a_2.ccANLa gate.
            TaskScheduler.instance.post(() -> {
                loadAd(ad);
            }, 0);
        }
    }

    public final boolean isAdReady(int interval) {
        long t = System.currentTimeMillis() - lastShowTime;
        if (t < interval) {
            return false;
        }
        // readyMap is not consulted here; readiness comes only from each unit's isReady.
        boolean ready = false;
        for (AdUnit ad : ads) {
            if (ad.isReady()) {
                ready = true;
                break;
            }
        }
        return ready;
    }

    public final void notifyReady() {
        // Ids are collected during the scan and flipped afterwards, all under lock, and their
        // loads are posted after the lock is released.
        ArrayList<Integer> idList = new ArrayList();
        synchronized (lock) {
            if (!suspended) {
                for (Integer id : (Set<Integer>) readyMap.keySet()) {
                    Boolean ready = (Boolean) readyMap.get(id);
                    if (ready != null && !ready.booleanValue()) {
                        idList.add(id);
                    }
                }

                for (Integer id : idList) {
                    readyMap.put(id, true);
                }
            }
        }

        if (!idList.isEmpty()) {
            TaskScheduler.instance.post(() -> {
                scheduleReady(idList);
            }, 0);
        }
    }

    public final void resume() {
        ArrayList<Integer> idList = new ArrayList();
        synchronized (lock) {
            // Cleared before the scan, so any later updateReady reschedules a failed unit instead
            // of holding it back.
            suspended = false;

            for (Integer id : (Set<Integer>) readyMap.keySet()) {
                Boolean ready = (Boolean) readyMap.get(id);
                if (ready != null && !ready.booleanValue()) {
                    idList.add(id);
                }
            }

            for (Integer id : idList) {
                readyMap.put(id, true);
            }
        }

        if (!idList.isEmpty()) {
            TaskScheduler.instance.post(() -> {
                scheduleLoaded(idList);
            }, 0);
        }
    }

    /**
     * Passes every event on to the caller's listener; a failed load, a close or a failed show also
     * tells updateReady, which schedules the unit's next load. A load the unit refused (still
     * loading, loaded or showing) leaves the unit as it is.
     */
    final class TempAdListener implements AdListener2 {
        private AdUnit unit;
        private AdListener2 listener;

        TempAdListener(AdListener2 callback, AdUnit subject) {
            listener = callback;
            unit = subject;
        }

        @Override
        public void onAdLoaded(AdBase ad) {
            // mergeListener, when set, hears only load successes, and hears them before the
            // caller's listener.
            if (null != mergeListener) {
                mergeListener.onAdLoaded(ad);
            }
            listener.onAdLoaded(ad);
        }

        @Override
        public void onAdLoadFailed(String adId, AdError2 error) {
            // record the new state in the scheduler before forwarding it
            if (AdBase.FAILED == unit.state) {
                updateReady(unit, false);
            }
            listener.onAdLoadFailed(adId, error);
        }

        @Override
        public void onAdDisplayed(AdBase ad) {
            listener.onAdDisplayed(ad);
        }

        @Override
        public void onAdClicked(AdBase ad) {
            listener.onAdClicked(ad);
        }

        @Override
        public void onAdHidden(AdBase ad) {
            listener.onAdHidden(ad);
            // A close marks the unit true and schedules its reload even while suspended; a failed
            // show below does the same.
            updateReady(unit, true);
        }

        @Override
        public void onAdDisplayFailed(AdBase ad, AdError2 error) {
            listener.onAdDisplayFailed(ad, error);
            updateReady(unit, true);
        }

        @Override
        public void onUserRewarded(AdBase ad) {
            listener.onUserRewarded(ad);
        }

        @Override
        public void onAdInfo(AdBase ad) {
            listener.onAdInfo(ad);
        }
    }
}
