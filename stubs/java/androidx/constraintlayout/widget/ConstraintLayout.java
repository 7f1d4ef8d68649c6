package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx ConstraintLayout (an AAR that needs appcompat, androidx.core and generated
 * R classes): a frame that honours the two constraints the project sets, a "w:h" dimensionRatio
 * (the height follows the width) and start/end pinned to the parent (centred horizontally).
 */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams)) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.dimensionRatio != null && lp.dimensionRatio.contains(":")) {
                String[] parts = lp.dimensionRatio.split(":");
                float w = Float.parseFloat(parts[0]), h = Float.parseFloat(parts[1]);
                if (w > 0) {
                    lp.width = LayoutParams.MATCH_PARENT;
                    lp.height = (int) (width * h / w);
                }
            }
            if (lp.startToStart == LayoutParams.PARENT_ID && lp.endToEnd == LayoutParams.PARENT_ID) {
                lp.gravity = Gravity.CENTER_HORIZONTAL;
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp.width, lp.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public String dimensionRatio;
        public int startToStart = UNSET;
        public int endToEnd = UNSET;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
