// Stand-in for the Play services client library: the answer of a service call. The stand-in
// services answer at once, so the result is already here when this is handed out.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * The answer is already known, so the callback runs at once on the calling thread.
     */
    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }

    /**
     * Never waits: the answer is already known.
     */
    public R await(long time, TimeUnit unit) {
        return result;
    }
}
