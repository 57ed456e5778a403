/* Stand-in for the Google Places SDK widget (a sign-in-bound service, not rebuilt): only the members that EAF calls; answers come from android.location.Geocoder. */
package com.google.android.libraries.places.api.model;

import java.util.Collections;
import java.util.List;

/** One part of an address, such as its locality, with its type. */
public class AddressComponent {
    private final String name;
    private final String type;

    public AddressComponent(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return Collections.singletonList(type);
    }
}
