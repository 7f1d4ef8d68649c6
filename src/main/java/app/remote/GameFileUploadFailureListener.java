package app.remote;

import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed game-file upload (GameFileUploadThread); the local version stays as it was. */
public final class GameFileUploadFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        // Only logs; nothing is retried and no version is changed here.
        LogUtil.logError("uploadGameFile failed, " + e.getMessage());
    }
}
