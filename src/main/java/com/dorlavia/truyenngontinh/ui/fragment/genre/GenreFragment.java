/*
 * Shows a vertical list of genre sections, each with a horizontal row of stories, and turns taps
 * inside those rows into navigation, database updates and analytics hits. onCreate injects
 * dependencies and attaches the fragment to the presenter. It then asks the presenter for
 * sections, which come back in the same call through showSections and go straight into the
 * adapter. onViewCreated later hooks that adapter into the inflated RecyclerView. The fragment
 * itself is the listener for all three adapter callbacks: the more button, a story tap and a
 * story's popup menu.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.Db;
import com.dorlavia.truyenngontinh.data.model.Genre;
import com.dorlavia.truyenngontinh.data.model.Section;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment;
import com.dorlavia.truyenngontinh.ui.event.OnItemSectionClickListener;
import com.dorlavia.truyenngontinh.ui.event.OnMoreButtonClickListener;
import com.dorlavia.truyenngontinh.ui.event.OnSectionPopupMenuClick;
import com.dorlavia.truyenngontinh.ui.fragment.list.ListFragment;
import com.dorlavia.truyenngontinh.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GenreFragment extends BaseFragment implements
        OnItemSectionClickListener,
        OnMoreButtonClickListener,
        OnSectionPopupMenuClick,
        GenreMvpView {
    @Inject GenrePresenter presenter;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    ArrayList<Section> sections;
    /**
     * Created once in onCreate and kept for the fragment's lifetime, so the items loaded there
     * outlive the view; onViewCreated attaches it to each newly inflated RecyclerView.
     */
    SectionAdapter adapter;

    /**
     * Records the screen tag through the base-class setter, not through an arguments bundle.
     */
    public static GenreFragment newInstance(String screenTag) {
        GenreFragment fragment = new GenreFragment();
        fragment.setScreenTag(screenTag);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        // loadSections begins with checkViewAttached and then calls back into the view, so the
        // view must be attached before that call.
        presenter.attachView(this);

        sections = new ArrayList<>();
        // The adapter gets this fragment so that it can load images with Glide and build layout
        // managers from the fragment's activity.
        adapter = new SectionAdapter(this);
        adapter.setMoreButtonClickListener(this);
        adapter.setItemClickListener(this);
        adapter.setPopupMenuClickListener(this);
        // Runs after the adapter exists because showSections writes straight into it; the
        // RecyclerView is not inflated yet, so the items stay in the adapter until onViewCreated
        // attaches it.
        presenter.loadSections();

        tracker.setScreenName("[Screen] Genre");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // Setting the same adapter again after the view is recreated shows the sections already
        // loaded without querying the database again.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain an id recycler_view, because the view binding requires that view
        // and fails without it.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Matches the attachView call in onCreate, so the presenter holds the view for exactly the
        // fragment's lifetime.
        presenter.detachView();
    }

    @Override public void onResume() {
        super.onResume();
        BaseActivity activity = (BaseActivity) getActivity();
        // Set on every resume, so the title comes back when the user returns here from a fragment
        // on the back stack.
        activity.getToolbar().setTitle("Thể loại");
    }

    @Override
    public void showSections(List<Section> sections) {
        // Replaces the adapter's whole item list with the given sections.
        adapter.setItems(sections);
    }

    @Override
    public void onMoreButtonClick(int position) {
        // The position comes from the section row holder at the moment of the click.
        Section section = adapter.getItem(position);
        Genre genre = section.genre;

        // Opens the genre's story list, built from its label and column, in frame_container;
        // addToBackStack lets Back return to this screen.
        ListFragment fragment = ListFragment.newCategoryInstance(genre.label, genre.column);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(null).commit();

        // Two hits per click: one counts taps on the more button, and the other records which
        // genre was opened, using its label as the action.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] OnClick")
                .setAction("More genre")
                .build());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Genre")
                .setAction(genre.label).build());
    }

    @Override
    public void onItemSectionClick(int sectionPosition, int storyPosition) {
        // sectionPosition selects the row and storyPosition selects the story inside it; when
        // getStory returns null, the click is ignored and nothing is tracked.
        Section section = adapter.getItem(sectionPosition);
        Story story = section.getStory(storyPosition);
        if (story == null) return;

        Intent intent = DetailActivity.newIntent(getActivity(), story);
        startActivity(intent);

        // The story is marked READ after the detail screen is started.
        presenter.updateStoryInteractive(story, Db.StoryTable.Interactive.READ, true);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] OnClick")
                .setAction("Click story in section")
                .build());
    }

    @Override
    public void onSectionPopupMenuClick(View view, int sectionPosition, int position) {
        Section section = adapter.getItem(sectionPosition);
        // story is captured by the menu listener below, so the menu acts on the story that was
        // tapped even if the list changes while it is open.
        Story story = section.getStory(position);

        // Gravity.END aligns the menu with the end edge of the tapped popup icon.
        PopupMenu popupMenu = new PopupMenu(getActivity(), view, Gravity.END);
        popupMenu.inflate(R.menu.popup_list);
        popupMenu.setOnMenuItemClickListener(menuItem -> onPopupMenuItemClick(story, menuItem));

        // Show icon
        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popupMenu.getMenu(), view);
        // popupMenu.show() is never called; the helper displays the same menu, anchored to the
        // same view, with its icons forced on.
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    /**
     * Returns true only for the two handled item ids, so any other menu item is reported as not
     * consumed.
     */
    private boolean onPopupMenuItemClick(Story story, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_add_to_favorite:
                // Sets the favourite flag, then shows a short fixed confirmation message.
                presenter.updateStoryInteractive(story, Db.StoryTable.Interactive.FAVOURITE, true);
                MessageUtil.show(getActivity(), "Đã thêm vào yêu thích");
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("[Category] Interactive")
                        .setAction("Add to favorite")
                        .setLabel("popup menu")
                        .build());
                return true;
            case R.id.menu_download:
                // The DOWNLOAD flag is written before the download starts.
                presenter.updateStoryInteractive(story, Db.StoryTable.Interactive.DOWNLOAD, true);
                downloadManager.startDownload(story);
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("[Category] Interactive")
                        .setAction("Download")
                        .setLabel("popup menu")
                        .build());
                return true;
        }
        return false;
    }
}
