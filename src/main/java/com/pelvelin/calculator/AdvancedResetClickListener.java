/*
 * Clears every text input on the advanced screen and hides the results panel, leaving the spinner
 * choices as they are.
 */
package com.pelvelin.calculator;

import android.view.View;

import com.pelvelin.calculator.pro.R;

/**
 * Reset on InterestAdvancedCalculator: clears the inputs and hides the results.
 */
public class AdvancedResetClickListener implements View.OnClickListener {

	private final InterestAdvancedCalculator activity;

	public AdvancedResetClickListener(InterestAdvancedCalculator activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.principleInput.setText("");
		activity.monthlyDepositInput.setText("");
		activity.periodInput.setText("");
		activity.interestRateInput.setText("");
		activity.inflationRateInput.setText("");
		activity.depositIncreaseInput.setText("");
		activity.depositPeriodInput.setText("");
		// Only the panel is hidden; the next Calculate shows it again.
		activity.findViewById(R.id.results).setVisibility(View.GONE);
	}
}
