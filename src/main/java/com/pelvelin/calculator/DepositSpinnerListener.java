/*
 * Keeps two unit labels in step with the deposit frequency spinner: each selection writes the
 * UNITS entry at the chosen position into both. UNITS follows the same item order as the advanced
 * screen's PERIODS_PER_YEAR, so position 4 is "months" and 12 periods a year.
 */
package com.pelvelin.calculator;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The deposit frequency: the period and the deposit period are counted in it, so both unit
 * labels follow it.
 */
public class DepositSpinnerListener implements AdapterView.OnItemSelectedListener {

	/** The unit of each frequency choice (Daily … Annually). */
	private static final String[] UNITS = { "days", "weeks", "biweeks", "half-months", "months", "quarters",
			"half-years", "years" };

	private final TextView periodHeader;
	private final TextView holdingHeader;

	public DepositSpinnerListener(InterestAdvancedCalculator activity, TextView periodHeader, TextView holdingHeader) {
		this.periodHeader = periodHeader;
		this.holdingHeader = holdingHeader;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes UNITS directly, so the spinner must list exactly these eight
		// choices in this order.
		periodHeader.setText(UNITS[position]);
		holdingHeader.setText(UNITS[position]);
	}

	/**
	 * The labels keep the last unit shown.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
