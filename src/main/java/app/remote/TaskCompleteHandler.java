/*
 * When a Play Services task completes, it first hands the task and owner to
 * TaskResultHelper.handle. Then, if f_2.isSignedIn holds, it checks the game file state for
 * filePath and storagePath; otherwise it sets file state 2.
 */
package app.remote;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteHandler implements OnCompleteListener {

    public final f_2 owner;
    public final String filePath;
    public final String storagePath;

    public TaskCompleteHandler(f_2 owner, String filePath, String storagePath) {
        this.owner = owner;
        this.filePath = filePath;
        this.storagePath = storagePath;
    }

    @Override
    public void onComplete(Task task) {
        TaskResultHelper.handle(task, this.owner);
        if (f_2.isSignedIn(this.owner)) {
            f_2.checkGameFileState(this.owner, this.filePath, this.storagePath);
        } else {
            f_2.setFileState(this.owner, 2);
        }
    }

}
