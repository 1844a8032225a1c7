/*
 * Stand-in for the analytics library's tracker, which no registry serves. It sends nothing: it
 * keeps the account from start and writes each page view to the log, under the tag
 * "GoogleAnalyticsTracker". Only the members the app calls are here.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    private String accountId;

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void start(String accountId, int dispatchPeriod, Context context) {
        this.accountId = accountId;
        Log.i(TAG, "started for " + accountId + ", dispatch every " + dispatchPeriod + " s");
    }

    /** A page view before start is dropped, as nothing has been started to send it. */
    public void trackPageView(String page) {
        if (accountId != null) {
            Log.i(TAG, "page view " + page);
        }
    }
}
