/*
 * Robolectric test of a cold start, with native graphics so the saved screens are real bitmaps. It
 * starts the local site and the process-level pieces, launches the package's launcher intent, and
 * advances the main looper. It then follows whatever the splash started and waits for the first
 * list's rows before checking them.
 */
package com.dorlavia.truyenngontinh;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlavia.truyenngontinh.ui.activity.main.MainActivity;
import com.dorlavia.truyenngontinh.ui.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: the launcher activity leads to the main screen with the story tabs, and the first
 * list shows the bundled stories. Each screen reached is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherLeadsToStoryTabs() throws Exception {
        // Both run before the launch: the site so network reads have somewhere to go, and the
        // process pieces so the downloader's service binding exists.
        Host.startSite();
        Host.startProcess();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Host.launch(launcher);
        Host.savePng(splash, "1-splash");
        // Advances the main looper's clock by two seconds, so messages the splash posted with up
        // to that delay run before follow reads what it started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Host.follow(splash);
        // Rows appear only after the list's data arrives; waitFor keeps the looper running
        // meanwhile.
        Host.waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() > 0);
        Host.savePng(main, "2-main");

        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Twelve adapter items are checked, not the laid-out children, which may be fewer.
        assertEquals(12, list.getAdapter().getItemCount());
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_name);
        assertTrue(name.getText().length() > 0);
    }
}
