package com.dorlavia.truyenngontinh.ui.fragment.chap;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.injection.PerActivity;
import com.dorlavia.truyenngontinh.ui.base.BasePresenter;

import javax.inject.Inject;

/**
 * Reads chapters and read state for one story from the local database.
 */
@PerActivity
public class ChapPresenter extends BasePresenter<ChapMvpView> {

    @Inject
    ChapPresenter(PreferencesHelper preferencesHelper,
                  DatabaseHelper databaseHelper,
                  Tracker tracker) {
        super(preferencesHelper, databaseHelper, tracker);
    }

    void loadChapters(String storyId) {
        // A view must be attached here, since the result goes straight to it.
        checkViewAttached();
        getView().showChapList(databaseHelper.getChapsByStory(storyId));
    }

    void deleteChapters(String storyId) {
        // Marks every chapter of the story unread.
        databaseHelper.markChapsUnread(storyId);
    }

    void saveChapter(String storyId, String chapId) {
        // Marks only the given chapter of the story unread.
        databaseHelper.markChapUnread(storyId, chapId);
    }



}
