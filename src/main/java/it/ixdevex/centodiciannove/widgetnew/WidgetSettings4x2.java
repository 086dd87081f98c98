/*
 * Settings screen for the 4x2 widget. It uses the same layout as the older settings screen but
 * reads a UserProfile from AppPreferences. On create it sets a cancelled result and prefills the
 * checkboxes and credentials, decrypting them with the widget key when the profile is flagged as
 * encrypted. It then sets the opacity and attaches listener objects built with this activity.
 * saveSettings assembles a new UserProfile from a server response, an offer id and the current
 * form state, then passes it to saveUserProfile.
 */
package it.ixdevex.centodiciannove.widgetnew;

import android.app.Activity;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.core.AppLogger;
import it.ixdevex.centodiciannove.application.core.LogCategory;
import it.ixdevex.centodiciannove.application.core.AppPreferences;
import it.ixdevex.centodiciannove.application.core.Crypto;
import it.ixdevex.centodiciannove.application.core.CryptoKeys;
import it.ixdevex.centodiciannove.network.model.ServerResponse;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class WidgetSettings4x2 extends Activity {

    public static final String OPACITY_KEY = "widget_opacity";

    LinearLayout layout;
    CheckBox authCheckBox;
    CheckBox paramCheckBox;
    EditText loginField;
    EditText passwordField;
    Button saveButton;
    Button cancelButton;
    TextView errorView;
    SeekBar opacitySeekBar;

    protected int widgetId;
    protected boolean autoLogin = false;
    protected boolean paramsChanged = false;

    int lastOpacity = 0;

    TextWatcher textWatcher = new LoginTextWatcher4x2(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A cancelled result is set first, so backing out yields cancellation even when no extras
        // arrive. Below it is replaced by one carrying the widget id.
        setResult(RESULT_CANCELED);
        // Must precede setContentView, or Android throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widgetsettings);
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

        authCheckBox.setChecked(true);
        paramCheckBox.setChecked(false);

        loginField.setEnabled(false);
        passwordField.setEnabled(false);

        loginField.setText("");
        passwordField.setText("");

        layout.requestFocus();


        Intent intent = getIntent();
        if (null != intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);

                Intent in = new Intent();
                in.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                setResult(RESULT_CANCELED, in);

            }
        }

        UserProfile userProfile = AppPreferences.getInstance().getUserProfile(this);

        // A missing profile is replaced with a default instance so that the getters below need no
        // null checks.
        if (userProfile == null) {
            userProfile = new UserProfile();
        }

        // Only when auto auth is off and both stored credentials are non-empty do the checkboxes
        // swap to param checked and auth unchecked.
        if (!userProfile.isAutoAuth()) {
            if (userProfile.getLogin() != null && !TextUtils.isEmpty(userProfile.getLogin()) && userProfile.getPassword() != null && !TextUtils.isEmpty(userProfile.getPassword())) {
                if (userProfile.isAutoAuth()) {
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

        String login = userProfile.getLogin();
        String password = userProfile.getPassword();

        // If decryption throws, only a log line is written and the affected values stay as stored.
        // When only the password decrypt fails, login is already decrypted while password keeps
        // its stored form.
        if (userProfile.isEncrypted()) {
            try {
                login = Crypto.decrypt(CryptoKeys.getWidgetKey(), userProfile.getLogin());
                password = Crypto.decrypt(CryptoKeys.getWidgetKey(), userProfile.getPassword());
            } catch (Exception e) {
                AppLogger.getInstance().log(LogCategory.CORE, "errore nel decriptare i dati");
            }
        }

        if (login != null && !TextUtils.isEmpty(login)) {
            loginField.setText(login);
            loginField.setInputType(InputType.TYPE_CLASS_TEXT);
            loginField.setEnabled(true);
        }
        if (password != null && !TextUtils.isEmpty(password)) {
            passwordField.setText(password);
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordField.setEnabled(true);
            // Save is enabled only when both a password and a non-empty login were restored.
            if (loginField.length() > 0) {
                saveButton.setEnabled(true);
            }
        }

        // The listeners are attached after the prefill, so the programmatic changes above do not
        // trigger them.
        authCheckBox.setOnCheckedChangeListener(new AuthCheckListener4x2(this));
        paramCheckBox.setOnCheckedChangeListener(new ParamCheckListener4x2(this));

        loginField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);

        if (layout != null) {
            layout.setOnClickListener(new LayoutClickListener4x2(this));
        }

        saveButton.setOnClickListener(new SaveClickListener4x2(this));
        cancelButton.setOnClickListener(new CancelClickListener4x2(this));

        int opacity = userProfile.getOpacity();
        // Progress is the opacity minus 30, so a stored 80 becomes 50; saveSettings adds the 30
        // back.
        opacitySeekBar.setProgress(opacity - 30);
        TextView percentuale = (TextView) findViewById(R.id.text_widget_opacity);
        percentuale.setText(String.valueOf(opacity) + "%");
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener4x2(this));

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
     * Requires a non-null response. A new profile is built rather than the stored one updated, so
     * any field not set here keeps the defaults of a fresh UserProfile.
     */
    protected void saveSettings(ServerResponse response, String offertaId) {

        UserProfile userProfile = new UserProfile();

        userProfile.setResponseId(response.getId());

        userProfile.setOfferId(offertaId);

        // the seek bar starts at 30%
        int opacityVal = ((SeekBar) findViewById(R.id.widget_setting_seekBar)).getProgress() + 30;
        // For example, progress 50 is saved as opacity 80.
        userProfile.setOpacity(opacityVal);

        // This lookup returns the same view as authCheckBox; a checked box saves auto auth as
        // true.
        boolean isAuto = ((CheckBox) findViewById(R.id.widget_setting_auth)).isChecked();
        userProfile.setAutoAuth(isAuto);

        // Login and password are stored as the text currently in the fields, with no encryption
        // step in this method.
        userProfile.setLogin(loginField.getText().toString());
        userProfile.setPassword(passwordField.getText().toString());

        // The application context is passed rather than the activity.
        AppPreferences.getInstance().saveUserProfile(userProfile, getApplicationContext());
    }
}
