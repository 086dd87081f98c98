/*
 * Base activity that adds each live instance to a shared list, gets the application injected
 * before onCreate, and can close every listed activity at once. attachBaseContext calls
 * initialize, which does nothing while DMA is stopped; otherwise it injects, marks onAirManager
 * active and calls application.startup(). finishAllExcludingRecents sets exiting and finishes
 * every listed activity on the UI thread; when the last one is then destroyed, the process is
 * killed. createAlertBuilder builds the about dialog with version, build and an optional icon.
 */
package org.fenberex.dialmyapp.app;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

import java.util.LinkedList;
import java.util.List;

import org.fenberex.dialmyapp.api.DMAController;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.util.IconManager;
import org.fenberex.dialmyapp.webview.BuildConfig;
import org.fenberex.dialmyapp.webview.R;

public class AppAwareActivity extends AppCompatActivity {
    /**
     * Instances are added in onCreate and removed in onDestroy, so the last element is the most
     * recently created activity still alive.
     */
    public static final List<AppAwareActivity> activities = Collections.synchronizedList(new LinkedList<AppAwareActivity>());
    /**
     * Only ever set to true here. Once it is set, destroying the last listed activity kills the
     * process.
     */
    public volatile static boolean exiting= false;

    final public String tag = getClass().getSimpleName();

    public BaseApplication application;

    public OnAirManager onAirManager;

    public static List<AppAwareActivity> getActivities() {
        return activities;
    }

    public static void finishAll(BaseApplication application) {
        finishAllExcludingRecents(application, false);
    }

    public static void finishAllExcludingRecents(final BaseApplication application,final boolean excludeFromResents) {
        // Set before posting, so every onDestroy brought on by the finishes below already sees
        // true.
        exiting= true;
        application.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // finish() only schedules destruction. onDestroy, which removes the entry, runs in
                // a later UI-thread message, so the list is not changed while this loop runs.
                for (AppAwareActivity activity : getActivities()) {
                    activity.finish();
                }
                if (excludeFromResents) {
                    ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
                    if (am != null) {
                        List<ActivityManager.AppTask> tasks = am.getAppTasks();
                        if (tasks != null && tasks.size() > 0) {
                            // Only the first app task is hidden from Recents.
                            tasks.get(0).setExcludeFromRecents(true);
                        }
                    }
                }
            }
        });
    }

    public static void backPressTop(BaseApplication application){
        application.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(!getActivities().isEmpty()){
                        // Sends back to the top (last added) activity. Any exception is logged at
                        // info level and swallowed.
                        getActivities().get(getActivities().size() - 1).onBackPressed();
                    }

                } catch (Exception ex){
                    BaseApplication.i("onBackPressed err: " + ex.getLocalizedMessage());
                }
            }
        });
    }


    public void initialize(Context context) {
        // When DMA is stopped, application, onAirManager and iconManager stay null, because inject
        // is never called.
        if (DMAController.getStoppedState(context)) {
            return;
        }
        this.application = InjectingRef.getApplicationInstance(this);
        if (this.application == null) {
            return;
        }
        this.application.inject(this);
        // onAirManager is only set by inject, so this call must follow it.
        onAirManager.setActive(true);
        application.startup();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so injected fields are ready before any subclass
        // onCreate code runs.
        initialize(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the activity is already listed for the rest of
        // creation.
        getActivities().add(this);
        super.onCreate(savedInstanceState);
        if (BuildConfig.USE_DMA_TASK_DESCRIPTION) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.dma_dialmyapp_ic_launcher);
            String label = getString(R.string.dialmyapp_name);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(label, icon);
            setTaskDescription(taskDescription);
        }
    }

    @Override
    public void onDestroy() {
        getActivities().remove(this);
        // Kills the process only when both conditions hold. Closing activities one by one without
        // finishAll leaves exiting false and the process alive.
        if (getActivities().isEmpty() && exiting) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void logError(String text){
        BaseApplication.e(String.format("@%s %s", tag, text));
    }

    public void logInfo(String text){
        BaseApplication.i(String.format("@%s %s", tag, text));
    }

    public IconManager iconManager;

    public void showAlert(String title, String icon) {
        if (DMAController.getStoppedState(getApplicationContext())) {
            return;
        }
        // While DMA is stopped, no dialog is shown.
        createAlertBuilder(title, icon).create().show();
    }


    public final AlertDialog.Builder createAlertBuilder(String title, String icon) {

        BaseApplication.i("app aware activity getAlertInfoBuider");

        // Needs application to have been set by initialize.
        final DiscoveryManager discoveryManager = application.get(DiscoveryManager.class);


        View view = LayoutInflater.from(this).inflate(R.layout.dma_about, null);
        TextView versionView = view.findViewById(R.id.version);
        final String version = discoveryManager.getVersionName();
        final String build   = discoveryManager.getBuildNumber();
        // For example, version "1.2" and build "34" give "1.2 (build: 34)", which fills the
        // about_version format string.
        versionView.setText(String.format(getString(R.string.about_version),
                version + " (build: " + build + ")"));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (title == null) {
            builder.setTitle(R.string.dialmyapp_name);
        } else {
            builder.setTitle(title);
        }

        if (icon == null){
            builder.setIcon(R.drawable.dma_dialmyapp_ic_launcher);
        } else {
            ITypedCallback.Await<Bitmap> waiter = new ITypedCallback.Await<Bitmap>();
            iconManager.getData(icon, waiter);
            // The bitmap comes back through waiter; a null result falls back to the launcher icon
            // below.
            Bitmap result = waiter.await(null);

            if(result != null){
                builder.setIcon(new BitmapDrawable(result));
            } else {
                builder.setIcon(R.drawable.dma_dialmyapp_ic_launcher);
            }
        }

        builder.setCancelable(true)
                .setView(view)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        return builder;
    }
}
