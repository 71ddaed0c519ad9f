/*
 * Pager adapter with a fixed pair of fragments built in the constructor: index 0 is the
 * introduction and index 1 the chapter list, both made from the same story. Tab titles come from
 * each fragment's getScreenTag.
 */
package com.dorlavia.truyenngontinh.ui.activity.detail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment;
import com.dorlavia.truyenngontinh.ui.fragment.chap.ChapFragment;
import com.dorlavia.truyenngontinh.ui.fragment.introduce.IntroduceFragment;

class DetailAdapter extends FragmentStatePagerAdapter {

    private BaseFragment[] fragments;

    DetailAdapter(Context context, FragmentManager fm, Story story) {
        super(fm);
        fragments = new BaseFragment[2];
        fragments[0] = IntroduceFragment.newInstance("Giới thiệu", story);
        fragments[1] = ChapFragment.newInstance("Chương", story);
    }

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
        return fragments[position].getScreenTag();
    }

    /**
     * The cast holds because slot 1 is always the ChapFragment set in the constructor;
     * DetailActivity.read uses it to count the loaded chapters.
     */
    ChapFragment getChapFragment(){
        return (ChapFragment) fragments[1];
    }
}
