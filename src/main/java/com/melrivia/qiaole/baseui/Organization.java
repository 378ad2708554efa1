/*
 * Bridge object that TBSWebViewActivity exposes to page JavaScript under the name "organization".
 * Its @JavascriptInterface methods turn page calls into native actions. These are: opening the
 * photo viewer, posting a UrlUpdateEvent on the default EventBus, launching another
 * TBSWebViewActivity, or passing back and share requests to the registered listener.
 */
package com.melrivia.qiaole.baseui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.util.photo.PhotoDisplayActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class Organization {
	private Context mContext;
	public Organization(Context context){
		this.mContext = context;
	}
	@JavascriptInterface
	public void openNextDetails(String index) {
	}

	@JavascriptInterface
	public void viewImg(String index, String imgs) {
		// index is matched against the comma-split list. id ends at the last matching position, or
		// 0 if nothing matches; for "b" in "a,b,c", id is 1.
		String[] arr = imgs.split(",");
		ArrayList<String> mImgList = new ArrayList<>();
		int id = 0;
		if (arr != null) {
			for (int i = 0; i < arr.length; i ++){
				String url = arr[i];
				mImgList.add(url);
				if (url.equals(index)){
					id = i;
				}
			}
		}
		Log.d("PHOTOLOG", "PhotoDisplayActivity");
		PhotoDisplayActivity.jumpTcp(mContext, id, mImgList, "11");
	}

	@JavascriptInterface
	public void goBackActivityDetails() {
		EventBus.getDefault().post(new UrlUpdateEvent());
	}


	@JavascriptInterface
	public void openNextIsShareDetails(String title, String logo, String content, String url, boolean isShare) {
		// These extra keys are the ones TBSWebViewActivity.initView reads.
		mContext.startActivity(new Intent(mContext, TBSWebViewActivity.class).
				putExtra("EVENT_URL", url)
				.putExtra("TITLE", title)
				.putExtra("CLUB_LOGO", logo)
				.putExtra("IS_SHOW_SHARE", isShare));
	}

	@JavascriptInterface
	public void returnLast() {
		// With no listener set, back and share calls from the page are ignored.
		if (mOnOrganizationListener != null) {
			mOnOrganizationListener.returnLast();
		}
	}

	@JavascriptInterface
	public void openShare(String title, String logo, String content, String url) {
		YLog.d("DEVLOG", "openShare");
		if (mOnOrganizationListener != null) {

			mOnOrganizationListener.openShare(title, logo, content, url);
		}
	}

	private OnOrganizationListener mOnOrganizationListener;
	public void setOnOrganizationListener(OnOrganizationListener onOrganizationListener) {
		this.mOnOrganizationListener = onOrganizationListener;
	}


	public interface OnOrganizationListener {
		void openShare(String title, String logo, String content, String url);
		void returnLast();
	}
}
