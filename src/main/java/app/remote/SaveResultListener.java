/*
 * Saves the "body" blob of a fetched Firestore document through FileUtil.save and reports the
 * outcome with f_2.nRdFSeMjCon, always from a TaskScheduler task. Success passes "tmpEVSS.dat",
 * the document's "time" value and the milliseconds since startTime. Each failure passes an empty
 * name, a reason text and 0.
 */
package app.remote;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.Blob;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import util.FileUtil;
import util.TaskScheduler;

public final class SaveResultListener implements OnSuccessListener<DocumentSnapshot> {
    public final String collection;
    public final String userId;
    public final long startTime;

    public SaveResultListener(String collection, String userId, long startTime) {
        this.collection = collection;
        this.userId = userId;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        handleSnapshot(snapshot);
    }

    public void handleSnapshot(DocumentSnapshot snapshot) {
        TaskScheduler scheduler = TaskScheduler.scheduler;
        long startTime = this.startTime;
        scheduler.schedule(() -> {
            if (snapshot.exists()) {
                Map<String, Object> data = snapshot.getData();
                try {
                    // A missing or mistyped "body", or a non-string "time", throws here or below
                    // and is reported as "exception:" plus the message.
                    Blob bytes = (Blob) data.get("body");
                    String responseTag = (String) data.get("time");
                    boolean saved = FileUtil.save(bytes.toBytes());

                    if (saved) {
                        // Elapsed time is cast to int; for example, a start 1500 ms earlier
                        // reports 1500.
                        f_2.nRdFSeMjCon("tmpEVSS.dat", responseTag, (int) (System.currentTimeMillis() - startTime));
                    } else {
                        f_2.nRdFSeMjCon("", "save fail", 0);
                    }
                } catch (Exception e) {
                    f_2.nRdFSeMjCon("", "exception:" + e.getMessage(), 0);
                }
                return;
            }
            f_2.nRdFSeMjCon("", "doc not exist", 0);
        }, 0L);
    }
}
