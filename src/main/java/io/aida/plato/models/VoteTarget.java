/*
 * Declares only getId, with the same signature Model already provides.
 */
package io.aida.plato.models;

public interface VoteTarget {
    String getId();
}
