/*
 * Activity that shows a web page in the Tencent X5 WebView, with a title bar, a progress bar, a
 * share action and file picking for the page's upload fields. initView reads the intent extras,
 * sets up the title and web settings, and registers an Organization bridge. loadData then loads
 * EVENT_URL with the user id appended. Links are loaded in the same view, and the "organization"
 * bridge is kept only while the target host equals the host of EVENT_URL. Bridge calls come back
 * through returnLast and openShare. File-chooser callbacks wait until onActivityResult delivers
 * the picked URIs.
 */
package com.melrivia.qiaole.baseui;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.R;
import com.melrivia.qiaole.util.ShareUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

/**
 * 加载webView 的基类  包括图片获取
 */

public class TBSWebViewActivity extends BaseActivity implements View.OnClickListener, Organization.OnOrganizationListener {

	private WebView mTbsWebView;
	private TitleModule mTitleModule;
	private ProgressBar mPbProgress;

	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadMessageAboveL;
	private static final int FILE_CHOOSER_RESULT_CODE = 10001;
	private String mUrl;
	private String mTitleString;
	private boolean mIsSHowTitle;
	private String mLogo;
	private boolean mIsShowShare;
	private Organization mOrganization;


	@Override
	protected void initView() {
		mUrl = getIntent().getStringExtra("EVENT_URL");
		// Boolean extras that are missing default to true.
		mIsSHowTitle = getIntent().getBooleanExtra("TITLE", true);
		mLogo = getIntent().getStringExtra("CLUB_LOGO");
		mIsShowShare = getIntent().getBooleanExtra("IS_SHOW_SHARE", true);
		View view = findViewById(R.id.title_container);
		mTitleModule = new TitleModule(view);
		mTitleModule.setActionRightIcon(R.drawable.ql_icon_more_black);
		mTitleModule.initActionMode(true, false, true, false, mIsShowShare);
		mTitleModule.setEvent(this);
		// When TITLE is false, the whole title container is hidden.
		view.setVisibility(mIsSHowTitle ? View.VISIBLE : View.GONE);
		mTbsWebView = (WebView) findViewById(R.id.tbsWebView);
		mPbProgress = (ProgressBar) findViewById(R.id.pb_progress);
		initWebParams();
	}

	@Override
	protected void loadData() {
		showUrl(mUrl);
	}

	/**
	 * The url must not be null. The iid parameter is added with "?" or "&": "page" becomes
	 * "page?iid=42", and "page?a=1" becomes "page?a=1&iid=42".
	 */
	public void showUrl(String url){
		synCookies(this, "");
		new HashMap<String, String>().put("iid", String.valueOf(YueyunClient.getSelfId()));
		if (url.contains("?")) {
			url = url + "&iid=" + YueyunClient.getSelfId();
		} else {
			url = url + "?iid=" + YueyunClient.getSelfId();
		}
		YLog.d("DEVLOGWEB", "url:" + url);
		mTbsWebView.loadUrl(url);
	}

	/**
	 * The url argument is not used. Each call enables cookies, clears session cookies and syncs,
	 * so every showUrl starts without session cookies.
	 */
	public static void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();

	}
	@Override
	protected int getLayoutView() {
		return R.layout.activity_tvs_webview;
	}


	/**
	 * 初始化webView参数
	 */

	private void initWebParams() {
		// JavaScript must stay enabled for the bridge to work. The app cache is off and
		// LOAD_NO_CACHE is set, so every load is fetched fresh.
		WebSettings webSettings = mTbsWebView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		//页面放大  防止js不响应
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAllowFileAccess(true);//设置可以访问文件
		webSettings.setAppCacheEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mTbsWebView.setWebViewClient(client);
		mTbsWebView.setWebChromeClient(mWebChromeClient);
		mOrganization = new Organization(this);
		mOrganization.setOnOrganizationListener(this);
		// Registered here for the first page. shouldOverrideUrlLoading adds or removes the bridge
		// on each later navigation.
		mTbsWebView.addJavascriptInterface(mOrganization, "organization");
	}



	private WebViewClient client = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The bridge stays exposed only while pages are on the host of EVENT_URL.
			String host = Uri.parse(mUrl).getHost();
			// Hosts are compared without regard to case. If EVENT_URL has no host, the bridge is
			// removed on every navigation.
			if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
				view.addJavascriptInterface(mOrganization, "organization");
			} else {
				view.removeJavascriptInterface("organization");
			}
			view.loadUrl(url);
			// Returning true after loadUrl keeps every navigation inside this web view.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	};

	private com.tencent.smtt.sdk.WebChromeClient mWebChromeClient = new com.tencent.smtt.sdk.WebChromeClient() {

		@Override
		public void onProgressChanged(WebView webView, int progress) {
			// The bar updates only while it is visible. Once it reaches 100 it is hidden, and it
			// stays hidden for later loads in this activity.
			if (mPbProgress.getVisibility() == View.VISIBLE) {
				mPbProgress.setProgress(progress);
				if (progress == 100){
					mPbProgress.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onReceivedTitle(WebView webView, String title) {
			super.onReceivedTitle(webView, title);
			// A title that appears inside the current URL is skipped and the previous title is
			// kept. mTitleString later serves as the share title.
			if (title != null && !webView.getUrl().contains(title)) {
				mTitleModule.setActionTitle(title);
				mTitleString = title;
			}
		}


		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			// The single-file callback is stored until onActivityResult answers it.
			mUploadMessage = uploadMsg;
			openFileChooserActivity();
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
										 WebChromeClient.FileChooserParams fileChooserParams) {
			mUploadMessageAboveL = filePathCallback;
			openFileChooserActivity();
			// Returning true means this activity must later call filePathCallback, which
			// onActivityResultAboveL does.
			return true;
		}

	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILE_CHOOSER_RESULT_CODE) {
			// Both callbacks null means no page is waiting for a file.
			if (null == mUploadMessage && null == mUploadMessageAboveL) {
				return;
			}
			// The result is null on cancel or when no data comes back.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			// The array callback takes precedence. Each callback is cleared after one delivery, so
			// the page can open the chooser again.
			if (mUploadMessageAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, intent);
			} else if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadMessageAboveL == null) {
			return;
		}

		Uri[] results = null;
		if (resultCode == RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				// A data string replaces the clip results; a 3-item clip plus a data URI gives a
				// 1-item array. On cancel, null is delivered.
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
		mUploadMessageAboveL.onReceiveValue(results);
		mUploadMessageAboveL = null;
	}

	private void openFileChooserActivity() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		// If no activity can handle the intent, no chooser opens and the stored callback gets no
		// answer.
		if (i.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
		}
	}

	@Override
	public void onClick(View view) {
		// The left icon closes the activity. The right icon shares EVENT_URL with the last
		// received title.
		if (view.getId() == R.id.left_img_event_layout) {
			finish();
		} else if (view.getId() ==  R.id.right_img_event_layout){
			ShareUtil.getInstance().showShareDialog(this, mUrl, mTitleString, mLogo, "");
		}
	}

	@Override
	public void returnLast() {
		// Back steps through the web history first, and finishes only when the history is empty.
		if (mTbsWebView.canGoBack()) {
			mTbsWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void openShare(String title, String logo, String content, String url) {
		ShareUtil.getInstance().showShareDialog(this, url, title, logo, "");
	}
}
