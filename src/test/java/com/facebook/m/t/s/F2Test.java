package com.facebook.m.t.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import app.remote.DownloadManager;
import app.remote.TaskCompleteHandler;

import com.calratec.sdk.base.MJSDK;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.Blob;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.FileUtil;
import util.LocalKeyValueStore;

/**
 * Runs under Robolectric. Async results are collected by idling the main looper, so each test
 * waits with await or settle, not on the tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class F2Test {
    private Context app;
    private File files;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        // FirebaseApp must be initialized on the line above, before getInstance() is called here.
        files = FirebaseApp.getInstance().getApplicationContext().getFilesDir();
        LocalKeyValueStore.getInstance().init(app);
        // A fresh f_2 per test keeps sign-in state and user id from leaking between tests.
        f_2.instance = new f_2();
        // The received list is static, so clear it or assertions would see callbacks from earlier
        // tests.
        ShadowF2.received.clear();
    }

    /**
     * Polls at most 300 times with 10 ms between, about 3 s. It never fails on timeout; the
     * assertion after it does. The final idle runs callbacks posted by the step that made the
     * condition true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fixed half second of idling (50 x 10 ms). Use it where the expected outcome is that
     * nothing happens, so there is no condition to wait for.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static StorageReference ref(String path) {
        return FirebaseStorage.getInstance().getReference().child(path);
    }

    /**
     * getResult() needs the metadata task to have finished, so callers wait first.
     */
    private static String remoteVersion(String path) {
        return ref(path).getMetadata().getResult().getCustomMetadata("version");
    }

    private File file(String name, String text) throws Exception {
        File file = new File(files, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * metadata is read as key, value pairs. An odd count throws at metadata[i + 1].
     */
    private static void putObject(String path, File file, String... metadata) {
        StorageMetadata.Builder builder = new StorageMetadata.Builder();
        for (int i = 0; i < metadata.length; i += 2) {
            builder.setCustomMetadata(metadata[i], metadata[i + 1]);
        }
        ref(path).putFile(Uri.fromFile(file), builder.build());
    }

    @Test
    public void remoteConfigValues() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("cov_ids", "US,CA", "level_cap", "40"));
        MJSDK.setFiCE(0L);
        // Lets setDefaultsAsync complete before the getters read the defaults. "40" is then read
        // back as the long 40.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("US,CA", MJSDK.getFiCS("cov_ids"));
        assertEquals(40L, MJSDK.getFiCL("level_cap"));
    }

    @Test
    public void deviceId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", MJSDK.gDID());
    }

    @Test
    public void gameFileUploadThenDownloadReadsItBack() throws Exception {
        File save = file("save1.dat", "level 7");
        MJSDK.ulFiF(save.getPath(), "games", "{\"slot\":\"2\"}");
        f_2 f = f_2.getInstance();
        String key = "firebase_storage";
        // Waits for both sign-in and the stored version. The first upload of a file stores version
        // 1 under userId + "version".
        await(() -> f.signedIn && LocalKeyValueStore.getInstance().getLong(key, f.userId + "version", 0) == 1);
        String remote = "games/files/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/save1.dat";
        assertEquals("1", remoteVersion(remote));
        // The JSON third argument turns into custom metadata, so "slot" becomes "2".
        assertEquals("2", ref(remote).getMetadata().getResult().getCustomMetadata("slot"));

        // the local copy is older than the remote one: the check says so, and dlFiF brings it back
        Files.write(save.toPath(), "lost".getBytes(StandardCharsets.UTF_8));
        MJSDK.sFiSLV(0L);
        MJSDK.iNDlFiF(save.getPath(), "games");
        await(() -> MJSDK.clDlFiF() != f_2.FILE_UNKNOWN);
        assertEquals(f_2.FILE_NEWER_REMOTE, MJSDK.clDlFiF());
        // The expected MD5 comes from a separate file with the same text, so the download must
        // match "level 7".
        MJSDK.dlFiF(save.getPath(), "games", FileUtil.md5(file("expected.dat", "level 7")));
        await(() -> MJSDK.clDlFiF() != f_2.FILE_UNKNOWN);
        assertEquals(f_2.FILE_UP_TO_DATE, MJSDK.clDlFiF());
        assertEquals("level 7", read(save));
        // Downloading does not raise the stored version.
        assertEquals(1L, LocalKeyValueStore.getInstance().getLong(key, f.userId + "version", 0));
    }

    @Test
    public void exceptionFileUploadAndEmptyPaths() throws Exception {
        MJSDK.ulFiEF(file("err.txt", "trace").getPath(), "crash");
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Calendar.MONTH is zero-based, hence the + 1. Nothing is zero-padded: March 5 in UTC
        // gives ".../3/5/err.txt".
        String path = "crash/exception/android/" + h_2.getInstance().MJgVe() + "/" + now.get(Calendar.YEAR) + "/"
                + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + "/err.txt";
        await(() -> ref(path).getMetadata().isSuccessful());
        assertTrue(ref(path).getMetadata().isSuccessful());

        // an empty path is refused: nothing is uploaded or read
        MJSDK.ulFiEF("", "crash2");
        MJSDK.gtFiS("");
        settle();
        assertFalse(new File(files, "firebase_storage/objects/crash2").exists());
        // Only the read reports back, with false and an empty body. The refused upload sends no
        // callback.
        assertEquals("[nRdFSeMjAct(false, )]", ShadowF2.received.toString());
    }

    @Test
    public void startReadsTheAppDocumentsAndHandsConfigToTheGame() throws Exception {
        // The collection is named after the package name.
        CollectionReference docs = FirebaseFirestore.getInstance().collection(c_2.gPN());
        docs.document("bundle_android").set(Map.of("v", 3));
        docs.document("cfg_android").set(Map.of("ads", "on"));
        docs.document("shop").set(Map.of("sale", 1));
        f_2.getInstance().init();
        // fisLUUI() comes last, so waiting for it means the two earlier callbacks have arrived
        // too.
        await(() -> ShadowF2.received.contains("fisLUUI()"));
        assertEquals("[sFisLB({\"v\":3}), sFisLGC({\"ads\":\"on\"}), fisLUUI()]", ShadowF2.received.toString());
        // "shop" is not pushed to the game, but gtFiDBD can still read it.
        assertEquals("{\"sale\":1}", MJSDK.gtFiDBD("shop"));
        assertTrue(f_2.getInstance().getFiIS());
    }

    @Test
    public void firestoreCollectionAndContentReads() throws Exception {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("acts").document("a1").set(Map.of("end", 9));
        // The 2-byte blob in fb7 is written to tmpEVSS.dat, hence the length of 2 checked below.
        // fb8 has no body.
        db.collection("cons").document("fb7").set(Map.of("body", Blob.fromBytes(new byte[]{1, 2}), "time", "t9"));
        db.collection("cons").document("fb8").set(Map.of("time", "t9"));
        MJSDK.gtFiS("acts");
        MJSDK.gtFiSBFBUI("cons", "fb7");
        await(() -> ShadowF2.received.size() == 2);
        // Only the collection read's own documents appear, keyed by id.
        assertEquals("nRdFSeMjAct(true, {\"a1\":{\"end\":9}})", ShadowF2.received.get(0));
        assertTrue(ShadowF2.received.get(1).startsWith("nRdFSeMjCon(tmpEVSS.dat, t9, "));
        assertEquals(2, new File(files, "tmpEVSS.dat").length());

        // a missing document, and one without content, are reported as such
        MJSDK.gtFiSBFBUI("cons", "nobody");
        MJSDK.gtFiSBFBUI("cons", "fb8");
        await(() -> ShadowF2.received.size() == 4);
        assertEquals("nRdFSeMjCon(, doc not exist, 0)", ShadowF2.received.get(2));
        assertTrue(ShadowF2.received.get(3).startsWith("nRdFSeMjCon(, exception:"));
    }

    @Test
    public void dataFilesAreDownloadedWhenNewerAndIntact() throws Exception {
        // Dots become underscores, e.g. "com.example.game" gives "com_example_game__android".
        String dir = c_2.gPN().replace('.', '_') + "__android";
        File aaa = file("aaa-src", "boxes");
        // Only aaa carries a real MD5. The eee objects carry an empty one, and the test expects
        // them to be taken anyway.
        putObject("aaa/" + dir + "/aaa.dat", aaa, "ver", "2", "md5", FileUtil.md5(aaa));
        putObject("eee/" + dir + "/lvl/eee.dat", file("eee-src", "waves"), "ver", "5", "md5", "");
        putObject("eee/" + dir + "/map/eee.dat", file("eee-map", "roads"), "ver", "1", "md5", "");
        f_2.getInstance().init();
        MJSDK.gtFiIbV("Lvl");
        MJSDK.gtFiIbV("Map");
        // Waits for all three files. 2, 5 and 1 are the "ver" values put above.
        await(() -> MJSDK.gIbVe() == 2 && DownloadManager.getCachedVersion("Lvl") == 5 && DownloadManager.getCachedVersion("Map") == 1);
        assertEquals("boxes", read(new File(f_2.fiStDdRtDy() + "aaa.dat")));
        // Each eee object is stored as eee_ plus its lower-case subfolder: lvl/ gives eee_lvl.dat
        // and map/ gives eee_map.dat.
        assertEquals("waves", read(new File(f_2.fiStDdRtDy() + "eee_lvl.dat")));
        assertEquals("roads", read(new File(f_2.fiStDdRtDy() + "eee_map.dat")));
        assertEquals(5, DownloadManager.getCachedVersion("Lvl"));

        // a newer file whose MD5 doesn't match is not taken; the same version is not fetched again
        String md5 = FileUtil.md5(aaa);
        putObject("aaa/" + dir + "/aaa.dat", file("aaa-src", "corrupt"), "ver", "3", "md5", md5);
        putObject("eee/" + dir + "/lvl/eee.dat", file("eee-src", "other"), "ver", "5", "md5", "");
        f_2.getInstance().init();
        MJSDK.gtFiIbV("Lvl");
        // Nothing should change here, so there is no condition to await.
        settle();
        assertEquals(2, MJSDK.gIbVe());
        assertEquals("boxes", read(new File(f_2.fiStDdRtDy() + "aaa.dat")));
        assertEquals("waves", read(new File(f_2.fiStDdRtDy() + "eee_lvl.dat")));
    }

    @Test
    public void gameFileVersionsAndFailures() throws Exception {
        File save = file("save2.dat", "mine");
        MJSDK.ulFiF(save.getPath(), "games", "");
        f_2 f = f_2.getInstance();
        await(() -> f.signedIn && LocalKeyValueStore.getInstance().getLong("firebase_storage", f.userId + "version", 0) == 1);
        String remote = "games/files/" + f.userId + "/save2.dat";

        // another device uploaded version 5: the next upload goes past it
        putObject(remote, file("other.dat", "theirs"), "version", "5");
        MJSDK.ulFiF(save.getPath(), "games", "");
        // The remote holds 5 from the other device, so this upload must store 5 + 1 = 6.
        await(() -> "6".equals(remoteVersion(remote)));
        assertEquals("6", remoteVersion(remote));

        // up to date: dlFiF leaves the local file; a wrong MD5 fails a forced download and keeps it
        Files.write(save.toPath(), "local".getBytes(StandardCharsets.UTF_8));
        MJSDK.dlFiF(save.getPath(), "games", "");
        await(() -> MJSDK.clDlFiF() != f_2.FILE_UNKNOWN);
        assertEquals(f_2.FILE_UP_TO_DATE, MJSDK.clDlFiF());
        // A well-formed MD5 that does not match the remote content.
        MJSDK.fDlFiF(save.getPath(), "games", "0123456789abcdef0123456789abcdef");
        await(() -> MJSDK.clDlFiF() != f_2.FILE_UNKNOWN);
        assertEquals(f_2.FILE_FAILED, MJSDK.clDlFiF());
        assertEquals("local", read(save));

        // a failed sign-in ends the check as failed
        new TaskCompleteHandler(f, save.getPath(), "games").onComplete(Tasks.forException(new Exception("offline")));
        assertEquals(f_2.FILE_FAILED, MJSDK.clDlFiF());
        assertFalse(f.signedIn);
    }
}
