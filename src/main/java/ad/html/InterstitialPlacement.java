package ad.html;

/**
 * An ad shown full screen in the SDK's activity, which resumes and pauses it with itself.
 */
public interface InterstitialPlacement {
    /**
     * Runs each time the hosting activity resumes; pause runs when it pauses.
     */
    void resume();

    void pause();
}
