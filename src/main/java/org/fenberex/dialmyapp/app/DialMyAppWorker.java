package org.fenberex.dialmyapp.app;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Map;

/**
 * Job of WakeUpServiceJob: input key "action" names the subsystem, and the other input values come
 * to its handleIntent as intent extras.
 */
public class DialMyAppWorker extends Worker {

    public DialMyAppWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Intent intentFromData(Map<String, Object> values, String action) {
        Intent intent = new Intent(action);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) intent.putExtra(entry.getKey(), (String) value);
            else if (value instanceof Boolean) intent.putExtra(entry.getKey(), (Boolean) value);
            else if (value instanceof Double) intent.putExtra(entry.getKey(), (Double) value);
            else if (value instanceof Integer) intent.putExtra(entry.getKey(), (Integer) value);
            else if (value instanceof Long) intent.putExtra(entry.getKey(), (Long) value);
            else if (value instanceof String[]) intent.putExtra(entry.getKey(), (String[]) value);
        }
        return intent;
    }

    @NonNull
    @Override
    public Result doWork() {
        String action = getInputData().getString("action");
        BaseApplication application = InjectingRef.getApplicationInstance(getApplicationContext());
        if (action == null || application == null) {
            return Result.success();
        }
        Subsystem subsystem = application.subsystemsByName.get(action);
        if (subsystem == null) {
            BaseApplication.i("DialMyAppWorker: no subsystem for " + action);
            return Result.success();
        }
        subsystem.handleIntent(intentFromData(getInputData().getKeyValueMap(), action));
        return Result.success();
    }
}
