package it.tim.complications;

import android.util.Log;
import android.util.SparseArray;

import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import it.tim.complications.model.ComplicationType;
import it.tim.complications.task.ComplicationUpdateTask;

import it.tim.wear.features.managers.ComplicationConnectorManager;

public class FatturaProviderService extends ComplicationProviderService {
    private static final String TAG = FatturaProviderService.class.getSimpleName();

    // One task per complication, so each complication shown keeps its own updates
    private final SparseArray<ComplicationUpdateTask> fatturaTasks = new SparseArray<>();


    public FatturaProviderService() {
    }

    @Override
    public void onComplicationActivated(int complicationId, int type, ComplicationManager request) {
        Log.d(TAG, "onComplicationActivated(): " + complicationId);
        super.onComplicationActivated(complicationId, type, request);
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
        Log.d(TAG, "onComplicationDeactivated(): " + complicationId);
        // The task is still null here if no update has arrived yet for this complication.
        ComplicationConnectorManager.getInstance().unregister(fatturaTasks.get(complicationId));
        fatturaTasks.remove(complicationId);
        super.onComplicationDeactivated(complicationId);
    }

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager request) {
        Log.d(TAG, "onComplicationUpdate(): " + complicationId);

        // A new task starts on every update, replacing only the one kept for this complication
        ComplicationConnectorManager.getInstance().unregister(fatturaTasks.get(complicationId));
        ComplicationUpdateTask fatturaTask = new ComplicationUpdateTask(this, ComplicationType.FATTURA, complicationId, request);
        fatturaTasks.put(complicationId, fatturaTask);
        fatturaTask.execute();
        ComplicationConnectorManager.getInstance().register(fatturaTask);
    }


}
