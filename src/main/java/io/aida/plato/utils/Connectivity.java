/*
 * Gates work on network state: the listener runs only when the active network is connected, and
 * runOrPrompt otherwise shows an offline toast instead.
 */
package io.aida.plato.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.aida.plato.AppLevel;
import io.aida.plato.activities.base.LabelProvider;

public class Connectivity {
    /**
     * Runs the listener only while a network is connected.
     */
    public static void runIfAvailable(Context context, AppLevel level, Listener listener) {
        if (isAvailable(context)) {
            listener.onDone();
        }
    }

    /**
     * Runs the listener while a network is connected; otherwise tells the user there is none.
     */
    public static void runOrPrompt(Context context, AppLevel level, Listener listener) {
        if (isAvailable(context)) {
            listener.onDone();
        } else {
            // The message is looked up through a LabelProvider for this level under
            // connectivity.message.offline.
            Toaster.show(context, new LabelProvider(context, level).getLabel("connectivity.message.offline"));
        }
    }

    private static boolean isAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as offline just like a disconnected one.
        return network != null && network.isConnected();
    }
}
