/*
 * Shows a vertical, fast-scrolling list of stories in one of three modes, set by the factory
 * method used: one category, one interactive list, or a search with no interactive filter.
 * onCreate injects dependencies, attaches the presenter and builds the adapter. onViewCreated
 * wires the RecyclerView and calls loadStories, which fetches from ListPresenter and passes the
 * result to showStories to apply the search text and sort order. The options menu drives live
 * search, sorting and clearing of the list, while clicks, long-click popups and the download
 * button act on single stories and log analytics events.
 */
package com.dorlavia.truyenngontinh.ui.fragment.list;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable.Interactive;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment;
import com.dorlavia.truyenngontinh.ui.base.BaseViewHolder;
import com.dorlavia.truyenngontinh.ui.event.OnDownloadButtonClickListener;

import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class ListFragment extends BaseFragment implements BaseViewHolder.OnItemRecyclerClick, OnDownloadButtonClickListener, ListMvpView {
    @Inject ListPresenter presenter;

    @BindView(R.id.recycler_view) FastScrollRecyclerView recyclerView;

    /**
     * Created in onCreate, so it exists before any view and is kept across view recreation; the ad
     * lifecycle calls below rely on it being non-null.
     */
    StoryVerticalAdapter adapter;

    /**
     * The factory methods set at most one of category and interactive; with both null the fragment
     * runs in search mode.
     */
    String category;
    Interactive interactive;
    /**
     * Current search text; it starts empty and is handed to the adapter on every showStories call.
     */
    String searchQuery = "";
    /**
     * Stays null until the user picks an order in the sort dialog; showStories checks it to decide
     * how an interactive list is sorted.
     */
    String sortOrder;
    boolean searching;

    public static ListFragment newCategoryInstance(String screenTag, String category) {
        ListFragment fragment = new ListFragment();
        fragment.setScreenTag(screenTag);
        fragment.category = category;
        return fragment;
    }

    /**
     * Interactive mode also adds a menu item that clears the whole list.
     */
    public static ListFragment newInteractiveInstance(String screenTag, Interactive interactive) {
        ListFragment fragment = new ListFragment();
        fragment.setScreenTag(screenTag);
        fragment.interactive = interactive;
        return fragment;
    }

    public static ListFragment newInstance(String screenTag) {
        ListFragment fragment = new ListFragment();
        fragment.setScreenTag(screenTag);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);
        tracker.setScreenName("[Screen] List Story");
        setHasOptionsMenu(true);

        adapter = new StoryVerticalAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setDownloadListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Items scale in from 85% of their size over 550 ms; the RecyclerView holds this wrapper
        // rather than the adapter itself.
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(adapter, .85f);
        scaleAdapter.setDuration(550);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(scaleAdapter);

        // Only interactive lists auto-hide the fast-scroll thumb.
        if (interactive != null) {
            recyclerView.setAutoHideEnabled(true);
            recyclerView.setAutoHideDelay(1);
        }

        loadStories();
    }

    /**
     * Category mode sets the analytics screen name to this fragment's tag and fetches with
     * hasLimit false; interactive mode drops any search text before loading the whole flagged
     * list.
     */
    public void loadStories() {
        if (category != null) {
            ((BaseActivity) getActivity()).getTracker().setScreenName(getScreenTag());
            showStories(presenter.getStoriesByCategory(category, false));
        } else if (interactive != null) {
            if (adapter != null) {
                adapter.setSearchQuery("");
            }
            searchQuery = "";
            if (presenter != null) {
                showStories(presenter.loadInteractiveStories(interactive));
            }
        } else {
            // Search mode keeps the searchQuery field, so showStories puts it back on the adapter
            // right after this reset; with "abc" typed, the adapter ends with "abc" and shows the
            // search for "abc".
            if (adapter != null) {
                adapter.setSearchQuery("");
            }
            showStories(presenter.searchInteractiveStories(searchQuery, interactive));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    /**
     * Releases the adapter's ad view, then detaches the presenter so it no longer refers to this
     * fragment.
     */
    @Override public void onDestroy() {
        if (adapter.getAdView() != null) adapter.getAdView().destroy();
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * The ad view is paused before the fragment pauses, and onResume resumes it only after
     * super.onResume, in the reverse order.
     */
    @Override
    public void onPause() {
        if (adapter.getAdView() != null) adapter.getAdView().pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter.getAdView() != null) adapter.getAdView().resume();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);

        final MenuItem item = menu.findItem(R.id.menu_search);
        final SearchView searchView = (SearchView) item.getActionView();

        ImageView magImage = (ImageView) searchView.findViewById(R.id.search_button);
        ImageView closeImage = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeImage.setImageResource(R.drawable.ic_clear_white_24dp);
        magImage.setColorFilter(Color.WHITE);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting only hides the keyboard, since results already follow every keystroke;
            // returning false leaves the default submit handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke queries the presenter again, with interactive null outside
                // interactive mode; clearing the text sets searching back to false.
                searching = newText.length() > 0;
                setSearchQuery(newText);
                showStories(presenter.searchInteractiveStories(newText, interactive));

                // Only queries containing a space are logged: "ab cd" is sent, "abcd" is not.
                if (newText.contains(" ")) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("[Category] Search").setAction(newText)
                            .build());
                }
                return false;
            }
        });

        if (category != null){
            item.setVisible(false);
        }

        menu.findItem(R.id.menu_sort).setOnMenuItemClickListener(this::showSortDialog);

        // The delete item exists only in interactive mode, which is why showClearDialog can switch
        // on interactive without a null check.
        if (interactive != null) {
            MenuItem deleteItem = menu.add("Xóa danh sách truyện này");
            deleteItem.setIcon(R.drawable.ic_delete_white_24dp);
            deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            deleteItem.setOnMenuItemClickListener(this::showClearDialog);
        }
    }

    /**
     * Returns false, so the menu click is not marked as consumed.
     */
    private boolean showSortDialog(MenuItem item){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Sắp xếp theo");

        final String[] items = new String[]{
                "Tên", "Lượt xem", "Số chương tăng dần", "Số chương giảm dần"};

        // Index 1 is the fallback when the saved order matches no label; a matching label checks
        // its own index, so "Số chương giảm dần" checks index 3.
        int checkNum = 1;
        for (int i = 0; i < items.length; i++) {
            if (presenter.getSortOrder().equals(items[i])) {
                checkNum = i;
                break;
            }
        }

        builder.setSingleChoiceItems(items, checkNum, (dialog, which) -> {
            // The pick is applied to the adapter, the list jumps to the top, and the order is
            // saved so later showStories calls and dialogs use it.
            sortOrder = items[which];

            adapter.sortStories(sortOrder);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            presenter.saveSortOrder(sortOrder);
            dialog.dismiss();

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("[Category] Sort").setAction(items[which])
                    .build());
        });

        builder.create().show();

        return false;
    }

    /**
     * Asks for confirmation before clearing the current interactive list; the message and
     * analytics action are chosen together for each Interactive value.
     */
    private boolean showClearDialog(MenuItem item){
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        switch (interactive) {
            case FAVOURITE:
                alert.setMessage("Bạn có muốn xóa danh sách truyện yêu thích?");
                builder.setAction("Clear favorite story");
                break;
            case READ:
                alert.setMessage("Bạn có muốn xóa danh sách truyện đã đọc?");
                builder.setAction("Clear read story");
                break;
            case DOWNLOAD:
                alert.setMessage("Bạn có muốn xóa danh sách truyện đã tải?");
                builder.setAction("Clear download story");
                break;
        }
        // Confirming clears the flag in the database and empties the adapter in place, without
        // reloading.
        alert.setPositiveButton("Xóa", (dialog, which) -> {
            presenter.clearInteractive(interactive);
            adapter.clearItems();
            adapter.notifyDataSetChanged();

            tracker.send(builder.setCategory("[Category] Clear List").build());
        });
        alert.setNegativeButton("Không", (dialog, which) -> {
            dialog.cancel();
        });
        alert.create().show();
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        Story story = adapter.getItem(position);
        if (story == null) return;

        startActivity(DetailActivity.newIntent(getActivity(), story));

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] OnClick").setAction("Click story in vertical")
                .build());
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // The story is read at long-click time and passed to the popup handler together with the
        // position.
        final Story story = adapter.getItem(position);
        PopupMenu popup = new PopupMenu(getActivity(), view, Gravity.END);
        if (interactive == null) {
            popup.inflate(R.menu.popup_list);
        } else {
            switch (interactive) {
                case FAVOURITE:
                    popup.inflate(R.menu.popup_favorite);
                    break;
                case READ:
                    popup.inflate(R.menu.popup_read);
                    break;
                case DOWNLOAD:
                    popup.inflate(R.menu.popup_download);
                    break;
            }
        }
        popup.setOnMenuItemClickListener(item -> onPopupMenuItemClick(story, position, item));
        // MenuPopupHelper wraps the popup's menu so that setForceShowIcon can show the item icons;
        // the helper is shown, not the PopupMenu.
        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    /**
     * Returns true for each handled id and false for any other. The download actions look the
     * story up again by position, while the others use the story captured at long-click. Each
     * removal also drops the row from the adapter; adding to favourites leaves the list unchanged.
     */
    private boolean onPopupMenuItemClick(Story story, int position, MenuItem item) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory("[Category] Interactive");

        switch (item.getItemId()) {
            case R.id.menu_download:
                downloadManager.startDownload(adapter.getItem(position));
                builder.setAction("Download").setLabel("popup menu");
                tracker.send(builder.build());
                return true;

            case R.id.menu_download_again:
                downloadManager.startDownload(adapter.getItem(position));
                builder.setAction("Download again").setLabel("popup menu");
                tracker.send(builder.build());
                return true;

            case R.id.menu_add_to_favorite:
                presenter.setInteractive(story, Interactive.FAVOURITE, true);
                builder.setAction("Add to favorite").setLabel("popup menu");
                tracker.send(builder.build());
                return true;

            case R.id.menu_remove_from_favorite:
                presenter.setInteractive(story, Interactive.FAVOURITE, false);
                adapter.removeItem(position);
                builder.setAction("Remove from favorite").setLabel("popup menu");
                tracker.send(builder.build());
                return true;

            case R.id.menu_remove_from_download:
                presenter.setInteractive(story, Interactive.DOWNLOAD, false);
                adapter.removeItem(position);
                builder.setAction("Remove from download").setLabel("popup menu");
                tracker.send(builder.build());
                return true;

            case R.id.menu_remove_from_read:
                presenter.setInteractive(story, Interactive.READ, false);
                adapter.removeItem(position);
                builder.setAction("Remove from read").setLabel("popup menu");
                tracker.send(builder.build());
                return true;
        }
        return false;
    }

    /**
     * The button opens the download dialog, whereas the popup's download actions start the
     * download at once.
     */
    @Override
    public void onDownloadButtonClick(View view, int position) {
        Story story = adapter.getItem(position);
        downloadManager.showDownloadDialog(getActivity(), story);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Interactive").setAction("Download").setLabel("button (right cloud)")
                .build());
    }

    /**
     * An interactive list is given a null sort order until the user picks one here; every other
     * case uses the presenter's saved order. The list jumps to the top only while a search is
     * active.
     */
    public void showStories(List<Story> stories) {
        adapter.setSearchQuery(searchQuery);
        adapter.replaceItemsNotify(stories, true, false);
        if (sortOrder == null && interactive != null) {
            adapter.sortStories(null);
        } else {
            adapter.sortStories(presenter.getSortOrder());
        }
        adapter.notifyDataSetChanged();

        if (searching) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Only stores the text; the adapter receives it on the next showStories call.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }
}
