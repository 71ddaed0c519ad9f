/*
 * Singleton-scoped Dagger root component built from ApplicationModule. Its five provision methods
 * are the only bindings a dependent component such as ActivityComponent can reach, so anything
 * activities or fragments need from the app graph must be listed here.
 */
package com.dorlavia.truyenngontinh.injection.component;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.injection.module.ApplicationModule;
import com.dorlavia.truyenngontinh.util.RxEventBus;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = ApplicationModule.class)
@Singleton
public interface ApplicationComponent  {

    DownloadManager getDownloadManager();

    PreferencesHelper getPreferencesHelper();

    DatabaseHelper getDatabaseHelper();

    Tracker getTracker();

    RxEventBus getRxEventBus();
}
