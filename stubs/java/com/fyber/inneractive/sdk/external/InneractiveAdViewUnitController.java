package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the DT Exchange (Fyber) banner unit: binds a plain solid 320x50 dp banner into the
 * given layout, with an impression once on screen.
 */
public final class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListenerWithImpressionData eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup layout) {
        InneractiveAdSpot boundSpot = spot;
        if (boundSpot == null || !boundSpot.ready) {
            return;
        }
        View banner = new View(layout.getContext()) {
            private boolean impressed;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!impressed && eventsListener != null) {
                    impressed = true;
                    eventsListener.onAdImpression(boundSpot);
                    eventsListener.onAdImpression(boundSpot, new ImpressionData(boundSpot.creativeId));
                }
            }
        };
        banner.setBackgroundColor(Color.rgb(239, 108, 0));
        float density = layout.getResources().getDisplayMetrics().density;
        layout.removeAllViews();
        layout.addView(banner, new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
    }

    @Override
    public void destroy() {
        super.destroy();
        eventsListener = null;
    }
}
