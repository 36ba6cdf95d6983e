/*
 * Starts Ion requests for the rest of the app; callers chain the URL and options onto the returned
 * builder.
 */
package io.aida.plato.util;

import android.content.Context;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

import io.aida.plato.AppLevel;
import io.aida.plato.models.Source;

public class RequestFactory {
    /**
     * A new Ion request. The caller names the level and the user it acts for; the user, where the
     * server needs it, goes in the request's own parameters.
     */
    public static LoadBuilder<Builders.Any.B> newRequest(Context context, AppLevel level, Source source) {
        // Each call returns a new builder from Ion.with for the given context.
        return Ion.with(context);
    }
}
