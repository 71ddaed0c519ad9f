/*
 * Binds TabsFragment's two view fields. The constructor looks them up in the given view at once,
 * and unbind sets them and its own target back to null.
 */
package com.dorlavia.truyenngontinh.ui.fragment.tab;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;

/**
 * Looks up the tab strip and the pager in the fragment's view. Both are required.
 */
public class TabsFragment_ViewBinding<T extends TabsFragment> implements Unbinder {
  protected T target;

  public TabsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when no view has that id or it has another type, naming the field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
