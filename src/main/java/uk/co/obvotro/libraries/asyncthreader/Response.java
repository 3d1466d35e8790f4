/*
 * Single-method callback that receives one value of type T and can be given as a lambda.
 */
package uk.co.obvotro.libraries.asyncthreader;

@FunctionalInterface
public interface Response<T> {

    void onResponse(T response);

}
