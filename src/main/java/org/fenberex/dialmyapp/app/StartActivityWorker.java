package org.fenberex.dialmyapp.app;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.fenberex.dialmyapp.services.ActivityStarted;
import org.fenberex.dialmyapp.util.XiaomiUtils;
import org.fenberex.dialmyapp.webview.R;
import org.fenberex.obfuscated.NotificationFactory;
import org.fenberex.obfuscated.NotificationChannelSetup;

/**
 * Launches an activity from the intent URI under input key "activityIntentString". If
 * ActivityStarted has not arrived by 1.8 s, it launches again. A background-launch restriction
 * check runs after 2.5 s.
 */
public class StartActivityWorker extends Worker {
    public Handler mainHandler;

    public StartActivityWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Both delayed callbacks run on the main looper, after doWork has already returned.
        mainHandler = new Handler(Looper.getMainLooper());
        EventBus.getDefault().unregister(this);

        BaseApplication.i("StartActivityWorker start");

        try {

            String intentStr = getInputData().getString("activityIntentString");
            BaseApplication.i("StartActivityWorker, intent=" + intentStr);

            if (intentStr != null) {

                final Intent activityIntent = Intent.parseUri(intentStr, Intent.URI_INTENT_SCHEME);
                getApplicationContext().startActivity(activityIntent);
                scheduleXiaomiCheck();

                // start the activity a second time unless ActivityStarted arrives first
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.i("StartActivityWorker, repeat open Activity");
                        getApplicationContext().startActivity(activityIntent);
                    }
                }, 1800L);
            }
            else EventBus.getDefault().register(this);
        }
        catch (URISyntaxException e) {
            e.printStackTrace();
            EventBus.getDefault().register(this);
        }
        catch (Throwable tb) {
            BaseApplication.e("cannot startactivityworker " + tb.toString());
            EventBus.getDefault().register(this);
        }

        return Result.success();
    }

    public final void scheduleXiaomiCheck() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runXiaomiCheck(StartActivityWorker.this);
            }
        }, 2500L);
    }

    public static void runXiaomiCheck(StartActivityWorker worker) {
        worker.checkXiaomiRestriction();
    }

    public final void checkXiaomiRestriction() {
        // Any failure in the check is only logged, because the launch has already happened.
        try {
            final XiaomiUtils xiaomiUtils = XiaomiUtils.newInstance(getApplicationContext());
            // The restriction notification is shown only when it is allowed and the listener
            // reports an open from background.
            if (xiaomiUtils != null && xiaomiUtils.isAllowedDisplayRestrictionDetectedNotification(getApplicationContext())) {
                xiaomiUtils.startCheckingLong(getApplicationContext(), new XiaomiUtils.OnCheckPreLaunchFlagListener() {
                    @Override
                    public void onResult(boolean isOpenedFromBackground) {
                        if (!isOpenedFromBackground) {
                            return;
                        }

                        xiaomiUtils.showNotificationXiaomiRestriction(getApplicationContext(), true);
                    }
                });
            }
        }
        catch (Exception e) {
            BaseApplication.i("StartActivityWorker: checkXiaomiRunFromBgRestriction " + e.getLocalizedMessage());
        }
    }

    @NonNull
    @Override
    public ForegroundInfo getForegroundInfo() {
        BaseApplication.i("StartActivityWorker foreground info");

        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelSetup.prepare();
            builder = NotificationFactory.createBuilder(
                    getApplicationContext(),
                    "org.fenberex.dialmyapp.app.ringer_channel"
            );
        }
        else {
            builder = new Notification.Builder(getApplicationContext());
        }

        final String appName = getApplicationContext().getString(R.string.app_name_notification);
        Notification notification = builder.setContentTitle(appName)
                .setContentText("")
                .setSmallIcon(R.drawable.dma_transparent_icon)
                .setWhen(System.currentTimeMillis())
                .build();

        // Id 1 differs from ProcessPushDataWorker's 91, so both notifications can be shown
        // together.
        return new ForegroundInfo(1, notification);
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        BaseApplication.i("StartActivityWorker foreground info async");
        return Futures.immediateFuture(getForegroundInfo());
    }

    @Subscribe
    public void onEvent(ActivityStarted event) {
        BaseApplication.i("StartActivityWorker open activity event received, stopping");

        // Drops both pending callbacks on this handler, the repeat launch and the restriction
        // check.
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().register(this);
    }
}
