/*
 * Drives InterestAdvancedCalculator through its views with Robolectric. The main case is 1000
 * principal, 100 a month for 24 months at 12%, and the tests check the shown results, the rows in
 * tableRows, the intents Table and Email start, and what Reset clears. The expected figures come
 * from monthly compounding: 12% gives the 12.68% yield.
 */
package com.pelvelin.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvelin.calculator.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterestAdvancedCalculatorTest {

	private InterestAdvancedCalculator screen;

	@Before
	public void open() {
		screen = Robolectric.setupActivity(InterestAdvancedCalculator.class);
	}

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * The shared inputs; each test adds a deposit period, an increase or an inflation rate on top.
	 */
	private void typeTwoYears() {
		type(R.id.principleInput, "1000");
		type(R.id.monthlyDepositInput, "100");
		type(R.id.periodInput, "24");
		type(R.id.interestRateInput, "12");
	}

	private String shown(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
	}

	@Test
	public void depositsStopAfterTheDepositPeriodAndTheBalanceKeepsGrowing() {
		typeTwoYears();
		type(R.id.depositPeriodInput, "12");
		click(R.id.calc);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.results).getVisibility());
		// 2200.00 is 1000 plus twelve deposits of 100, and the interest is 2713.12 − 2200.00 =
		// 513.12.
		assertEquals("2713.12", shown(R.id.totalResult));
		assertEquals("513.12", shown(R.id.interestAmountResult));
		assertEquals("2200.00", shown(R.id.totalPrincipalResult));
		assertEquals("12.68%", shown(R.id.apyResult));
		assertEquals(View.GONE, screen.findViewById(R.id.inflationReturnLayout).getVisibility());
		assertEquals(24, screen.tableRows.size());
		// Row index 12 is period 13, the first after the deposit period, so its deposit is 0.00.
		assertTrue(screen.tableRows.get(12), screen.tableRows.get(12).startsWith("13,0.00,"));
	}

	@Test
	public void depositIncreaseRaisesTheDepositEachYear() {
		typeTwoYears();
		type(R.id.depositIncreaseInput, "10");
		click(R.id.calc);
		assertEquals("4122.15", shown(R.id.totalResult));
		// 3520.00 is 1000 + 12 × 100 + 12 × 110: the second year's deposits are 110.
		assertEquals("3520.00", shown(R.id.totalPrincipalResult));
		assertTrue(screen.tableRows.get(12).startsWith("13,110.00,"));

		((Spinner) screen.findViewById(R.id.increaseSpinner)).setSelection(1);
		click(R.id.calc);
		// Under increase choice 1, 10 gives the same 110 (10% of 100), and 50 gives 150.
		assertTrue(screen.tableRows.get(12).startsWith("13,110.00,"));
		type(R.id.depositIncreaseInput, "50");
		click(R.id.calc);
		assertTrue(screen.tableRows.get(12).startsWith("13,150.00,"));
	}

	@Test
	public void inflationRowShowsTheTotalInTodaysMoney() {
		typeTwoYears();
		type(R.id.depositPeriodInput, "12");
		type(R.id.inflationRateInput, "3");
		click(R.id.calc);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.inflationReturnLayout).getVisibility());
		// 2713.12 / 1.03^2 = 2557.38 over the two years of 24 monthly periods.
		assertEquals("2557.38", shown(R.id.valueAfterInflation));
	}

	@Test
	public void emptyFieldsDoNotStopTheScreenAndNoRateEarnsNothing() {
		click(R.id.calc);
		// All fields empty read as 0, so Calculate still shows results.
		assertEquals("0.00", shown(R.id.totalResult));
		type(R.id.principleInput, "1000");
		type(R.id.monthlyDepositInput, "100");
		type(R.id.periodInput, "24");
		type(R.id.depositPeriodInput, "12");
		click(R.id.calc);
		// With no rate the total is just 1000 plus twelve deposits of 100.
		assertEquals("2200.00", shown(R.id.totalResult));
		assertEquals("0.00", shown(R.id.interestAmountResult));
	}

	@Test
	public void depositFrequencySetsBothUnitLabels() {
		assertEquals("months", shown(R.id.depositPeriodUnit));
		((Spinner) screen.findViewById(R.id.depositSpinner)).setSelection(1);
		// The spinner's selection listener runs only once the main looper is idled.
		ShadowLooper.idleMainLooper();
		assertEquals("weeks", shown(R.id.depositPeriodUnit));
		assertEquals("weeks", shown(R.id.holdingPeriodUnit));
	}

	@Test
	public void headersOpenTheirHelp() {
		click(R.id.depositIncrease);
		assertEquals("Deposit Increase", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(R.id.depositPeriod);
		assertEquals("Deposit Period", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void resetTableAndEmail() {
		typeTwoYears();
		type(R.id.depositPeriodInput, "12");
		// Table is tapped without Calculate; it recalculates itself before starting the table.
		click(R.id.interestTable);
		Intent table = shadowOf(screen).getNextStartedActivity();
		assertEquals(InterestAdvancedTable.class.getName(), table.getComponent().getClassName());
		List<String> rows = table.getStringArrayListExtra("result");
		assertEquals(24, rows.size());
		assertTrue(rows.get(23), rows.get(23).endsWith(",513.12,2713.12"));

		click(R.id.email);
		// The started intent is the chooser, and the mail is inside it as EXTRA_INTENT.
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The unit label comes from the deposit spinner, and the schedule rows follow in
		// savedText.
		assertTrue(text, text.contains("Deposit Period: 12 months") && text.contains("Total: 2713.12")
				&& text.contains("\n24,0.00,513.12,2713.12"));

		click(R.id.reset);
		assertEquals("", shown(R.id.principleInput));
		assertEquals("", shown(R.id.depositPeriodInput));
		assertEquals(View.GONE, screen.findViewById(R.id.results).getVisibility());
	}

	@Test
	public void upGoesBack() {
		// Up is expected to finish the screen.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}
}
