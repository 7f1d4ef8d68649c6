/*
 * Runs the same completion flow as RetryCompleteListener. TaskResultHelper.handle sees the task
 * first, then f_2.isSignedIn chooses between f_2.uploadGameFile, called with false as its last
 * argument, and f_2.onUploadNotSignedIn.
 */
package app.remote;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * After a task finishes, either continues with the stored file path, storage path and metadata, or
 * takes the other branch.
 */
public final class UploadCompleteListener implements OnCompleteListener {
    /**
     * All four values are fixed at construction and passed on unchanged when the task completes.
     */
    public final f_2 gameInfo;
    public final String filePath;
    public final String storagePath;
    public final String metadataJson;

    public UploadCompleteListener(f_2 gameInfo, String filePath, String storagePath, String metadataJson) {
        this.gameInfo = gameInfo;
        this.filePath = filePath;
        this.storagePath = storagePath;
        this.metadataJson = metadataJson;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        TaskResultHelper.handle(task, this.gameInfo);
        boolean signedIn = f_2.isSignedIn(this.gameInfo);
        if (signedIn) {
            f_2.uploadGameFile(this.gameInfo, this.filePath, this.storagePath, this.metadataJson, false);
        } else {
            f_2.onUploadNotSignedIn(this.gameInfo);
        }
    }
}
