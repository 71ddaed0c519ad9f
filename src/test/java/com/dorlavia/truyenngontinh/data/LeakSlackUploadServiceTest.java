/*
 * Checks that the leak listener service logs a found leak's class and heap-dump path, and logs
 * nothing for a clean or excluded result. deliver builds a temporary heap dump and lets
 * LeakCanary's AbstractAnalysisResultService start the listener. It then takes the recorded start
 * intent from the shadow application and runs it through a Robolectric-built IntentService. log
 * reads the newest message for a tag from ShadowLog.
 */
package com.dorlavia.truyenngontinh.data;

import android.app.Application;
import android.content.Intent;

import com.squareup.leakcanary.AbstractAnalysisResultService;
import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.ExcludedRefs;
import com.squareup.leakcanary.HeapDump;
import com.squareup.leakcanary.LeakTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LeakCanary hands each analysis to the app's listener service, which logs found leaks.
 */
@RunWith(RobolectricTestRunner.class)
public class LeakSlackUploadServiceTest {

    @Test
    public void foundLeakIsLogged() throws Exception {
        // The first argument false makes this a leak that is not excluded, so its class name must
        // reach the leakinfo log.
        File dump = deliver(AnalysisResult.leakDetected(false, "com.example.Leaky", trace(), 1024, 5));
        assertTrue(log("leakinfo").contains("com.example.Leaky"));
        // DisplayLeakService renames the dump beside the original before handing it on.
        File logged = new File(log("heapdump"));
        assertEquals(dump.getParentFile(), logged.getParentFile());
        // The path logged under heapdump must name a file that exists once the service has
        // finished.
        assertTrue(logged.exists());
    }

    @Test
    public void noLeakAndExcludedLeakAreNotLogged() throws Exception {
        deliver(AnalysisResult.noLeak(5));
        // Passing true marks the leak as excluded; together with the no-leak result it must leave
        // both tags empty.
        deliver(AnalysisResult.leakDetected(true, "com.example.Excluded", trace(), 1024, 5));
        assertTrue(ShadowLog.getLogsForTag("leakinfo").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("heapdump").isEmpty());
    }

    /** Sends the result the way LeakCanary's analyzer does, to the listener the app installed. */
    private File deliver(AnalysisResult result) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dump = File.createTempFile("leak", ".hprof");
        HeapDump heapDump = new HeapDump(dump, "key", "ref", ExcludedRefs.builder().build(), 1, 1, 1);
        // Under Robolectric this only records the service start; nothing runs until the next two
        // lines.
        AbstractAnalysisResultService.sendResultToListener(app, LeakSlackUploadService.class.getName(), heapDump, result);
        Intent sent = shadowOf(app).getNextStartedService();
        // handleIntent runs the service's work on the test thread, so the logs are in place when
        // deliver returns.
        Robolectric.buildIntentService(LeakSlackUploadService.class, sent).create().handleIntent();
        return dump;
    }

    private static String log(String tag) {
        // Each test's Application plants a tree in the one JVM, so a line may be logged more than once.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        // Fails with a clear assertion when nothing was logged, instead of an index error on the
        // next line.
        assertFalse(items.isEmpty());
        return items.get(items.size() - 1).msg;
    }

    private static LeakTrace trace() throws Exception {
        Constructor<LeakTrace> constructor = LeakTrace.class.getDeclaredConstructor(List.class);
        // setAccessible lets the test reach this constructor even when it is not public; an empty
        // element list is enough for a trace.
        constructor.setAccessible(true);
        return constructor.newInstance(Collections.emptyList());
    }
}
