/*
 * Binds SplashActivity's two text views from a root view and clears them again on unbind. Unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.dorlavia.truyenngontinh.ui.activity.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is what the error message uses if a required view cannot be found.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAppName = null;
    target.tvDescription = null;

    // Clearing target marks the binding as spent, which the null check above relies on.
    this.target = null;
  }
}
