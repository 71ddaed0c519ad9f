/*
 * Reads genre sections from the database helper and gives them to the attached view. It also
 * writes a story's interactive flag back through the same helper.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.Db;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.data.model.Section;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.injection.PerActivity;
import com.dorlavia.truyenngontinh.ui.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class GenrePresenter extends BasePresenter<GenreMvpView> {
    @Inject GenrePresenter(PreferencesHelper preferencesHelper, DatabaseHelper databaseHelper, Tracker tracker) {
        super(preferencesHelper, databaseHelper, tracker);
    }

    /**
     * checkViewAttached runs before any database work; the sections are then read and delivered to
     * the view in the same call.
     */
    void loadSections() {
        checkViewAttached();

        List<Section> sections = databaseHelper.getGenreSections();
        getView().showSections(sections);
    }

    /**
     * Sets one interactive flag of the story to value; it does not use the view, so it can run
     * with no view attached.
     */
    void updateStoryInteractive(Story story, Db.StoryTable.Interactive interactive, boolean value) {
        databaseHelper.setStoryInteractive(story, interactive, value);
    }
}
