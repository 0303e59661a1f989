/*
 * One sign-in choice: an int icon paired with a platform name, both set in the constructor.
 */
package com.alsavo.app.user;

public class LoginPlat {
	public int icon;
	public String platname;

	public LoginPlat(int icon, String platname) {
		this.icon = icon;
		this.platname = platname;
	}
}
