/*
 * Sets up the app process and holds its single dependency graph. onCreate returns at once in
 * LeakCanary's analyzer process; in the app process it installs a leak watcher that excludes
 * Android's known leaks and hands its results to LeakSlackUploadService, then plants a Timber
 * debug tree and initialises FileDownloader. The graph is not built in onCreate but on the first
 * getComponent call, and that same component is returned after that. get() reaches this instance
 * from any Context.
 */
package com.dorlavia.truyenngontinh;

import android.app.Application;
import android.content.Context;

import com.dorlavia.truyenngontinh.data.LeakSlackUploadService;
import com.dorlavia.truyenngontinh.injection.component.ApplicationComponent;
import com.dorlavia.truyenngontinh.injection.component.DaggerApplicationComponent;
import com.dorlavia.truyenngontinh.injection.module.ApplicationModule;
import com.liulishuo.filedownloader.FileDownloader;
import com.squareup.leakcanary.AndroidExcludedRefs;
import com.squareup.leakcanary.LeakCanary;

import timber.log.Timber;

/**
 * Builds the one application graph, sets up the downloader, logging and leak watching.
 */
public class MainApplication extends Application {
    private ApplicationComponent applicationComponent;

    /**
     * The cast throws ClassCastException unless the manifest's application class is
     * MainApplication.
     */
    public static MainApplication get(Context context) {
        return (MainApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LeakCanary's analysis runs in its own process, which needs none of the app.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.refWatcher(this)
                .listenerServiceClass(LeakSlackUploadService.class)
                .excludedRefs(AndroidExcludedRefs.createAppDefaults().build())
                .buildAndInstall();
        Timber.plant(new Timber.DebugTree());
        FileDownloader.setup(this);
    }

    public ApplicationComponent getComponent() {
        if (applicationComponent == null) {
            applicationComponent = DaggerApplicationComponent.builder()
                    .setApplicationModule(new ApplicationModule(this))
                    .build();
        }
        return applicationComponent;
    }
}
