/*
 * ImageView that adds only the two-argument constructor used when it is inflated from layout XML,
 * with no behaviour of its own.
 */
package com.dorlavia.truyenngontinh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView for the popup button of a horizontal story row.
 */
public class NonScrollImageView extends ImageView {
    public NonScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
