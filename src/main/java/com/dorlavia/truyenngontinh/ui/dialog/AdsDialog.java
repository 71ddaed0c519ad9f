/*
 * Shows a promotional dialog with an image, an app name and a description, and opens a store link
 * when the user accepts. Callers must pass the content through setAdContent before the first show,
 * because onCreate reads those fields to fill the views. showIfNeeded decides whether to show the
 * dialog, using a counter in the default shared preferences keyed by a string read from Firebase
 * Remote Config. Accepting the link sets that counter high enough to stop further showings.
 */
package com.dorlavia.truyenngontinh.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.Constants;

public class AdsDialog extends Dialog {

    ImageView adImage;
    TextView appNameView, descriptionView;

    /**
     * Ad content set by setAdContent; these fields stay null until it is called.
     */
    String storeUrl, appName, description, imageUrl;

    public AdsDialog(Context context) {
        // Falls back to the app's dialog theme when the caller gives none.
        this(context, R.style.ThemeDialog);
    }

    public AdsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_ads);

        adImage = (ImageView) findViewById(R.id.iv_image);
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        descriptionView = (TextView) findViewById(R.id.tv_app_description);

        Button btnOk = (Button) findViewById(R.id.btn_ok);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);

        btnOk.setOnClickListener(this::openStoreLink);
        btnCancel.setOnClickListener(this::onCancelClick);

        // A failure to start the image load is logged to Crashlytics instead of aborting onCreate,
        // so the texts below are still set.
        try {
            Glide.with(getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(adImage);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        appNameView.setText(appName);
        descriptionView.setText(description);
    }

    private void openStoreLink(View view) {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

            // Once the link has been opened, the dialog is never shown again
            editor.putInt(FirebaseRemoteConfig.getInstance().getString(Constants.adLinkKey), Integer.MAX_VALUE);
            // commit writes synchronously, so the stored value is in place before the store
            // activity starts.
            editor.commit();

            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(storeUrl)));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Dismissal sits outside the try, so the dialog closes whether or not the link could be
        // opened.
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void setAdContent(String appName, String description, String imageUrl, String storeUrl) {
        this.appName = appName;
        this.description = description;
        this.imageUrl = imageUrl;
        this.storeUrl = storeUrl;
    }

    public void showIfNeeded() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = sharedPref.edit();

        // The preference key is the Remote Config value under Constants.adLinkKey, so each
        // configured value keeps its own counter; a key not yet stored reads as 0.
        int showCount = sharedPref.getInt(FirebaseRemoteConfig.getInstance().getString(Constants.adLinkKey), 0);

        // The dialog is shown at most three times
        if(showCount < 3) {
            // Incrementing before show() counts this showing: stored values 0, 1 and 2 become 1, 2
            // and 3 and the dialog appears, while 3 or the Integer.MAX_VALUE set by openStoreLink
            // skips it.
            editor.putInt(FirebaseRemoteConfig.getInstance().getString(Constants.adLinkKey), showCount + 1);
            editor.commit();

            show();
        }
    }

}
