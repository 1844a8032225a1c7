/*
 * Shows the splash layout, starts the analytics tracker and records a "/home" view, then after one
 * second, or at the first touch, opens TabManager and closes itself. A single Runnable held in
 * mRun is posted, cancelled and posted again, so cancelling that one object stops the pending
 * jump.
 */
package au.org.valritec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import au.org.elrotor.foodtracker.R;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Splash  extends Activity{
	private Runnable mRun;
	private Handler mHandler;
	GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXX-X", 20, getApplication());
		
		tracker.trackPageView("/home");

		mHandler = new Handler();
		mRun = new Runnable() {
			 @Override
			 public void run() {
				 gotoCheck();
			 }
		};
		mHandler.postDelayed(mRun, 1000);
	}

	/**
	 * Leaving the splash, with back or home, cancels the pending run; coming back to it starts the
	 * second again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		mHandler.removeCallbacks(mRun);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mHandler.postDelayed(mRun, 1000);
	}

	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			// Cancelling first stops the delayed run from opening TabManager a second time.
			mHandler.removeCallbacks(mRun);
			gotoCheck();
			}
		return true;
	}

	private void gotoCheck(){		
		Intent intent = new Intent(this, TabManager.class);
		startActivity(intent);	
		// Finishing removes the splash from the back stack, so back from the tabs does not return
		// here.
		finish();
	}
}
