/*
 * Single-method callback that receives a Throwable and can be given as a lambda.
 */
package uk.co.obvotro.libraries.asyncthreader;

@FunctionalInterface
public interface Error {

    void onError(Throwable throwable);

}
