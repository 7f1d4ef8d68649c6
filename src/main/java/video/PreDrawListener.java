package video;

import android.view.View;
import android.view.ViewTreeObserver;

import com.calratec.sdk.other.VideoActivity;

/** Before the first frame, puts the close button in its parent's top-right corner. */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final VideoActivity activity;

    public PreDrawListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        View close = activity.closeButton;
        // Removed on the first call, so the button is placed once and later layouts leave it where
        // it is.
        close.getViewTreeObserver().removeOnPreDrawListener(this);
        View parent = (View) close.getParent();
        if (parent != null) {
            // A parent 1080 px wide and a button 96 px wide give x 984.
            close.setX(parent.getWidth() - close.getWidth());
            close.setY(0);
        }
        // Returning true lets this frame draw.
        return true;
    }
}
