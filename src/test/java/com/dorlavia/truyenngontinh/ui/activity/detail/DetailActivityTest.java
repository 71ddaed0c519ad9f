/*
 * Drives the story detail screen with the test site first down and then up. The read button only
 * toasts until the chapter list has loaded, then opens the reader at the story's latest chapter.
 * The favourite and download buttons write to the database helper taken from the application's
 * component. A second test shows that a story already flagged for download opens on the chapters
 * tab.
 */
package com.dorlavia.truyenngontinh.ui.activity.detail;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dorlavia.truyenngontinh.Host;
import com.dorlavia.truyenngontinh.MainApplication;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable.Interactive;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.view.ViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The detail screen's title, tabs and buttons. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    DatabaseHelper db;

    @Before
    public void start() throws Exception {
        Host.startSite();
        Host.startProcess();
        // Stories "1" and "2" are read from this helper, so they must already be stored once the
        // process above has started.
        db = MainApplication.get(RuntimeEnvironment.getApplication()).getComponent().getDatabaseHelper();
    }

    @Test
    public void detailShowsStoryAndButtonsAct() throws Exception {
        Story story = db.getStory("1");
        story.latestChap = 4;
        // With the site down the chapter list cannot arrive, which is why the first read click
        // below does nothing but toast.
        Host.siteDown();
        DetailActivity detail = Host.launch(DetailActivity.newIntent(RuntimeEnvironment.getApplication(), story));
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tab_layout);
        assertEquals("Mưa trên phố cũ", detail.toolbar.getTitle());
        assertEquals("Giới thiệu", tabs.getTabAt(0).getText());
        assertEquals("Chương", tabs.getTabAt(1).getText());
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());

        click(detail, R.id.view_read);
        assertEquals("Đang tải thông tin truyện", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        Host.startSite();
        // Pumps the main looper in 100 ms steps until the chapter tab holds all 20 chapters; only
        // then does read open anything.
        Host.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return detail.adapter.getChapFragment().getAdapterItemCount() == 20;
        });
        click(detail, R.id.view_read);
        Intent reader = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), reader.getComponent().getClassName());
        // Worked example: latestChap was set to 4 above, so the reader starts at position 4.
        assertEquals(4, reader.getIntExtra("POSITION_CHAP", -1));

        click(detail, R.id.view_favorite);
        assertEquals("1", db.getInteractiveStories(Interactive.FAVOURITE).get(0).id);

        click(detail, R.id.view_download);
        assertEquals("Bắt đầu tải \"Mưa trên phố cũ\"...", ShadowToast.getTextOfLatestToast());
        // The download click marks the stored story as downloaded at once; waitForDownloads then
        // lets the started download work run out before the test ends.
        assertTrue(db.getStory("1").isDownloaded);
        Host.waitForDownloads();
    }

    /** Clicks, then lets the click guard of the bound buttons open again. */
    static void click(DetailActivity detail, int id) {
        detail.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void storyAlreadyKeptOpensOnChapters() {
        Story story = db.getStory("2");
        // Flagging story 2 for download before launch is what moves the pager to item 1, the
        // chapters tab, instead of item 0.
        db.setStoryInteractive(story, Interactive.DOWNLOAD, true);
        DetailActivity detail = Host.launch(DetailActivity.newIntent(RuntimeEnvironment.getApplication(), story));
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
