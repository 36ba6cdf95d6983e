/*
 * A no-argument callback the utilities call once their condition is decided.
 */
package io.aida.plato.utils;

public interface Listener {
    void onDone();
}
