/*
 * Logging sink that records each call instead of writing it out. Every trace or warn call becomes
 * a LogEvent stamped with the time, level, logger name, logger and calling thread, and is appended
 * to the queue passed in at construction. That queue may be shared, so events from several loggers
 * can end up interleaved in one queue.
 */
package app.logging;

import java.util.Queue;

import org.slf4j.Marker;
import org.slf4j.event.Level;

import logapi.LogSink;

public class QueueingLogger implements LogSink {

    org.slf4j.helpers.SubstituteLogger logger;
    String name;
    Queue eventQueue;

    public QueueingLogger(org.slf4j.helpers.SubstituteLogger namedLogger, Queue eventQueue) {
        logger = namedLogger;
        // The name is read once here and reused for every event.
        name = namedLogger.getName();
        this.eventQueue = eventQueue;
    }

    private void handleNormalizedLoggingCall(Level level, Marker marker, String format, Object[] args, Throwable throwable) {
        LogEvent logEvent = new LogEvent();
        logEvent.setTimeStamp(System.currentTimeMillis());
        logEvent.setLevel(level);
        logEvent.setLoggerName(name);
        logEvent.setLogger(logger);
        logEvent.setMarker(marker);
        logEvent.setMessage(format);
        logEvent.setThreadName(Thread.currentThread().getName());
        logEvent.setArgumentArray(args);
        logEvent.setThrowable(throwable);
        // Queue.add throws IllegalStateException if a capacity-limited queue is full, so that
        // failure reaches the caller of trace or warn.
        eventQueue.add(logEvent);
    }

    private void handle_0ArgsCall(Level level, Marker marker, String format, Throwable t) {
        // Calls without format arguments pass a null argument array, not an empty one.
        handleNormalizedLoggingCall(level,marker,format,null,t);
    }

    @Override
    public void trace(String msg) {
        handle_0ArgsCall(Level.TRACE,null,msg,null);
    }

    @Override
    public void warn(String msg) {
        handle_0ArgsCall(Level.WARN,null,msg,null);
    }

    @Override
    public String getName() {
        return name;
    }
}
