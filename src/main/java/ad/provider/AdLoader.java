package ad.provider;

import com.calsavex.ads.Controller;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkException;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Tries the queued ads in order until one loads. A start call that finds the queue already empty
 * reports ErrorMisc. Exhausting the queue through failures reports ErrorNoAds or ErrorNoFill,
 * depending on which callback ended it.
 */
public class AdLoader {
    private com.calsavex.ads.ads.b_2 currentAd;
    private Queue<com.calsavex.ads.ads.b_2> queue;
    private com.calsavex.ads.listeners.b_2 listener;
    private boolean started = false;

    public AdLoader(LinkedList<com.calsavex.ads.ads.b_2> queue) {
        this.queue = queue;
    }

    private void loadNext() {
        // poll consumes the queue, so each ad is tried at most once and the loader cannot be
        // reused.
        currentAd = this.queue.poll();
        if (currentAd != null) {
            currentAd.g0(new com.calsavex.ads.ads.b_2.d_2() {
                @Override
                public void a() {
                    // Falls through to the next ad. Only the last failure reaches the listener, so
                    // earlier failures stay silent.
                    if (queue.isEmpty()) {
                        if (listener != null) {
                            listener.onFailedToLoad(new DIOError(DioErrorCode.ErrorNoAds, "No ads"));
                        }
                    } else {
                        loadNext();
                    }
                }

                @Override
                public void b() {
                    Controller.E().R("Ad loaded. ", 3, "AdProvider");
                    if (listener != null) {
                        listener.onLoaded(currentAd);
                    }
                }

                @Override
                public void c() {
                    if (queue.isEmpty()) {
                        if (listener != null) {
                            listener.onFailedToLoad(new DIOError(DioErrorCode.ErrorNoFill, "No fill"));
                            Controller.E().R("No fill. ", 3, "AdProvider");
                        }
                    } else {
                        loadNext();
                    }
                }
            });
            try {
                Controller.E().R("Loading ad.... ", 3, "AdProvider");
                currentAd.z0();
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

    public com.calsavex.ads.ads.b_2 getCurrentAd() {
        return currentAd;
    }

    /**
     * Can only be called once. A second call notifies the listener and also throws.
     */
    public void start() throws DioSdkException {
        if (this.started) {
            if (listener != null) {
                listener.onFailedToLoad(new DIOError(DioErrorCode.ErrorLoadingProviderMoreThanOnce, "Loading an AdProvider more than once is not allowed"));
            }
            throw new DioSdkException("Loading an AdProvider more than once is not allowed");
        }
        this.started = true;
        loadNext();
    }

    public void setListener(com.calsavex.ads.listeners.b_2 listener) {
        this.listener = listener;
    }
}
