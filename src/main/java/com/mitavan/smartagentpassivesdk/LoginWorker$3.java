/*
 * Holds the full generic type ArrayList of Event for Gson's fromJson.
 */
package com.mitavan.smartagentpassivesdk;

import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.Event;

import java.util.ArrayList;

class LoginWorker$3 extends TypeToken<ArrayList<Event>> { }
