/*
 * Wraps one AppLovin MAX banner view and translates its callbacks into the state changes of the
 * shared banner base class. The constructor builds the view first and then attaches the ad and
 * revenue listeners, so every later method works on the same already-configured view. A preloaded
 * response moves through loadState values 1, 2 and 3: 1 when stored, 2 when injected into the
 * view, and 3 when a load succeeds after injection. Load and display outcomes update the loaded
 * flag and the base-class marks. Reporting work is posted to TaskScheduler rather than run inside
 * the callback.
 */
package ads.max.banner;

import json.JsonMap;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapter;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;
import com.safedk.android.internal.special.SpecialsBridge;

import ads.AdError2;

import adhealth.AdHealthParamsFactory;

import sql.render.MessageBuilder;

import util.TaskScheduler;

/**
 * AppLovin MAX 横幅广告实现。
 *
 * <h3>预加载支持</h3>
 * 预加载得到的竞价结果以 amazon_ad_response 本地参数注入 MaxAdView。
 *
 * <h3>自适应 Banner</h3>
 * <ul>
 *   <li>a_2.getInstance().gctmWhPx() != 0：以 MaxAdFormat.BANNER 创建广告位，并通过 localExtraParameter 传入 adaptive_banner_width</li>
 *   <li>a_2.getInstance().gctmWhPx() == 0：使用默认构造创建广告位</li>
 * </ul>
 * 两种情况均设置 adaptive_banner=true。
 */
public final class MaxBannerAd extends BannerAdBase {

    /**
     * Answer returned by isReady(); onAdLoaded sets it true and onAdLoadFailed sets it false, and
     * nothing here clears it on hide or display failure.
     */
    public boolean loaded = false;
    /**
     * Wall-clock milliseconds of the last successful load, set only in reportLoaded; 0 means no
     * load has been recorded, which makes later elapsed values -1.
     */
    public long lastLoadTime = 0L;

    /**
     * 创建 MAX 横幅广告实例（{@code adUnitId} / {@code activity}）。
     *
     * @param adUnitId 广告单元 ID。
     */
    public MaxBannerAd(String adUnitId, Activity activity) {
        // createAdView has to be static because it runs as a super() argument, before any instance
        // state exists.
        super(adUnitId, activity, createAdView(adUnitId, activity));
        // Runs after super so the view field can be read; if that view is null, setupListeners
        // configures nothing and no callbacks will ever arrive.
        setupListeners();
    }

    /**
     * Picks the constructor from the same width value that setupListeners later reads, so a
     * non-zero width gets both the explicit BANNER format and the matching adaptive_banner_width
     * parameter.
     */
    public static MaxAdView createAdView(String adUnitId, Activity activity) {
        if (a_2.getInstance().gctmWhPx() != 0) {
            return new MaxAdView(adUnitId, MaxAdFormat.BANNER, activity);
        }
        return new MaxAdView(adUnitId, activity);
    }

    @Override
    public final void destroyView(View v) {
        // Tears the view down through SpecialsBridge rather than calling destroy on the MaxAdView
        // directly; the cast assumes the caller passes this class's MaxAdView.
        SpecialsBridge.maxAdViewDestroy((MaxAdView) v);
    }

    // ==================== 预加载回调 ====================

    /**
     * {@inheritDoc}
     * <p>补充：若 MaxAdView 已就绪，立即将广告注入。</p>
     */
    @Override
    public final void setAd(Object ad) {
        // The base call runs first; injection happens only if a pending response is left
        // afterwards and the view exists, so a setAd before the view is ready leaves the response
        // for loadAd.
        super.setAd(ad);
        if (view != null && pendingAd != null) {
            ((MaxAdView)view).setLocalExtraParameter("amazon_ad_response", pendingAd);
            pendingAd = null;
            // Marks the response as injected so onAdLoaded can recognise the load that consumes
            // it.
            loadState = 2;
        }
    }

    /**
     * Only stores the response at state 1; nothing is injected until loadAd or setAd sees it with
     * a view present.
     */
    @Override
    public final void setLoadedAd(Object ad) {
        pendingAd = ad;
        loadState = 1;
    }

    @Override
    public final void loadAd() {
        // Example: setLoadedAd(r) gives pendingAd=r, loadState=1; loadAd injects r and moves to 2;
        // onAdLoaded then clears it and moves to 3.
        if (view != null) {
            if (pendingAd != null) {
                ((MaxAdView)view).setLocalExtraParameter("amazon_ad_response", pendingAd);
                pendingAd = null;
                loadState = 2;
            }
            // Captured as a final local so the posted Runnable can call loadAd on it later, after
            // this method has returned.
            final MaxAdView v = ((MaxAdView)view);
            TaskScheduler.getInstance().post(new Runnable() {
                public final void run() {
                    // a_2.sMMNUKW(1) is called right before each actual load, inside the same
                    // posted task.
                    a_2.sMMNUKW(1);
                    v.loadAd();
                }
            });
        } else {
            // With no view there is nothing to load, so the request fails at once with code 102
            // and no listener callback will follow.
            markFailed(new AdError2(102, "null MaxAdView"));
        }
    }

    /** 设 allow_pause_auto_refresh_immediately=false 后调用 MaxAdView.startAutoRefresh()。 */
    @Override
    public final void resume() {
        // The cast of a null view yields null, so the null check after it is what guards a
        // destroyed or never-created view.
        final MaxAdView v = ((MaxAdView)view);
        if (v != null) {
            v.setExtraParameter("allow_pause_auto_refresh_immediately", "false");
            v.startAutoRefresh();
        }
    }

    /** 设 allow_pause_auto_refresh_immediately=true 后调用 MaxAdView.stopAutoRefresh()。 */
    @Override
    public final void pause() {
        final MaxAdView v = ((MaxAdView)view);
        if (v != null) {
            v.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            v.stopAutoRefresh();
        }
    }
    // ==================== 广告特化 ====================

    public final void setupListeners() {
        // All listener setup is skipped when the view is null, leaving the ad with no load or
        // revenue callbacks.
        final MaxAdView adView = (MaxAdView)view;
        if (adView != null) {
            adView.setExtraParameter("adaptive_banner", "true");
            final MaxBannerAd self = MaxBannerAd.this;
            int adWidth = a_2.getInstance().gctmWhPx();
            if (adWidth != 0) {
                adView.setLocalExtraParameter("adaptive_banner_width", adWidth);
            }
            // Custom data is read once at setup; later changes to its source do not reach this
            // view.
            adView.setCustomData(a_2.gMxCsDa());
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public final void onAdClicked(MaxAd ad) {
                    // Revenue is turned into micro units by truncation, e.g. 0.0025 gives 2500;
                    // the Java cast saturates at Integer.MAX_VALUE for revenue above about
                    // 2147.48.
                    int value = (int) (ad.getRevenue() * 1e6);
                    JsonMap asy = AdHealthParamsFactory.create("applovinmax","parent");
                    asy.put(getAdId(),"parentid");
                    asy.put(ad.getNetworkName(),"name");
                    asy.put(ad.getNetworkPlacement(),"placement");
                    if(MJSDK.getIsUseAdHealth()){
                        // A negative revenue is passed as 0.0 in the revenue argument, while value
                        // above still carries the truncated raw amount.
                        a_2.aHlSwCi("",1,asy.toString(), value, getAdId(), placement, ad.getRevenue() > 0.0 ? ad.getRevenue() : 0.0, ad.getCreativeId(), ad.getAdReviewCreativeId());
                    }
                    notifyAdClicked(self);
                }

                @Override
                public final void onAdCollapsed(MaxAd ad) {
                }

                @Override
                public final void onAdDisplayFailed(final MaxAd ad, final MaxError err) {
                    // The report is posted, while the notification below runs within this
                    // callback.
                    TaskScheduler.getInstance().post(new Runnable(){
                        @Override
                        public void run() {
                            reportDisplayFailed(ad,err);
                        }
                    });
                    // A real MaxError keeps its own code and message; a null error is reported to
                    // listeners as code 101.
                    if(err != null){
                        notifyDisplayFailed(self,  new AdError2(err.getCode(), err.getMessage()));
                    }else{
                        notifyDisplayFailedUnknown(self, new AdError2(101, "unknown error, MaxError null"));
                    }
                }

                @Override
                public final void onAdDisplayed(MaxAd ad) {
                    // Display and hide move the base class between its showing and idle marks;
                    // expand and collapse are ignored.
                    self.markShowing();
                }

                @Override
                public final void onAdExpanded(MaxAd ad) {
                }

                @Override
                public final void onAdHidden(MaxAd ad) {
                    self.markIdle();
                }

                @Override
                public final void onAdLoadFailed(String adUnitId, final MaxError err) {
                    // Cleared first so isReady() is already false while failure listeners run.
                    loaded =false;
                    TaskScheduler.getInstance().post(new Runnable(){
                        @Override
                        public void run() {
                            // a_2.aLdRt(1) is posted on both the failure path and the success
                            // path.
                            a_2.aLdRt(1);
                        }
                    });

                    // Both branches log a breadcrumb and, with ad health enabled, post a report;
                    // they differ only in whether the MaxError's code and message are available.
                    if(err != null){
                        e_2.logEmbraceBreadcrumb(MessageBuilder.of("load banner failed, will load next,").append(err.getMessage()).append(" ").append(MJSDK.gtAMy()).toString());
                        if(MJSDK.getIsUseAdHealth()){
                            TaskScheduler.getInstance().post(new Runnable(){
                                @Override
                                public void run() {
                                    reportLoadFailed(err);
                                }
                            });
                        }
                        notifyLoadFailed(self, new AdError2(err.getCode(), err.getMessage()));
                    }else{
                        e_2.logEmbraceBreadcrumb(MessageBuilder.of("load banner failed, will load next,unknown error ").append(MJSDK.gtAMy()).toString());
                        if(MJSDK.getIsUseAdHealth()){
                            TaskScheduler.getInstance().post(new Runnable(){
                                @Override
                                public void run() {
                                    reportUnknownLoadFailed();
                                }
                            });
                        }
                        notifyLoadFailedUnknown(self, new AdError2(101, "unknown error, MaxError null"));
                    }

                }

                private void reportLoadFailed(MaxError err){
                    JsonMap jsonObject = new JsonMap();
                    // put takes the value first and the key second, as in every put on JsonMap in
                    // this class.
                    jsonObject.put(err.getCode(),"code");
                    jsonObject.put(err.getMessage(),"msg") ;
                    a_2.aHlLFl("",1,getAdId(), err.getMessage(),getElapsedTime(),"",jsonObject.toString(),"");
                    JsonMap asy = AdHealthParamsFactory.create("applovinmax","parent");
                    asy.put(getAdId(),"parentid");
                    // Waterfall details and latency are read from the MaxError through
                    // MA2MaxAdapter.
                    a_2.aHlMxLFl("",1,asy.toString(),getAdId(),MA2MaxAdapter.getMaxWaterFall(err),MA2MaxAdapter.getWaterFallLatencyMs(err));
                }

                private void reportUnknownLoadFailed(){
                    JsonMap jsonObject = new JsonMap();
                    // Without a MaxError the report uses code -9999, while listeners receive code
                    // 101 for the same case.
                    jsonObject.map.put("code", -9999);
                    jsonObject.map.put("msg", "unknown error, MaxError null");
                    a_2.aHlLFl("",1, adId,"unknown error, MaxError null" ,getElapsedTime(),"",jsonObject.toJson(),"");
                }

                private void reportDisplayFailed(MaxAd ad,MaxError err){
                    JsonMap asy = AdHealthParamsFactory.create("applovinmax","parent");
                    asy.put(getAdId(),"parentid");
                    asy.put(ad.getNetworkName(),"name");
                    asy.put(ad.getNetworkPlacement(),"placement");
                    if(MJSDK.getIsUseAdHealth()){
                        // Milliseconds since the last recorded load, or -1 when none was recorded;
                        // e.g. a load at t=1000 and a failure at t=4500 give 3500, and the int
                        // cast wraps if the gap exceeds about 24 days.
                        int loadElapsed = 0 != getLastLoadTime(self)? (int) (System.currentTimeMillis() - getLastLoadTime(self)) : -1;
                        JsonMap method = new JsonMap();
                        if(err != null){
                            method.put(err.getCode(),"code") ;
                            method.put(err.getMessage(),"msg") ;
                        }else{
                            // Same -9999 placeholder as reportUnknownLoadFailed, so a null error
                            // is reported the same way on the load and display paths.
                            method.put(-9999,"code") ;
                            method.put("unknown error, MaxError null","msg") ;
                        }
                        a_2.aHlSwFl("", 1, asy.toString(), getAdId(), placement,loadElapsed,method.toString());
                    }
                }

                @Override
                public final void onAdLoaded(final MaxAd ad) {
                    // Set before the preload state change and before markLoaded(), so isReady()
                    // is already true when listeners are told.
                    loaded = true;
                    // 预加载结果已注入时，加载成功后清除并推进状态。
                    if (2 == loadState) {
                        // Only state 2 means the injected response was consumed by this load; a
                        // response still at state 1 is kept for the next loadAd.
                        pendingAd = null;
                        loadState = 3;
                    }
                    e_2.logEmbraceBreadcrumb(MessageBuilder.of("load banner success, will load next ").append(MJSDK.gtAMy()).toString());
                    if(MJSDK.getIsUseAdHealth()){
                        // Each report is posted with zero delay, so all three run after this
                        // callback, while markLoaded below runs within it.
                        TaskScheduler.DEFAULT.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                reportLoaded(ad);
                            }
                        },0);
                    }
                    TaskScheduler.DEFAULT.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // getWaterfall() can be null, in which case an empty test name is
                            // sent.
                            String testName = ad.getWaterfall() != null ? ad.getWaterfall().getTestName() : "";
                            a_2.aHlMxLScTest(1,ad.getAdUnitId(),testName);
                        }
                    },0);

                    TaskScheduler.DEFAULT.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            a_2.aLdRt(1);
                        }
                    },0);
                    // Called last, after loaded and the preload state are updated, so base-class
                    // listeners see a consistent ready state.
                    self.markLoaded();
                }

                private void reportLoaded(MaxAd ad){
                    JsonMap asy = AdHealthParamsFactory.create("applovinmax","parent");
                    asy.put(getAdId(),"parentid");
                    asy.put(ad.getNetworkName(),"name");
                    asy.put(ad.getNetworkPlacement(),"placement");
                    String testName = ad.getWaterfall() != null ? ad.getWaterfall().getTestName() : "";
                    a_2.aHlMxLSc("",1,asy.toString(),getAdId(),MA2MaxAdapter.getMaxWaterFall(ad),MA2MaxAdapter.getWaterFallLatencyMs(ad),ad.getAdUnitId(),testName);
                    int value = (int) (ad.getRevenue() * 1e6);
                    String creativeId = ad.getCreativeId();
                    // The load timestamp is set here, inside the ad-health-only report, so with ad
                    // health disabled lastLoadTime stays 0 and later elapsed values are -1.
                    setLastLoadTime(self, System.currentTimeMillis());
                    a_2.aHlLSc("",1,asy.toString(),getAdId(),false,getElapsedTime(), MA2MaxAdapter.getWaterFallLoadedLineItemOrder(ad),"","","");
                    a_2.aHlSwRt("",1,asy.toString(),value, getAdId(), placement,creativeId, ad.getAdReviewCreativeId());
                }
            });

            adView.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public final void onAdRevenuePaid(final MaxAd ad) {
                    // A null ad is dropped here, so reportRevenue can call ad methods without
                    // checks.
                    if(ad != null){
                        TaskScheduler.DEFAULT.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                reportRevenue(ad);
                            }
                        },0);
                    }

                }

                private void reportRevenue(MaxAd ad){
                    int value = (int) (ad.getRevenue() * 1e6);
                    JsonMap asy = AdHealthParamsFactory.create("applovinmax","parent");
                    asy.put(getAdId(),"parentid");
                    asy.put(ad.getNetworkName(),"name");
                    asy.put(ad.getNetworkPlacement(),"placement");
                    if(MJSDK.getIsUseAdHealth()){
                        String testName = ad.getWaterfall() != null ? ad.getWaterfall().getTestName() : "";
                        // Same elapsed rule as on display failure: time since the last recorded
                        // load, or -1.
                        int loadElapsed = 0 != getLastLoadTime(self)? (int) (System.currentTimeMillis() - getLastLoadTime(self)) : -1;

                        a_2.aHlSwSc("",1,asy.toString(),value, getAdId(), placement, ad.getRevenue() > 0.0 ? ad.getRevenue() : 0.0, ad.getCreativeId(), ad.getAdReviewCreativeId(),testName,MA2MaxAdapter.getWaterFallLoadedLineItemOrder(ad),loadElapsed);
                    }

                    JsonMap jsonObject = new JsonMap();
                    // Any exception while filling the map is swallowed, and whatever was added
                    // before it is still passed to ckSdRi.
                    try {
                        jsonObject.put("banner", "adunit_format");
                        jsonObject.put(ad.getRevenue() > 0.0 ? ad.getRevenue() : 0.0, "publisher_revenue");
                        jsonObject.put(ad.getNetworkName(), "network_name");
                        jsonObject.put(ad.getAdUnitId(), "adunit_id");
                        jsonObject.put(c_2.getCny(), "country");
                        jsonObject.put(ad.getAdUnitId(), "adgroup_id");
                    } catch (Exception e) {
                    }
                    // This summary is sent for every paid impression, whether or not ad health is
                    // on and whatever the converted revenue is.
                    a_2.getInstance().ckSdRi(jsonObject.toString(), 3);

                    // Only a positive converted amount is forwarded to the three tracking paths
                    // below; zero or negative values skip all of them.
                    float convertedRevenue = a_2.iCSAInEt(ad.getRevenue());
                    if (convertedRevenue > 0.0F) {
                        if(a_2.iFiAIpSVD()){
                            JsonMap firebaseEventParams = new JsonMap();
                            try {
                                firebaseEventParams.put("appLovin", "ad_platform");
                                firebaseEventParams.put(ad.getNetworkName(), "ad_source");
                                firebaseEventParams.put(ad.getFormat().getLabel(), "ad_format");
                                firebaseEventParams.put(ad.getAdUnitId(), "ad_unit_name");
                                // Uses the converted value, not the raw revenue, together with a
                                // fixed USD currency.
                                firebaseEventParams.put(convertedRevenue, "value");
                                firebaseEventParams.put("USD", "currency");
                                e_2.fiE("ad_impression", firebaseEventParams.toString());
                            } catch (Exception e) {
                            }
                        }
                        if(a_2.iFoAIpSVD()){
                            e_2.fEAIsn(convertedRevenue);
                        }
                        //  Tenjin
                        if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                            JsonMap dataJson = new JsonMap();
                            dataJson.put(h_2.getNCMx(), "country");
                            dataJson.put(ad.getAdUnitId(), "ad_unit_id");
                            dataJson.put(ad.getFormat().getLabel(), "format");
                            dataJson.put(ad.getPlacement(), "placement");
                            dataJson.put(ad.getNetworkPlacement(), "network_placement");
                            dataJson.put(ad.getNetworkName(), "network_name");
                            dataJson.put(ad.getRevenuePrecision(), "revenue_precision");
                            dataJson.put(convertedRevenue, "revenue");
                            dataJson.put(convertedRevenue, "publisher_revenue_decimal");
                            // Micro units are computed in float arithmetic from the converted
                            // value, e.g. 0.0012 gives about 1200.0.
                            dataJson.put(1000000 * convertedRevenue, "publisher_revenue_micro");
                            dataJson.put("USD", "ad_revenue_currency");
                            dataJson.put(ad.getCreativeId(), "creative_id");
                            e_2.tjAIiEe(dataJson.toString());
                        }
                    }

                    // The external callback is invoked whenever it is set, independent of the
                    // revenue gate above.
                    if (MJSDK.callbackExt != null) {
                        JsonMap json = new JsonMap();
                        json.put(c_2.getCny(), "country");
                        json.put(ad.getAdUnitId(), "adunit");
                        json.put(ad.getFormat().getLabel(), "adtype");
                        json.put(ad.getNetworkPlacement(), "placement");
                        // Per-impression revenue times 1000, sent as a string, e.g. 0.002 gives
                        // "2.0".
                        json.put(String.valueOf(ad.getRevenue() * 1000), "ecpm");
                        MJSDK.callbackExt.onAdShown(json.toString());
                    }

                }
            });
        }
    }

    @Override
    public final boolean isReady() {
        // Reflects only the last load outcome, not whether the banner is currently displayed.
        return loaded;
    }

    // ==================== 供匿名监听器调用的静态辅助方法 ====================

    public static void notifyAdClicked(MaxBannerAd b) { b.notifyClicked(); }
    /**
     * Static helpers let the anonymous listeners reach the base-class methods and fields through
     * the captured self reference; load failures map to markFailed and display failures map to
     * markError.
     */
    public static void setLastLoadTime(MaxBannerAd b, long t) { b.lastLoadTime = t; }
    public static void notifyLoadFailed(MaxBannerAd b, AdError2 e) { b.markFailed(e); }
    public static void setLoaded(MaxBannerAd b, boolean v) { b.loaded = v; }
    public static long getLastLoadTime(MaxBannerAd b) { return b.lastLoadTime; }
    public static void notifyLoadFailedUnknown(MaxBannerAd b, AdError2 e) { b.markFailed(e); }
    public static void notifyDisplayFailed(MaxBannerAd b, AdError2 e) { b.markError(e); }
    public static void notifyDisplayFailedUnknown(MaxBannerAd b, AdError2 e) { b.markError(e); }

}
