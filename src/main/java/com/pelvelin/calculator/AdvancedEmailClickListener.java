package com.pelvelin.calculator;

import android.view.View;
import android.widget.TextView;

import com.pelvelin.calculator.pro.R;

/**
 * Email on InterestAdvancedCalculator: calculates, then offers a mail with the inputs, the
 * results and the schedule, titled with the screen's title.
 */
public class AdvancedEmailClickListener implements View.OnClickListener {

	private final InterestAdvancedCalculator activity;

	public AdvancedEmailClickListener(InterestAdvancedCalculator activity) {
		this.activity = activity;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public void onClick(View v) {
		InterestAdvancedCalculator a = activity;
		a.findViewById(R.id.calc).performClick();
		String body = "Principal: " + a.principleInput.getText()
				+ "\nDeposit: " + a.monthlyDepositInput.getText() + " " + a.depositSpinner.getSelectedItem()
				+ "\nPeriod: " + a.periodInput.getText() + " " + text(R.id.holdingPeriodUnit)
				+ "\nInterest Rate: " + a.interestRateInput.getText() + "% " + a.rateSpinner.getSelectedItem()
				+ "\nCompounding: " + a.paymentSpinner.getSelectedItem()
				+ "\nInflation Rate: " + a.inflationRateInput.getText() + "%"
				+ "\nDeposit Increase: " + a.depositIncreaseInput.getText() + " " + a.increaseSpinner.getSelectedItem()
				+ "\nDeposit Period: " + a.depositPeriodInput.getText() + " " + text(R.id.depositPeriodUnit)
				+ "\n\nInterest Amount: " + text(R.id.interestAmountResult)
				+ "\nTotal: " + text(R.id.totalResult)
				+ "\nAPY: " + text(R.id.apyResult)
				+ "\nTotal Principal: " + text(R.id.totalPrincipalResult)
				+ "\nValue After Inflation: " + text(R.id.valueAfterInflation)
				+ "\n\n" + a.savedText;
		EmailClickListener.send(a, body);
	}
}
