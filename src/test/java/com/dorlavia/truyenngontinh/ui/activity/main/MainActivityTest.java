/*
 * Exercises the main screen through its navigation drawer: opening it from the home button, and
 * swapping the fragment in frame_container and the action-bar title per item. It also covers the
 * share, rate and more-apps intents, the back-press order, and the launch counter that shows
 * either a rate reminder or an offer to continue the last story. Each test starts the site and
 * process, then reads the preferences helper from the application's component. launch builds a
 * fresh MainActivity and drains the main looper so dialogs posted at start are showing, and settle
 * steps drawer slides because time only moves when the test advances it.
 */
package com.dorlavia.truyenngontinh.ui.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dorlavia.truyenngontinh.Host;
import com.dorlavia.truyenngontinh.MainApplication;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.ui.fragment.genre.GenreFragment;
import com.dorlavia.truyenngontinh.ui.fragment.privacypolicy.PrivacyPolicyFragment;
import com.dorlavia.truyenngontinh.ui.fragment.tab.TabsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    PreferencesHelper preferences;

    @Before
    public void setUp() throws Exception {
        Host.startSite();
        Host.startProcess();
        preferences = MainApplication.get(RuntimeEnvironment.getApplication()).getComponent().getPreferencesHelper();
    }

    private MainActivity launch() {
        // setup() takes the activity through create, start and resume; the idle afterwards runs
        // work it posted, such as the launch dialogs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Runs the drawer's slide to its end; nothing draws frames under Robolectric. */
    private static void settle(DrawerLayout drawer) {
        // Worked numbers: 50 steps of 20 ms cover one simulated second, and computeScroll moves
        // the drawer one step each time.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static void select(MainActivity main, int itemId) {
        NavigationView navigation = (NavigationView) main.findViewById(R.id.navigation_view);
        // Goes through the menu's own action rather than the row views, so no layout is needed;
        // tap is the row-level alternative.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the item's row in the drawer, as a finger does. */
    private static void tap(MainActivity main, int itemId) {
        NavigationView navigation = (NavigationView) main.findViewById(R.id.navigation_view);
        // A RecyclerView creates its rows only during layout, so without this the loop below would
        // find no children.
        Host.layOut(navigation);
        RecyclerView rows = (RecyclerView) navigation.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Only item rows carry item data; headers and other rows are skipped by the instanceof
            // check.
            if (row instanceof NavigationMenuItemView && ((NavigationMenuItemView) row).getItemData().getItemId() == itemId) {
                row.performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void upOpensDrawerAndItemsSwapScreens() {
        MainActivity main = launch();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof TabsFragment);
        // A menu item with android.R.id.home stands for the up button in the toolbar.
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer animates open, so it reports open only after settle has run the slide.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        select(main, R.id.menu_novel_genre);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof GenreFragment);
        assertEquals("Thể loại", main.getSupportActionBar().getTitle());
        NavigationView navigation = (NavigationView) main.findViewById(R.id.navigation_view);
        assertTrue(navigation.getMenu().findItem(R.id.menu_novel_genre).isChecked());

        select(main, R.id.menu_privacy_policy);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof PrivacyPolicyFragment);
        assertEquals("Chính sách bảo mật", main.getSupportActionBar().getTitle());
        WebView web = (WebView) main.findViewById(R.id.web_view);
        assertEquals("https://privacypolicies.com/privacy/view/PRIVACY_POLICY_ID", shadowOf(web).getLastLoadedUrl());
        View progress = main.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The shadow WebView only records the URL, so the test calls the client's onPageFinished
        // itself to see the progress bar hidden.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        select(main, R.id.menu_story);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof TabsFragment);
        assertEquals("Đọc truyện", main.getSupportActionBar().getTitle());
    }

    @Test
    public void shareRateAndMoreAppsSendIntents() {
        MainActivity main = launch();
        // Drops anything started during launch so the share intent is the next one read.
        shadowOf(main).clearNextStartedActivities();
        select(main, R.id.menu_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store details query for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dorlavia.truyenngontinh"));

        // A store app answers market: links.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorlavia.truyenngontinh")), store);
        // From here on, starting an intent that no registered activity answers throws, so only
        // links given a resolver can be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(main, R.id.menu_rate);
        assertEquals("market://details?id=com.dorlavia.truyenngontinh", shadowOf(main).getNextStartedActivity().getDataString());
        // Rate and more apps leave the checked item as it was.
        Menu drawer = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        assertTrue(drawer.findItem(R.id.menu_share).isChecked());

        // No store app for the search link: the web address is opened instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher")), store);
        tap(main, R.id.menu_more_apps);
        // The started intent carries the web address, which a resolver was added for just above.
        assertEquals("http://play.google.com/store/search?q=pub:Sample Publisher", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(drawer.findItem(R.id.menu_share).isChecked());
    }

    @Test
    public void backClosesDrawerPopsFragmentsThenNeedsTwoPresses() {
        MainActivity main = launch();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Opened without animation so it is open at once; the back press then closes it with a
        // slide that settle runs out.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        select(main, R.id.menu_novel_genre);
        GenreFragment genre = (GenreFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Pushes another screen over the genre list, giving exactly one back-stack entry.
        genre.onMoreButtonClick(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        // The first back pops that entry and brings the genre list and its title back, before any
        // drawer or exit handling.
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof GenreFragment);
        assertEquals("Thể loại", main.getSupportActionBar().getTitle());

        main.onBackPressed();
        // With the drawer closed and the back stack empty, a single press only warns and leaves
        // the activity running.
        assertEquals("Chạm lại để thoát", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is enough for the earlier press to lapse, so the next press counts as a first
        // one again and only the press right after it finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void launchAtLimitShowsRateDialog() {
        // Twenty earlier launches; this launch is the one that shows the reminder.
        preferences.setTimesOpen(20);
        MainActivity main = launch();
        // The counter restarts and the next reminder comes five launches later.
        assertEquals(1, preferences.getTimesOpen());
        assertEquals(25, preferences.getLimitOpen(20L));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        // Back does not dismiss the reminder.
        assertTrue(dialog.isShowing());
        Button rate = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        rate.performClick();
        shadowOf(getMainLooper()).idle();
        // Choosing to rate pushes the limit to 100000 launches and opens the store's market link.
        assertEquals(100000L, preferences.getLimitOpen(20L));
        assertEquals("market://details?id=com.dorlavia.truyenngontinh", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void otherLaunchesCountAndOfferToContinueTheLatestStory() {
        launch();
        assertEquals(1, preferences.getTimesOpen());
        // A first launch with no stored latest story counts 1 and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // With a latest story id stored, the next launch counts 2 and offers to continue that
        // story.
        preferences.setString("latest_story", "3");
        MainActivity second = launch();
        assertEquals(2, preferences.getTimesOpen());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent reader = shadowOf(second).getNextStartedActivity();
        assertEquals("com.dorlavia.truyenngontinh.ui.activity.view.ViewActivity", reader.getComponent().getClassName());
        // The story travels as a serializable extra; its id must match the stored preference.
        assertEquals("3", ((com.dorlavia.truyenngontinh.data.model.Story) reader.getSerializableExtra("EXTRA_STORY")).id);
        assertEquals(0, reader.getIntExtra("POSITION_CHAP", -1));
    }
}
