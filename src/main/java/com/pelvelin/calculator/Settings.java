/*
 * Edits three stored preferences: the theme index, the main screen layout and an old-calculator
 * option. onCreate loads each value into its widget; OK writes all three through one shared
 * editor, commits, and starts FinancialCalculators, while Cancel finishes with RESULT_CANCELED and
 * writes nothing.
 */
package com.pelvelin.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvelin.calculator.pro.R;

public class Settings extends AppCompatActivity {

	/**
	 * The spinner position is saved as THEME_INT, so 0 means White and 1 means Black; reordering
	 * changes what stored values mean.
	 */
	private String[] themeNames = new String[] { "White", "Black" };

	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setTitle("Settings");
		setContentView(R.layout.settings);
		final SharedPreferences preferences = getSharedPreferences("FINANCIAL_CALCULATORS",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		// Defaults to 0, White, when nothing was saved.
		int themeInt = preferences.getInt("THEME_INT", 0);

		ArrayAdapter<String> themeAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
				themeNames);
		themeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		final Spinner themeSpinner = findViewById(R.id.themeSpinner);
		themeSpinner.setAdapter(themeAdapter);
		themeSpinner.setSelection(themeInt);
		
		
		final RadioButton rbtnGrid = findViewById(R.id.rbtnGrid);
		final RadioButton rbtnList = findViewById(R.id.rbtnList);
		// A stored value other than Grid or List, in any case, leaves both buttons unchecked; OK
		// then saves List unless Grid is chosen.
		final String mainLayout = preferences.getString("MAIN_LAYOUT", "List");
		if("Grid".equalsIgnoreCase(mainLayout))
			rbtnGrid.setChecked(true);
		if("List".equalsIgnoreCase(mainLayout))
			rbtnList.setChecked(true);

		final CheckBox cbCalculatorOld = findViewById(R.id.cbCalculatorOld);
		// Below API 21 the saved value is not loaded into the box, yet OK still writes whatever
		// state it has.
		if(Build.VERSION.SDK_INT >= 21 ) 
		{
			cbCalculatorOld.setVisibility(View.VISIBLE);
			cbCalculatorOld.setChecked(preferences.getBoolean("OLD_CALCULATOR", false));
		}
		
		Button cancelBtn = findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent result = new Intent();
				setResult(Activity.RESULT_CANCELED, result);
				finish();
			}
		});

		Button okBtn = findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int themeIndex = themeSpinner.getSelectedItemPosition();
				editor.putInt("THEME_INT", themeIndex);
				
				if (rbtnGrid.isChecked()) {
					editor.putString("MAIN_LAYOUT", "Grid");
				} else {
					editor.putString("MAIN_LAYOUT", "List");
				}
				editor.putBoolean("OLD_CALCULATOR", cbCalculatorOld.isChecked());
				// commit writes synchronously, so the values are stored before
				// FinancialCalculators starts below.
				editor.commit();

				Intent intent = new Intent(context, FinancialCalculators.class);
				// If FinancialCalculators is already in this task, CLEAR_TOP closes the activities
				// above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}
}
