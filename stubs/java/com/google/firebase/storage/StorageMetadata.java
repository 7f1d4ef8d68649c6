package com.google.firebase.storage;

import java.util.Properties;
import java.util.Set;

/** Stand-in for Cloud Storage for Firebase: the custom metadata of an object. */
public final class StorageMetadata {
    final Properties customMetadata = new Properties();

    StorageMetadata() {
    }

    public String getCustomMetadata(String key) {
        return customMetadata.getProperty(key);
    }

    public Set<String> getCustomMetadataKeys() {
        return customMetadata.stringPropertyNames();
    }

    public static class Builder {
        private final StorageMetadata metadata = new StorageMetadata();

        public Builder setCustomMetadata(String key, String value) {
            metadata.customMetadata.setProperty(key, value);
            return this;
        }

        public StorageMetadata build() {
            return metadata;
        }
    }
}
