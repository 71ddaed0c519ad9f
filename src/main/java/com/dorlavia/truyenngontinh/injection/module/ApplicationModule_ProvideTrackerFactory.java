/*
 * Factory that calls the module's provideTracker on each get() and throws if the result is null.
 */
package com.dorlavia.truyenngontinh.injection.module;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTrackerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Tracker get() {  
    // This class caches nothing, so each get() runs provideTracker again and asks GoogleAnalytics
    // for a new Tracker.
    return Preconditions.checkNotNull(
        module.provideTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideTrackerFactory(module);
  }
}
