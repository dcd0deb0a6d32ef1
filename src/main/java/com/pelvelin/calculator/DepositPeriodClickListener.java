/*
 * Shows a fixed help dialog for the Deposit Period header; OK has no listener, so it only
 * dismisses the dialog.
 */
package com.pelvelin.calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * The Deposit Period header: what the field does.
 */
public class DepositPeriodClickListener implements View.OnClickListener {

	private final Context context;

	public DepositPeriodClickListener(Context context) {
		this.context = context;
	}

	public void onClick(View v) {
		// Built anew on every tap from the stored context; nothing is kept between taps.
		new AlertDialog.Builder(context)
				.setTitle("Deposit Period")
				.setMessage("The number of periods in which deposits are made. After it, the balance keeps "
						+ "earning interest with no new deposits until the end of the period. Left empty, "
						+ "deposits run for the whole period.")
				.setPositiveButton("OK", null)
				.show();
	}
}
