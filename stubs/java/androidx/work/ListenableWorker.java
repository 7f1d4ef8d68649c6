package androidx.work;

import android.content.Context;

/** Stand-in for AndroidX WorkManager's ListenableWorker (androidx.work:work-runtime): a unit of work. */
public abstract class ListenableWorker {
    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
    }

    /** The outcome of a run of the work. */
    public static final class Result {
        private final String state;

        private Result(String state) {
            this.state = state;
        }

        public static Result success() {
            return new Result("SUCCESS");
        }

        @Override
        public String toString() {
            return state;
        }
    }
}
