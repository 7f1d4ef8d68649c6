/*
 * Mutable record of a single logging call, filled field by field through setters by QueueingLogger
 * before it is queued. Its fields are package-private, so code in the same package can read them
 * directly; only the logger has a public getter.
 */
package app.logging;

import org.slf4j.Marker;
import org.slf4j.event.Level;

public class LogEvent implements LogEventFields {

    /**
     * Wall-clock milliseconds, as supplied from System.currentTimeMillis by QueueingLogger.
     */
    long timeStamp;
    org.slf4j.helpers.SubstituteLogger logger;
    String loggerName;
    /**
     * Name of the thread that made the call, not of the thread that later reads the event.
     */
    String threadName;
    Level level;
    String message;
    /**
     * Null for the no-argument trace and warn calls in QueueingLogger.
     */
    Object[] argArray;
    Throwable throwable;

    public org.slf4j.helpers.SubstituteLogger getLogger() {
        return logger;
    }

    public void setArgumentArray(Object[] argArray) {
        this.argArray = argArray;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setLogger(org.slf4j.helpers.SubstituteLogger namedLogger) {
        logger = namedLogger;
    }

    public void setLoggerName(String name) {
        loggerName = name;
    }

    // The marker is not stored
    public void setMarker(Marker marker) {

    }

    public void setMessage(String format) {
        message = format;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setThrowable(Throwable t) {
        throwable = t;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
