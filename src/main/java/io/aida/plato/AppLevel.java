/*
 * Identifies a level by its id string and carries it between screens in Intents and Bundles as a
 * Parcelable that writes only that id. Equality and hash go by id alone, so a level read back from
 * a Parcel matches map keys and preference entries made with the level that was written. It also
 * makes a ConfigLoader for itself and builds server URLs from the base URL resource.
 */
package io.aida.plato;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import io.aida.plato.data.ConfigLoader;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;
import io.aida.plato.utils.StringUtils;

/**
 * One level of the app, the root or one inside it, named by its id. Two levels with the same id
 * are the same level, wherever they were unparcelled.
 */
public class AppLevel implements Parcelable {
    private final String id;

    public AppLevel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public ConfigLoader getConfigLoader(Context context) {
        return new ConfigLoader(context, this);
    }

    /**
     * The base URL setting, then the id as a path segment unless it is empty, then the path.
     */
    public String getApiUrl(String id, String path) {
        // Read from resources through App.get() on every call.
        String base = App.get().getString(R.string.api_base_url);
        // Example: base B, id "42" and path "/posts" give B/42/posts, while an empty id gives
        // B/posts; no slash is added before path, so path must start with one.
        return StringUtils.isNotEmpty(id) ? base + "/" + id + path : base + path;
    }

    @Override
    public boolean equals(Object other) {
        // Calls equals on this side's id, so the id here must not be null.
        return other instanceof AppLevel && id.equals(((AppLevel) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final Creator<AppLevel> CREATOR = new Creator<AppLevel>() {
        @Override
        public AppLevel createFromParcel(Parcel source) {
            // Reads the single string that writeToParcel writes; the two must stay in step.
            return new AppLevel(source.readString());
        }

        @Override
        public AppLevel[] newArray(int size) {
            return new AppLevel[size];
        }
    };
}
