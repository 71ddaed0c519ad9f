// Stand-in for Google Mobile Ads' AdListener (not served here): callbacks for ad loading.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
