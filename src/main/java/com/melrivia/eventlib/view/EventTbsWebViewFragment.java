/*
 * Shows one event web page in the smtt WebView and exposes an Organization object to it under the
 * JavaScript name organization. newInstance stores the URL in the fragment arguments. The first
 * getLayoutView registers with EventBus, reads that URL, configures the WebView and loads the page
 * once it is visible. Every load, whether from showUrl or from a link the page follows, first
 * compares hosts with the event URL to decide whether the bridge stays attached. A UrlUpdateEvent
 * reloads the current page, and the progress callback feeds both the progress bar and the
 * load-finished listener.
 */
package com.melrivia.eventlib.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.eventlib.R;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.baseui.Organization;
import com.melrivia.qiaole.baseui.UrlUpdateEvent;
import com.melrivia.qiaole.util.ShareUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventTbsWebViewFragment extends BaseFragment  implements  Organization.OnOrganizationListener{
    private String mEventUrl;
    private boolean isFragmentCreate = false;
    private View mView;
    private boolean isHasLoaded = false;
    private WebView mTbsWebView;
    private ProgressBar mPbProgress;
    /**
     * Latest progress from mWebChromeClient, from 0 to 100. onPageFinished reports completion only
     * when it is 100.
     */
    private int mProgressInPercent;
    private LoadWebListener mWebListener;
    private Organization mOrganization;

    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridge is recomputed for the new URL before it loads, so a link that leads to
            // another host loses the organization object. Returning true after loading the URL in
            // this view keeps navigation inside the WebView.
            updateJavascriptBridge(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (mProgressInPercent == 100 && mWebListener != null) {
                mWebListener.onLoadFinished();
            }
        }
    };

    /**
     * WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站title、加载进度等比较
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressInPercent = newProgress;
            // Updates happen only while the bar is visible. Once progress reaches 100 the bar is
            // hidden, and later loads no longer show progress.
            if (mPbProgress.getVisibility() == View.VISIBLE) {
                mPbProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    mPbProgress.setVisibility(View.GONE);
                }
            }
        }
    };


    public static EventTbsWebViewFragment newInstance(String url) {
        EventTbsWebViewFragment fragment = new EventTbsWebViewFragment();
        Bundle args = new Bundle();
        args.putString("EVENT_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        if (null == mView) {
            // Registration sits inside the one-time inflation guard, so it happens once and is
            // paired with the unregister in onDestroy.
            EventBus.getDefault().register(this);
            mView = inflater.inflate(R.layout.fragment_event_webview, container, false);
            isFragmentCreate = true;
            // The URL comes only from the arguments set in newInstance.
            mEventUrl = getArguments().getString("EVENT_URL");
            initView();
            loadData();
        }
        return mView;
    }

    private void initView() {
        mTbsWebView = (WebView) mView.findViewById(R.id.tbsWebView);
        mPbProgress = (ProgressBar) mView.findViewById(R.id.pb_progress);
        initWebParams();
    }

    @Override
    protected void loadData() {
        //数据没加载过,并且页面可见
        if (isUIVisible && isFragmentCreate) {
            if (!isHasLoaded) {
                showUrl(mEventUrl);
                isHasLoaded = true;
            }
        }
    }

    public void showUrl(String url) {
        // Session cookies are cleared before every load that goes through showUrl.
        synCookies(getActivity(), "");
        Map<String, String> map = new HashMap<>();
        map.put("iid", String.valueOf(YueyunClient.getSelfId()));
        // The user's id is added as the iid query parameter. With self id 42, page?a=1 becomes
        // page?a=1&iid=42 and page becomes page?iid=42.
        if(url.contains("?")){
            url = url + "&iid=" + YueyunClient.getSelfId();
        }else {
            url = url + "?iid="+ YueyunClient.getSelfId();
        }
        YLog.d("LIUMENGYUWEB", "url:" + url);
        // The bridge decision uses the final URL, including the added iid, before the page loads.
        updateJavascriptBridge(url);
        mTbsWebView.loadUrl(url);
    }

    private void updateJavascriptBridge(String url) {
        // Before initWebParams creates mOrganization there is nothing to attach or remove, so the
        // call is skipped.
        if (mTbsWebView == null || mOrganization == null) {
            return;
        }
        if (isEventHost(url)) {
            mTbsWebView.addJavascriptInterface(mOrganization, "organization");
        } else {
            mTbsWebView.removeJavascriptInterface("organization");
        }
    }

    private boolean isEventHost(String url) {
        if (url == null || mEventUrl == null) {
            return false;
        }
        // Hosts are compared ignoring case, so hosts abc and ABC match. A URL with no host, or an
        // event URL without one, gives false.
        String eventHost = Uri.parse(mEventUrl).getHost();
        String host = Uri.parse(url).getHost();
        return eventHost != null && eventHost.equalsIgnoreCase(host);
    }


    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 给Webview做一些设置
     */
    private void initWebParams() {
        WebSettings webSetting = mTbsWebView.getSettings();
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mTbsWebView.setWebViewClient(client);
        mTbsWebView.setWebChromeClient(mWebChromeClient);

        /* Organization供外界Webview加载页面调用使用 */
        mOrganization = new Organization(getActivity());
        mOrganization.setOnOrganizationListener(this);
        // The bridge is attached here before any URL is known. showUrl then keeps or removes it
        // for the first page.
        mTbsWebView.addJavascriptInterface(mOrganization, "organization");
    }

    @Override
    public void openShare(String title, String url, String content, String imgUrl) {
        ShareUtil.getInstance().showShareDialog(getActivity(), imgUrl, title, url, "");
    }

    @Override
    public void returnLast() {

    }

    public void setmWebListener(LoadWebListener mWebListener) {
        this.mWebListener = mWebListener;
    }

    public interface LoadWebListener {
        void onLoadFinished();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(UrlUpdateEvent urlUpdateEvent) {
        // A reload happens only after initView has found the WebView, so an event posted before
        // then is ignored.
        if (mTbsWebView != null) {
            mTbsWebView.reload();
        }
    }
}
