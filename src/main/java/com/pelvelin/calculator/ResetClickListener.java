/*
 * Clears the simple screen's four text inputs and hides its results, leaving the compounding
 * choice as it is.
 */
package com.pelvelin.calculator;

import android.view.View;

import com.pelvelin.calculator.pro.R;

/**
 * Reset on InterestCalculator: clears the inputs and hides the results.
 */
public class ResetClickListener implements View.OnClickListener {

	private final InterestCalculator activity;

	public ResetClickListener(InterestCalculator activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.principleInput.setText("");
		activity.monthlyDepositInput.setText("");
		activity.periodInput.setText("");
		activity.interestRateInput.setText("");
		// Only the panel is hidden; the next Calculate shows it again.
		activity.findViewById(R.id.results).setVisibility(View.GONE);
	}
}
