/*
 * Fills a DetailActivity's injected fields from four providers. The tracker and preferences-helper
 * providers go to BaseActivity_MembersInjector for the base-class fields, and presenter and
 * downloadManager are set directly from get(). Every injectMembers call asks the providers again,
 * so whether instances are shared depends on the providers passed to create. A null activity
 * throws a NullPointerException before any field is touched.
 */
package com.dorlavia.truyenngontinh.ui.activity.detail;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
  private final Provider<Tracker> tracker;
  private final Provider<PreferencesHelper> preferencesHelper;
  private final Provider<DetailPresenter> presenter;
  private final Provider<DownloadManager> downloadManager;

  public DetailActivity_MembersInjector(Provider<Tracker> tracker,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<DetailPresenter> presenter,
      Provider<DownloadManager> downloadManager) {  
    // These asserts only run when assertions are enabled; otherwise a null provider fails at the
    // first injection.
    assert tracker != null;
    this.tracker = tracker;
    assert preferencesHelper != null;
    this.preferencesHelper = preferencesHelper;
    assert presenter != null;
    this.presenter = presenter;
    assert downloadManager != null;
    this.downloadManager = downloadManager;
  }

  public static MembersInjector<DetailActivity> create(Provider<Tracker> tracker,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<DetailPresenter> presenter,
      Provider<DownloadManager> downloadManager) {  
    return new DetailActivity_MembersInjector(tracker, preferencesHelper, presenter, downloadManager);
  }

  @Override
  public void injectMembers(DetailActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, before the fields declared on DetailActivity.
    BaseActivity_MembersInjector.injectTracker(instance, tracker);
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelper);
    instance.presenter = presenter.get();
    instance.downloadManager = downloadManager.get();
  }
}
