package util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

public class MemoryInfo {
    public static long getFreeMemoryMb(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // The division truncates: 1572864000 bytes gives 1500.
        return info.availMem / (1024 * 1024);
    }

    /**
     * A view's visible rect on screen, moved to the view's own coordinates.
     */
    public static Rect fromVisibleRect(Rect globalRect, Point globalOffset) {
        Rect rect = new Rect(globalRect);
        // A global rect (100,200,300,400) with offset (100,150) becomes (0,50,200,250). The
        // caller's rect is left unchanged.
        rect.offset(-globalOffset.x, -globalOffset.y);
        return rect;
    }
}
