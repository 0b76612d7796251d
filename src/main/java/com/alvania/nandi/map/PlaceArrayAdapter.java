/*
 * Supplies place suggestions as the user types. The Filter's performFiltering runs off the main
 * thread and calls getPredictions, which blocks on the Places query and copies each prediction
 * into a PlaceAutocomplete. publishResults then replaces mResultList on the main thread and
 * notifies the view. getCount and getItem read only mResultList, so nothing shows until a filter
 * pass has published results, and setGoogleApiClient must first have been given a connected
 * client.
 */
package com.alvania.nandi.map;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Address suggestions for an AutoCompleteTextView. Its filter asks Places for predictions of the
 * typed text while a connected client is set, and shows none otherwise.
 */
public class PlaceArrayAdapter extends ArrayAdapter<PlaceArrayAdapter.PlaceAutocomplete>
        implements Filterable {
    private static final String TAG = "PlaceArrayAdapter";
    private GoogleApiClient mGoogleApiClient;
    private AutocompleteFilter mPlaceFilter;
    private LatLngBounds mBounds;
    /**
     * Swapped as a whole by publishResults rather than edited in place; it starts empty, so
     * getCount is 0 before the first query.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<PlaceAutocomplete>();

    public PlaceArrayAdapter(Context context, int resource, LatLngBounds bounds,
                             AutocompleteFilter filter) {
        super(context, resource);
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    /**
     * null (or a client that is not connected) stops the suggestions.
     */
    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
    }

    @Override
    public int getCount() {
        // Counts mResultList, not ArrayAdapter's own storage, so items added through add() would
        // not be shown.
        return mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    /**
     * Blocks up to 60 seconds; the filter calls it on its worker thread. Returns null when there is
     * no connected client or the query fails.
     */
    private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Log.i(TAG, "Executing autocomplete query for: " + constraint);
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient,
                            constraint.toString(), mBounds, mPlaceFilter);
            // await gives the result or, after 60 seconds, a buffer whose status is not success,
            // which takes the error branch below.
            AutocompletePredictionBuffer autocompletePredictions = results
                    .await(60, TimeUnit.SECONDS);
            if (!autocompletePredictions.getStatus().isSuccess()) {
                Log.e(TAG, "Error getting place predictions: "
                        + autocompletePredictions.getStatus().toString());
                // Released before the early return, so the buffer is freed on failure as well as
                // on success.
                autocompletePredictions.release();
                return null;
            }

            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            ArrayList<PlaceAutocomplete> resultList = new ArrayList<PlaceAutocomplete>();
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                // getFullText(null) returns the text with no style spans; the place id travels
                // with that text in each item.
                resultList.add(new PlaceAutocomplete(prediction.getPlaceId(),
                        prediction.getFullText(null)));
            }
            // Buffer release
            autocompletePredictions.release();
            return resultList;
        }
        Log.e(TAG, "Google API client is not connected.");
        return null;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint, as when the text is cleared, leaves count 0, which
                // publishResults treats as no results.
                if (constraint != null) {
                    ArrayList<PlaceAutocomplete> predictions = getPredictions(constraint);
                    // A null from getPredictions (no connected client or a failed query) likewise
                    // leaves count 0.
                    if (predictions != null) {
                        results.values = predictions;
                        results.count = predictions.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; only a non-empty result takes the place of the old
                // list.
                if (results != null && results.count > 0) {
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                } else {
                    // Zero results empty the list and invalidate the data set, so the old
                    // suggestions are not kept.
                    mResultList = new ArrayList<PlaceAutocomplete>();
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    /**
     * One suggestion: the place id plus its full description text.
     */
    public static class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            // This text is what ArrayAdapter shows as the row and what AutoCompleteTextView writes
            // into the field when the row is picked.
            return description.toString();
        }
    }
}
