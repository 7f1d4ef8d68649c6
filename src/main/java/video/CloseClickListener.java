package video;

import android.view.View;

import com.calratec.sdk.other.VideoActivity;

/** The close button ends the video as the back key does. */
public final class CloseClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public CloseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Going through onBackPressed keeps close and back on one path in VideoActivity.
        activity.onBackPressed();
    }
}
