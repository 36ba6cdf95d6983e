/*
 * Reports a success flag together with result data, which may be null.
 */
package io.aida.plato.data;

public interface Callback<T> {
    void onResult(boolean success, T data);
}
