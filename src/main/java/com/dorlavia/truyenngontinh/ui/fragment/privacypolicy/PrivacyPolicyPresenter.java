/*
 * Presenter for the privacy policy screen with no behaviour of its own. The injected constructor
 * only forwards the preferences, database and analytics dependencies to BasePresenter, and the
 * class carries the PerActivity scope.
 */
package com.dorlavia.truyenngontinh.ui.fragment.privacypolicy;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.injection.PerActivity;
import com.dorlavia.truyenngontinh.ui.base.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class PrivacyPolicyPresenter extends BasePresenter<PrivacyPolicyMvpView> {

    @Inject
    PrivacyPolicyPresenter(PreferencesHelper preferencesHelper, DatabaseHelper databaseHelper, Tracker tracker) {
        super(preferencesHelper, databaseHelper, tracker);
    }
}
