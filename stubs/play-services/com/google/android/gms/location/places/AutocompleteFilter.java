// Stand-in for the Places client: narrows autocomplete answers by place type. The stand-in's
// places have no types, so a filter changes nothing.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
