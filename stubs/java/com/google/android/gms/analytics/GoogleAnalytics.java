// Stand-in for Google Analytics' GoogleAnalytics (not served here): hands out trackers that only
// log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * xmlResId is ignored; the SDK configures the tracker from that XML resource.
     */
    public Tracker newTracker(int xmlResId) {
        return new Tracker();
    }
}
