/*
 * Implements ApplicationComponent from a required ApplicationModule, building in initialize a
 * graph of providers where most objects are created once and shared. Context and Application come
 * from module factories. DbOpenHelper is built from the context and wrapped by DatabaseHelper,
 * PreferencesHelper also uses the context, and DownloadManager combines context, DatabaseHelper
 * and Tracker. Each getter just calls get on its provider, so caching is decided entirely by which
 * providers initialize wraps in DoubleCheck.
 */
package com.dorlavia.truyenngontinh.injection.component;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.DownloadManager_Factory;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper_Factory;
import com.dorlavia.truyenngontinh.data.local.DbOpenHelper;
import com.dorlavia.truyenngontinh.data.local.DbOpenHelper_Factory;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper_Factory;
import com.dorlavia.truyenngontinh.injection.module.ApplicationModule;
import com.dorlavia.truyenngontinh.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.dorlavia.truyenngontinh.injection.module.ApplicationModule_ProvideContextFactory;
import com.dorlavia.truyenngontinh.injection.module.ApplicationModule_ProvideTrackerFactory;
import com.dorlavia.truyenngontinh.util.RxEventBus;
import com.dorlavia.truyenngontinh.util.RxEventBus_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;
  
  private Provider<Application> provideApplicationProvider;
  
  private Provider<DbOpenHelper> dbOpenHelperProvider;
  
  private Provider<DatabaseHelper> databaseHelperProvider;
  
  private Provider<Tracker> provideTrackerProvider;
  
  private Provider<DownloadManager> downloadManagerProvider;
  
  private Provider<PreferencesHelper> preferencesHelperProvider;
  
  private Provider<RxEventBus> rxEventBusProvider;
  
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  private void initialize(final Builder builder) {
    // Not wrapped in DoubleCheck, so each get calls the module's provider method again.
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);

    // One DbOpenHelper per component, so every DatabaseHelper use goes through the same open
    // helper; it must exist before databaseHelperProvider is built from it.
    this.dbOpenHelperProvider = DoubleCheck.provider(
        DbOpenHelper_Factory.create(
            MembersInjectors.<DbOpenHelper>noOp(), provideContextProvider));

    this.databaseHelperProvider = DoubleCheck.provider(
        DatabaseHelper_Factory.create(dbOpenHelperProvider));

    // The Tracker is created through the module on first request and reused afterwards.
    this.provideTrackerProvider = DoubleCheck.provider(
        ApplicationModule_ProvideTrackerFactory.create(builder.applicationModule));

    // Left unmemoized, so each getDownloadManager call builds a new DownloadManager, though all of
    // them share the single DatabaseHelper and Tracker.
    this.downloadManagerProvider =
        DownloadManager_Factory.create(
            provideContextProvider, databaseHelperProvider, provideTrackerProvider);

    this.preferencesHelperProvider = DoubleCheck.provider(
        PreferencesHelper_Factory.create(provideContextProvider));

    // One bus per application component, shared by every ActivityComponent built on it.
    this.rxEventBusProvider = DoubleCheck.provider(
        RxEventBus_Factory.create());
  }
  
  @Override
  public DownloadManager getDownloadManager() {
    return downloadManagerProvider.get();
  }

  @Override
  public PreferencesHelper getPreferencesHelper() {
    return preferencesHelperProvider.get();
  }

  @Override
  public DatabaseHelper getDatabaseHelper() {
    return databaseHelperProvider.get();
  }

  @Override
  public Tracker getTracker() {
    return provideTrackerProvider.get();
  }

  @Override
  public RxEventBus getRxEventBus() {
    return rxEventBusProvider.get();
  }

  /**
   * build throws IllegalStateException if no module was set, and setApplicationModule rejects null
   * immediately.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
    
    private Builder() {}
    
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }
    
    public Builder setApplicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
