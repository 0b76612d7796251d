// Stand-in for the Places client: the place search of a server that cannot be reached here. The
// stand-in holds a short list of well-known places in Indian cities with their approximate
// coordinates and answers from it.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GeoDataApi {

    private static final int NOT_FOUND = 9011;

    private static final List<Place> PLACES = Arrays.asList(
            new Place("connaught-place", "Connaught Place", "New Delhi, Delhi 110001, India",
                    new LatLng(28.6315, 77.2167)),
            new Place("india-gate", "India Gate", "Rajpath, New Delhi, Delhi 110001, India",
                    new LatLng(28.6129, 77.2295)),
            new Place("qutub-minar", "Qutub Minar", "Mehrauli, New Delhi, Delhi 110030, India",
                    new LatLng(28.5245, 77.1855)),
            new Place("red-fort", "Red Fort", "Chandni Chowk, New Delhi, Delhi 110006, India",
                    new LatLng(28.6562, 77.2410)),
            new Place("laxmi-nagar", "Laxmi Nagar", "East Delhi, Delhi 110092, India",
                    new LatLng(28.6304, 77.2777)),
            new Place("gateway-of-india", "Gateway of India", "Apollo Bandar, Colaba, Mumbai, Maharashtra 400001, India",
                    new LatLng(18.9220, 72.8347)),
            new Place("marine-drive", "Marine Drive", "Mumbai, Maharashtra 400020, India",
                    new LatLng(18.9430, 72.8238)),
            new Place("mg-road", "MG Road", "Bangalore, Karnataka 560001, India",
                    new LatLng(12.9756, 77.6066)),
            new Place("indiranagar", "Indiranagar", "Bangalore, Karnataka 560038, India",
                    new LatLng(12.9784, 77.6408)),
            new Place("charminar", "Charminar", "Hyderabad, Telangana 500002, India",
                    new LatLng(17.3616, 78.4747)),
            new Place("marina-beach", "Marina Beach", "Chennai, Tamil Nadu 600005, India",
                    new LatLng(13.0500, 80.2824)),
            new Place("victoria-memorial", "Victoria Memorial", "Kolkata, West Bengal 700071, India",
                    new LatLng(22.5448, 88.3426)),
            new Place("hawa-mahal", "Hawa Mahal", "Jaipur, Rajasthan 302002, India",
                    new LatLng(26.9239, 75.8267)),
            new Place("shaniwar-wada", "Shaniwar Wada", "Pune, Maharashtra 411030, India",
                    new LatLng(18.5195, 73.8553)));

    GeoDataApi() {
    }

    /**
     * The held places whose "name, address" contains the query, ignoring case, in list order.
     * Bounds only bias a real search, and the filter's place types do not apply to these places,
     * so neither narrows the answer.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String wanted = query.toLowerCase(Locale.ROOT);
        for (Place place : PLACES) {
            if ((place.name + ", " + place.address).toLowerCase(Locale.ROOT).contains(wanted)) {
                predictions.add(new AutocompletePrediction(place, query));
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(
                new Status(Status.SUCCESS, null), predictions));
    }

    /**
     * The held places with these ids, in the order asked. An unknown id fails the whole answer.
     */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (String placeId : placeIds) {
            Place match = null;
            for (Place place : PLACES) {
                if (place.id.equals(placeId)) {
                    match = place;
                }
            }
            if (match == null) {
                return new PendingResult<>(new PlaceBuffer(
                        new Status(NOT_FOUND, "No place with id " + placeId), new ArrayList<Place>()));
            }
            found.add(match);
        }
        return new PendingResult<>(new PlaceBuffer(new Status(Status.SUCCESS, null), found));
    }
}
