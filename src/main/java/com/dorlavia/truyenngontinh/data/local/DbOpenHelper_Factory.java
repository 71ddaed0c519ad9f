/*
 * Builds a DbOpenHelper from the provided Context, then runs the members injector on it before
 * returning it. Each get() constructs a new helper, so every call repeats the constructor's asset
 * check.
 */
package com.dorlavia.truyenngontinh.data.local;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DbOpenHelper_Factory implements Factory<DbOpenHelper> {
  private final MembersInjector<DbOpenHelper> membersInjector;

  private final Provider<Context> contextProvider;

  public DbOpenHelper_Factory(
      MembersInjector<DbOpenHelper> membersInjector, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DbOpenHelper get() {
    // Construction comes first, so the asset copy and migration finish before any member
    // injection.
    return MembersInjectors.injectMembers(
        membersInjector, new DbOpenHelper(contextProvider.get()));
  }

  public static Factory<DbOpenHelper> create(
      MembersInjector<DbOpenHelper> membersInjector, Provider<Context> contextProvider) {
    return new DbOpenHelper_Factory(membersInjector, contextProvider);
  }
}
