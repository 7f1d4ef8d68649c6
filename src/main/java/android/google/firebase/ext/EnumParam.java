package android.google.firebase.ext;

/** The app ids AppActivity hands to MJSDK.initSDK: S1 the ThinkingData app id, S3 the MJ app id (empty: not configured). */
public enum EnumParam {
    S1(""),
    S3("");

    private final String value;

    EnumParam(String value) {
        this.value = value;
    }

    /**
     * The values are fixed in the enum, and an empty one means not configured.
     */
    public String getValue() {
        return value;
    }
}
