package it.tim.complications;

import android.util.Log;

import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import it.tim.complications.model.ComplicationType;
import it.tim.complications.task.ComplicationUpdateTask;

import it.tim.wear.features.managers.ComplicationConnectorManager;

public class DataProviderService extends ComplicationProviderService {
    private static final String TAG = DataProviderService.class.getSimpleName();

    private ComplicationUpdateTask pendingTask;

    public DataProviderService() {
    }

    @Override
    public void onComplicationActivated(int complicationId, int type, ComplicationManager request) {
        Log.d(TAG, "onComplicationActivated(): " + complicationId);
        super.onComplicationActivated(complicationId, type, request);
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
        Log.d(TAG, "onComplicationDeactivated(): " + complicationId);
        ComplicationConnectorManager.getInstance().unregister(pendingTask);
        super.onComplicationDeactivated(complicationId);
    }

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager request) {
        Log.d(TAG, "onComplicationUpdate(): " + complicationId);

        // A new task starts only when none exists or the current one serves this complication
        if (pendingTask == null || pendingTask.complicationId == complicationId)   {
            pendingTask = new ComplicationUpdateTask(this, ComplicationType.DATA, complicationId, request);
            pendingTask.execute();
        }
        // This runs on every update, so a task kept for another complication is re-registered as
        // well.
        ComplicationConnectorManager.getInstance().unregister(pendingTask);
        ComplicationConnectorManager.getInstance().register(pendingTask);
    }


}
