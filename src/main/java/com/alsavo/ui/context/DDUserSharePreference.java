/*
 * Stores the signed-in user's JSON, the token and the login platform as strings in the private
 * "user" preferences file. Every getSp call makes a new instance over that same file, so all
 * instances see the same values.
 */
package com.alsavo.ui.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavo.commons.bean.DDUserBean;
import com.google.gson.Gson;

public class DDUserSharePreference {
	/**
	 * Reads DDUIApplication.getApp() when an instance is made, so the application must already be
	 * created.
	 */
	private final SharedPreferences prefs = DDUIApplication.getApp().getSharedPreferences("user", Context.MODE_PRIVATE);

	public static DDUserSharePreference getSp() {
		return new DDUserSharePreference();
	}

	public void save(String userJson) {
		// commit writes to disk before returning, so the value is stored by the time save returns.
		prefs.edit().putString("user", userJson).commit();
	}

	public DDUserBean getUser() {
		// When nothing has been saved, the stored string is null and Gson returns null, so callers
		// get no user rather than an empty bean.
		return new Gson().fromJson(prefs.getString("user", null), DDUserBean.class);
	}

	public void saveToken(String token) {
		prefs.edit().putString("token", token).commit();
	}

	public String getToken() {
		return prefs.getString("token", null);
	}

	public void saveLoginPlat(String plat) {
		prefs.edit().putString("loginPlat", plat).commit();
	}

	public String getLoginPlat() {
		return prefs.getString("loginPlat", null);
	}
}
