package ad.scheduler;

import util.TaskScheduler;

/**
 * Started when a unit is shown: once the longest retry delay has passed, the scheduler reloads the
 * shown units that no close has reloaded yet.
 */
public final class AdTimer implements Runnable {
    private final AdScheduler scheduler;
    private boolean cancelled = false;

    public AdTimer(AdScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void start() {
        // Waits the last and longest retry delay, 64000 ms with the scheduler's ladder.
        TaskScheduler.postDelayed(this, scheduler.delays.get(scheduler.delays.size() - 1));
    }

    public void cancel() {
        // Only sets the flag checked in run; the posted task still fires, then does nothing.
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) {
            scheduler.notifyReady();
        }
    }
}
