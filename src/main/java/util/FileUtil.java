package util;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Files of the Firebase data directory (f_2.fiStDdRtDy: the app's files dir). */
public final class FileUtil {
    private FileUtil() {
    }

    /** A plain file name: not empty, no directory part. */
    public static boolean isValidName(String name) {
        // "  ", "a/b", "a\b", "." and ".." are all rejected.
        return name != null && !name.trim().isEmpty() && !name.contains("/") && !name.contains("\\")
                && !name.equals(".") && !name.equals("..");
    }

    /** Writes the content read from Firestore to tmpEVSS.dat in the data directory. */
    public static boolean save(byte[] data) {
        // The same file is truncated and rewritten on every call.
        File file = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "tmpEVSS.dat");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The file's MD5 as 32 lower-case hex digits, "" when it can't be read. */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, read);
            }
            // %032x keeps the leading zeros that BigInteger drops. A digest starting with 0x0a
            // gives "0a…".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            // A caller comparing against a known hash sees "" as a mismatch.
            return "";
        }
    }
}
