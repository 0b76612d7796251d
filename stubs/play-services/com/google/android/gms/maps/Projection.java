// Stand-in for the Play services maps client: turns points on the map view into places on the
// earth, by Web Mercator at the camera's zoom (256 dp across the world at zoom 0), with the
// camera target at the view's centre.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final View view;

    Projection(CameraPosition camera, View view) {
        this.camera = camera;
        this.view = view;
    }

    /**
     * @param point pixels from the map view's top left corner
     */
    public LatLng fromScreenLocation(Point point) {
        return fromScreenLocation(point.x, point.y);
    }

    LatLng fromScreenLocation(float x, float y) {
        double worldSize = 256 * view.getResources().getDisplayMetrics().density
                * Math.pow(2, camera.zoom);
        double targetX = (camera.target.longitude + 180) / 360 * worldSize;
        double sinLatitude = Math.sin(Math.toRadians(camera.target.latitude));
        double targetY = (0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI))
                * worldSize;
        double pointX = targetX + x - view.getWidth() / 2.0;
        double pointY = targetY + y - view.getHeight() / 2.0;
        double longitude = ((pointX / worldSize * 360) % 360 + 360) % 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * pointY / worldSize))));
        return new LatLng(latitude, longitude);
    }
}
