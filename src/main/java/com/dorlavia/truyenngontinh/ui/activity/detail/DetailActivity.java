/*
 * Story detail screen: it takes a Story from the launching Intent or from saved state, shows it in
 * a two-tab ViewPager (introduction, chapter list) and wires three buttons to favourite, read or
 * download the story. Injection runs before the layout is set, and the presenter is attached
 * before any button can reach it. Each tab change and button tap sends a Google Analytics screen
 * view or event through the tracker field inherited from the base activity. A banner ad is built
 * in onResume, and its pause, resume and destroy follow the activity's lifecycle.
 */
package com.dorlavia.truyenngontinh.ui.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.DownloadManager;
import com.dorlavia.truyenngontinh.data.local.Db;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.view.ViewActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity;
import com.dorlavia.truyenngontinh.util.MessageUtil;

import javax.inject.Inject;

public class DetailActivity extends BaseActivity implements DetailMvpView {

    @Inject
    DetailPresenter presenter;

    @Inject
    DownloadManager downloadManager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.ads_container)
    LinearLayout adsContainer;

    /**
     * Created on the first onResume by loadAds and reused after that; it is null until then, hence
     * the null checks in the lifecycle methods.
     */
    AdView adView;
    ActionBar actionBar;
    DetailAdapter adapter;
    /**
     * The current story: set in onCreate, replaceable through setStory and written out in
     * onSaveInstanceState.
     */
    Story story;

    /**
     * Builds the Intent that onCreate expects; onCreate reads the extra back with getSerializable
     * under the same EXTRA_STORY key.
     */
    public static Intent newIntent(Context context, Story story){
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("EXTRA_STORY", story);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills presenter, downloadManager and the inherited tracker, which the lines below and
        // the click handlers use.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_detail);

        presenter.attachView(this);

        // The extra must be present: story.name is read on the next line with no null check. A
        // recreated screen keeps the story that a similar-story tap swapped in.
        story = (Story) (savedInstanceState != null ? savedInstanceState : getIntent().getExtras())
                .getSerializable("EXTRA_STORY");

        toolbar.setTitle(story.name);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The adapter builds both tab fragments at once, each holding the same story object.
        adapter = new DetailAdapter(this, getSupportFragmentManager(), story);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the introduction tab and 1 is the chapter list, in DetailAdapter's
                // order; any other position keeps the previous screen name, but a screen view is
                // still sent.
                hideKeyboard();
                switch (position){
                    case 0:
                        tracker.setScreenName("[Screen] Introduce");
                        break;
                    case 1:
                        tracker.setScreenName("[Screen] List Chap");
                        break;
                }

                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tab count is 2 here, so both pages stay attached whichever tab is showing.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());

        // A story the user already interacted with opens on the chapter list
        if(story.isFavourite || story.isReaded || story.isDownloaded){
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.view_favorite)
    void addFavorite(){
        presenter.updateInteractive(story, Db.StoryTable.Interactive.FAVOURITE, true);
        MessageUtil.show(this, "Đã thêm vào yêu thích");

        tracker.setScreenName("[Screen] Detail Story");
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Interactive")
                .setAction("Add to favorite")
                .setLabel("button")
                .build());
    }

    @OnClick(R.id.view_read)
    void read(){
        if(adapter.getChapFragment().getAdapterItemCount() > 0) {
            if (story == null) return;
            startActivity(ViewActivity.createIntent(this, story, null, story.latestChap));

            tracker.setScreenName("[Screen] Detail Story");
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("[Category] Interactive")
                    .setAction("Read now")
                    .setLabel("button")
                    .build());
        } else {
            MessageUtil.show(this, "Đang tải thông tin truyện");
        }
    }

    @OnClick(R.id.view_download)
    void download(){
        downloadManager.startDownload(story);

        tracker.setScreenName("[Screen] Detail Story");
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Interactive")
                .setAction("Download")
                .setLabel("button")
                .build());
    }

    @Override
    public void onFavoriteAdded() {
        MessageUtil.show(this, "Đã thêm vào yêu thích");
    }

    /**
     * Replaces the story that the buttons and the saved state use; it does not redo the toolbar
     * title or the tabs built in onCreate.
     */
    public void setStory(Story story){
        this.story = story;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key the Intent uses, so onCreate reads either source with one
        // lookup.
        outState.putSerializable("EXTRA_STORY", story);
    }

    @Override
    protected void onDestroy() {
        // adView is null if onResume never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Runs on every resume, but loadAds returns early once the banner is already in the
        // container.
        loadAds();
    }

    /**
     * Builds the banner and requests an ad; once adsContainer has any child, later calls return
     * before creating or loading anything.
     */
    void loadAds(){
        if (adsContainer.getChildCount() > 0) {
            return;
        }

        if (adView == null) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id1));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // On failure the container is hidden and the pager gets a bottom padding of 50
                    // raw pixels, not scaled by density.
                    adsContainer.setVisibility(View.GONE);
                    findViewById(R.id.view_pager).setPadding(0, 0, 0, 50);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adsContainer.setVisibility(View.VISIBLE);
                    // Reserves 100 dp below the pager while the banner shows; at density 2.0 that
                    // is 200 pixels.
                    int padding = (int) (100*getResources().getDisplayMetrics().density);
                    findViewById(R.id.view_pager).setPadding(0, 0, 0, padding);
                }
            });
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adsContainer.addView(adView);
        }
        // The listed test device IDs make those devices receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("D2F3EBA7DA609E850DFB8BC1575EA3A6")
                .addTestDevice("64FD72609441D499D6A6CDD9EEE7F587")
                .addTestDevice("2FCEAE497C55E36B3E2ED9E61C46301E")
                .build();
        adView.loadAd(adRequest);
    }
}
