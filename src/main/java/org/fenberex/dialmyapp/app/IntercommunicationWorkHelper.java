package org.fenberex.dialmyapp.app;

import android.content.Context;

/**
 * Subsystem slot for the exchange with other SDK hosts on the device; created at startup.
 */
public class IntercommunicationWorkHelper extends Subsystem {
    public IntercommunicationWorkHelper(Context context) {
        super(context, "IntercommunicationWorkHelper");
    }
}
