/*
 * Gson type token describing ArrayList of Event for decoding event JSON.
 */
package com.mitavan.smartagentpassivesdk;

import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.Event;

import java.util.ArrayList;

class LoginWorker$2 extends TypeToken<ArrayList<Event>> {
}
