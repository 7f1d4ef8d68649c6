/*
 * Hosts an interscroller ad inside a RecyclerView row and controls how the list scrolls around it.
 * bindInterscroller fetches the ad from the AdHost and adds a scroll listener that learns the
 * row's adapter position. It then sizes the ad view to the screen width and the list height and
 * puts it into the row. An ad that is not yet playing is stopped, and a viewability listener
 * limits fling speed once it shows. A playing ad is revealed by scrolling to its row and locking
 * touch scrolling, with a dwell timer and progress bar running before the list is released. The
 * revealed and bound flags, adPosition, dwellTimer and visiblePercent are shared between these
 * callbacks.
 */
package com.calsavex.ads.containers;

import ad.html.AdContainerHost;
import ad.provider.AdHost;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.InterScrollListener;

public class InterscrollerContainer {
    private View adView;
    private Context context;
    private AdHost adHost;
    private AdContainerHost ad;
    private String adUnitId;
    private boolean revealed;
    private boolean bound;
    private int requestedHeight;
    private Integer adPosition;
    private CountDownTimer dwellTimer;
    private RecyclerView.OnScrollListener scrollListener;
    private int dwell = 0;
    //Used to detect if ad in viewport for interscroller ads. 0 means that ad not in viewport
    private int visiblePercent = 0;
    public InterscrollerContainer(Context context, AdHost adHost, String adUnitId, Integer adPosition) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adHost = adHost;
        this.adPosition = adPosition;
        bound = false;
    }

    /**
     * Leaves the ad unmuted and unpaused; runs when the dwell ends, when the ad becomes viewable,
     * or when there is no dwell.
     */
    private void disableAdControls() {
        ad.setMuted(false);
        ad.setPaused(false);
    }

    /**
     * Starts viewability tracking, then fires the impression after half the duration, capped at
     * two seconds, using integer division. A 10-second ad waits min(5, 2) = 2 s, while a 1-second
     * ad gives 1 / 2 = 0 and is counted at once. The viewability cycle is 2000 ms when
     * getContentUrl returns "video" and 1000 ms otherwise.
     */
    private void startCountdown(int adDuration) {
        ((BaseAd) ad).trackViewability(ad.getViewabilityMeasurer(), ((BaseAd) ad).getContentUrl().equals("video") ? 2000 : 1000);
        final int displayTime = Math.min(adDuration / 2, 2);

        if (displayTime <= 0) {
            ((BaseAd) ad).trackImpression();
            return;
        }

        CountDownTimer triggerImpressionTimer = new CountDownTimer(displayTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                ((BaseAd) ad).trackImpression();
                ad.setMuted(false);
                cancel();
            }
        };
        triggerImpressionTimer.start();
    }

    /**
     * Skipped once the ad reports it has been shown, so a shown ad gets no further position
     * tracking.
     */
    private void addScrollListener(ViewGroup adViewContainer, RecyclerView recyclerView) {
        if (((BaseAd) ad).isShown()) {
            return;
        }

        // A bind before the reveal replaces the listener of the last bind rather than adding one
        // more. With a known position the listener can be attached straight away; otherwise it is
        // found from the first scroll.
        recyclerView.removeOnScrollListener(scrollListener);
        if (adPosition != null) {
            recyclerView.addOnScrollListener(scrollListener = new InterScrollListener(adPosition, dwell, ad));
        } else {
            recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        // Walks up from the ad's row container until the parent is the
                        // RecyclerView, so child ends as the list's direct child, whose layout
                        // position is the ad's position. A null parent at any level means the row
                        // is detached, and that scroll is ignored.
                        ViewGroup parent = (ViewGroup) adViewContainer.getParent();

                        if (parent == null) {
                            return;
                        }

                        ViewGroup child = adViewContainer;
                        while (!(parent  instanceof RecyclerView)) {
                            child = parent;

                            if (parent == null) {
                                return;
                            }

                            parent = (ViewGroup) parent.getParent();
                        }
                        int position = recyclerView.getChildLayoutPosition(child);
                        if (position != RecyclerView.NO_POSITION) {
                            // Once the position is known, this temporary listener removes itself
                            // and hands over to an InterScrollListener. The walk therefore runs
                            // only until the first scroll that finds the row.
                            if (adPosition == null) {
                                adPosition = position;
                                recyclerView.removeOnScrollListener(this);
                                recyclerView.addOnScrollListener(scrollListener = new InterScrollListener(adPosition, dwell, ad));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure drops the listener for good, so adPosition stays null and
                        // the reveal condition, which needs it, is never met.
                        recyclerView.removeOnScrollListener(this);
                        Log.i("InterscrollerContainer", "Cannot get ad position, dwell and reveal options not available for Interscroller ad.");
                    }
                }
            });
        }
    }

    /**
     * adViewportVelocity is the highest fling speed allowed while the ad is in view; zero or
     * negative disables the limit. On the first report of any visible part, the list's scroll is
     * stopped and replaced by a fixed downward fling of 1000. The fling listener is also installed
     * then, only once.
     */
    private void watchViewability(RecyclerView recyclerView, int adViewportVelocity) {
        if (adViewportVelocity <= 0) {
            return;
        }

        ad.getViewabilityMeasurer().addListener(new ViewabilityMeasurer.ViewabilityListener() {
            boolean started = false;
            @Override
            public void onViewabilityChanged(int percentage, ViewabilityMeasurer.POSISTION location) {
                visiblePercent = percentage;
                if (percentage > 0 && !started) {
                    recyclerView.stopScroll();
                    recyclerView.fling(0, 1000);
                    started = true;
                    recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                        @Override
                        public boolean onFling(int velocityX, int velocityY) {
                            if (visiblePercent > 0 && ViewabilityMeasurer.isOnScreen(adView)) {
                                // Faster flings are replaced by one at the limit in the same
                                // direction: a fling of -5000 against a limit of 1200 becomes
                                // -1200. Returning true tells the RecyclerView that the fling was
                                // handled.
                                if (Math.abs(velocityY) > adViewportVelocity) {
                                    recyclerView.fling(velocityX, Math.abs(adViewportVelocity) * (int) Math.signum(velocityY));
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        });


    }

    public static RelativeLayout createLayout(Context context) {
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(viewParams);
        return container;
    }

    /**
     * Requires the AdHost to know its parent RecyclerView already; otherwise binding is refused
     * with an exception.
     */
    public void bind(ViewGroup view) throws DioSdkException {
        if (adHost.getParentRecyclerView() == null) {
            throw new DioSdkException("Set parent RecyclerView before binding Interscroller");
        }
        bindInterscroller(view, adHost.getParentRecyclerView());
    }
    /**
     * May be called again for a recycled row until bound is set. bound becomes true only inside
     * the reveal callback, so until then each call fetches the ad again and rebuilds the row.
     */
    public void bindInterscroller(ViewGroup view, ViewGroup recyclerView) {

        if (bound) return;
        try {
            this.ad = (AdContainerHost) adHost.getAdUnit(adUnitId).getAdContent().getAd();
        } catch (DioSdkException e) {
            Log.i("com.calsavex.ads.ads", e.getLocalizedMessage());
        }

        if (ad == null || !ad.canShow(recyclerView.getContext())) return;

        RecyclerView recyclerViewWithAds = ((RecyclerView)recyclerView);

        addScrollListener(view, recyclerViewWithAds);

        // A zero requestedHeight makes the ad take the full height of the list, in pixels.
        int adHeight = requestedHeight == 0 ? recyclerView.getHeight() : requestedHeight;
        try {
            if (!ad.isFullscreen()) {
                ad.attach(context);
                ad.seekTo(adHeight);
            }

            adView = ad.getView();
        } catch (AdViewException e) {
            Log.e(this.getClass().getSimpleName(), "Player is not defined");
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
        }


        // Without a view nothing is shown, although the scroll listener added above stays
        // attached.
        if (adView == null) return;

        int adWidth = Controller.getInstance().deviceInfo.getScreenWidth();
        ViewGroup.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                adWidth, adHeight
        );

        adView.setLayoutParams(adViewLayoutParams);

        ViewGroup adViewParent = (ViewGroup) adView.getParent();
        if (adViewParent != null) {
            adViewParent.removeView(adView);
        }

        if (view.getChildCount() > 0) {
            view.removeAllViews();
        }
        view.addView(adView, 0);
        // A non-playing ad that has not been revealed is stopped. If it was already shown, any
        // fling limit is removed; otherwise ad.getPosition() becomes the fling limit through
        // watchViewability.
        if (!ad.isPlaying()) {
            if (!revealed) {
                ad.stop();

                if (((BaseAd) ad).isShown()) {
                    recyclerViewWithAds.setOnFlingListener(null);
                } else {
                    watchViewability(recyclerViewWithAds, ad.getPosition());
                }
            }
        } else {
            revealed = true;
            ad.getViewabilityMeasurer().addListener(new ViewabilityMeasurer.ViewabilityListener() {
                @Override
                public void onViewabilityChanged(int percentage, ViewabilityMeasurer.POSISTION location) {
                    // The reveal starts when the ad is fully visible or its bottom is in view, it
                    // is playing, the row position is known and revealed is set. revealed is
                    // cleared at the end, so later visibility changes do nothing.
                    if ((percentage >= 100 || location == ViewabilityMeasurer.POSISTION.BOTTOM_IS_VISIBLE) &&
                            ad.isPlaying() && revealed && adPosition != null) {

                        RecyclerView.SimpleOnItemTouchListener itemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
                            @Override
                            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                                // During the reveal every touch snaps the list back to the ad's
                                // row, and move events are consumed so the user cannot scroll
                                // away.
                                rv.scrollToPosition(adPosition);
                                return e.getAction() == MotionEvent.ACTION_MOVE;
                            }
                        };

                        recyclerViewWithAds.smoothScrollToPosition(adPosition);
                        recyclerViewWithAds.addOnItemTouchListener(itemTouchListener);

                        if (ad.getDuration() > 0) {
                            startCountdown(ad.getDuration());
                            final ProgressBar progress = ad.getProgressBar();
                            progress.setVisibility(View.VISIBLE);
                            // Progress is counted in milliseconds: a 5-second ad gives a maximum
                            // of 5000. Each 10 ms tick sets progress to the elapsed time, 5000
                            // minus the remaining milliseconds.
                            progress.setMax(ad.getDuration() * 1000);

                            dwellTimer = new CountDownTimer(ad.getDuration() * 1000, 10) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    progress.setProgress((int) (ad.getDuration() * 1000 - millisUntilFinished));
                                }

                                @Override
                                public void onFinish() {
                                    ((BaseAd) ad).clearViewabilityCallback();

                                    recyclerViewWithAds.removeOnItemTouchListener(itemTouchListener);
                                    progress.setVisibility(View.GONE);
                                    ad.hide();
                                    disableAdControls();
                                    cancel();
                                }
                            };

                            ((BaseAd) ad).setViewabilityCallback(new BaseAd.ViewabilityCallback() {
                                @Override
                                public void onViewable() {
                                    // Viewability cuts the dwell short: onFinish is run directly
                                    // to release the list and hide the ad, then cancel stops
                                    // further ticks.
                                    if (dwellTimer != null) {
                                        dwellTimer.onFinish();
                                        dwellTimer.cancel();
                                    }

                                    ((BaseAd) ad).clearViewabilityCallback();
                                    disableAdControls();
                                }
                            });

                            dwellTimer.start();
                        } else {
                            ((BaseAd) ad).trackImpression();
                            disableAdControls();
                            recyclerViewWithAds.removeOnItemTouchListener(itemTouchListener);

                            int viewabilityCycle = ((BaseAd) ad).getContentUrl().equals("video") ? 2000 : 1000;
                            ((BaseAd) ad).trackViewability(ad.getViewabilityMeasurer(), viewabilityCycle);

                            ad.setPaused(false);
                            ad.setMuted(false);
                            ((RecyclerView)recyclerView).removeOnItemTouchListener(itemTouchListener);
                        }

                        revealed = false;
                        // Marking the container bound here makes later bindInterscroller calls
                        // return at once.
                        bound = true;
                    }
                }
            });
        }
    }
}
