/*
 * Runs a Callable as a FutureTask and, once it finishes, passes its result to a response callback
 * or its failure to an error callback.
 */
package uk.co.obvotro.libraries.asyncthreader;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class Request<T> extends FutureTask<T> {
    private final Response<T> response;
    private final Error error;
    public Request(Callable<T> callable, Response<T> response,
                   Error error) {
        super(callable);
        this.response = response;
        this.error = error;
    }

    @Override
    protected void done() {
            try {
                // done() runs only after the task completes, so get() returns at once or throws.
                response.onResponse(this.get());
            } catch (InterruptedException | CancellationException ie) {
                error.onError(ie);
            } catch (ExecutionException ee) {
                // Passes on the exception the callable itself threw, not the wrapper.
                error.onError(ee.getCause());
            }
    }
}
