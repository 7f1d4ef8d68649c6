package com.facebook.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class e_2 implements Application.ActivityLifecycleCallbacks {

    private final lifecycle.AppLifecycleListener listener;

    private final com.criteo.publisher.i_2 sessionManager;

    /** Maintains the number of Activity that have been started by the host application */
    private int startedActivities;

    /** Maintains the number of Activity that have been resumed by the host application */
    private int resumedActivities;

    /**
     * Indicates whether or not the host application was returning from another (paused) Activity.
     *
     * <p>For example it would happen if a new Activity was launched from the current one.
     */
    private boolean transitionPossible;

    /**
     * Indicates whether the first Activity creation has already been reported to the listener.
     */
    private boolean firstCreationReported;

    public e_2(lifecycle.AppLifecycleListener listener, com.criteo.publisher.i_2 sessionManager) {
        this.listener = listener;
        this.sessionManager = sessionManager;

        startedActivities = 0;
        resumedActivities = 0;
        transitionPossible = false;
        firstCreationReported = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (!firstCreationReported) {
            firstCreationReported = true;
            listener.onFirstActivityCreated();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        transitionPossible = true;
        resumedActivities--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (resumedActivities == 0 && !transitionPossible) {
            listener.onForeground();
        }

        transitionPossible = false;
        resumedActivities++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities == 1) {
            if (transitionPossible && resumedActivities == 0) {
                listener.onBackground();
            }

            listener.onLastActivityStopped();
            sessionManager.s();
        }

        transitionPossible = false;
        startedActivities--;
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
