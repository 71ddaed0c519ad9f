/*
 * Fills a ListFragment's injected fields for Dagger. The four fields declared on BaseFragment are
 * set through BaseFragment_MembersInjector's static helpers, and then presenter is taken from its
 * provider. The providers are held unresolved until injection, so each injectMembers call asks
 * them again.
 */
package com.dorlavia.truyenngontinh.ui.fragment.list;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment_MembersInjector;
import com.dorlavia.truyenngontinh.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListFragment_MembersInjector implements MembersInjector<ListFragment> {
  private final Provider<RxEventBus> rxEventBus;
  private final Provider<Tracker> tracker;
  private final Provider<DownloadManager> downloadManager;
  private final Provider<PreferencesHelper> preferencesHelper;
  private final Provider<ListPresenter> presenterProvider;

  public ListFragment_MembersInjector(
      Provider<RxEventBus> rxEventBus,
      Provider<Tracker> tracker,
      Provider<DownloadManager> downloadManager,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ListPresenter> presenterProvider) {
    // These null checks run only when Java assertions are enabled.
    assert rxEventBus != null;
    this.rxEventBus = rxEventBus;
    assert tracker != null;
    this.tracker = tracker;
    assert downloadManager != null;
    this.downloadManager = downloadManager;
    assert preferencesHelper != null;
    this.preferencesHelper = preferencesHelper;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ListFragment> create(
      Provider<RxEventBus> rxEventBus,
      Provider<Tracker> tracker,
      Provider<DownloadManager> downloadManager,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ListPresenter> presenterProvider) {
    return new ListFragment_MembersInjector(
        rxEventBus, tracker, downloadManager, preferencesHelper, presenterProvider);
  }

  /**
   * This is Dagger's entry point; it delegates to injectListFragment, which can also be called
   * directly.
   */
  @Override
  public void injectMembers(ListFragment instance) {
    injectListFragment(instance);
  }

  /**
   * A null fragment fails at once with NullPointerException, before any field is set; base-class
   * fields are injected before presenter.
   */
  public void injectListFragment(ListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectRxEventBus(instance, rxEventBus);
    BaseFragment_MembersInjector.injectTracker(instance, tracker);
    BaseFragment_MembersInjector.injectDownloadManager(instance, downloadManager);
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper);
    instance.presenter = presenterProvider.get();
  }
}
