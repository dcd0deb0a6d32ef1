/*
 * Drives InterestCalculator through its views. Helpers fill the four inputs, pick a compounding
 * choice by its text and click buttons. Each test then reads the result fields, the stored
 * preference, the intents the screen starts, or its report dialog. The worked case is a principal
 * of 1000, a monthly deposit of 100, 12 months and 12 percent.
 */
package com.pelvelin.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.pelvelin.calculator.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterestCalculatorTest {

	private InterestCalculator screen;

	/**
	 * Runs before every test, so each test starts from a new activity whose result panel is hidden
	 * and whose fields are empty.
	 */
	@Before
	public void open() {
		screen = Robolectric.setupActivity(InterestCalculator.class);
	}

	/**
	 * Fills the fields in the order principal, monthly deposit, period in months and rate; an
	 * empty string leaves a field blank.
	 */
	private void type(String principal, String deposit, String months, String rate) {
		((EditText) screen.findViewById(R.id.principleInput)).setText(principal);
		((EditText) screen.findViewById(R.id.monthlyDepositInput)).setText(deposit);
		((EditText) screen.findViewById(R.id.periodInput)).setText(months);
		((EditText) screen.findViewById(R.id.interestRateInput)).setText(rate);
	}

	/**
	 * Selects an item by matching its displayed text. A choice that matches no item leaves the
	 * selection unchanged, and because the loop does not stop at the first match, the last of any
	 * duplicates wins.
	 */
	private void compounding(String choice) {
		Spinner spinner = (Spinner) screen.findViewById(R.id.paymentSpinner);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (choice.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
			}
		}
	}

	private String shown(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
	}

	@Test
	public void calculateShowsTheLastMonthOfTheSchedule() {
		assertEquals(View.GONE, screen.findViewById(R.id.results).getVisibility());
		type("1000", "100", "12", "12");
		click(R.id.calc);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.results).getVisibility());
		// Total principal is 1000 + 12 × 100 = 2200, and the total of 2407.76 is that plus 207.76
		// of interest.
		assertEquals("207.76", shown(R.id.interestAmountResult));
		assertEquals("2407.76", shown(R.id.totalResult));
		// 12.68% matches 12% compounded monthly: 1.01^12 − 1 ≈ 0.1268.
		assertEquals("12.68%", shown(R.id.apyResult));
		assertEquals("2200.00", shown(R.id.totalPrincipalResult));
		// savedText ends with the last schedule month in three fields (month, interest, total),
		// whereas the table rows also carry the deposit.
		assertTrue(screen.savedText.endsWith("\n12,207.76,2407.76"));
	}

	@Test
	public void eachCompoundingGivesItsOwnResultAndIsRemembered() {
		type("1000", "100", "12", "12");
		compounding("Daily");
		click(R.id.calc);
		assertEquals("208.81", shown(R.id.interestAmountResult));
		assertEquals("2408.81", shown(R.id.totalResult));
		// By the time Calculate has run, the chosen compounding is stored under "Compounding" in
		// the FINANCIAL_CALCULATORS preferences.
		assertEquals("Daily", screen.getSharedPreferences("FINANCIAL_CALCULATORS", Context.MODE_PRIVATE)
				.getString("Compounding", ""));

		compounding("No Compound");
		click(R.id.calc);
		// Without compounding the interest is simple. The 1000 earns 120, and the deposits earn 1%
		// a month for 12 + 11 + … + 1 = 78 deposit-months, giving 78; together that is 198. APY
		// then equals the nominal 12%.
		assertEquals("198.00", shown(R.id.interestAmountResult));
		assertEquals("2398.00", shown(R.id.totalResult));
		assertEquals("12.00%", shown(R.id.apyResult));

		// A new activity reads the stored choice back, so its spinner starts on "No Compound".
		InterestCalculator reopened = Robolectric.setupActivity(InterestCalculator.class);
		assertEquals("No Compound", ((Spinner) reopened.findViewById(R.id.paymentSpinner)).getSelectedItem());
	}

	@Test
	public void emptyFieldsCountAsZero() {
		// Blank deposit, period and rate act as zero, so no interest accrues and the total equals
		// the principal.
		type("1000", "", "", "");
		click(R.id.calc);
		assertEquals("0.00", shown(R.id.interestAmountResult));
		assertEquals("1000.00", shown(R.id.totalResult));
		assertEquals("1000.00", shown(R.id.totalPrincipalResult));
	}

	@Test
	public void resetClearsTheInputsAndHidesTheResults() {
		type("1000", "100", "12", "12");
		click(R.id.calc);
		click(R.id.reset);
		assertEquals("", shown(R.id.principleInput));
		assertEquals("", shown(R.id.interestRateInput));
		assertEquals(View.GONE, screen.findViewById(R.id.results).getVisibility());
	}

	@Test
	public void tableEmailAndReportCarryTheSchedule() {
		type("1000", "100", "12", "12");
		click(R.id.interestTable);
		// The table button starts InterestAdvancedTable with one four-field row per month. Month 1
		// shows 11.00, which is 1% of 1000 plus the first 100 deposit.
		Intent table = shadowOf(screen).getNextStartedActivity();
		assertEquals(InterestAdvancedTable.class.getName(), table.getComponent().getClassName());
		List<String> rows = table.getStringArrayListExtra("result");
		assertEquals(12, rows.size());
		assertEquals("1,100.00,11.00,1111.00", rows.get(0));
		assertEquals("12,100.00,207.76,2407.76", rows.get(11));

		click(R.id.email);
		// The started intent carries the send intent as its EXTRA_INTENT, as a chooser does, so
		// the mail fields are read from that inner intent.
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Compound Interest Calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// In the mail text the principal is grouped ("1,000") but the total is not ("2407.76"),
		// and the schedule rows follow.
		assertTrue(text, text.contains("Principal: 1,000") && text.contains("Total: 2407.76")
				&& text.contains("\n12,207.76,2407.76"));

		click(R.id.report);
		// Returns the most recently shown AlertDialog, which is the report opened by the click
		// just before.
		AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(report).getMessage().toString();
		assertTrue(message, message.contains("Interest Rate: 12%") && message.contains("APY: 12.68%")
				&& message.contains("Total Principal: 2200.00"));
	}

	@Test
	public void advancedMenuItemOpensTheAdvancedScreenAndUpGoesBack() {
		// The menu item with id 0 opens InterestAdvancedCalculator. Home-as-up is enabled, and the
		// home item finishes the screen.
		shadowOf(screen).clickMenuItem(0);
		assertEquals(InterestAdvancedCalculator.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}
}
