/*
 * Thin wrappers over ShareSDK. They always pass the application context from DDUIApplication, so
 * they depend on its onCreate having run first.
 */
package com.alsavo.app.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.alsavo.ui.context.DDUIApplication;

public class ShareUtils {
	public static void initShare() {
		ShareSDK.initSDK(DDUIApplication.getApp());
	}

	public static boolean containsPlatform(String name) {
		return getPlatform(DDUIApplication.getApp(), name) != null;
	}

	public static Platform getPlatform(Context context, String name) {
		return ShareSDK.getPlatform(context, name);
	}
}
