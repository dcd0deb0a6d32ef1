/*
 * Stand-in base of the calculators that MiscCalculatorList starts: their screens are not part of
 * this code. Each shows its title (its label in the manifest) and says it is not included.
 */
package com.pelvelin.calculator;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class StandInCalculator extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		text.setText(getTitle() + " is not included in this build.");
		setContentView(text);
	}
}
