/*
 * Shows the simple screen's inputs and results in a dialog after recalculating. summary also
 * builds the top of EmailClickListener's mail.
 */
package com.pelvelin.calculator;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.calculator.pro.R;

/**
 * Report on InterestCalculator: calculates, then shows the inputs and the four results in a
 * dialog.
 */
public class ReportClickListener implements View.OnClickListener {

	private final InterestCalculator activity;
	private final TextView interestAmount;
	private final TextView totalAmount;
	private final TextView apy;
	private final TextView totalPrinciple;

	public ReportClickListener(InterestCalculator activity, TextView interestAmount, TextView totalAmount,
			TextView apy, TextView totalPrinciple) {
		this.activity = activity;
		this.interestAmount = interestAmount;
		this.totalAmount = totalAmount;
		this.apy = apy;
		this.totalPrinciple = totalPrinciple;
	}

	/** The inputs and the results as lines of text. */
	static String summary(InterestCalculator a, TextView interestAmount, TextView totalAmount, TextView apy,
			TextView totalPrinciple) {
		// Inputs come first, then the four result texts as the views show them after a blank line.
		return "Principal: " + a.principleInput.getText()
				+ "\nMonthly Deposit: " + a.monthlyDepositInput.getText()
				+ "\nPeriod (months): " + a.periodInput.getText()
				+ "\nInterest Rate: " + a.interestRateInput.getText() + "%"
				+ "\nCompounding: " + a.paymentSpinner.getSelectedItem()
				+ "\n\nInterest Amount: " + interestAmount.getText()
				+ "\nTotal: " + totalAmount.getText()
				+ "\nAPY: " + apy.getText()
				+ "\nTotal Principal: " + totalPrinciple.getText();
	}

	public void onClick(View v) {
		// Recalculates first so the views read by summary hold current figures.
		activity.findViewById(R.id.calc).performClick();
		new AlertDialog.Builder(activity)
				.setTitle(activity.getTitle())
				.setMessage(summary(activity, interestAmount, totalAmount, apy, totalPrinciple))
				.setPositiveButton("OK", null)
				.show();
	}
}
