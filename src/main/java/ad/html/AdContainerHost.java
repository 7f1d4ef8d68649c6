/*
 * Declares what a hosted ad container must expose: attaching to a context, readiness and
 * visibility, layout access, media playback control with seeking, a progress bar, viewability
 * measurement, fullscreen state and a context-based display check.
 */
package ad.html;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.exceptions.AdViewException;

public interface AdContainerHost {
    void attach(Context context);

    boolean isReady();
    boolean isVisible();
    void hide();
    RelativeLayout getLayout();

    void setPaused(boolean paused);
    void setMuted(boolean muted);
    boolean isPlaying();
    void stop();

    View getView() throws AdViewException;

    int getPosition();
    int getDuration();
    void seekTo(int sec);

    ProgressBar getProgressBar();

    ViewabilityMeasurer getViewabilityMeasurer();

    boolean isFullscreen();

    RelativeLayout getRootLayout();


    /**
     * Takes a context, so the answer can depend on the screen it would be shown on; HtmlAd also
     * places its logo 50dp from the top for any instance of this interface.
     */
    boolean canShow(Context context);
}
