/*
 * Wraps a favourite company's JSON.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class FavouriteCompany extends Model {
    public FavouriteCompany(JSONObject json) {
        super(json);
    }
}
