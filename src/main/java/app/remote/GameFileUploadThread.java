/*
 * Uploads a game file for the current user to Firebase Storage on its own thread, with a version
 * number and optional custom metadata. The file and a sibling ".FirebaseTmp" file are first passed
 * to h_2.getInstance().cpFUFC. That temp file is what gets uploaded, under storagePath/files/<user
 * id>/<original file name>. On success the new version is stored in LocalKeyValueStore under
 * "firebase_storage" with the key gameInfo.userKeyPrefix() + "version", and failures go to
 * GameFileUploadFailureListener.
 */
package app.remote;

import android.net.Uri;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.f_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import util.LocalKeyValueStore;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameFileUploadThread extends Thread {
    public final String filePath;
    public final f_2 gameInfo;
    public final String metadataJson;
    public final long localVersion;
    public final long remoteVersion;
    public final String storagePath;
    public final boolean useVersioning;

    public GameFileUploadThread(f_2 gameInfo, String metadataJson, String filePath, String storagePath, boolean useVersioning, long localVersion, long remoteVersion) {
        this.gameInfo = gameInfo;
        this.metadataJson = metadataJson;
        this.filePath = filePath;
        this.storagePath = storagePath;
        this.useVersioning = useVersioning;
        this.localVersion = localVersion;
        this.remoteVersion = remoteVersion;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        super.run();
        setName("MJFbUF");
        StorageReference firebaseStorageRef = FirebaseStorage.getInstance().getReference();
        JSONObject metadata = null;
        try {
            // Bad JSON is only printed. metadata stays null and the upload still goes ahead
            // without custom metadata.
            metadata = new JSONObject(this.metadataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            File localFile = new File(this.filePath);
            File localTmpFile = new File(this.filePath + ".FirebaseTmp");
            if (!localFile.exists()) {
                LogUtil.logError("uploadGameFile failed, file not exist");
                return;
            }
            // The temp file is created if it is absent, before cpFUFC is called with it.
            if (!localTmpFile.exists()) {
                localTmpFile.createNewFile();
            }
            Uri localFileUri = Uri.fromFile(localFile);
            Uri localTmpFileUri = Uri.fromFile(localTmpFile);
            // A false result from cpFUFC ends run without an upload or a log line.
            if (!h_2.getInstance().cpFUFC(localFile, localTmpFile)) {
                return;
            }
            // An empty user id from f_2.getUserId also ends run quietly, after the temp file has
            // already been prepared.
            if (f_2.getUserId(this.gameInfo).isEmpty()) {
                return;
            }
            // The object name comes from the original file, not the temp file, e.g. filePath
            // /data/save.dat and user u1 give storagePath + "/files/u1/save.dat".
            StorageReference uploadReference = firebaseStorageRef.child(this.storagePath + "/files/" + f_2.getUserId(this.gameInfo) + "/" + localFileUri.getLastPathSegment());
            StorageMetadata.Builder uploadMetadata = new StorageMetadata.Builder();
            // With versioning the new version is one above the larger of the two, e.g. local 3 and
            // remote 5 give 6. Without it only localVersion counts, giving 4.
            if (this.useVersioning) {
                uploadMetadata.setCustomMetadata("version", String.valueOf(Math.max(this.localVersion, this.remoteVersion) + 1));
            } else {
                uploadMetadata.setCustomMetadata("version", String.valueOf(this.localVersion + 1));
            }
            // Custom metadata is added only when the JSON text was non-empty and parsed. Each
            // value is read with optString, so numbers and booleans are sent as their string form.
            if (!this.metadataJson.isEmpty() && metadata != null) {
                Iterator<String> jsonKeys = metadata.keys();
                while (jsonKeys.hasNext()) {
                    String key = jsonKeys.next();
                    uploadMetadata.setCustomMetadata(key, metadata.optString(key));
                }
            }
            UploadTask uploadTask = uploadReference.putFile(localTmpFileUri, uploadMetadata.build());
            uploadTask.addOnSuccessListener(new OnSuccessListener() {
                @Override // com.google.android.gms.tasks.OnSuccessListener
                public final void onSuccess(Object taskSnapshot) {
                    LogUtil.logDebug("uploadGameFile success");
                    if (GameFileUploadThread.this.useVersioning) {
                        // The stored version is computed the same way as the uploaded "version"
                        // metadata, so local state matches what was sent.
                        LocalKeyValueStore.getInstance().putLong("firebase_storage", GameFileUploadThread.this.gameInfo.userKeyPrefix() + "version", Math.max(GameFileUploadThread.this.localVersion, GameFileUploadThread.this.remoteVersion) + 1);
                        return;
                    }
                    LocalKeyValueStore.getInstance().putLong("firebase_storage", GameFileUploadThread.this.gameInfo.userKeyPrefix() + "version", GameFileUploadThread.this.localVersion + 1);
                }
            });
            uploadTask.addOnFailureListener(new GameFileUploadFailureListener());
        } catch (Exception e) {
            // Exceptions from file creation, the copy step or starting the upload are printed and
            // swallowed, and nothing is stored.
            e.printStackTrace();
        }
    }
}
