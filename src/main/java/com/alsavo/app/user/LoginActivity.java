/*
 * Shows a login screen that offers username and password login plus third-party platform login,
 * and stores the logged-in user when the server accepts either one. loadData builds the platform
 * rows from what ShareUtils reports as present, and a row click looks up the row's mark in
 * platIcons and then either opens PhoneInputActivity or starts platform authorization with this
 * activity as listener. The first authorization success swaps in a nested listener and calls
 * showUser again, and that second success posts the platform user's id, name and avatar to
 * member/login. Password login posts to the same path, and both success paths save the result
 * through DDUserSharePreference and finish. tempPlatInfoBean carries the clicked row from the
 * click into these asynchronous callbacks.
 */
package com.alsavo.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alsavo.app.base.BaseActivity;
import com.alsavo.app.share.ShareUtils;
import com.alsavo.commons.bean.DDLoginPlatBean;
import com.alsavo.commons.bean.DDUserBean;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDSharekey;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.DDHttp;
import com.alsavo.http.DDUrlBuilder;
import com.alsavo.http.NetCode;
import com.alsavo.http.RequestParams;
import com.alsavo.http.data.ObjectRCB;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.dialog.DDAlert;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.view.DDCoverLayer;
import com.alsavo.utils.DDStringUtils;
import com.alsavo.utils.DDSystemUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements PlatformActionListener {
	/**
	 * These marks identify platforms: they are keys in platIcons, marks of list rows, the
	 * platformType sent for platform login, and the value saved as the login platform.
	 */
	private static final String PLATFORM_SINA = "sina";
	private static final String PLATFORM_TX_WEIBO = "txweibo";
	private static final String PLATFORM_QQ = "qq";
	private static final String PLATFORM_WECHAT = "wechat";
	private static final String PLATFORM_PHONE = "shouji";
	@InjectByName
	private Button btn_login;
	@InjectByName
	private Button btn_register;
	@InjectByName
	private ListView list_view;
	@InjectByName
	private View line;
	@InjectByName
	private EditText et_username;
	@InjectByName
	private EditText et_password;
	@InjectByName
	private DDCoverLayer coverlayer_layout;

	private DataAdapter adapter;
	/**
	 * Created in onCreate, so it posts to the thread that ran onCreate; both platform callbacks
	 * hand their UI work to it.
	 */
	private Handler mHandler;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("登录");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
		setContentView(com.zenbefen.android.app11126.R.layout.user_login_plats);
		Injection.init(this);
		// These three fields are assigned directly with findViewById after Injection.init, so the
		// later code uses these lookups.
		et_username = findViewById(com.zenbefen.android.app11126.R.id.et_username);
		et_password = findViewById(com.zenbefen.android.app11126.R.id.et_password);
		list_view = findViewById(com.alsavo.base.R.id.list_view);

		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Kept in a field because the authorization callbacks arrive later and still
					// need the chosen row's mark.
					tempPlatInfoBean = adapter.getItem(position);
					// Null when the mark has no platIcons entry, which leads to the upgrade toast
					// instead of an authorization attempt.
					LoginPlat loginPlat = platIcons.get(tempPlatInfoBean.mark);
					if (loginPlat == null) {
						DDToast.showToast(mContext, "当前版本不支持此平台登录,请升级到最新版本");
					} else if (TextUtils.equals(PLATFORM_PHONE, tempPlatInfoBean.mark)) {
						startActivityForResult(new Intent(mContext, PhoneInputActivity.class), 1);
						finish();
					} else {
						Platform platform = ShareUtils.getPlatform(mContext, loginPlat.platname);
						if (platform != null) {
							platform.setPlatformActionListener(LoginActivity.this);
							// QQ authorizes with SSOSetting(false) and WeChat with
							// SSOSetting(true); every other platform keeps its default.
							if (PLATFORM_QQ.equals(tempPlatInfoBean.mark)) {
								platform.SSOSetting(false);
							}
							if (PLATFORM_WECHAT.equals(tempPlatInfoBean.mark)) {
								platform.SSOSetting(true);
							}
							// Starts authorization; the result comes back to this activity's
							// onComplete, onError or onCancel.
							platform.showUser(null);
						} else {
							DDToast.showToast(mContext, "此平台无法授权");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					DDToast.showToast(mContext, "授权出错:" + e.getMessage());
				}

			}
		});

		ShareUtils.initShare();
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; a stored non-empty token alone decides whether to
		// open UserCenterActivity and close this screen.
		if (!TextUtils.isEmpty(DDUserSharePreference.getSp().getToken())) {
			startActivity(new Intent(mActivity, UserCenterActivity.class));
			finish();
		}
	}

	/**
	 * Returns false for the ten listed names and true for any other name, including null; for
	 * example "QZone" gives true and "Wechat" gives false.
	 */
	public static boolean canAuthorize(String platform) {
		return !"Wechat".equals(platform) && !"WechatMoments".equals(platform)
				&& !"WechatFavorite".equals(platform) && !"ShortMessage".equals(platform)
				&& !"Email".equals(platform) && !"GooglePlus".equals(platform)
				&& !"Pinterest".equals(platform) && !"Yixin".equals(platform)
				&& !"YixinMoments".equals(platform) && !"Line".equals(platform);
	}

	/**
	 * Maps each mark to its row icon and the platform name used for authorization; the qq mark
	 * authorizes through QZone.NAME while loadData tests QQ.NAME for the row.
	 */
	private HashMap<String, LoginPlat> platIcons = new HashMap<String, LoginPlat>() {
		{
			put(PLATFORM_QQ, new LoginPlat(R.drawable.user_icon_qq_2x, QZone.NAME));
			put(PLATFORM_SINA, new LoginPlat(R.drawable.user_icon_weibo_2x, SinaWeibo.NAME));
			put(PLATFORM_TX_WEIBO, new LoginPlat(R.drawable.user_icon_tencent_2x, TencentWeibo.NAME));
			put(PLATFORM_PHONE, new LoginPlat(R.drawable.user_icon_phone_2x, ""));
			put(PLATFORM_WECHAT, new LoginPlat(R.drawable.user_icon_wechat_2x, Wechat.NAME));
		}
	};

	private void loadData() {
		// Only sina, qq and wechat rows are added here, in that order, with ids "1" to "3".
		ArrayList<DDLoginPlatBean> items = new ArrayList<DDLoginPlatBean>();
		if (ShareUtils.containsPlatform(SinaWeibo.NAME)) {
			items.add(new DDLoginPlatBean("1", "新浪微博", PLATFORM_SINA));
		}
		if (ShareUtils.containsPlatform(QQ.NAME)) {
			items.add(new DDLoginPlatBean("2", "QQ", PLATFORM_QQ));
		}
		DDSharekey sharekey = DDConfig.appConfig.shareKey;
		if (ShareUtils.containsPlatform(Wechat.NAME)) {
			// WeChat needs three things: the platform present, a non-empty wxAppSecret and wxLogin
			// set; with a secret but wxLogin false, no row is added.
			if (!DDStringUtils.isEmpty(sharekey.wxAppSecret)) {
				if (sharekey.wxLogin) {
					items.add(new DDLoginPlatBean("3", "微信", PLATFORM_WECHAT));
				}
			}
		}
		coverlayer_layout.hideAll();
		adapter = new DataAdapter(items);
		list_view.setAdapter(adapter);
		// The separator line is shown only when at least one platform row exists.
		line.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
	}

	public void register(View v) {
		// This activity finishes right after starting registration, so it is gone before any
		// result could return to it.
		startActivityForResult(new Intent(mContext, UserRegisterActivity.class), 1);
		finish();
	}

	public void login(View v) {
		final String username = et_username.getText().toString();
		String password = et_password.getText().toString();
		// Username is checked before password, so with both empty only the username toast appears
		// and no request is sent.
		if (TextUtils.isEmpty(username)) {
			DDToast.showToast(mContext, "请输入用户名");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			DDToast.showToast(mContext, "请输入密码");
			return;
		}
		final DDAlert loading = new DDAlert(mContext);
		loading.setTitle("登录");
		loading.setMessage("正在登录..");
		loading.showProgressDialog(false, null);
		DDUrlBuilder loginUrl = new DDUrlBuilder(DDConstants.API_HOST);
		loginUrl.add("member/login?");
		RequestParams params = new RequestParams();
		// Password login sends the fixed platformType "m2o", while platform login sends the row's
		// mark.
		params.put("platformType", "m2o");
		params.put("userName", username);
		params.put("password", password);
		params.put("pushToken", ((DDUIApplication) DDUIApplication.getApp()).initPush());
		params.put("deviceToken", DDSystemUtils.getDeviceToken());
		params.put("identifier", DDConfig.appConfig.appInfo.id);
		DDHttp.POST(loginUrl.toString(), params, new ObjectRCB<DDUserBean>() {
			@Override
			protected void onSuccess(DDUserBean userBean) {
				// Every callback checks activityIsNULL first so nothing touches a destroyed
				// screen.
				if (!activityIsNULL()) {
					if (loading != null) {
						loading.dismiss();
					}
					// The raw result data is saved first and the user is read back from storage;
					// the token and the phone login platform are stored only if that read yields a
					// user.
					DDUserSharePreference.getSp().save(getResultData());
					DDUserBean userInfo = DDUserSharePreference.getSp().getUser();
					if (userInfo != null) {
						DDUserSharePreference.getSp().saveToken(userInfo.accessToken);
						DDUserSharePreference.getSp().saveLoginPlat(PLATFORM_PHONE);
						sendBroadcast(new Intent(DDConstants.ACTION_USER_INFO));
						finish();
					} else {
						DDToast.showToast(mContext, "登录失败");
					}
				}

			}

			@Override
			public void onError(NetCode netCode) {
				if (!activityIsNULL()) {
					// Errors go through onFail with code 0 and the code string, so dismissing the
					// dialog and showing the toast happen in one place.
					onFail(0, netCode.codeStr);
				}
			}

			@Override
			protected void onFail(int code, String msg) {
				if (!activityIsNULL()) {
					if (loading != null) {
						loading.dismiss();
					}
					DDToast.showToast(mContext, msg);
				}
			}
		});
	}

	/**
	 * Lists the platform rows; a null list counts as zero rows, and every item id is 0.
	 */
	private class DataAdapter extends BaseAdapter {
		private ArrayList<DDLoginPlatBean> items;

		public DataAdapter(ArrayList<DDLoginPlatBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public DDLoginPlatBean getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Item item;
			// Holder pattern: the Item is kept in the view's tag so a recycled row skips the
			// findViewById calls.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(com.zenbefen.android.app11126.R.layout.user_login_plats_item, null);
				item = new Item();
				item.iv_icon = convertView.findViewById(com.alsavo.ui.R.id.iv_icon);
				item.tv_name = convertView.findViewById(com.alsavo.ui.R.id.tv_name);
				item.rl_login_layout = convertView.findViewById(com.zenbefen.android.app11126.R.id.rl_login_layout);
				convertView.setTag(item);
			} else {
				item = (Item) convertView.getTag();
			}
			String mark = items.get(position).mark;

			if (platIcons.containsKey(mark)) {
				item.iv_icon.setImageResource(platIcons.get(mark).icon);
			} else {
				// Marks missing from platIcons show the default logo.
				item.iv_icon.setImageResource(com.alsavo.base.R.drawable.default_logo_50);
			}
			// A background is set only for sina, qq and wechat, so a recycled row with another
			// mark keeps whatever background it had.
			if (TextUtils.equals(mark, PLATFORM_SINA)) {
				item.rl_login_layout.setBackgroundResource(com.zenbefen.android.app11126.R.drawable.user_login_sina_selector);
			} else if (TextUtils.equals(mark, PLATFORM_QQ)) {
				item.rl_login_layout.setBackgroundResource(com.zenbefen.android.app11126.R.drawable.user_login_qq_selector);
			} else if (TextUtils.equals(mark, PLATFORM_WECHAT)) {
				item.rl_login_layout.setBackgroundResource(com.zenbefen.android.app11126.R.drawable.user_login_wx_selector);
			}
			item.tv_name.setText(items.get(position).name);
			return convertView;
		}

	}

	/**
	 * Holds the three child views of one row for reuse.
	 */
	private class Item {
		public ImageView iv_icon;
		public TextView tv_name;
		public RelativeLayout rl_login_layout;
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	/**
	 * Set on row click; while it is still null, onComplete does nothing.
	 */
	private DDLoginPlatBean tempPlatInfoBean;

	@Override
	public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
		if (tempPlatInfoBean != null) {
			// Posted to mHandler so the toast and progress dialog run on the thread that created
			// the handler.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!activityIsNULL()) {
						DDToast.showToast(mContext, "认证成功");
						final DDAlert loading = new DDAlert(mContext);
						loading.setTitle("注册");
						loading.setMessage("正在注册..");
						loading.showProgressDialog(false, null);
						// This nested listener replaces the activity for the second showUser call,
						// so the first success only shows the toast and dialog, and the server
						// request starts only when this listener completes.
						platform.setPlatformActionListener(new PlatformActionListener() {

							@Override
							public void onError(Platform platform, int action, Throwable throwable) {
								if (loading != null) {
									loading.dismiss();
								}
								try {
									// On failure the platform's stored account is removed, so the
									// next try authorizes again from the start.
									Platform p = ShareSDK.getPlatform(mContext, platform.getName());
									if (p != null) {
										p.removeAccount();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
								DDUrlBuilder registerUrl = new DDUrlBuilder(DDConstants.API_HOST);
								registerUrl.add("member/login");
								RequestParams params = new RequestParams();
								// The server receives the row's mark plus the name, id and icon
								// that the platform stored for the user.
								params.put("platformType", tempPlatInfoBean.mark);
								params.put("userName", platform.getDb().getUserName());
								params.put("platformReturnId", platform.getDb().getUserId());
								params.put("avatarUrl", platform.getDb().getUserIcon());
								params.put("pushToken", ((DDUIApplication) DDUIApplication.getApp()).initPush());
								params.put("deviceToken", DDSystemUtils.getDeviceToken());
								params.put("identifier", DDConfig.appConfig.appInfo.id);

								DDHttp.POST(registerUrl.toString(), params, new ObjectRCB<DDUserBean>() {
									@Override
									protected void onSuccess(DDUserBean userBean) {
										if (!activityIsNULL()) {
											if (loading != null) {
												loading.dismiss();
											}
											DDUserSharePreference.getSp().save(getResultData());
											DDUserBean userInfo = DDUserSharePreference.getSp().getUser();
											if (userInfo != null) {
												DDUserSharePreference.getSp().saveToken(userInfo.accessToken);
												// Stores the row's mark as the login platform;
												// unlike password login, this path sends no
												// ACTION_USER_INFO broadcast.
												DDUserSharePreference.getSp().saveLoginPlat(tempPlatInfoBean.mark);
												finish();
											} else {
												DDToast.showToast(mContext, "登录失败");
											}
										}

									}

									@Override
									public void onError(NetCode netCode) {
										if (!activityIsNULL()) {
											onFail(0, netCode.codeStr);
										}
									}

									@Override
									protected void onFail(int code, String msg) {
										if (!activityIsNULL()) {
											if (loading != null) {
												loading.dismiss();
											}
											DDToast.showToast(mContext, msg);
										}
									}
								});
							}

							@Override
							public void onCancel(Platform platform, int action) {
								// Cancelling the second step only closes the dialog.
								if (loading != null) {
									loading.dismiss();
								}
							}

						});
						platform.showUser(null);
					}

				}
			});

		}
	}

	@Override
	public void onError(final Platform platform, int action, final Throwable throwable) {
		// A failed first authorization shows the error message and removes the platform's stored
		// account on the handler's thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DDToast.showToast(mContext, "认证失败:" + throwable.getMessage());
				try {
					Platform p = ShareSDK.getPlatform(mContext, platform.getName());
					if (p != null) {
						p.removeAccount();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
