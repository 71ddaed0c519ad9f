/*
 * Fills BaseFragment's rxEventBus, tracker, downloadManager and preferencesHelper fields from
 * providers. injectMembers hands off to injectFragment, which rejects a null instance and then
 * calls each provider once, in field order. The static helpers set a single field each, have no
 * null check, and throw NullPointerException if given a null fragment.
 */
package com.dorlavia.truyenngontinh.ui.base;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public BaseFragment_MembersInjector(
      Provider<RxEventBus> rxEventBusProvider,
      Provider<Tracker> trackerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // Providers are stored without null checks, so a null provider only fails when injection calls
    // get() on it.
    this.rxEventBusProvider = rxEventBusProvider;
    this.trackerProvider = trackerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<RxEventBus> rxEventBusProvider,
      Provider<Tracker> trackerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new BaseFragment_MembersInjector(
        rxEventBusProvider, trackerProvider, downloadManagerProvider, preferencesHelperProvider);
  }

  /**
   * The single MembersInjector entry point; all of its work happens in injectFragment.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each call asks every provider again, so unscoped bindings give a fresh object per injection,
   * while scoped ones return their shared instance.
   */
  public void injectFragment(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rxEventBus = rxEventBusProvider.get();
    instance.tracker = trackerProvider.get();
    instance.downloadManager = downloadManagerProvider.get();
    instance.preferencesHelper = preferencesHelperProvider.get();
  }

  /**
   * Sets only rxEventBus and leaves the other three fields as they are.
   */
  public static void injectRxEventBus(
      BaseFragment instance, Provider<RxEventBus> rxEventBusProvider) {
    instance.rxEventBus = rxEventBusProvider.get();
  }

  public static void injectTracker(BaseFragment instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectDownloadManager(
      BaseFragment instance, Provider<DownloadManager> downloadManagerProvider) {
    instance.downloadManager = downloadManagerProvider.get();
  }

  public static void injectPreferencesHelper(
      BaseFragment instance, Provider<PreferencesHelper> preferencesHelperProvider) {
    instance.preferencesHelper = preferencesHelperProvider.get();
  }
}
