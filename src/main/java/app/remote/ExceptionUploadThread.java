/*
 * Uploads one local file to Firebase Storage on its own thread. The path is built from basePath,
 * h_2.getInstance().MJgVe(), the UTC year and month, and either the day or c_2.getCny(). The
 * file's last path segment is the object name. On success the optional callback is handed to
 * TaskScheduler with zero delay, and failures go to ExceptionUploadFailureListener. A missing file
 * or any thrown exception ends run without an upload.
 */
package app.remote;

import android.net.Uri;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import util.TaskScheduler;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

public final class ExceptionUploadThread extends Thread {
    public final Runnable callback;
    public final String localPath;
    public final String basePath;
    public final boolean useCnyPath;

    public ExceptionUploadThread(String localPath, String basePath, boolean useCnyPath, Runnable callback) {
        this.localPath = localPath;
        this.basePath = basePath;
        this.useCnyPath = useCnyPath;
        this.callback = callback;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        super.run();
        setName("MJFbUFE");
        StorageReference firebaseStorageRef = FirebaseStorage.getInstance().getReference();
        try {
            File localFile = new File(this.localPath);
            // A missing file only logs and returns, so the callback never runs.
            if (!localFile.exists()) {
                LogUtil.logError("ulFiEF failed, file not exist");
                return;
            }
            Uri localFileUri = Uri.fromFile(localFile);
            Calendar calendar = Calendar.getInstance();
            // The value is multiplied by 1000 before setTimeInMillis, so it is taken in seconds.
            // When it is 0 the calendar keeps the device's current time.
            long netTime = h_2.getNtUTS();
            if (0 != netTime) {
                calendar.setTimeInMillis(1000 * netTime);
            }
            // The zone is set before the get calls, so year, month and day are the UTC date and
            // not the local one.
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Month is zero-based, so one is added, e.g. 0 becomes "1".
            String year = "" + calendar.get(Calendar.YEAR);
            String month = "" + (calendar.get(Calendar.MONTH) + 1);
            String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
            String exceptionPath = this.basePath + "/exception/android/" + h_2.getInstance().MJgVe() + "/" + year + "/" + month + "/" + day + "/" + localFileUri.getLastPathSegment();
            // With useCnyPath the "/exception" segment is dropped and c_2.getCny() takes the place
            // of the day, e.g. basePath + "/android/" + MJgVe + "/" + year + "/" + month + "/" +
            // cny + "/" + file name.
            if (this.useCnyPath) {
                exceptionPath = this.basePath + "/android/" + h_2.getInstance().MJgVe() + "/" + year + "/" + month + "/" + c_2.getCny() + "/" + localFileUri.getLastPathSegment();
            }
            UploadTask uploadTask = firebaseStorageRef.child(exceptionPath).putFile(localFileUri);
            uploadTask.addOnSuccessListener(new OnSuccessListener() {
                @Override // com.google.android.gms.tasks.OnSuccessListener
                public final void onSuccess(Object taskSnapshot) {
                    LogUtil.logDebug("ulFiEF success");
                    Runnable innerCallback = ExceptionUploadThread.this.callback;
                    if (innerCallback != null) {
                        // The callback is passed to TaskScheduler with delay 0 and is not run here
                        // in the listener; a null callback is skipped.
                        TaskScheduler.instance.schedule(innerCallback, 0L);
                    }
                }
            });
            uploadTask.addOnFailureListener(new ExceptionUploadFailureListener());
        } catch (Exception e) {
            // An exception while building the path or starting the upload is printed and
            // swallowed, and the callback is not run.
            e.printStackTrace();
        }
    }
}
