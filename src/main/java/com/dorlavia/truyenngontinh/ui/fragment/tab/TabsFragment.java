/*
 * Hosts the four story lists in a swipeable pager with a tab strip. onCreate injects the fragment
 * and builds the list fragments once. onViewCreated then hands that same array to a pager adapter
 * on the child fragment manager and ties the tab strip to the pager. Each newly selected page's
 * list is told to load its stories again.
 */
package com.dorlavia.truyenngontinh.ui.fragment.tab;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable.Interactive;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment;
import com.dorlavia.truyenngontinh.ui.fragment.list.ListFragment;

/**
 * Story tabs: all stories, then the favourite, read and downloaded lists. A list is reloaded
 * whenever its tab is selected, so changes made from another tab show there.
 */
public class TabsFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The index is the tab position, 0 to 3. The array is built in onCreate, so the pager reads it
     * only after that.
     */
    ListFragment[] fragments;

    public static TabsFragment newInstance() {
        return new TabsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        fragments = new ListFragment[]{
                ListFragment.newInstance("Truyện"),
                ListFragment.newInteractiveInstance("Yêu thích", Interactive.FAVOURITE),
                ListFragment.newInteractiveInstance("Đã đọc", Interactive.READ),
                ListFragment.newInteractiveInstance("Đã tải", Interactive.DOWNLOAD)};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager, because the pages live inside this fragment rather than
        // in the activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles are the screen tags given to the lists when they were built in
                // onCreate.
                return fragments[position].getScreenTag();
            }
        });
        // Takes its tabs from the adapter's count and page titles, so the adapter must be set
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragments[position].loadStories();
            }
        });
    }
}
