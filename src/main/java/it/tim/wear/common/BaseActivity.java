package it.tim.wear.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import it.tim.libcommonmodels.network.response.ErrorResponse;
import it.tim.libcommonmodels.network.response.WearBaseResponse;
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum;
import it.tim.libcommonmodels.shared.enums.WearEventEnum;
import it.tim.wear.BuildConfig;
import it.tim.wear.DashboardActivity;
import it.tim.wear.DialogActivity;
import it.tim.wear.LoaderActivity;
import it.tim.wear.features.managers.ConnectorManager;

/**
 * Base of the watch screens. The screen in front is the ConnectorManager listener: it opens the
 * dashboard or the alert the connection flow asks for, and hands the phone's events to it.
 */
public class BaseActivity extends Activity implements ConnectorManager.IWearConnectorListener {

    private static final String TAG = "BaseActivity";

    protected Gson mGsonInstance = new Gson();

    private final BroadcastReceiver mEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onWearEvent(intent.getStringExtra(RetryDefaults.EXTRA_DATA));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachToConnector();
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachToConnector();
        LocalBroadcastManager.getInstance(this).registerReceiver(mEventReceiver, new IntentFilter(Intent.ACTION_SEND));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEventReceiver);
        super.onPause();
    }

    private void attachToConnector() {
        ConnectorManager.getInstance().mListener = this;
        initContext(getApplicationContext());
    }

    /**
     * The phone says it is ready (its app answered, first run or new data): the data are requested again. While it
     * waits for a login, the login alert is shown. Unknown events are ignored.
     */
    protected void onWearEvent(String event) {
        Log.d(TAG, "onWearEvent: " + event);
        WearEventEnum wearEvent;
        try {
            wearEvent = WearEventEnum.valueOf(event);
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        switch (wearEvent) {
            case MOBILE_STARTED:
            case APP_FIRST_RUN:
            case UPDATE:
                ConnectorManager.getInstance().NotifyAppIsInstalled();
                break;
            case APP_WAIT_FOR_LOGIN:
                showAlertDialog(ResponseStatusEnum.NOT_LOGGED);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the alert screen for the status; a status with no alert of its own shows the KO one.
     */
    @Override
    public void showAlertDialog(ResponseStatusEnum response) {
        ErrorResponse errorResponse = ErrorResponse.createErrorResponse(response);
        if (errorResponse == null) {
            errorResponse = ErrorResponse.createErrorResponse(ResponseStatusEnum.KO);
        }
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra(DialogActivity.EXTRA_ERROR_RESPONSE, mGsonInstance.toJson(errorResponse));
        startActivity(intent);
    }

    @Override
    public void goToDashboard(final WearBaseResponse response) {
        if (response == null) {
            showAlertDialog(ResponseStatusEnum.KO);
            return;
        }
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra(DashboardActivity.EXTRA_DASHBOARD_RESPONSE, mGsonInstance.toJson(response));
        startActivity(intent);
    }

    @Override
    public void initContext(Context context) {
        ConnectorManager.getInstance().initContext(context);
    }

    /**
     * Opens the store page of the phone app.
     */
    protected void openAppInStoreOnPhone() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "No store on this device");
        }
    }

    protected void showLoaderActivity() {
        startActivity(new Intent(this, LoaderActivity.class));
    }
}
