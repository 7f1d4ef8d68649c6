package com.facebook.m.t.s;

import android.content.Context;
import android.provider.Settings;

import app.remote.ConfigDocumentHandler;
import app.remote.DownloadManager;
import app.remote.ExceptionUploadThread;
import app.remote.GameFileUploadThread;
import app.remote.RemoteConfigHandler;
import app.remote.RetryCompleteListener;
import app.remote.SaveResultListener;
import app.remote.TaskCompleteHandler;
import app.remote.TaskResultHelper;
import app.remote.UpdateManager;
import app.remote.UploadCompleteListener;

import callback.ResultCallback;

import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import json.JsonMap;

import org.json.JSONObject;

import util.FileUtil;
import util.LocalKeyValueStore;
import util.StringUtils;

/**
 * MJSDK's Firebase delegate: Remote Config values, the game's files in Cloud Storage (under the
 * signed-in user's folder, with a version in their metadata), exception files, Firestore reads and
 * the version checks of the data files. What the game receives goes to it through the natives.
 */
public class f_2 {

    /**
     * Public and not final: getInstance returns whatever this field holds at the time.
     */
    public static f_2 instance = new f_2();

    /**
     * Set at the end of init, before the Firestore read and the Remote Config fetch finish. True
     * means init ran, not that data has arrived.
     */
    public boolean fiReady = false;
    public boolean signedIn = false;
    public String userId = "";
    /** The state of the game file the game last checked or downloaded (clDlFiF). */
    public int fileState = FILE_UNKNOWN;
    /**
     * 43200 s is 12 hours. Every fetch uses this value, including the one init makes.
     */
    public long configExpiration = 43200L;
    /** The documents of the app's Firestore collection, as JSON by document id (gtFiDBD). */
    public final Map<String, String> appDocuments = new ConcurrentHashMap<>();

    /**
     * The values of fileState. While a check or download is running, clDlFiF returns FILE_UNKNOWN.
     */
    public static final int FILE_UNKNOWN = 0;
    public static final int FILE_NEWER_REMOTE = 1;
    public static final int FILE_FAILED = 2;
    public static final int FILE_UP_TO_DATE = 3;

    public static f_2 getInstance() {
        return instance;
    }

    /**
     * Starts Firebase for the SDK (from h_2.ia): fetches Remote Config, reads the app's Firestore
     * collection (its bundle_android and cfg_android documents go to the game) and checks aaa.dat.
     */
    public void init() {
        fetchConfig();
        // The collection is named after the app's package name. On failure nothing is stored, and
        // gtFiDBD keeps returning "".
        FirebaseFirestore.getInstance().collection(c_2.gPN()).get()
                .addOnSuccessListener(snapshot -> {
                    for (QueryDocumentSnapshot doc : snapshot) {
                        // A later read replaces entries with the same id but never removes the ids
                        // that are gone.
                        appDocuments.put(doc.getId(), new JSONObject(doc.getData()).toString());
                    }
                })
                .addOnSuccessListener(new RemoteConfigHandler());
        new UpdateManager().check();
        // Set before any of the asynchronous work above has finished.
        fiReady = true;
    }

    public boolean getFiIS() {
        return fiReady;
    }

    // -------------------------------------------------------------------------
    // Remote Config
    // -------------------------------------------------------------------------

    public static String getFiCS(String key) {
        // A key Remote Config does not hold reads as "" here and as 0 in getFiCL.
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    public static long getFiCL(String key) {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    /** Sets the cache expiration of Remote Config, in seconds, and fetches with it. */
    public void setFiCE(long seconds) {
        configExpiration = seconds;
        fetchConfig();
    }

    private void fetchConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // fetch reuses cached values younger than the given number of seconds. Values change only
        // after a successful fetch, and a failure keeps the ones already active.
        config.fetch(configExpiration).addOnSuccessListener(unused -> config.activate());
    }

    // -------------------------------------------------------------------------
    // Ids
    // -------------------------------------------------------------------------

    public static String gDID() {
        // FirebaseApp.getInstance throws when Firebase has not been started.
        Context context = FirebaseApp.getInstance().getApplicationContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** The prefix of this user's keys in the local store, e.g. of the game file's version. */
    public String userKeyPrefix() {
        // This is userId itself, so before sign-in the key of the version is plain "version".
        return userId;
    }

    public static String getUserId(f_2 f) {
        return f.userId;
    }

    public static boolean isSignedIn(f_2 f) {
        return f.signedIn;
    }

    // -------------------------------------------------------------------------
    // Cloud Storage: the game's files, at <storagePath>/files/<user id>/<file name>
    // -------------------------------------------------------------------------

    /** The directory the data files are downloaded to, ending in a separator. */
    public static String fiStDdRtDy() {
        return FirebaseApp.getInstance().getApplicationContext().getFilesDir().getPath() + File.separator;
    }

    private String gameFilePath(String storagePath, String filePath) {
        // Only the file name of filePath is used. For example, storagePath "game", user id "u1"
        // and filePath "/data/x/save.dat" give "game/files/u1/save.dat".
        return storagePath + "/files/" + userId + "/" + new File(filePath).getName();
    }

    private long localVersion() {
        // The key is, for example, "u1version" in the "firebase_storage" store. It reads 0 when
        // never set.
        return LocalKeyValueStore.getInstance().getLong("firebase_storage", userKeyPrefix() + "version", 0L);
    }

    private static long remoteVersion(JsonMap metadata) {
        try {
            // A version that is not a number reads as 0, and so does null, which parseLong rejects
            // the same way.
            return Long.parseLong(metadata.getString("version"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private void signIn(OnCompleteListener listener) {
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(listener);
    }

    /** Uploads the game file with its metadata (JSON); the version goes one past the newer of local and remote. */
    public void ulFiF(String filePath, String storagePath, String metadataJson) {
        uploadGameFile(this, filePath, storagePath, metadataJson, true);
    }

    /** As ulFiF, after signing in anew. */
    public void fUlFiF(String filePath, String storagePath, String metadataJson) {
        signIn(new RetryCompleteListener(this, filePath, storagePath, metadataJson));
    }

    public static void uploadGameFile(f_2 f, String filePath, String storagePath, String metadataJson, boolean signIn) {
        // With signIn false the upload goes on whether or not the user is signed in, so a repeat
        // call does not sign in a second time.
        if (!f.signedIn && signIn) {
            f.signIn(new UploadCompleteListener(f, filePath, storagePath, metadataJson));
            return;
        }
        // The local version is read now, before the metadata request, so it is the value from when
        // the upload was asked for.
        long local = f.localVersion();
        f.readMetadata(f.gameFilePath(storagePath, filePath), (found, metadata) ->
                new GameFileUploadThread(f, metadataJson, filePath, storagePath, found, local,
                        found ? remoteVersion(metadata) : 0L).start());
    }

    public static void onUploadNotSignedIn(f_2 f) {
        LogUtil.logError("uploadGameFile failed, not signed in");
    }

    /** Sets the local version of the game file (the one its next upload goes past). */
    public void sFiSLV(long version) {
        LocalKeyValueStore.getInstance().putLong("firebase_storage", userKeyPrefix() + "version", version);
    }

    /** Checks whether the remote game file is newer than the local one; clDlFiF gives the answer. */
    public void iNDlFiF(String filePath, String storagePath) {
        // Reset first, so that clDlFiF returns FILE_UNKNOWN until this check ends.
        fileState = FILE_UNKNOWN;
        signIn(new TaskCompleteHandler(this, filePath, storagePath));
    }

    public static void checkGameFileState(f_2 f, String filePath, String storagePath) {
        // A failed metadata read, including a missing file, gives FILE_FAILED. Equal versions
        // count as up to date; remote 5 against local 4 gives FILE_NEWER_REMOTE.
        f.readMetadata(f.gameFilePath(storagePath, filePath), (found, metadata) ->
                f.fileState = !found ? FILE_FAILED
                        : remoteVersion(metadata) > f.localVersion() ? FILE_NEWER_REMOTE : FILE_UP_TO_DATE);
    }

    public static void setFileState(f_2 f, int state) {
        f.fileState = state;
    }

    public int clDlFiF() {
        return fileState;
    }

    /** Downloads the game file when the remote one is newer (its MD5 checked when given). */
    public void dlFiF(String filePath, String storagePath, String md5) {
        downloadGameFile(filePath, storagePath, md5, false);
    }

    /** Downloads the game file whatever the versions. */
    public void fDlFiF(String filePath, String storagePath, String md5) {
        downloadGameFile(filePath, storagePath, md5, true);
    }

    private void downloadGameFile(String filePath, String storagePath, String md5, boolean force) {
        // Reset first, so the game sees FILE_UNKNOWN until the download ends.
        fileState = FILE_UNKNOWN;
        if (!signedIn) {
            // After sign-in this method runs once more. If the sign-in left signedIn false, the
            // state becomes FILE_FAILED and no second attempt follows.
            signIn(task -> {
                TaskResultHelper.handle(task, this);
                if (signedIn) {
                    downloadGameFile(filePath, storagePath, md5, force);
                } else {
                    fileState = FILE_FAILED;
                }
            });
            return;
        }
        String remotePath = gameFilePath(storagePath, filePath);
        readMetadata(remotePath, (found, metadata) -> {
            long version = found ? remoteVersion(metadata) : 0L;
            // Unless forced, an equal or older remote version is not downloaded. For example,
            // remote 3 against local 3 ends as FILE_UP_TO_DATE.
            if (!found || (!force && version <= localVersion())) {
                fileState = found ? FILE_UP_TO_DATE : FILE_FAILED;
                return;
            }
            // The download goes to a temporary file, so a failed or mismatched download never
            // replaces the file in place.
            File tmp = new File(filePath + ".FirebaseTmp");
            fiStDdFe(remotePath, tmp.getPath(), md5, (ok, unused) -> {
                // On Android's file systems the rename replaces an existing file at filePath.
                if (ok && tmp.renameTo(new File(filePath))) {
                    // The local version moves only once the file is in place. After a failure the
                    // old version stays, and a later dlFiF tries again.
                    sFiSLV(version);
                    fileState = FILE_UP_TO_DATE;
                } else {
                    fileState = FILE_FAILED;
                }
            });
        });
    }

    /** Deletes the game file from Storage. */
    public void deFiFe(String filePath, String storagePath) {
        // Without sign-in nothing is deleted and nothing is reported.
        if (!signedIn) {
            return;
        }
        FirebaseStorage.getInstance().getReference().child(gameFilePath(storagePath, filePath)).delete()
                .addOnFailureListener(e -> LogUtil.logError("deFiFe failed, " + e.getMessage()));
    }

    /** Uploads an exception file under <basePath>/exception/android/<version>/<date>/. */
    public void ulFiEF(String filePath, String basePath, boolean useCountryPath) {
        new ExceptionUploadThread(filePath, basePath, useCountryPath, null).start();
    }

    // -------------------------------------------------------------------------
    // Cloud Storage: data files and metadata
    // -------------------------------------------------------------------------

    /** Reads the custom metadata of a Storage object. */
    public void readMetadata(String remotePath, ResultCallback callback) {
        // Any failure, including a missing object, gives (false, null).
        FirebaseStorage.getInstance().getReference().child(remotePath).getMetadata().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onResult(false, null);
                return;
            }
            StorageMetadata metadata = task.getResult();
            JsonMap data = new JsonMap();
            for (String key : metadata.getCustomMetadataKeys()) {
                data.put(metadata.getCustomMetadata(key), key);
            }
            callback.onResult(true, data);
        });
    }

    /** Downloads a Storage object to a local file; it succeeds when the file's MD5 is the one given (if any). */
    public void fiStDdFe(String remotePath, String localPath, String md5, ResultCallback callback) {
        File local = new File(localPath);
        // An empty md5 skips the check, and the hex digits are compared whatever their case. A
        // download that completes but fails the check reports false.
        FirebaseStorage.getInstance().getReference().child(remotePath).getFile(local).addOnCompleteListener(task ->
                callback.onResult(task.isSuccessful()
                        && (StringUtils.isEmpty(md5) || md5.equalsIgnoreCase(FileUtil.md5(local))), null));
    }

    /** Checks the keyed data file eee.dat and downloads it when it is newer. */
    public void gtFiIbV(String key) {
        // An empty key does nothing.
        if (!StringUtils.isEmpty(key)) {
            new DownloadManager().check(key);
        }
    }

    /** The version of aaa.dat in the data directory (0 before the first download). */
    public int gIbVe() {
        // Unlike the game file's version, this key has no user prefix, so all users share it.
        return LocalKeyValueStore.getInstance().getInt("firebase_storage", "aaa_ver", 0);
    }

    // -------------------------------------------------------------------------
    // Firestore
    // -------------------------------------------------------------------------

    /** A document of the app's collection as JSON, "" before it is read. */
    public String gtFiDBD(String key) {
        String json = appDocuments.get(key);
        // An unknown id also gives "".
        return json != null ? json : "";
    }

    /** Reads every document of the collection; the game gets them as JSON by id (nRdFSeMjAct). */
    public void gtFiS(String collection) {
        if (StringUtils.isEmpty(collection)) {
            // With no collection name the game is told of the failure at once.
            nRdFSeMjAct(false, "");
            return;
        }
        FirebaseFirestore.getInstance().collection(collection).get()
                .addOnSuccessListener(new ConfigDocumentHandler(collection, ""))
                .addOnFailureListener(e -> nRdFSeMjAct(false, ""));
    }

    /** Reads the user's document of the collection; its content is saved for the game (nRdFSeMjCon). */
    public void gtFiSBFBUI(String collection, String fbUserId) {
        if (StringUtils.isEmpty(collection) || StringUtils.isEmpty(fbUserId)) {
            // The failure text goes in the second argument, with 0 ms.
            nRdFSeMjCon("", "doc not exist", 0);
            return;
        }
        // The time of the request goes to SaveResultListener, along with the collection and user
        // id.
        FirebaseFirestore.getInstance().collection(collection).document(fbUserId).get()
                .addOnSuccessListener(new SaveResultListener(collection, fbUserId, System.currentTimeMillis()))
                .addOnFailureListener(e -> nRdFSeMjCon("", "exception:" + e.getMessage(), 0));
    }

    // -------------------------------------------------------------------------
    // What these do can't be told from the code (no data or route to the game shows it); they keep
    // the game's calls working and do nothing.
    // -------------------------------------------------------------------------

    public String gFiTGId() {
        return "";
    }

    public String gFiTTId() {
        return "";
    }

    public String gFiTV1(int index) {
        return "";
    }

    public String gFiTV2(int index) {
        return "";
    }

    public String gtFiRkI() {
        return "";
    }

    public void gtFiIbU(String key, String value) {
    }

    public void gtFiMD(String first, String second, String third) {
    }

    public void sFiRpDC() {
    }

    public void setSnTe(int value) {
    }

    public void smFiS(String key, int value) {
    }

    // -------------------------------------------------------------------------
    // Natives: what the game receives
    // -------------------------------------------------------------------------

    public static native void fisLUUI();

    public static native void nRdFSeMjAct(boolean success, String json);

    public static native void nRdFSeMjCon(String fileName, String time, int elapsedMs);

    public static native void sFisLB(String json);

    public static native void sFisLGC(String json);
}
