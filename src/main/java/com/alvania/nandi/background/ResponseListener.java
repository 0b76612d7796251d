/*
 * REST result callback keyed by calling method id, plus Volley's error callback.
 */
package com.alvania.nandi.background;

import com.android.volley.Response;

public interface ResponseListener<T> extends Response.ErrorListener {
    void onRestResponse(int callingMethodId, T response, String message);
}
