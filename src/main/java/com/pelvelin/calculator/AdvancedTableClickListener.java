/*
 * Recalculates, then opens InterestAdvancedTable with the freshly built rows.
 */
package com.pelvelin.calculator;

import android.content.Intent;
import android.view.View;

import com.pelvelin.calculator.pro.R;

/**
 * Table on InterestAdvancedCalculator: calculates, then opens InterestAdvancedTable with the
 * screen's tableRows under "result".
 */
public class AdvancedTableClickListener implements View.OnClickListener {

	private final InterestAdvancedCalculator activity;

	public AdvancedTableClickListener(InterestAdvancedCalculator activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Clicking calc first makes tableRows match the current inputs.
		activity.findViewById(R.id.calc).performClick();
		Intent intent = new Intent(activity, InterestAdvancedTable.class);
		// Each row is "period,deposit,interest,balance", e.g. "24,0.00,513.12,2713.12" in the
		// two-year test.
		intent.putStringArrayListExtra("result", activity.tableRows);
		activity.startActivity(intent);
	}
}
