/* Stand-in for the Google Places SDK widget (a sign-in-bound service, not rebuilt): only the members that EAF calls; answers come from android.location.Geocoder. */
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

public final class Places {
    private static Locale sLocale = Locale.getDefault();

    private Places() {
    }

    /** Keeps the locale that answers are looked up in; the key is not checked here. */
    public static void initialize(Context context, String apiKey, Locale locale) {
        sLocale = locale;
    }

    public static Locale getLocale() {
        return sLocale;
    }
}
