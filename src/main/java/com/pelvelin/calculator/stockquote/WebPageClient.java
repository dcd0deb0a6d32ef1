/*
 * Loads every link followed in a WebsiteTab page in the same WebView.
 */
package com.pelvelin.calculator.stockquote;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of a WebsiteTab page inside its WebView.
 */
public class WebPageClient extends WebViewClient {

	public WebPageClient(WebsiteTab.WebPageFragment page) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading here and returning true keeps the navigation in this view.
		view.loadUrl(url);
		return true;
	}
}
