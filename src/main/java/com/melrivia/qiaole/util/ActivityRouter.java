/*
 * Starts an activity named by its class name: jump builds an explicit intent, copies any extras,
 * and asks queryActivity whether the system can resolve it before calling startActivity.
 */
package com.melrivia.qiaole.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

public class ActivityRouter {
	public static void jump(Context context, String name) {
		jump(context, name, null);
	}

	public static void jump(Context context, String name, Bundle req) {
		try {
			// A name that does not load as a class ends in the catch below, which only logs it.
			Intent intent = new Intent(context, Class.forName(name));
			if (req != null) {
				intent.putExtras(req);
			}
			// An intent that resolves to nothing is logged and dropped instead of being started.
			ResolveInfo info = queryActivity(context, intent);
			if (info == null) {
				YLog.e("context not found " + intent.toString());
				return;
			}
			context.startActivity(intent);
		} catch (ClassNotFoundException e) {
			YLog.e(ActivityRouter.class.getSimpleName(), e.toString());
		}
	}

	/**
	 * Returns null for a null argument or when no activity matches.
	 */
	public static ResolveInfo queryActivity(Context context, Intent intent) {
		if (context == null || intent == null) {
			return null;
		}

		PackageManager pm = context.getApplicationContext().getPackageManager();
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);

		if ((resolveInfos == null) || (resolveInfos.size() == 0)) {
			return null;
		}

		int count = resolveInfos.size();

		// Several matches prefer one from this app's package; otherwise the first match wins.
		if (count == 1) {
			return resolveInfos.get(0);
		}

		// Prefer an activity from this app's own package
		String pkgName = context.getApplicationContext().getPackageName();
		for (int i = 0; i < count; i++) {
			ResolveInfo info = resolveInfos.get(i);
			String targetPkgName = info.activityInfo.packageName;
			if (!TextUtils.isEmpty(targetPkgName)) {
				if (targetPkgName.equals(pkgName)) {
					return info;
				}
			}
		}
		return resolveInfos.get(0);
	}
}
