package org.fenberex.dialmyapp.util;

import android.content.Context;
import android.location.Address;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Second address lookup when the platform Geocoder fails. Stand-in: there is no geocoding key, so
 * the lookup fails and the caller shows its "not resolved" text.
 */
public class GoogleAddressResolver {
    public static List<Address> getFromLocationHttp(double latitude, double longitude, Locale locale, Context context) throws IOException {
        throw new IOException("no geocoding service");
    }
}
