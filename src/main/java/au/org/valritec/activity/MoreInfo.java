package au.org.valritec.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import au.org.elrotor.foodtracker.R;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows an info page. With an "infoIndex" extra, "url" names a Mustache template filled from that
 * entry of values.json; without it, "url" names a page loaded as it is.
 */
public class MoreInfo extends Activity {

	GoogleAnalyticsTracker tracker;
	public InfoData[] info = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_info);

		// get a reference to the tracker
		tracker = GoogleAnalyticsTracker.getInstance();
		// track a page view on the "/calculate/more-info" page
		tracker.trackPageView("/calculate/more-info");

		WebView mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getSettings().setJavaScriptEnabled(true);

		Bundle extras = getIntent().getExtras();
		String url = extras.getString("url");
		int level = extras.getInt("level");
		if (extras.containsKey("infoIndex")) {
			int infoIndex = extras.getInt("infoIndex");
			StringBuilder jsonData = new StringBuilder();
			try {
				// open the file for reading
				InputStream in = getAssets().open("values.json");

				// if file the available for reading
				if (in != null) {

					// prepare the file for reading
					InputStreamReader ir = new InputStreamReader(in);
					BufferedReader br = new BufferedReader(ir);

					// Lines are appended with no separator, so line breaks in the file are
					// dropped.
					String line;

					// read every line of the file into the line-variable, on
					// line at the time
					while ((line = br.readLine()) != null) {

						// do something with the line
						jsonData.append(line);
					}

				}

				// close the file again
				in.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			StringBuilder template = new StringBuilder();
			try {
				// open the file for reading
				InputStream in = getAssets().open(url);

				// if file the available for reading
				if (in != null) {

					// prepare the file for reading
					InputStreamReader ir = new InputStreamReader(in);
					BufferedReader br = new BufferedReader(ir);

					String line;

					// read every line of the file into the line-variable, on
					// line at the time
					while ((line = br.readLine()) != null) {

						// do something with the line
						template.append(line).append('\n');
					}

				}

				// close the file again
				in.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// If values.json could not be read, jsonData is empty and Gson yields null. That null,
			// or an infoIndex outside the array, throws here and is caught below, leaving the view
			// blank.
			try {
				Gson gson = new Gson();
				info = gson.fromJson(jsonData.toString(), InfoData[].class);
				InfoData infoData = info[infoIndex];

				Map<String, String> data = new HashMap<String, String>();
				// A level of -1 puts no showMessage or curLevel* keys. 0 is low, 1 is medium, and
				// any other value is treated as high.
				if (level != -1) {
					if (level == 0) {
						data.put("showMessage", "true");
						data.put("curLevelInfo", infoData.infoLevelLow2);
						data.put("curLevelMsg", infoData.msgLevelLow);
						data.put("curLevelImg", "light_low.png");
					} else if (level == 1) {
						data.put("showMessage", "true");
						data.put("curLevelInfo", infoData.infoLevelMed2);
						data.put("curLevelMsg", infoData.msgLevelMed);
						data.put("curLevelImg", "light_med.png");
					} else {
						data.put("showMessage", "true");
						data.put("curLevelInfo", infoData.infoLevelHigh2);
						data.put("curLevelMsg", infoData.msgLevelHigh);
						data.put("curLevelImg", "light_high.png");
					}
				}

				data.put("highLevelInfo", infoData.infoLevelHigh);
				data.put("medLevelInfo", infoData.infoLevelMed);
				data.put("lowLevelInfo", infoData.infoLevelLow);

				// nullValue("") renders an entry field missing from the JSON as empty text.
				Template tmpl = Mustache.compiler().nullValue("")
						.compile(template.toString());
				String dataString = tmpl.execute(data);
				// The asset base URL lets relative references in the template, such as
				// light_low.png, resolve to files in the app's assets.
				mWebView.loadDataWithBaseURL("file:///android_asset/",
						dataString, "text/html", "UTF-8", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else

		{
			mWebView.loadUrl("file:///android_asset/" + url);
		}

	}

	/**
	 * Takes a View so it can serve as a click handler. Opens a chooser for a send intent addressed
	 * to the contact address.
	 */
	public void sendEmail(View view) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "contact@mail.example" });
		startActivity(Intent.createChooser(emailIntent, "Contact Us"));
	}
}
