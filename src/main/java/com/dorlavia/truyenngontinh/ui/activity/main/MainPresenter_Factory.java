/*
 * Builds a new MainPresenter on every get call. It takes a fresh value from each of the three
 * providers and passes them to the constructor. It then runs the members injector on the new
 * object before returning it. The static create method only wraps the constructor, so callers can
 * hold the factory as a Factory.
 */
package com.dorlavia.truyenngontinh.ui.activity.main;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Tracker> trackerProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {
    // These null checks run only when Java assertions are enabled; without them, a null provider
    // is stored and fails at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public MainPresenter get() {
    // Members injection runs after construction, so field injection acts on a fully built
    // presenter, and the injector's result is what callers receive.
    return MembersInjectors.injectMembers(
            membersInjector,
            new MainPresenter(
                preferencesHelperProvider.get(), databaseHelperProvider.get(), trackerProvider.get()));
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {
    return new MainPresenter_Factory(
        membersInjector, preferencesHelperProvider, databaseHelperProvider, trackerProvider);
  }
}
