/* Stand-in for the Google Places SDK widget (a sign-in-bound service, not rebuilt): only the members that EAF calls; answers come from android.location.Geocoder. */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a place and, on Search, answers the first address that the Geocoder finds for it (in
 * the allowed countries, when any are given): RESULT_OK with the place, or RESULT_ERROR.
 */
public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    private EditText mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mQuery = new EditText(this);
        mQuery.setHint("Search");
        layout.addView(mQuery);
        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(v -> new Thread(this::search).start());
        layout.addView(search);
        setContentView(layout);
    }

    /**
     * Unlike the Places SDK widget, which suggests places from the Places service while the user
     * types, this runs a single Geocoder lookup for at most five addresses on a worker thread. It
     * answers with the first address whose country is allowed, giving only its address line,
     * coordinates and the address parts that were found.
     */
    private void search() {
        Intent answer = new Intent();
        try {
            List<String> countries = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_COUNTRIES);
            Address found = null;
            for (Address address : new Geocoder(this, Places.getLocale()).getFromLocationName(mQuery.getText().toString(), 5))
                if (found == null && (countries == null || countries.isEmpty() || countries.contains(address.getCountryCode())))
                    found = address;
            if (found == null)
                throw new IllegalStateException("ZERO_RESULTS");
            ArrayList<String> names = new ArrayList<String>(), types = new ArrayList<String>();
            String[][] parts = { { found.getSubThoroughfare(), "street_number" }, { found.getThoroughfare(), "route" },
                    { found.getLocality(), "locality" }, { found.getAdminArea(), "administrative_area_level_1" },
                    { found.getCountryName(), "country" }, { found.getPostalCode(), "postal_code" } };
            for (String[] part : parts)
                if (part[0] != null) {
                    names.add(part[0]);
                    types.add(part[1]);
                }
            answer.putExtra(Autocomplete.EXTRA_ADDRESS, found.getAddressLine(0))
                    .putExtra(Autocomplete.EXTRA_LAT, found.getLatitude()).putExtra(Autocomplete.EXTRA_LNG, found.getLongitude())
                    .putStringArrayListExtra(Autocomplete.EXTRA_NAMES, names).putStringArrayListExtra(Autocomplete.EXTRA_TYPES, types);
            setResult(RESULT_OK, answer);
        } catch (Exception e) {
            answer.putExtra(Autocomplete.EXTRA_STATUS, new Status(13, e.getMessage()));
            setResult(RESULT_ERROR, answer);
        }
        runOnUiThread(this::finish);
    }
}
