package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Stand-in for Cloud Firestore: a collection, read whole by get() (see FirebaseFirestore). */
public final class CollectionReference {
    private final File dir;

    CollectionReference(File dir) {
        this.dir = dir;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(new File(dir, documentPath));
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        File[] files = dir.listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            try {
                for (File file : files) {
                    Map<String, Object> data = DocumentReference.read(file);
                    documents.add(new QueryDocumentSnapshot(file.getName(), data));
                }
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
