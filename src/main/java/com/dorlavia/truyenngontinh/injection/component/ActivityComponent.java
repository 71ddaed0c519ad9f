/*
 * Dagger component contract for activity-level injection that depends on ApplicationComponent for
 * the shared objects it exposes. Each inject overload fills the injected members of one activity
 * or fragment type, and DaggerActivityComponent supplies the implementation.
 */
package com.dorlavia.truyenngontinh.injection.component;

import com.dorlavia.truyenngontinh.injection.PerActivity;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailActivity;
import com.dorlavia.truyenngontinh.ui.activity.main.MainActivity;
import com.dorlavia.truyenngontinh.ui.activity.view.ViewActivity;
import com.dorlavia.truyenngontinh.ui.fragment.chap.ChapFragment;
import com.dorlavia.truyenngontinh.ui.fragment.genre.GenreFragment;
import com.dorlavia.truyenngontinh.ui.fragment.introduce.IntroduceFragment;
import com.dorlavia.truyenngontinh.ui.fragment.list.ListFragment;
import com.dorlavia.truyenngontinh.ui.fragment.privacypolicy.PrivacyPolicyFragment;
import com.dorlavia.truyenngontinh.ui.fragment.tab.TabsFragment;

import dagger.Component;

/**
 * The generated class wraps every presenter provider in DoubleCheck, so each component instance
 * builds one of each presenter and reuses it.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface ActivityComponent {

    void inject(MainActivity mainActivity);

    void inject(DetailActivity detailActivity);

    void inject(ViewActivity viewActivity);

    void inject(IntroduceFragment introduceFragment);

    void inject(ChapFragment chapFragment);

    void inject(TabsFragment tabsFragment);

    void inject(GenreFragment genreFragment);

    void inject(ListFragment listFragment);

    void inject(PrivacyPolicyFragment privacyPolicyFragment);
}
