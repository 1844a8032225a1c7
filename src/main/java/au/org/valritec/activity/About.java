/*
 * Shows the about tab: on creation it inflates the about layout, records a page view for /about
 * through the single shared analytics tracker, and loads the bundled about.html asset into the
 * layout's WebView.
 */
package au.org.valritec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import au.org.elrotor.foodtracker.R;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * The about tab: shows the about page from the app's assets.
 */
public class About extends Activity {
	GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.trackPageView("/about");

		WebView mWebView = (WebView) findViewById(R.id.webview);
		mWebView.loadUrl("file:///android_asset/about.html");
	}
}
