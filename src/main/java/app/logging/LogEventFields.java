package app.logging;

/**
 * The fields of one queued log call, as LogEvent holds them.
 */
public interface LogEventFields {
}
