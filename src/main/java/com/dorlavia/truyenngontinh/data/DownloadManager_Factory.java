/*
 * Dagger factory that builds a new DownloadManager on each get() call, reading a context,
 * DatabaseHelper and Tracker from their providers at that moment.
 */
package com.dorlavia.truyenngontinh.data;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadManager_Factory implements Factory<DownloadManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * The asserts run only with assertions enabled; otherwise a null provider fails later, at get().
   */
  public DownloadManager_Factory(Provider<Context> contextProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<Tracker> trackerProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public DownloadManager get() {  
    // No instance is cached here, so any scoping must come from whatever wraps this factory.
    return new DownloadManager(contextProvider.get(), databaseHelperProvider.get(), trackerProvider.get());
  }

  /**
   * Same as calling the constructor, returned as the Factory interface.
   */
  public static Factory<DownloadManager> create(Provider<Context> contextProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<Tracker> trackerProvider) {  
    return new DownloadManager_Factory(contextProvider, databaseHelperProvider, trackerProvider);
  }
}
