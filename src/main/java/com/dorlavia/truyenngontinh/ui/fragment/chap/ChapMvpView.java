/*
 * View contract through which the chapter presenter delivers a story's chapter list.
 */
package com.dorlavia.truyenngontinh.ui.fragment.chap;

import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.ui.base.MvpView;

import java.util.List;

interface ChapMvpView extends MvpView {

    void showChapList(List<Chap> chaps);

}
