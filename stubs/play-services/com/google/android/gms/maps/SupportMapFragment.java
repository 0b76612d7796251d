// Stand-in for the Play services maps client: the fragment that shows a map. Its view is a plain
// light surface; dragging it moves the camera of its GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        MapSurface surface = new MapSurface(inflater.getContext());
        map = new GoogleMap(surface);
        surface.map = map;
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
        return surface;
    }

    /**
     * The callback runs on the main thread once the map view exists, never inside this call.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap readyMap = map;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(readyMap);
            }
        });
    }

    static class MapSurface extends FrameLayout {

        GoogleMap map;
        private float lastX, lastY;

        MapSurface(Context context) {
            super(context);
            setBackgroundColor(0xFFE8E4D8);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!map.getUiSettings().scrollGesturesEnabled) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // In this stub the camera moves only while the finger moves and stops as soon as
                // it lifts, unlike Google Maps, where a quick drag flings the map on after
                // release.
                map.scrollBy(lastX - event.getX(), lastY - event.getY());
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
