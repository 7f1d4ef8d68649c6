package logapi;

/**
 * A named destination for log messages.
 */
public interface LogSink {
    /**
     * The name identifies the sink. trace is for detail, warn for problems.
     */
    String getName();

    void trace(String msg);

    void warn(String msg);
}
