// Stand-in for the ShareSDK library.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getUserId() {
		return prefs.getString("userID", null);
	}

	public String getUserName() {
		return prefs.getString("nickname", null);
	}

	public String getUserIcon() {
		return prefs.getString("icon", null);
	}
}
