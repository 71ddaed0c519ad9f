/*
 * Dagger factory for IntroducePresenter. get() builds a presenter from the current values of the
 * preferences, database and tracker providers, then passes it through membersInjector before
 * returning it. create is the static way to obtain the factory from those four dependencies.
 */
package com.dorlavia.truyenngontinh.ui.fragment.introduce;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IntroducePresenter_Factory implements Factory<IntroducePresenter> {
  private final MembersInjector<IntroducePresenter> membersInjector;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<DatabaseHelper> databaseHelperProvider;
  private final Provider<Tracker> trackerProvider;

  public IntroducePresenter_Factory(
      MembersInjector<IntroducePresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {
    // These assert statements run only when assertions are enabled. With assertions off, null
    // arguments are stored as given.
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
  public IntroducePresenter get() {
    // Each call constructs a new presenter, and nothing in this class caches it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new IntroducePresenter(
            preferencesHelperProvider.get(), databaseHelperProvider.get(), trackerProvider.get()));
  }

  public static Factory<IntroducePresenter> create(
      MembersInjector<IntroducePresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {
    return new IntroducePresenter_Factory(
        membersInjector, preferencesHelperProvider, databaseHelperProvider, trackerProvider);
  }
}
