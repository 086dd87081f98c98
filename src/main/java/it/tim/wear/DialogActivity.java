/*
 * Shows an error dialog built from an ErrorResponse passed in as a JSON intent extra: a localized
 * title, message and button label, plus an optional drawable found by name. A button press runs
 * one action chosen by the response's default error code. It then dims the button, detaches its
 * listener and arms isForceClose, so the dialog finishes the next time it is paused.
 */
package it.tim.wear;

import it.tim.wear.common.CopyManager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.tim.libcommonmodels.network.response.ErrorResponse;
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum;
import it.tim.wear.common.BaseActivity;
import it.tim.wear.features.dialag.DialogContract;
import it.tim.wear.features.dialag.DialogPresenter;
import it.tim.wear.features.managers.ConnectorManager;

public class DialogActivity extends BaseActivity implements DialogContract.View, View.OnClickListener {

    private static final String TAG = DialogActivity.class.getSimpleName();

    public static final String EXTRA_ERROR_RESPONSE = "EXTRA_ERROR_RESPONSE";

    private DialogPresenter mPresenter;

    private ErrorResponse mErrorResponse;
    private TextView alertTitle;
    private TextView alertMessage;
    private Button alertButton;
    private ImageView alertIcon;

    /**
     * Set only by showButton; once true, onPause finishes the activity.
     */
    private boolean isForceClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        mPresenter = new DialogPresenter(this);

        // Views must be bound before configureView writes to them.
        initView();

        String messageJson = getIntent().getStringExtra(EXTRA_ERROR_RESPONSE);
        // The extra must hold a JSON object, since getAsJsonObject rejects any other kind of
        // element.
        JsonObject jsonElement = new JsonParser().parse(messageJson).getAsJsonObject();
        mErrorResponse = mGsonInstance.fromJson(jsonElement, ErrorResponse.class);

        configureView(mErrorResponse);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After an action has run, whatever pauses this activity closes it rather than leaving it
        // underneath.
        if (isForceClose) {
            Log.d(TAG,"Force Finish!");
            finish();
        }
    }

    /**************
     ** ABSTRACT ********************************************************************************
     **************/

    @Override
    public void onRequestBaseInfo() {
        // Do nothing
    }


    /**************
     ** INIT VIEWS ******************************************************************************
     **************/

    public void initView() {
        alertTitle = (TextView) findViewById(R.id.textview_alert_title);
        alertMessage = (TextView) findViewById(R.id.textview_alert_message);
        alertIcon = (ImageView) findViewById(R.id.image_alert_icon);

        alertButton = (Button) findViewById(R.id.button_alert);
        alertButton.setOnClickListener(this);
    }

    /**************
     ** CONFIGURE *******************************************************************************
     **************/

    public void configureView(ErrorResponse response) {

        // Title and icon are exclusive: an icon title shows the icon in place of the text;
        // INVISIBLE keeps the hidden view's layout space.
        alertTitle.setVisibility(response.isIconTitle() ? View.INVISIBLE : View.VISIBLE);
        alertTitle.setText(CopyManager.getInstance().localize(response.getTitle()));
        alertMessage.setText(CopyManager.getInstance().localize(response.getMessage()));

        alertIcon.setVisibility(response.isIconTitle() ? View.VISIBLE : View.INVISIBLE);
        // A null or empty icon id leaves the image set by the layout; otherwise the name is looked
        // up as a drawable in this package.
        if (response.getIconId() != null && !response.getIconId().isEmpty()) {
            alertIcon.setImageResource(getApplicationContext().getResources().getIdentifier(response.getIconId(), "drawable", getPackageName()));
        }

        // All three texts go through CopyManager.localize, so the response carries copy keys or
        // text that localize maps.
        alertButton.setText(CopyManager.getInstance().localize(response.getButtonName()));

    }

    /**************
     ** LISTENERS *******************************************************************************
     **************/

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a response has been decoded.
        if (mErrorResponse != null) {
            processAction(mErrorResponse.getErrorCodeDefault());
        }
    }

    private void processAction(ResponseStatusEnum status) {
        Log.d(TAG, "processAction" + status.toString());
        // KO, NO_INTERNET_CONNECTION and NO_DEVICE_FOUND all retry node resolution; NOT_INSTALLED
        // opens the store on the phone; MOBILE_LOGIN shows the NOT_LOGGED dialog; NOT_LOGGED shows
        // the loader.
        switch (status) {
            case KO:
                ConnectorManager.getInstance().resolveNodes(this);
                break;
            case NOT_INSTALLED:
                super.openAppInStoreOnPhone();
                break;
            case NO_INTERNET_CONNECTION:
                ConnectorManager.getInstance().resolveNodes(this);
                break;
            case MOBILE_LOGIN:
                super.showAlertDialog(ResponseStatusEnum.NOT_LOGGED);
                break;
            case NO_DEVICE_FOUND:
                ConnectorManager.getInstance().resolveNodes(this);
                break;
            case NOT_LOGGED:
                super.showLoaderActivity();
                break;
        }
        // Runs for every status, including those with no case, so each press disables the button.
        showButton(false);
    }

    // SHOW / HIDE VIEWS ***************************************************************************

    private void showButton(boolean isVisible) {
        // Removing the listener and dimming to 0.4 alpha stops a second action; isForceClose lets
        // onPause close the dialog.
        alertButton.setOnClickListener(null);
        alertButton.setAlpha(0.4f);
        isForceClose = true;
    }

}
