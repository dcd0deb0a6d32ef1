/*
 * Shows a fixed help dialog for the Deposit Increase header; OK has no listener, so it only
 * dismisses the dialog.
 */
package com.pelvelin.calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * The Deposit Increase header: what the field does.
 */
public class DepositIncreaseClickListener implements View.OnClickListener {

	private final Context context;

	public DepositIncreaseClickListener(Context context) {
		this.context = context;
	}

	public void onClick(View v) {
		// The dialog needs the context given at construction to be one that can show a window,
		// such as the activity.
		new AlertDialog.Builder(context)
				.setTitle("Deposit Increase")
				.setMessage("Each year the deposit grows by this amount, or by this percent when %Percent is "
						+ "chosen. The first year's deposits are the deposit as entered.")
				.setPositiveButton("OK", null)
				.show();
	}
}
