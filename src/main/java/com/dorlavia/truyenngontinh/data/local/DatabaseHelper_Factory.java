/*
 * Builds DatabaseHelper instances from a provided DbOpenHelper. Each get() creates a new helper
 * around whatever the provider returns, and create is a static shortcut to the constructor.
 */
package com.dorlavia.truyenngontinh.data.local;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHelper_Factory implements Factory<DatabaseHelper> {
  private final Provider<DbOpenHelper> dbHelperProvider;

  public DatabaseHelper_Factory(Provider<DbOpenHelper> dbHelperProvider) {
    assert dbHelperProvider != null;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public DatabaseHelper get() {
    return new DatabaseHelper(dbHelperProvider.get());
  }

  public static Factory<DatabaseHelper> create(Provider<DbOpenHelper> dbHelperProvider) {
    return new DatabaseHelper_Factory(dbHelperProvider);
  }
}
