/*
 * Takes a context and a level but keeps no state.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;

public class SettingsStore {
    public SettingsStore(Context context, AppLevel level) {
    }
}
