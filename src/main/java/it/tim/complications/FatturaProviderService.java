package it.tim.complications;

import android.util.Log;

import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import it.tim.complications.model.ComplicationType;
import it.tim.complications.task.ComplicationUpdateTask;

import it.tim.wear.features.managers.ComplicationConnectorManager;

public class FatturaProviderService extends ComplicationProviderService {
    private static final String TAG = FatturaProviderService.class.getSimpleName();

    // Shared by all instances; created only once
    private static ComplicationUpdateTask fatturaTask;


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
        // The shared task stays null until some instance has handled an update.
        ComplicationConnectorManager.getInstance().unregister(fatturaTask);
        super.onComplicationDeactivated(complicationId);
    }

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager request) {
        Log.d(TAG, "onComplicationUpdate(): " + complicationId);

        // Only the very first update from any instance builds the task. Its complication id and
        // request stay those of that first call, and later ids never replace it.
        if (fatturaTask == null ) {
            fatturaTask = new ComplicationUpdateTask(this, ComplicationType.FATTURA, complicationId, request);
            fatturaTask.execute();
        }
        ComplicationConnectorManager.getInstance().unregister(fatturaTask);
        ComplicationConnectorManager.getInstance().register(fatturaTask);
    }


}
