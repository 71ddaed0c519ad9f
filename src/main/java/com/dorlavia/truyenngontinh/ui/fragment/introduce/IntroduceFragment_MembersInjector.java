/*
 * Dagger members injector for IntroduceFragment. It holds one provider for each of the five
 * injected fields. On injectMembers it fills the four fields inherited from BaseFragment through
 * BaseFragment_MembersInjector, then sets the fragment's own presenter. The fragment triggers this
 * from onCreate through its activity component.
 */
package com.dorlavia.truyenngontinh.ui.fragment.introduce;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment_MembersInjector;
import com.dorlavia.truyenngontinh.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroduceFragment_MembersInjector implements MembersInjector<IntroduceFragment> {
  private final Provider<RxEventBus> eventBusProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<DownloadManager> downloadManagerProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<IntroducePresenter> presenterProvider;

  public IntroduceFragment_MembersInjector(
      Provider<RxEventBus> eventBusProvider,
      Provider<Tracker> trackerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<IntroducePresenter> presenterProvider) {
    // These assert statements check only when assertions are enabled at run time. Otherwise null
    // providers are stored as given.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Builds the injector from the same five providers, in the same order as the constructor.
   */
  public static MembersInjector<IntroduceFragment> create(
      Provider<RxEventBus> eventBusProvider,
      Provider<Tracker> trackerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<IntroducePresenter> presenterProvider) {
    return new IntroduceFragment_MembersInjector(
        eventBusProvider,
        trackerProvider,
        downloadManagerProvider,
        preferencesHelperProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(IntroduceFragment instance) {
    // A null target fails at once, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled first and the presenter last. presenterProvider.get() is called on
    // every injection, so whether the fragment gets a shared presenter depends on that provider.
    BaseFragment_MembersInjector.injectRxEventBus(instance, eventBusProvider);
    BaseFragment_MembersInjector.injectTracker(instance, trackerProvider);
    BaseFragment_MembersInjector.injectDownloadManager(instance, downloadManagerProvider);
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider);
    instance.presenter = presenterProvider.get();
  }
}
