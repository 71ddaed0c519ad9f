package com.dorlavia.truyenngontinh.data;

import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.DisplayLeakService;
import com.squareup.leakcanary.HeapDump;

import timber.log.Timber;

/*
  Logs leak info and heap dump path for leaks that were found and not excluded.
 */
public class LeakSlackUploadService extends DisplayLeakService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void afterDefaultHandling(HeapDump heapDump, AnalysisResult result, String leakInfo) {
        // Without a leak, or for an excluded one, this returns before the default handling and the
        // logging, so neither runs.
        if (!result.leakFound || result.excludedLeak) {
            return;
        }
        super.afterDefaultHandling(heapDump, result, leakInfo);

        // Log leak info
        Timber.tag("leakinfo").d(leakInfo);
        Timber.tag("heapdump").d(heapDump.heapDumpFile.toString());


    }

}
