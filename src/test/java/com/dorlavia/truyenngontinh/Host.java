/*
 * Static helpers shared by the Robolectric tests. Their state lives in statics that last across
 * the tests of one sandbox. Tests call startSite and startProcess first: the first serves pages
 * from stubs/site through the JVM's HTTP proxy, and the second does the per-process setup the
 * downloader needs. After that, the helpers launch activities and follow the intents they fire,
 * and drive the main looper until a condition holds. They also lay out, scroll, click or draw
 * views to files.
 */
package com.dorlavia.truyenngontinh;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.firebase.provider.FirebaseInitProvider;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import site.SiteServer;

import static org.junit.Assert.fail;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: the story site stand-in, the manifest's provider and the
 * downloader's service binding, launching activities and following the ones the app starts.
 */
public final class Host {
    /**
     * -1 until the first startSite call; after that, the site server's port, reused by every later
     * call.
     */
    private static int sitePort = -1;
    static SiteServer site;
    /**
     * The downloader's own process. Made once per sandbox: FileDownloader keeps its connection to
     * the service in static state that outlives a test, so a later test's download still goes to
     * this service, whose callbacks reach the app.
     */
    private static FileDownloadService downloadService;

    /** Starts the site stand-in once and points the JVM's HTTP proxy at it. */
    public static void startSite() throws IOException {
        if (sitePort < 0) {
            site = new SiteServer(new File("stubs/site"));
            // The result of start(0) is kept as the port that later calls point the proxy at.
            sitePort = site.start(0);
        }
        // Runs on every call, not just the first, so it also undoes siteDown or a test that
        // pointed the proxy at another server.
        SiteServer.useAsProxy(sitePort);
    }

    /**
     * The site stops answering: the proxy leads to a stand-in that has no pages (a refused proxy
     * would make Java's HTTP client try the real host directly). startSite() brings the site back.
     */
    public static void siteDown() throws IOException {
        // Each call starts a new server and moves the proxy to it. The server from startSite keeps
        // running, so startSite can switch back without restarting it.
        SiteServer.useAsProxy(new SiteServer(new File("target/no-site")).start(0));
    }

    /** What Android does when the app's process starts, beside creating the Application. */
    public static void startProcess() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        if (downloadService == null) {
            downloadService = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        }
        // Repeated on every call, because each test gets a fresh Application whose service
        // bindings start empty. When the app binds to this component, it receives the kept
        // service's binder.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                downloadService.onBind(bind));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The class is looked up by the name in the intent's component; a name with no class
            // behind it ends the test with AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the activity that the given one started last, or null when it started none. */
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // An intent without a component, such as one that names only an action, is not launched
        // and also gives null.
        return next == null || next.getComponent() == null ? null : launch(next);
    }

    /**
     * Runs the main looper until the condition holds, while background work goes on; its clock
     * moves on with the time waited, so messages posted with a delay (FileDownloader's) come due.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Fifteen seconds of wall time. With 20 ms of looper time and 20 ms of sleep per round,
        // that allows at most about 375 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The looper runs first and the condition is checked after, so a condition that holds
            // after one step returns without sleeping.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives background threads real time to hand their results to the
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Lays a list out tall enough for all its rows to be bound. */
    public static void layOut(View view) {
        // Exact specs force a size of 480 by 8000 whatever the list asks for, and layout then
        // places it at the origin with those bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 8000);
    }

    /**
     * Scrolls a list just far enough for its first row to leave the window, then back, as a finger
     * would: the row comes back from the view cache without being bound again. Returns that row.
     */
    public static View scrollFirstRowAwayAndBack(RecyclerView list) {
        boolean across = list.getLayoutManager().canScrollHorizontally();
        View first = list.getChildAt(0);
        // The distance is the row's far edge. For example, a vertical list whose first row ends at
        // 96 px scrolls by 96, then by -96.
        int by = across ? first.getRight() : first.getBottom();
        list.scrollBy(across ? by : 0, across ? 0 : by);
        list.scrollBy(across ? -by : 0, across ? 0 : -by);
        return list.getChildAt(0);
    }

    /** Whether the image view shows a loaded picture (possibly still fading in over the placeholder). */
    public static boolean showsPicture(View image) {
        Drawable drawable = ((ImageView) image).getDrawable();
        // In a transition, layer 1 is the image being faded to and layer 0 the placeholder.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return drawable instanceof GlideBitmapDrawable;
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void savePng(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // The window must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Clicks the item of the popup menu that is showing. */
    public static void clickPopup(int itemId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu's list may sit under android.R.id.list or be the popup's whole content, so both
        // are tried.
        ListView items = (ListView) popup.getContentView().findViewById(android.R.id.list);
        if (items == null) {
            items = (ListView) popup.getContentView();
        }
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, 0);
                // Idles the main looper, so the click's effects have run before the method
                // returns.
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no such popup item");
    }

    /**
     * Waits until every download's notification shows its end, so that no download goes on into
     * the next test (FileDownloader's service outlives a test).
     */
    public static void waitForDownloads() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> {
            // With no notifications, the check is true at once. A notification without text reads
            // as "null" through String.valueOf, so it counts as still running.
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                String text = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
                if (!text.startsWith("Đã tải xong") && !text.equals("Không thể tải truyện này")
                        && !text.startsWith("Kết nối thất bại")) {
                    return false;
                }
            }
            return true;
        });
    }
}
