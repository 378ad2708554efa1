/*
 * Builds server URLs from the first http_address string resource and runs asynchronous GET and
 * JSON POST requests through one shared OkHttp client. The static get and post entry points fetch
 * the lazily created singleton and build a Request. deliveryResult then enqueues it and routes
 * each outcome to sendSuccessCallBack or sendFailCallback. Both post onto a main-looper Handler,
 * so ResultCallback methods run on the UI thread, and a callback only receives onSuccess when its
 * type argument is String.
 */
package com.melrivia.qiaole.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.internal.$Gson$Types;
import com.dravivan.sdklib.yueyunsdk.utils.YResource;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

public class OkHttpUtils {
	public static String getFAQUrl;//FAQ 地址
	public static String getWelcomePhoto;//欢迎界面图片
	public static String getQlInviteUrl;//推广地址
	public static String getVideoUrl;//视频地址
	public static String getPhotoUrlZoom;//图片缩略图
	public static String getPhotoUrls;//图片原图
	public static String getAudioUrl;//音频
	public static String getFlowerUrl;//鲜花
	public static String getLessionBanner;
	public static String getCompanyInfoUrl;
	public static String getPhoneNumber;
	public static String getUserPortocol;//用户协议
	private OkHttpClient mOkHttpClient;
	private Handler mHandler;
	private static OkHttpUtils mInstance;

	public static String getPhotoZoomForQiNiu(String targetId){
		return "http://" + getServerAddress() + ":9050/" + targetId + "?imageMogr2/thumbnail/250000@/blur/1x0/quality/100/";
	}

	public static String getVideoForQiNiu(String targetId){
		return "http://" + getServerAddress() + ":9050/" + targetId;
	}

	public static String getTokenForQiNiu(String fileName) {
		return "http://" + getServerAddress() + ":9050/ql/file/getQiuniuToken?fileName=" + fileName;
	}

	public static String getPhotoUrlZoomForQL(String fid) {
		return "http://" + getServerAddress() + ":28112/file/downLoad?ft=8&u=2_icon&fid=" + fid;
	}
	/**
	 * Returns the first entry of the http_address array, or an empty string when the array is
	 * missing or empty; every URL in this class starts from that host.
	 */
	private static String getServerAddress(){
		String[] address = YResource.getStringArray("http_address");
		if (address!=null&&address.length!=0) {
			return address[0];
		}
		return "";
	}
	static {
		// Runs once, when the class is first initialized, so these fields keep the address read at
		// that moment.
		getFAQUrl = "http://" + getServerAddress() + ":9050/uxWeb/html/question/faq/faq.html";
		getWelcomePhoto = "http://" + getServerAddress() + ":9050/ql/app/getImgMsg";
		getQlInviteUrl = "http://" + getServerAddress() + ":9050/uxWeb/html/lemsg/inviteFriend.html";
		getFlowerUrl = " http://" + getServerAddress() + ":9050/uxWeb/html/health/flowers.html";

		getCompanyInfoUrl = "http://" + getServerAddress() + ":9050/jxt/app/getUserCompany?phone=";
		getPhoneNumber = "http://" + getServerAddress() + ":9050/uxWeb/json/tel.json";
		getUserPortocol = "http://" + getServerAddress() + ":9050/uxWeb/html/protocol/userTreaty.html";
		getLessionBanner = "http://" + getServerAddress() + ":9050/jxt/app/getHotLessons";
		getPhotoUrlZoom = "http://" + getServerAddress() + ":28112/file/downLoad?ft=8&u=2_icon&fid="; //略缩图
		getPhotoUrls = "http://" + getServerAddress() + ":28112/file/downLoad?ft=1_icon&u=2_icon&fid=";//原图
		getAudioUrl = "http://" + getServerAddress() + ":28112/file/downLoad?ft=2_icon&u=2_icon&fid=";
		getVideoUrl = "http://" + getServerAddress() + ":28112/file/downLoad?ft=3&u=2_icon&fid=";
	}

	/**
	 * Connects and writes time out after 10 seconds and reads after 30. The single CookieManager
	 * keeps cookies across all requests made through this one client and, with
	 * ACCEPT_ORIGINAL_SERVER, accepts only cookies from the host that answered.
	 */
	private OkHttpUtils() {
		mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
		mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
		mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
		CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
		mOkHttpClient.setCookieHandler(cookieManager);
		// Posting through this handler moves callback delivery from OkHttp's worker thread onto
		// the main thread.
		mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Synchronized so concurrent first calls cannot create two clients with two cookie stores.
	 */
	private synchronized static OkHttpUtils getmInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpUtils();
		}
		return mInstance;
	}

	private void getRequest(String url, final ResultCallback callback) {
		final Request request = new Request.Builder().url(url).build();
		deliveryResult(callback, request);
	}

	private void postRequest(String url, final ResultCallback callback, String json, String iid) {
		Request request = buildPostRequest(url, json, iid);
		deliveryResult(callback, request);
	}

	private void deliveryResult(final ResultCallback callback, Request request) {
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, final IOException e) {
				sendFailCallback(callback, e);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				try {
					// The body is read before the status check; an exception while reading lands
					// in the catch below and becomes a failure callback.
					final String string = response.body().string();
					// Any status outside 2xx fails: a 404 reaches onFailure as an IOException with
					// the text "Unexpected code 404".
					if (!response.isSuccessful()) {
						sendFailCallback(callback, new IOException("Unexpected code " + response.code()));
						return;
					}
					// Only String results are delivered
					if (callback.mType == String.class)
						sendSuccessCallBack(callback, string);
					else
						sendFailCallback(callback, new IllegalArgumentException("Unsupported result type " + callback.mType));
				} catch (final Exception e) {
					sendFailCallback(callback, e);
				}
			}
		});
	}

	private void sendFailCallback(final ResultCallback callback, final Exception e) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A null callback makes delivery a no-op on the main thread.
				if (callback != null) {
					callback.onFailure(e);
				}
			}
		});
	}

	private void sendSuccessCallBack(final ResultCallback callback, final Object obj) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {

					callback.onSuccess(obj);
				}
			}
		});
	}

	/**
	 * Sends iid as a header and the json string as a UTF-8 application/json body.
	 */
	private Request buildPostRequest(String url, String json, String iid) {
		return new Request.Builder()
			.url(url)
			.addHeader("iid", iid)
			.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
			.build();
	}

	public static void get(String url, ResultCallback callback) {
		getmInstance().getRequest(url, callback);
	}

	public static void post(String url, ResultCallback callback, String json, String inid) {
		getmInstance().postRequest(url, callback, json, inid);
	}

	/**
	 * Subclasses must give a concrete type argument, as in new ResultCallback<String>() {...}; the
	 * constructor records it in mType, which deliveryResult compares to String.class.
	 */
	public abstract static class ResultCallback<T> {
		Type mType;

		public ResultCallback() {
			mType = getSuperclassTypeParameter(getClass());
		}

		/**
		 * Reads the type argument from the direct superclass of the runtime class. A raw subclass
		 * has a plain Class as superclass and fails with "Missing type parameter.". The argument
		 * goes through Gson's canonicalize, which leaves String as String.class.
		 */
		static Type getSuperclassTypeParameter(Class<?> subclass) {
			Type superclass = subclass.getGenericSuperclass();
			if (superclass instanceof Class) {
				throw new RuntimeException("Missing type parameter.");
			}
			ParameterizedType parameterized = (ParameterizedType) superclass;
			return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
		}

		public abstract void onSuccess(T response);

		public abstract void onFailure(Exception e);
	}


	/**
	 * Key/value pair whose fields have package access, so only classes in this package read them
	 * directly.
	 */
	public static class Param {
		public Param() {
		}

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}

		String key;
		String value;
	}
}
