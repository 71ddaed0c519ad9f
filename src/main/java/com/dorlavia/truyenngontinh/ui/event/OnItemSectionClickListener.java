/*
 * Callback for an item click, identified by section and position within it.
 */
package com.dorlavia.truyenngontinh.ui.event;

public interface OnItemSectionClickListener {

    void onItemSectionClick(int section, int position);

}
