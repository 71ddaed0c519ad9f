/*
 * Callback for a download button press, given the view and item position.
 */
package com.dorlavia.truyenngontinh.ui.event;

import android.view.View;

public interface OnDownloadButtonClickListener {

    void onDownloadButtonClick(View view, int position);

}
