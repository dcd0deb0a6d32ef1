/*
 * Checks OurApps' list: six entries, a sample row filling its title, description and icon, and a
 * tap starting an ACTION_VIEW intent for that app's store page.
 */
package com.pelvelin.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvelin.calculator.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OurAppsTest {

	@Test
	public void showsSixAppsAndOpensTheAddressTapped() {
		OurApps activity = Robolectric.setupActivity(OurApps.class);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals(6, list.getAdapter().getCount());

		// Uses the fifth row. Its description ends with a trailing space, which the comparison
		// requires exactly.
		View row = list.getAdapter().getView(4, null, list);
		assertEquals("Stock Quote", ((TextView) row.findViewById(R.id.text1)).getText().toString());
		assertEquals("Need to check stock quote and manage your portfolio? This free app is designed for you. ",
				((TextView) row.findViewById(R.id.text2)).getText().toString());
		// getCreatedFromResId shows which drawable resource the icon was made from.
		assertEquals(R.drawable.stock_quote,
				shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

		// Clicks with the same index as both position and id; the resulting intent's data string
		// is that app's store address.
		list.performItemClick(row, 4, 4);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.android.stock", view.getDataString());
	}
}
