/*
 * Static helpers the screens share. They pick the theme from the FINANCIAL_CALCULATORS
 * preferences, show the Up arrow and group amounts as they are typed. They also convert between
 * typed text, numbers and row strings. Rows are written by formatMoney and formatDecimal with no
 * grouping and a US decimal point, so they can be split on commas and read back with parseDouble.
 * formatCell adds grouping for display only.
 */
package com.pelvelin.calculator;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvelin.calculator.pro.R;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by the calculator screens: theme, action bar, number parsing and formatting.
 */
public class CommonUtils {

	/** Sets the theme stored in THEME_INT (0 White, 1 Black), with the window's action bar. */
	public static void init(Activity activity) {
		applyTheme(activity, true);
	}

	/**
	 * Sets the theme stored in THEME_INT; must come before setContentView. Without the action
	 * bar, the screen brings its own toolbar.
	 */
	public static void applyTheme(Activity activity, boolean withActionBar) {
		// A missing THEME_INT reads as 0; any value other than 1 gives the light themes.
		boolean black = activity.getSharedPreferences("FINANCIAL_CALCULATORS", Context.MODE_PRIVATE)
				.getInt("THEME_INT", 0) == 1;
		if (black) {
			activity.setTheme(withActionBar ? R.style.Theme_AppCompat : R.style.Theme_AppCompat_NoActionBar);
		} else {
			activity.setTheme(withActionBar ? R.style.Theme_AppCompat_Light_DarkActionBar
					: R.style.Theme_AppCompat_Light_NoActionBar);
		}
	}

	/** Shows the action bar's Up arrow on every screen but the main one. */
	public static void initScreen(Context context, boolean isMainScreen) {
		((AppCompatActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(!isMainScreen);
	}

	/** Groups the whole part of an amount by thousands as it is typed: 12345.6 shows 12,345.6. */
	public static final TextWatcher inputWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		// s.replace below fires this method again. The second pass finds the text already grouped
		// and stops at the equals check, which keeps it from looping.
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			int dot = text.indexOf('.');
			// Existing commas are stripped first, so an edited amount regroups: "1,2345" becomes
			// "12345" and then "12,345".
			String whole = (dot < 0 ? text : text.substring(0, dot)).replace(",", "");
			// A whole part that is empty, only a sign or not digits ("", "-", ".5") leaves the
			// text untouched.
			if (!whole.matches("-?\\d+")) {
				return;
			}
			// BigInteger takes a whole part of any length without overflow, and Locale.US fixes
			// the comma as the group mark.
			String grouped = String.format(Locale.US, "%,d", new BigInteger(whole))
					+ (dot < 0 ? "" : text.substring(dot));
			if (!grouped.equals(text)) {
				s.replace(0, s.length(), grouped);
			}
		}
	};

	/** Reads a number as typed, grouping commas allowed; empty or unreadable text gives 0. */
	public static double parseDouble(String text) {
		try {
			// Example: "1,234.5" loses its comma and reads as 1234.5.
			return Double.parseDouble(text.replace(",", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Rounds to cents. */
	public static double round(double value) {
		// Example: 1234.567 → 123456.7 → 123457 → 1234.57.
		return Math.round(value * 100) / 100.0;
	}

	/** Two decimals and no grouping comma, since the result goes into comma-separated rows. */
	public static String formatMoney(double value) {
		return formatDecimal(value, 2);
	}

	/** The given number of decimals and no grouping comma, for comma-separated rows. */
	public static String formatDecimal(double value, int decimals) {
		// Locale.US keeps a dot as the decimal mark whatever the device locale, so parseDouble can
		// read the text back.
		return String.format(Locale.US, "%." + decimals + "f", value);
	}

	/** A table cell for the screen: a number with grouping and two decimals, other text as it is. */
	public static String formatCell(String cell) {
		try {
			// Commas are not removed here, so an already grouped "1,234" or a header such as
			// "Period" comes back unchanged.
			return String.format(Locale.US, "%,.2f", Double.parseDouble(cell));
		} catch (NumberFormatException e) {
			return cell;
		}
	}

	/** The part of each item before its first separator. */
	public static String[] splitToKeys(String[] items, String separator) {
		String[] keys = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			int at = items[i].indexOf(separator);
			// An item without the separator is its own key.
			keys[i] = at < 0 ? items[i] : items[i].substring(0, at);
		}
		return keys;
	}

	/** Each item's key (before its first separator) mapped to the rest, in the items' order. */
	public static Map<String, String> splitToMap(String[] items, String separator) {
		String[] keys = splitToKeys(items, separator);
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < items.length; i++) {
			// Math.min keeps the substring in range for an item without the separator, which maps
			// to an empty value. A repeated key keeps its first position but takes the later
			// value.
			map.put(keys[i], items[i].substring(Math.min(items[i].length(), keys[i].length() + separator.length())));
		}
		return map;
	}
}
