/*
 * Robolectric tests of whole-story downloads, started from the list, the detail screen, a genre
 * popup, and DownloadManager directly. Each test starts the shared site and process pieces and
 * takes the app's DatabaseHelper from its component. It then checks stored story flags, chapter
 * rows and texts, and the notification whose id is the story id. Two tests swap in a site served
 * from a temporary folder, which is stopped after the test.
 */
package com.dorlavia.truyenngontinh.data;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavia.truyenngontinh.Host;
import com.dorlavia.truyenngontinh.MainApplication;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable.Interactive;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.detail.DetailActivity;
import com.dorlavia.truyenngontinh.ui.activity.main.MainActivity;
import com.dorlavia.truyenngontinh.ui.activity.view.ViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import site.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Download of a whole story through FileDownloader against the site stand-in, with its notifications. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Notification text expected when the story pages cannot be fetched.
     */
    private static final String FAILED = "Kết nối thất bại, vui lòng thử lại...";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private DatabaseHelper db;
    /**
     * Set only by serve; it stays null in tests that use the shared site.
     */
    private SiteServer tempSite;

    @Before
    public void start() throws IOException {
        Host.startSite();
        Host.startProcess();
        app = RuntimeEnvironment.getApplication();
        // The same graph the app uses, so the test reads what the download wrote.
        db = MainApplication.get(app).getComponent().getDatabaseHelper();
    }

    @After
    public void stopSite() {
        // Only the server is stopped. The proxy still points at it until the next test's startSite
        // moves it back.
        if (tempSite != null) tempSite.stop();
    }

    @Test
    public void listButtonMarksDownloadedAndFinishedNotificationOpensReader() throws IOException {
        MainActivity main = Host.launch(new Intent(app, MainActivity.class));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Needs at least two rows, since rows 0 and 1 are both downloaded below.
        Host.waitFor(() -> list.getChildCount() > 1);
        String name = download(list, 0);

        // Only one story is marked downloaded at this point, so index 0 is the one just started.
        Story story = db.getInteractiveStories(Interactive.DOWNLOAD).get(0);
        // Story ids are numeric text and double as notification ids.
        int id = Integer.valueOf(story.id);
        assertEquals(name, story.name);
        assertEquals(name, notification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Read right after the click, before any progress update replaces the first text.
        assertEquals("Chuẩn bị tải...", text(notification(id)));
        Host.waitFor(() -> finished(story.id));

        // A later story's finished download leaves this notification's story as it was.
        download(list, 1);
        String next = db.getInteractiveStories(Interactive.DOWNLOAD).stream()
                .filter(other -> !other.id.equals(story.id)).findFirst().get().id;
        Host.waitFor(() -> finished(next));
        // With the site down, the reader can show the chapter only from stored text.
        Host.siteDown();
        // The notification's saved intent launches one activity, which in turn starts the reader;
        // follow opens that one.
        ViewActivity reader = Host.follow(Host.launch(shadowOf(notification(id).contentIntent).getSavedIntent()));
        TextView content = (TextView) reader.findViewById(R.id.content);
        Host.waitFor(() -> content.getText().toString().contains("Chương 1 của " + name));
    }

    @Test
    public void detailDownloadStoresPageChaptersAndTextsWithProgress() {
        Story story = db.getStory("1");
        DetailActivity detail = Host.launch(DetailActivity.newIntent(app, story));
        detail.findViewById(R.id.view_download).performClick();
        assertTrue(db.getStory("1").isDownloaded);

        Set<String> seen = new HashSet<>();
        Host.waitFor(() -> {
            seen.add(text(notification(1)));
            // Texts are collected over every poll, because each progress update replaces the one
            // before. The wait ends only after the final text has appeared and all 20 chapter
            // texts are stored.
            return seen.contains("Đã tải xong (20 chương)") && storedTexts("1") == 20;
        });
        // At least one progress text with a count out of 20 must have been seen on the way.
        assertTrue(seen.toString(), seen.stream().anyMatch(t -> t.matches("Số chương đã tải \\d+/20")));
        // Chapters are kept by their absolute address, each text without its heading, notes and
        // ads, line breaks doubled.
        String text = db.getChapContent("http://thichtruyen.vn/doc-truyen/mua-tren-pho-cu/chuong-1");
        assertTrue(text, text.contains("Mưa trên phố cũ.<br><br>"));
        assertTrue(!text.contains("<center>") && !text.contains("Đọc tại") && !text.contains("Quảng cáo"));
    }

    @Test
    public void unreachablePageFromGenrePopupEndsInFailure() throws IOException {
        // Serves an empty folder, so the site answers but has none of the story pages.
        serve(tmp.newFolder());
        MainActivity main = Host.launch(new Intent(app, MainActivity.class));
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.menu_novel_genre, 0);
        // Waits until the first row with a popup button is bound.
        Host.waitFor(() -> main.findViewById(R.id.iv_popup) != null);
        main.findViewById(R.id.iv_popup).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.menu_download) {
                menu.performItemClick(null, i, 0);
            }
        }
        Host.waitFor(() -> notifications().length == 1 && FAILED.equals(text(notifications()[0])));
        // The failure notification carries an intent with no component, unlike a finished one,
        // which opens the reader.
        assertNull(shadowOf(notifications()[0].contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void pageWithoutChapterLinksEndsInFailure() throws IOException {
        File root = tmp.newFolder();
        new File(root, "truyen").mkdir();
        // The page has author text, an image and a link, but no chapter list.
        Files.write(new File(root, "truyen/kiem-va-hoa-dao").toPath(), ("<div class=\"tab-text text-justify\"><p><img src=\"/a.png\">"
                + "<a href=\"/\">Trang chủ</a>Tác giả: Bạch Vân</p></div>").getBytes(StandardCharsets.UTF_8));
        serve(root);
        // Calls DownloadManager straight from the component, without any screen.
        MainApplication.get(app).getComponent().getDownloadManager().startDownload(db.getStory("2"));
        Host.waitFor(() -> "Không thể tải truyện này".equals(text(notification(2))));
        // The page is stored all the same, without images and links.
        String info = db.getStoryInfo("2");
        assertTrue(info, info.contains("Tác giả: Bạch Vân") && !info.contains("<img") && !info.contains("Trang chủ"));
        // No chapter rows are written when the page lists none.
        assertEquals(0, db.getChapsByStory("2").size());
    }

    /**
     * Reads the row's title first, then taps its download button and confirms the dialog's
     * positive button. It idles the looper so the start runs, then returns the title.
     */
    private static String download(RecyclerView list, int row) {
        String name = ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
        list.getChildAt(row).findViewById(R.id.download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return name;
    }

    /**
     * Finished means the notification text begins with the end text and every chapter row of the
     * story has stored content. For example, 20 rows with 19 texts is not yet finished.
     */
    private boolean finished(String storyId) {
        return text(notification(Integer.valueOf(storyId))).startsWith("Đã tải xong")
                && storedTexts(storyId) == db.getChapsByStory(storyId).size();
    }

    private void serve(File root) throws IOException {
        tempSite = new SiteServer(root);
        // The port from start(0) becomes the proxy until startSite runs again.
        SiteServer.useAsProxy(tempSite.start(0));
    }

    private int storedTexts(String storyId) {
        int n = 0;
        for (Chap chap : db.getChapsByStory(storyId)) {
            // Counts chapter rows whose text, looked up by url, is not null.
            if (db.getChapContent(chap.url) != null) n++;
        }
        return n;
    }

    private Notification notification(int id) {
        // Null when no notification with that id has been posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private Notification[] notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .toArray(new Notification[0]);
    }

    private static String text(Notification n) {
        // A missing notification gives null; a notification without text gives "null".
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
