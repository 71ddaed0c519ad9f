/*
 * Runs the app's main screen: a toolbar and navigation drawer whose items either swap the fragment
 * in the content container or start share and store intents, plus a banner ad and an image whose
 * URL comes from remote config. onCreate injects and attaches the presenter, sets up the toolbar
 * and drawer, and shows the story tab. It then either opens a story passed in the launching intent
 * or asks the presenter to choose between the rate dialog and the continue-reading dialog, which
 * the presenter calls back through MainMvpView. Drawer clicks and onResume both request ads, and
 * the lifecycle methods pause, resume and destroy the ad view.
 */
package com.dorlavia.truyenngontinh.ui.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.Constants;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.view.ViewActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity;
import com.dorlavia.truyenngontinh.ui.fragment.genre.GenreFragment;
import com.dorlavia.truyenngontinh.ui.fragment.privacypolicy.PrivacyPolicyFragment;
import com.dorlavia.truyenngontinh.ui.fragment.tab.TabsFragment;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements MainMvpView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.adView1)
    AdView mAdView1;
    @BindView(R.id.iv_cache)
    ImageView ivCache;

    @Inject
    MainPresenter presenter;

    /**
     * Null when no support action bar is set, so every use checks it first.
     */
    ActionBar actionBar;
    /**
     * True only for the 2000 ms after a first back press at the root; a second press in that
     * window exits.
     */
    boolean backPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before attachView below, because presenter is null until it is injected.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_main);
        presenter.attachView(this);

        toolbar.setTitle("Đọc truyện");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setElevation(0);
        }

        // A null tint list keeps the menu icons' own colours instead of tinting them.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(
                item -> handleNavigationItem(item));

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        //region Ads
        final AdListener listener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load hides the banner so it takes no space; a later successful load
                // shows it again.
                mAdView1.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView1.setVisibility(View.VISIBLE);
            }

        };

        mAdView1.setAdListener(listener);
        //endregion

        selectMenuItem(R.id.menu_story);

        // When the launching intent carries a Story under "story", it opens at its latest chapter
        // and the reminder is skipped, so that launch does not raise the open count.
        Story story = (Story) getIntent().getSerializableExtra("story");
        if (story != null) {
            Intent intent = ViewActivity.createIntent(this, story, null, story.latestChap);
            startActivity(intent);
        } else {
            presenter.checkRateReminder();
        }

        FirebaseRemoteConfigSettings settings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
        FirebaseRemoteConfig.getInstance().setConfigSettings(settings);
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.config);
        // An expiration of 0 seconds asks for fresh values on each launch; they take effect only
        // once onRemoteConfigFetched activates them.
        FirebaseRemoteConfig.getInstance()
                .fetch(0)
                .addOnCompleteListener(this, MainActivity::onRemoteConfigFetched);

        try {
            // The URL is read right after the fetch starts, so it comes from the values active now
            // (the defaults or an earlier activated fetch), not from this fetch. Any exception is
            // logged so onCreate still finishes.
            Glide.with(this)
                    .load(FirebaseRemoteConfig.getInstance().getString(Constants.adImageKey))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCache);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * More apps and rate only launch external intents, so they neither check the item nor change
     * the title; false for them keeps the checked item as it was. Every other item does both.
     */
    private boolean handleNavigationItem(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == R.id.menu_more_apps || menuId == R.id.menu_rate)
            selectMenuItem(item.getItemId());
        else {
            selectMenuItem(item.getItemId());
            item.setChecked(true);
            if (actionBar != null)
                actionBar.setTitle(item.getTitle());
        }

        drawerLayout.closeDrawers();

        if (menuId == R.id.menu_story)
            toolbar.setTitle("Đọc truyện");

        // Each drawer click asks for a new ad; loadAd skips the request if one is already loading.
        loadAd();

        // Sends one analytics event per click, using the item title as the action.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Drawer")
                .setAction(item.getTitle().toString())
                .build());

        return !(menuId == R.id.menu_more_apps || menuId == R.id.menu_rate);
    }

    /**
     * Activation makes the fetched values visible to later getString calls. A failed fetch is only
     * logged, and the defaults or earlier values stay active.
     */
    private static void onRemoteConfigFetched(Task<Void> task) {
        if (task.isSuccessful()) {
            FirebaseRemoteConfig.getInstance().activateFetched();
        } else {
            Crashlytics.logException(task.getException());
        }
    }

    /**
     * Empties the back stack first, so each fragment item starts from an empty stack and back at
     * the root reaches the exit prompt. Share, rate and more apps also pop it before starting
     * their activity. Fragment items replace whatever is in frame_container with a new instance
     * each time.
     */
    void selectMenuItem(int menuId) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Clear all fragment
        while (fragmentManager.getBackStackEntryCount() != 0)
            fragmentManager.popBackStackImmediate();

        switch (menuId) {
            case R.id.menu_share:
                String appPackageName = getPackageName();
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // Shares a plain-text line with the app name and a store link built from this
                // package name.
                i.putExtra(Intent.EXTRA_TEXT, "Ứng dụng " + getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id="
                        + appPackageName);
                i.setType("text/plain");
                startActivity(i);
                break;
            case R.id.menu_rate:
                String packageName = getPackageName();
                try {
                    // The market: URI needs a store app; if none handles it,
                    // ActivityNotFoundException sends the user to the web page instead.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    startActivity(rateIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    startActivity(rateIntent);
                }
                break;
            case R.id.menu_story:
                Fragment tabsFragment = TabsFragment.newInstance();
                fragmentManager.beginTransaction().replace(R.id.frame_container, tabsFragment).commit();
                break;
            case R.id.menu_novel_genre:
                Fragment novelGenreFragment = GenreFragment.newInstance(getString(R.string.menu_genre));
                fragmentManager.beginTransaction().replace(R.id.frame_container, novelGenreFragment).commit();
                break;
            case R.id.menu_privacy_policy:
                Fragment privacyPolicyFragment = PrivacyPolicyFragment.newInstance(getString(R.string.menu_privacy_policy));
                fragmentManager.beginTransaction().replace(R.id.frame_container, privacyPolicyFragment).commit();
                break;
            case R.id.menu_more_apps:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher")));
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button shows the menu icon set in onCreate, so pressing it opens the drawer
        // from the start edge.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before super.onDestroy, and the presenter is detached last.
        if (mAdView1 != null)
            mAdView1.destroy();
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onPause() {
        if (mAdView1 != null)
            mAdView1.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming requests a fresh ad unless one is already loading, then resumes the ad view.
        if (mAdView1 != null) {
            loadAd();
            mAdView1.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then pops a fragment if there is one. Only at the root
        // does it need a second press within 2000 ms before finishing.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }

            backPressedOnce = true;
            // The handler belongs to the calling main thread, so the reset runs on that thread
            // 2000 ms later, ending the double-press window.
            new Handler().postDelayed(() -> resetBackPressedFlag(), 2000);
            Toast.makeText(this, "Chạm lại để thoát", Toast.LENGTH_SHORT).show();
        }
    }

    private void resetBackPressedFlag() {
        backPressedOnce = false;
    }

    void loadAd() {
        // Skipping while a request is in flight keeps drawer clicks and resumes from stacking
        // requests. The listed ids mark devices that get test ads.
        if (!mAdView1.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("D30D7E07626F2CB15E37C9D965974E40")
                    .addTestDevice("EE6001D6FD8152C571AD15CDFEF3A8EA")
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("D2F3EBA7DA609E850DFB8BC1575EA3A6")
                    .addTestDevice("64FD72609441D499D6A6CDD9EEE7F587")
                    .addTestDevice("2FCEAE497C55E36B3E2ED9E61C46301E")
                    .build();
            mAdView1.loadAd(adRequest);
        }
    }

    @Override
    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_star_yellow_400_24dp);
        builder.setTitle(R.string.dialog_rate_title);
        builder.setMessage(R.string.dialog_rate_message);
        builder.setPositiveButton(R.string.dialog_rate_button_positive, (dialog, which) -> onRateConfirmed(dialog, which));
        builder.setNegativeButton(R.string.dialog_rate_button_negative, MainActivity::dismissRateDialog);

        AlertDialog dialog = builder.create();
        // Neither an outside touch nor back closes the dialog, so the user has to press a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The dialog is not shown over a finishing activity, but the event below is still sent.
        if (!isFinishing()) {
            dialog.show();
        }

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Reminder")
                .setAction("Show rate dialog")
                .build());
    }

    private void onRateConfirmed(DialogInterface dialog, int which) {
        // Raising the limit to 100000 puts the next prompt far off, because checkRateReminder
        // shows it only when the open count equals the limit.
        presenter.setNextRateTime(100000L);
        String packageName = getPackageName();
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(rateIntent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(rateIntent);
        }

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Reminder")
                .setAction("Rate")
                .build());
    }

    private static void dismissRateDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void showContinueReadingDialog() {
        // Shows nothing when no latest story id is saved or the database has no story with that
        // id.
        String uid = preferencesHelper.getString("latest_story");
        if (uid != null) {
            Story story = presenter.getStoryById(uid);
            if (story != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Đọc tiếp truyện \"" + story.name + "\"?");
                builder.setPositiveButton("Đọc tiếp", (dialog, which) -> onContinueReading(story, dialog, which));
                builder.setNegativeButton("Không", MainActivity::dismissContinueDialog);
                if (!isFinishing()) {
                    builder.create().show();
                }
            }
        }
    }

    private void onContinueReading(Story story, DialogInterface dialog, int which) {
        // Opens the saved story at its latest chapter, as the intent extra path in onCreate does.
        Intent intent = ViewActivity.createIntent(this, story, null, story.latestChap);
        startActivity(intent);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Reminder")
                .setAction("Read continue")
                .build());
    }

    private static void dismissContinueDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
