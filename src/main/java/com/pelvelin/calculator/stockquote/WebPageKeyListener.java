/*
 * Sends Back on a WebsiteTab page's WebView to its history while it has one.
 */
package com.pelvelin.calculator.stockquote;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Back on a WebsiteTab page goes back in the page's history while it has one.
 */
public class WebPageKeyListener implements View.OnKeyListener {

	public WebPageKeyListener(WebsiteTab.WebPageFragment page) {
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		WebView webView = (WebView) v;
		// Acting on ACTION_DOWN alone keeps one press from going back twice. Returning false lets
		// Back reach the activity once the history is empty. v must be a WebView for the cast.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
