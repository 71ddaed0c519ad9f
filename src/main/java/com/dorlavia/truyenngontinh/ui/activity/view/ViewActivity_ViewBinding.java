/*
 * Connects ViewActivity's layout to its fields and click handlers. The constructor finds each view
 * by id under the source view, casts it into the matching field on the target, and for clickable
 * views keeps the view in a private field and attaches a debounced listener that calls a method on
 * the target. unbind reverses this work. The constructor needs the layout to be inflated already,
 * and unbind may run only once.
 */
package com.dorlavia.truyenngontinh.ui.activity.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dorlavia.truyenngontinh.R;

import tr.xip.errorview.ErrorView;

public class ViewActivity_ViewBinding<T extends ViewActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The private view fields exist only so unbind can remove their listeners; settings, page
   * selection and the two chapter buttons have no field on the target.
   */
  private View viewContent;

  private View viewErrorView;

  private View viewLockOrientation;

  private View viewSelectPage;

  private View viewNextChapter;

  private View viewSettings;

  private View viewPreviousChapter;

  public ViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // The content view is both a field and a click target, so it is found once, cast for the
    // field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.content, "field 'tvContent' and method 'onClickContent'");
    target.tvContent = Utils.castView(view, R.id.content, "field 'tvContent'", TextView.class);
    viewContent = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap calls onClickContent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_orientation, "field 'btnLockOrientation' and method 'onClickLockOrientation'");
    target.btnLockOrientation = Utils.castView(view, R.id.lock_orientation, "field 'btnLockOrientation'", ImageButton.class);
    viewLockOrientation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLockOrientation();
      }
    });
    // Clicking the error view calls loadChap, so the same view both reports a failure and starts
    // the retry.
    view = Utils.findRequiredView(source, R.id.error_view, "field 'errorView' and method 'loadChap'");
    target.errorView = Utils.castView(view, R.id.error_view, "field 'errorView'", ErrorView.class);
    viewErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadChap();
      }
    });
    target.adView2 = Utils.findRequiredViewAsType(source, R.id.adView2, "field 'adView2'", AdView.class);
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.native_adview, "field 'nativeAdView'", NativeExpressAdView.class);
    // Only the click method is bound here because the target has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onClickSettings'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_page, "method 'onClickSelectPage'");
    viewSelectPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_chapter, "method 'onClickPreviousChap'");
    viewPreviousChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPreviousChap();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_chapter, "method 'onClickNextChap'");
    viewNextChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextChap();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the target is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the target no longer references views from a layout it has
    // released.
    target.scrollView = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnLockOrientation = null;
    target.errorView = null;
    target.adView2 = null;
    target.nativeAdView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewLockOrientation.setOnClickListener(null);
    viewLockOrientation = null;
    viewErrorView.setOnClickListener(null);
    viewErrorView = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewSelectPage.setOnClickListener(null);
    viewSelectPage = null;
    viewPreviousChapter.setOnClickListener(null);
    viewPreviousChapter = null;
    viewNextChapter.setOnClickListener(null);
    viewNextChapter = null;

    // Cleared last, so the check at the top of unbind only passes until one full pass has
    // completed.
    this.target = null;
  }
}
