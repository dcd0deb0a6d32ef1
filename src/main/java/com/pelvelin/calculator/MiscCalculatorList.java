/*
 * Shows a titled list of calculator names and opens the activity that matches the tapped row.
 * onCreate applies the theme before setContentView, builds one map per name under the key "text",
 * and binds the maps to the row layout's text1 view through a SimpleAdapter. The click listener
 * reads the row's text back from the tapped view and walks a fixed chain of names to pick the
 * activity class. Back key presses finish the activity.
 */
package com.pelvelin.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvelin.calculator.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiscCalculatorList extends AppCompatActivity {

	/**
	 * Order here sets row order; each entry needs a matching branch in the click listener, since a
	 * name with no branch shows a row that opens nothing.
	 */
	private String[] calculatorNames = new String[] { 
			"Unit Converter",
			"Date Calculation",
			"Loan Analysis", 
			"Rule of 78 Loan Calculator", 
			"Commercial Loan Calculator", 
			"Rule of 72 Calculator",
			"Tax Equivalent Yield Calculator",
			"US Inflation Calculator", 
			"Margin and Markup Calculator",
			"Fuel Calculator",
			"Salary Increase Calculator",
			"Paycheck Tax Calculator (US)",
			"Net Distribution Calculator",
			"Effective Rate Calculator",
			"Mutual Fund Fee Calculator",
			"Unit Price Compare Calculator",
			"Balance Sheet and Income Statement Analysis",
			"Financial Ratios"
	};

	/**
	 * Held so the anonymous click listener can build Intents; inside the listener, this would
	 * refer to the listener rather than the activity.
	 */
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the theme call comes ahead of inflating the layout.
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.listview);

		ListView listView = findViewById(R.id.listview);

		setTitle("Miscellaneous Calculation");
		List<Map<String, String>> calcList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < calculatorNames.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			// The stored value is the result of getDisplayName, not the raw name; the click
			// listener compares that displayed value against the raw names.
			map.put("text", ThemeHelper.getDisplayName(calculatorNames[i]));
			calcList.add(map);
		}

		// The "text" key and R.id.text1 pair up by index, so each map's value fills the row's
		// text1 TextView.
		SimpleAdapter adapter = new SimpleAdapter(this,
				calcList, R.layout.simple_list_item_color, new String[] { "text" },
				new int[] { R.id.text1 });

		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView textView = view
								.findViewById(R.id.text1);
						// Dispatch is by label rather than position, so reordering calculatorNames
						// does not shift targets; matching ignores case, e.g. "FUEL CALCULATOR"
						// still opens FuelCalculator. Text that matches no branch starts nothing.
						String text = textView.getText().toString();
						
						if ("Unit Converter".equalsIgnoreCase(text)) {
							startActivity(new Intent(context, UnitConversion.class));
						} else if ("Date Calculation".equalsIgnoreCase(text)) {
							startActivity(new Intent(context, DateCalculation.class));
						} else if ("Loan Analysis".equalsIgnoreCase(text)) {
							startActivity(new Intent(context, LoanAnalysis.class));
						} else if ("Rule of 78 Loan Calculator"
								.equalsIgnoreCase(text)) {
							startActivity(new Intent(context,
									Rule78LoanCalculator.class));
						} else if ("Commercial Loan Calculator"
								.equalsIgnoreCase(text)) {
							startActivity(new Intent(context,
									LoanCommercialCalculator.class));
						}
						else if("Tax Equivalent Yield Calculator".equalsIgnoreCase(text)){
							startActivity(new Intent(context,
									TaxEquivalentYieldCalculator.class));
						}
						else if("Rule of 72 Calculator".equalsIgnoreCase(text)){
							startActivity(new Intent(context,
									RuleOf72Calculator.class));
						}
						else if("US Inflation Calculator".equalsIgnoreCase(text)){
							startActivity(new Intent(context,
									InflationCalculatorUS.class));
						}
						else if ("Margin and Markup Calculator".equalsIgnoreCase(text)){
							startActivity(new Intent(context,
									MarginMarkupCalculator.class));
						}
						else if ("Fuel Calculator".equalsIgnoreCase(text)){
							startActivity(new Intent(context,
									FuelCalculator.class));
						}
						else if ("Salary Increase Calculator".equalsIgnoreCase(text)){
							startActivity(new Intent(context,
									SalaryIncreaseCalculator.class));
						}
						else if ("Paycheck Tax Calculator (US)".equalsIgnoreCase(text)){
							startActivity(new Intent(context,
									PaycheckTaxCalculator.class));
						}
						else if ("Net Distribution Calculator".equalsIgnoreCase(text)){
							startActivity(new Intent(context,
									NetDistributionTaxCalculator.class));
						}
						else if ("Effective Rate Calculator".equalsIgnoreCase(text)){
							startActivity(new Intent(context,
									EffectiveInterestRateCalculator.class));
						}
						else if ("Mutual Fund Fee Calculator".equalsIgnoreCase(text)){
							startActivity(new Intent(context,
									MutualFundFeeCalculator.class));
						}
						else if ("Unit Price Compare Calculator".equalsIgnoreCase(text)) {
							startActivity(new Intent(context,
									UnitPriceCompareCalculator.class));
						}
						else if ("Balance Sheet and Income Statement Analysis".equalsIgnoreCase(text)) {
							startActivity(new Intent(context,
									BalanceSheetIncomeAnalysis.class));
						}
						else if ("Financial Ratios".equalsIgnoreCase(text)) {
							startActivity(new Intent(context,
									FinancialRatioList.class));
						}
					}
				});
	}

	/**
	 * Back finishes this activity; every key, Back included, returns false, reporting the event as
	 * not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return false;
		default:
			return false;
		}
	}
}
