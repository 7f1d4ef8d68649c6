package video;

import android.view.View;

import com.calratec.sdk.other.VideoActivity;
import com.facebook.m.t.s.h_2;

/** A tap on a video from a URL opens that URL. */
public final class SurfaceClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public SurfaceClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each tap hands the activity's videoUrl to MJOnU. The tapped view is not used.
        h_2.getInstance().MJOnU(activity.videoUrl);
    }
}
