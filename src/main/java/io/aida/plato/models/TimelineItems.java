/*
 * Builds a list of timeline records from JSON, choosing Post or a plain TimelineItem per element,
 * or copies another list.
 */
package io.aida.plato.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class TimelineItems extends ArrayList<TimelineItem> {
    public TimelineItems() {
    }

    public TimelineItems(TimelineItems items) {
        super(items);
    }

    /**
     * Items of type "Post" become Posts. A null array gives an empty list.
     */
    public TimelineItems(JSONArray items) {
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Any other or missing item_type, such as "Header", stays a plain TimelineItem.
            add("Post".equals(item.optString("item_type")) ? new Post(item) : new TimelineItem(item));
        }
    }
}
