/*
 * Callback for a more button press at a given item position.
 */
package com.dorlavia.truyenngontinh.ui.event;

public interface OnMoreButtonClickListener {

    void onMoreButtonClick(int position);

}
