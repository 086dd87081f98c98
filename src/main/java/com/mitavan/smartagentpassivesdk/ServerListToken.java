/*
 * Lets Gson decode a JSON array of servers into ArrayList of ServerEcq.
 */
package com.mitavan.smartagentpassivesdk;

import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.ServerEcq;

import java.util.ArrayList;

class ServerListToken extends TypeToken<ArrayList<ServerEcq>> {
}
