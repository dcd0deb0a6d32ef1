/*
 * Starts FinancialCalculators under Robolectric and checks the built list, its theme and its taps.
 * One test uses the default preferences; the other writes Grid and the black theme before the
 * screen is created.
 */
package com.pelvelin.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.pelvelin.calculator.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FinancialCalculatorsTest {

	/**
	 * setContentView puts the list view directly under the content frame, so it is that frame's
	 * first child.
	 */
	private static AbsListView calculators(FinancialCalculators activity) {
		return (AbsListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * isLightTheme resolves to nonzero only in the light themes.
	 */
	private static boolean lightTheme(FinancialCalculators activity) {
		TypedValue value = new TypedValue();
		activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
		return value.data != 0;
	}

	@Test
	public void listsTheScreensThisProgramHoldsAndOpensTheOneTapped() {
		FinancialCalculators activity = Robolectric.setupActivity(FinancialCalculators.class);
		AbsListView list = calculators(activity);
		assertTrue(list instanceof ListView);
		assertTrue(lightTheme(activity));
		// Only two titles have a class that loads in this program, so the list has two rows.
		assertEquals(2, list.getCount());
		Map<?, ?> first = (Map<?, ?>) list.getItemAtPosition(0);
		assertEquals("Compound Interest Calculator", first.get("text"));
		assertEquals(R.drawable.compound_interest, first.get("icon"));
		assertEquals("More Calculators", ((Map<?, ?>) list.getItemAtPosition(1)).get("text"));

		Class<?>[] opened = { InterestCalculator.class, MiscCalculatorList.class };
		for (int i = 0; i < opened.length; i++) {
			// A row view is made so performItemClick can pass it to the listener.
			View row = list.getAdapter().getView(i, null, list);
			list.performItemClick(row, i, i);
			// getNextStartedActivity takes the started intents in order, one per tap.
			assertEquals(opened[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void gridLayoutAndBlackThemeFollowTheSettings() {
		// Written before setupActivity because onCreate reads both values.
		RuntimeEnvironment.getApplication().getSharedPreferences("FINANCIAL_CALCULATORS", Context.MODE_PRIVATE).edit()
				.putString("MAIN_LAYOUT", "Grid").putInt("THEME_INT", 1).commit();
		FinancialCalculators activity = Robolectric.setupActivity(FinancialCalculators.class);
		assertTrue(calculators(activity) instanceof GridView);
		assertEquals(2, calculators(activity).getCount());
		assertFalse(lightTheme(activity));
	}
}
