/*
 * Base activity for the app's screens. onCreate stores the activity in mContext and mActivity and
 * then fetches its action bar, so subclasses can use all three protected fields once
 * super.onCreate has returned.
 */
package com.alsavo.app.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class BaseActivity extends Activity {
	protected Context mContext;
	protected Activity mActivity;
	protected ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;
		initActionBar();
	}

	/**
	 * Subclasses can override this. actionBar is null when the window's theme has no action bar.
	 */
	protected void initActionBar() {
		actionBar = getActionBar();
	}

	/**
	 * True from the moment finish() is called, and also after the activity is destroyed.
	 */
	protected boolean activityIsNULL() {
		return isFinishing() || isDestroyed();
	}
}
