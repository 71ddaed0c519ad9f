/*
 * Callbacks that IntroducePresenter uses to report a loaded description, a list of similar
 * stories, or the need to retry loading.
 */
package com.dorlavia.truyenngontinh.ui.fragment.introduce;

import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.base.MvpView;

import java.util.List;

interface IntroduceMvpView extends MvpView {
    void showStoryInfo(Story story);

    void showSimilarStories(List<Story> stories);

    void retryLoad();
}
