/*
 * Subclasses choose the file through constructor keys and rebuild values through create. read and
 * write use one fixed key, while save, find and delete key each record by getId, and all of them
 * store JSON text. Writes use apply, so later reads of the same preferences see them at once.
 */
package io.aida.plato.storage.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.aida.plato.models.Model;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * JSON kept in SharedPreferences, in a file named by the keys the constructor is given. It holds
 * either one value (read, write) or records found by their id (find, save, delete).
 */
public abstract class ObjectStorage<T> {
    private static final String VALUE = "value";
    private final SharedPreferences preferences;

    public ObjectStorage(Context context, String... keys) {
        // Keys join with underscores: ("timeline", "L", "root") opens the file timeline_L_root.
        preferences = context.getSharedPreferences(TextUtils.join("_", keys), Context.MODE_PRIVATE);
    }

    /**
     * Builds the stored object from its JSON: a JSONObject or a JSONArray, or null for a value that
     * was never written.
     */
    protected abstract T create(Object json);

    public T read() {
        // Unlike find, create always runs here, and gets null when nothing or unparsable text is
        // stored.
        return create(parse(preferences.getString(VALUE, null)));
    }

    public void write(Object value) {
        preferences.edit().putString(VALUE, value.toString()).apply();
    }

    /**
     * Null when no record has this id.
     */
    public T find(String id) {
        Object json = parse(preferences.getString(id, null));
        return json == null ? null : create(json);
    }

    public void save(Model record) {
        preferences.edit().putString(record.getId(), record.toString()).apply();
    }

    public void delete(Model record) {
        preferences.edit().remove(record.getId()).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    private static Object parse(String json) {
        try {
            // nextValue also accepts bare strings and numbers, which reach create as they are.
            return json == null ? null : new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            return null;
        }
    }
}
