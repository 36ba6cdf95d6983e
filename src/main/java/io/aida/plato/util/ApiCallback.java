/*
 * Adapts Ion's string response callback into onSuccess and onFailure calls, deciding by the HTTP
 * status class.
 */
package io.aida.plato.util;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import io.aida.plato.AppLevel;

/**
 * Turns Ion's result into success (a 2xx answer, with its body) or failure (no answer: status 0,
 * or any other status, with its body).
 */
public abstract class ApiCallback implements FutureCallback<Response<String>> {
    public ApiCallback(AppLevel level) {
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        // An exception means no response arrived, reported as status 0 with no body.
        if (e != null) {
            onFailure(0, null);
        } else if (response.getHeaders().code() / 100 == 2) {
            onSuccess(response.getResult());
        } else {
            onFailure(response.getHeaders().code(), response.getResult());
        }
    }

    protected abstract void onFailure(int statusCode, String response);

    protected abstract void onSuccess(String json);
}
