/*
 * Drives the chapter list of DetailActivity for story "1" and checks it against the app's
 * DatabaseHelper. It waits for 20 chapters in order, then marks two of them read in the database
 * and checks their row colours after a pause and resume. It then unmarks them, first by long-click
 * and then by the toolbar clear action, and finally checks that a click starts the reader with the
 * chapter position and the whole list. The database and the RecyclerView rows are the shared
 * state, and rows are read by child index, so each child index is taken to equal its adapter
 * position.
 */
package com.dorlavia.truyenngontinh.ui.fragment.chap;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorlavia.truyenngontinh.Host;
import com.dorlavia.truyenngontinh.MainApplication;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The chapter list of the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ChapFragmentTest {
    @Test
    public void chaptersListedMarkedAndOpened() throws Exception {
        Host.startSite();
        Host.startProcess();
        DatabaseHelper db = MainApplication.get(RuntimeEnvironment.getApplication()).getComponent().getDatabaseHelper();
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                DetailActivity.newIntent(RuntimeEnvironment.getApplication(), db.getStory("1"))).setup();
        DetailActivity detail = controller.get();
        // Index 1 takes the second fragment the activity added, so this depends on the order in
        // which DetailActivity adds its fragments.
        ChapFragment fragment = (ChapFragment) detail.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = fragment.recyclerView;
        // Both conditions are needed: the count proves the chapters loaded, and the laid-out
        // children are what color() reads later.
        Host.waitFor(() -> fragment.getAdapterItemCount() == 20 && list.getChildCount() > 0);
        for (int i = 0; i < 20; i++) {
            assertTrue(((Chap) fragment.adapter.getItem(i)).name.startsWith("Chương " + (i + 1) + ":"));
        }

        List<Chap> chaps = db.getChapsByStory("1");
        for (int i : new int[]{1, 4}) {
            chaps.get(i).isReaded = true;
            db.updateChapAndLatest(chaps.get(i), -1);
        }
        // The marks were written straight to the database, so the list only shows them if it
        // reloads when the activity resumes; row 2 stays unmarked as the grey control.
        controller.pause().resume();
        Host.waitFor(() -> list.getChildCount() > 4);
        assertEquals(Color.parseColor("#FF4081"), color(list, 1));
        assertEquals(Color.parseColor("#FF4081"), color(list, 4));
        assertEquals(Color.parseColor("#757575"), color(list, 2));

        // The long-click on row 1 clears only that chapter's flag in the database, and row 4 keeps
        // its own.
        list.getChildAt(1).performLongClick();
        assertFalse(db.getChapsByStory("1").get(1).isReaded);
        assertTrue(db.getChapsByStory("1").get(4).isReaded);
        Host.waitFor(() -> color(list, 1) == Color.parseColor("#757575"));

        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Runs the main looper for 100 ms so the tab switch is handled before the toolbar menu
        // action is performed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_clear, 0);
        assertFalse(db.getChapsByStory("1").get(4).isReaded);
        Host.waitFor(() -> color(list, 4) == Color.parseColor("#757575"));

        // The click starts the reader with position 3 and all 20 chapters, and it also marks
        // chapter 3 read, which turns its row to the accent colour.
        list.getChildAt(3).performClick();
        Intent reader = shadowOf(detail).getNextStartedActivity();
        assertEquals(3, reader.getIntExtra("POSITION_CHAP", -1));
        assertEquals(20, reader.<Chap>getParcelableArrayListExtra("EXTRA_LIST_CHAP").size());
        Host.waitFor(() -> color(list, 3) == Color.parseColor("#FF4081"));
    }

    /**
     * Reads the name colour of the child at this index, which matches the adapter position only
     * while the list is unscrolled.
     */
    static int color(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_name)).getCurrentTextColor();
    }
}
