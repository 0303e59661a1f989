/*
 * Share settings reached through DDConfig; wxAppSecret starts as null and wxLogin as false.
 */
package com.alsavo.commons.config;

public class DDSharekey {
	public String wxAppSecret;
	public boolean wxLogin;
}
