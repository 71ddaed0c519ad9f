/*
 * Shows a story's introduction screen. The name, author, genre, chapter count and cover are bound
 * directly from the Story held in the fragment's arguments, while the longer description and a
 * horizontal row of similar stories come from IntroducePresenter. Loading starts in onCreate and
 * starts again on each similar-story tap. The presenter answers through showStoryInfo, which then
 * requests similar stories, or through retryLoad, which schedules another load. Each load's start
 * and finish are posted on rxEventBus, and the adapter's ad view, when present, follows the
 * fragment's pause, resume and destroy.
 */
package com.dorlavia.truyenngontinh.ui.fragment.introduce;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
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
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.HitBuilders;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.Db;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment;
import com.dorlavia.truyenngontinh.ui.base.BaseViewHolder;
import com.dorlavia.truyenngontinh.ui.event.FinishLoadingStoryInfo;
import com.dorlavia.truyenngontinh.ui.event.StartLoadingStoryInfo;
import com.dorlavia.truyenngontinh.util.MessageUtil;
import com.dorlavia.truyenngontinh.util.TextUtil;

import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Serves as its own click listener for the similar-stories list and as the IntroduceMvpView that
 * the presenter reports to.
 */
public class IntroduceFragment extends BaseFragment implements BaseViewHolder.OnItemRecyclerClick, IntroduceMvpView {
    /**
     * Injected in onCreate through the activity component, which has to happen before attachView
     * and loadStoryInfo.
     */
    @Inject
    IntroducePresenter presenter;
    /**
     * These view fields are assigned by IntroduceFragment_ViewBinding once the layout is inflated
     * and are set back to null by its unbind.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_genre)
    TextView tvGenre;
    @BindView(R.id.tv_number_chap)
    TextView tvNumberChap;
    @BindView(R.id.thumbnail_view)
    ImageView thumbnailView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_info)
    View layoutInfo;
    @BindView(R.id.ll_similar_story)
    View layoutSimilarStory;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Created in onCreate, before any view exists, so that onPause, onResume and onDestroy can
     * reach its ad view even if the list was never shown.
     */
    SimilarAdapter similarAdapter;
    /**
     * The story currently on screen. It is replaced when a similar story is tapped, and the
     * presenter writes the loaded description into its info field.
     */
    Story story;
    /**
     * Integer parsed in onCreate from the facebook_app_id string and passed to every
     * fetchStoryInfo call, where TextUtil.buildStoryUrl receives it with the story URL.
     */
    int appIdSuffix;

    /**
     * The story travels in the arguments bundle under ARG_STORY, so a fragment that the system
     * recreates reads it back in onCreate. The tag goes to setScreenTag.
     */
    public static IntroduceFragment newInstance(String tag, Story story) {
        IntroduceFragment fragment = new IntroduceFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_STORY", story);
        fragment.setArguments(args);
        fragment.setScreenTag(tag);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        // Attached before loadStoryInfo because fetchStoryInfo returns without doing anything
        // while no view is attached. The injection just above must come first, or presenter would
        // be null here.
        presenter.attachView(this);
        setHasOptionsMenu(true);

        story = (Story) getArguments().getSerializable("ARG_STORY");
        // Takes the characters at indexes 7, 8 and 9. substring throws
        // StringIndexOutOfBoundsException if the string is shorter than 10 characters, and
        // Integer.valueOf throws NumberFormatException if those three characters are not digits.
        String facebookId = getResources().getString(R.string.facebook_app_id).substring(7, 10);
        appIdSuffix = Integer.valueOf(facebookId);
        similarAdapter = new SimilarAdapter(this);
        similarAdapter.setOnItemClickListener(this);

        // Loading starts here, before onCreateView. The result comes back on the main thread
        // through showStoryInfo or retryLoad.
        loadStoryInfo();
        tracker.setScreenName("[Screen] Introduce");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A horizontal list with nested scrolling turned off, so vertical drags go to the
        // enclosing NestedScrollView.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(similarAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The basic fields are bound here rather than in onCreate because the views exist only
        // once the layout is inflated.
        bindStoryInfo();
    }

    /**
     * bind basic information of story into UI
     * and send an analytics event with the story's name
     */
    private void bindStoryInfo() {
        tvName.setText(story.name);
        tvAuthor.setText("Tác giả: " + story.author);
        tvNumberChap.setText("Số chương: " + story.numberChap);
        // Genre may be null. In that case the label is cleared, so the previous story's genre does
        // not remain after a similar story is tapped.
        if (story.genre != null)
            tvGenre.setText("Thể loại: " + TextUtil.formatGenre(story.genre));
        else
            tvGenre.setText("");

        // The cover is loaded with rounded corners (radius 5, margin 5, all corners), a
        // placeholder icon while loading, and only the transformed result cached on disk. Glide
        // can throw IllegalStateException, for example once the host activity is destroyed. The
        // exception is caught so the tracker event below is still sent.
        try {
            Glide.with(this).load(story.thumbnailUrl).bitmapTransform(new RoundedCornersTransformation(getActivity(), 5, 5,
                    RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.ic_book_blue_grey_100_36dp)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(thumbnailView);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        tracker.send(new HitBuilders.EventBuilder().setCategory("[Category] Introduce")
                .setAction("[Introduce] " + story.name).build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is where IntroduceFragment_ViewBinding looks up every bound id. It
        // is not attached to the container here.
        return inflater.inflate(R.layout.fragment_introcude, container, false);
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy, and the presenter is detached only
        // after it.
        if (similarAdapter.getAdView() != null) {
            similarAdapter.getAdView().destroy();
        }

        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onPause() {
        // The ad view pauses before the fragment does, and in onResume it resumes after the
        // fragment.
        if (similarAdapter.getAdView() != null) {
            similarAdapter.getAdView().pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (similarAdapter.getAdView() != null) {
            similarAdapter.getAdView().resume();
        }
    }

    @Override
    public void showSimilarStories(List<Story> stories) {
        // The section becomes visible only once a list arrives, which happens after a description
        // has loaded.
        layoutSimilarStory.setVisibility(View.VISIBLE);

        similarAdapter.setItems(stories);
    }

    /**
     * Posting through progressBar runs loadStoryInfo on the main thread. A fetch that fails calls
     * this again, so loading repeats every half second until a description is read.
     */
    @Override
    public void retryLoad() {
        // Retry load after 500 ms
        progressBar.postDelayed(() -> loadStoryInfo(), 500);
    }

    @Override
    public void showStoryInfo(Story story) {
        // When this is reached from fetchStoryInfo, the parameter is the same object the fragment
        // passed in, now carrying the scraped info.
        tvInfo.setText(story.info);

        // hide loading
        progressBar.setVisibility(View.GONE);

        // show infoView
        layoutInfo.setVisibility(View.VISIBLE);
        // The fade starts at half opacity and reaches full opacity in 800 ms, slowing toward the
        // end (decelerate factor 1.2).
        layoutInfo.setAlpha(0.5f);
        ViewCompat.animate(layoutInfo)
                .alpha(1)
                .setDuration(800)
                .setInterpolator(new DecelerateInterpolator(1.2f))
                .start();

        // Similar stories are requested only after a description has loaded, using that story's
        // genre. A null genre falls back to random stories in the presenter.
        presenter.loadSimilarStories(story.genre);

        // Bus listeners receive the loaded story. This pairs with the StartLoadingStoryInfo event
        // posted in loadStoryInfo.
        rxEventBus.post(new FinishLoadingStoryInfo(story));
    }

    @Override
    public void onItemClick(View v, int position) {
        // The field is replaced, so the later retries and the presenter's fetch all work on the
        // tapped story.
        story = (Story) similarAdapter.getItem(position);
        // A recreated fragment reads its story from the arguments.
        getArguments().putSerializable("ARG_STORY", story);

        // update parent with the new story
        ((DetailActivity) getActivity()).setStory(story);
        // update UI
        bindStoryInfo();
        // load 'info'
        loadStoryInfo();
        // update action name
        ((DetailActivity) getActivity()).getSupportActionBar().setTitle(story.name);
        // scroll to top view of fragment
        scrollView.fullScroll(NestedScrollView.FOCUS_UP);
        // show loading and hide infoView before loading data
        progressBar.setVisibility(View.VISIBLE);

        // loadStoryInfo was already called above, but its result is delivered through the main
        // thread and cannot run before this method returns. The info layout hidden here is shown
        // again by showStoryInfo.
        ViewCompat.animate(layoutInfo)
                .alpha(0)
                .setDuration(800)
                .setInterpolator(new DecelerateInterpolator(1.2f))
                .start();
        layoutInfo.setVisibility(View.GONE);

        tracker.send(new HitBuilders.EventBuilder().setCategory("[Category] OnClick")
                .setAction("Click story in horizontal").build());
    }

    @Override
    public void onItemLongClick(View v, int position) {
        // This local variable shadows the field, so the popup acts on the long-pressed item and
        // leaves the fragment's current story unchanged.
        Story story = (Story) similarAdapter.getItem(position);

        final PopupMenu popup = new PopupMenu(getActivity(), v, Gravity.END);
        popup.inflate(R.menu.popup_list);
        popup.setOnMenuItemClickListener(menuItem -> handlePopupItem(story, menuItem));

        // The menu is shown through MenuPopupHelper with setForceShowIcon so its icons appear. The
        // listener set on popup still handles the clicks because the menu belongs to popup.
        final MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    private boolean handlePopupItem(Story story, MenuItem menuItem) {
        // Returns true for the two handled items. Any other id returns false, leaving the click to
        // default handling.
        switch (menuItem.getItemId()) {
            case R.id.menu_add_to_favorite:
                // Marks the story as a favourite in the database through the presenter, then
                // confirms with a short message.
                presenter.saveInteractive(story, Db.StoryTable.Interactive.FAVOURITE, true);
                MessageUtil.show(getActivity(), "Đã thêm vào yêu thích");
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("[Category] Interactive")
                        .setAction("Add to favorite").setLabel("popup menu").build());
                return true;
            case R.id.menu_download:
                // The download is recorded as an interaction and is also started through the
                // injected downloadManager.
                presenter.saveInteractive(story, Db.StoryTable.Interactive.DOWNLOAD, true);
                downloadManager.startDownload(story);
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("[Category] Interactive")
                        .setAction("Download").setLabel("popup menu").build());
                return true;
        }
        return false;
    }

    /**
     * Load story's info and notify listeners that loading has started.
     * The method is called from onCreate(), onItemClick() and retryLoad()
     */
    private void loadStoryInfo() {
        // The fetch runs on an io thread and finishes on the main thread, so the start event
        // posted next always comes before this load's finish event.
        presenter.fetchStoryInfo(story, appIdSuffix);

        rxEventBus.post(new StartLoadingStoryInfo());
    }
}
