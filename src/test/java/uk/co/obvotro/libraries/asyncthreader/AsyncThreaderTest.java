/*
 * Checks AsyncThreader's builder sizing, its three execute forms (a Request routed to a value or
 * error callback, a value-returning task whose future holds the result or failure, and a runnable)
 * and its shutdown. Every wait is bounded by seconds, so a hang fails the test instead of blocking
 * it.
 */
package uk.co.obvotro.libraries.asyncthreader;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.*;
import org.junit.jupiter.api.Test;

class AsyncThreaderTest {

    /**
     * JUnit makes a new instance per test by default, so each test gets its own pool.
     */
    private final AsyncThreader threader = new AsyncThreader();
    private final IllegalStateException failure = new IllegalStateException("failed");

    @Test
    void builderSizesThePool() throws Exception {
        var single = new AsyncThreader.Builder().setThreadPoolSize(1).build();
        // With one pool thread, both tasks must report the same thread.
        assertSame(single.execute(() -> Thread.currentThread()).get(5, SECONDS),
                single.execute(() -> Thread.currentThread()).get(5, SECONDS));
        var fallback = new AsyncThreader.Builder().setThreadPoolSize(0).build();
        // A size of zero still gives a working pool: the barrier trips only when one task per
        // available processor plus one are waiting together.
        var barrier = new CyclicBarrier(Runtime.getRuntime().availableProcessors() + 1);
        var arrivals = new CompletableFuture<?>[barrier.getParties()];
        for (int i = 0; i < arrivals.length; i++) {
            // Each task blocks until all parties arrive; fewer concurrent threads would make await
            // time out after five seconds.
            arrivals[i] = fallback.execute(() -> barrier.await(5, SECONDS));
        }
        CompletableFuture.allOf(arrivals).get(10, SECONDS);
    }

    @Test
    void requestHandsValueToResponseAndFailureToError() throws Exception {
        var value = new CompletableFuture<Object>();
        threader.execute(new Request<>(() -> 42, value::complete, value::complete));
        assertEquals(42, value.get(5, SECONDS));
        var error = new CompletableFuture<Object>();
        threader.execute(new Request<>(() -> { throw failure; }, error::complete, error::complete));
        assertSame(failure, error.get(5, SECONDS));
        var cancelled = new CompletableFuture<Object>();
        // Cancelling the request directly, without any pool, hands the error callback a
        // CancellationException.
        new Request<>(() -> 42, cancelled::complete, cancelled::complete).cancel(false);
        assertInstanceOf(CancellationException.class, cancelled.get(5, SECONDS));
    }

    @Test
    void callableCompletesFutureWithValueOrFailure() throws Exception {
        assertEquals(42, threader.execute(() -> 42).get(5, SECONDS));
        Future<Object> failed = threader.execute(() -> { throw failure; });
        // The thrown exception arrives as the cause of an ExecutionException.
        assertSame(failure, assertThrows(ExecutionException.class, () -> failed.get(5, SECONDS)).getCause());
    }

    @Test
    void runnableRunsOnPoolThread() throws Exception {
        var ran = new CompletableFuture<Thread>();
        threader.execute(() -> { ran.complete(Thread.currentThread()); });
        assertNotSame(Thread.currentThread(), ran.get(5, SECONDS));
    }

    @Test
    void shutdownFinishesSubmittedWorkAndRejectsLaterWork() throws Exception {
        var release = new CountDownLatch(1);
        // The latch keeps this task pending while shutdown runs, so the final assertion shows
        // shutdown still completes queued work.
        var submitted = threader.execute(() -> release.await(5, SECONDS));
        threader.shutdown();
        assertThrows(RejectedExecutionException.class, () -> threader.execute(() -> 1));
        release.countDown();
        // await returns true only if the latch reached zero before its timeout.
        assertTrue(submitted.get(5, SECONDS));
    }

}
