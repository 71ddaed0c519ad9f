// Stand-in for Crashlytics (not served here): logs reported exceptions instead of uploading them.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
