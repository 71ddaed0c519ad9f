/*
 * Callbacks MainPresenter uses to make the activity show its dialogs.
 */
package com.dorlavia.truyenngontinh.ui.activity.main;

import com.dorlavia.truyenngontinh.ui.base.MvpView;

interface MainMvpView extends MvpView {

    void showRateDialog();

    void showContinueReadingDialog();
}
