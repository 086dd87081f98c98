// Stand-in for the wearable support library's complication manager (not served on Maven Central): keeps the last data sent per complication.
package android.support.wearable.complications;

import android.util.SparseArray;

public class ComplicationManager {

    private final SparseArray<ComplicationData> lastData = new SparseArray<>();

    public void updateComplicationData(int complicationId, ComplicationData data) {
        lastData.put(complicationId, data);
    }

    public void noUpdateRequired(int complicationId) {
    }

    public ComplicationData getLastData(int complicationId) {
        return lastData.get(complicationId);
    }
}
