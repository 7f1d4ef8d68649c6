package app.remote;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs once a storage task finishes; the result goes to TaskResultHelper before the owner's state
 * decides which follow-up call is made.
 */
public final class TaskCompleteHandler implements OnCompleteListener {

    public final f_2 owner;
    public final String fileName;
    public final String tag;

    public TaskCompleteHandler(f_2 f_, String s, String s1) {
        this.owner = f_;
        this.fileName = s;
        this.tag = s1;
    }

    @Override
    public void onComplete(Task task) {
        // Must run before the check below, which may depend on what handle() recorded.
        TaskResultHelper.handle(task, this.owner);
        if (f_2.isSignedIn(this.owner)) {
            f_2.checkGameFileState(this.owner, this.fileName, this.tag);
        } else {
            f_2.setFileState(this.owner, 2);
        }
    }

}
