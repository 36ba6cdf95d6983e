/*
 * Reads a user's name and avatar, and wraps the nested profile_image, profile_images and standing
 * objects in their model classes; tickets stay raw JSON.
 */
package io.aida.plato.models;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user, as the signed-in user or as the author of a comment.
 */
public class Source extends Model {
    public Source(JSONObject json) {
        super(json);
    }

    public String getName() {
        return getString("name");
    }

    public String getAvatarUrl() {
        return getString("avatar_url");
    }

    /**
     * The image the user chose as badge, or null.
     */
    public ProfileImage getProfileImage() {
        // optJSONObject gives null for a missing or non-object value, which becomes a null result
        // rather than an empty image.
        JSONObject image = json.optJSONObject("profile_image");
        return image == null ? null : new ProfileImage(image);
    }

    public List<ProfileImage> getProfileImages() {
        List<ProfileImage> images = new ArrayList<>();
        // A non-object element arrives as null and still gets a ProfileImage, which the Model
        // constructor turns into an empty record.
        for (JSONObject image : getList("profile_images")) {
            images.add(new ProfileImage(image));
        }
        return images;
    }

    /**
     * Null when the user has no standing.
     */
    public Standing getStanding() {
        JSONObject standing = json.optJSONObject("standing");
        return standing == null ? null : new Standing(standing);
    }

    public List<JSONObject> getTickets() {
        return getList("tickets");
    }
}
