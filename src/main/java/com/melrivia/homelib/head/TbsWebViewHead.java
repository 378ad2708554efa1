/*
 * Builds a header view holding a Tencent X5 WebView and a progress bar, and configures the WebView
 * once in the constructor. showUrl loads a page and records its host, which the WebViewClient
 * compares against every followed link to decide whether the organization JavaScript bridge stays
 * attached. The chrome client stores load progress and drives the bar. The page-finished callback
 * reads that stored progress to decide whether to notify the LoadWebListener.
 */
package com.melrivia.homelib.head;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.homelib.R;
import com.melrivia.qiaole.baseui.Organization;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class TbsWebViewHead {

    private final Context mContext;

    private final View mView;

    private final WebView mTbsWebView;

    private final ProgressBar mPbProgress;

    /**
     * Last progress reported by the chrome client, from 0 to 100; onPageFinished reads it to
     * decide whether to notify the listener.
     */
    private int mProgressInPercent;

    /**
     * Host of the most recent showUrl call; it stays null until showUrl runs, so every overridden
     * navigation before then removes the bridge.
     */
    private String mPageHost;

    private Organization mOrganization;

    private LoadWebListener mWebListener;

    public void setmWebListener(LoadWebListener mWebListener) {
        this.mWebListener = mWebListener;
    }

    public TbsWebViewHead(Context context){
        this.mContext = context;

        mView = LayoutInflater.from(context).inflate(R.layout.layout_head_tbs_webview,null);
        mTbsWebView = (WebView) mView.findViewById(R.id.tbsWebView);
        mPbProgress = (ProgressBar) mView.findViewById(R.id.pb_progress);

        initWebParams();

    }

    private void initWebParams(){
        WebSettings webSettings = mTbsWebView.getSettings();
        //like Normal browsers
        webSettings.setLoadWithOverviewMode(true);
        //zooming
        webSettings.setBuiltInZoomControls(true);
        //js enable
        webSettings.setJavaScriptEnabled(true);
        //solve large page problem
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //定位
        webSettings.setGeolocationEnabled(true);
        //本地存储
        webSettings.setDomStorageEnabled(true);
        //webView data base
        webSettings.setDatabaseEnabled(true);
        //available file
        webSettings.setAllowFileAccess(true);
        //webView缓存处理方式
        webSettings.setAppCacheEnabled(false);
        //default LOAD_DEFAULT, alter to LOAD_NO_CACHE
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mTbsWebView.setWebViewClient(client);
        mTbsWebView.setWebChromeClient(mWebChromeClient);
        mOrganization = new Organization(mContext);
        mTbsWebView.addJavascriptInterface(mOrganization, "organization");
    }

    private WebViewClient client = new WebViewClient () {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // The bridge stays exposed only while pages are on the host of the shown URL.
            if (mPageHost != null && mPageHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                view.addJavascriptInterface(mOrganization, "organization");
            } else {
                view.removeJavascriptInterface("organization");
            }
            // Returning true after loading the URL directly stops the WebView from also running
            // its own navigation, and the bridge state set above is already in place when the new
            // page starts.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);

            // Relies on onProgressChanged having stored 100 first; if the finish callback arrives
            // while the stored value is lower, the listener is not told about that load.
            if(mProgressInPercent == 100 && mWebListener != null){
                mWebListener.onLoadFinished();
            }

        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressInPercent = newProgress;

            // Once the bar is hidden at 100, nothing in this class shows it again, so later loads
            // in the same WebView do not update it.
            if(mPbProgress.getVisibility() == View.VISIBLE){
                mPbProgress.setProgress(newProgress);
                if(newProgress == 100){
                    mPbProgress.setVisibility(View.GONE);
                }

            }
        }
    };

    public void showUrl(String url){

        // Enables cookies and clears session cookies before each load, so the page starts without
        // session cookies from earlier browsing.
        synCookies(mContext,"");

        Map<String,String> params = new HashMap<>();
        params.put("iid",String.valueOf(YueyunClient.getSelfId()));


        // The id is appended with '&', so url is expected to already hold a query string; for
        // example, 'p?a=1' becomes 'p?a=1&iid=42' when the id is 42.
        url = url +"&iid="+String.valueOf(YueyunClient.getSelfId());

        YLog.d("TBSWEB","url:"+url);
        // Recorded before loadUrl so that the host check in shouldOverrideUrlLoading already uses
        // this page's host for the links it follows.
        mPageHost = Uri.parse(url).getHost();
         mTbsWebView.loadUrl(url);

    }

    public static void synCookies(Context context, String url) {

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    public View getView() {
        return mView;
    }

    public WebView getTbsWebView() {
        return mTbsWebView;
    }

    public interface LoadWebListener{
         void onLoadFinished();
    }
}
