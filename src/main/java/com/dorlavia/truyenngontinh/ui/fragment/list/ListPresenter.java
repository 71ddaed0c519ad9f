/*
 * Supplies ListFragment's data: each method forwards one call to the DatabaseHelper or
 * PreferencesHelper inherited from BasePresenter and returns the result directly, with no caching
 * or state of its own.
 */
package com.dorlavia.truyenngontinh.ui.fragment.list;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable.Interactive;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.injection.PerActivity;
import com.dorlavia.truyenngontinh.ui.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class ListPresenter extends BasePresenter<ListMvpView> {

    @Inject
    ListPresenter(
            PreferencesHelper preferencesHelper,
            DatabaseHelper databaseHelper,
            Tracker tracker) {
        super(preferencesHelper, databaseHelper, tracker);
    }

    List<Story> loadInteractiveStories(Interactive interactive) {
        return databaseHelper.getInteractiveStories(interactive);
    }

    /**
     * Passes hasLimit straight through; ListFragment always passes false.
     */
    List<Story> getStoriesByCategory(String category, Boolean hasLimit) {
        return databaseHelper.getRandomStoriesByGenre(category, hasLimit);
    }

    List<Story> searchInteractiveStories(String query, Interactive interactive) {
        return databaseHelper.searchStories(query, interactive);
    }

    void setInteractive(Story story, Interactive interactive, boolean state) {
        databaseHelper.setStoryInteractive(story, interactive, state);
    }

    void clearInteractive(Interactive interactive) {
        databaseHelper.clearInteractiveFlag(interactive);
    }

    /**
     * Passes "Lượt xem" to getSort as the default; that label is index 1 in ListFragment's sort
     * dialog, which is also the dialog's fallback checked item.
     */
    String getSortOrder() {
        return preferencesHelper.getSort("Lượt xem");
    }

    /**
     * Stores the dialog label itself, so getSortOrder later returns one of those labels and the
     * dialog can check it again.
     */
    void saveSortOrder(String sortOrder) {
        preferencesHelper.setSort(sortOrder);
    }
}
