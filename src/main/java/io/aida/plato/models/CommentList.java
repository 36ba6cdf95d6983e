/*
 * Builds one Comment per element of a JSON array, in array order.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import java.util.ArrayList;

public class CommentList extends ArrayList<Comment> {
    public CommentList(JSONArray comments) {
        for (int i = 0; i < comments.length(); i++) {
            add(new Comment(comments.optJSONObject(i)));
        }
    }
}
