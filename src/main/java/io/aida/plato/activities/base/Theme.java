/*
 * Turns the level's "colors" JSON into Android colour ints and paints views with them. The colours
 * object is taken once in the constructor, so a Theme keeps the colours of the config cached when
 * it was made. Each lookup pairs a key with a fallback hex string, and each style method uses
 * fixed keys, e.g. styleButtons takes "primary" for the background and "button_text" for the
 * label.
 */
package io.aida.plato.activities.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.aida.plato.AppConstants;
import io.aida.plato.AppLevel;
import io.aida.plato.models.AppConfig;

import org.json.JSONObject;

import java.util.List;

/**
 * Colours from the level's config ("colors"), with plain defaults before a config is cached.
 */
public class Theme {
    private final JSONObject colors;

    /**
     * The root level's theme.
     */
    public Theme(Context context) {
        this(context, AppConstants.ROOT_LEVEL);
    }

    public Theme(Context context, AppLevel level) {
        AppConfig config = level.getConfigLoader(context).getConfig();
        colors = config == null ? new JSONObject() : config.getColors();
    }

    public int parseColor(String color) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names, and throws
        // IllegalArgumentException for anything else, so an unreadable config value fails here.
        return Color.parseColor(color);
    }

    private int color(String key, String defaultColor) {
        // The fallback is used when the key is missing from the colours object.
        return parseColor(colors.optString(key, defaultColor));
    }

    public int getPrimaryColor() {
        return color("primary", "#3F51B5");
    }

    public int getStatusBarColor() {
        return color("status_bar", "#303F9F");
    }

    public int getIconColor() {
        return color("icon", "#616161");
    }

    public int getSeparatorColor() {
        return color("separator", "#E0E0E0");
    }

    public ThemeColor getBodyTextColor() {
        // Wrapped so callers can also get it as a hex string.
        return new ThemeColor(color("text", "#212121"));
    }

    public void styleBackground(View view) {
        view.setBackgroundColor(color("background", "#FFFFFF"));
    }

    public void styleTexts(List<? extends TextView> texts) {
        for (TextView text : texts) {
            // Every text gets the same "text" colour, looked up again for each view.
            text.setTextColor(color("text", "#212121"));
        }
    }

    public void styleScreen(View container, List<? extends TextView> texts) {
        styleBackground(container);
        styleTexts(texts);
    }

    public void styleCard(View card, List<? extends TextView> texts) {
        card.setBackgroundColor(color("card", "#FAFAFA"));
        styleTexts(texts);
    }

    public void styleButtons(List<? extends Button> buttons) {
        for (Button button : buttons) {
            button.setBackgroundColor(getPrimaryColor());
            button.setTextColor(color("button_text", "#FFFFFF"));
        }
    }
}
