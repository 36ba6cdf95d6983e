/*
 * A load callback that carries caller options from the request through to the result.
 */
package io.aida.plato.data;

/**
 * Receives a list cache's items. The options are the caller's and are passed on unchanged to the
 * callbacks made from this one.
 */
public abstract class LoadCallback<T> {
    private final Object options;

    public LoadCallback(Object options) {
        this.options = options;
    }

    public Object getOptions() {
        return options;
    }

    public abstract void onLoaded(boolean success, T items);
}
