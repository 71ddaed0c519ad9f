/*
 * Fills MainActivity's injected fields from three providers: the tracker and preferences helper
 * through BaseActivity's injector, and presenter directly. Each injectMembers call asks every
 * provider for a value, so whether instances are shared depends on the providers.
 */
package com.dorlavia.truyenngontinh.ui.activity.main;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<MainPresenter> presenterProvider;

  public MainActivity_MembersInjector(
      Provider<Tracker> trackerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<MainPresenter> presenterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails at the first injectMembers.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Tracker> trackerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(
        trackerProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target fails at once with a clear message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are filled first, then the presenter, so all three are set before
    // onCreate uses them.
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider);
    instance.presenter = presenterProvider.get();
  }
}
