package com.fyber.inneractive.sdk.external;

/** Stand-in for the DT Exchange (Fyber) unit controller: the part of a spot that shows its ad. */
public abstract class InneractiveUnitController {
    InneractiveAdSpot spot;

    public void destroy() {
        spot = null;
    }

    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }
}
