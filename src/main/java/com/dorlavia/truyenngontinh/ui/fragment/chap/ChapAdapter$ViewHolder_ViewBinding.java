/*
 * Binds the chapter row's name TextView into a ChapAdapter.ViewHolder and clears it again on
 * unbind. The lookup requires tv_name to exist as a TextView, or binding throws. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.dorlavia.truyenngontinh.ui.fragment.chap;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;

public class ChapAdapter$ViewHolder_ViewBinding<T extends ChapAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChapAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;

    this.target = null;
  }
}
