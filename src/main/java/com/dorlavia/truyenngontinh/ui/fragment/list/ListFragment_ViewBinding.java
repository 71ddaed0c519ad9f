/*
 * Looks up the view with id recycler_view in the source view and assigns it to recyclerView,
 * failing if it is missing or not a FastScrollRecyclerView; unbind() clears that field and throws
 * if called twice.
 */
package com.dorlavia.truyenngontinh.ui.fragment.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.dorlavia.truyenngontinh.R;

public class ListFragment_ViewBinding<T extends com.dorlavia.truyenngontinh.ui.fragment.list.ListFragment> implements Unbinder {
  protected T target;

  public ListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", FastScrollRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
