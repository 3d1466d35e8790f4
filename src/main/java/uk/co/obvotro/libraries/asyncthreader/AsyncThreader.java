/*
 * Runs tasks on one fixed-size thread pool, sized by the Builder or else to processor count plus
 * one. Callables are wrapped in a Request whose callbacks settle the returned CompletableFuture,
 * and shutdown stops new submissions.
 */
package uk.co.obvotro.libraries.asyncthreader;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncThreader {

    private ExecutorService executorService;

    public static class Builder {

        private int threadPoolSize;

        public Builder setThreadPoolSize(int size) {
            this.threadPoolSize = size;
            return this;
        }

        public AsyncThreader build() {
            // Sizes of zero or less, including the unset default, fall back to the no-argument
            // constructor, giving 9 threads on 8 processors.
            if (threadPoolSize > 0) {
                return new AsyncThreader(threadPoolSize);
            } else {
                return new AsyncThreader();
            }
        }

    }

    public AsyncThreader() {
        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    }

    private AsyncThreader(int threadPoolSize) {
        executorService = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void execute(Request<T> request) {
        executorService.submit(request);
    }

    public <T> CompletableFuture<T> execute(Callable<T> callable) {
        var future = new CompletableFuture<T>();
        // The future's complete and completeExceptionally methods are handed to the Request as its
        // callbacks.
        Request<T> request = new Request<>(
                callable,
                future::complete,
                future::completeExceptionally
        );
        executorService.submit(request);
        return future;
    }

    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    public void shutdown() {
        executorService.shutdown();
    }

}
