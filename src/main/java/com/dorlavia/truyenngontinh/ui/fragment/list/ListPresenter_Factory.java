/*
 * Builds ListPresenter instances for Dagger: get() fetches the three dependencies from their
 * providers, constructs a new presenter with them, then lets membersInjector fill any injected
 * fields before returning it.
 */
package com.dorlavia.truyenngontinh.ui.fragment.list;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ListPresenter_Factory implements Factory<ListPresenter> {
  private final MembersInjector<ListPresenter> membersInjector;
  private final Provider<PreferencesHelper> preferencesHelper;
  private final Provider<DatabaseHelper> databaseHelper;
  private final Provider<Tracker> tracker;

  public ListPresenter_Factory(
      MembersInjector<ListPresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<DatabaseHelper> databaseHelper,
      Provider<Tracker> tracker) {
    // These null checks run only when Java assertions are enabled.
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
  public ListPresenter get() {
    // No instance is cached here, so each get() call makes a new presenter; any sharing has to
    // come from scoping outside this factory.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ListPresenter(preferencesHelper.get(), databaseHelper.get(), tracker.get()));
  }

  public static Factory<ListPresenter> create(
      MembersInjector<ListPresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<DatabaseHelper> databaseHelper,
      Provider<Tracker> tracker) {
    return new ListPresenter_Factory(membersInjector, preferencesHelper, databaseHelper, tracker);
  }
}
