package ads.banner;

import executor.AdLoadListener;

/** Tells the listener that the MA2 default config is registered. */
public final class LoadCallbackTask implements Runnable {
    public final AdLoadListener listener;

    public LoadCallbackTask(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null listener is allowed; the task then does nothing.
        if (null != listener) {
            listener.onLoaded();
        }
    }
}
