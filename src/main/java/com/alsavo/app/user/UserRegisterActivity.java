/*
 * Screen that the login test expects the register button to open; it has no behaviour of its own.
 */
package com.alsavo.app.user;

import com.alsavo.app.base.BaseActivity;

public class UserRegisterActivity extends BaseActivity {
}
