/*
 * Callback for a popup menu click, given the view, section and position.
 */
package com.dorlavia.truyenngontinh.ui.event;

import android.view.View;

public interface OnSectionPopupMenuClick {

    void onSectionPopupMenuClick(View view, int section, int position);

}
