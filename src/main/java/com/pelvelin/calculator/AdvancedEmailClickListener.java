/*
 * Builds a plain-text report of the advanced screen and hands it to EmailClickListener.send.
 * onClick first clicks the calc button so the result views and savedText hold figures for the
 * current inputs. It then joins the labelled inputs, the unit labels, the result texts and the
 * schedule.
 */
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

	/**
	 * Reads a TextView's current text by id; used for the unit labels and the result fields, which
	 * the activity does not hold as fields.
	 */
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public void onClick(View v) {
		// Must run before the body is built, otherwise the mail would carry results of an earlier
		// calculation.
		activity.findViewById(R.id.calc).performClick();
		// The results follow the inputs after a blank line, and the schedule text follows after
		// another.
		String body = "Principal: " + activity.principleInput.getText()
				+ "\nDeposit: " + activity.monthlyDepositInput.getText() + " " + activity.depositSpinner.getSelectedItem()
				+ "\nPeriod: " + activity.periodInput.getText() + " " + text(R.id.holdingPeriodUnit)
				+ "\nInterest Rate: " + activity.interestRateInput.getText() + "% " + activity.rateSpinner.getSelectedItem()
				+ "\nCompounding: " + activity.paymentSpinner.getSelectedItem()
				+ "\nInflation Rate: " + activity.inflationRateInput.getText() + "%"
				+ "\nDeposit Increase: " + activity.depositIncreaseInput.getText() + " "
				+ activity.increaseSpinner.getSelectedItem()
				+ "\nDeposit Period: " + activity.depositPeriodInput.getText() + " " + text(R.id.depositPeriodUnit)
				+ "\n\nInterest Amount: " + text(R.id.interestAmountResult)
				+ "\nTotal: " + text(R.id.totalResult)
				+ "\nAPY: " + text(R.id.apyResult)
				+ "\nTotal Principal: " + text(R.id.totalPrincipalResult)
				+ "\nValue After Inflation: " + text(R.id.valueAfterInflation)
				+ "\n\n" + activity.savedText;
		EmailClickListener.send(activity, body);
	}
}
