/*
 * Event holding two strings, type and data; CommentsFragment reloads on it whatever they hold.
 */
package io.aida.plato.activities.posts;

/**
 * Posted after something of the given type changed on the server; data is what the server
 * answered.
 */
public class PostChangedEvent {
    public final String data;
    public final String type;

    public PostChangedEvent(String data, String type) {
        this.data = data;
        this.type = type;
    }
}
