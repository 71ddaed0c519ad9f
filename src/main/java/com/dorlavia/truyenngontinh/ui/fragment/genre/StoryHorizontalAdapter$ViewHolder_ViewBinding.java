/*
 * Binds the three views of a story item to a StoryHorizontalAdapter.ViewHolder: the title, the
 * thumbnail and the popup icon. Each view is found by id and checked for type, and a missing or
 * wrong view throws. unbind clears all three and throws if it is called again after the bindings
 * are cleared.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.ui.view.NonScrollImageView;

public class StoryHorizontalAdapter$ViewHolder_ViewBinding<T extends StoryHorizontalAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public StoryHorizontalAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.ivPopup = Utils.findRequiredViewAsType(source, R.id.iv_popup, "field 'ivPopup'", NonScrollImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivThumbnail = null;
    target.ivPopup = null;

    this.target = null;
  }
}
