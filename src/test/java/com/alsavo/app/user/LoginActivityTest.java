/*
 * Robolectric tests of LoginActivity's list, navigation and sign-in paths, each run against a new
 * MemberServer. Sign-in goes over real HTTP on DDHttp's background thread, so every action is
 * followed by awaitAnswer. Results are read from saved preferences, the latest toast, started
 * intents, broadcasts and isFinishing.
 */
package com.alsavo.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.NetCode;
import com.alsavo.ui.context.DDUserSharePreference;
import com.zenbefen.android.app11126.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MemberServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private MemberServer server;
	private LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port. API_HOST is rewritten before the activity is
		// built so that its requests reach this server.
		server = new MemberServer(0);
		DDConstants.API_HOST = "http://127.0.0.1:" + server.getPort() + "/";
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void screenListsPlatforms() {
		assertEquals(LoginActivity.class.getName(), activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
		assertEquals("登录", activity.getActionBar().getTitle());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.line).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.coverlayer_layout).getVisibility());
		ListView list = activity.findViewById(R.id.list_view);
		// Two rows by default. tapFirstPlatform relies on row 0 being the Sina Weibo platform,
		// whose PlatformDb the sign-in tests fill.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("新浪微博", itemName(list, 0));
		assertEquals("QQ", itemName(list, 1));

		// The list is fixed when the activity is set up, so a fresh activity is needed to see the
		// change. The shared config is reset at once so later tests keep the two-row default.
		DDConfig.appConfig.shareKey.wxAppSecret = "secret";
		DDConfig.appConfig.shareKey.wxLogin = true;
		list = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.list_view);
		DDConfig.appConfig.shareKey.wxAppSecret = null;
		DDConfig.appConfig.shareKey.wxLogin = false;
		assertEquals("微信", itemName(list, 2));
	}

	@Test
	public void registerOpensRegistration() {
		activity.findViewById(R.id.btn_register).performClick();
		assertEquals(UserRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void comingBackSignedInOpensUserCenter() {
		// Request code 1 with no saved token leaves the screen open. Once a token exists, the same
		// result opens the user center and finishes the screen.
		activity.onActivityResult(1, 0, null);
		assertFalse(activity.isFinishing());
		DDUserSharePreference.getSp().saveToken("token");
		activity.onActivityResult(1, 0, null);
		assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void canAuthorize() {
		assertFalse(LoginActivity.canAuthorize("Wechat"));
		assertTrue(LoginActivity.canAuthorize(SinaWeibo.NAME));
	}

	@Test
	public void accountSignIn() throws Exception {
		// MemberServer answers any request carrying userName with a random UUID accessToken, so
		// the test compares the stored token with the stored user's token, not with a fixed value.
		login("user", "secret");
		DDUserSharePreference sp = DDUserSharePreference.getSp();
		assertFalse(sp.getToken().isEmpty());
		assertEquals(sp.getUser().accessToken, sp.getToken());
		assertEquals("shouji", sp.getLoginPlat());
		assertEquals(DDConstants.ACTION_USER_INFO, shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFieldsAreRefused() throws Exception {
		// awaitAnswer only polls while the latest dialog is showing, so it returns quickly here if
		// no request is made.
		login("", "secret");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		login("user", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void networkFailureIsToasted() throws Exception {
		// With the server stopped, the connection fails, DDHttp's post returns null, and the
		// activity is expected to toast NetCode's text.
		server.stop();
		login("user", "secret");
		assertEquals(new NetCode().codeStr, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void platformSignIn() throws Exception {
		// A stored userID lets Platform.showUser complete, so the first row's sign-in carries
		// these values to the server.
		PlatformDb db = ShareSDK.getPlatform(activity, SinaWeibo.NAME).getDb();
		db.put("userID", "42");
		db.put("nickname", "weibo user");
		db.put("icon", "icon");
		tapFirstPlatform();
		DDUserSharePreference sp = DDUserSharePreference.getSp();
		assertEquals(sp.getUser().accessToken, sp.getToken());
		assertEquals("sina", sp.getLoginPlat());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void platformWithoutAccountFails() throws Exception {
		// A nickname without a userID makes showUser report an error. The test expects a failure
		// toast and the stored nickname to be cleared.
		PlatformDb db = ShareSDK.getPlatform(activity, SinaWeibo.NAME).getDb();
		db.put("nickname", "stale");
		tapFirstPlatform();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("认证失败:"));
		assertFalse(activity.isFinishing());
		assertEquals(null, db.getUserName());
	}

	@Test
	public void platformAccountWithoutNameIsRefused() throws Exception {
		// With no nickname, the expected toast is the text MemberServer sends when userName is
		// missing.
		ShareSDK.getPlatform(activity, SinaWeibo.NAME).getDb().put("userID", "42");
		tapFirstPlatform();
		assertEquals("缺少用户名", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	/**
	 * Builds the row through the adapter, so it does not depend on the ListView having laid out
	 * any children.
	 */
	private String itemName(ListView list, int position) {
		View item = list.getAdapter().getView(position, null, list);
		return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
	}

	private void login(String username, String password) throws InterruptedException {
		((EditText) activity.findViewById(R.id.et_username)).setText(username);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		awaitAnswer();
	}

	private void tapFirstPlatform() throws InterruptedException {
		ListView list = activity.findViewById(R.id.list_view);
		list.performItemClick(null, 0, 0);
		awaitAnswer();
	}

	/**
	 * The request thread posts its result to the main looper, which runs only when the test idles
	 * it. The loop idles every 20 ms for at most 250 rounds, about 5 s, and stops early once the
	 * latest dialog is gone or hidden.
	 */
	private void awaitAnswer() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog loading = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 250 && loading != null && loading.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
