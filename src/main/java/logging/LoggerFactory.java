package logging;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> owner) {
        // Builds a new Logger on every call. Nothing is cached or shared.
        return new Logger(owner.getSimpleName());
    }
}
