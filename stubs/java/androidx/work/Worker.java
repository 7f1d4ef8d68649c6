package androidx.work;

import android.content.Context;

/** Stand-in for AndroidX WorkManager's Worker (work-runtime): work done by doWork on WorkManager's thread. */
public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();
}
