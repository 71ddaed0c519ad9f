/*
 * Builds GenrePresenter instances. get pulls the three constructor dependencies from their
 * providers, constructs the presenter and runs the members injector over it before returning it.
 * create is the static way to wire the four providers into a factory.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GenrePresenter_Factory implements Factory<GenrePresenter> {
  private final MembersInjector<GenrePresenter> membersInjector;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Tracker> trackerProvider;

  public GenrePresenter_Factory(
      MembersInjector<GenrePresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {
    // Each check runs only when assertions are enabled.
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
  public GenrePresenter get() {
    // Each get call constructs a new presenter, and the factory keeps no instance between calls;
    // member injection happens after the constructor, so injected members are not yet set inside
    // the constructor.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GenrePresenter(
            preferencesHelperProvider.get(), databaseHelperProvider.get(), trackerProvider.get()));
  }

  public static Factory<GenrePresenter> create(
      MembersInjector<GenrePresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {
    return new GenrePresenter_Factory(
        membersInjector, preferencesHelperProvider, databaseHelperProvider, trackerProvider);
  }
}
