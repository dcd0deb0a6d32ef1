/*
 * Activity that shows one scrollable tab per entry of the defaultItems intent extra, each tab a
 * fragment whose WebView loads that entry's URL. onCreate splits the entries at @ into the static
 * tabSymbols array of tab titles and the tabUrls map from title to URL. The static pager adapter
 * and the fragments read these, so they must be filled before the adapter is attached. The intent
 * may also supply a window title and the tab to open first.
 */
package com.pelvelin.calculator.stockquote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvelin.calculator.CommonUtils;
import com.pelvelin.calculator.pro.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Map;

public class WebsiteTab extends AppCompatActivity {
	private static String[] tabSymbols;
	private static Map<String, String> tabUrls;
	WebPagerAdapter pagerAdapter;
	ViewPager viewPager;
	public static class WebPagerAdapter extends FragmentPagerAdapter {
		public WebPagerAdapter(FragmentManager fm){
			super(fm);
		}
		@Override
		public int getCount() {
			return tabSymbols.length;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return tabSymbols[position % tabSymbols.length];
		}
		@Override
		public Fragment getItem(int position){
			// Each page is created knowing only its position and looks up its URL in the static
			// tables.
			return WebPageFragment.newInstance(position);
		}
	}

	public static class WebPageFragment extends Fragment {
		int pageIndex;
		// Each page has its own view, destroyed with the page's view.
		private WebView webView;
		private WebView loadPage(String url) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setWebViewClient(new WebPageClient(this));

			webView.setOnKeyListener(new WebPageKeyListener(this));
			webView.loadUrl(url);
			return webView;
		}

		/**
		 * The position travels in the arguments bundle under num, which the framework keeps when
		 * it recreates the fragment.
		 */
		static WebPageFragment newInstance(int num) {
			WebPageFragment f = new WebPageFragment();
			Bundle args = new Bundle();
			args.putInt("num", num);
			f.setArguments(args);
			return f;
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// A fresh WebView is built each time the view is created, so a page reloads its URL
			// whenever the pager recreates it.
			webView = new WebView(getActivity());
			String tabSymbol = tabSymbols[pageIndex];
			String tabUrl = tabUrls.get(tabSymbol);
			loadPage(tabUrl);
			return webView;
		}
		@Override
		public void onDestroyView() {
			// Releases the WebView built in onCreateView before the framework tears down the view.
			webView.destroy();
			super.onDestroyView();
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Without arguments the page index falls back to 1, not 0.
			pageIndex = getArguments() != null ? getArguments().getInt("num") : 1;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.applyTheme(this, false);
		setContentView(R.layout.fragment_tabs);
		if(getIntent().getStringExtra("title") != null) {
			setTitle(getIntent().getStringExtra("title"));
		}
		String[] defaultItems = getIntent().getStringArrayExtra("defaultItems");
		tabSymbols = CommonUtils.splitToKeys(defaultItems, "@");
		tabUrls = CommonUtils.splitToMap(defaultItems, "@");
		pagerAdapter = new WebPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.container);
		viewPager.setAdapter(pagerAdapter);
		// Opens on the tab given by the position extra, or on the first tab by default.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
		TabLayout tabLayout = findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		// A single entry hides the tab strip, leaving just the one page.
		if(defaultItems.length <= 1) {
			tabLayout.setVisibility(View.GONE);
		}
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's up arrow behaves like the back button.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
