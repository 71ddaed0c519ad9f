/*
 * Fills the injected fields of a ChapFragment from five providers. The four BaseFragment fields
 * are set through BaseFragment_MembersInjector, and the presenter is assigned directly. The
 * providers are stored at construction and only queried in injectMembers, so each injection asks
 * them again. Whether that yields new objects depends on how each provider is scoped.
 */
package com.dorlavia.truyenngontinh.ui.fragment.chap;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment_MembersInjector;
import com.dorlavia.truyenngontinh.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChapFragment_MembersInjector
    implements MembersInjector<ChapFragment> {
  private final Provider<RxEventBus> rxEventBusProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<DownloadManager> downloadManagerProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ChapPresenter> presenterProvider;

  public ChapFragment_MembersInjector(
      Provider<RxEventBus> rxEventBusProvider,
      Provider<Tracker> trackerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ChapPresenter> presenterProvider) {  
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // accepted here and surfaces only when injectMembers calls it.
    assert rxEventBusProvider != null;
    this.rxEventBusProvider = rxEventBusProvider;  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;  
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;  
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChapFragment> create(
      Provider<RxEventBus> rxEventBusProvider,
      Provider<Tracker> trackerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ChapPresenter> presenterProvider) {
      return new ChapFragment_MembersInjector(
          rxEventBusProvider, 
          trackerProvider, 
          downloadManagerProvider, 
          preferencesHelperProvider, 
          presenterProvider);
  }

  @Override
  public void injectMembers(ChapFragment instance) {
    // A null fragment is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectRxEventBus(instance, rxEventBusProvider);  
    BaseFragment_MembersInjector.injectTracker(instance, trackerProvider);  
    BaseFragment_MembersInjector.injectDownloadManager(instance, downloadManagerProvider);  
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider);  
    // The presenter field is package-private, so it is assigned directly rather than through a
    // helper.
    instance.presenter = presenterProvider.get();
  }
}
