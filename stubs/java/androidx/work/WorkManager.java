package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for AndroidX WorkManager (work-runtime): enqueued work runs at once, one request after
 * the other, on WorkManager's own background thread (no constraints, no persistence across
 * restarts); each result is written to the log (tag "WorkManager").
 */
public final class WorkManager {
    private static final String TAG = "WorkManager";
    private static WorkManager instance;

    private final Context appContext;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private WorkManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public WorkContinuation beginWith(OneTimeWorkRequest request) {
        return new WorkContinuation(this, request);
    }

    void run(OneTimeWorkRequest request) {
        executor.execute(() -> {
            String work = request.workerClass.getName() + " " + request.id;
            try {
                Worker worker = (Worker) request.workerClass
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(appContext, new WorkerParameters(request.id));
                Log.i(TAG, "Worker result " + worker.doWork() + " for " + work);
            } catch (Exception e) {
                Log.e(TAG, "Worker result FAILURE for " + work, e);
            }
        });
    }
}
