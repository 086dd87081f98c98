/*
 * Gson type token for decoding a JSON array into an ArrayList of Event.
 */
package com.mitavan.smartagentpassivesdk;

import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.Event;

import java.util.ArrayList;

class EventListToken extends TypeToken<ArrayList<Event>>{}
