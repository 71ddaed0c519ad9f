/*
 * Binds the three views of a section row to a SectionAdapter.ViewHolder: the title text, the
 * nested story list and the more button. Each view is found by id and checked for type, and a
 * missing or wrong view throws. unbind nulls all three and throws if it is called a second time.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;

public class SectionAdapter$ViewHolder_ViewBinding<T extends SectionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SectionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.recyclerView = null;
    target.btnMore = null;

    this.target = null;
  }
}
