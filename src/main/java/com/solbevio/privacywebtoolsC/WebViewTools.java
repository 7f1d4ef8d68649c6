/*
 * Shows a full-window WebView over the current activity's decor view and routes the links it is
 * asked to follow. One URL prefix is treated as a command and passed to native or MJSDK calls, a
 * few prefixes load in place, and every other URL is handed to the system through an intent.
 * openPrivacyWeb stores the GDPR flag, language and privacy values in static fields, calls show to
 * build and attach the view, then loads a decoded path on the UI thread. The page can ask for the
 * GDPR flag, which callJs sends back by loading a formatted string into the view.
 */
package com.solbevio.privacywebtoolsC;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calratec.sdk.base.MJSDK;
import com.safedk.android.utils.Logger;

import codec.StringDecoder;

public class WebViewTools{
    String unityGameObjecName;
    String callJsFunName;
    String callJsParams;
    private WebView _webView;
    /**
     * Static, so every instance shares it. Each UI-thread post, dialog and view attach goes
     * through it, so setMainActivity must run before any other call.
     */
    private static Activity currentactivity;
    String _url;
    /**
     * Static values written by openPrivacyWeb. Privacy_static is read back in onJsCall, and ISGDPR
     * is sent to the page through callJs.
     */
    public static String Language_static=StringDecoder.decode("","");
    public static String Privacy_static=StringDecoder.decode("","");
    public static String ISGDPR= StringDecoder.decode("","");

    public static void DebugLog(String msg) {
        Log.i(StringDecoder.decode("",""),msg);
    }
    /**
     * Detaches the view from the decor view before destroying it, then nulls the field so a later
     * show builds a fresh WebView through init. It does nothing when no view exists, and must run
     * on the UI thread.
     */
    private void destroy() {
        if (_webView != null) {
            FrameLayout mFrame = (FrameLayout) currentactivity.getWindow().getDecorView();
            mFrame.removeView(_webView);
            _webView.destroy();
            _webView = null;
        }
    }
    int _top;
    int _bottom;
    int _left;
    int _right;

    /**
     * The flag is cleared at once on the caller's thread, so a new openPrivacyWeb is accepted even
     * before the queued destroy has run.
     */
    public void closeWebView() {
        isOpenSate = false;
        currentactivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                destroy();
            }

        });
    }

    /**
     * Returns immediately while a view is open, so repeated calls do nothing until closeWebView. A
     * null url only reports a state to the native side. The page that gets loaded is the decoded
     * path, not url.
     */
    public void openPrivacyWeb(String url,String IsGDPR,String language,String privacy) {
        if (isOpenSate) {
            return;
        }
        isOpenSate = true;
        if (url == null)
        {
            DebugLog(StringDecoder.decode("",""));
            WebViewToolsWrapper.openWebState(StringDecoder.decode("",""));
        }
        String path= StringDecoder.decode("","");
        ISGDPR=IsGDPR;
        Language_static =language;
        Privacy_static =privacy;
        // show posts a UI task that creates and attaches the view. The load task below is posted
        // after it, so it runs second on the UI queue and normally finds _webView set.
        show(0, 0, 0, 0);
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no view to load into, a state is reported to the native side instead.
                if (_webView == null)
                {
                    WebViewTools.DebugLog(StringDecoder.decode("",""));
                   WebViewToolsWrapper.openWebState(StringDecoder.decode("",""));
                }
                else
                {
                    WebViewTools.DebugLog(StringDecoder.decode("",""));
                    _webView.loadUrl(path);
                }
            }
        });
    }

    public void registCallBackGameObjectName(String gameObjectname) {
        unityGameObjecName = gameObjectname;
    }

    public void show() {
        show(0, 0, 0, 0);
    }
    /**
     * Records the four values, then on the UI thread creates the view if needed and adds it to the
     * decor view at full width and height.
     */
    public void show(final int top, final int bottom, final int left, final int right) {

        _top = top;
        _bottom = bottom;
        _left = left;
        _right = right;

        //run on ui
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //-1. 创建webview
                init();
                //-2. add to mainact.
                RelativeLayout.LayoutParams mskSize = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The value -1 is RelativeLayout.TRUE, which turns each centring rule on.
                mskSize.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                mskSize.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                FrameLayout mFrame = (FrameLayout) currentactivity.getWindow().getDecorView();
                mFrame.addView(_webView, mskSize);
                // Brought to the front so it sits above the window's existing content. It takes
                // taps, but does not grab focus in touch mode.
                _webView.bringToFront();
                _webView.setFocusable(true);
                _webView.setClickable(true);
                _webView.setVisibility(View.VISIBLE);
                _webView.setFocusableInTouchMode(false);
            }
        });
    }

    /**
     * Builds the WebView only when none exists; an existing one is kept until destroy clears the
     * field.
     */
    private void init() {
        if (_webView == null) {
            WebView webView = new WebView(currentactivity);
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    DebugLog(StringDecoder.decode("",""));
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    DebugLog(StringDecoder.decode("",""));
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder( currentactivity );
                    //设置对话框信息
                    builder.setMessage( StringDecoder.decode("",""));
                    //设置确定按钮
                    builder.setPositiveButton(StringDecoder.decode("",""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mHandler.proceed();
                        }
                    });
                    //设置取消按钮
                    builder.setNegativeButton(StringDecoder.decode("",""),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //点击以下，拒绝网页继续加载
                            mHandler.cancel();
                        }
                    });
                    //设置监听，启用点击返回键
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Acts only on the key-up of back. Returning true stops the dialog's
                            // own back handling, and the handler is told to cancel so the load is
                            // not left waiting.
                            if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                mHandler.cancel();
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                    builder.create().show();
                }

                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return super.shouldInterceptRequest(view, request);
                }

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    DebugLog(StringDecoder.decode("",""));
                    String reUrl = request.getUrl().toString();
                    DebugLog(reUrl);
                    if (reUrl.startsWith(StringDecoder.decode("",""))) {
                        onJsCall(reUrl);
                        return true;
                    } else if (reUrl.startsWith(StringDecoder.decode("","")) ||
                            reUrl.startsWith(StringDecoder.decode("","")) || reUrl.startsWith(StringDecoder.decode("",""))) {
                        DebugLog(StringDecoder.decode("",""));
                        return super.shouldOverrideUrlLoading(view, request);
                    } else {
                        // 其他链接交给系统打开
                        try {
                            Intent intent = new Intent();
                            intent.setAction(StringDecoder.decode("",""));
                            Uri content_url = Uri.parse(reUrl);
                            intent.setData(content_url);
                            startActivityFromIntent(currentactivity,intent);
                            return true;
                        } catch (Exception e) {
                            DebugLog(StringDecoder.decode("",""));
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                    }
                }

                // Logs a fixed line, then starts the intent from the given activity; a null intent
                // is skipped.
                public static void startActivityFromIntent(Activity activity, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null)
                        return;

                    activity.startActivity(intent);
                }
            };
            webView.setWebViewClient(webViewClient);
            //2. 进行设置。
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Script may run, but it cannot open windows by itself.
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(true);

            webSettings.setUseWideViewPort(true); //将图片调整到适合屏幕大小
            /*
             * 使用 setSupportMultipleWindows(true) 方法之前，你的程序必须要实现一个 WebChromeClient
             * 子类之中的 onCreateWindow(WebView, boolean, boolean, Message) 方法
             */
            webSettings.setSupportMultipleWindows(false); // no WebChromeClient here: a new-window link opens in this view


            //内容中的localstore
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

            int fontscaler = 100; //100%
            webSettings.setTextZoom(fontscaler);

            // Assigned only after every setting, so destroy, callJs and openPrivacyWeb never see a
            // half-configured view.
            _webView = webView;
        }

    }

    /**
     * Splits the URL on one decoded separator and takes the second piece, then splits that piece
     * on another separator to get a name and an optional parameter. The name is tested against
     * each decoded constant in turn, and a name matching none does nothing. Any exception is
     * logged and reported to the native side. For example, a URL without the first separator
     * splits into one element, so cmds[1] throws ArrayIndexOutOfBoundsException and lands in the
     * catch.
     */
    private void onJsCall(String req) {
        try {
            String[] cmds = req.split(StringDecoder.decode("",""));
            DebugLog(StringDecoder.decode("","")+cmds[1]);
            String[] cmdss = cmds[1].split(StringDecoder.decode("",""));
            String funName = cmdss[0];
            String funParam = StringDecoder.decode("","");
            // Without a second piece the parameter keeps its decoded default.
            if (cmdss.length > 1) {
                funParam = cmdss[1];
            }

            if (funName.equals(StringDecoder.decode("",""))) {
                WebViewToolsWrapper.deletePlayerData(funParam);
            }
            if (funName.equals(StringDecoder.decode("",""))) {
                closeWebView();
            }
            if (funName.equals(StringDecoder.decode("",""))) {
                MJSDK.showCFSecond();
            }
            if (funName.equals(StringDecoder.decode("",""))) {
                WebViewToolsWrapper.openEmail(funParam);
            }
            if (funName.equals(StringDecoder.decode("",""))) {
                // When Privacy_static equals a decoded value, a fixed decoded string is passed in
                // its place.
                if (Privacy_static.equals(StringDecoder.decode("",""))==true)
                {
                    MJSDK.MJOnU(StringDecoder.decode("",""));
                }
                else {
                    MJSDK.MJOnU(Privacy_static);
                }
            } if (funName.equals(StringDecoder.decode("",""))) {
                // Sends the stored GDPR flag back to the page.
                callJs(StringDecoder.decode("",""),ISGDPR);
                DebugLog(StringDecoder.decode("","")+ISGDPR);
            }

        } catch (Exception ex) {
            Log.e(StringDecoder.decode("",""),
                    StringDecoder.decode("","") + req + ex);
            ex.printStackTrace();
            WebViewToolsWrapper.openWebState(StringDecoder.decode("",""));
        }
    }

    public static void setMainActivity(Activity activity) {
        currentactivity = activity;
    }

    /**
     * Stores the name and argument in fields, then has the UI thread post a task to the view that
     * loads the formatted string into the page. The inner task reads the fields when it runs, not
     * when it is queued, so a second callJs before that point replaces the values for both.
     * Nothing is loaded if no view exists when the outer task runs.
     */
    public void callJs(String fun,String param) {
        callJsFunName=fun;
        callJsParams=param;
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_webView != null) {
                    _webView.post(new Runnable() {
                        @Override
                        public void run() {
                            _webView.loadUrl(String.format(StringDecoder.decode("",""), callJsFunName, callJsParams));
                        }
                    });
                }
            }
        });
    }

    /**
     * Static and shared by all instances; set by openPrivacyWeb and cleared by closeWebView.
     */
    public static boolean isOpenSate = false;
}
