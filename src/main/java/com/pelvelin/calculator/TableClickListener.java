/*
 * Recalculates, then turns the three-field savedText rows into the four-field rows
 * InterestAdvancedTable reads, with the deposit put in as the second field.
 */
package com.pelvelin.calculator;

import android.content.Intent;
import android.view.View;

import com.pelvelin.calculator.pro.R;

import java.util.ArrayList;

/**
 * Table on InterestCalculator: calculates, then opens InterestAdvancedTable with each month as
 * "period,deposit,interest,balance" under "result".
 */
public class TableClickListener implements View.OnClickListener {

	private final InterestCalculator activity;

	public TableClickListener(InterestCalculator activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.findViewById(R.id.calc).performClick();
		// The same deposit goes into every row. formatMoney writes it without grouping, so a typed
		// "1,000" becomes "1000.00" and the row stays splittable.
		String deposit = CommonUtils.formatMoney(CommonUtils.parseDouble(activity.monthlyDepositInput.getText().toString()));
		String[] lines = activity.savedText.split("\n");
		ArrayList<String> rows = new ArrayList<String>();
		// Line 0 is the header "Months,Interest,Balance".
		for (int i = 1; i < lines.length; i++) {
			String[] fields = lines[i].split(",");
			// Example: "3,21.50,1321.50" becomes "3,100.00,21.50,1321.50" for a deposit of 100.
			rows.add(fields[0] + "," + deposit + "," + fields[1] + "," + fields[2]);
		}
		Intent intent = new Intent(activity, InterestAdvancedTable.class);
		intent.putStringArrayListExtra("result", rows);
		activity.startActivity(intent);
	}
}
