/*
 * Reads and updates chapter read marks for a story through DatabaseHelper, and sends loaded lists
 * to the attached ChapMvpView.
 */
package com.dorlavia.truyenngontinh.ui.fragment.chap;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.injection.PerActivity;
import com.dorlavia.truyenngontinh.ui.base.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class ChapPresenter extends BasePresenter<ChapMvpView> {

    @Inject
    ChapPresenter(PreferencesHelper preferencesHelper,
                  DatabaseHelper databaseHelper,
                  Tracker tracker) {
        super(preferencesHelper, databaseHelper, tracker);
    }

    void loadChapters(String storyId) {
        // A view must be attached first; the query runs synchronously here and its result goes
        // straight to showChapList.
        checkViewAttached();
        getView().showChapList(databaseHelper.getChapsByStory(storyId));
    }

    /**
     * Clears the marks of every chapter of the story, unlike markChapterUnread, which targets one
     * chapter url.
     */
    void markChaptersUnread(String storyId) {
        databaseHelper.markChapsUnread(storyId);
    }

    void markChapterUnread(String storyId, String chapUrl) {
        databaseHelper.markChapUnread(storyId, chapUrl);
    }



}
