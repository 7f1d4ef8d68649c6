/*
 * When a task completes, passes it with gameInfo to TaskResultHelper.handle. If f_2.isSignedIn is
 * then true, it calls f_2.uploadGameFile with the stored file path, storage path and metadata and
 * false as the last argument. Otherwise it calls f_2.onUploadNotSignedIn.
 */
package app.remote;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RetryCompleteListener implements OnCompleteListener {
    public final f_2 gameInfo;
    public final String filePath;
    public final String storagePath;
    public final String metadataJson;

    public RetryCompleteListener(f_2 gameInfo, String filePath, String storagePath, String metadataJson) {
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
