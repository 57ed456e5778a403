/* Stand-in for the Google Places SDK widget (a sign-in-bound service, not rebuilt): only the members that EAF calls; answers come from android.location.Geocoder. */
package com.google.android.libraries.places.api.model;

import java.util.List;

public class AddressComponents {
    private final List<AddressComponent> components;

    public AddressComponents(List<AddressComponent> components) {
        this.components = components;
    }

    public List<AddressComponent> asList() {
        return components;
    }
}
