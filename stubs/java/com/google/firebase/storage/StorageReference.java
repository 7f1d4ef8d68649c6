package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for Cloud Storage for Firebase: a path in the bucket (see FirebaseStorage). Uploads and
 * downloads copy the file at once; the Task they return is already complete.
 */
public final class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/");
        return new StorageReference(storage, joined.replaceAll("^/|/$", ""));
    }

    public String getPath() {
        return "/" + path;
    }

    public UploadTask putFile(Uri uri) {
        return putFile(uri, new StorageMetadata.Builder().build());
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        try {
            File object = objectFile();
            object.getParentFile().mkdirs();
            Files.copy(new File(uri.getPath()).toPath(), object.toPath(), StandardCopyOption.REPLACE_EXISTING);
            File meta = metadataFile();
            meta.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(meta)) {
                metadata.customMetadata.store(out, null);
            }
            return new UploadTask(new UploadTask.TaskSnapshot(metadata), null);
        } catch (IOException e) {
            return new UploadTask(null, e);
        }
    }

    public FileDownloadTask getFile(File destination) {
        try {
            File object = existingObject();
            Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(new FileDownloadTask.TaskSnapshot(object.length()), null);
        } catch (IOException e) {
            return new FileDownloadTask(null, e);
        }
    }

    public Task<StorageMetadata> getMetadata() {
        try {
            existingObject();
            // Only custom metadata is filled in, unlike the real call, which also gives size,
            // content type and times.
            StorageMetadata metadata = new StorageMetadata.Builder().build();
            File meta = metadataFile();
            if (meta.exists()) {
                try (InputStream in = new FileInputStream(meta)) {
                    metadata.customMetadata.load(in);
                }
            }
            return Tasks.forResult(metadata);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> delete() {
        try {
            File object = existingObject();
            object.delete();
            metadataFile().delete();
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    private File objectFile() {
        return new File(new File(storage.root, "objects"), path);
    }

    private File metadataFile() {
        return new File(new File(storage.root, "metadata"), path);
    }

    private File existingObject() throws FileNotFoundException {
        File object = objectFile();
        if (!object.isFile()) {
            // Failures here are IOExceptions; the real SDK fails with a StorageException, for
            // example when the object is not found.
            throw new FileNotFoundException("Object does not exist at location: " + getPath());
        }
        return object;
    }
}
