package it.tim.complications;

import android.util.Log;

import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import it.tim.complications.model.ComplicationType;
import it.tim.complications.task.ComplicationUpdateTask;

import it.tim.wear.features.managers.ComplicationConnectorManager;

public class VoiceProviderService extends ComplicationProviderService {
    private static final String TAG = VoiceProviderService.class.getSimpleName();

    private ComplicationUpdateTask pendingTask;

    public VoiceProviderService() {
    }

    @Override
    public void onComplicationActivated(int complicationId, int type, ComplicationManager request) {
        Log.d(TAG, "onComplicationActivated(): " + complicationId);
        super.onComplicationActivated(complicationId, type, request);
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
        Log.d(TAG, "onComplicationDeactivated(): " + complicationId);
        // pendingTask is still null here if no update has arrived yet. It is never cleared, so a
        // later deactivation passes the same task again.
        ComplicationConnectorManager.getInstance().unregister(pendingTask);
        super.onComplicationDeactivated(complicationId);
    }

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager request) {
        Log.d(TAG, "onComplicationUpdate(): " + complicationId);

        // A new task starts only when none exists or the current one serves this complication
        if (pendingTask == null || pendingTask.complicationId == complicationId)   {
            pendingTask = new ComplicationUpdateTask(this, ComplicationType.VOICE, complicationId, request);
            pendingTask.execute();
        }
        // This runs on every update, so a task kept for another complication is re-registered as
        // well.
        ComplicationConnectorManager.getInstance().unregister(pendingTask);
        ComplicationConnectorManager.getInstance().register(pendingTask);
    }


}
