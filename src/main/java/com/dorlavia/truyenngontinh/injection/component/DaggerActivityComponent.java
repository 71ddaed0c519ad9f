/*
 * Implements ActivityComponent by wiring activity and fragment injectors on top of a parent
 * ApplicationComponent. A Builder must receive the parent before build. The constructor then runs
 * initialize once, which turns each parent provision method into a Provider, builds a memoized
 * provider for each presenter from those, and combines them into one MembersInjector per target
 * type. Each inject overload hands its target to the matching injector, which pulls values from
 * the providers at that moment, so all state lives in the fields set by initialize.
 */
package com.dorlavia.truyenngontinh.injection.component;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailActivity;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailActivity_MembersInjector;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailPresenter;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailPresenter_Factory;
import com.dorlavia.truyenngontinh.ui.activity.main.MainActivity;
import com.dorlavia.truyenngontinh.ui.activity.main.MainActivity_MembersInjector;
import com.dorlavia.truyenngontinh.ui.activity.main.MainPresenter;
import com.dorlavia.truyenngontinh.ui.activity.main.MainPresenter_Factory;
import com.dorlavia.truyenngontinh.ui.activity.view.ViewActivity;
import com.dorlavia.truyenngontinh.ui.activity.view.ViewActivity_MembersInjector;
import com.dorlavia.truyenngontinh.ui.activity.view.ViewPresenter;
import com.dorlavia.truyenngontinh.ui.activity.view.ViewPresenter_Factory;
import com.dorlavia.truyenngontinh.ui.fragment.chap.ChapFragment;
import com.dorlavia.truyenngontinh.ui.fragment.chap.ChapFragment_MembersInjector;
import com.dorlavia.truyenngontinh.ui.fragment.chap.ChapPresenter;
import com.dorlavia.truyenngontinh.ui.fragment.chap.ChapPresenter_Factory;
import com.dorlavia.truyenngontinh.ui.fragment.genre.GenreFragment;
import com.dorlavia.truyenngontinh.ui.fragment.genre.GenreFragment_MembersInjector;
import com.dorlavia.truyenngontinh.ui.fragment.genre.GenrePresenter;
import com.dorlavia.truyenngontinh.ui.fragment.genre.GenrePresenter_Factory;
import com.dorlavia.truyenngontinh.ui.fragment.introduce.IntroduceFragment;
import com.dorlavia.truyenngontinh.ui.fragment.introduce.IntroduceFragment_MembersInjector;
import com.dorlavia.truyenngontinh.ui.fragment.introduce.IntroducePresenter;
import com.dorlavia.truyenngontinh.ui.fragment.introduce.IntroducePresenter_Factory;
import com.dorlavia.truyenngontinh.ui.fragment.list.ListFragment;
import com.dorlavia.truyenngontinh.ui.fragment.list.ListFragment_MembersInjector;
import com.dorlavia.truyenngontinh.ui.fragment.list.ListPresenter;
import com.dorlavia.truyenngontinh.ui.fragment.list.ListPresenter_Factory;
import com.dorlavia.truyenngontinh.ui.fragment.privacypolicy.PrivacyPolicyFragment;
import com.dorlavia.truyenngontinh.ui.fragment.privacypolicy.PrivacyPolicyFragment_MembersInjector;
import com.dorlavia.truyenngontinh.ui.fragment.privacypolicy.PrivacyPolicyPresenter;
import com.dorlavia.truyenngontinh.ui.fragment.privacypolicy.PrivacyPolicyPresenter_Factory;
import com.dorlavia.truyenngontinh.ui.fragment.tab.TabsFragment;
import com.dorlavia.truyenngontinh.ui.fragment.tab.TabsFragment_MembersInjector;
import com.dorlavia.truyenngontinh.util.RxEventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Calls the parent's getTracker on every get. It is one of five adapters of this kind, with
   * preferencesHelper, databaseHelper, downloadManagerProvider and rxEventBusProvider. None of
   * them cache, so whether callers share an instance depends on the parent's own scoping.
   */
  private Provider<Tracker> tracker;
  
  private Provider<PreferencesHelper> preferencesHelper;
  
  private Provider<DatabaseHelper> databaseHelper;
  
  /**
   * Wrapped in DoubleCheck in initialize, so one MainPresenter is built lazily and reused for
   * every MainActivity injected through this component instance; the other presenter providers
   * follow the same rule.
   */
  private Provider<MainPresenter> mainPresenterProvider;
  
  /**
   * Built from the tracker, preferences and presenter providers, and writes their values into a
   * MainActivity's injected members.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  
  private Provider<DetailPresenter> detailPresenterProvider;
  
  /**
   * Not memoized here and not scoped in DaggerApplicationComponent either, so every get yields a
   * newly built DownloadManager.
   */
  private Provider<DownloadManager> downloadManagerProvider;
  
  private MembersInjector<DetailActivity> detailActivityMembersInjector;
  
  private Provider<ViewPresenter> viewPresenterProvider;
  
  private MembersInjector<ViewActivity> viewActivityMembersInjector;
  
  /**
   * The parent holds a single RxEventBus, so fragments injected here, and those of other activity
   * components built on the same parent, all share one bus.
   */
  private Provider<RxEventBus> rxEventBusProvider;
  
  private Provider<IntroducePresenter> introducePresenterProvider;
  
  private MembersInjector<IntroduceFragment> introduceFragmentMembersInjector;
  
  private Provider<ChapPresenter> chapPresenterProvider;
  
  private MembersInjector<ChapFragment> chapFragmentMembersInjector;
  
  private MembersInjector<TabsFragment> tabsFragmentMembersInjector;
  
  private Provider<GenrePresenter> genrePresenterProvider;
  
  private MembersInjector<GenreFragment> genreFragmentMembersInjector;
  
  private Provider<ListPresenter> listPresenterProvider;
  
  private MembersInjector<ListFragment> listFragmentMembersInjector;
  
  private Provider<PrivacyPolicyPresenter> privacyPolicyPresenterProvider;
  
  private MembersInjector<PrivacyPolicyFragment> privacyPolicyFragmentMembersInjector;
  
  /**
   * Private so instances come only from Builder.build, which has already checked that the parent
   * is set; the assert runs only when JVM assertions are enabled.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Order matters because each provider is passed by value into later create calls, so a provider
   * used before its assignment is captured as null; moving the downloadManagerProvider block below
   * the DetailActivity injector, for example, would hand that injector a null provider.
   */
  private void initialize(final Builder builder) {
    this.tracker = new Factory<Tracker>() {
      // Reads the parent from the builder once, when the adapter is constructed.
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      
      @Override
      public Tracker get() {
        // A null from the parent fails here with a NullPointerException carrying this message
        // instead of being injected.
        return Preconditions.checkNotNull(
            applicationComponent.getTracker(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.preferencesHelper = new Factory<PreferencesHelper>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      
      @Override
      public PreferencesHelper get() {
        return Preconditions.checkNotNull(
            applicationComponent.getPreferencesHelper(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.databaseHelper = new Factory<DatabaseHelper>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      
      @Override
      public DatabaseHelper get() {
        return Preconditions.checkNotNull(
            applicationComponent.getDatabaseHelper(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // noOp supplies a members injector that does nothing after construction, so the presenter
    // receives only the three constructor providers. DoubleCheck makes the first get build it and
    // every later get return that same instance, guarded by double-checked locking.
    this.mainPresenterProvider = DoubleCheck.provider(
        MainPresenter_Factory.create(
            MembersInjectors.<MainPresenter>noOp(),
            preferencesHelper,
            databaseHelper,
            tracker));

    // Example: injecting two MainActivity objects through this component gives both the same
    // MainPresenter, and both get whatever tracker and preferences instances the parent returns at
    // that call.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(
        tracker, preferencesHelper, mainPresenterProvider);

    this.detailPresenterProvider = DoubleCheck.provider(
        DetailPresenter_Factory.create(
            MembersInjectors.<DetailPresenter>noOp(),
            preferencesHelper,
            databaseHelper,
            tracker));

    // Assigned after the main activity wiring but before its first consumer, the DetailActivity
    // injector.
    this.downloadManagerProvider = new Factory<DownloadManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      
      @Override
      public DownloadManager get() {
        return Preconditions.checkNotNull(
            applicationComponent.getDownloadManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // DetailActivity is the only activity here that also receives a DownloadManager.
    this.detailActivityMembersInjector = DetailActivity_MembersInjector.create(
        tracker, preferencesHelper, detailPresenterProvider, downloadManagerProvider);

    this.viewPresenterProvider = DoubleCheck.provider(
        ViewPresenter_Factory.create(
            MembersInjectors.<ViewPresenter>noOp(),
            preferencesHelper,
            databaseHelper,
            tracker));

    this.viewActivityMembersInjector = ViewActivity_MembersInjector.create(
        tracker, preferencesHelper, viewPresenterProvider);

    // Must be set before the fragment injectors below, each of which takes it as its first
    // provider.
    this.rxEventBusProvider = new Factory<RxEventBus>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      
      @Override
      public RxEventBus get() {
        return Preconditions.checkNotNull(
            applicationComponent.getRxEventBus(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.introducePresenterProvider = DoubleCheck.provider(
        IntroducePresenter_Factory.create(
            MembersInjectors.<IntroducePresenter>noOp(),
            preferencesHelper,
            databaseHelper,
            tracker));

    // Fragment injectors take five providers: bus, tracker, download manager, preferences and
    // their presenter.
    this.introduceFragmentMembersInjector = IntroduceFragment_MembersInjector.create(
        rxEventBusProvider, tracker, downloadManagerProvider, preferencesHelper, introducePresenterProvider);

    this.chapPresenterProvider = DoubleCheck.provider(
        ChapPresenter_Factory.create(
            MembersInjectors.<ChapPresenter>noOp(),
            preferencesHelper,
            databaseHelper,
            tracker));

    this.chapFragmentMembersInjector = ChapFragment_MembersInjector.create(
        rxEventBusProvider, tracker, downloadManagerProvider, preferencesHelper, chapPresenterProvider);

    // TabsFragment gets the four shared providers but no presenter, so no presenter is created for
    // it.
    this.tabsFragmentMembersInjector = TabsFragment_MembersInjector.create(
        rxEventBusProvider, tracker, downloadManagerProvider, preferencesHelper);

    this.genrePresenterProvider = DoubleCheck.provider(
        GenrePresenter_Factory.create(
            MembersInjectors.<GenrePresenter>noOp(),
            preferencesHelper,
            databaseHelper,
            tracker));

    this.genreFragmentMembersInjector = GenreFragment_MembersInjector.create(
        rxEventBusProvider, tracker, downloadManagerProvider, preferencesHelper, genrePresenterProvider);

    this.listPresenterProvider = DoubleCheck.provider(
        ListPresenter_Factory.create(
            MembersInjectors.<ListPresenter>noOp(),
            preferencesHelper,
            databaseHelper,
            tracker));

    this.listFragmentMembersInjector = ListFragment_MembersInjector.create(
        rxEventBusProvider, tracker, downloadManagerProvider, preferencesHelper, listPresenterProvider);

    this.privacyPolicyPresenterProvider = DoubleCheck.provider(
        PrivacyPolicyPresenter_Factory.create(
            MembersInjectors.<PrivacyPolicyPresenter>noOp(),
            preferencesHelper,
            databaseHelper,
            tracker));

    this.privacyPolicyFragmentMembersInjector = PrivacyPolicyFragment_MembersInjector.create(
        rxEventBusProvider, tracker, downloadManagerProvider, preferencesHelper, privacyPolicyPresenterProvider);
  }
  
  /**
   * Each inject call resolves the injector's providers at call time. Presenters come from the
   * memoized providers and everything else comes from the parent.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(DetailActivity detailActivity) {
    detailActivityMembersInjector.injectMembers(detailActivity);
  }

  @Override
  public void inject(ViewActivity viewActivity) {
    viewActivityMembersInjector.injectMembers(viewActivity);
  }

  @Override
  public void inject(IntroduceFragment introduceFragment) {
    introduceFragmentMembersInjector.injectMembers(introduceFragment);
  }

  @Override
  public void inject(ChapFragment chapFragment) {
    chapFragmentMembersInjector.injectMembers(chapFragment);
  }

  @Override
  public void inject(TabsFragment tabsFragment) {
    tabsFragmentMembersInjector.injectMembers(tabsFragment);
  }

  @Override
  public void inject(GenreFragment genreFragment) {
    genreFragmentMembersInjector.injectMembers(genreFragment);
  }

  @Override
  public void inject(ListFragment listFragment) {
    listFragmentMembersInjector.injectMembers(listFragment);
  }

  @Override
  public void inject(PrivacyPolicyFragment privacyPolicyFragment) {
    privacyPolicyFragmentMembersInjector.injectMembers(privacyPolicyFragment);
  }

  /**
   * Collects the one required dependency. build may be called more than once, and each call
   * produces a separate component and therefore separate presenters.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;
    
    private Builder() {}
    
    public ActivityComponent build() {
      // A missing setApplicationComponent call surfaces here as an IllegalStateException naming
      // ApplicationComponent, not later as a null provider.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }
    
    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      // Null is rejected at once with a NullPointerException; returns the builder for chaining.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
