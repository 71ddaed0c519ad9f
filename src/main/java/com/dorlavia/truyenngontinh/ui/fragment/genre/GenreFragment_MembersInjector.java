/*
 * Fills a GenreFragment's injected fields from five providers. The four fields declared on the
 * base fragment are set through the base class's static inject helpers, and presenter is read from
 * its own provider. create is the static way to build the injector, and injectMembers rejects a
 * null fragment with a NullPointerException.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment_MembersInjector;
import com.dorlavia.truyenngontinh.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreFragment_MembersInjector implements MembersInjector<GenreFragment> {
  private final Provider<RxEventBus> rxEventBus;

  private final Provider<Tracker> tracker;

  private final Provider<DownloadManager> downloadManager;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<GenrePresenter> presenterProvider;

  public GenreFragment_MembersInjector(
      Provider<RxEventBus> rxEventBus,
      Provider<Tracker> tracker,
      Provider<DownloadManager> downloadManager,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<GenrePresenter> presenterProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise the providers are
    // stored as given.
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

  public static MembersInjector<GenreFragment> create(
      Provider<RxEventBus> rxEventBus,
      Provider<Tracker> tracker,
      Provider<DownloadManager> downloadManager,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<GenrePresenter> presenterProvider) {
    return new GenreFragment_MembersInjector(
        rxEventBus, tracker, downloadManager, preferencesHelper, presenterProvider);
  }

  @Override
  public void injectMembers(GenreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base helpers receive the providers themselves, and each reads its own dependency from
    // them.
    BaseFragment_MembersInjector.injectRxEventBus(instance, rxEventBus);
    BaseFragment_MembersInjector.injectTracker(instance, tracker);
    BaseFragment_MembersInjector.injectDownloadManager(instance, downloadManager);
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper);
    // The presenter is taken from its provider on every injection, so the fragment holds whatever
    // instance that provider hands out.
    instance.presenter = presenterProvider.get();
  }
}
