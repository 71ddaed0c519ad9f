/*
 * Creates ViewPresenter instances for Dagger. Each get() pulls a PreferencesHelper, DatabaseHelper
 * and Tracker from their providers, builds the presenter with them, and then runs the members
 * injector on the result.
 */
package com.dorlavia.truyenngontinh.ui.activity.view;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ViewPresenter_Factory implements Factory<ViewPresenter> {
  private final MembersInjector<ViewPresenter> membersInjector;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Tracker> trackerProvider;

  public ViewPresenter_Factory(
      MembersInjector<ViewPresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {
    // assert statements run only when the JVM enables assertions; otherwise a null provider is
    // accepted here and fails later, inside get().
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
  public ViewPresenter get() {
    // The presenter is fully constructed before the members injector runs on it, and injectMembers
    // returns that same instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ViewPresenter(
            preferencesHelperProvider.get(), databaseHelperProvider.get(), trackerProvider.get()));
  }

  /**
   * Static entry point that only forwards its four arguments to the constructor.
   */
  public static Factory<ViewPresenter> create(
      MembersInjector<ViewPresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {
    return new ViewPresenter_Factory(
        membersInjector, preferencesHelperProvider, databaseHelperProvider, trackerProvider);
  }
}
