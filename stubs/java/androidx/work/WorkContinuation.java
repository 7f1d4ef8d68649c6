package androidx.work;

/** Stand-in for AndroidX WorkManager's WorkContinuation (work-runtime): work waiting to be enqueued. */
public final class WorkContinuation {
    private final WorkManager workManager;
    private final OneTimeWorkRequest request;

    WorkContinuation(WorkManager workManager, OneTimeWorkRequest request) {
        this.workManager = workManager;
        this.request = request;
    }

    public void enqueue() {
        workManager.run(request);
    }
}
