/*
 * Callbacks the presenter uses to move the screen between loading, chapter list, content and error
 * states.
 */
package com.dorlavia.truyenngontinh.ui.activity.view;

import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.ui.base.MvpView;

import java.util.List;

interface ViewMvpView extends MvpView {
    void showLoading();

    void showChapters(List<Chap> chaps);

    void showContent(String content);

    void showError();
}
