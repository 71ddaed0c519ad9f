/*
 * Tests the chapter reader against 20 chapters inserted for story 1, each with a URL ending in its
 * own number. It covers fetching from the site or showing stored text, marking chapters read and
 * latest, moving with previous, next and the picker, and state across recreation. It also covers
 * controls, scroll memory, rotation lock, the settings panel and the promo dialog. open starts at
 * a zero-based index, so index i shows chapter i+1, and shows waits for that chapter's text and
 * title. click and idle advance the main looper, since nothing runs on it unless the test does.
 */
package com.dorlavia.truyenngontinh.ui.activity.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlavia.truyenngontinh.Host;
import com.dorlavia.truyenngontinh.MainApplication;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.main.MainActivity;
import com.dorlavia.truyenngontinh.ui.dialog.AdsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader: chapter text, moving between chapters, controls, settings, promo dialog. */
@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {
    /**
     * Chapter i is stored with this prefix plus i, so chapter 3's content is looked up by URL + 3.
     */
    private static final String URL = "http://thichtruyen.vn/doc-truyen/mua-tren-pho-cu/chuong-";
    private final Application app = RuntimeEnvironment.getApplication();
    private DatabaseHelper db;
    private Story story;

    @Before
    public void setUp() throws IOException {
        Host.startSite();
        Host.startProcess();
        db = MainApplication.get(app).getComponent().getDatabaseHelper();
        story = db.getStory("1");
        List<Chap> chaps = new ArrayList<>();
        // Numbers run 1 to 20 so titles read "Chương 1" to "Chương 20", matching what shows and
        // the picker count expect.
        for (int i = 1; i <= 20; i++) {
            chaps.add(new Chap("1", "Chương " + i, URL + i));
        }
        db.insertChaps(chaps);
    }

    @Test
    public void fetchesChapterFromSiteStoresItMarksItReadAndPrefetchesTheNext() {
        // Index 2 is the third chapter; it has no stored text, so a progress dialog shows while it
        // is fetched.
        ViewActivity a = open(2);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        shows(a, 3);
        assertFalse(text(a, R.id.content).contains("Quảng cáo"));
        idle(1000);
        assertFalse(loading.isShowing());
        assertTrue(db.getChapContent(URL + 3).contains("Chương 3 của"));
        // Worked numbers: index 2 means list entry 2, chapter 3, is marked read, and the story's
        // latestChap holds the index 2, not the chapter number.
        assertTrue(db.getChapsByStory("1").get(2).isReaded);
        assertEquals(2, db.getStory("1").latestChap);
        assertEquals("1", MainApplication.get(app).getComponent().getPreferencesHelper().getString("latest_story"));
        // The following chapter is fetched and stored in the background, but only the shown
        // chapter is marked read.
        Host.waitFor(() -> db.getChapContent(URL + 4) != null);
        assertFalse(db.getChapsByStory("1").get(3).isReaded);
    }

    @Test
    public void storedTextIsShownWithoutLoadingAndStillMarksReadAndLatest() {
        // Stored text for chapter 6, which is index 5, is shown straight away, so no loading
        // dialog is ever created.
        db.updateChapContent(URL + 6, "<p>Văn bản đã lưu</p>");
        ViewActivity a = open(5);
        assertTrue(text(a, R.id.content).contains("Văn bản đã lưu"));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(db.getChapsByStory("1").get(5).isReaded);
        assertEquals(5, db.getStory("1").latestChap);
        assertEquals("1", MainApplication.get(app).getComponent().getPreferencesHelper().getString("latest_story"));
    }

    @Test
    public void siteFailureShowsErrorViewAndATapRetries() throws IOException {
        Host.siteDown();
        ViewActivity a = open(0);
        View error = a.findViewById(R.id.error_view);
        Host.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // On failure the content is hidden and the loading dialog closed, leaving only the error
        // view.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.content).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Host.startSite();
        // Tapping the error view retries the fetch, which now reaches the site and shows chapter
        // 1.
        click(error);
        shows(a, 1);
        assertEquals(View.INVISIBLE, error.getVisibility());
    }

    @Test
    public void previousNextAndPickerMoveOneChapterAndStopAtTheEnds() {
        ViewActivity a = open(1);
        shows(a, 2);
        click(a.findViewById(R.id.previous_chapter));
        shows(a, 1);
        click(a.findViewById(R.id.previous_chapter));
        // At index 0, previous moves nowhere and only toasts.
        assertEquals("Đây là chương đầu tiên", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.next_chapter));
        shows(a, 2);
        click(a.findViewById(R.id.select_page));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        assertEquals(20, list.getAdapter().getCount());
        // Position 19 in the 20-row picker is the last chapter, 20; choosing it also closes the
        // picker.
        list.performItemClick(null, 19, 19);
        shows(a, 20);
        assertFalse(picker.isShowing());
        click(a.findViewById(R.id.next_chapter));
        // At the last index, next only toasts.
        assertEquals("Đây là chương cuối cùng", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreatedReaderStaysAtItsChapterAndLeavingClosesTheLoadingDialog() {
        ActivityController<ViewActivity> reader = Robolectric.buildActivity(ViewActivity.class,
                ViewActivity.createIntent(app, story, db.getChapsByStory("1"), 0)).setup();
        shows(reader.get(), 1);
        click(reader.get().findViewById(R.id.next_chapter));
        shows(reader.get(), 2);
        reader.recreate();
        // After recreation the reader keeps chapter 2 rather than going back to index 0 from its
        // intent.
        shows(reader.get(), 2);

        ActivityController<ViewActivity> loading = Robolectric.buildActivity(ViewActivity.class,
                ViewActivity.createIntent(app, story, db.getChapsByStory("1"), 9)).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        loading.pause().stop().destroy();
        // Tearing the activity down must close that dialog too.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tapOrMenuKeyTogglesControlsAndShownControlsHideAfterFiveSeconds() {
        ViewActivity a = open(0);
        shows(a, 1);
        click(a.findViewById(R.id.content));
        // Controls start visible, so the first tap hides them and the second shows them again.
        assertControls(a, View.INVISIBLE);
        click(a.findViewById(R.id.content));
        assertControls(a, View.VISIBLE);
        idle(4000);
        assertControls(a, View.VISIBLE);
        // Worked timing: 4000 ms keeps them shown, and the extra 1000 ms reaches five seconds and
        // hides them.
        idle(1000);
        assertControls(a, View.INVISIBLE);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertControls(a, View.VISIBLE);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertControls(a, View.INVISIBLE);
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void scrollPositionIsKeptPerChapter() {
        ViewActivity a = open(0);
        shows(a, 1);
        idle(1000);
        ScrollView scroll = (ScrollView) a.findViewById(R.id.scroll_view);
        scroll.scrollTo(0, 60);
        assertEquals(60, scroll.getScrollY());
        click(a.findViewById(R.id.next_chapter));
        shows(a, 2);
        idle(1000);
        // A chapter not seen before starts at the top.
        assertEquals(0, scroll.getScrollY());
        click(a.findViewById(R.id.previous_chapter));
        shows(a, 1);
        idle(1000);
        // Returning to chapter 1 restores its own offset of 60; idle(1000) gives delayed work on
        // the looper time to run first.
        assertEquals(60, scroll.getScrollY());
    }

    @Test
    @Config(qualifiers = "land")
    public void rotationLockLocksTheCurrentOrientationThenUnlocksAndTheChoiceIsKept() {
        ViewActivity a = open(0);
        ImageButton lock = (ImageButton) a.findViewById(R.id.lock_orientation);
        click(lock);
        // In landscape the lock fixes the current orientation, and the icon switches to the unlock
        // image.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(R.drawable.ic_lock_open_white_24dp, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertEquals("Đã khóa xoay màn hình", ShadowToast.getTextOfLatestToast());

        ViewActivity b = open(0);
        lock = (ImageButton) b.findViewById(R.id.lock_orientation);
        click(lock);
        // The second reader starts already locked, so its first click unlocks: the lock choice
        // outlives the first activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, b.getRequestedOrientation());
        assertEquals(R.drawable.ic_screen_lock_rotation_white_24dp, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertEquals("Đã mở khóa xoay màn hình", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsPanelChangesTextSizeAndColours() {
        ViewActivity a = open(0);
        click(a.findViewById(R.id.btn_settings));
        // Controls in the settings panel are found by position, so reordering its children breaks
        // these lookups.
        ViewGroup panel = (ViewGroup) ((ViewGroup) a.remixerFragment.getView()).getChildAt(0);
        SeekBar size = (SeekBar) panel.getChildAt(1);
        assertEquals(8, size.getMax());
        // The size bar runs 0 to 8 and starts at 2.
        assertEquals(2, size.getProgress());
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 6, true);
        TextView content = (TextView) a.findViewById(R.id.content);
        // Progress 6 maps to 20 sp; getTextSize returns pixels, hence the scaledDensity factor.
        assertEquals(20 * a.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01);

        ViewGroup colours = (ViewGroup) panel.getChildAt(3);
        assertEquals(4, colours.getChildCount());
        // The fourth swatch gives a black background with light text, the second a light-gray
        // background with near-black text.
        colours.getChildAt(3).performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) content.getBackground()).getColor());
        assertEquals(0xFFF5F5F5, content.getCurrentTextColor());
        colours.getChildAt(1).performClick();
        assertEquals(Color.LTGRAY, ((ColorDrawable) content.getBackground()).getColor());
        assertEquals(0xFF0F0F0F, content.getCurrentTextColor());
    }

    @Test
    public void promoAfterIndex16ShowsTheDefaultsAndOkOpensTheStoreForGood() {
        // Starts at index 16, chapter 17, with the promo defaults from MainActivity in place.
        ViewActivity a = openFromMainAt16();
        click(a.findViewById(R.id.next_chapter));
        // Leaving index 16 forward shows the first promo with its default app name and
        // description.
        AdsDialog ad = promos().get(0);
        assertTrue(ad.isShowing());
        assertEquals("Truyện Cổ Tích Hay", text(ad, R.id.tv_app_name));
        assertTrue(text(ad, R.id.tv_app_description).startsWith("Kho truyện cổ tích"));
        ImageView image = (ImageView) ad.findViewById(R.id.iv_image);
        // The promo image arrives later, so the test polls until a drawable is set before pressing
        // OK.
        Host.waitFor(() -> image.getDrawable() != null);
        click(ad.findViewById(R.id.btn_ok));
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo", store.getDataString());
        assertFalse(ad.isShowing());
        click(a.findViewById(R.id.previous_chapter));
        click(a.findViewById(R.id.next_chapter));
        // After OK, leaving index 16 again shows no new promo; the count stays at 1.
        assertEquals(1, promos().size());
    }

    @Test
    public void promoOnlyLeavingIndex16AtMostThreeTimesAndCancelCloses() {
        ViewActivity a = openFromMainAt16();
        click(a.findViewById(R.id.previous_chapter));
        click(a.findViewById(R.id.next_chapter));
        // Moving back to 15 and forward onto 16 shows nothing: only moving forward from index 16
        // triggers it.
        assertEquals(0, promos().size());
        for (int i = 1; i <= 4; i++) {
            click(a.findViewById(R.id.next_chapter));
            // Worked numbers: on the fourth pass min(4, 3) is 3, so no fourth promo is shown and
            // the last one is the closed third.
            assertEquals(Math.min(i, 3), promos().size());
            AdsDialog ad = promos().get(promos().size() - 1);
            if (i <= 3) {
                assertTrue(ad.isShowing());
                click(ad.findViewById(R.id.btn_cancel));
            }
            assertFalse(ad.isShowing());
            click(a.findViewById(R.id.previous_chapter));
        }
    }

    /** The way a reader opens with no list passed: MainActivity (which sets the remote-config defaults) given a story. */
    private ViewActivity openFromMainAt16() {
        // latestChap 16 makes the reader open at index 16, chapter 17.
        story.latestChap = 16;
        MainActivity main = Host.launch(new Intent(app, MainActivity.class).putExtra("story", story));
        // MainActivity, given the story extra, starts the reader; Host.follow hands back that
        // started activity.
        ViewActivity a = Host.follow(main);
        shows(a, 17);
        return a;
    }

    private ViewActivity open(int index) {
        return Host.launch(ViewActivity.createIntent(app, story, db.getChapsByStory("1"), index));
    }

    private static void shows(ViewActivity a, int chapter) {
        // The trailing " của" keeps chapter 1 from matching chapter 10's text, since "Chương 1
        // của" is not in "Chương 10 của".
        Host.waitFor(() -> text(a, R.id.content).contains("Chương " + chapter + " của"));
        assertEquals("Chương " + chapter, text(a, R.id.title));
    }

    private static void assertControls(Activity a, int visibility) {
        assertEquals(visibility, a.findViewById(R.id.title).getVisibility());
        assertEquals(visibility, a.findViewById(R.id.toolbar).getVisibility());
    }

    private static List<AdsDialog> promos() {
        // getShownDialogs keeps dialogs that were dismissed, so this list counts every promo shown
        // during the test.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdsDialog)
                .map(d -> (AdsDialog) d).collect(Collectors.toList());
    }

    private static String text(Object owner, int id) {
        // owner must be an Activity or a Dialog and the view a TextView, or the casts throw.
        View view = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Clicks and lets the main looper run (the click debouncing re-enables on the next turn). */
    private static void click(View view) {
        // A missing id fails here with a clear assertion rather than a null pointer on the next
        // line.
        assertNotNull(view);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void idle(long millis) {
        // Advances Robolectric's clock on the main looper, running every task due within that
        // span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
