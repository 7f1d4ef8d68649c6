/*
 * Picks two documents out of a Firestore query result by exact id, turns each one's data into a
 * JSON string and passes it to f_2: "bundle_android" goes to sFisLB and "cfg_android" goes to
 * sFisLGC. Other documents are ignored. The work runs as a TaskScheduler task, and f_2.fisLUUI is
 * called once after the loop.
 */
package app.remote;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Map;

import org.json.JSONObject;

import util.TaskScheduler;

public final class RemoteConfigHandler implements OnSuccessListener<QuerySnapshot> {

    @Override
    public void onSuccess(final QuerySnapshot snapshot) {
        handleSnapshot(snapshot);
    }

    public static void handleSnapshot(final QuerySnapshot snapshot) {
        // A null snapshot returns before anything is scheduled, so fisLUUI is not called in that
        // case.
        if (snapshot == null) return;
        TaskScheduler scheduler = TaskScheduler.scheduler;
        scheduler.schedule(() -> {
            for (DocumentSnapshot doc : snapshot.getDocuments()) {
                if (doc.getId().contentEquals("bundle_android")) {
                    Map data = doc.getData();
                    String json;
                    // A document without data is passed on as an empty string rather than skipped.
                    if (data != null) {
                        json = new JSONObject(data).toString();
                    } else {
                        json = "";
                    }
                    f_2.sFisLB(json);
                } else if (doc.getId().contentEquals("cfg_android")) {
                    Map data = doc.getData();
                    String json;
                    if (data != null) {
                        json = new JSONObject(data).toString();
                    } else {
                        json = "";
                    }
                    f_2.sFisLGC(json);
                }
            }
            f_2.fisLUUI();
        }, 0L);
    }

}
