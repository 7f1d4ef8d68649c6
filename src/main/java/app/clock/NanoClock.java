/*
 * Exposes System.nanoTime through one shared instance; its readings measure elapsed intervals, not
 * wall-clock time.
 */
package app.clock;

public final class NanoClock
{
  private NanoClock()
  {
  }

  public static final NanoClock INSTANCE = new NanoClock();

  public final long currentNanos()
  {
    return System.nanoTime();
  }
}
