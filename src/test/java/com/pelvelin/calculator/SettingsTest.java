/*
 * Checks the Settings screen against the FINANCIAL_CALCULATORS preferences. OK stores the theme
 * index, the layout name and the old-calculator flag, then starts FinancialCalculators, which lays
 * its content out as a grid. Reopening Settings shows the stored choices, and Cancel stores
 * nothing and closes.
 */
package com.pelvelin.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.pelvelin.calculator.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Robolectric gives each test a fresh application, so these preferences start empty in every
	 * test; the Cancel test relies on that.
	 */
	private final SharedPreferences preferences = RuntimeEnvironment.getApplication()
			.getSharedPreferences("FINANCIAL_CALCULATORS", Context.MODE_PRIVATE);

	/**
	 * Sets values that differ from the defaults (theme position 1, Grid layout, old calculator
	 * checked), so storing and not storing can be told apart.
	 */
	private static void choose(Settings settings) {
		((Spinner) settings.findViewById(R.id.themeSpinner)).setSelection(1);
		((RadioButton) settings.findViewById(R.id.rbtnGrid)).setChecked(true);
		((CheckBox) settings.findViewById(R.id.cbCalculatorOld)).setChecked(true);
	}

	@Test
	public void okStoresTheChoicesAndTheStartShowsThem() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		// With nothing stored, List is the checked layout.
		assertTrue(((RadioButton) settings.findViewById(R.id.rbtnList)).isChecked());
		choose(settings);
		settings.findViewById(R.id.okBtn).performClick();

		assertEquals(1, preferences.getInt("THEME_INT", 0));
		assertEquals("Grid", preferences.getString("MAIN_LAYOUT", ""));
		assertTrue(preferences.getBoolean("OLD_CALCULATOR", false));
		Intent start = shadowOf(settings).getNextStartedActivity();
		assertEquals(FinancialCalculators.class.getName(), start.getComponent().getClassName());
		// CLEAR_TOP brings back an existing main screen and removes the activities above it,
		// rather than stacking a second copy.
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Builds the main screen from the very intent Settings started, so the stored "Grid"
		// layout shows up as a GridView as the content's first child.
		FinancialCalculators main = Robolectric.buildActivity(FinancialCalculators.class, start).setup().get();
		assertTrue(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0) instanceof GridView);

		Settings reopened = Robolectric.setupActivity(Settings.class);
		assertEquals(1, ((Spinner) reopened.findViewById(R.id.themeSpinner)).getSelectedItemPosition());
		assertTrue(((RadioButton) reopened.findViewById(R.id.rbtnGrid)).isChecked());
		CheckBox old = (CheckBox) reopened.findViewById(R.id.cbCalculatorOld);
		assertEquals(View.VISIBLE, old.getVisibility());
		assertTrue(old.isChecked());
	}

	@Test
	public void cancelStoresNothingAndCloses() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		choose(settings);
		settings.findViewById(R.id.cancelBtn).performClick();
		assertTrue(settings.isFinishing());
		// Only the theme and layout keys are checked to be absent after Cancel.
		assertFalse(preferences.contains("THEME_INT"));
		assertFalse(preferences.contains("MAIN_LAYOUT"));
	}
}
