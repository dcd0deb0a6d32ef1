/*
 * Stand-in for the ad service, which is not part of this code: loads no ads.
 */
package com.pelvelin.calculator;

import android.app.Activity;

public class AdManager {

	/** The real service shows an ad on the screen; this stand-in does nothing. */
	public static void load(Activity activity) {
	}
}
