package com.facebook.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class e_2 implements Application.ActivityLifecycleCallbacks {

    private final lifecycle.AppLifecycleListener b;

    private final com.criteo.publisher.i_2 c;

    /** Maintains the number of Activity that have been started by the host application */
    private int d;

    /** Maintains the number of Activity that have been resumed by the host application */
    private int f;

    /**
     * Indicates whether or not the host application was returning from another (paused) Activity.
     *
     * <p>For example it would happen if a new Activity was launched from the current one.
     */
    private boolean g;

    /**
     * Indicates whether the first Activity creation has already been reported to the listener.
     */
    private boolean h;

    public e_2(lifecycle.AppLifecycleListener listener, com.criteo.publisher.i_2 sessionManager) {
        this.b = listener;
        this.c = sessionManager;

        d = 0;
        f = 0;
        g = false;
        h = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (!h) {
            h = true;
            b.onFirstActivityCreated();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        g = true;
        f--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (f == 0 && !g) {
            b.onForeground();
        }

        g = false;
        f++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        d++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (d == 1) {
            if (g && f == 0) {
                b.onBackground();
            }

            b.onLastActivityStopped();
            c.s();
        }

        g = false;
        d--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Nothing to do
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Nothing to do
    }
}
