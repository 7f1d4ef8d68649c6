package device;

import android.app.ActivityManager;

import java.lang.management.ManagementFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Stands in for the device's memory: Robolectric's ActivityManager reports none unless a test sets
 * it, so the device's free and total memory are read off this machine.
 */
@Implements(ActivityManager.class)
public class ShadowDeviceMemory extends ShadowActivityManager {
    @Implementation(minSdk = 34, methodName = "getMemoryInfo")
    @Override
    protected void getMemoryInfoU(ActivityManager.MemoryInfo info) {
        super.getMemoryInfoU(info);
        // A test's own nonzero totalMem is kept; only an unset one takes this machine's memory.
        if (0 == info.totalMem) {
            com.sun.management.OperatingSystemMXBean machine =
                    (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
            info.availMem = machine.getFreeMemorySize();
            info.totalMem = machine.getTotalMemorySize();
        }
    }
}
