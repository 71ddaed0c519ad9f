/*
 * Dagger module that hands out the one Application given to its constructor, as both Application
 * and Context, and builds a Google Analytics Tracker from the global_tracker XML configuration,
 * marked @Singleton.
 */
package com.dorlavia.truyenngontinh.injection.module;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.R;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    Context provideContext() {
        return application;
    }

    @Provides @Singleton
    Tracker provideTracker() {
        Tracker tracker = GoogleAnalytics.getInstance(application).newTracker(R.xml.global_tracker);
        // Lets hits sent by this tracker carry the device advertising ID.
        tracker.enableAdvertisingIdCollection(true);
        return tracker;
    }

}
