/*
 * Stand-in for Google Play services' PlacePicker (play-services-places is served by no registry):
 * only what the app calls. The picker itself is the host's screen: build() gives the intent that
 * the host answers, and getPlace() reads the picked place back from the host's result intent,
 * which carries it as the extras "name", "latitude" and "longitude".
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static Place getPlace(Context context, Intent data) {
        final String name = data.getStringExtra("name");
        final LatLng latLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(PlacePicker.class.getName());
        }
    }
}
