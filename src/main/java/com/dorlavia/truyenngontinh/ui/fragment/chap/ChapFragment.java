/*
 * Lists the chapters of one story and opens the reader at a tapped chapter. The story arrives
 * through the fragment arguments. After that the fragment listens on the event bus: a
 * start-loading event empties the list and shows the spinner, and a finish-loading event swaps in
 * the new story and asks the presenter for its chapters. The presenter reads the chapters from the
 * database and calls showChapList back, which fills the adapter and stops the spinner. Read marks
 * change in the adapter first and are cleared in the database through the presenter.
 */
package com.dorlavia.truyenngontinh.ui.fragment.chap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.view.ViewActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment;
import com.dorlavia.truyenngontinh.ui.base.BaseViewHolder;
import com.dorlavia.truyenngontinh.ui.event.FinishLoadingStoryInfo;
import com.dorlavia.truyenngontinh.ui.event.StartLoadingStoryInfo;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

import timber.log.Timber;

public class ChapFragment extends BaseFragment
        implements BaseViewHolder.OnItemRecyclerClick,
        ChapMvpView {

    @Inject
    ChapPresenter presenter;

    ChapAdapter adapter;

    Story story;

    @BindView(R.id.recycler_view)
    FastScrollRecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Use this to build the fragment: onCreate reads the story back from ARG_STORY, so the
     * argument must be set.
     */
    public static ChapFragment newInstance(String screenTag, Story story) {

        ChapFragment fragment = new ChapFragment();

        Bundle args = new Bundle();
        args.putSerializable("ARG_STORY", story);

        fragment.setArguments(args);
        fragment.setScreenTag(screenTag);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        // The injection above must run first, since presenter is null until then; attaching here
        // lets the loadChapters call in onResume work with a view.
        presenter.attachView(this);

        // Without this, onCreateOptionsMenu is never called and the clear item never appears.
        setHasOptionsMenu(true);
        story = (Story) getArguments().getSerializable("ARG_STORY");

        // The adapter is built before any view exists, so early bus events can already clear it
        // and onViewCreated only has to attach it.
        adapter = new ChapAdapter();
        adapter.setOnItemClickListener(this);


        // bindToLifecycle ends both subscriptions with the fragment's lifecycle, so events stop
        // reaching a destroyed fragment.
        rxEventBus.observeEvents(StartLoadingStoryInfo.class)
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        Timber.tag("subscribe").d("onCompleted: StartLoadingStoryInfo");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        onStartLoadingStoryInfo((StartLoadingStoryInfo) o);
                    }

                    public void onStartLoadingStoryInfo(StartLoadingStoryInfo event) {
                        Timber.tag("subscribe").d("onNext: startLoadingStoryInfo");

                        adapter.clearItems();

                        // A cached story skips the spinner. Before the view exists (the introduction
                        // may start loading first), onViewCreated shows it.
                        if(!story.isDownloaded && swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    }
                });

        rxEventBus.observeEvents(FinishLoadingStoryInfo.class)
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        onFinishLoadingStoryInfo((FinishLoadingStoryInfo) o);
                    }

                    public void onFinishLoadingStoryInfo(FinishLoadingStoryInfo event) {
                        // Replacing story means later reloads, taps and clears use the freshly
                        // loaded story.
                        story = event.story;

                        presenter.attachView(ChapFragment.this);
                        presenter.loadChapters(story.id);
                    }
                });

        tracker.setScreenName("[Screen] List Chap");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Recycler view setup
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);

        // Swipe gestures are off, so the layout serves only as a loading indicator driven by code.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FF4081"));

        // Covers loading that started before this view existed; showChapList turns the spinner off
        // later.
        if(!story.isDownloaded) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chap, parent, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from the database on every resume, for example after returning from
        // ViewActivity.
        presenter.loadChapters(story.id);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_chap, menu);

        MenuItem item = menu.findItem(R.id.menu_clear);
        item.setOnMenuItemClickListener(this::clearChapSelection);

    }

    private boolean clearChapSelection(MenuItem menuItem) {
        // Flags are reset in the adapter first so the list repaints at once, then
        // markChaptersUnread clears them in the database for the whole story.
        for(Object chap: adapter.getItems()) {
            ((Chap) chap).isReaded = false;
        }
        adapter.notifyDataSetChanged();
        presenter.markChaptersUnread(story.id);

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Clear List")
                .setAction("Clear chap")
                .build());
        // Returning false leaves the click unconsumed, so normal menu handling continues.
        return false;
    }



    @Override
    public void onItemClick(View view, int position) {

        ((Chap) adapter.getItem(position)).isReaded = true;
        // A tap marks the chapter read only in the adapter; this method writes nothing to the
        // database.
        adapter.notifyDataSetChanged();

        if(story == null) {
            return;
        }

        // The reader gets the story, the full chapter list and the tapped position.
        Intent intent = ViewActivity.createIntent(getActivity(), story, adapter.getItems(), position);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        ((Chap) adapter.getItem(position)).isReaded = false;
        adapter.notifyDataSetChanged();

        // Unlike clearChapSelection, this clears a single chapter's mark in the database, matched
        // by story id and chapter url.
        presenter.markChapterUnread(story.id, ((Chap) adapter.getItem(position)).url);

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Clear List")
                .setAction("Clear chap by long click")
                .build());
    }


    @Override
    public void showChapList(List<Chap> chaps) {
        adapter.setItems(chaps);

        // With latestChap 10, the list is asked to bring position 7 into view.
        recyclerView.scrollToPosition(story.latestChap - 3);

        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Returns 0 until onCreate has built the adapter.
     */
    public int getAdapterItemCount() {
        if(adapter != null) {
            return adapter.getItemCount();
        } else {
            return 0;
        }
    }

}
