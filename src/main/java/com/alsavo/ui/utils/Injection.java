/*
 * Fills each @InjectByName field declared in the activity's own class, but not in its
 * superclasses, with findViewById of the id named like the field.
 */
package com.alsavo.ui.utils;

import android.app.Activity;

import java.lang.reflect.Field;

public class Injection {
	/**
	 * Call after setContentView, because findViewById searches the current content. getIdentifier
	 * gives 0 when no id has that name.
	 */
	public static void init(Activity activity) {
		for (Field field : activity.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(InjectByName.class)) {
				int id = activity.getResources().getIdentifier(field.getName(), "id", activity.getPackageName());
				field.setAccessible(true);
				try {
					field.set(activity, activity.findViewById(id));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
