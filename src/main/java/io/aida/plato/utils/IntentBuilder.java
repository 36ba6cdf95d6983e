/*
 * Chains Parcelable extras onto an existing Intent and hands the same Intent back.
 */
package io.aida.plato.utils;

import android.content.Intent;
import android.os.Parcelable;

/**
 * Writes extras into the Intent it was given, so that Intent carries them too.
 */
public class IntentBuilder {
    private final Intent intent;

    public IntentBuilder(Intent intent) {
        this.intent = intent;
    }

    public IntentBuilder put(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    public Intent build() {
        // Returns the wrapped instance, not a copy, so later put calls still change it.
        return intent;
    }
}
