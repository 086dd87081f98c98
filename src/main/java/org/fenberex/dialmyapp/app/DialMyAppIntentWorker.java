package org.fenberex.dialmyapp.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Job of WakeUpServiceJob.createIntentJob: rebuilds the broadcast from the intent_* values and
 * hands it to AppReceiver as if it had just arrived.
 */
public class DialMyAppIntentWorker extends Worker {

    public DialMyAppIntentWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Intent intent = DialMyAppWorker.intentFromData(getInputData().getKeyValueMap(),
                getInputData().getString("intent_action"));
        String data = getInputData().getString("intent_data");
        String type = getInputData().getString("intent_type");
        if (data != null && type != null) {
            intent.setDataAndType(Uri.parse(data), type);
        } else if (data != null) {
            intent.setData(Uri.parse(data));
        } else if (type != null) {
            intent.setType(type);
        }
        String pkg = getInputData().getString("intent_package");
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        new AppReceiver().handleIntent(getApplicationContext(), intent);
        return Result.success();
    }
}
