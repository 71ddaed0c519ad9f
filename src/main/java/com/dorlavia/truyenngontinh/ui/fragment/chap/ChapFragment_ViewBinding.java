/*
 * Looks up the fragment's recycler view and swipe refresh layout and assigns them to its fields,
 * then clears them on unbind. Both views are required, so a layout missing either id throws when
 * binding. unbind works once; a second call throws IllegalStateException.
 */
package com.dorlavia.truyenngontinh.ui.fragment.chap;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.dorlavia.truyenngontinh.R;

public class ChapFragment_ViewBinding<T extends ChapFragment> implements Unbinder {
  protected T target;

  public ChapFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", FastScrollRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to these views.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
