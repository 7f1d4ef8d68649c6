package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the ad stack's background tasks, one after another. */
public final class AdExecutor {
    public static final AdExecutor instance = new AdExecutor();

    /**
     * A single thread runs tasks in the order given, never two at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
