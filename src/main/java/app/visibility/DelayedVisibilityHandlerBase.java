package app.visibility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A VisibilityHandlerBase whose failed bids retry after a delay that grows with each item's
 * consecutive failures.
 */
public abstract class DelayedVisibilityHandlerBase extends VisibilityHandlerBase {
    /** Retry delays in milliseconds, indexed by consecutive failures. */
    public final List<Integer> delays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);

    public DelayedVisibilityHandlerBase(ArrayList units, ArrayList items) {
        // For example, a first failure (index 0) waits 100 ms and a third (index 2) waits 4000 ms.
        // The last entry, index 6, is 64000 ms.
        super(units, items);
    }
}
