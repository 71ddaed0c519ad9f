/*
 * Fills a ViewActivity's injected fields from three providers. The tracker and preferences helper
 * go through BaseActivity's injector, and the presenter is assigned directly from its provider on
 * each call. create is a plain factory over the constructor.
 */
package com.dorlavia.truyenngontinh.ui.activity.view;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewActivity_MembersInjector implements MembersInjector<ViewActivity> {
  private final Provider<Tracker> trackerProvider;
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;
  private final Provider<ViewPresenter> presenterProvider;

  public ViewActivity_MembersInjector(
      Provider<Tracker> trackerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<ViewPresenter> presenterProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider is stored,
    // and the failure surfaces only at injection.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert mPreferencesHelperProvider != null;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ViewActivity> create(
      Provider<Tracker> trackerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<ViewPresenter> presenterProvider) {
    return new ViewActivity_MembersInjector(trackerProvider, mPreferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ViewActivity instance) {
    // A null target is rejected with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, mPreferencesHelperProvider);
    // The presenter is set after the base class fields, so the tracker and preferences are already
    // in place.
    instance.presenter = presenterProvider.get();
  }
}
