/*
 * Exercises WebsiteTab, which reads a title, a "defaultItems" array of "label@url" strings and a
 * start position from its intent, and shows one WebView page per item behind a tab strip. The open
 * helper builds and shows the activity, then idles the main looper so queued fragment and page
 * work has run before the asserts. The tests cover tab labels and selection, each page's URL, link
 * handling and Back inside a page, teardown on destroy, and hiding the strip for a single item.
 */
package com.pelvelin.calculator.stockquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvelin.calculator.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTabTest {

	/**
	 * The "position" extra picks the tab selected at start.
	 */
	private static WebsiteTab open(int position, String... items) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebsiteTab.class)
				.putExtra("title", "Markets").putExtra("defaultItems", items).putExtra("position", position);
		WebsiteTab screen = Robolectric.buildActivity(WebsiteTab.class, intent).setup().visible().get();
		// Runs the tasks queued on the main thread so the pager's fragments exist and have loaded
		// their URLs before the screen is returned.
		ShadowLooper.idleMainLooper();
		return screen;
	}

	@Test
	public void showsOneTabAPageForEachItem() {
		// Text before '@' becomes the tab label and text after it the URL, so this gives tabs A
		// and B with B selected.
		WebsiteTab screen = open(1, "A@http://localhost/a", "B@http://localhost/b");
		assertEquals("Markets", screen.getSupportActionBar().getTitle().toString());
		TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
		assertEquals(View.VISIBLE, tabs.getVisibility());
		assertEquals(2, tabs.getTabCount());
		assertEquals("A", tabs.getTabAt(0).getText().toString());
		assertEquals("B", tabs.getTabAt(1).getText().toString());
		assertEquals(1, tabs.getSelectedTabPosition());
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.container)).getCurrentItem());

		// The fragment list has no set order, so pages are keyed by their "num" argument, which
		// equals the item's index.
		Map<Integer, String> loaded = new HashMap<Integer, String>();
		for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
			// Each page's view is the WebView itself.
			loaded.put(page.getArguments().getInt("num"), shadowOf((WebView) page.getView()).getLastLoadedUrl());
		}
		assertEquals("http://localhost/a", loaded.get(0));
		assertEquals("http://localhost/b", loaded.get(1));

		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void linksStayInThePageAndBackGoesBackInItsHistory() {
		WebsiteTab screen = open(0, "A@http://localhost/a");
		WebView page = (WebView) screen.getSupportFragmentManager().getFragments().get(0).getView();
		// Returning true means the client took the link: it loads it into the same WebView instead
		// of leaving the screen.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost/c"));
		assertEquals("http://localhost/c", shadowOf(page).getLastLoadedUrl());

		// Two history entries make canGoBack true for one step back.
		shadowOf(page).pushEntryToHistory("http://localhost/a");
		shadowOf(page).pushEntryToHistory("http://localhost/c");
		// View has no public getter for its key listener, so it is read through the platform's
		// private listener fields.
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "mListenerInfo"), "mOnKeyListener");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With history available, Back is consumed and goBack is called once.
		assertTrue(keys.onKey(page, KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		// After one step back no earlier entry remains, so Back is not consumed and returns false,
		// leaving it to the activity.
		assertFalse(keys.onKey(page, KeyEvent.KEYCODE_BACK, back));
	}

	@Test
	public void closingTheScreenDestroysItsPages() {
		// Without title or position extras, the screen must still build its page.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebsiteTab.class)
				.putExtra("defaultItems", new String[]{"A@http://localhost/a"});
		ActivityController<WebsiteTab> controller = Robolectric.buildActivity(WebsiteTab.class, intent).setup();
		WebView page = (WebView) controller.get().getSupportFragmentManager().getFragments().get(0).getView();
		// Runs the lifecycle through onDestroy, which must call destroy on each page's WebView.
		controller.destroy();
		assertTrue(shadowOf(page).wasDestroyCalled());
	}

	@Test
	public void oneItemNeedsNoTabStrip() {
		// With a single item the tab strip is GONE.
		WebsiteTab screen = open(0, "A@http://localhost/a");
		assertEquals(View.GONE, screen.findViewById(R.id.tabs).getVisibility());
	}
}
