/*
 * Builds a new DetailPresenter on each get(). It pulls the preferences helper, database helper and
 * tracker from their providers, calls the constructor, and then runs the members injector on the
 * new instance. That last step covers any field or method injection declared on the presenter or
 * its base class, which the constructor arguments do not reach. Nothing here caches the result.
 */
package com.dorlavia.truyenngontinh.ui.activity.detail;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DetailPresenter_Factory implements Factory<DetailPresenter> {
  private final MembersInjector<DetailPresenter> membersInjector;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<DatabaseHelper> databaseHelper;

  private final Provider<Tracker> tracker;

  public DetailPresenter_Factory(MembersInjector<DetailPresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<DatabaseHelper> databaseHelper,
      Provider<Tracker> tracker) {  
    // These asserts only run when assertions are enabled; otherwise a null provider fails at the
    // first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert preferencesHelper != null;
    this.preferencesHelper = preferencesHelper;
    assert databaseHelper != null;
    this.databaseHelper = databaseHelper;
    assert tracker != null;
    this.tracker = tracker;
  }

  @Override
  public DetailPresenter get() {  
    // The providers are queried in constructor-parameter order, and injectMembers returns the same
    // instance once it is filled.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DetailPresenter(
            preferencesHelper.get(),
            databaseHelper.get(),
            tracker.get()));
  }

  public static Factory<DetailPresenter> create(
      MembersInjector<DetailPresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<DatabaseHelper> databaseHelper,
      Provider<Tracker> tracker) {  
    return new DetailPresenter_Factory(membersInjector, preferencesHelper, databaseHelper, tracker);
  }
}
