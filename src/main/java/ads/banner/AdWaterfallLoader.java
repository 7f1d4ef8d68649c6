/*
 * Loads an ad in rounds. Each round chains three stages across the main thread and background
 * tasks: the amazonAdapter first, then the maxAdapter, which is started by any first-stage result,
 * and finally, if the maxAdapter fails, a config waterfall whose adapters are built by reflection
 * from a JSON list. loadNextAdapter decides from getWaterfallStep whether a round starts at all.
 * Each stage retries SDK init every 2 s while the init status is 4 and arms a CountDownTimer per
 * adapter in adapterTimers. For the first two stages the timer and the adapter's own callback
 * race, and the adapter's loadEnd flag lets only the first of them act. Adapter events come in
 * through baseEventListener, maxEventListener or AdapterEventRelay. These update adapter.status
 * and call the inherited state hooks (markShowing, markClosed, markIdle and others), while
 * subclasses supply the adapters, the step code and the handling of config-waterfall results.
 */
package ads.banner;

import json.AdSessionState;
import json.JsonMap;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.WfApp;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapter;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import banner.BannerControllerBase;

import events.AdData;
import events.AdEventListener;

import logging.AdLog;
import sql.render.JsonParser;

import util.StringUtils;
import util.TaskScheduler;

/**
 * Subclasses must also be BannerControllerBase instances, because advanceSubclassState,
 * resetAndLoadEmpty and resetAndLoadMax cast this to that type and would throw ClassCastException
 * otherwise.
 */
public abstract class AdWaterfallLoader extends AdBase implements AdData {

    /**
     * Source of the network name, id and price reported by getAdNetworkName, getAdapterId and
     * getAdPriceValue. The dismiss handlers destroy it and set it to null, after which those
     * getters return "unknown" or 0.
     */
    public MA2BaseAdapter currentAdapter;

    /**
     * Config-waterfall adapters that have started loading. An adapter is added only when its
     * status first becomes 1, and only while adaptersLock is held.
     */
    public ArrayList<MA2BaseAdapter> pendingAdapters = new ArrayList<>();
    /**
     * Guards pendingAdapters, which is written both from the main thread (tryInitBaseAdapter) and
     * from background tasks (loadBaseAdapter).
     */
    public final Object adaptersLock = new Object();
    /**
     * Maps each loading adapter to its timeout CountDownTimer. An entry leaves the map when its
     * timer fires, or when the adapter reports loaded or failed, which also cancels the timer. The
     * synchronized wrapper matters because entries are put from background tasks and removed on
     * the main thread. The weak keys let an entry go once nothing else references its adapter.
     */
    public Map adapterTimers = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Receives onAdRevenuePaid after each show report. It is set through setLoadListener and may
     * stay null.
     */
    public AdEventListener revenueListener;

    /**
     * Both fields are nulled at the start of every round. A null amazonAdapter sends the round
     * straight to the maxAdapter, and a null maxAdapter sends it straight to the config waterfall,
     * so whatever createAdapters assigns here decides which stages actually run.
     */
    public MA2AmazonAdapter amazonAdapter;
    public MA2MaxAdapter maxAdapter;

    /**
     * Counts consecutive loadNextAdapter calls that got step 4. Every other step resets it to 0,
     * and the value 5 triggers the single top-activity report.
     */
    public int failedCount = 0;
    /**
     * Line-item order taken from the maxAdapter when it fails, or -1 when none. It is reset each
     * round and sent with the show report.
     */
    public int waterfallOrder = -1;

    /**
     * Start time in ms of the current round. While it is 0, reportAdShow sends -1 as the elapsed
     * time.
     */
    public long loadStartTime = 0L;

    /**
     * loadStats is the same object as failureLog, so clearing one clears the other. failureLog
     * gets one "network_message" entry per first result of the amazonAdapter stage, with successes
     * written as "network_success", and is serialized into the config-error report.
     */
    public AdSessionState failureLog = new AdSessionState(), loadStats = failureLog;
    /**
     * sessionState is the same object as successLog. Both are cleared at the start of each round.
     */
    public AdSessionState successLog = new AdSessionState(), sessionState = successLog;

    /**
     * Set by setPlacement and sent only with the show report.
     */
    public String placementName;
    /**
     * Copy of the per-round UUID that loadNextAdapter also stores in adType.
     */
    public String adUnitId;
    /**
     * Error text from the last maxAdapter failure, reset to "" each round. It goes into the
     * config-error report.
     */
    public String lastErrorMessage;

    /**
     * Format code: loadNextAdapter logs 1, 2 and 3 as banner, inter and rv. Value 1 also enables
     * the two-step revenue filter, and values 2 and 3 enable the show breadcrumbs.
     */
    public int adType3;

    /**
     * Set once the round has failed for good (empty config or step 6), so a repeated empty config
     * calls markFailed only once. The reset methods and step 1 clear it.
     */
    public boolean loadEnded = false;

    public int maxLoadAttempts = Integer.MAX_VALUE;
    public short loadAttempts = 0;
    public short fallbackAttempts = 0;
    /**
     * Given to every adapter through setLoadIndex, and compared with maxLoadAttempts when a round
     * starts.
     */
    public short loadIndex = 0;
    public short skipAttempts = 0;
    /**
     * State of the banner revenue filter in handleRevenueCallback: 0 before the first notice of a
     * round, 1 after it, and 2 once the second notice has been processed.
     */
    public short revenueStep = 0;

    /**
     * Routes load results to the amazonAdapter-stage handlers. onLoaded and onLoadFailed run the
     * handler first and then cancel and drop the adapter's timer. A callback that arrives after
     * the timeout finds no timer, and the handler's loadEnd check ignores it.
     */
    public AdEventCallback baseEventListener = new AdEventCallback() {
        @Override
        public final void onLoadFailed(MA2BaseAdapter adapter, String message) {
            onAmazonAdapterLoadFailed(adapter, message);
            CountDownTimer timer = (CountDownTimer) adapterTimers.get(adapter);
            if (timer != null) {
                timer.cancel();
                adapterTimers.remove(adapter);
            }
        }

        @Override
        public final void onLoaded(MA2BaseAdapter adapter) {
            onAmazonAdapterLoaded(adapter);
            CountDownTimer timer = (CountDownTimer) adapterTimers.get(adapter);
            if (timer != null) {
                timer.cancel();
                adapterTimers.remove(adapter);
            }
        }

        // Status codes written by these callbacks: 5 on close, 4 on show start, and 0 after a
        // dismissal or a failed show.
        @Override
        public final void onClosed(MA2BaseAdapter adapter) {
            adapter.status = 5;
        }

        @Override
        public final void onRevenue(MA2BaseAdapter adapter) {

        }

        @Override
        public final void onDismissed(MA2BaseAdapter adapter) {
            adapter.status = 0;
        }

        @Override
        public final void onDisplayed(MA2BaseAdapter adapter) {

        }

        @Override
        public final void onShowStart(MA2BaseAdapter adapter) {
            adapter.status = 4;
        }

        @Override
        public final void onShowFailed(MA2BaseAdapter adapter, String message) {
            adapter.status = 0;
        }

        @Override
        public final void onEnd() {

        }
    };

    /**
     * Callback set for the maxAdapter. Besides setting status, it drives the inherited show-state
     * hooks, and when ad health is on it posts the waterfall reports before the load handlers run.
     */
    public AdEventCallback maxEventListener = new AdEventCallback() {
        private void reportMaxTest(MA2BaseAdapter adapter) {
            AdEventCallbackSupport.noop();
        }

        private void reportMaxWaterfall(MA2BaseAdapter adapter) {
            MA2MaxAdapter maxAd = (MA2MaxAdapter) adapter;
            a_2.aHlMxLFl(adType, adType3, adapter.getADT(), adId, maxAd.getMaxWaterFall(),
                    maxAd.getWaterFallLatencyMs());
        }

        private void reportMaxCreative(MA2BaseAdapter adapter) {
            MA2MaxAdapter maxAd = (MA2MaxAdapter) adapter;
            a_2.aHlMxLSc(adType, adType3, adapter.getADT(), adId, maxAd.getMaxWaterFall(),
                    maxAd.getWaterFallLatencyMs(), maxAd.getMaxAdunitID(), maxAd.getMaxTestName());
        }

        @Override
        public final void onLoadFailed(MA2BaseAdapter adapter, String message) {
            // The report is a background task, so it can run before or after
            // onMaxAdapterLoadFailed has queued the config waterfall.
            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.instance.runInBackground(() -> {
                    reportMaxWaterfall(adapter);
                }, 0L);
            }
            onMaxAdapterLoadFailed((MA2MaxAdapter) adapter, message);
            CountDownTimer timer = (CountDownTimer) adapterTimers.get(adapter);
            if (timer != null) {
                timer.cancel();
                adapterTimers.remove(adapter);
            }
        }

        @Override
        public final void onLoaded(MA2BaseAdapter adapter) {
            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.instance.runInBackground(() -> {
                    reportMaxCreative(adapter);
                }, 0L);
            }
            TaskScheduler.instance.runInBackground(() -> {
                reportMaxTest(adapter);
            }, 0L);
            onMaxAdapterLoaded((MA2MaxAdapter) adapter);
            CountDownTimer timer = (CountDownTimer) adapterTimers.get(adapter);
            if (timer != null) {
                timer.cancel();
                adapterTimers.remove(adapter);
            }
        }

        @Override
        public final void onClosed(MA2BaseAdapter adapter) {
            adapter.status = 5;
            markClosed();
        }

        @Override
        public final void onRevenue(MA2BaseAdapter adapter) {
            handleRevenueCallback(adapter);
        }

        @Override
        public final void onDismissed(MA2BaseAdapter adapter) {
            // Destroys currentAdapter, which need not be the adapter passed in, and clears it.
            // markIdle runs last, so the idle state is set only once the adapter is gone.
            onAdapterDestroyed(adapter);
            adapter.status = 0;
            if (null != currentAdapter) {
                currentAdapter.onDestroy();
            }
            currentAdapter = null;
            markIdle();
        }

        @Override
        public final void onDisplayed(MA2BaseAdapter adapter) {
            onAdapterShown(adapter);
            notifyClicked();
        }

        @Override
        public final void onShowStart(MA2BaseAdapter adapter) {
            adapter.status = 4;
            onAdapterShowStart();
            markShowing();
        }

        @Override
        public final void onShowFailed(MA2BaseAdapter adapter, String message) {
            adapter.status = 0;
            onAdapterError(adapter, message);
            // A show failure reaches the base listener as error code 101 with the adapter's
            // message.
            markError(new AdError2(101, message));
        }

        @Override
        public final void onEnd() {
            markPlaying();
        }
    };

    public AdWaterfallLoader(String adType, Activity activity) {
        super(adType, activity);
    }

    /**
     * Called on the main thread through AdapterEventRelay when a config-waterfall adapter has
     * loaded. Its timer is cancelled right after this returns.
     */
    public abstract void onAdapterReady(MA2BaseAdapter adapter);

    /**
     * Called for config-waterfall adapters on a callback failure, a "load timeout", or "init
     * failed"/"init timeout". No loadEnd check is made before calling it. If the timer fires
     * first, an implementation receives "load timeout" and later the adapter's own result as well.
     */
    public abstract void onAdapterLoadFailed(MA2BaseAdapter adapter, String errorMessage);

    /**
     * Called from maxEventListener.onLoaded after the health reports are queued and before the
     * timer is cancelled.
     */
    public abstract void onMaxAdapterLoaded(MA2MaxAdapter adapter);

    /**
     * Optional hooks with empty defaults. They are called on show failure, show start, display and
     * dismissal respectively.
     */
    public void onAdapterError(MA2BaseAdapter adapter, String errorMessage) {
    }

    public void onAdapterShowStart() {
    }

    public void onAdapterShown(MA2BaseAdapter adapter) {
    }

    public void onAdapterDestroyed(MA2BaseAdapter adapter) {
    }

    /**
     * Called by resetAndLoadMax after amazonAdapter and maxAdapter have been nulled and before
     * amazonAdapter is read. resetAndLoadEmpty does not call it.
     */
    public abstract void createAdapters();

    /**
     * A non-null result stops loadNextAdapter before any state change and is passed to the
     * listener's onAdLoadFailed on the main thread.
     */
    public abstract AdError2 checkAvailability();

    /**
     * Step code that loadNextAdapter switches on. Values 0, 3, 5 and unknown values start a round,
     * and 1 only marks loading. Value 2 starts a round unless an ad is already ready, 4 starts one
     * only while the game activity is on top, and 6 fails the round.
     */
    public abstract int getWaterfallStep();

    /**
     * Main-thread step for a config-waterfall adapter. It gives up with "init timeout" once
     * retryCount exceeds the adapter's initTestRetryCount. Example: with a limit of 3, counts 0 to
     * 3 try init, 2 s apart, and count 4 fails. Adapters that can init off the main thread are
     * handed to loadBaseAdapter on a background task.
     */
    private void tryInitBaseAdapter(final int retryCount, final MA2BaseAdapter adapter, final String testPriority) {
        if (retryCount > adapter.initTestRetryCount()) {
            adapter.initTimeOut();
            onAdapterLoadFailed(adapter, "init timeout");
        } else {
            if (adapter.isNeedMainThreadInit()) {
                adapter.checkAndInitSDK();
                // The status check keeps retries from adding the same adapter to pendingAdapters
                // again. The first pass sets status 1, and later passes see it and skip this
                // block.
                if (1 != adapter.status) {
                    adapter.status = 1;
                    adapter.setLoadIndex(loadIndex);
                    // adType here is the per-round UUID from loadNextAdapter, so every adapter is
                    // tagged with the round that started it.
                    adapter.setAdapterUUID(adType);
                    synchronized (adaptersLock) {
                        pendingAdapters.add(adapter);
                    }
                }
                // Init status 2 starts the load, 4 retries with the count raised by one after 2 s,
                // and any other value fails with "init failed" after 1 s.
                if (2 == adapter.getInitStatus()) {
                    if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                        TaskScheduler.instance.runInBackground(() -> {
                            reportBaseInitLoadStarted(adapter);
                        }, 0L);
                    }
                    if (adapter.isNeedMainThreadLoad()) {
                        adapter.loadAdWithAdapter();
                        // Times out after 20000 ms; onTick does nothing, so only onFinish matters.
                        // If the adapter reports first, AdapterEventRelay cancels this timer,
                        // otherwise onFinish reports "load timeout" and drops the entry.
                        CountDownTimer timer = new CountDownTimer(20000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                onAdapterLoadFailed(adapter, "load timeout");
                                adapterTimers.remove(adapter);
                            }
                        };
                        timer.start();
                        // The map entry is what the result callbacks use to find and cancel this
                        // timer. Without it, a load that succeeds still gets a "load timeout" 20 s
                        // later.
                        adapterTimers.put(adapter, timer);
                    } else {
                        TaskScheduler.instance.runInBackground(() -> {
                            startBaseAdapterLoad(adapter);
                        }, 0L);
                    }
                } else if (4 == adapter.getInitStatus()) {
                    TaskScheduler.runOnMainThread(() -> {
                        retryBaseInit(adapter, testPriority, retryCount);
                    }, 2000L);
                } else {
                    TaskScheduler.runOnMainThread(() -> {
                        failBaseInit(adapter);
                    }, 1000L);
                }
            } else {
                TaskScheduler.instance.runInBackground(() -> {
                    loadBaseAdapter(adapter, testPriority, retryCount);
                }, 0L);
            }
        }
    }

    /**
     * Background version of the main-thread init branch, with the same status and pendingAdapters
     * bookkeeping. Here a load that needs the main thread is posted to startBaseAdapterLoadOnMain,
     * while any other load starts in place. The retry ceiling is not checked here but in
     * tryInitBaseAdapter, which each retry re-enters.
     */
    private void loadBaseAdapter(final MA2BaseAdapter adapter, final String testPriority, final int retryCount) {
        adapter.checkAndInitSDK();
        if (1 != adapter.status) {
            adapter.status = 1;
            adapter.setLoadIndex(loadIndex);
            adapter.setAdapterUUID(adType);
            synchronized (adaptersLock) {
                pendingAdapters.add(adapter);
            }
        }
        if (2 == adapter.getInitStatus()) {
            if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                TaskScheduler.instance.runInBackground(() -> {
                    reportBaseLoadStarted(adapter);
                }, 0L);
            }
            if (adapter.isNeedMainThreadLoad()) {
                TaskScheduler.runOnMainThread(() -> {
                    startBaseAdapterLoadOnMain(adapter);
                }, 0L);
            } else {
                adapter.loadAdWithAdapter();
                CountDownTimer timer = new CountDownTimer(20000L, 1000L) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        onAdapterLoadFailed(adapter, "load timeout");
                        adapterTimers.remove(adapter);
                    }
                };
                timer.start();
                adapterTimers.put(adapter, timer);
            }
        } else if (4 == adapter.getInitStatus()) {
            TaskScheduler.runOnMainThread(() -> {
                retryBaseLoad(adapter, testPriority, retryCount);
            }, 2000L);
        } else {
            TaskScheduler.runOnMainThread(() -> {
                failBaseInitDelayed(adapter);
            }, 1000L);
        }
    }

    /**
     * Background init-and-load for the amazonAdapter. Unlike the config path, status 1 and the
     * load index are set only after init reaches status 2. Any failure ends in
     * onAmazonAdapterLoadFailed, which moves the round on to the maxAdapter.
     */
    private void loadAmazonAdapter(final MA2AmazonAdapter adapter, final int retryCount) {
        adapter.checkAndInitSDK();
        if (2 == adapter.getInitStatus()) {
            adapter.status = 1;
            adapter.setLoadIndex(loadIndex);
            adapter.setAdapterUUID(adType);
            if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                TaskScheduler.instance.runInBackground(() -> {
                    reportAmazonLoadStart(adapter);
                }, 0L);
            }
            if (adapter.isNeedMainThreadLoad()) {
                TaskScheduler.runOnMainThread(() -> {
                    startAmazonLoad(adapter);
                }, 0L);
            } else {
                adapter.loadAdWithAdapter();
                CountDownTimer timer = new CountDownTimer(20000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        onAmazonAdapterLoadFailed(adapter, "load time out");
                        adapterTimers.remove(adapter);
                    }
                };
                timer.start();
                adapterTimers.put(adapter, timer);
            }
        } else if (4 == adapter.getInitStatus()) {
            TaskScheduler.runOnMainThread(() -> {
                retryAmazonInitDelayed(adapter, retryCount);
            }, 2000L);
        } else {
            TaskScheduler.runOnMainThread(() -> {
                failAmazonInit(adapter);
            }, 0L);
        }
    }

    /**
     * Posted to the main thread when init ran in the background but the load must start on the
     * main thread. It arms the same 20 s timeout.
     */
    private void startAmazonLoad(final MA2AmazonAdapter adapter) {
        adapter.loadAdWithAdapter();
        CountDownTimer timer = new CountDownTimer(20000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onAmazonAdapterLoadFailed(adapter, "load time out");
                adapterTimers.remove(adapter);
            }
        };
        timer.start();
        adapterTimers.put(adapter, timer);
    }

    /**
     * Raises the count by one and re-enters through the main thread, where tryInitAmazonAdapter
     * checks the ceiling of 20. Example: if init keeps returning 4, counts 0 to 20 try over about
     * 40 s and count 21 fails.
     */
    private void retryAmazonInit(final MA2AmazonAdapter adapter, final int retryCount) {
        loadAmazonAdapterDelayed(adapter, retryCount + 1);
    }

    private void failAmazonInit(MA2AmazonAdapter adapter) {
        onAmazonAdapterLoadFailed(adapter, "init failed");
    }

    /**
     * The maxAdapter timeout is 300000 ms (5 minutes), fifteen times the 20 s used for the other
     * stages. maxEventListener cancels it when the adapter reports.
     */
    private void startMaxLoadTimer(MA2MaxAdapter adapter) {
        adapter.loadAdWithAdapter();
        CountDownTimer timer = new CountDownTimer(300000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onMaxAdapterLoadFailed(adapter, "load timeout");
                adapterTimers.remove(adapter);
            }
        };
        timer.start();
        adapterTimers.put(adapter, timer);
    }

    /**
     * Same load and timer as startMaxLoadTimer. This one is posted to the main thread from
     * startMaxInitLoad.
     */
    private void startMaxLoadOnMain(MA2MaxAdapter adapter) {
        adapter.loadAdWithAdapter();
        CountDownTimer timer = new CountDownTimer(300000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onMaxAdapterLoadFailed(adapter, "load timeout");
                adapterTimers.remove(adapter);
            }
        };
        timer.start();
        adapterTimers.put(adapter, timer);
    }

    /**
     * The keyword from the first stage is carried unchanged through every retry.
     */
    private void retryMaxInit(final MA2MaxAdapter adapter, final Object keyword, final int retryCount) {
        loadMaxAdapterDelayed(adapter, keyword, retryCount + 1);
    }

    private void failMaxInit(final MA2MaxAdapter adapter) {
        onMaxAdapterLoadFailed(adapter, "init failed");
    }

    /**
     * Ends the maxAdapter stage. Through the loadEnd flag, only the first failure per adapter
     * counts, whether it comes from the timer, the callback or init. That call sets status 3,
     * queues the reports and hands the adapter's test priority to the config waterfall. A null
     * adapter queues the no-ad report and starts the config waterfall with an empty test priority.
     */
    public final void onMaxAdapterLoadFailed(MA2MaxAdapter adapter, String errMsg) {
        if (null != adapter) {
            if (!adapter.getLoadEnd()) {
                adapter.status = 3;
                adapter.setLoadEnd(true);
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskScheduler.instance.runInBackground(() -> {
                        reportLoadFailed(adapter, errMsg);
                    }, 0L);
                }

                TaskScheduler.instance.runInBackground(() -> {
                    reportMaxAdHash(adapter);
                }, 0L);

                loadWaterfallDelayed(adapter.getTestPriority());
                // Both values are kept for later reports: waterfallOrder goes with the show report
                // and lastErrorMessage with the config-error report.
                waterfallOrder = adapter.getWaterFallLoadedLineItemOrder();
                lastErrorMessage = errMsg;
            }
        } else {
            TaskScheduler.instance.runInBackground(() -> {
                reportNoAdAvailable();
            }, 0L);
            loadWaterfallDelayed("");
        }
    }

    /**
     * Ends the amazonAdapter stage on failure. The first call per adapter records
     * "network_message" in failureLog and starts the maxAdapter at retry 0 with no keyword. A null
     * adapter also starts the maxAdapter, so the round continues without the first stage.
     */
    public final void onAmazonAdapterLoadFailed(final MA2BaseAdapter adapter, String errMsg) {
        if (null != adapter) {
            if (!adapter.getLoadEnd()) {
                adapter.status = 3;
                adapter.setLoadEnd(true);
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskScheduler.instance.runInBackground(() -> {
                        reportLoadFinished(adapter, errMsg);
                    }, 0L);
                }
                loadMaxAdapterDelayed(maxAdapter, null, 0);
                failureLog.items.add(adapter.getAdNetwork() + "_" + errMsg);
            }
        } else {
            loadMaxAdapterDelayed(maxAdapter, null, 0);
        }
    }

    /**
     * On the first success of an MA2AmazonAdapter, starts the maxAdapter with its keyword. The
     * keyword is read as an argument before resetKeyWord runs, so the queued load keeps it. A
     * loaded adapter of another type is logged with status 2 but starts no maxAdapter load.
     */
    public final void onAmazonAdapterLoaded(final MA2BaseAdapter adapter) {
        if (null != adapter) {
            if (!adapter.getLoadEnd()) {
                adapter.status = 2;
                adapter.setLoadEnd(true);
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskScheduler.instance.runInBackground(() -> {
                        reportAdapterPrice(adapter);
                    }, 0L);
                }
                if (adapter instanceof MA2AmazonAdapter) {
                    loadMaxAdapterDelayed(maxAdapter, ((MA2AmazonAdapter) adapter).getKeyWord(), 0);
                    ((MA2AmazonAdapter) adapter).resetKeyWord();
                }
                failureLog.items.add(adapter.getAdNetwork() + "_" + "success");
            }
        } else {
            loadMaxAdapterDelayed(maxAdapter, null, 0);
        }
    }

    public final void setPlacement(String placement) {
        this.placementName = placement;
    }

    /**
     * Runs on the main thread at most once per loadWaterfall pass, and only if some entry could
     * not be built.
     */
    private void advanceSubclassState() {
        ((BannerControllerBase) this).checkLoadFinished();
    }

    /**
     * Moves JSON parsing and reflective construction onto a background task, away from the
     * caller's thread.
     */
    public final void loadWaterfallDelayed(String testPriority) {
        TaskScheduler.instance.runInBackground(() -> {
            loadWaterfall(testPriority);
        }, 0L);
    }

    /**
     * The config comes from a_2.rTtACiIo for this test priority and ad type. An empty config fails
     * the load only once, until loadEnded is reset for the next round.
     */
    private void loadWaterfall(String testPriority) {
        String json = a_2.rTtACiIo(testPriority, adType3);
        if (StringUtils.isEmpty(json)) {
            LogUtil.logErrorFormat("ma2", placementName, "inter test config error");
            if (!loadEnded) {
                loadEnded = true;
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.instance.runInBackground(() -> {
                        reportConfigError();
                    }, 0L);
                }
                markFailed(new AdError2(101, "status unknown error"));
            }
            return;
        }

        // Each array entry describes one adapter. Entries without a "class" key are skipped
        // without any report.
        List jsonAdapterDatas = JsonParser.parseArray(json).items;
        Iterator iterator = jsonAdapterDatas.iterator();
        boolean adapterFailed = false;
        while (iterator.hasNext()) {
            JsonMap adapterData = (JsonMap) iterator.next();
            if (adapterData.containsKey("class")) {
                try {
                    // The class must extend MA2BaseAdapter and declare a constructor taking
                    // (Activity, MA2AdapterInfo, AdEventCallback). Otherwise forName, asSubclass,
                    // getDeclaredConstructor or newInstance throws, and the entry counts as
                    // failed. Each adapter gets its own AdapterEventRelay, so its events reach
                    // onAdapterReady and onAdapterLoadFailed on the main thread.
                    Class<?> adapterClass = Class.forName(adapterData.getString("class"));
                    final MA2BaseAdapter adapter = adapterClass.asSubclass(MA2BaseAdapter.class).getDeclaredConstructor(Activity.class, MA2BaseAdapter.MA2AdapterInfo.class, AdEventCallback.class).newInstance(activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(adapterData), new AdapterEventRelay(this));
                    TaskScheduler.runOnMainThread(() -> {
                        setupAdapterLoad(adapter, testPriority);
                    }, 0L);
                } catch (Exception pe) {
                    // A failed entry does not stop the loop. The remaining entries still load, and
                    // the failure only triggers the single advanceSubclassState call after the
                    // loop.
                    adapterFailed = true;
                }
            }
        }

        if (adapterFailed) {
            TaskScheduler.runOnMainThread(() -> {
                advanceSubclassState();
            }, 0L);
        }
    }

    /**
     * Passes the subclass's ad size (-1 unless overridden) and the global test-mode flag to the
     * adapter before its first init attempt at retry 0.
     */
    private void setupAdapterLoad(final MA2BaseAdapter adapter, final String testPriority) {
        adapter.setAdSize(getAdWidth(), getAdHeight());
        if (AdAssetLoader.instance.testMode) {
            adapter.isOpenTestMode = true;
        }
        loadBaseAdapterDelayed(adapter, testPriority, 0);
    }

    /**
     * Every init attempt for a config adapter, retries included, enters tryInitBaseAdapter through
     * this post to the main thread, which is where the retry ceiling is checked.
     */
    public final void loadBaseAdapterDelayed(final MA2BaseAdapter adapter, final String testPriority, final int retryCount) {
        TaskScheduler.runOnMainThread(() -> {
            tryInitBaseAdapter(retryCount, adapter, testPriority);
        }, 0L);
    }

    /**
     * Retry after init status 4 in loadBaseAdapter; it re-enters through the main thread with the
     * count raised by one.
     */
    private void retryBaseLoad(final MA2BaseAdapter adapter, final String testPriority, final int retryCount) {
        loadBaseAdapterDelayed(adapter, testPriority, retryCount + 1);
    }

    /**
     * The same retry step for the main-thread init branch of tryInitBaseAdapter.
     */
    private void retryBaseInit(final MA2BaseAdapter adapter, final String testPriority, final int retryCount) {
        loadBaseAdapterDelayed(adapter, testPriority, retryCount + 1);
    }

    /**
     * Runs 1 s after a main-thread init ends with a status other than 2 or 4.
     */
    private void failBaseInit(final MA2BaseAdapter adapter) {
        onAdapterLoadFailed(adapter, "init failed");
    }

    /**
     * Runs 1 s after a background init ends with a status other than 2 or 4.
     */
    private void failBaseInitDelayed(MA2BaseAdapter adapter) {
        onAdapterLoadFailed(adapter, "init failed");
    }

    /**
     * Posted to the main thread by loadBaseAdapter when init ran in the background but the load
     * needs the main thread.
     */
    private void startBaseAdapterLoadOnMain(MA2BaseAdapter adapter) {
        adapter.loadAdWithAdapter();
        CountDownTimer timer = new CountDownTimer(20000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onAdapterLoadFailed(adapter, "load timeout");
                adapterTimers.remove(adapter);
            }
        };
        timer.start();
        adapterTimers.put(adapter, timer);
    }

    /**
     * Runs on a background task when init happened on the main thread but the load may run
     * elsewhere.
     */
    private void startBaseAdapterLoad(final MA2BaseAdapter adapter) {
        adapter.loadAdWithAdapter();
        CountDownTimer timer = new CountDownTimer(20000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onAdapterLoadFailed(adapter, "load timeout");
                adapterTimers.remove(adapter);
            }
        };
        timer.start();
        adapterTimers.put(adapter, timer);
    }

    /**
     * Entry point for the first stage, used by resetAndLoadMax with retry 0 and by every retry.
     */
    public final void loadAmazonAdapterDelayed(final MA2AmazonAdapter adapter, final int retryCount) {
        TaskScheduler.runOnMainThread(() -> {
            tryInitAmazonAdapter(retryCount, adapter);
        }, 0L);
    }

    /**
     * Main-thread step of the amazonAdapter stage with a fixed ceiling of 20: count 21 calls
     * initTimeOut and fails with "init time out". A null adapter fails at once with "null
     * adapter", which starts the maxAdapter stage. It differs from tryInitBaseAdapter in three
     * ways: a status other than 2 or 4 fails without delay, status is set only after init
     * succeeds, and no pendingAdapters entry is made.
     */
    private void tryInitAmazonAdapter(final int retryCount, MA2AmazonAdapter adapter) {
        if (retryCount > 20) {
            if (null != adapter) {
                adapter.initTimeOut();
            }
            onAmazonAdapterLoadFailed(adapter, "init time out");
        } else if (null != adapter) {
            if (adapter.isNeedMainThreadInit()) {
                adapter.checkAndInitSDK();
                if (2 == adapter.getInitStatus()) {
                    adapter.status = 1;
                    adapter.setLoadIndex(loadIndex);
                    adapter.setAdapterUUID(adType);
                    if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                        TaskScheduler.instance.runInBackground(() -> {
                            reportAmazonLoadStarted(adapter);
                        }, 0L);
                    }
                    if (adapter.isNeedMainThreadLoad()) {
                        adapter.loadAdWithAdapter();
                        CountDownTimer timer = new CountDownTimer(20000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                onAmazonAdapterLoadFailed(adapter, "load time out");
                                adapterTimers.remove(adapter);
                            }
                        };
                        timer.start();
                        adapterTimers.put(adapter, timer);
                    } else {
                        TaskScheduler.instance.runInBackground(() -> {
                            startAmazonLoadTimer(adapter);
                        }, 0L);
                    }
                } else if (4 == adapter.getInitStatus()) {
                    TaskScheduler.runOnMainThread(() -> {
                        retryAmazonInit(adapter, retryCount);
                    }, 2000L);
                } else {
                    onAmazonAdapterLoadFailed(adapter, "init failed");
                }
            } else {
                TaskScheduler.instance.runInBackground(() -> {
                    loadAmazonAdapter(adapter, retryCount);
                }, 0L);
            }
        } else {
            onAmazonAdapterLoadFailed(adapter, "null adapter");
        }
    }

    /**
     * Main-thread step of the maxAdapter stage, with the same ceiling of 20 as
     * tryInitAmazonAdapter. It applies the first stage's keyword through setKeyword before loading
     * and keeps it through every retry. Its load timers last 300 s.
     */
    private void tryInitMaxAdapter(final int retryCount, MA2MaxAdapter adapter, Object keyword) {
        if (retryCount > 20) {
            if (null != adapter) {
                adapter.initTimeOut();
            }
            onMaxAdapterLoadFailed(adapter, "init timeout");
        } else if (null != adapter) {
            if (adapter.isNeedMainThreadInit()) {
                adapter.checkAndInitSDK();
                if (2 == adapter.getInitStatus()) {
                    adapter.status = 1;
                    adapter.setKeyword(keyword);
                    adapter.setLoadIndex(loadIndex);
                    adapter.setAdapterUUID(adType);
                    if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                        TaskScheduler.instance.runInBackground(() -> {
                            reportMaxLoadStarted(adapter);
                        }, 0L);
                    }
                    if (adapter.isNeedMainThreadLoad()) {
                        adapter.loadAdWithAdapter();
                        CountDownTimer timer = new CountDownTimer(300000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                onMaxAdapterLoadFailed(adapter, "load timeout");
                                adapterTimers.remove(adapter);
                            }
                        };
                        timer.start();
                        adapterTimers.put(adapter, timer);
                    } else {
                        TaskScheduler.instance.runInBackground(() -> {
                            startMaxLoadTimer(adapter);
                        }, 0L);
                    }
                } else if (4 == adapter.getInitStatus()) {
                    TaskScheduler.runOnMainThread(() -> {
                        retryMaxInit(adapter, keyword, retryCount);
                    }, 2000L);
                } else {
                    onMaxAdapterLoadFailed(adapter, "init failed");
                }
            } else {
                TaskScheduler.instance.runInBackground(() -> {
                    startMaxInitLoad(adapter, keyword, adapter, retryCount);
                }, 0L);
            }
        } else {
            onMaxAdapterLoadFailed(adapter, "null adapter");
        }
    }

    /**
     * Called with retry 0 by both first-stage result handlers, and with a raised count by the
     * retries.
     */
    public final void loadMaxAdapterDelayed(final MA2MaxAdapter adapter, final Object keyword, final int retryCount) {
        TaskScheduler.runOnMainThread(() -> {
            tryInitMaxAdapter(retryCount, adapter, keyword);
        }, 0L);
    }

    /**
     * Background load start for a maxAdapter-free path: the amazonAdapter initialized on the main
     * thread but may load off it. It uses the same 20 s timeout.
     */
    private void startAmazonLoadTimer(MA2AmazonAdapter adapter) {
        adapter.loadAdWithAdapter();
        CountDownTimer timer = new CountDownTimer(20000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onAmazonAdapterLoadFailed(adapter, "load time out");
                adapterTimers.remove(adapter);
            }
        };
        timer.start();
        adapterTimers.put(adapter, timer);
    }

    private void retryAmazonInitDelayed(MA2AmazonAdapter adapter, int retryCount) {
        loadAmazonAdapterDelayed(adapter, retryCount + 1);
    }

    /**
     * Background init-and-load for the maxAdapter. The only call site passes the same object as
     * adapter and initAdapter, so the status 4 check reads the same init status as the status 2
     * check. Any other status fails on the main thread with "init failed".
     */
    private void startMaxInitLoad(final MA2MaxAdapter adapter, final Object keyword, final MA2MaxAdapter initAdapter, final int retryCount) {
        adapter.checkAndInitSDK();
        if (2 == adapter.getInitStatus()) {
            adapter.status = 1;
            adapter.setKeyword(keyword);
            adapter.setLoadIndex(loadIndex);
            adapter.setAdapterUUID(adType);
            if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                TaskScheduler.instance.runInBackground(() -> {
                    reportMaxLoadStart(adapter);
                }, 0L);
            }
            if (adapter.isNeedMainThreadLoad()) {
                TaskScheduler.runOnMainThread(() -> {
                    startMaxLoadOnMain(adapter);
                }, 0L);
            } else {
                adapter.loadAdWithAdapter();
                CountDownTimer timer = new CountDownTimer(300000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        onMaxAdapterLoadFailed(adapter, "load timeout");
                        adapterTimers.remove(adapter);
                    }
                };
                timer.start();
                adapterTimers.put(adapter, timer);
            }
        } else if (4 == initAdapter.getInitStatus()) {
            TaskScheduler.runOnMainThread(() -> {
                retryMaxLoadDelayed(adapter, keyword, retryCount);
            }, 2000L);
        } else {
            TaskScheduler.runOnMainThread(() -> {
                failMaxInit(adapter);
            }, 0L);
        }
    }

    private void retryMaxLoadDelayed(final MA2MaxAdapter adapter, final Object keyword, final int retryCount) {
        loadMaxAdapterDelayed(adapter, keyword, retryCount + 1);
    }

    /**
     * Starts a round without the first two stages. It clears the same per-round state as
     * resetAndLoadMax, raises the load index, and goes straight to the config waterfall with an
     * empty test priority. createAdapters is not called, so amazonAdapter and maxAdapter stay null
     * for this round.
     */
    private void resetAndLoadEmpty() {
        loadEnded = false;
        amazonAdapter = null;
        maxAdapter = null;
        waterfallOrder = -1;
        revenueStep = 0;
        failureLog.items.clear();
        lastErrorMessage = "";
        successLog.items.clear();
        ((BannerControllerBase) this).loadIndex++;
        loadWaterfallDelayed("");
    }

    /**
     * The default size of -1 in both directions is what setupAdapterLoad passes to setAdSize
     * unless a subclass overrides these.
     */
    public float getAdHeight() {
        return -1.0F;
    }

    public float getAdWidth() {
        return -1.0F;
    }

    /**
     * Runs on the main thread through scheduleNextLoad. checkAvailability can abort first, and
     * then the waterfall step decides whether to return early or start a round. A round gets a
     * fresh random UUID in adType and adUnitId, which is stamped on each adapter and carried by
     * the reports. The reset and load work then moves to a background task.
     */
    private void loadNextAdapter() {
        AdError2 error = checkAvailability();
        if (null != error) {
            TaskScheduler.runOnMainThread(() -> {
                notifyLoadListener(error);
            }, 0L);
            return;
        }

        switch (getWaterfallStep()) {
            case 0:
            case 3:
            case 5:
                failedCount = 0;
                state = LOADING;
                break;
            // Marks the loader as loading and clears loadEnded, but starts no round.
            case 1:
                failedCount = 0;
                state = LOADING;
                loadEnded = false;
                return;
            // An ad that is already ready is reported as loaded instead of being loaded again.
            case 2:
                failedCount = 0;
                if (isReady()) {
                    state = LOADED;
                    markLoaded();
                    return;
                } else {
                    state = LOADING;
                    break;
                }
            // Example: consecutive step-4 calls raise failedCount to 1, 2, 3 and so on, and only
            // the fifth sends the top-activity report. A round starts only when the Application is
            // a WfApp whose game activity is on top. If the activity is gone, the Application is
            // of another type, or the game is not on top, the call ends as SHOWING through
            // markShowing.
            case 4: {
                failedCount++;
                boolean gameTop = false;
                Activity currentActivity = activityRef.get();
                if (currentActivity != null) {
                    Application app = currentActivity.getApplication();
                    if (app instanceof WfApp) {
                        if (((WfApp) app).isGameActivityTop()) {
                            state = LOADING;
                            gameTop = true;
                        }
                        if (5 == failedCount && MJSDK.getIsUseAdHealth()) {
                            TaskScheduler.instance.runInBackground(() -> {
                                reportTopActivity(app);
                            }, 0L);
                        }
                        if (gameTop) {
                            break;
                        }
                    }
                }

                state = SHOWING;
                markShowing();
                return;
            }
            // Ends the round with the same error the empty-config path uses. Setting loadEnded
            // keeps that path from failing the round a second time.
            case 6:
                failedCount = 0;
                loadEnded = true;
                markFailed(new AdError2(101, "status unknown error"));
                return;
            default:
                failedCount = 0;
                break;
        }

        // loadTimeMillis, inherited, and loadStartTime start together. reportAdShow measures the
        // elapsed time from loadStartTime.
        loadTimeMillis = System.currentTimeMillis();
        loadStartTime = loadTimeMillis;
        adType = UUID.randomUUID().toString();
        adUnitId = adType;

        if (adType3 == 1) {
            AdLog.log(new StringBuilder("load banner "));
        } else if (adType3 == 2) {
            AdLog.log(new StringBuilder("load inter "));
        } else if (adType3 == 3) {
            AdLog.log(new StringBuilder("load rv "));
        }

        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.instance.runInBackground(() -> {
                reportLoadStart();
            }, 0L);
        }

        TaskScheduler.instance.runInBackground(() -> {
            reportAdRequest();
        }, 0L);

        // Once the rounds started (loadIndex) reach maxLoadAttempts the round goes straight to the
        // config waterfall; below it, the round starts with the Amazon bidder. With the default of
        // Integer.MAX_VALUE a short counter can never reach it.
        if (loadIndex >= maxLoadAttempts) {
            TaskScheduler.instance.runInBackground(() -> {
                resetAndLoadEmpty();
            }, 0L);
        } else {
            TaskScheduler.instance.runInBackground(() -> {
                resetAndLoadMax();
            }, 0L);
        }
    }

    /**
     * Public entry for a new load. Posting to the main thread means the step checks and state
     * changes in loadNextAdapter run there, whatever thread the caller is on.
     */
    public final void scheduleNextLoad() {
        TaskScheduler.runOnMainThread(() -> {
            loadNextAdapter();
        }, 0L);
    }

    /**
     * Reads the listener once into a local, so the null check and the call see the same object.
     */
    private void notifyLoadListener(AdError2 error) {
        AdListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdLoadFailed(adId, error);
        }
    }

    /**
     * Falls back to "unknown" when there is no current adapter or its network name is blank.
     */
    public final String getAdNetworkName() {
        if (null != currentAdapter) {
            String network = currentAdapter.getAdNetwork();
            if (!StringUtils.isBlank(network)) {
                return network;
            }
        }
        return "unknown";
    }

    /**
     * Falls back to "unknown" when there is no current adapter or its id is blank.
     */
    public final String getAdapterId() {
        if (null != currentAdapter) {
            String id = currentAdapter.getID();
            if (!StringUtils.isBlank(id)) {
                return id;
            }
        }
        return "unknown";
    }

    // Waits for the adapter's post priority, retrying up to five times, before reporting the show.
    public final void scheduleAdapterResult(final MA2BaseAdapter adapter, final short count, final short delay) {
        // Counting from 0, a post priority still at -1 is checked again after delay ms, up to
        // count 4; at count 5 the show is reported anyway. Example: a delay of 1000 allows five
        // waits, about 5 s, before reporting. A null adapter is reported at once.
        if (count >= 5 || null == adapter) {
            reportShowSuccess(adapter);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(AdWaterfallLoader.this);
            }
        } else {
            if (-1 == adapter.getPostPriority()) {
                TaskScheduler.runOnMainThread(() -> {
                    scheduleAdapterResult(adapter, (short) (count + 1), delay);
                }, delay);
            } else {
                reportShowSuccess(adapter);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(AdWaterfallLoader.this);
                }
            }
        }
    }

    /**
     * The breadcrumb depends on adType3: 2 and 3 log an inter or rv message, with the adapter's
     * ADT appended when there is an adapter. Banners log no breadcrumb, but the health report is
     * queued for every format.
     */
    public final void reportShowSuccess(MA2BaseAdapter adapter) {
        if (adType3 == 2) {
            if (null != adapter) {
                e_2.logEmbraceBreadcrumb("show inter success:" + adapter.getADT());
            } else {
                e_2.logEmbraceBreadcrumb("show inter success");
            }
        } else if (adType3 == 3) {
            if (null != adapter) {
                e_2.logEmbraceBreadcrumb("show rv success:" + adapter.getADT());
            } else {
                e_2.logEmbraceBreadcrumb("show rv success");
            }
        }

        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.instance.runInBackground(() -> {
                reportAdShow(adapter);
            }, 0L);
        }
    }

    /**
     * Uses the post priority when it is positive, otherwise the priority, and divides by one
     * million. Example: a post priority of 2500000 gives 2.5, and a post priority of -1 with a
     * priority of 800000 gives 0.8. With no current adapter the result is 0.
     */
    public final double getAdPriceValue() {
        double price = 0;
        if (null != currentAdapter) {
            int postPriority = currentAdapter.getPostPriority();

            if (postPriority > 0) {
                price = postPriority;
            } else {
                price = currentAdapter.getPriority();
            }
            price /= 1e6;
        }
        return price;
    }

    // Banners with a revenue callback skip the first notice and handle only the second one.
    public final void handleRevenueCallback(MA2BaseAdapter adapter) {
        boolean process;
        short delay;
        // Example for a banner with a revenue callback: the first notice sets revenueStep to 1 and
        // is dropped, and the second sets it to 2 and is reported with 200 ms re-checks. Later
        // notices are dropped until the next round resets revenueStep. Every other case reports
        // each notice, with 1000 ms re-checks.
        if (1 == adType3 && adapter.hasRevenueCallback()) {
            delay = 200;
            if (0 == revenueStep) {
                revenueStep = 1;
                process = false;
            } else if (1 == revenueStep) {
                revenueStep = 2;
                process = true;
            } else {
                process = false;
            }
        } else {
            process = true;
            delay = 1000;
        }

        if (process) {
            scheduleAdapterResult(adapter, (short) 0, delay);
        }
    }

    // Starts a new round with the Amazon bidder before the MAX waterfall.
    private void resetAndLoadMax() {
        // The per-round fields are cleared before createAdapters runs. Clearing the two logs also
        // empties loadStats and sessionState, which are the same objects.
        loadEnded = false;
        amazonAdapter = null;
        maxAdapter = null;
        waterfallOrder = -1;
        revenueStep = 0;
        failureLog.items.clear();
        lastErrorMessage = "";
        successLog.items.clear();
        createAdapters();
        ((BannerControllerBase) this).loadIndex++;
        // Test mode is applied before the first load is queued, so the amazonAdapter starts with
        // it. A null amazonAdapter skips this and is handed on, which leads straight to the
        // maxAdapter stage.
        if (AdAssetLoader.instance.testMode && amazonAdapter != null) {
            amazonAdapter.isOpenTestMode = true;
        }
        loadAmazonAdapterDelayed(amazonAdapter, 0);
    }

    /**
     * Queued when the maxAdapter stage ends without an adapter. It passes 0 where reportMaxAdHash
     * passes the adapter's hash code.
     */
    private void reportNoAdAvailable() {
        a_2.sdLdRse(adType3, false, 0);
    }

    /**
     * Sets revenueListener, the receiver of onAdRevenuePaid, not the inherited listener that gets
     * load failures.
     */
    public final void setLoadListener(AdEventListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Callback given to every config-waterfall adapter built in loadWaterfall. Each event is
     * posted to the main thread before it touches the loader, so subclass hooks and timer
     * bookkeeping run there whatever thread the adapter calls from. The relay holds a strong
     * reference to its loader for as long as the adapter holds the relay.
     */
    public static final class AdapterEventRelay implements AdEventCallback {
        public final AdWaterfallLoader loader;

        public AdapterEventRelay(AdWaterfallLoader loader) {
            this.loader = loader;
        }

        @Override
        public final void onLoadFailed(MA2BaseAdapter adapter, String message) {
            TaskScheduler.runOnMainThread(() -> {
                onAdapterLoadFailed(adapter, message);
            }, 0L);
        }

        @Override
        public final void onLoaded(MA2BaseAdapter adapter) {
            TaskScheduler.runOnMainThread(() -> {
                onAdapterReady(adapter);
            }, 0L);
        }

        @Override
        public final void onClosed(MA2BaseAdapter adapter) {
            TaskScheduler.runOnMainThread(() -> {
                onAdapterClosed();
            }, 0L);
        }

        @Override
        public final void onRevenue(MA2BaseAdapter adapter) {
            TaskScheduler.runOnMainThread(() -> {
                onAdapterRevenue(adapter);
            }, 0L);
        }

        @Override
        public final void onDismissed(MA2BaseAdapter adapter) {
            TaskScheduler.runOnMainThread(() -> {
                onAdapterDismissed(adapter);
            }, 0L);
        }

        /**
         * onDisplayed forwards to onAdapterShown and notifyClicked.
         */
        @Override
        public final void onDisplayed(MA2BaseAdapter adapter) {
            TaskScheduler.runOnMainThread(() -> {
                onAdapterDisplayed(adapter);
            }, 0L);
        }

        @Override
        public final void onShowStart(MA2BaseAdapter adapter) {
            TaskScheduler.runOnMainThread(() -> {
                onAdapterShowStart(adapter);
            }, 0L);
        }

        @Override
        public final void onShowFailed(MA2BaseAdapter adapter, String message) {
            TaskScheduler.runOnMainThread(() -> {
                onAdapterError(adapter, message);
            }, 0L);
        }

        @Override
        public final void onEnd() {
            TaskScheduler.runOnMainThread(() -> {
                onAdapterEnd();
            }, 0L);
        }

        private void onAdapterShowStart(MA2BaseAdapter adapter) {
            this.loader.onAdapterShowStart();
            this.loader.markShowing();
        }

        /**
         * The subclass runs before the timer is cancelled. If the timer already fired, no map
         * entry is left and only the subclass call has an effect.
         */
        private void onAdapterReady(MA2BaseAdapter adapter) {
            this.loader.onAdapterReady(adapter);

            CountDownTimer timer = (CountDownTimer) this.loader.adapterTimers.get(adapter);
            if (timer != null) {
                timer.cancel();
                this.loader.adapterTimers.remove(adapter);
            }
        }

        private void onAdapterClosed() {
            this.loader.markClosed();
        }

        private void onAdapterEnd() {
            this.loader.markPlaying();
        }

        /**
         * Same order as onAdapterReady: the subclass call comes first, then the timer is cancelled
         * and removed.
         */
        private void onAdapterLoadFailed(MA2BaseAdapter adapter, String message) {
            this.loader.onAdapterLoadFailed(adapter, message);

            CountDownTimer timer = (CountDownTimer) this.loader.adapterTimers.get(adapter);
            if (timer != null) {
                timer.cancel();
                this.loader.adapterTimers.remove(adapter);
            }
        }

        /**
         * Unlike maxEventListener, this does not reset the adapter's status. It only calls the
         * hook and raises error code 101 with the message.
         */
        private void onAdapterError(MA2BaseAdapter adapter, String message) {
            this.loader.onAdapterError(adapter, message);
            this.loader.markError(new AdError2(101, message));
        }

        private void onAdapterDisplayed(MA2BaseAdapter adapter) {
            this.loader.onAdapterShown(adapter);
            this.loader.notifyClicked();
        }

        /**
         * Follows maxEventListener.onDismissed, except that the passed adapter's status is left
         * unchanged.
         */
        private void onAdapterDismissed(MA2BaseAdapter adapter) {
            this.loader.onAdapterDestroyed(adapter);
            MA2BaseAdapter current = this.loader.currentAdapter;
            if (null != current) {
                current.onDestroy();
            }
            this.loader.currentAdapter = null;
            this.loader.markIdle();
        }

        /**
         * Revenue from config-waterfall adapters goes through the same banner filter as the
         * maxAdapter's.
         */
        private void onAdapterRevenue(MA2BaseAdapter adapter) {
            this.loader.handleRevenueCallback(adapter);
        }
    }

    private void reportMaxAdHash(MA2MaxAdapter adapter) {
        a_2.sdLdRse(adType3, false, adapter.getMaxAdHashCode());
    }

    /**
     * The keyword price comes from the amazonAdapter field, not from the adapter passed in, and is
     * "" when that field is null.
     */
    private void reportAdapterPrice(MA2BaseAdapter adapter) {
        final String keyword = null != amazonAdapter ? amazonAdapter.getKeyWordPrice() : "";
        a_2.aHlLILSc(adType, adType3, adapter.getADT(), adapter.getPriority(), adId, adapter.getLoadLatencyMs(), keyword);
    }

    /**
     * Sends 0 in the priority position, as do the amazonAdapter and maxAdapter load-start reports.
     * The config-adapter load-start reports send the adapter's priority there instead.
     */
    private void reportLoadFailed(MA2MaxAdapter adapter, String errMsg) {
        a_2.aHlLILFl(adType, adType3, adapter.getADT(), 0, adId, errMsg, adapter.getLoadLatencyMs());
    }

    private void reportMaxLoadStarted(MA2MaxAdapter adapter) {
        a_2.aHlLILRt(adType, adType3, adapter.getADT(), 0, adId);
    }

    private void reportLoadFinished(MA2BaseAdapter adapter, String errMsg) {
        a_2.aHlLILFl(adType, adType3, adapter.getADT(), 0, adId, errMsg, adapter.getLoadLatencyMs());
    }

    private void reportBaseLoadStarted(MA2BaseAdapter adapter) {
        a_2.aHlLILRt(adType, adType3, adapter.getADT(), adapter.getPriority(), adId);
    }

    private void reportBaseInitLoadStarted(MA2BaseAdapter adapter) {
        a_2.aHlLILRt(adType, adType3, adapter.getADT(), adapter.getPriority(), adId);
    }

    private void reportAmazonLoadStart(MA2AmazonAdapter adapter) {
        a_2.aHlLILRt(adType, adType3, adapter.getADT(), 0, adId);
    }

    private void reportAmazonLoadStarted(MA2AmazonAdapter adapter) {
        a_2.aHlLILRt(adType, adType3, adapter.getADT(), 0, adId);
    }

    private void reportMaxLoadStart(MA2MaxAdapter adapter) {
        a_2.aHlLILRt(adType, adType3, adapter.getADT(), 0, adId);
    }

    private void reportConfigError() {
        // Sends the serialized failureLog and the last maxAdapter error together with the elapsed
        // time.
        a_2.aHlLFl(adType, adType3, adId, "test config error", getElapsedTime(), failureLog.toJsonString(), lastErrorMessage, "config error");
    }

    private void reportTopActivity(Application application) {
        WfApp app = (WfApp) application;
        // Joins the top activity name and the launcher activity name with "_".
        String activity = app.getTopActivityName() + "_" + app.getManifestLauncherActivity();
        a_2.aHlJFTEe("nocl", adId, adType3, activity);
    }

    private void reportAdRequest() {
        a_2.aLdRt(adType3);
    }

    private void reportLoadStart() {
        a_2.aHlLRt(adType, adType3, adId);
    }

    private void reportAdShow(MA2BaseAdapter adapter) {
        if (null != adapter) {
            String test = "";
            if (adapter instanceof MA2MaxAdapter) {
                test = ((MA2MaxAdapter) adapter).getMaxTestName();
            }

            // Milliseconds since loadStartTime, cast to int, or -1 before any round has started.
            int elapsedTime = 0L != loadStartTime ? (int) (System.currentTimeMillis() - loadStartTime) : -1;

            // The price comes from currentAdapter through getAdPriceValue, not from the adapter
            // passed in. The test name is non-empty only for an MA2MaxAdapter.
            a_2.aHlSwSc(adType, adType3,
                    adapter.getADT(), adapter.getPriority(), adId,
                    placementName, getAdPriceValue(),
                    adapter.getCreativeID(), adapter.getMaxAdReviewCreativeID(),
                    test,
                    waterfallOrder, elapsedTime);
        }
    }
}
