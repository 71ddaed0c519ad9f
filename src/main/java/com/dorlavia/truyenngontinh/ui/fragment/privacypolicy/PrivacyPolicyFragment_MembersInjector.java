/*
 * Fills the fields of a PrivacyPolicyFragment for the dependency graph. The four fields declared
 * on BaseFragment are set through its shared injector helpers, and then the fragment's own
 * presenter field is set from its provider. One instance holds the five providers given to create
 * or to the constructor, and it can inject any number of fragments.
 */
package com.dorlavia.truyenngontinh.ui.fragment.privacypolicy;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment_MembersInjector;
import com.dorlavia.truyenngontinh.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyPolicyFragment_MembersInjector implements MembersInjector<PrivacyPolicyFragment> {
    /**
     * Each provider is kept rather than a value, so every injection asks it again.
     */
    private final Provider<RxEventBus> rxEventBusProvider;

    private final Provider<Tracker> trackerProvider;

    private final Provider<DownloadManager> downloadManagerProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<PrivacyPolicyPresenter> presenterProvider;

    public PrivacyPolicyFragment_MembersInjector(Provider<RxEventBus> rxEventBusProvider, Provider<Tracker> trackerProvider, Provider<DownloadManager> downloadManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<PrivacyPolicyPresenter> presenterProvider) {
        // These checks run only when Java assertions are enabled; otherwise nothing here rejects a
        // null provider.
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

    @Override
    public void injectMembers(PrivacyPolicyFragment instance) {
        // A null target is rejected up front, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base class fields are set before the subclass's own field, following the class
        // hierarchy.
        BaseFragment_MembersInjector.injectRxEventBus(instance, rxEventBusProvider);
        BaseFragment_MembersInjector.injectTracker(instance, trackerProvider);
        BaseFragment_MembersInjector.injectDownloadManager(instance, downloadManagerProvider);
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider);
        // get runs on every injection. Whether it returns a shared presenter or a new one depends
        // on how the provider was built.
        instance.presenter = presenterProvider.get();
    }

    /**
     * Takes the same five providers as the constructor and returns the injector under its
     * interface type.
     */
    public static MembersInjector<PrivacyPolicyFragment> create(Provider<RxEventBus> rxEventBusProvider, Provider<Tracker> trackerProvider, Provider<DownloadManager> downloadManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<PrivacyPolicyPresenter> presenterProvider) {
        return new PrivacyPolicyFragment_MembersInjector(rxEventBusProvider, trackerProvider, downloadManagerProvider, preferencesHelperProvider, presenterProvider);
    }
}
