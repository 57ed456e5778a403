/* Stand-in for the Google Places SDK widget (a sign-in-bound service, not rebuilt): only the members that EAF calls; answers come from android.location.Geocoder. */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A place that the autocomplete answered: its address, position and address parts. */
public class Place {
    public enum Field { ADDRESS, ADDRESS_COMPONENTS, LAT_LNG, NAME }

    private final String address;
    private final LatLng latLng;
    private final AddressComponents components;

    public Place(String address, LatLng latLng, AddressComponents components) {
        this.address = address;
        this.latLng = latLng;
        this.components = components;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return components;
    }
}
