package lifecycle;

/**
 * Told when the host application's first Activity is created, when the app comes to the
 * foreground or goes to the background, and when its last Activity stops.
 */
public interface AppLifecycleListener {
    /**
     * The first-created and last-stopped calls bound the app's visible life. Foreground and
     * background can come many times in between.
     */
    void onFirstActivityCreated();

    void onForeground();

    void onBackground();

    void onLastActivityStopped();
}
