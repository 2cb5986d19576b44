/*
 * Runs the DNS pre-fetch task on a worker thread and expects it to end with a null result within
 * 120 seconds, even where hosts do not resolve.
 */
package cn.jiguang.verifysdk.dns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DnsPreFetcherTest {
    @Test
    public void completesWhereHostsDoNotResolve() throws Exception {
        FutureTask<Void> task = new DnsPreFetcher().createPreFetchTask();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        // A task still running after 120 seconds throws TimeoutException, and a task that throws
        // surfaces as ExecutionException; either fails the test.
        assertNull(task.get(120, TimeUnit.SECONDS));
        executor.shutdown();
    }
}
