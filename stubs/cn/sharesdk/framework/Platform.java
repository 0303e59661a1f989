// Stand-in for the ShareSDK library.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

import java.util.HashMap;

public class Platform {
	private static final int SHOW_USER = 1;
	private final String name;
	private final SharedPreferences prefs;
	private PlatformActionListener listener;

	Platform(String name, SharedPreferences prefs) {
		this.name = name;
		this.prefs = prefs;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	public PlatformDb getDb() {
		return new PlatformDb(prefs);
	}

	public void removeAccount() {
		prefs.edit().clear().commit();
	}

	/**
	 * This stub answers at once from stored values; ShareSDK's showUser fetches the user from the
	 * platform.
	 */
	public void showUser(String account) {
		if (getDb().getUserId() == null) {
			listener.onError(this, SHOW_USER, new Throwable("no account on this platform"));
		} else {
			listener.onComplete(this, SHOW_USER, new HashMap<String, Object>(prefs.getAll()));
		}
	}
}
