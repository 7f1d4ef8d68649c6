/*
 * Loads one ad from an ordered queue of candidates, trying them in turn until one preloads. start
 * runs once and calls loadNext, which polls the next candidate, attaches a preload callback and
 * calls preload; the callback either reports the loaded ad or moves on to the next candidate, and
 * reports an error once the queue is empty. The listener must be set before start for any outcome
 * to reach it.
 */
package ad.provider;

import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkException;

import java.util.LinkedList;
import java.util.Queue;

public class AdLoader {
    private BaseAd currentAd;
    /**
     * The caller's list itself is kept, and poll removes each candidate from it as it is tried.
     */
    private Queue<BaseAd> queue;
    private com.calsavex.ads.listeners.AdLoadListener listener;
    /**
     * Set by the first start; any later start is rejected.
     */
    private boolean started = false;

    public AdLoader(LinkedList<BaseAd> queue) {
        this.queue = queue;
    }

    private void loadNext() {
        // poll returns null once the queue is empty, which takes the else branch, reports
        // ErrorMisc and leaves currentAd null.
        currentAd = this.queue.poll();
        if (currentAd != null) {
            currentAd.addPreloadCallback(new BaseAd.PreloadCallback() {
                @Override
                public void onPreloadFailed() {
                    if (queue.isEmpty()) {
                        if (listener != null) {
                            listener.onFailedToLoad(new DIOError(DioErrorCode.ErrorNoAds, "No ads"));
                        }
                    } else {
                        loadNext();
                    }
                }

                @Override
                public void onPreloadSuccess() {
                    Controller.getInstance().log("Ad loaded. ", 3, "AdProvider");
                    if (listener != null) {
                        listener.onLoaded(currentAd);
                    }
                }

                @Override
                public void onPreloadProgress() {
                    // On a progress event, an empty queue ends the search with ErrorNoFill, logged
                    // only when a listener is set; otherwise the next candidate is loaded.
                    if (queue.isEmpty()) {
                        if (listener != null) {
                            listener.onFailedToLoad(new DIOError(DioErrorCode.ErrorNoFill, "No fill"));
                            Controller.getInstance().log("No fill. ", 3, "AdProvider");
                        }
                    } else {
                        loadNext();
                    }
                }
            });
            try {
                Controller.getInstance().log("Loading ad.... ", 3, "AdProvider");
                // If preload throws, the error is reported as ErrorMisc and no further candidate
                // is tried.
                currentAd.preload();
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailedToLoad(new DIOError(DioErrorCode.ErrorMisc, "Error loading ad"));
                }
            }
        } else {
            if (listener != null) {
                listener.onFailedToLoad(new DIOError(DioErrorCode.ErrorMisc, "Error loading ad"));
            }
        }
    }

    public BaseAd getCurrentAd() {
        return currentAd;
    }

    public BaseAd getAd() {
        return currentAd;
    }

    public void start() throws DioSdkException {
        if (this.started) {
            if (listener != null) {
                // The listener hears the error before the exception is thrown.
                listener.onFailedToLoad(new DIOError(DioErrorCode.ErrorLoadingProviderMoreThanOnce, "Loading an AdProvider more than once is not allowed"));
            }
            throw new DioSdkException("Loading an AdProvider more than once is not allowed");
        }
        this.started = true;
        loadNext();
    }

    public void setListener(com.calsavex.ads.listeners.AdLoadListener listener) {
        this.listener = listener;
    }
}
