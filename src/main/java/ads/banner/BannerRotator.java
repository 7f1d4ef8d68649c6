/*
 * Rotates banner ads between two controllers that share one container view. Each refresh shows
 * whichever controller is ready, then preloads the other one. Controller callbacks arrive in
 * adListener, which updates the failure streak and the preload cursor, queues the next preload and
 * arms the refresh timer; revenue events pass through viewListener. Public request methods queue
 * the private work on TaskScheduler. visible, refreshArmed and refreshPending together decide
 * whether a swap happens now or waits until resume.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.MA2BannerViewKeepOne;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.max.MA2MaxBannerViewManager;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;
import events.AdData;
import events.AdEventListener;

import util.StringUtils;
import util.TaskScheduler;

public final class BannerRotator {
    /**
     * Holds the two BannerAdController instances built in the constructor, in slot-tag order "0"
     * and "1", so a parsed tag is also a list index. destroy empties it, after which requestScroll
     * and preloadCurrent return at once.
     */
    public ArrayList adViews = new ArrayList();
    /**
     * Default refresh interval in seconds. scheduleRefresh uses it only when refreshDelay is zero,
     * and swaps it for 64 when c_2.iNCn() returns zero or less.
     */
    public short refreshSeconds = 15;
    /**
     * Set when a load succeeds or the timer fires while hidden with no timer armed, so resume can
     * show an ad and restart the timer.
     */
    public boolean refreshPending;
    /**
     * True from scheduleRefresh until onRefreshTimer runs. While armed, a fresh load waits for the
     * timer instead of swapping at once, and load failures are not forwarded to listener.
     */
    public boolean refreshArmed;
    public AdListener2 listener;
    public AdEventListener revenueListener;
    public boolean visible = true;
    public final String unitId;
    /**
     * Seconds taken from getPriceForLevel of the last controller that gave a view. When non-zero
     * it overrides refreshSeconds, so 7.5 gives a 7500 ms timer.
     */
    public float refreshDelay = 0f;
    public final MA2BannerViewKeepOne container;
    /**
     * Controller the next preload targets; preloadCurrent wraps it back to 0 once it reaches the
     * list size.
     */
    public int nextIndex = 0;
    /**
     * Index of the controller on screen, or -1 before the first banner is shown.
     */
    public int shownIndex = -1;
    /// 连续加载失败的次数
    public int attemptCount = 0;
    /**
     * Passed to takeBannerView in a one-element array, so the callee can hand back a new value.
     */
    public short slotIndex = 0;
    public String scene;
    public AdListener2 adListener = new AdListener2() {
        @Override
        public final void onAdLoaded(AdBase adBase) {
            // A success ends the failure streak, so a later failure retries after retryDelays[0],
            // which is 100 ms.
            BannerRotator.this.attemptCount = 0;
            // Moves the cursor to the other controller and queues its preload; 1 becomes 2, which
            // preloadCurrent wraps to 0.
            BannerRotator.this.nextIndex++;
            BannerRotator.this.schedulePreload();

            if (BannerRotator.this.visible) {
                // With no timer armed, the new ad is shown at once; otherwise it waits for the
                // armed timer to call requestNextAd.
                if (!BannerRotator.this.refreshArmed) {
                    BannerRotator.this.requestNextAd();
                }
                // Has no effect while a timer is already armed, because scheduleRefresh returns
                // early.
                BannerRotator.this.requestRefresh(BannerRotator.this.refreshDelay);
            } else {
                if (!BannerRotator.this.refreshArmed) {
                    // Hidden with no timer armed: resume will show an ad and restart the timer.
                    BannerRotator.this.refreshPending = true;
                }
            }
        }

        @Override
        public final void onAdDisplayed(AdBase adBase) {
            if (null != BannerRotator.this.listener) {
                BannerRotator.this.listener.onAdDisplayed(adBase);
            }
        }

        @Override
        public final void onAdLoadFailed(String id, AdError2 adError) {
            // A longer streak picks a longer entry from retryDelays.
            BannerRotator.this.attemptCount++;
            if (BannerRotator.this.visible) {
                if (!BannerRotator.this.refreshArmed) {
                    if (null != BannerRotator.this.listener) {
                        BannerRotator.this.listener.onAdLoadFailed(id, new AdError2(101, "load banner failed"));
                    }
                }
                BannerRotator.this.requestRefresh(BannerRotator.this.refreshDelay);
            }
            // The retry preload is queued whether or not the rotator is visible; only the refresh
            // timer depends on visibility.
            TaskScheduler.schedule(() -> {
                scheduleRetry();
            }, BannerRotator.this.getRetryDelay());
        }

        private void scheduleRetry() {
            BannerRotator.this.schedulePreload();
        }

        @Override
        public final void onAdRequestFailed(AdBase adBase) {
            // Rewinds the cursor to the failed controller's slot so the retry preloads that same
            // controller instead of moving on. Tags set by the constructor are "0" and "1", which
            // Integer.parseInt accepts.
            if (adBase instanceof BannerAdController) {
                BannerAdController bannerAdController = (BannerAdController) adBase;
                if (!StringUtils.isEmpty(bannerAdController.slotTag)) {
                    BannerRotator.this.nextIndex = Integer.parseInt(bannerAdController.slotTag);
                }

            }

            BannerRotator.this.attemptCount++;
            if (BannerRotator.this.visible) {
                if (!BannerRotator.this.refreshArmed) {
                    if (null != BannerRotator.this.listener) {
                        BannerRotator.this.listener.onAdRequestFailed(adBase);
                    }
                }
                BannerRotator.this.requestRefresh(BannerRotator.this.refreshDelay);
            }
            TaskScheduler.schedule(() -> {
                BannerRotator.this.schedulePreload();
            }, BannerRotator.this.getRetryDelay());
        }

        @Override
        public final void onAdClicked(AdBase adBase) {
            if (MJSDK.getIsUseAdHealth()) {
                // The bounds check keeps the lookup inside adViews after destroy has emptied it.
                // The report is posted to run after this callback returns.
                if (-1 != BannerRotator.this.shownIndex &&
                        BannerRotator.this.shownIndex < BannerRotator.this.adViews.size()) {
                    BannerAdController adViewItem = (BannerAdController) BannerRotator.this.adViews.get(BannerRotator.this.shownIndex);
                    TaskScheduler.INSTANCE.post(() -> {
                        reportAdHealth(adViewItem);
                    }, 0L);
                }
            }

            if (null != BannerRotator.this.listener) {
                BannerRotator.this.listener.onAdClicked(adBase);
            }
        }

        // Skipped when the shown controller has no current adapter. Otherwise it passes the
        // controller's ad types, id and price, the adapter's details, and the scene.
        private void reportAdHealth(BannerAdController adViewItem) {
            MA2BaseAdapter adapter = adViewItem.currentAdapter;
            if (null != adapter) {
                a_2.aHlSwCi(adViewItem.adType, adViewItem.adType3,
                        adapter.getADT(), adapter.getPriority(), adViewItem.adId, BannerRotator.this.scene, adViewItem.getAdPriceValue(),
                        adapter.getCreativeID(), adapter.getMaxAdReviewCreativeID());
            }
        }

        @Override
        public final void onAdDisplayFailed(AdBase adBase, AdError2 adError) {
            if (null != BannerRotator.this.listener) {
                BannerRotator.this.listener.onAdDisplayFailed(adBase, adError);
            }
        }

        @Override
        public final void onAdExpanded(AdBase adBase) {
            if (null != BannerRotator.this.listener) {
                BannerRotator.this.listener.onAdExpanded(adBase);
            }
        }

        @Override
        public final void onAdCollapsed(AdBase adBase) {
            if (null != BannerRotator.this.listener) {
                BannerRotator.this.listener.onAdCollapsed(adBase);
            }
        }
    };

    /**
     * Forwards paid-revenue events from every controller to revenueListener, if one is set.
     */
    public AdEventListener viewListener = new AdEventListener() {
        @Override
        public final void onAdRevenuePaid(AdData ad) {
            if (null != BannerRotator.this.revenueListener) {
                BannerRotator.this.revenueListener.onAdRevenuePaid(ad);
            }
        }
    };

    // 根据连续失败次数选择重试延迟（毫秒）
    private int getRetryDelay() {
        // When c_2.iNCn() returns zero or less, the last entry is always used (64000 ms).
        // Otherwise attemptCount picks the entry: 3 gives index 2, which is 4000 ms; 9 clamps to
        // index 6, which is 64000 ms; 0 clamps to index 0, which is 100 ms.
        if (c_2.iNCn() <= 0) {
            return (Integer) retryDelays.get(retryDelays.size() - 1);
        } else {
            int idx = this.attemptCount - 1;
            if (idx >= retryDelays.size()) {
                idx = retryDelays.size() - 1;
            }
            if (idx < 0) {
                idx = 0;
            }
            return (Integer) retryDelays.get(idx);
        }
    }

    /**
     * Retry backoff in milliseconds, filled in the constructor; Arrays.asList gives a fixed-size
     * list.
     */
    public final List retryDelays;

    public BannerRotator(String unitId, Activity activity, MA2BannerViewKeepOne bannerView) {
        this.retryDelays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);

        this.unitId = unitId;
        this.container = bannerView;
        // The manager is told to expect two banners, matching the two controllers the loop
        // creates.
        MA2MaxBannerViewManager.getInstance().setBannerCount((short) 2);

        for (int i = 0; i < 2; ++i) {
            BannerAdController ad = new BannerAdController(unitId, activity, bannerView);
            ad.setListener(adListener);
            ad.setLoadListener(viewListener);
            ad.setSlotTag(Short.toString((short) i));
            adViews.add(ad);
        }
    }

    /**
     * Picks a ready controller, starting after the shown one and wrapping around, and swaps its
     * view into the container.
     */
    private void requestScroll() {

        if (this.adViews.isEmpty()) {
            return;
        }

        // shownIndex -1 gives index 0 and start 0; shownIndex 0 gives index 1 and start 0;
        // shownIndex 1 gives index 0 and start 1.
        int index = this.shownIndex + 1;
        if ((this.shownIndex + 1) >= this.adViews.size()) {
            index = 0;
        }
        if (-1 == this.shownIndex) {
            index = 0;
        }
        int startIndex = this.shownIndex;
        if (-1 == this.shownIndex) {
            startIndex = 0;
        }

        boolean isSucc = false;
        BannerAdController availableAd = null;
        View bannerView = null;

        // 尝试index
        if (index == startIndex) {
            availableAd = (BannerAdController) this.adViews.get(index);
            isSucc = availableAd.isReady();
            if (isSucc) {
                short res[] = new short[]{this.slotIndex};
                bannerView = availableAd.takeBannerView(res);

                if (bannerView != null) {
                    // getPriceForLevel reads slotIndex before it is overwritten with the value
                    // takeBannerView returns.
                    this.refreshDelay = availableAd.getPriceForLevel(this.slotIndex);
                }

                this.slotIndex = res[0];
            } else {
                index++;
                if (index >= this.adViews.size()) {
                    index = 0;
                }
            }
        }


        // 尝试后续位置
        int i = index;
        // Walks forward with wraparound and stops on reaching startIndex, so each other controller
        // is tried once.
        while (!isSucc && i != startIndex) {
            availableAd = (BannerAdController) this.adViews.get(i);
            isSucc = availableAd.isReady();
            if (isSucc) {
                index = i;
                short res[] = new short[]{this.slotIndex};
                bannerView = availableAd.takeBannerView(res);

                if (bannerView != null) {
                    this.refreshDelay = availableAd.getPriceForLevel(this.slotIndex);
                }

                this.slotIndex = res[0];
                break;
            } else {
                i++;
                if (i >= this.adViews.size()) {
                    i = 0;
                }
            }
        }

        // 都没有可用的，再尝试起始位置
        if (!isSucc) {
            index = i;
            availableAd = (BannerAdController) this.adViews.get(index);
            isSucc = availableAd.isReady();
            if (isSucc) {
                short res[] = new short[]{this.slotIndex};
                bannerView = availableAd.takeBannerView(res);

                if (bannerView != null) {
                    this.refreshDelay = availableAd.getPriceForLevel(this.slotIndex);
                }

                this.slotIndex = res[0];
            }
        }

        // 处理展示
        if (null != bannerView) {
            if (MJSDK.getIsUseAdHealth()) {
                BannerAdController finalAvailableAd = availableAd;
                TaskScheduler.INSTANCE.post(() -> {
                    this.reportImpression(finalAvailableAd);
                }, 0L);
            }

            this.shownIndex = index;
            // Clearing the container first keeps one banner attached at a time.
            this.container.removeAllViews();
            e_2.logEmbraceBreadcrumb("remove view:" + MJSDK.gtAMy());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Pins the banner to the bottom or top edge depending on a_2.getInstance().isBrBtm(),
            // always centred horizontally.
            if (a_2.getInstance().isBrBtm()) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            }
            this.container.addView(bannerView, layoutParams);
            MA2BaseAdapter adapter = availableAd.currentAdapter;
            if (null != adapter) {
                availableAd.handleRevenueCallback(adapter);
            }
            if (null != this.listener) {
                this.listener.onAdLoaded(availableAd);
            }
            // After a swap, the next controller starts preloading for the following refresh.
            schedulePreload();
        } else {
            // This failure goes to listener even while a timer is armed, unlike the load failures
            // in adListener.
            if (null != this.listener) {
                this.listener.onAdLoadFailed(this.unitId, new AdError2(101, "load banner failed"));
            }
        }
    }

    private void reportImpression(BannerAdController controller) {
        MA2BaseAdapter adapter = controller.currentAdapter;
        if (null != adapter) {
            // loadStartTime is reset to the time of this report before it is sent.
            controller.loadStartTime = System.currentTimeMillis();
            a_2.aHlSwRt(controller.adType, controller.adType3,
                    adapter.getADT(), adapter.getPriority(), controller.adId, this.scene,
                    adapter.getCreativeID(), adapter.getMaxAdReviewCreativeID());
        }
    }

    public final void requestNextAd() {
        // Queues the swap on TaskScheduler with no delay, so it runs after the caller returns.
        TaskScheduler.schedule(() -> this.requestScroll(), 0L);
    }

    public final void schedulePreload() {
        TaskScheduler.INSTANCE.post(() -> {
            this.preloadIfReady();
        }, 0L);
    }

    private void preloadIfReady() {
        // Preloading goes ahead only when a_2.ccANLa(1) returns true.
        if (a_2.ccANLa(1)) {
            TaskScheduler.schedule(() -> this.preloadCurrent(), 0L);
        }
    }

    private void preloadCurrent() {
        if (this.adViews.isEmpty()) {
            return;
        }
        if (this.nextIndex >= this.adViews.size()) {
            this.nextIndex = 0;
        }
        BannerAdController nextViewItem = (BannerAdController) this.adViews.get(this.nextIndex);
        int stepID = nextViewItem.getWaterfallStep();
        // Controllers at waterfall steps 1, 2 or 6 get no new load, and the controller on screen
        // is never reloaded here.
        if (stepID != 1 && stepID != 2 && stepID != 6) {
            if (this.nextIndex == this.shownIndex) {
                return;
            }
            nextViewItem.scheduleNextLoad();
        }
    }

    public final void requestDestroy() {
        TaskScheduler.schedule(() -> this.destroy(), 0L);
    }

    /**
     * Listeners are dropped first so that callbacks arriving during teardown are not forwarded.
     * The rotator then counts as hidden, so an armed refresh timer arms no other, and each
     * controller's shown and loaded adapters are destroyed.
     */
    private void destroy() {
        this.listener = null;
        this.revenueListener = null;
        this.visible = false;
        // Adapters are destroyed before the list and container are cleared, so each controller is
        // still reachable while its adapters are torn down.
        for (BannerAdController controller : (ArrayList<BannerAdController>) this.adViews) {
            for (MA2BaseAdapter adapter : new MA2BaseAdapter[]{controller.currentAdapter, controller.topAdapter, controller.maxAdapter}) {
                if (adapter != null) {
                    adapter.destroyBannerView();
                    adapter.onDestroy();
                }
            }
        }
        this.adViews.clear();
        this.container.removeAllViews();
    }

    public final void requestRefresh(float delay) {
        // The delay is in seconds; zero means scheduleRefresh falls back to refreshSeconds.
        TaskScheduler.schedule(() -> this.scheduleRefresh(delay), 0L);
    }

    /**
     * Clearing refreshArmed first lets the following requestRefresh arm a new timer; otherwise
     * scheduleRefresh would return early.
     */
    private void onRefreshTimer() {
        this.refreshArmed = false;
        if (this.visible) {
            requestNextAd();
            requestRefresh(this.refreshDelay);
        } else {
            this.refreshPending = true;
        }
    }

    /**
     * At most one refresh timer is armed at a time, guarded by refreshArmed, and none is armed while
     * hidden.
     */
    private void scheduleRefresh(float customInterval) {
        if (this.refreshArmed) {
            return;
        }
        if (!this.visible) {
            return;
        }
        this.refreshArmed = true;
        int delay = this.refreshSeconds;
        if (c_2.iNCn() <= 0) {
            delay = 64;
        }
        // With refreshDelay 0 and refreshSeconds 15 this is 15000 ms; when c_2.iNCn() returns zero
        // or less it is 64000 ms; a custom 2.5 gives 2500 ms.
        long delayMillis = delay * 1000;
        if (0.0f != customInterval) {
            delayMillis = (long) (1000.0f * customInterval);
        }
        TaskScheduler.schedule(() -> this.onRefreshTimer(), delayMillis);
    }

    public final void setScene(String scene) {
        // scene is stored at once for health reports, but reaches the controllers only when the
        // queued applyScene runs.
        this.scene = scene;
        TaskScheduler.schedule(() -> this.applyScene(scene), 0L);
    }

    private void applyScene(String scene) {
        Iterator<BannerAdController> iterator = adViews.iterator();
        while (iterator.hasNext()) {
            iterator.next().setPlacement(scene);
        }
    }

    public final void requestResume() {
        TaskScheduler.schedule(() -> this.resume(), 0L);
    }

    private void resume() {
        // A pending refresh shows an ad at once and restarts the timer; otherwise an armed timer
        // carries on as scheduled.
        this.visible = true;
        if (this.refreshPending) {
            this.refreshPending = false;
            requestNextAd();
            requestRefresh(this.refreshDelay);
        }
    }

    public final void requestPause() {
        TaskScheduler.schedule(() -> this.pause(), 0L);
    }

    private void pause() {
        // Only clears visible; an armed timer still fires, then sets refreshPending instead of
        // swapping.
        this.visible = false;
    }
}
