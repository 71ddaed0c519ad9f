/*
 * Decides at launch whether MainActivity shows the rate dialog or the continue-reading dialog by
 * counting opens in preferences. It also reads stories and sets the rate limit for the activity.
 */
package com.dorlavia.truyenngontinh.ui.activity.main;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.injection.PerActivity;
import com.dorlavia.truyenngontinh.ui.base.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class MainPresenter extends BasePresenter<MainMvpView> {

    @Inject
    MainPresenter(PreferencesHelper preferencesHelper, DatabaseHelper databaseHelper, Tracker tracker) {
        super(preferencesHelper, databaseHelper, tracker);
    }

    // Shows the rate dialog once the open count reaches the limit, otherwise offers to continue reading
    void checkRateReminder() {
        long times = preferencesHelper.getTimesOpen();
        // Example: with limit 20, the launch that reads a count of 20 resets the count to 1 and
        // raises the limit to 25. The later launches read 1 to 24, and the 25th launch after the
        // reset shows the dialog again.
        long limit = preferencesHelper.getLimitOpen(20L);
        if (times == limit) {
            preferencesHelper.setTimesOpen(1);
            preferencesHelper.setLimitOpen(limit + 5);
            // getView must already be attached; MainActivity calls attachView before this method.
            getView().showRateDialog();
        } else {
            preferencesHelper.setTimesOpen(times + 1);
            getView().showContinueReadingDialog();
        }
    }

    Story getStoryById(String id) {
        return databaseHelper.getStory(id);
    }

    /**
     * Overwrites only the limit, not the counter; the dialog next appears when the count equals
     * this value.
     */
    void setNextRateTime(Long times) {
        preferencesHelper.setLimitOpen(times);
    }
}
