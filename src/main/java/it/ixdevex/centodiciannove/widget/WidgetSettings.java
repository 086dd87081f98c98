/*
 * Configuration screen for the widget. It reads WidgetConfig, presets the two checkboxes, the
 * login and password fields and an opacity seek bar, then attaches listener objects, each built
 * with this activity, that react to user input. The result is set to RESULT_CANCELED with the
 * widget id at the start, so leaving the screen reports cancellation to the widget host unless a
 * different result is set later. bindClickIntents applies the same click wiring as the provider to
 * a given RemoteViews, except that the login targets open ChooserActivity.
 */
package it.ixdevex.centodiciannove.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.core.AppPreferences;
import it.ixdevex.centodiciannove.application.core.WidgetConfig;
import it.ixdevex.centodiciannove.ui.activity.refactoring.chooser.ChooserActivity;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class WidgetSettings extends Activity {
    LinearLayout layout;
    CheckBox authCheckBox;
    CheckBox paramCheckBox;
    EditText loginField;
    EditText passwordField;
    Button saveButton;
    Button cancelButton;
    TextView errorView;
    SeekBar opacitySeekBar;

    /**
     * Read from EXTRA_APPWIDGET_ID. It stays at the field default of 0 when the launching intent
     * carries no extras.
     */
    int widgetId;

    /**
     * Opacity percentage; the seek bar holds it shifted down by 30.
     */
    int opacity;

    /**
     * A single watcher instance is shared by both text fields.
     */
    TextWatcher textWatcher = new LoginTextWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widgetsettings);
        // Tablets are locked to landscape, all other devices to portrait.
        if (DeviceUtils.getInstance().isTablet(this)) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        layout = (LinearLayout) findViewById(R.id.widgetsettings_Layout);

        authCheckBox = (CheckBox) findViewById(R.id.widget_setting_auth);
        loginField = (EditText) findViewById(R.id.widget_setting_login);
        passwordField = (EditText) findViewById(R.id.widget_setting_password);
        saveButton = (Button) findViewById(R.id.widget_setting_save);
        cancelButton = (Button) findViewById(R.id.widget_setting_cancel);
        errorView = (TextView) findViewById(R.id.widget_setting_error);
        paramCheckBox = (CheckBox) findViewById(R.id.widget_setting_param);
        opacitySeekBar = (SeekBar) findViewById(R.id.widget_setting_seekBar);

        // Defaults are auth checked, param unchecked, and both fields disabled and empty; the
        // blocks below override them from the stored config.
        authCheckBox.setChecked(true);
        paramCheckBox.setChecked(false);

        loginField.setEnabled(false);
        passwordField.setEnabled(false);

        loginField.setText("");
        passwordField.setText("");

        layout.requestFocus();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);

                Intent in = new Intent();
                in.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                // Carrying the widget id back with RESULT_CANCELED lets the host discard a widget
                // whose setup is abandoned.
                setResult(RESULT_CANCELED, in);

            }
        }

        WidgetConfig config = AppPreferences.getInstance().getWidgetConfig(this);

        // Only when auto auth is off and both stored login and password are non-empty do the
        // checkboxes swap to param checked and auth unchecked.
        if (!config.autoAuth) {
            if (config.login != null && !TextUtils.isEmpty(config.login) && config.password != null && !TextUtils.isEmpty(config.password)) {
                if (config.autoAuth) {
                    authCheckBox.setChecked(true);
                    paramCheckBox.setChecked(false);
                    loginField.setEnabled(false);
                    passwordField.setEnabled(false);

                    loginField.setText("");
                    passwordField.setText("");
                } else {
                    authCheckBox.setChecked(false);
                    paramCheckBox.setChecked(true);
                }
            }
        }

        // Stored credentials fill and enable the fields whatever state the checkboxes are in.
        if (config.login != null && !TextUtils.isEmpty(config.login)) {
            loginField.setText(config.login);
            loginField.setInputType(InputType.TYPE_CLASS_TEXT);
            loginField.setEnabled(true);
        }
        if (config.password != null && !TextUtils.isEmpty(config.password)) {
            passwordField.setText(config.password);
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
            // The input type is switched to plain text and the password is masked through the
            // transformation method instead.
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordField.setEnabled(true);
            // Save is enabled only when both a password and a non-empty login were restored.
            if (loginField.length() > 0) {
                saveButton.setEnabled(true);
            }
        }


        // The listeners are attached after the prefill, so the programmatic setChecked and setText
        // calls above do not trigger them.
        authCheckBox.setOnCheckedChangeListener(new AuthCheckListener(this));
        paramCheckBox.setOnCheckedChangeListener(new ParamCheckListener(this));


        loginField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);

        if (layout != null) {
            layout.setOnClickListener(new LayoutClickListener(this));
        }

        saveButton.setOnClickListener(new SaveClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        opacity = config.opacity;
        // Progress is the opacity minus 30; for example a stored 80 becomes progress 50.
        opacitySeekBar.setProgress(opacity - 30);
        TextView percentuale = (TextView) findViewById(R.id.text_widget_opacity);
        percentuale.setText(String.valueOf(opacity) + "%");
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));

        // The cancel button is adapted only when the session reports a non-portrait mode.
        boolean portraitMode = AppSession.getInstance().isPortraitMode(this);
        if (!portraitMode) {
            DeviceUtils.getInstance().adaptButton(this, cancelButton);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failure in the push manager is printed and does not interrupt resume.
        try {
            PushManager.getInstance().notify(PushUtilities.APP_STATUS.RESUME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            PushManager.getInstance().notify(PushUtilities.APP_STATUS.PAUSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called on the activity when back key is pressed.
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds PendingIntents from the application context with request code 0 and flags 0 and
     * attaches them to the RemoteViews passed in. That same instance is modified and returned, and
     * the method is synchronized on this activity.
     */
    final synchronized RemoteViews bindClickIntents(RemoteViews remoteViews) {
        Intent intentSettings = new Intent(getApplicationContext(),
                WidgetSettings.class);
        intentSettings.setAction(WidgetProvider.settingsAction);

        Intent intentRefresh = new Intent(getApplicationContext(),
                WidgetProvider.class);
        intentRefresh.setAction(WidgetProvider.refreshAction);

        Intent intentLogin = new Intent(getApplicationContext(),
                ChooserActivity.class);
        intentLogin.setAction(WidgetProvider.homeAction);

        PendingIntent pendingIntentRefresh = PendingIntent.getBroadcast(
                getApplicationContext(), 0, intentRefresh, 0);
        PendingIntent pendingIntentSettings = PendingIntent.getActivity(
                getApplicationContext(), 0, intentSettings, 0);
        PendingIntent pendingIntentLogin = PendingIntent.getActivity(
                getApplicationContext(), 0, intentLogin, 0);

        remoteViews.setOnClickPendingIntent(R.id.widget_carica,
                pendingIntentRefresh);
        remoteViews.setOnClickPendingIntent(R.id.widget_impostazioni,
                pendingIntentSettings);
        remoteViews.setOnClickPendingIntent(R.id.widget_119_logo,
                pendingIntentLogin);
        remoteViews.setOnClickPendingIntent(R.id.widget_tim_logo,
                pendingIntentLogin);
        remoteViews.setOnClickPendingIntent(R.id.widget_btn_ricarica,
                pendingIntentLogin);
        remoteViews.setOnClickPendingIntent(R.id.widget_ico_ricarica,
                pendingIntentLogin);
        return remoteViews;
    }
}
