/*
 * Opens DetailActivity for a seeded story and checks its IntroduceFragment: the fields fetched
 * from the story page, the cleaned synopsis stored with the chapters, and the similar-stories
 * list. In the list, a tap swaps the whole screen to another story, and a long-click opens the
 * favourite and download popup. Every test starts the Host site and process and reads the app's
 * DatabaseHelper. The last two tests take the site down to show that stored pages are used offline
 * and that a failed fetch is tried again. layoutInfo staying GONE is the sign that no info has
 * been shown yet.
 */
package com.dorlavia.truyenngontinh.ui.fragment.introduce;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dorlavia.truyenngontinh.Host;
import com.dorlavia.truyenngontinh.MainApplication;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable.Interactive;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailActivity;
import com.dorlavia.truyenngontinh.ui.fragment.chap.ChapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The introduction, its synopsis from the story page and the similar stories. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntroduceFragmentTest {
    DatabaseHelper db;

    @Before
    public void start() throws Exception {
        Host.startSite();
        Host.startProcess();
        db = MainApplication.get(RuntimeEnvironment.getApplication()).getComponent().getDatabaseHelper();
    }

    /**
     * Launches the detail screen through Host with the story read from the database, then returns
     * its IntroduceFragment.
     */
    IntroduceFragment open(String id) {
        return find(Host.launch(DetailActivity.newIntent(RuntimeEnvironment.getApplication(), db.getStory(id))),
                IntroduceFragment.class);
    }

    /**
     * Returns the first attached fragment of the given type, or null when the activity has none.
     */
    static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Each poll first advances the main looper by 100 ms so posted UI work runs, then checks
     * whether layoutInfo has become visible.
     */
    static void waitForInfo(IntroduceFragment intro) {
        Host.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return intro.layoutInfo.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void introductionShowsStoryAndSimilarOnes() {
        db.setStoryInteractive(db.getStory("1"), Interactive.READ, true);
        IntroduceFragment intro = open("1");
        ChapFragment chapters = find(intro.getActivity(), ChapFragment.class);
        waitForInfo(intro);
        assertEquals("Mưa trên phố cũ", intro.tvName.getText().toString());
        assertEquals("Tác giả: Lam Thanh", intro.tvAuthor.getText().toString());
        assertEquals("Số chương: 20", intro.tvNumberChap.getText().toString());
        assertEquals("Thể loại: Hiện đại", intro.tvGenre.getText().toString());
        assertTrue(intro.tvInfo.getText().toString().contains("Sau mười năm xa quê"));
        // The thumbnail counts as loaded only when Glide has put a GlideBitmapDrawable into the
        // view.
        Host.waitFor(() -> intro.thumbnailView.getDrawable() instanceof GlideBitmapDrawable);

        RecyclerView similar = intro.recyclerView;
        Host.waitFor(() -> similar.getChildCount() > 0);
        // Every similar story shares the opened story's genre, TL_HienDai for story "1".
        for (Object item : intro.similarAdapter.getItems()) {
            assertTrue(((Story) item).genres.contains("TL_HienDai"));
        }
        // Picks the first similar story that is not story "1": if item 0 is story "1" it takes
        // index 1, otherwise index 0.
        int other = ((Story) intro.similarAdapter.getItem(0)).id.equals("1") ? 1 : 0;
        Story swapped = (Story) intro.similarAdapter.getItem(other);
        // Waits for all 20 chapters first, so the drop to 0 right after the click shows that the
        // swap clears the chapter list at once.
        Host.waitFor(() -> chapters.getAdapterItemCount() == 20);
        similar.getChildAt(other).performClick();
        // The title and name change in the same step as the click. The new chapters arrive later
        // and must match swapped.numberChap, parsed from a string to an int.
        assertEquals(0, chapters.getAdapterItemCount());
        assertEquals(swapped.name, ((DetailActivity) intro.getActivity()).getSupportActionBar().getTitle());
        assertEquals(swapped.name, intro.tvName.getText().toString());
        waitForInfo(intro);
        Host.waitFor(() -> chapters.getAdapterItemCount() == Integer.parseInt(swapped.numberChap));

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Story pressed = (Story) intro.similarAdapter.getItem(1);
        // In the similar list a long-click, not a popup icon, opens the menu for the favourite and
        // download actions.
        similar.getChildAt(1).performLongClick();
        Host.clickPopup(R.id.menu_add_to_favorite);
        assertEquals(pressed.id, db.getInteractiveStories(Interactive.FAVOURITE).get(0).id);
        similar.getChildAt(1).performLongClick();
        Host.clickPopup(R.id.menu_download);
        assertEquals(pressed.id, db.getInteractiveStories(Interactive.DOWNLOAD).get(0).id);
        Host.waitForDownloads();
    }

    @Test
    public void similarRowsShownAgainKeepTheirThumbnailAndTheAd() {
        IntroduceFragment intro = open("1");
        waitForInfo(intro);
        RecyclerView similar = intro.recyclerView;
        Host.waitFor(() -> similar.getChildCount() > 0 && Host.showsPicture(similar.getChildAt(0).findViewById(R.id.iv_thumbnail)));
        View row = Host.scrollFirstRowAwayAndBack(similar);
        Host.waitFor(() -> Host.showsPicture(row.findViewById(R.id.iv_thumbnail)));

        // Rebinding every row must move the adapter's single ad view back into row 0, not create a
        // new one.
        intro.similarAdapter.notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        ViewGroup ad = (ViewGroup) similar.getChildAt(0).findViewById(R.id.container_ad);
        assertSame(intro.similarAdapter.getAdView(), ad.getChildAt(0));
    }

    @Test
    public void pageIsCleanedAndStoredWithItsChapters() throws Exception {
        IntroduceFragment intro = open("1");
        waitForInfo(intro);
        String info = intro.tvInfo.getText().toString();
        assertTrue(info.contains("Tình trạng: Hoàn thành"));
        assertTrue(info.contains("Website: thichtruyen.vn"));
        // Site navigation text and U+FFFC, the object replacement character that images leave in
        // Android text, must not reach the synopsis.
        assertFalse(info.contains("Truyện hay") || info.contains("Mới") || info.contains("Trang chủ") || info.contains("\uFFFC"));
        List<Chap> chaps = db.getChapsByStory("1");
        assertEquals(20, chaps.size());
        // Chapter URLs are numbered from 1, so index 11 holds "chuong-12".
        assertEquals("http://thichtruyen.vn/doc-truyen/mua-tren-pho-cu/chuong-12", chaps.get(11).url);
        assertNotNull(db.getStoryInfo("1"));

        // With the site down, the second open must show the same synopsis, which can only come
        // from the stored page.
        Host.siteDown();
        IntroduceFragment again = open("1");
        waitForInfo(again);
        assertEquals(info, again.tvInfo.getText().toString());
    }

    @Test
    public void failedFetchIsRetriedUntilTheSiteAnswers() throws Exception {
        Host.siteDown();
        IntroduceFragment intro = open("2");
        // Runs for one second of real time, sleeping 20 ms between looper steps so background
        // fetches can fail. Info must still be GONE afterwards, and once the site is started again
        // a retry must fill it.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, intro.layoutInfo.getVisibility());
        Host.startSite();
        waitForInfo(intro);
        assertTrue(intro.tvInfo.getText().toString().contains("Lục Phong"));
    }
}
