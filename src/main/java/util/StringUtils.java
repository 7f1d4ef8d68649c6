package util;

/** Null-safe string checks. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        // " " is blank but not empty. trim drops only characters up to U+0020.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNullOrEmpty(CharSequence text) { return isEmpty(text); }
    public static boolean isNullOrBlank(CharSequence text) { return isBlank(text); }
}
