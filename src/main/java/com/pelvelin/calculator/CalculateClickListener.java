/*
 * Computes the simple screen's results from a text schedule. onClick stores the compounding
 * choice, has buildMonthlySchedule return newline-separated rows under a header, and parses only
 * its last line. annualYield is also used by the advanced screen, which passes its own periods per
 * year. The panel is made visible last, after every field is set.
 */
package com.pelvelin.calculator;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Calculate on InterestCalculator: stores the compounding, builds the monthly schedule into
 * savedText and shows the results of its last row.
 */
public class CalculateClickListener implements View.OnClickListener {

	/** Compounding periods a year, by the position of the compounding choice; 0 for No Compound. */
	private static final int[] PERIODS_PER_YEAR = { 365, 52, 12, 4, 2, 1, 0 };

	private final InterestCalculator activity;
	private final LinearLayout resultsPanel;
	private final TextView interestAmount;
	private final TextView totalAmount;
	private final TextView apy;
	private final TextView totalPrinciple;
	private final SharedPreferences settings;

	public CalculateClickListener(InterestCalculator activity, LinearLayout resultsPanel, TextView interestAmount,
			TextView totalAmount, TextView apy, TextView totalPrinciple, SharedPreferences settings) {
		this.activity = activity;
		this.resultsPanel = resultsPanel;
		this.interestAmount = interestAmount;
		this.totalAmount = totalAmount;
		this.apy = apy;
		this.totalPrinciple = totalPrinciple;
		this.settings = settings;
	}

	/** The annual percentage yield of a yearly rate in percent, compounded n times a year (0: none). */
	static double annualYield(double rate, int n) {
		// Example: 12 with n = 12 gives (1.01^12 − 1)·100 ≈ 12.68. n = 0 returns the rate
		// unchanged, which also avoids a division by zero.
		return n == 0 ? rate : (Math.pow(1 + rate / 100 / n, n) - 1) * 100;
	}

	public void onClick(View v) {
		String principle = activity.principleInput.getText().toString();
		String rate = activity.interestRateInput.getText().toString();
		String compounding = activity.paymentSpinner.getSelectedItem().toString();
		// commit writes synchronously, so the choice is stored before the schedule is built.
		settings.edit().putString("Compounding", compounding).commit();

		activity.savedText = activity.buildMonthlySchedule(principle, rate, activity.periodInput.getText().toString(),
				activity.monthlyDepositInput.getText().toString(), compounding);
		// The text after the last newline is the final row. With no newline, lastIndexOf gives -1
		// and the whole text, the header, is taken.
		String[] last = activity.savedText.substring(activity.savedText.lastIndexOf('\n') + 1).split(",");
		// With no rows (no period) the last line is the header: nothing is earned.
		boolean noRows = activity.savedText.indexOf('\n') < 0;
		// In a data row, field 1 is the interest and field 2 the balance.
		double interest = noRows ? 0 : CommonUtils.parseDouble(last[1]);
		double total = noRows ? CommonUtils.parseDouble(principle) : CommonUtils.parseDouble(last[2]);

		interestAmount.setText(CommonUtils.formatMoney(interest));
		totalAmount.setText(CommonUtils.formatMoney(total));
		apy.setText(CommonUtils.formatDecimal(annualYield(CommonUtils.parseDouble(rate),
				PERIODS_PER_YEAR[activity.paymentSpinner.getSelectedItemPosition()]), 2) + "%");
		// The principal is derived as balance minus interest rather than summed from the inputs,
		// and it is rounded to cents before formatting.
		totalPrinciple.setText(CommonUtils.formatMoney(CommonUtils.round(total - interest)));
		resultsPanel.setVisibility(View.VISIBLE);
	}
}
