package com.calsavex.ads.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ad.html.AdContainerHost;
import ad.html.HtmlAd;

import com.calsavex.ads.R;

public final class InterScrollListener extends RecyclerView.OnScrollListener {
    public static final String TAG = "InterScrollListener";
    public static final String FAILED_TO_GET_AD_VIEW = "Failed to get AD view.";

    private AdContainerHost adDisplay;
    private int position;
    private int offset;

    public InterScrollListener(int position, int offset, AdContainerHost adDisplay) {
        this.adDisplay = adDisplay;
        this.offset = offset;
        this.position = position;
    }

    private void invalidateChild(ViewGroup adView) {
        if (adDisplay instanceof HtmlAd) {
            try {
                ((ViewGroup) adView.getChildAt(0)).invalidate();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        ViewGroup targetView = null;
        try {
            targetView = (ViewGroup) recyclerView.getLayoutManager().findViewByPosition(position);
        }
        catch (Exception e) {
            Log.e(TAG, FAILED_TO_GET_AD_VIEW);
            e.printStackTrace();
        }

        if (targetView != null && targetView.getVisibility() == View.VISIBLE) {
            // Get view container
            View adView = targetView.findViewById(R.string.dioAdContainerLayout);
            if (adView == null) {
                Log.e(TAG, FAILED_TO_GET_AD_VIEW);
                return;
            }
            int rvPosition = targetView.getTop();

            if (adDisplay.isVisible()) {
                adView.setTranslationY(-rvPosition + offset);

                adDisplay.getRootLayout().setTranslationY(Math.max(rvPosition - offset, 0.0f));
                if (!adDisplay.isReady()) {
                    adDisplay.getLayout().setY(Math.min(rvPosition, 0));
                }
                invalidateChild((ViewGroup) adView);
            } else {
                adDisplay.getRootLayout().setTranslationY(Math.max(-rvPosition + offset, 0.0f));
            }
        }
    }
}
