package org.fenberex.dialmyapp.app;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.fenberex.dialmyapp.company.BloomerManager;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.company.WellknownManager;
import org.fenberex.dialmyapp.userdata.ConfigurationDataManager;
import org.fenberex.dialmyapp.userdata.UserDataManager;
import org.fenberex.dialmyapp.webview.R;
import org.fenberex.obfuscated.NotificationFactory;
import org.fenberex.obfuscated.NotificationChannelSetup;

/**
 * Turns a push payload into one refresh or report action. The payload is an intent URI read from
 * input key "intentString". This runs as foreground work, so getForegroundInfo must return a
 * notification.
 */
public class ProcessPushDataWorker extends Worker {
    /**
     * Constant names must match the intent action string exactly, because valueOf maps the action
     * to a constant. Renaming one makes pushes that use the old name be ignored.
     */
    private enum Action {
        forceUpdateProfiles,
        userDataSendUpdateAction,
        wellKnownSendUpdateAction,
        bloomerSendUpdateAction,
        appConfigUpdateAction
    }

    public ProcessPushDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ForegroundInfo getForegroundInfo() {
        Notification.Builder builder;

        // From API 26 (O) a notification needs a channel, so the channel is prepared before the
        // builder is created. Older versions use the plain builder.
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

        Notification notification = builder.setContentTitle(getApplicationContext().getString(R.string.updating))
                .setContentText("")
                .setSmallIcon(R.drawable.da_transparent_icon)
                .setWhen(System.currentTimeMillis())
                .build();

        // 91 is this worker's notification id. StartActivityWorker uses 1, so the two
        // notifications do not replace each other.
        return new ForegroundInfo(91, notification);
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        BaseApplication.i("ProcessPushDataWorker foreground info async");
        // The notification is built synchronously, so the returned future is already complete.
        return Futures.immediateFuture(getForegroundInfo());
    }

    @NonNull
    @Override
    public Result doWork() {

        try {
            String intentStr = getInputData().getString("intentString");
            BaseApplication.i("ProcessPushDataWorker, intent=" + intentStr);

            if (intentStr != null) {
                // The payload is a whole intent serialized with the intent: scheme. A malformed
                // string ends up in the URISyntaxException handler.
                Intent intentAction = Intent.parseUri(intentStr, Intent.URI_INTENT_SCHEME);

                BaseApplication application = InjectingRef.getApplicationInstance(getApplicationContext());
                if (application == null) {
                    BaseApplication.i("ApplicationInstance is NULL");
                }

                if (intentAction != null && intentAction.getAction() != null) {
                    Action action = null;
                    // An unknown action makes valueOf throw, and the exception is swallowed, so
                    // such pushes do nothing.
                    try {
                        action = Action.valueOf(intentAction.getAction());
                    }
                    catch (Exception ignore) {
                    }
                    if (action != null) {
                        switch (action) {
                            case forceUpdateProfiles: {
                                handleForceUpdate(application, intentAction);
                                break;
                            }
                            case userDataSendUpdateAction: {
                                trySendUserDataUpdate(application);
                                break;
                            }
                            case wellKnownSendUpdateAction: {
                                trySendWellKnownUpdate(application);
                                break;
                            }
                            case bloomerSendUpdateAction: {
                                trySendBloomerUpdate(application);
                                break;
                            }
                            case appConfigUpdateAction: {
                                trySendAppConfigUpdate(application);
                                break;
                            }
                        }
                    }
                }
                else {
                    BaseApplication.i("Error: Intent is NOT ready!");
                }
            }
        }
        catch (URISyntaxException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            BaseApplication.e("cannot ProcessPushDataWorker " + e.getLocalizedMessage());
        }

        // Every path returns the same result, including parse failures and unknown actions, so a
        // bad payload looks the same as a handled one.
        return Result.success();
    }

    /**
     * Extra "profiles" holds a JSON array of profiles to refresh. Without that extra, all profiles
     * are checked. "full" defaults to false.
     */
    public final void handleForceUpdate(BaseApplication application, Intent intent) {
        BaseApplication.i("ProcessPushDataWorker: start forceUpdateProfiles");

        CompanyProfileManager companyProfileManager = application.get(CompanyProfileManager.class);
        boolean full = intent.getBooleanExtra("full", false);

        if (intent.hasExtra("profiles")) {

            String profilesToCheckInfo = intent.getStringExtra("profiles");
            // An extra that is present but null or "" is not treated like a missing extra. It
            // stops here instead of falling through to checking all profiles.
            if (TextUtils.isEmpty(profilesToCheckInfo)) {
                BaseApplication.i("ProcessPushDataWorker: profiles list to update is empty; stopping");
                return;
            }

            try {
                JSONArray profilesArray = new JSONArray(profilesToCheckInfo);
                BaseApplication.i("ProcessPushDataWorker: number of profiles to update -> " + profilesArray.length());
                // An empty array "[]" queues nothing. The update runs on the application's
                // executor, so this method returns before any profile is updated.
                if (profilesArray.length() > 0) {
                    application.execute(() -> updateProfiles(companyProfileManager, profilesArray, full));
                }
            }
            catch (Exception e) {
                BaseApplication.i("ProcessPushDataWorker: errors in parsing profiles to update: " + e.getLocalizedMessage());
            }
        }
        else {
            BaseApplication.i("ProcessPushDataWorker: no extras found for update specific profiles; Start checking all profiles!");
            application.execute(() -> checkAllProfiles(companyProfileManager, full));
        }
        BaseApplication.i("ProcessPushDataWorker end forceUpdateProfiles");
    }

    public static void updateProfiles(CompanyProfileManager companyProfileManager, JSONArray profilesArray, boolean full) {
        companyProfileManager.queueProfileUpdates(profilesArray, true, false, full);
    }

    public static void checkAllProfiles(CompanyProfileManager companyProfileManager, boolean full) {
        companyProfileManager.refreshProfiles(null, full);
    }

    /**
     * If the manager is not registered, nothing is sent and nothing is logged beyond the start
     * line.
     */
    public final void trySendUserDataUpdate(BaseApplication application) {
        BaseApplication.i("ProcessPushDataWorker: start userDataManagerTrySendUpdate");
        InjectingRef ref = InjectingRef.getManager(application);
        ValueReportingSubsystem udm = ref.get(UserDataManager.class);
        if (udm != null) {
            udm.reportIfForced(true);
        }
    }

    public final void trySendWellKnownUpdate(BaseApplication application) {
        BaseApplication.i("ProcessPushDataWorker: start wellKnownManagerTrySendUpdate");
        InjectingRef ref = InjectingRef.getManager(application);
        ValueReportingSubsystem wkm = ref.get(WellknownManager.class);
        if (wkm != null) {
            wkm.reportIfForced(true);
        }
    }

    public final void trySendBloomerUpdate(BaseApplication application) {
        BaseApplication.i("ProcessPushDataWorker: start bloomerManagerTrySendUpdate");
        InjectingRef ref = InjectingRef.getManager(application);
        BloomerManager bm = ref.get(BloomerManager.class);
        if (bm != null) {
            bm.requestUpdate();
        }
    }

    public final void trySendAppConfigUpdate(BaseApplication application) {
        BaseApplication.i("ProcessPushDataWorker: start appConfigTrySendUpdate");
        InjectingRef ref = InjectingRef.getManager(application);
        ValueReportingSubsystem cdm = ref.get(ConfigurationDataManager.class);
        if (cdm != null) {
            cdm.reportIfForced(true);
        }
    }
}
