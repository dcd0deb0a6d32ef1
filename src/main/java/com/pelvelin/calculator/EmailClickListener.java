/*
 * Sends the simple screen's inputs, results and schedule by mail. send is also used by the
 * advanced screen's email listener.
 */
package com.pelvelin.calculator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvelin.calculator.pro.R;

/**
 * Email on InterestCalculator: calculates, then offers a mail with the inputs, the results and
 * the schedule, titled with the screen's title.
 */
public class EmailClickListener implements View.OnClickListener {

	private final InterestCalculator activity;

	public EmailClickListener(InterestCalculator activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Recalculating first makes the result views and savedText match the current inputs before
		// they are read.
		activity.findViewById(R.id.calc).performClick();
		String text = ReportClickListener.summary(activity,
				activity.findViewById(R.id.interestAmountResult),
				activity.findViewById(R.id.totalResult),
				activity.findViewById(R.id.apyResult),
				activity.findViewById(R.id.totalPrincipalResult));
		send(activity, text + "\n\n" + activity.savedText);
	}

	/** Offers a mail with this text, its subject the screen's title. */
	static void send(Activity activity, String text) {
		Intent mail = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type asks for mail apps, and the chooser wraps the mail intent, which
		// the tests read back from its EXTRA_INTENT.
		mail.setType("message/rfc822");
		mail.putExtra(Intent.EXTRA_SUBJECT, activity.getTitle().toString());
		mail.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(mail, "Send email"));
	}
}
