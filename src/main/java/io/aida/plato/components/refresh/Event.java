package io.aida.plato.components.refresh;

/**
 * A pull-to-refresh by the user.
 */
public class Event {
}
