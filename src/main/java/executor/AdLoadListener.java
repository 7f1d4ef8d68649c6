package executor;

/** Told when the MA2 default config is in place. */
public interface AdLoadListener {
    /**
     * The call carries no data. Read the config once it arrives.
     */
    void onLoaded();
}
