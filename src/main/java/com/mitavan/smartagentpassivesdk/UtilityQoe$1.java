/*
 * Gson TypeToken capturing ArrayList<ArrayList<LatLon>>, so nested LatLon lists deserialize with
 * their element type.
 */
package com.mitavan.smartagentpassivesdk;

import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.LatLon;

import java.util.ArrayList;

class UtilityQoe$1 extends TypeToken<ArrayList<ArrayList<LatLon>>> {
    public UtilityQoe$1() {
    }
}
