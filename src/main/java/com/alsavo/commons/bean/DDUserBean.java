/*
 * Signed-in user as Gson rebuilds it from stored JSON; Gson ignores JSON keys other than
 * accessToken.
 */
package com.alsavo.commons.bean;

public class DDUserBean {
	public String accessToken;
}
