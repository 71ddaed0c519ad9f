/*
 * Opens MainActivity, picks the genre entry in the drawer and checks the GenreFragment placed in
 * frame_container. The fragment is a vertical list of sections, each with its own horizontal
 * RecyclerView of story cards. The tests check the order of the section labels and that each
 * section's stories carry its genre column. They also check thumbnail rebinding, that tapping a
 * card opens the detail screen and records a read, the popup's favourite and download actions, and
 * the "more" button that swaps in a ListFragment. The last test writes to the Story.db file
 * directly to check the genre query's filtering and limit.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dorlavia.truyenngontinh.Host;
import com.dorlavia.truyenngontinh.MainApplication;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable.Interactive;
import com.dorlavia.truyenngontinh.data.model.Section;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.main.MainActivity;
import com.dorlavia.truyenngontinh.ui.fragment.list.ListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The genre sections screen, reached from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class GenreFragmentTest {
    DatabaseHelper database;
    MainActivity main;
    GenreFragment genres;

    /**
     * Idling the main looper after the menu action lets the fragment transaction commit; without
     * it frame_container would not yet hold the GenreFragment to cast.
     */
    @Before
    public void setUp() throws Exception {
        Host.startSite();
        Host.startProcess();
        database = MainApplication.get(RuntimeEnvironment.getApplication()).getComponent().getDatabaseHelper();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.menu_novel_genre, 0);
        shadowOf(getMainLooper()).idle();
        genres = (GenreFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The first story card of the first section row. */
    private View firstCard() {
        // Lays out the outer list first, because the nested row of the first section exists only
        // once that section's view is bound.
        Host.layOut(genres.recyclerView);
        RecyclerView row = (RecyclerView) genres.recyclerView.getChildAt(0).findViewById(R.id.recycler_view);
        return row.getChildAt(0);
    }

    @Test
    public void oneRowPerGenreInFixedOrder() {
        Host.layOut(genres.recyclerView);
        // There are twelve labels in a fixed order, and the adapter must hold exactly one section
        // for each, in the same order.
        List<String> labels = Arrays.asList("Hiện đại", "Cổ đại", "HE", "Sủng", "Ngược", "Hắc Bang", "Hài",
                "Thanh mai trúc mã", "Cấm luyến", "Sư đồ luyến", "Huyền Huyễn", "Đã xuất bản");
        assertEquals(labels.size(), genres.adapter.getItemCount());
        for (int i = 0; i < labels.size(); i++) {
            Section section = genres.adapter.getItem(i);
            assertEquals(labels.get(i), section.genre.label);
            // Every story in a section must carry that section's genre column, for example
            // "TL_CoDai" for the "Cổ đại" row.
            for (Story story : section.stories) {
                assertTrue(story.genres.contains(section.genre.column));
            }
        }
        assertEquals("Hiện đại", ((TextView) genres.recyclerView.getChildAt(0).findViewById(R.id.title)).getText());
        String title = ((TextView) firstCard().findViewById(R.id.tv_title)).getText().toString();
        assertEquals(genres.adapter.getItem(0).getStory(0).name, title);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardScrolledAwayAndBackShowsItsThumbnailAgain() {
        firstCard();
        RecyclerView row = (RecyclerView) genres.recyclerView.getChildAt(0).findViewById(R.id.recycler_view);
        // First waits for the picture to be shown, so that the check after scrolling covers a
        // rebind rather than the first load.
        Host.waitFor(() -> Host.showsPicture(row.getChildAt(0).findViewById(R.id.iv_thumbnail)));
        View card = Host.scrollFirstRowAwayAndBack(row);
        Host.waitFor(() -> Host.showsPicture(card.findViewById(R.id.iv_thumbnail)));
    }

    @Test
    public void tapOpensDetailAndMarksRead() {
        // A single tap both starts DetailActivity with the story as EXTRA_STORY and records the
        // story as the first entry of the READ list.
        firstCard().performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        Story story = (Story) detail.getSerializableExtra("EXTRA_STORY");
        assertEquals("com.dorlavia.truyenngontinh.ui.activity.detail.DetailActivity", detail.getComponent().getClassName());
        assertEquals(story.id, database.getInteractiveStories(Interactive.READ).get(0).id);
    }

    @Test
    public void popupFavouritesAndDownloads() {
        Story story = genres.adapter.getItem(0).getStory(0);
        // firstCard() is called again before each popup so the layout is fresh when iv_popup is
        // clicked.
        firstCard().findViewById(R.id.iv_popup).performClick();
        Host.clickPopup(R.id.menu_add_to_favorite);
        assertEquals(story.id, database.getInteractiveStories(Interactive.FAVOURITE).get(0).id);

        firstCard().findViewById(R.id.iv_popup).performClick();
        Host.clickPopup(R.id.menu_download);
        assertEquals(story.id, database.getInteractiveStories(Interactive.DOWNLOAD).get(0).id);
        // Downloading shows a toast naming the story in quotes, for example: Bắt đầu tải "Mưa trên
        // phố cũ"...
        assertEquals("Bắt đầu tải \"" + story.name + "\"...", ShadowToast.getTextOfLatestToast());
        Host.waitForDownloads();
    }

    @Test
    public void moreOpensTheGenreList() {
        Host.layOut(genres.recyclerView);
        // Row 1 is the "Cổ đại" section, so the list that opens must show as many stories as the
        // unlimited TL_CoDai query returns, and the search item must be hidden there.
        genres.recyclerView.getChildAt(1).findViewById(R.id.btn_more).performClick();
        shadowOf(getMainLooper()).idle();
        ListFragment list = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(database.getRandomStoriesByGenre("TL_CoDai", false).size(),
                ((RecyclerView) list.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertFalse(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).isVisible());
    }

    @Test
    public void genreQueryTakesFlaggedVisibleStoriesUpToLimit() {
        // Opens the same Story.db file the helper uses, so the inserted rows are visible to its
        // queries without going through DatabaseHelper.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("Story.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Inserts IDs 200 to 239, all flagged TL_HE. IDs 200 to 204 also get TL_TinhSac, which
        // leaves 35 stories flagged TL_HE only.
        for (int i = 200; i < 240; i++) {
            db.execSQL("INSERT INTO Story (ID, Name, TL_HE, TL_TinhSac) VALUES (?, ?, 1, ?)",
                    new Object[]{i, "Extra " + i, i < 205 ? 1 : 0});
        }
        db.close();
        // With 38 qualifying stories (the 35 inserted plus 3 seeded), the true flag still returns
        // 35, so a cap applies; false returns all 38. Stories flagged TL_TinhSac never appear in
        // either result.
        assertEquals(35, database.getRandomStoriesByGenre("TL_HE", true).size());
        List<Story> all = database.getRandomStoriesByGenre("TL_HE", false);
        assertEquals(35 + 3, all.size());
        for (Story story : all) {
            assertTrue(story.genres.contains("TL_HE"));
            assertFalse(story.genres.contains("TL_TinhSac"));
        }
    }
}
