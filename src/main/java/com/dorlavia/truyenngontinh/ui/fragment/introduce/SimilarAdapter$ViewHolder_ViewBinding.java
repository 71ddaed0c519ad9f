/*
 * Connects a SimilarAdapter.ViewHolder to its row views: the constructor looks up the title,
 * thumbnail, chapter-count and ad-container views in the given source view and stores them in the
 * holder's fields. unbind() later nulls those fields so the holder stops referencing the views.
 */
package com.dorlavia.truyenngontinh.ui.fragment.introduce;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;

public class SimilarAdapter$ViewHolder_ViewBinding<T extends com.dorlavia.truyenngontinh.ui.fragment.introduce.SimilarAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SimilarAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvNumberChap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tvNumberChap'", TextView.class);
    target.containerAd = Utils.findRequiredViewAsType(source, R.id.container_ad, "field 'containerAd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivThumbnail = null;
    target.tvNumberChap = null;
    target.containerAd = null;

    this.target = null;
  }
}
