/*
 * A set of deleted post ids, built from a JSON array.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import java.util.HashSet;

public class DeletedPostIds extends HashSet<String> {
    /**
     * A null array gives an empty set.
     */
    public DeletedPostIds(JSONArray ids) {
        // Duplicate ids collapse into one entry.
        for (int i = 0; ids != null && i < ids.length(); i++) {
            add(ids.optString(i));
        }
    }
}
