/*
 * Decides when a waterfall load of ads ends and how it ended, working from the callbacks of the
 * adapters taking part. onAdapterReady, onAdapterLoadFailed and onMaxAdapterLoaded each mark an
 * adapter as finished once, record its result and drop it from pendingAdapters. They then settle
 * the load, mostly through checkLoadFinished, which sets loadEnded and calls markLoaded or
 * markFailed. Outcomes are logged and handed as small report methods to TaskScheduler.
 * checkAvailability and getWaterfallStep read the same shared fields (topAdapter, maxAdapter,
 * pendingAdapters, loadIndex) to answer whether a new load may start and what step the waterfall
 * is at.
 */
package banner;

import ads.AdError2;
import ads.banner.AdWaterfallLoader;

import android.app.Activity;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;


import json.JsonMap;

import util.TaskScheduler;

import logging.AdLog;
import sql.render.MessageBuilder;

/**
 * Subclasses supply only slotConfig; the methods that end a load are final, so subclasses cannot
 * change how success or failure is decided.
 */
public abstract class BannerControllerBase extends AdWaterfallLoader {

    /**
     * Best loaded non-max adapter so far, null until one loads; a non-null value, or maxAdapter
     * with status 2, is what checkLoadFinished treats as success.
     */
    public MA2BaseAdapter topAdapter;


    public BannerControllerBase(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }


    /**
     * Has two regimes. When loadIndex exceeds fallbackAttempts, success is declared at once if any
     * adapter has loaded, even while others still run. Otherwise the load waits for
     * pendingAdapters to empty before choosing success or failure.
     */
    public final void checkLoadFinished() {

        // loadEnded is set on success as well as failure, so it latches the end of loading and
        // lets each outcome be reported and marked only once.
        if (loadEnded) return;

        if (loadIndex > fallbackAttempts) {

            // Neither a top adapter nor a loaded max adapter exists, so only failure or waiting is
            // possible here.
            if (topAdapter == null && (maxAdapter == null || maxAdapter.status != 2)) {

                if (pendingAdapters.isEmpty()) {
                    loadEnded = true;

                    // adType3: 1 = banner, 2 = interstitial, 3 = rewarded video
                    if (adType3 == 1) {
                        AdLog.log(MessageBuilder.of("load banner fail:").append(lastErrorMessage).append(" "));
                    } else if (adType3 == 2) {
                        AdLog.log(MessageBuilder.of("load inter fail:").append(lastErrorMessage).append(" "));
                    } else if (adType3 == 3) {
                        AdLog.log(MessageBuilder.of("load rv fail").append(lastErrorMessage).append(" "));
                    }


                    if (MJSDK.getIsUseAdHealth()) {

                        // The health report runs only when the ad-health flag is on, but the
                        // scheduled call below and markFailed run either way.
                        TaskScheduler.INSTANCE.schedule(this::reportBannerFailHealth, 0);
                    }

                    TaskScheduler.INSTANCE.schedule(this::reportFailedNoFallback, 0);

                    markFailed(new AdError2(101, "load failed"));
                    return;
                } else {

                    // only adapters of the current waterfall round still count as pending
                    boolean hasPendingAdapters = false;
                    synchronized (adaptersLock) {
                        for (MA2BaseAdapter adapter : pendingAdapters) {
                            if (adapter != null && adapter.getLoadIndex() > skipAttempts) {
                                hasPendingAdapters = true;
                                break;
                            }
                        }
                    }

                    // If a counted adapter is still running, nothing is marked and loadEnded stays
                    // false, so a later adapter callback re-enters this method to finish.
                    if (!hasPendingAdapters) {
                        loadEnded = true;

                        if (adType3 == 1) {
                            AdLog.log(MessageBuilder.of("load banner fail:").append(lastErrorMessage).append(" "));
                        } else if (adType3 == 2) {
                            AdLog.log(MessageBuilder.of("load inter fail:").append(lastErrorMessage).append(" "));
                        } else if (adType3 == 3) {
                            AdLog.log(MessageBuilder.of("load rv fail").append(lastErrorMessage).append(" "));
                        }


                        if (MJSDK.getIsUseAdHealth()) {

                            TaskScheduler.INSTANCE.schedule(this::reportLoadFailedHealth, 0);
                        }

                        TaskScheduler.INSTANCE.schedule(this::reportFailedAfterRetry, 0);

                        markFailed(new AdError2(101, "load failed"));
                    }
                }

            } else {
                // At least one adapter has loaded, so success is declared without waiting for
                // pendingAdapters to empty.
                loadEnded = true;
                if (adType3 == 1) {
                    AdLog.log(MessageBuilder.of("load banner success "));
                } else if (adType3 == 2) {
                    AdLog.log(MessageBuilder.of("load inter success "));
                } else if (adType3 == 3) {
                    AdLog.log(MessageBuilder.of("load rv success "));
                }


                if (MJSDK.getIsUseAdHealth()) {
                    // This path passes false as the fifth argument of aHlLSc, while the success
                    // path below passes true.
                    TaskScheduler.INSTANCE.schedule(this::reportFallbackSuccessAlt, 0);
                }

                markLoaded();
            }
        } else if (pendingAdapters.isEmpty()) {
            // Reached only when loadIndex is at most fallbackAttempts and no adapter is pending;
            // while adapters remain pending, the method returns without marking anything.
            if (topAdapter == null && (maxAdapter == null || maxAdapter.status != 2)) {
                loadEnded = true;
                if (adType3 == 1) {
                    AdLog.log(MessageBuilder.of("load banner fail:").append(lastErrorMessage).append(" "));
                } else if (adType3 == 2) {
                    AdLog.log(MessageBuilder.of("load inter fail:").append(lastErrorMessage).append(" "));
                } else if (adType3 == 3) {
                    AdLog.log(MessageBuilder.of("load rv fail").append(lastErrorMessage).append(" "));
                }


                if (MJSDK.getIsUseAdHealth()) {

                    TaskScheduler.INSTANCE.schedule(this::reportFailedHealthAlt, 0);
                }

                TaskScheduler.INSTANCE.schedule(this::reportFailedNoFallbackFinal, 0);

                markFailed(new AdError2(101, "load failed"));
            } else {
                loadEnded = true;
                if (adType3 == 1) {
                    AdLog.log(MessageBuilder.of("load banner success "));
                } else if (adType3 == 2) {
                    AdLog.log(MessageBuilder.of("load inter success "));
                } else if (adType3 == 3) {
                    AdLog.log(MessageBuilder.of("load rv success "));
                }


                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.schedule(this::reportFallbackSuccessHealth, 0);
                }

                markLoaded();
            }
        }
    }

    @Override
    public final void onMaxAdapterLoaded(MA2MaxAdapter adapter) {
        // A repeated callback for the same adapter is ignored, because setLoadEnd below makes the
        // first one win.
        if (adapter.getLoadEnd()) {
            return;
        }
        adapter.status = 2;
        adapter.setLoadEnd(true);


        if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
            TaskScheduler.INSTANCE.schedule(() -> this.reportMaxPriceHealth(adapter), 0);
        }
        // Scheduled whatever the health flags say, unlike the line-item report above.
        TaskScheduler.INSTANCE.schedule(() -> this.reportMaxHashCode(adapter), 0);

        // Called on every max load, before the success check and even when the load has already
        // ended.
        loadWaterfallDelayed(adapter.getTestPriority());

        // A max load ends the load here only when loadIndex exceeds fallbackAttempts. Otherwise
        // this method never calls checkLoadFinished, so the load stays open until another
        // adapter's callback settles it.
        if (!loadEnded && loadIndex > fallbackAttempts) {
            loadEnded = true;

            if (adType3 == 1) {
                AdLog.log(MessageBuilder.of("load banner success "));
            } else if (adType3 == 2) {
                AdLog.log(MessageBuilder.of("load inter success "));
            } else if (adType3 == 3) {
                AdLog.log(MessageBuilder.of("load rv success "));
            }


            if (MJSDK.getIsUseAdHealth()) {
                // The lambda takes the line-item order straight from the adapter, because
                // waterfallOrder is assigned only after markLoaded.
                TaskScheduler.INSTANCE.schedule(() -> this.reportWaterfallHealth(adapter), 0);
            }

            markLoaded();
        }
        // Stored for the success reports scheduled from checkLoadFinished, which read
        // waterfallOrder and lastErrorMessage when they run.
        waterfallOrder = adapter.getWaterFallLoadedLineItemOrder();
        lastErrorMessage = "success";
    }




    @Override
    public final void onAdapterLoadFailed(MA2BaseAdapter adapter, String error) {
        if (adapter.getLoadEnd()) {
            return;
        }
        // status: 2 = loaded, 3 = failed
        adapter.status = 3;
        adapter.setLoadEnd(true);

        if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {

            TaskScheduler.INSTANCE.schedule(() -> this.reportDestroyHealth(adapter, error), 0);
        }

        // Destroy errors are logged and swallowed so that removal and the finish check below still
        // run.
        try {
            adapter.onDestroy();
        } catch (Exception e) {
            LogUtil.logError("adapter destroy exception:" + e.getMessage());
        }


        synchronized (adaptersLock) {
            pendingAdapters.remove(adapter);
        }

        // Adapters whose loadIndex is at most skipAttempts are removed but not recorded in
        // successLog, and they never trigger checkLoadFinished.
        if (adapter.getLoadIndex() > skipAttempts) {

            successLog.loadResults.add(adapter.getAdNetwork() + "_" + error);

            // When a winner already exists and this was the last pending adapter, the collected
            // success log is reported.
            if (topAdapter != null || (maxAdapter != null && maxAdapter.status == 2)) {

                if (pendingAdapters.isEmpty()) {

                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.schedule(this::reportPendingTimeout, 0);
                    }
                }
            }
        }

        if (adapter.getLoadIndex() > skipAttempts) {
            checkLoadFinished();
        }
    }

    @Override
    public final void onAdapterReady(MA2BaseAdapter adapter) {
        if (adapter.getLoadEnd()) {
            return;
        }
        adapter.status = 2;
        adapter.setLoadEnd(true);



        if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
            TaskScheduler.INSTANCE.schedule(() -> this.reportBaseLoadedHealth(adapter), 0);
        }

        // keep only the highest-priority loaded adapter, destroying the one it replaces
        if (this.topAdapter == null) {
            this.topAdapter = adapter;

        } else if (adapter.getPriority() > topAdapter.getPriority()) {
            try {
                this.topAdapter.onDestroy();
            } catch (Exception e) {
                LogUtil.logError("adapter destroy exception:" + e.getMessage());
            }

            this.topAdapter = adapter;
        } else if (adapter.getPriority() == topAdapter.getPriority()) {

            // Equal priority is broken by getPriority2, and a full tie keeps the earlier adapter.
            // For example, with the top at priority 5 and priority2 2, a new adapter at 5 and 3
            // replaces it, while one at 4 and 9 loses and is destroyed.
            if (adapter.getPriority2() > topAdapter.getPriority2()) {
                try {
                    this.topAdapter.onDestroy();
                } catch (Exception e) {
                    LogUtil.logError("adapter destroy exception:" + e.getMessage());
                }

                this.topAdapter = adapter;
            }
        }
        // A loaded adapter that loses to the top one is destroyed as well.
        if (this.topAdapter != adapter) {
            try {
                adapter.onDestroy();
            } catch (Exception e) {
                LogUtil.logError("adapter destroy exception:" + e.getMessage());
            }
        }


        synchronized (adaptersLock) {
            pendingAdapters.remove(adapter);
        }

        if (adapter.getLoadIndex() > skipAttempts) {

            successLog.loadResults.add(adapter.getAdNetwork() + "_success");

            if (topAdapter != null || (maxAdapter != null && maxAdapter.status == 2)) {

                if (pendingAdapters.isEmpty()) {

                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.schedule(this::reportPendingSuccessHealth, 0);
                    }
                }
            }
        }

        // Unlike onAdapterLoadFailed, this calls checkLoadFinished for every adapter, including
        // those at or below skipAttempts.
        checkLoadFinished();
    }

    private void reportPendingSuccessHealth() {
        a_2.aHlLSctb(adUnitId, adType3, adId, successLog.snapshot());
    }

    /**
     * Runs from the scheduler, so topAdapter and maxAdapter are read when it runs; adt and price
     * stay empty strings when no winner or price adapter is found.
     */
    private void reportFallbackSuccessAlt() {
        String adt = "";
        if (topAdapter != null) {
            adt = topAdapter.getADT();
        } else if (maxAdapter != null && maxAdapter.status == 2) {
            adt = maxAdapter.getADT();
        }
        String price = "";
        if (amazonAdapter != null) {
            price = amazonAdapter.getKeyWordPrice();
        }

        a_2.aHlLSc(adUnitId, adType3, adt, adId, false,
                getElapsedTime(), waterfallOrder, loadStats.snapshot(),
                lastErrorMessage, price);
    }

    /**
     * Scheduled from the failure path where pendingAdapters was not empty but none of its adapters
     * was still counted.
     */
    private void reportFailedAfterRetry() {
        a_2.mFaLdRse(adType3, false);
    }

    private void reportLoadFailedHealth() {
        a_2.aHlLFl(adUnitId, adType3, adId, "load failed",
                getElapsedTime(), loadStats.snapshot(), lastErrorMessage, successLog.snapshot());
    }

    /**
     * Scheduled from the failure path taken when loadIndex is at most fallbackAttempts.
     */
    private void reportFailedNoFallbackFinal() {
        a_2.mFaLdRse(adType3, false);
    }

    /**
     * Same report as reportFallbackSuccessAlt but with true as the fifth argument, for success
     * reached when loadIndex was at most fallbackAttempts.
     */
    private void reportFallbackSuccessHealth() {
        String adt = "";
        if (topAdapter != null) {
            adt = topAdapter.getADT();
        } else if (maxAdapter != null && maxAdapter.status == 2) {
            adt = maxAdapter.getADT();
        }
        String price = "";
        if (amazonAdapter != null) {
            price = amazonAdapter.getKeyWordPrice();
        }

        a_2.aHlLSc(adUnitId, adType3, adt, adId, true,
                getElapsedTime(), waterfallOrder, loadStats.snapshot(),
                lastErrorMessage, price);
    }

    /**
     * Scheduled from the failure path where pendingAdapters was empty while loadIndex exceeded
     * fallbackAttempts.
     */
    private void reportFailedNoFallback() {
        a_2.mFaLdRse(adType3, false);
    }

    private void reportFailedHealthAlt() {
        a_2.aHlLFl(adUnitId, adType3, adId, "load failed",
                getElapsedTime(), loadStats.snapshot(), lastErrorMessage, successLog.snapshot());
    }

    private void reportPendingTimeout() {
        a_2.aHlLSctb(adUnitId, adType3, adId, successLog.snapshot());
    }

    private void reportBannerFailHealth() {
        a_2.aHlLFl(adUnitId, adType3, adId, "load failed",
                getElapsedTime(), loadStats.snapshot(), lastErrorMessage, successLog.snapshot());
    }

    /**
     * Scheduled only from onMaxAdapterLoaded, and it reports that adapter's own ADT and line-item
     * order, not topAdapter's.
     */
    private void reportWaterfallHealth(MA2MaxAdapter adapter) {
        String price = "";
        if (amazonAdapter != null) {
            price = amazonAdapter.getKeyWordPrice();
        }
        a_2.aHlLSc(adUnitId, adType3, adapter.getADT(), adId, false,
                getElapsedTime(), adapter.getWaterFallLoadedLineItemOrder(),
                loadStats.snapshot(), lastErrorMessage, price);
    }

    /**
     * Per-adapter success report, scheduled only when both health flags are on.
     */
    private void reportBaseLoadedHealth(MA2BaseAdapter adapter) {
        String price = "";
        if (amazonAdapter != null) {
            price = amazonAdapter.getKeyWordPrice();
        }
        a_2.aHlLILSc(adUnitId, adType3, adapter.getADT(),
                adapter.getPriority(), adId, adapter.getLoadLatencyMs(), price);
    }

    private void reportMaxPriceHealth(MA2MaxAdapter adapter) {
        String price = "";
        if (amazonAdapter != null) {
            price = amazonAdapter.getKeyWordPrice();
        }
        a_2.aHlLILSc(adUnitId, adType3, adapter.getADT(),
                adapter.getPriority(), adId, adapter.getLoadLatencyMs(), price);
    }

    /**
     * Sent on every max load, whatever the health flags say.
     */
    private void reportMaxHashCode(MA2MaxAdapter adapter) {
        a_2.sdLdRse(adType3, true, adapter.getMaxAdHashCode());
    }

    /**
     * Reports the error string that onAdapterLoadFailed received, together with the adapter's
     * latency.
     */
    private void reportDestroyHealth(MA2BaseAdapter adapter, String error) {
        a_2.aHlLILFl(adUnitId, adType3, adapter.getADT(),
                adapter.getPriority(), adId, error, adapter.getLoadLatencyMs());
    }




    /** The slot's parsed config, without which no load can start (banners: maxConfig). */
    protected abstract JsonMap slotConfig();

    @Override
    public AdError2 checkAvailability() {
        // Without the slot config no load can run, so this check comes before the state is looked
        // at.
        if (slotConfig() == null) {
            return new AdError2(101, "checkLoadAd unknown error, not init second");
        }
        // A null result means a new load may start: from IDLE, or again after CLOSED, SHOWING or
        // FAILED.
        switch (this.state) {
            case IDLE: {
                return null;
            }
            case LOADING: {
                return new AdError2(111, "ad is loading");
            }
            case LOADED: {
                return new AdError2(112, "ad already loaded");
            }
            case CLOSED:
            case SHOWING:
            case FAILED: {
                return null;
            }
        }
        // Reached only for a state the switch does not list.
        return new AdError2(101, "checkLoadAd unknown error");
    }

    /**
     * Returns a step code: 1 while a counted adapter, or one reporting status 1, is still loading;
     * 2 once a counted winner exists; 3 when nothing has loaded; 0 when the only winner is at or
     * below skipAttempts; and 6 when an adapter reports status 6 or there is no slot config.
     */
    @Override
    public int getWaterfallStep() {
        // Status 1 or 6 on this first adapter overrides everything else, including the slot-config
        // check.
        if (this.amazonAdapter != null) {
            if (this.amazonAdapter.status == 1) {
                return 1;
            }
            if (this.amazonAdapter.status == 6) {
                return 6;
            }
        }
        if (slotConfig() == null) {
            return 6;
        }
        if (this.loadIndex > this.fallbackAttempts) {
            if (this.maxAdapter != null) {
                if (this.maxAdapter.status == 1) {
                    return 1;
                }
                if (this.maxAdapter.status == 2) {
                    return 2;
                }
                if (this.maxAdapter.status == 6) {
                    return 6;
                }
            }
            if (this.pendingAdapters.isEmpty()) {
                if (this.topAdapter != null) {
                    if (this.topAdapter.getLoadIndex() <= this.skipAttempts) {
                        return 0;
                    }
                    return 2;
                }
                return 3;
            }
            // Worked case: loadIndex 2, fallbackAttempts 1, skipAttempts 1, no maxAdapter,
            // topAdapter at loadIndex 1, one pending adapter at loadIndex 2. step starts at 0,
            // then the loop finds 2 > 1 and returns 1. With that pending adapter at loadIndex 1,
            // the loop skips it and 0 is returned.
            int step;
            if (this.topAdapter != null) {
                if (this.topAdapter.getLoadIndex() <= this.skipAttempts) {
                    step = 0;
                } else {
                    return 2;
                }
            } else {
                step = 3;
            }
            synchronized (this.adaptersLock) {
                for (MA2BaseAdapter adapter : this.pendingAdapters) {
                    if (adapter.getLoadIndex() <= this.skipAttempts) continue;
                    return 1;
                }
            }
            return step;
        }
        // When loadIndex is at most fallbackAttempts, any pending adapter, counted or not, gives
        // 1, and skipAttempts is not consulted.
        if (this.maxAdapter != null) {
            if (this.maxAdapter.status == 1) {
                return 1;
            }
            if (this.maxAdapter.status == 6) {
                return 6;
            }
        }
        if (!this.pendingAdapters.isEmpty()) {
            return 1;
        }
        if (this.topAdapter != null) {
            return 2;
        }
        if (this.maxAdapter != null && 2 == this.maxAdapter.status) {
            return 2;
        }
        return 3;
    }
}
