package util;

/** Looks up resource ids by name, in the application's context. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** The id of the named resource of the given type and package, 0 when there is none. */
    public static int getResourceId(String packageName, String type, String name) {
        // Needs LocalKeyValueStore.init first, because its context is null before.
        return LocalKeyValueStore.getInstance().context.getResources().getIdentifier(name, type, packageName);
    }
}
