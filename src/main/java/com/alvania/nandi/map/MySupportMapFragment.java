/*
 * Wraps the map view built by SupportMapFragment in a MapWrapperLayout so drag listeners can be
 * attached; getView returns the inner map view, not the wrapper.
 */
package com.alvania.nandi.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public class MySupportMapFragment   extends SupportMapFragment
{

    public MapWrapperLayout mMapWrapperLayout;
    public View mOriginalContentView;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        // On failure the error is printed and the wrapper stays null on first creation;
        // setOnDragListener needs onCreateView to have succeeded.
        try {
            mOriginalContentView = super.onCreateView(inflater, parent, savedInstanceState);
            mMapWrapperLayout = new MapWrapperLayout(getActivity());
            mMapWrapperLayout.addView(mOriginalContentView);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mMapWrapperLayout;
    }

    @Override
    public View getView() {
       return mOriginalContentView;
    }

    public void setOnDragListener(MapWrapperLayout.OnDragListener onDragListener) {
        mMapWrapperLayout.setOnDragListener(onDragListener);
    }
}
