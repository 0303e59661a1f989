/*
 * Global mutable configuration: one static AppConfig holding share keys and app info, which any
 * code, tests included, can change at run time.
 */
package com.alsavo.commons.config;

public class DDConfig {
	public static AppConfig appConfig = new AppConfig();

	public static class AppConfig {
		public DDSharekey shareKey = new DDSharekey();
		public AppInfo appInfo = new AppInfo();
	}

	public static class AppInfo {
		public String id = "11126";
	}
}
