/*
 * Checks, under Robolectric, that InterestAdvancedTable turns the "result" string list from its
 * starting intent into one list row per entry, splits each comma-separated entry into four cells,
 * and closes when Up is pressed.
 */
package com.pelvelin.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvelin.calculator.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterestAdvancedTableTest {

	/**
	 * Reads the text of one TextView inside an inflated row; the cast fails if the id names a view
	 * of another type.
	 */
	private static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsOneRowPerResultRowAndUpGoesBack() {
		// Each entry holds a month followed by three amounts. The second entry shows how the cells
		// are regrouped: "1234.5" becomes "1,234.50" and "12345.67" becomes "12,345.67", while
		// "110.00" stays as given.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterestAdvancedTable.class)
				.putStringArrayListExtra("result", new ArrayList<String>(Arrays.asList(
						"1,100.00,11.00,1111.00", "13,110.00,1234.5,12345.67")));
		InterestAdvancedTable table = Robolectric.buildActivity(InterestAdvancedTable.class, intent).setup().get();
		assertEquals("Interest Table", table.getTitle().toString());
		ListView list = (ListView) table.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// Passing no recycled view makes the adapter inflate a fresh row, here for the second
		// entry.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("13", cell(row, R.id.text1));
		assertEquals("110.00", cell(row, R.id.text2));
		assertEquals("1,234.50", cell(row, R.id.text3));
		assertEquals("12,345.67", cell(row, R.id.text4));

		shadowOf(table).clickMenuItem(android.R.id.home);
		assertTrue(table.isFinishing());
	}
}
