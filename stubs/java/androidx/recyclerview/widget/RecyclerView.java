package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx RecyclerView (an AAR that needs androidx.core and generated R classes):
 * a vertical list whose items are its child views, stacked top to bottom and scrolled by moving
 * them. There is no adapter: the publisher adds the item views. Scroll, fling and touch listeners
 * are called as the real list calls them.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnFlingListener flingListener;
    private int offset;
    private final LayoutManager layoutManager = new LayoutManager();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getLayoutParams() != null ? child.getLayoutParams().height : LayoutParams.WRAP_CONTENT;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    h >= 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, MeasureSpec.getSize(heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }

    private int contentHeight() {
        int h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            h += getChildAt(i).getMeasuredHeight();
        }
        return h;
    }

    @Override
    public void scrollBy(int dx, int dy) {
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        int target = Math.max(0, Math.min(offset + dy, Math.max(0, contentHeight() - getHeight())));
        int moved = target - offset;
        offset = target;
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, moved);
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.remove(listener);
    }

    public void setOnFlingListener(OnFlingListener listener) {
        flingListener = listener;
    }

    public int getChildLayoutPosition(View child) {
        return indexOfChild(child);
    }

    public void stopScroll() {
    }

    /**
     * A fling the listener does not take scrolls a tenth of its velocity at once.
     */
    public boolean fling(int velocityX, int velocityY) {
        if (flingListener != null && flingListener.onFling(velocityX, velocityY)) {
            return true;
        }
        scrollBy(0, velocityY / 10);
        return true;
    }

    public void scrollToPosition(int position) {
        View child = getChildAt(position);
        if (child != null) {
            scrollBy(0, child.getTop());
        }
    }

    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, event)) {
                return true;
            }
        }
        return false;
    }

    public class LayoutManager {
        public View findViewByPosition(int position) {
            return getChildAt(position);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class OnFlingListener {
        public abstract boolean onFling(int velocityX, int velocityY);
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    public static class SimpleOnItemTouchListener implements OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            return false;
        }
    }
}
