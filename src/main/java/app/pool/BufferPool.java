/*
 * Contract for handing out byte buffers by minimum capacity and taking them back through release.
 */
package app.pool;

import java.nio.ByteBuffer;

public interface BufferPool
{
  void release(ByteBuffer buffer);

  ByteBuffer allocate(int minCapacity);
}
