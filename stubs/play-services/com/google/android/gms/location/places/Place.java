/*
 * Stand-in for Google Play services' Place (play-services-places is served by no registry): only
 * what the app calls. The picked place as the place picker hands it back.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getName();

    LatLng getLatLng();
}
