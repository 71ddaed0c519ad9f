/*
 * Binds DetailActivity's four view fields and three click handlers to views found under a source
 * view, and unbind undoes all of it. Every lookup is required, so a layout that lacks one of the
 * seven ids, or has a view of the wrong type, throws in the constructor instead of leaving a null
 * field. The clicks pass through debouncing listeners to addFavorite, read and download. The three
 * clicked views are kept in fields only so that unbind can detach their listeners.
 */
package com.dorlavia.truyenngontinh.ui.activity.detail;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  protected T target;

  private View viewFavorite;

  private View viewRead;

  private View viewDownload;

  public DetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is missing or the
    // view type does not match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'adsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_favorite, "method 'addFavorite'");
    viewFavorite = view;
    // DebouncingOnClickListener ignores a quick repeat click, so one double tap does not call
    // addFavorite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_read, "method 'read'");
    viewRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.read();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_download, "method 'download'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.download();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.adsContainer = null;

    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewRead.setOnClickListener(null);
    viewRead = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;

    this.target = null;
  }
}
