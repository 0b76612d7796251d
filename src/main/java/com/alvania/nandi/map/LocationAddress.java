/*
 * Looks up one address for a coordinate on a new worker thread and reports back through the given
 * Handler. The Geocoder call runs inside try, any exception is logged, and the finally block
 * builds and sends the reply, so the handler gets a message whether the lookup succeeds, finds
 * nothing or throws.
 */
package com.alvania.nandi.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes a point on a background thread. The handler gets one Message, what = 1, whose
 * "address" holds the address lines joined by ", ", or "No Network Available." when the geocoder
 * fails or finds nothing.
 */
public class LocationAddress {
    private static final String TAG = "LocationAddress";

    public static void getAddressFromLocation(final double latitude, final double longitude,
                                              final Context context, final Handler handler) {
        // Each call starts its own thread with nothing to cancel it; the reply arrives on the
        // thread that owns the handler's Looper.
        Thread thread = new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                // Stays null unless at least one line is joined; finally turns null into the
                // fallback text.
                String result = null;
                try {
                    List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        StringBuilder sb = new StringBuilder();
                        // getMaxAddressLineIndex() is -1 for an address with no lines, so the loop
                        // then adds nothing; lines "12 MG Road" and "Bengaluru" give "12 MG Road,
                        // Bengaluru".
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            if (i > 0) {
                                sb.append(", ");
                            }
                            sb.append(address.getAddressLine(i));
                        }
                        if (sb.length() > 0) {
                            result = sb.toString();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Unable to connect to Geocoder", e);
                } finally {
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("address", result != null ? result : "No Network Available.");
                    message.setData(bundle);
                    message.sendToTarget();
                }
            }
        };
        thread.start();
    }
}
