/*
 * Base timeline record; its item_type text decides which class TimelineItems builds.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class TimelineItem extends Model {
    public TimelineItem(JSONObject json) {
        super(json);
    }

    public String getItemType() {
        return getString("item_type");
    }
}
