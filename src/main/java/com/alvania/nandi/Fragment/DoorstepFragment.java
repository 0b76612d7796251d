/*
 * Launches the map search screen when this fragment becomes visible to the user, at most once per
 * visible spell: a flag blocks repeat launches and is cleared when the fragment pauses.
 */
package com.alvania.nandi.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alvania.nandi.MapSearchBarActivity;

public class DoorstepFragment extends Fragment {

    /**
     * Cleared in onPause, so coming back to this page opens the map again.
     */
    boolean _isMapOpened = false;

    public DoorstepFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !_isMapOpened){

            Intent i=new Intent(getActivity(), MapSearchBarActivity.class);
            startActivity(i);
            _isMapOpened = true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        _isMapOpened = false;
    }

}
