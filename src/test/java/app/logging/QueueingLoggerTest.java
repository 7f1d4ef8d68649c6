package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayDeque;
import java.util.Queue;

import org.junit.Test;
import org.slf4j.event.Level;
import org.slf4j.helpers.SubstituteLogger;

public class QueueingLoggerTest {
    @Test
    public void eachCallIsQueuedAsAnEventOfTheCallingThread() {
        Queue<LogEvent> queue = new ArrayDeque<>();
        SubstituteLogger named = new SubstituteLogger("game", null, false);
        // The logger puts events on the given queue and never sends them anywhere else.
        QueueingLogger logger = new QueueingLogger(named, queue);
        logger.trace("first");
        logger.warn("second");

        // Both calls are queued, in call order, whatever their level.
        assertEquals(2, queue.size());
        LogEvent trace = queue.poll();
        assertEquals(Level.TRACE, trace.level);
        assertEquals("first", trace.message);
        assertEquals("game", trace.loggerName);
        // Each event keeps both the logger's name and the logger it came through.
        assertEquals(named, trace.getLogger());
        assertEquals(Thread.currentThread().getName(), trace.threadName);
        // A call without arguments leaves argArray null, not an empty array.
        assertNull(trace.argArray);
        assertEquals(Level.WARN, queue.poll().level);
    }
}
