package logging;

/**
 * A named logger; the name is the simple name of the class it logs for.
 */
public class Logger {
    final String name;

    /**
     * The constructor is package-private, so loggers come from LoggerFactory.getLogger.
     */
    Logger(String name) {
        this.name = name;
    }
}
