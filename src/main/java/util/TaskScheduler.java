package util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The one scheduler of the project. Posts and delays run on the main thread, where ad SDK calls and
 * views belong; postToLooperThread and runInBackground run on a background looper thread;
 * executeInPool, executor and RunnableTask use a thread pool. Callers reach it under many names:
 * every field and getter below is the same scheduler, and the methods are static, so a call
 * through any of them ends in the same place.
 */
public final class TaskScheduler {
    public static final TaskScheduler instance = new TaskScheduler();
    public static final TaskScheduler INSTANCE = instance, main = instance, worker = instance,
            scheduler = instance, queue = instance, delayed = instance, DEFAULT = instance,
            mainExecutor = instance, mainScheduler = instance;
    /**
     * The cached pool starts a thread whenever all are busy and reuses idle ones, with no upper
     * bound.
     */
    public static final Executor executor = Executors.newCachedThreadPool();
    private static Handler looperThread;

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return instance;
    }

    public static TaskScheduler get() {
        return instance;
    }

    public static TaskScheduler getDefault() {
        return instance;
    }

    /** Runs the task on the main thread after the delay (0: once the main looper gets to it). */
    public static void post(Runnable task, long delayMillis) {
        // Each call makes a new Handler on the main looper. The delay counts in uptime, so it does
        // not advance in deep sleep.
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static void post(Runnable task) { post(task, 0L); }
    /**
     * Despite their names, execute, run and every alias below land on the main thread, not a pool.
     */
    public static void execute(Runnable task) { post(task, 0L); }
    public static void run(Runnable task) { post(task, 0L); }
    public static void postDelayed(Runnable task, long delayMillis) { post(task, delayMillis); }
    public static void executeDelayed(Runnable task, long delayMillis) { post(task, delayMillis); }
    public static void schedule(Runnable task, long delayMillis) { post(task, delayMillis); }
    public static void scheduleDelayed(Runnable task, long delayMillis) { post(task, delayMillis); }
    public static void runDelayed(Runnable task, long delayMillis) { post(task, delayMillis); }
    public static void dispatch(Runnable task, long delayMillis) { post(task, delayMillis); }
    public static void runOnMainThread(Runnable task, long delayMillis) { post(task, delayMillis); }
    public static void runOnMain(Runnable task, long delayMillis) { post(task, delayMillis); }
    public static void postToMainThread(Runnable task, long delayMillis) { post(task, delayMillis); }

    /** Runs the task on the background looper thread after the delay. */
    public static synchronized void postToLooperThread(Runnable task, long delayMillis) {
        // A looper that has quit refuses the task; a fresh thread takes it then.
        if (looperThread == null || !looperThread.postDelayed(task, delayMillis)) {
            // The lock keeps two first callers from each starting a thread. All tasks share one
            // thread, run in order of due time.
            HandlerThread thread = new HandlerThread("TaskScheduler");
            thread.start();
            looperThread = new Handler(thread.getLooper());
            looperThread.postDelayed(task, delayMillis);
        }
    }

    public static void runInBackground(Runnable task, long delayMillis) { postToLooperThread(task, delayMillis); }

    public static void executeInPool(Runnable task) {
        // This runs off the main thread, so views and ad SDK calls do not belong here.
        executor.execute(task);
    }

    /** Runs the runnables it is given, in order, on the executor it is started with. */
    public static class RunnableTask extends AsyncTask<Runnable, Void, Void> {
        @Override
        protected Void doInBackground(Runnable... tasks) {
            // Runs in order. A runnable that throws stops the ones after it.
            for (Runnable task : tasks) {
                task.run();
            }
            return null;
        }
    }
}
