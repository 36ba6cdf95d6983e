/*
 * Reads a profile menu group's name and its field entries from its JSON.
 */
package io.aida.plato.models;

import org.json.JSONObject;

import java.util.List;

/**
 * A group of the profile menu: its name and its entries, each with a name and a data_type.
 */
public class ListItem extends Model {
    public ListItem(JSONObject json) {
        super(json);
    }

    public String getName() {
        return getString("name");
    }

    /**
     * Entries stay raw JSONObjects; a missing array gives an empty list.
     */
    public List<JSONObject> getFields() {
        return getList("additional_user_fields");
    }
}
