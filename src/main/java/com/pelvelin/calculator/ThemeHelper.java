/*
 * Thin wrappers for the list screens: the theme comes from CommonUtils.init, and display names
 * pass through unchanged.
 */
package com.pelvelin.calculator;

import android.app.Activity;

/**
 * Theme and naming helpers of the list screens.
 */
public class ThemeHelper {

	/** Sets the theme stored in THEME_INT before setContentView, as CommonUtils.init does. */
	public static void applyTheme(Activity activity) {
		CommonUtils.init(activity);
	}

	/** The name a list row shows for a calculator: its own name. */
	public static String getDisplayName(String name) {
		return name;
	}
}
