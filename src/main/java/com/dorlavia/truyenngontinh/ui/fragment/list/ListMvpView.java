/*
 * Marks the list screen's view; it adds nothing to MvpView.
 */
package com.dorlavia.truyenngontinh.ui.fragment.list;

import com.dorlavia.truyenngontinh.ui.base.MvpView;

interface ListMvpView extends MvpView {

}
