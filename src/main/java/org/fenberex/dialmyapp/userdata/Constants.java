package org.fenberex.dialmyapp.userdata;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public final static List<String> BROADCAST_ACTIONS = Collections.unmodifiableList(new ArrayList<String>() {{
        add("android.intent.action.PACKAGE_REMOVED");
        add("android.intent.action.MY_PACKAGE_REPLACED");
        add("android.net.conn.CONNECTIVITY_CHANGE");
        add("android.intent.action.DOWNLOAD_COMPLETE");
        add("android.intent.action.MEDIA_MOUNTED");
        add("android.intent.action.MEDIA_REMOVED");
        add("android.location.PROVIDERS_CHANGED");
    }});
}
