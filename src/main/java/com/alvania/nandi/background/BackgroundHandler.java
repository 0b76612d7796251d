/*
 * Handler on a caller-supplied Looper that keeps a repeating status-refresh message going. Each
 * refresh message queues the next one, but only while the device is online and the saved
 * isLoggedIn flag is true. Once either check fails the chain stops, and nothing here restarts it,
 * so a new message must be sent from outside.
 */
package com.alvania.nandi.background;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvania.nandi.utils.PrefUtils;
import com.alvania.nandi.utils.Utils;

public class BackgroundHandler extends Handler {
    private static final int MESSAGE_REFRESH_STATUS = 1001;
    private Context appContext;

    public BackgroundHandler(Context appContext, Looper myLooper) {
        super(myLooper);
        this.appContext = appContext;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_REFRESH_STATUS:
                if (Utils.haveNetworkConnection(appContext)) {
                    PrefUtils prefUtils = new PrefUtils(appContext);
                    boolean isLoggedIn = prefUtils.getPrefs().getBoolean("isLoggedIn", false);
                    // Reschedule every 5 minutes while online and logged in
                    if (isLoggedIn) {
                        sendMessageDelayed(Message.obtain(this, MESSAGE_REFRESH_STATUS), 300000);
                    }
                }
                break;
        }
    }
}
