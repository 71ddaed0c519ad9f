package com.dorlavia.truyenngontinh;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: the story site stand-in, the manifest's provider and the
 * downloader's service binding, launching activities and following the ones the app starts.
 */
public final class Host {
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
            sitePort = site.start(0);
        }
        SiteServer.useAsProxy(sitePort);
    }

    /** What Android does when the app's process starts, beside creating the Application. */
    public static void startProcess() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        if (downloadService == null) {
            downloadService = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        }
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                downloadService.onBind(bind));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the activity that the given one started last, or null when it started none. */
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : launch(next);
    }

    /**
     * Runs the main looper until the condition holds, while background work goes on; its clock
     * moves on with the time waited, so messages posted with a delay (FileDownloader's) come due.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void savePng(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
