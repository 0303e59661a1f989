/*
 * Keeps the running Application in a static field from onCreate onward, so static helpers can get
 * a Context. getApp returns null before that.
 */
package com.alsavo.ui.context;

import android.app.Application;

public class DDUIApplication extends Application {
	private static Application app;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	public static Application getApp() {
		return app;
	}

	public String initPush() {
		return "";
	}
}
