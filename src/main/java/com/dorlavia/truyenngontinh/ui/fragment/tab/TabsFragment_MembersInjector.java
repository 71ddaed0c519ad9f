/*
 * Fills the fields TabsFragment inherits from BaseFragment. It keeps one provider each for the
 * event bus, the analytics Tracker, the DownloadManager and the PreferencesHelper. injectMembers
 * passes each provider to BaseFragment_MembersInjector's matching static method. create is the
 * factory entry and only calls the constructor.
 */
package com.dorlavia.truyenngontinh.ui.fragment.tab;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment_MembersInjector;
import com.dorlavia.truyenngontinh.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the four BaseFragment fields; TabsFragment has no presenter.
 */
public final class TabsFragment_MembersInjector implements MembersInjector<TabsFragment> {
  /**
   * Providers are kept rather than values; the constructor asks none of them for anything.
   */
  private final Provider<RxEventBus> rxEventBus;
  private final Provider<Tracker> tracker;
  private final Provider<DownloadManager> downloadManager;
  private final Provider<PreferencesHelper> preferencesHelper;

  public TabsFragment_MembersInjector(
      Provider<RxEventBus> rxEventBus,
      Provider<Tracker> tracker,
      Provider<DownloadManager> downloadManager,
      Provider<PreferencesHelper> preferencesHelper) {
    this.rxEventBus = rxEventBus;
    this.tracker = tracker;
    this.downloadManager = downloadManager;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<TabsFragment> create(
      Provider<RxEventBus> rxEventBus,
      Provider<Tracker> tracker,
      Provider<DownloadManager> downloadManager,
      Provider<PreferencesHelper> preferencesHelper) {
    return new TabsFragment_MembersInjector(rxEventBus, tracker, downloadManager, preferencesHelper);
  }

  @Override
  public void injectMembers(TabsFragment instance) {
    // A null fragment fails at once with NullPointerException, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One call per inherited field, all four on every injection.
    BaseFragment_MembersInjector.injectRxEventBus(instance, rxEventBus);
    BaseFragment_MembersInjector.injectTracker(instance, tracker);
    BaseFragment_MembersInjector.injectDownloadManager(instance, downloadManager);
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper);
  }
}
