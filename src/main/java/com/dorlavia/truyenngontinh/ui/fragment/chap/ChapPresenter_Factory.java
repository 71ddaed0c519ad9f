/*
 * Builds ChapPresenter instances for injection. get() pulls a PreferencesHelper, a DatabaseHelper
 * and a Tracker from their providers, calls the constructor, then runs the members injector on the
 * new object. Each call to get() makes a new presenter, so any sharing has to come from scoping
 * applied around this factory.
 */
package com.dorlavia.truyenngontinh.ui.fragment.chap;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChapPresenter_Factory implements Factory<ChapPresenter> {
  private final MembersInjector<ChapPresenter> membersInjector;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<DatabaseHelper> databaseHelperProvider;
  private final Provider<Tracker> trackerProvider;

  public ChapPresenter_Factory(
      MembersInjector<ChapPresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {  
    // As in the fragment injector, these null checks run only when assertions are enabled.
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
  public ChapPresenter get() {  
    // The providers are queried on every call, so each presenter receives whatever they hand out
    // at that moment.
    return MembersInjectors.injectMembers(membersInjector, new ChapPresenter(preferencesHelperProvider.get(), databaseHelperProvider.get(), trackerProvider.get()));
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<ChapPresenter> create(
      MembersInjector<ChapPresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {
      return new ChapPresenter_Factory(
          membersInjector, preferencesHelperProvider, databaseHelperProvider, trackerProvider);
  }
}
