/*
 * Turns the advanced screen's inputs into shown results. onClick reads the text fields and
 * spinners straight from the activity and has buildSchedule fill savedText and tableRows. It then
 * reads the final row for the interest and the total. The yield and the inflation-adjusted value
 * are worked out here from spinner positions through PERIODS_PER_YEAR, so each spinner's item
 * order must match that table. Email and Table on this screen click the calc button before reading
 * savedText and tableRows, so they see what this listener last built.
 */
package com.pelvelin.calculator;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Calculate on InterestAdvancedCalculator: builds the schedule into savedText and tableRows and
 * shows the results of its last row, with the value after inflation when a rate of it is given.
 */
public class AdvancedCalculateClickListener implements View.OnClickListener {

	/** Periods a year, by the position of a frequency choice (Daily … Annually). */
	static final int[] PERIODS_PER_YEAR = { 365, 52, 26, 24, 12, 4, 2, 1 };

	private final InterestAdvancedCalculator activity;
	private final LinearLayout resultsPanel;
	private final TextView interestAmount;
	private final TextView totalAmount;
	private final TextView apy;
	private final TextView totalPrinciple;
	private final TextView totalInflationReturn;
	private final LinearLayout inflationReturnRow;

	public AdvancedCalculateClickListener(InterestAdvancedCalculator activity, LinearLayout resultsPanel,
			TextView interestAmount, TextView totalAmount, TextView apy, TextView totalPrinciple,
			TextView totalInflationReturn, LinearLayout inflationReturnRow) {
		this.activity = activity;
		this.resultsPanel = resultsPanel;
		this.interestAmount = interestAmount;
		this.totalAmount = totalAmount;
		this.apy = apy;
		this.totalPrinciple = totalPrinciple;
		this.totalInflationReturn = totalInflationReturn;
		this.inflationReturnRow = inflationReturnRow;
	}

	public void onClick(View v) {
		String principle = activity.principleInput.getText().toString();
		String rate = activity.interestRateInput.getText().toString();
		String term = activity.periodInput.getText().toString();
		// The schedule is built first: tableRows and accumulatedDeposits are read below only after
		// buildSchedule has run for these inputs.
		activity.savedText = activity.buildSchedule(principle, rate, term,
				activity.monthlyDepositInput.getText().toString(), activity.paymentSpinner.getSelectedItem().toString(),
				activity.depositPeriodInput.getText().toString());

		double total = CommonUtils.parseDouble(principle);
		double interest = 0;
		double principal = total;
		// With no rows, the typed principal serves as both total and principal, with no interest.
		// Otherwise the last row's third field gives the interest and its fourth the balance. The
		// third field is a running sum: it is 513.12 in the two-year test's final row.
		if (!activity.tableRows.isEmpty()) {
			String[] last = activity.tableRows.get(activity.tableRows.size() - 1).split(",");
			interest = CommonUtils.parseDouble(last[2]);
			total = CommonUtils.parseDouble(last[3]);
			principal = activity.accumulatedDeposits;
		}
		interestAmount.setText(CommonUtils.formatMoney(interest));
		totalAmount.setText(CommonUtils.formatMoney(total));
		totalPrinciple.setText(CommonUtils.formatMoney(principal));
		// The rate is entered per the rate spinner's period; the yield counts the compounding.
		double yearlyRate = CommonUtils.parseDouble(rate)
				* PERIODS_PER_YEAR[activity.rateSpinner.getSelectedItemPosition()];
		// Example: a rate of 12 with the rate spinner on Annually (×1) and compounding on Monthly
		// (12) gives (1.01^12 − 1)·100 ≈ 12.68%.
		apy.setText(CommonUtils.formatDecimal(CalculateClickListener.annualYield(yearlyRate,
				PERIODS_PER_YEAR[activity.paymentSpinner.getSelectedItemPosition()]), 2) + "%");

		String inflation = activity.inflationRateInput.getText().toString().trim();
		// Blank input, after the trim, counts as no inflation rate.
		if (inflation.length() > 0) {
			// The period counts deposit periods.
			double years = Math.ceil(CommonUtils.parseDouble(term))
					/ PERIODS_PER_YEAR[activity.depositSpinner.getSelectedItemPosition()];
			// Math.ceil rounds a fractional period up before it becomes years. Example: 24 monthly
			// periods make 2 years, and at 3% the total becomes 2713.12 / 1.03^2 = 2557.38.
			double value = total / Math.pow(1 + CommonUtils.parseDouble(inflation) / 100, years);
			totalInflationReturn.setText(CommonUtils.formatMoney(value));
			inflationReturnRow.setVisibility(View.VISIBLE);
		} else {
			// Hiding the row keeps a value from an earlier run with inflation out of sight.
			inflationReturnRow.setVisibility(View.GONE);
		}
		resultsPanel.setVisibility(View.VISIBLE);
	}
}
