// Stand-in for the Places client: one autocomplete suggestion for the typed text.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public class AutocompletePrediction {

    private final Place place;
    private final String query;

    AutocompletePrediction(Place place, String query) {
        this.place = place;
        this.query = query;
    }

    public String getPlaceId() {
        return place.id;
    }

    /**
     * "name, address", with the typed text marked in matchStyle where it occurs first (a null
     * style marks nothing).
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        String fullText = place.name + ", " + place.address;
        SpannableString text = new SpannableString(fullText);
        int start = fullText.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (matchStyle != null && start >= 0) {
            text.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
