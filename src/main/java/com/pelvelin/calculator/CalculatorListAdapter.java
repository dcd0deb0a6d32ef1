package com.pelvelin.calculator;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The rows of MiscCalculatorList; filterable, as SimpleAdapter is.
 */
public class CalculatorListAdapter extends SimpleAdapter {

	public CalculatorListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
