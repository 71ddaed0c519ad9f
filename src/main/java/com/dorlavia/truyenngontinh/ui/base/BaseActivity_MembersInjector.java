/*
 * Fills BaseActivity's tracker and preferencesHelper fields from providers. injectMembers hands
 * off to injectActivity, which rejects a null instance and calls each provider once per injection.
 * The static helpers each set a single field and have no null check.
 */
package com.dorlavia.truyenngontinh.ui.base;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public BaseActivity_MembersInjector(
      Provider<Tracker> trackerProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.trackerProvider = trackerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<Tracker> trackerProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new BaseActivity_MembersInjector(trackerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(BaseActivity instance) {
    // Fails fast with a clear message instead of a bare NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
    instance.preferencesHelper = preferencesHelperProvider.get();
  }

  public static void injectTracker(BaseActivity instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectPreferencesHelper(
      BaseActivity instance, Provider<PreferencesHelper> preferencesHelperProvider) {
    instance.preferencesHelper = preferencesHelperProvider.get();
  }
}
