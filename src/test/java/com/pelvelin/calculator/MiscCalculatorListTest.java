/*
 * Checks MiscCalculatorList: its title, that its list has exactly one row per calculator screen in
 * a fixed order, that clicking each row starts the screen at the same index, and that Back then
 * finishes the activity.
 */
package com.pelvelin.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;

import com.pelvelin.calculator.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiscCalculatorListTest {

	@Test
	public void eachRowStartsTheScreenItNamesAndBackCloses() {
		MiscCalculatorList activity = Robolectric.setupActivity(MiscCalculatorList.class);
		assertEquals("Miscellaneous Calculation", activity.getTitle().toString());
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// The order must match the list's rows. Adding or moving a row without the same change
		// here breaks the count check or an index match.
		Class<?>[] screens = { UnitConversion.class, DateCalculation.class, LoanAnalysis.class,
				Rule78LoanCalculator.class, LoanCommercialCalculator.class, RuleOf72Calculator.class,
				TaxEquivalentYieldCalculator.class, InflationCalculatorUS.class, MarginMarkupCalculator.class,
				FuelCalculator.class, SalaryIncreaseCalculator.class, PaycheckTaxCalculator.class,
				NetDistributionTaxCalculator.class, EffectiveInterestRateCalculator.class,
				MutualFundFeeCalculator.class, UnitPriceCompareCalculator.class, BalanceSheetIncomeAnalysis.class,
				FinancialRatioList.class };
		assertEquals(screens.length, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			// Each row is freshly inflated and clicked with i as both position and id.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			// getNextStartedActivity removes intents one at a time, so each click is checked
			// against the intent it alone started.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}

		// onKeyDown is called directly, so this checks the activity's own Back handling.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
