// Stand-in for the wearable support library's complication provider service (not served on Maven Central): the system callbacks, doing nothing by default.
package android.support.wearable.complications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class ComplicationProviderService extends Service {

    public void onComplicationActivated(int complicationId, int type, ComplicationManager manager) {
    }

    public void onComplicationDeactivated(int complicationId) {
    }

    public abstract void onComplicationUpdate(int complicationId, int type, ComplicationManager manager);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
