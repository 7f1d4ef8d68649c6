package ad.provider;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A capture of a shown ad with the sizes the screenshot upload reports.
 */
public class AdScreenshot {
    private final Bitmap bitmap;
    private final int containerWidth, containerHeight, adWidth, adHeight, pageWidth, pageHeight;
    private final Rect visibleRect;

    /**
     * Sizes are taken as the caller measured them. The bitmap is held, not copied, so recycling it
     * elsewhere affects this capture.
     */
    public AdScreenshot(Bitmap bitmap, int containerWidth, int containerHeight, int adWidth, int adHeight, int pageWidth, int pageHeight, Rect visibleRect) {
        this.bitmap = bitmap;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.visibleRect = visibleRect;
    }

    public Bitmap getBitmap() { return bitmap; }
    public int getContainerWidth() { return containerWidth; }
    public int getContainerHeight() { return containerHeight; }
    public int getAdWidth() { return adWidth; }
    public int getAdHeight() { return adHeight; }
    public int getPageWidth() { return pageWidth; }
    public int getPageHeight() { return pageHeight; }
    /**
     * The visible part of the ad on screen, as the caller computed it.
     */
    public Rect getVisibleRect() { return visibleRect; }
}
