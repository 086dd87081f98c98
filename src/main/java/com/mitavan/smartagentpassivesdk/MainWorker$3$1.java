/*
 * Gson type token capturing ArrayList of Event for decoding event JSON.
 */
package com.mitavan.smartagentpassivesdk;

import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.Event;

import java.util.ArrayList;

class MainWorker$3$1 extends TypeToken<ArrayList<Event>> { }
