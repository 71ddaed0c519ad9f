/*
 * Binds GenreFragment's recyclerView: the constructor finds it by id in the inflated layout and
 * fails if it is missing or of another type. unbind clears it and refuses a second call.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;

public class GenreFragment_ViewBinding<T extends GenreFragment> implements Unbinder {
  protected T target;

  public GenreFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
