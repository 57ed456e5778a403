/* Stand-in for the Google Places SDK widget (a sign-in-bound service, not rebuilt): only the members that EAF calls; answers come from android.location.Geocoder. */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/** Builds the intent of the autocomplete activity and reads the place or status it answers. */
public final class Autocomplete {
    static final String EXTRA_COUNTRIES = "countries", EXTRA_ADDRESS = "address", EXTRA_LAT = "lat",
            EXTRA_LNG = "lng", EXTRA_NAMES = "componentNames", EXTRA_TYPES = "componentTypes", EXTRA_STATUS = "status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        List<AddressComponent> components = new ArrayList<AddressComponent>();
        ArrayList<String> names = intent.getStringArrayListExtra(EXTRA_NAMES);
        ArrayList<String> types = intent.getStringArrayListExtra(EXTRA_TYPES);
        for (int i = 0; i < names.size(); i++)
            components.add(new AddressComponent(names.get(i), types.get(i)));
        return new Place(intent.getStringExtra(EXTRA_ADDRESS),
                new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)),
                new AddressComponents(components));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static class IntentBuilder {
        private final ArrayList<String> countries = new ArrayList<String>();

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        /** Only places in these countries (ISO codes) are answered. */
        public IntentBuilder setCountries(List<String> countries) {
            this.countries.addAll(countries);
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class).putStringArrayListExtra(EXTRA_COUNTRIES, countries);
        }
    }
}
