/*
 * Static helpers that pin an activity to portrait or landscape from its current configuration, and
 * later give orientation back to the system. Lock and unlock are meant as a pair.
 */
package com.dorlavia.truyenngontinh.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Locks the screen to its current orientation, or lets it follow the sensor again.
 */
public class OrientationUtils {
    public static void lockOrientation(Activity activity) {
        // Anything but landscape, including an undefined orientation, pins portrait.
        boolean landscape = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
