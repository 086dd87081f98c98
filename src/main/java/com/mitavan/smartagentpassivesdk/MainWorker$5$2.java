/*
 * Gson type token capturing ArrayList of ServerEcq for decoding server-list JSON.
 */
package com.mitavan.smartagentpassivesdk;

import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.ServerEcq;

import java.util.ArrayList;

class MainWorker$5$2 extends TypeToken<ArrayList<ServerEcq>> {
}
