// Stand-in for the ShareSDK library.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.Arrays;
import java.util.List;

public class ShareSDK {
	private static final List<String> NAMES = Arrays.asList(SinaWeibo.NAME, QQ.NAME, QZone.NAME, TencentWeibo.NAME, Wechat.NAME);
	private static boolean initialized;

	/**
	 * Unlike ShareSDK, which loads the app key and platform settings from the app's configuration,
	 * this stub ignores the context and only sets the flag that getPlatform checks.
	 */
	public static void initSDK(Context context) {
		initialized = true;
	}

	public static Platform getPlatform(Context context, String name) {
		return initialized && NAMES.contains(name) ? new Platform(name, context.getSharedPreferences(name, Context.MODE_PRIVATE)) : null;
	}
}
