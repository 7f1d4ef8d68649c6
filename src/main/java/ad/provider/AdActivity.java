package ad.provider;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Base of the SDK's full-screen activities: holds the ad's view under a close control, reports
 * layout (orientation) changes and resumes, and opens clicked links.
 */
public class AdActivity extends Activity {
    private LayoutListener layoutListener;
    private ResumeListener resumeListener;
    private TextView closeView;

    public interface LayoutListener {
        void onLayout(int orientation);
    }

    public interface ResumeListener {
        void onResumed();
    }

    @Override
    public void setContentView(View view) {
        // Every content view is wrapped so the close control sits above it in the top end corner.
        FrameLayout root = new FrameLayout(this);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new TextView(this);
        closeView.setText("X");
        closeView.setTextSize(20);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.DKGRAY);
        closeView.setGravity(Gravity.CENTER);
        closeView.setOnClickListener(v -> finish());
        // 40 dp in pixels: at density 2.75 that is 110 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        root.addView(closeView, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        super.setContentView(root);
        // A listener set before the content is told the orientation again once the layout exists.
        if (layoutListener != null) layoutListener.onLayout(getScreenOrientation());
    }

    public void setOnLayoutListener(LayoutListener listener) {
        layoutListener = listener;
        // Told the current orientation at once, without waiting for a configuration change. The
        // listener must not be null.
        listener.onLayout(getScreenOrientation());
    }

    public void setOnResumeListener(ResumeListener listener) {
        resumeListener = listener;
    }

    public void setCloseVisible(boolean visible) {
        // Before setContentView there is no close control, and these calls do nothing.
        if (closeView != null) closeView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCloseEnabled(boolean enabled) {
        if (closeView != null) closeView.setEnabled(enabled);
    }

    public int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Opens an app's page (a store or deep link) and leaves the ad.
     */
    public void openApp(String url, String appId, String cpnId) {
        // ACTION_VIEW leaves it to the system which app handles the URL; appId and cpnId go along
        // as extras.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("appId", appId);
        intent.putExtra("cpnId", cpnId);
        startActivity(intent);
        // The ad activity closes right after handing off.
        finish();
    }

    /**
     * Opens a link in this activity.
     */
    public void openLink(String url) {
        WebView page = new WebView(this);
        page.getSettings().setJavaScriptEnabled(true);
        page.loadUrl(url);
        // super.setContentView skips the close wrapper, so the page replaces both the ad and the
        // close control.
        super.setContentView(page);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only for changes the activity declares it handles; otherwise the system
        // recreates the activity.
        if (layoutListener != null) layoutListener.onLayout(newConfig.orientation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, since onResume follows onCreate.
        if (resumeListener != null) resumeListener.onResumed();
    }
}
