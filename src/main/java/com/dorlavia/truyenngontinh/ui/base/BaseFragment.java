/*
 * Base fragment that holds four injected services and a free-form screen tag. Once the fragment's
 * view exists, it binds ButterKnife views and reuses the host activity's keyboard-hiding touch
 * listeners for that view tree. It also clears Glide's memory cache on stop. The injected fields
 * stay null until something runs BaseFragment_MembersInjector on the fragment.
 */
package com.dorlavia.truyenngontinh.ui.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.util.RxEventBus;
import com.trello.rxlifecycle.components.support.RxFragment;

import javax.inject.Inject;

/**
 * This class provides the base Fragment, which provides all standard and
 * required functionality. New Fragments should extend from this class.
 */
public abstract class BaseFragment extends RxFragment {

    @Inject
    protected RxEventBus rxEventBus;

    @Inject
    protected Tracker tracker;

    @Inject
    protected DownloadManager downloadManager;

    @Inject
    protected PreferencesHelper preferencesHelper;

    /**
     * Null until setScreenTag is called; this class only stores and returns the value.
     */
    private String screenTag;

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // Binding waits for onViewCreated because the views must exist first; the cast that
        // follows needs the host to extend BaseActivity, or it throws ClassCastException.
        ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).setHideKeyboardListener(view);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onStop() {
        super.onStop();
        Glide.get(getActivity()).clearMemory();
    }

    public String getScreenTag() {
        return screenTag;
    }

    public void setScreenTag(String screenTag) {
        this.screenTag = screenTag;
    }

}
