package androidx.work;

import java.util.UUID;

/** Stand-in for AndroidX WorkManager's WorkerParameters (work-runtime): what a worker is started with. */
public final class WorkerParameters {
    private final UUID id;

    WorkerParameters(UUID id) {
        this.id = id;
    }
}
