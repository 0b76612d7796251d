// Stand-in for the Play services maps client: the map shown in a SupportMapFragment. The map is a
// renderer that is not here; the stand-in keeps the camera and the settings it is given.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsEnabled;
    private boolean myLocationEnabled;

    GoogleMap(View view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Nothing is drawn, so the camera is where the update puts it at once.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
    }

    public Projection getProjection() {
        return new Projection(camera, view);
    }

    /**
     * Moves the camera target by the given pixels, as a drag on the map does.
     */
    void scrollBy(float dx, float dy) {
        LatLng target = getProjection().fromScreenLocation(view.getWidth() / 2f + dx,
                view.getHeight() / 2f + dy);
        camera = new CameraPosition(target, camera.zoom);
    }
}
