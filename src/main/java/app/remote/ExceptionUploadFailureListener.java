package app.remote;

import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed exception-file upload (ExceptionUploadThread). */
public final class ExceptionUploadFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        // Only logs; the upload is not retried here.
        LogUtil.logError("ulFiEF failed, " + e.getMessage());
    }
}
