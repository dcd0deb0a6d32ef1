/*
 * Runs the CommonUtils helpers under Robolectric, which the EditText in the watcher test needs.
 * The tests pin how amounts are parsed, how rows and cells are formatted, how items split at their
 * first separator, and how typed amounts are grouped.
 */
package com.pelvelin.calculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void parseDoubleReadsGroupedAmountsAndTakesEmptyAsZero() {
		// The grouped input and the two fallbacks, empty and unreadable, which both give 0.
		assertEquals(1234.5, CommonUtils.parseDouble("1,234.5"), 0);
		assertEquals(0, CommonUtils.parseDouble(""), 0);
		assertEquals(0, CommonUtils.parseDouble("abc"), 0);
	}

	@Test
	public void rowFormatsHoldNoCommaAndCellsAreGrouped() {
		// Row formats round half up and carry no grouping, while formatCell groups and pads to two
		// decimals.
		assertEquals("1234567.89", CommonUtils.formatMoney(1234567.891));
		assertEquals("1234567.9", CommonUtils.formatDecimal(1234567.891, 1));
		assertEquals(1234.57, CommonUtils.round(1234.567), 0);
		assertEquals("1,234,567.80", CommonUtils.formatCell("1234567.8"));
		assertEquals("Period", CommonUtils.formatCell("Period"));
	}

	@Test
	public void itemsSplitAtTheirFirstSeparator() {
		// The first item holds a second "@", so its value must keep everything after the first
		// one.
		String[] items = { "A@http://host/a@b", "B@http://host/b" };
		assertArrayEquals(new String[] { "A", "B" }, CommonUtils.splitToKeys(items, "@"));
		Map<String, String> map = CommonUtils.splitToMap(items, "@");
		assertEquals("http://host/a@b", map.get("A"));
		assertEquals("http://host/b", map.get("B"));
	}

	@Test
	public void inputWatcherGroupsTheWholePartAsItIsTyped() {
		EditText input = new EditText(RuntimeEnvironment.getApplication());
		input.addTextChangedListener(CommonUtils.inputWatcher);
		// setText fires the watcher; "12345." keeps its trailing dot, and empty text stays empty.
		input.setText("1234567.5");
		assertEquals("1,234,567.5", input.getText().toString());
		input.setText("12345.");
		assertEquals("12,345.", input.getText().toString());
		input.setText("");
		assertEquals("", input.getText().toString());
	}
}
