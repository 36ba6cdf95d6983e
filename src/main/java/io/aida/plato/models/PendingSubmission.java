package io.aida.plato.models;

/**
 * Something kept on the device until it is sent.
 */
public interface PendingSubmission {
}
