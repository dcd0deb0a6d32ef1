/*
 * Builds the main screen's list at startup. For each title in CalculatorData.categoryTitles it
 * looks up a class name and an icon. Titles whose class loads get a row. The rows go into a
 * SimpleAdapter on a ListView or a three-column GridView, chosen by MAIN_LAYOUT. A tap starts the
 * class at the tapped position.
 */
package com.pelvelin.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvelin.calculator.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen: the calculators of CalculatorData.categoryTitles whose screen this program
 * holds, as a list or, when Settings' MAIN_LAYOUT is "Grid", a grid. A tap opens that screen.
 */
public class FinancialCalculators extends AppCompatActivity {

	/** The fields of the "title:..." entry for this title. */
	static String[] entry(String[] entries, String title) {
		for (String e : entries) {
			// Matching on title plus ":" keeps one title from matching another that merely starts
			// with it; the entry splits into its colon-separated fields.
			if (e.startsWith(title + ":")) {
				return e.split(":");
			}
		}
		// Null when no entry has this title.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be set before setContentView below.
		ThemeHelper.applyTheme(this);
		// MAIN_LAYOUT defaults to "List", and the comparison ignores case.
		boolean grid = "Grid".equalsIgnoreCase(getSharedPreferences("FINANCIAL_CALCULATORS", MODE_PRIVATE)
				.getString("MAIN_LAYOUT", "List"));

		// screens and rows grow together only when the class loads, so a row's position is always
		// the index of its screen.
		final List<Class<?>> screens = new ArrayList<Class<?>>();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String title : CalculatorData.categoryTitles) {
			try {
				screens.add(Class.forName(getClass().getPackage().getName() + "."
						+ entry(CalculatorData.calculatorClassNames, title)[1]));
			} catch (ClassNotFoundException e) {
				// A missing class skips the title in both lists, which keeps the two lists
				// aligned.
				continue;
			}
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("text", title);
			// The second field of the resource entry is parsed as a drawable id.
			row.put("icon", Integer.valueOf(entry(CalculatorData.calculatorResources, title)[1]));
			rows.add(row);
		}

		AbsListView view = grid ? new GridView(this) : new ListView(this);
		if (grid) {
			((GridView) view).setNumColumns(3);
		}
		// The "icon" and "text" keys map onto R.id.icon and R.id.text1 in whichever row layout is
		// chosen.
		view.setAdapter(new SimpleAdapter(this, rows, grid ? R.layout.icon_text_grid : R.layout.icon_two_text,
				new String[] { "icon", "text" }, new int[] { R.id.icon, R.id.text1 }));
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The final list captured above supplies the screen for the tapped position.
				startActivity(new Intent(FinancialCalculators.this, screens.get(position)));
			}
		});
		setContentView(view);
	}
}
