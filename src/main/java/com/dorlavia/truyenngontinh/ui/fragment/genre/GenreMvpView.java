/*
 * Declares the one callback GenrePresenter uses to hand the loaded genre sections to its view.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import com.dorlavia.truyenngontinh.data.model.Section;
import com.dorlavia.truyenngontinh.ui.base.MvpView;

import java.util.List;

interface GenreMvpView extends MvpView {
    void showSections(List<Section> sectionList);
}
