/*
 * Reads timeline display switches from a feature's options.
 */
package io.aida.plato.activities.timeline;

import io.aida.plato.models.FeatureOptions;

public class TimelineConfig {
    private final FeatureOptions options;

    public TimelineConfig(FeatureOptions options) {
        this.options = options;
    }

    public boolean showsHeader() {
        // Gives false when the options have no show_header key.
        return options.getBoolean("show_header", false);
    }
}
