/*
 * Activity-scoped presenter that writes a story's interactive flags through the database helper it
 * gets from BasePresenter, then notifies the attached view.
 */
package com.dorlavia.truyenngontinh.ui.activity.detail;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.Db;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.injection.PerActivity;
import com.dorlavia.truyenngontinh.ui.base.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class DetailPresenter extends BasePresenter<DetailMvpView> {

    @Inject
    DetailPresenter(PreferencesHelper preferencesHelper, DatabaseHelper databaseHelper,
                 Tracker tracker) {
        super(preferencesHelper, databaseHelper, tracker);
    }

    /**
     * Calls onFavoriteAdded whatever flag or value is passed; getView() must return the attached
     * view, so attachView has to run first, as it does in DetailActivity.onCreate.
     */
    void updateInteractive(Story story, Db.StoryTable.Interactive interactive, boolean enable){
        databaseHelper.setStoryInteractive(story, interactive, enable);
        getView().onFavoriteAdded();
    }
}
