/*
 * Checks the ViewPager tabs of MainActivity. Tab 0 lists every visible story, with search, sort
 * and download; tabs 1 and 2 show the favourite and read lists. Helpers find the fragment of the
 * current tab, lay out its RecyclerView and read the row names, so names().size() stands for the
 * row count. Several tests build MainActivity again with open() to show that a choice or list
 * survives a new activity, since the state lives in the shared database. The last tests call the
 * adapter and DatabaseHelper directly to check the sort keys and search matching without the UI.
 */
package com.dorlavia.truyenngontinh.ui.fragment.list;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlavia.truyenngontinh.Host;
import com.dorlavia.truyenngontinh.MainApplication;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable.Interactive;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The story tabs of the main screen: all stories with search and sort, and the interactive lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    DatabaseHelper database;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.startSite();
        Host.startProcess();
        database = MainApplication.get(RuntimeEnvironment.getApplication()).getComponent().getDatabaseHelper();
        main = open();
    }

    /**
     * Each call builds a new activity and idles the looper so the tab fragments have loaded their
     * lists before use.
     */
    private static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The list fragment of the tab shown now. */
    private ListFragment shown() {
        // The returned fragment's views are read, so this relies on the pager adapter's getItem
        // giving the fragment already shown rather than a new one.
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        return (ListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem());
    }

    /** The list of the tab shown now, with all its rows laid out. */
    private RecyclerView list() {
        RecyclerView view = shown().recyclerView;
        Host.layOut(view);
        return view;
    }

    /**
     * Reads tv_name of each child in order; it covers the whole list only because list() lays out
     * every row first.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private void showTab(int position) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        shadowOf(getMainLooper()).idle();
    }

    private MenuItem menuItem(int id) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    @Test
    public void allStoriesShowsOnlyVisibleOnes() {
        List<String> names = names();
        // Twelve stories are visible; the two seeded hidden ones, one hidden by ID and one by
        // genre, must be left out.
        assertEquals(12, names.size());
        assertFalse(names.contains("Truyện bị ẩn theo mã"));
        assertFalse(names.contains("Truyện bị ẩn theo thể loại"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowScrolledAwayAndBackShowsItsThumbnailAgain() {
        RecyclerView list = shown().recyclerView;
        Host.waitFor(() -> list.getChildCount() > 0 && Host.showsPicture(list.getChildAt(0).findViewById(R.id.thumbnail_view)));
        View row = Host.scrollFirstRowAwayAndBack(list);
        Host.waitFor(() -> Host.showsPicture(row.findViewById(R.id.thumbnail_view)));
    }

    @Test
    public void longListKeepsItsAdInTheFirstRowWhenBoundAgain() {
        // Inserts 20 more stories so the list is long, then reopens MainActivity so the list is
        // loaded again with them.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("Story.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (int i = 200; i < 220; i++) {
            db.execSQL("INSERT INTO Story (ID, Name, NameUnsigned) VALUES (?, ?, ?)", new Object[]{i, "Extra " + i, "Extra " + i});
        }
        db.close();
        main = open();
        RecyclerView list = shown().recyclerView;
        // Rebinds every row; row 0 must then hold the adapter's own ad view in container_ad.
        shown().adapter.notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        ViewGroup ad = (ViewGroup) list.getChildAt(0).findViewById(R.id.container_ad);
        assertSame(shown().adapter.getAdView(), ad.getChildAt(0));
    }

    @Test
    public void searchNarrowsAndHighlights() {
        SearchView search = (SearchView) menuItem(R.id.menu_search).getActionView();
        // "pho" matches "phố" through the unsigned name, and the highlight covers the accented
        // text as shown: "phố".
        search.setQuery("pho", false);
        shadowOf(getMainLooper()).idle();
        List<String> names = names();
        assertEquals(2, names.size());
        assertEquals("phố", highlighted("Mưa trên phố cũ"));
        // Upper case, as a phone keyboard gives it, is highlighted the same.
        search.setQuery("PHO", false);
        shadowOf(getMainLooper()).idle();
        assertEquals("phố", highlighted("Bóng đêm thành phố"));

        // A query holding an apostrophe must give an empty list, and clearing the query brings
        // back all 12 rows.
        search.setQuery("it's", false);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, names().size());
        search.setQuery("", false);
        shadowOf(getMainLooper()).idle();
        assertEquals(12, names().size());
    }

    /** The highlighted part of the named row's name, or null. */
    private String highlighted(String rowName) {
        // rowName must be one of the shown rows, since indexOf gives -1 otherwise. A Spanned name
        // with no BackgroundColorSpan fails on the [0] index instead of returning null.
        CharSequence text = ((TextView) list().getChildAt(names().indexOf(rowName)).findViewById(R.id.tv_name)).getText();
        if (!(text instanceof Spanned)) return null;
        BackgroundColorSpan span = ((Spanned) text).getSpans(0, text.length(), BackgroundColorSpan.class)[0];
        return text.subSequence(((Spanned) text).getSpanStart(span), ((Spanned) text).getSpanEnd(span)).toString();
    }

    @Test
    public void sortChoiceReordersAndIsKept() {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_sort, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        List<String> byName = names();
        List<String> sorted = new ArrayList<>(byName);
        sorted.sort(String::compareTo);
        assertEquals(sorted, byName);

        main = open();
        assertEquals(byName, names());
    }

    @Test
    public void popupAddsToFavouritesNewestFirstAndRemoveStays() {
        List<String> all = names();
        // Read meanwhile through another copy of the story: the row's own copy does not know it.
        Story first = database.searchStories("", null).stream().filter(s -> s.name.equals(all.get(0))).findFirst().get();
        database.setStoryInteractive(first, Interactive.READ, true);
        list().getChildAt(0).performLongClick();
        Host.clickPopup(R.id.menu_add_to_favorite);
        // Idling two seconds between the two favourites gives them distinct times, so the
        // newest-first order (row 1's story, then row 0's) can be checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        list().getChildAt(1).performLongClick();
        Host.clickPopup(R.id.menu_add_to_favorite);

        showTab(1);
        assertEquals(2, names().size());
        assertEquals(all.get(1), names().get(0));
        assertEquals(all.get(0), names().get(1));

        // Removing the top favourite leaves only row 0's story, both now and after reopening.
        list().getChildAt(0).performLongClick();
        Host.clickPopup(R.id.menu_remove_from_favorite);
        assertEquals(1, names().size());
        main = open();
        showTab(1);
        assertEquals(1, names().size());
        assertEquals(all.get(0), names().get(0));
        // The read tab still lists the first story, so favouriting it through its outdated row
        // copy did not undo the read flag.
        showTab(2);
        assertEquals(all.subList(0, 1), names());
    }

    @Test
    public void clearAsksThenEmptiesTheList() {
        Story story = database.getStory("4");
        database.setStoryInteractive(story, Interactive.READ, true);
        showTab(2);
        assertEquals(1, names().size());
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        MenuItem clear = null;
        // Finds the clear item by its title; if no item has that title, clear stays null and the
        // next line throws.
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            if ("Xóa danh sách truyện này".equals(toolbar.getMenu().getItem(i).getTitle())) {
                clear = toolbar.getMenu().getItem(i);
            }
        }
        toolbar.getMenu().performIdentifierAction(clear.getItemId(), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list empties only after the positive button of the confirmation dialog, and it stays
        // empty in a new activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, names().size());
        main = open();
        showTab(2);
        assertEquals(0, names().size());
    }

    @Test
    public void downloadButtonOpensDownloadDialog() {
        String first = names().get(0);
        // The row's download button opens a dialog asking about that story by name, without
        // starting a download.
        list().getChildAt(0).findViewById(R.id.download).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals("Tải truyện \"" + first + "\" ?", message.getText().toString());
    }

    @Test
    public void sortOrdersCompareTheirKeys() {
        // A separate adapter is filled with every visible story, so sorting here does not touch
        // the shown list.
        StoryVerticalAdapter adapter = new StoryVerticalAdapter(main.getSupportFragmentManager().getFragments().get(0));
        adapter.setItems(database.searchStories("", null));
        adapter.sortStories("Lượt xem");
        for (int i = 1; i < adapter.getItemCount(); i++) {
            assertTrue(adapter.getItem(i - 1).viewCount <= adapter.getItem(i).viewCount);
        }
        // Ascending chapter count puts the 2-chapter story first and a 20-chapter story last;
        // descending puts a 20-chapter story first.
        adapter.sortStories("Số chương tăng dần");
        assertEquals("2", adapter.getItem(0).numberChap);
        assertEquals("20", adapter.getItem(adapter.getItemCount() - 1).numberChap);
        adapter.sortStories("Số chương giảm dần");
        assertEquals("20", adapter.getItem(0).numberChap);
        adapter.sortStories("Tên");
        assertEquals("Anh trai nhà bên", adapter.getItem(0).name);
    }

    @Test
    public void searchMatchesUnsignedNameWithinTheList() {
        // Search ignores case, and the list argument limits results to that list, here the
        // favourites, which hold only story "5".
        assertEquals(2, database.searchStories("PHO", null).size());
        database.setStoryInteractive(database.getStory("5"), Interactive.FAVOURITE, true);
        List<Story> favourites = database.searchStories("pho", Interactive.FAVOURITE);
        assertEquals(1, favourites.size());
        assertEquals("5", favourites.get(0).id);
        // The two hidden stories are named with "ẩn theo", so finding nothing for "an theo" fits
        // hidden stories being left out of search.
        assertEquals(0, database.searchStories("an theo", null).size());
    }
}
