package com.calsavex.ads.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calsavex.ads.R;

/**
 * The headline ad's layout: a cover over the top of the publisher's screen (headline mode, with the
 * headline title and button) or an infeed card (infeed title and button). In headline mode a swipe
 * up, when allowed, collapses the cover off the screen.
 */
public class HeadlineCoverLayout extends LinearLayout {
    public View infeedButton;
    public View headlineButton;
    private boolean headlineMode = true;
    private boolean allowSwipeOff = true;
    private boolean collapsed;
    private float downY;

    public HeadlineCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call after the children are inflated; setHideButton uses the buttons found here.
     */
    public void initChildren() {
        infeedButton = findViewById(R.id.button_infeed_text);
        headlineButton = findViewById(R.id.button_headline_text);
        setHeadlineMode(headlineMode);
    }

    public void setHeadlineMode(boolean headlineMode) {
        this.headlineMode = headlineMode;
        int headline = headlineMode ? VISIBLE : GONE;
        int infeed = headlineMode ? GONE : VISIBLE;
        findViewById(R.id.title_headline_text).setVisibility(headline);
        findViewById(R.id.advertiser_headline_text).setVisibility(headline);
        findViewById(R.id.button_headline_text).setVisibility(headline);
        // The swipe line shows only in headline mode with swiping allowed.
        findViewById(R.id.swipe_off_line).setVisibility(headlineMode && allowSwipeOff ? VISIBLE : GONE);
        findViewById(R.id.title_infeed_text).setVisibility(infeed);
        findViewById(R.id.button_infeed_text).setVisibility(infeed);
    }

    public void setAllowSwipeOff(boolean allowSwipeOff) {
        this.allowSwipeOff = allowSwipeOff;
        setHeadlineMode(headlineMode);
    }

    public void setHideButton(boolean hide) {
        // Hiding wins; otherwise only the button of the current mode shows.
        infeedButton.setVisibility(hide ? GONE : (headlineMode ? GONE : VISIBLE));
        headlineButton.setVisibility(hide ? GONE : (headlineMode ? VISIBLE : GONE));
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Slides the cover up off the screen and leaves it collapsed.
     */
    public void collapse() {
        if (collapsed) return;
        collapsed = true;
        // Marked collapsed before the animation, so further swipes do not restart it. GONE at the
        // end frees the space the cover took.
        animate().translationY(-getHeight()).setDuration(300).withEndAction(() -> setVisibility(GONE)).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) downY = event.getY();
        // Takes the gesture from the children once the finger moves up more than a quarter of the
        // height: 100 px on a 400 px cover.
        return headlineMode && allowSwipeOff && event.getAction() == MotionEvent.ACTION_MOVE && downY - event.getY() > getHeight() / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // Claiming the down keeps the rest of the gesture coming here.
            return true;
        }
        if (headlineMode && allowSwipeOff && event.getAction() == MotionEvent.ACTION_MOVE && downY - event.getY() > getHeight() / 4f) {
            collapse();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
