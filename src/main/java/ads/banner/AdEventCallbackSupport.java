package ads.banner;

/** Helpers for the loader's adapter events. */
public final class AdEventCallbackSupport {
    /**
     * Not instantiable; holds static helpers only.
     */
    private AdEventCallbackSupport() {
    }

    /** Does nothing: the MAX test step has no report of its own. */
    public static void noop() {
    }
}
