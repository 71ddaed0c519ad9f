/*
 * Callback the detail presenter uses to tell the screen that a favourite was stored.
 */
package com.dorlavia.truyenngontinh.ui.activity.detail;

import com.dorlavia.truyenngontinh.ui.base.MvpView;

interface DetailMvpView extends MvpView {

    void onFavoriteAdded();

}
