/*
 * Gson type token for turning event JSON arrays into ArrayList of Event.
 */
package com.mitavan.smartagentpassivesdk;

import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.Event;

import java.util.ArrayList;

class LoginWorker$4 extends TypeToken<ArrayList<Event>> { }
