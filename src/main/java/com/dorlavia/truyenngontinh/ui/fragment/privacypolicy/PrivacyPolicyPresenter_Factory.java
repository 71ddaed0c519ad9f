/*
 * Builds PrivacyPolicyPresenter instances for the dependency graph. get asks each of the three
 * providers for a value, passes the values to the presenter's constructor, then runs the members
 * injector on the new object and returns it. Each get call constructs a new presenter; any reuse
 * depends on how the caller wraps this factory.
 */
package com.dorlavia.truyenngontinh.ui.fragment.privacypolicy;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PrivacyPolicyPresenter_Factory implements Factory<PrivacyPolicyPresenter> {
    /**
     * Runs after the constructor, for members that are injected outside it.
     */
    private final MembersInjector<PrivacyPolicyPresenter> membersInjector;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<DatabaseHelper> databaseHelperProvider;

    private final Provider<Tracker> trackerProvider;

    public PrivacyPolicyPresenter_Factory(MembersInjector<PrivacyPolicyPresenter> membersInjector, Provider<PreferencesHelper> preferencesHelperProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<Tracker> trackerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert preferencesHelperProvider != null;
        this.preferencesHelperProvider = preferencesHelperProvider;
        assert databaseHelperProvider != null;
        this.databaseHelperProvider = databaseHelperProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public PrivacyPolicyPresenter get() {
        // The providers are read in parameter order: preferences, then database, then tracker.
        return MembersInjectors.injectMembers(membersInjector, new PrivacyPolicyPresenter(preferencesHelperProvider.get(), databaseHelperProvider.get(), trackerProvider.get()));
    }

    public static Factory<PrivacyPolicyPresenter> create(MembersInjector<PrivacyPolicyPresenter> membersInjector, Provider<PreferencesHelper> preferencesHelperProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<Tracker> trackerProvider) {
        return new PrivacyPolicyPresenter_Factory(membersInjector, preferencesHelperProvider, databaseHelperProvider, trackerProvider);
    }
}
