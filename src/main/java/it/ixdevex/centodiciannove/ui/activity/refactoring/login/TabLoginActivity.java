/*
 * Runs the login screen and receives the results of its login commands. On creation it passes two
 * boolean extras to routeToStartScreen, and it ties Adobe and Adform lifecycle tracking to resume
 * and pause. OTP requests go out through requestPasswordOtp and submitOtpCode as commands for
 * setCommand. They come back through onLoginResponseWithBundle, where result 211 moves the current
 * NewLoginFragment to password entry, and through onLoginResponse, where 200 saves the response
 * and opens home; any other code ends in showOtpError. The dialog from showConfirmDialog is kept
 * in currentDialog so later handlers can act on it by its tag.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.adobe.mobile.Config;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.AnimationType;
import it.ixdevex.centodiciannove.application.logging.AppLogger;
import it.ixdevex.centodiciannove.application.logging.LogCategory;
import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.OtpInsertPasswordCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.OtpRequestPasswordCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment.NewLoginFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment.RegisterFragment;
import it.ixdevex.centodiciannove.ui.dialog.ConfirmDialogListener;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.dialog.StandardActivityConfirmDialog;

/**
 * TAB Login new119 activity
 */
public class TabLoginActivity extends LoginActivity implements LoginView, ConfirmDialogListener, DialogCallback {

    /**
     * Last dialog opened by showConfirmDialog; it is null until then, and null-checked before it
     * is dismissed or its tag is read.
     */
    private DialogFragment currentDialog;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tracking point id placeholder
        AdformTrackingSdk.startTracking(this, 0);
        AppSession.getInstance().attachActivity(this);
        setContentView(R.layout.default_login_activity);

        boolean fromLogout = false;
        boolean comingFromSplash = false;

        // Both keys must be present; if the extras hold only from_logout=true, both flags stay
        // false and routing gets (false, false).
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("from_logout")
                && getIntent().getExtras().containsKey("NETWORK_CONNECTED")) {
            fromLogout = getIntent().getExtras().getBoolean("from_logout");
            comingFromSplash = getIntent().getExtras().getBoolean("NETWORK_CONNECTED");
        }
        routeToStartScreen(fromLogout, comingFromSplash);
        AppLogger.getInstance().log(LogCategory.UI, "New119Activity->onCreate");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.collectLifecycleData();
        AdformTrackingSdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (toast != null) {
            toast.cancel();
        }

        Config.pauseCollectingLifecycleData();
        AdformTrackingSdk.onPause();
    }

    @Override
    public void onBackPressed() {
        // The pending transition is overridden after closeScreen, so leaving uses the slide-up
        // animation.
        closeScreen();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void openRegister() {
        showFragment(RegisterFragment.newInstance(), true, AnimationType.UP_DOWN);
    }

    @Override
    public void openHome() {
        Intent intent = new Intent(this, TabHomeActivity.class);

        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("cameFromLogin")) {
                intent.removeExtra("cameFromLogin");
            }
        }
        // The flag lets the home activity know it was reached from login; finish takes login off
        // the back stack, so Back on home does not return here.
        intent.putExtra("cameFromLogin", true);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }



    @Override
    public void requestPasswordOtp(String number) {
        setCommand(new OtpRequestPasswordCommand(this, number));
    }

    @Override
    public void submitOtpCode(String number, String otp) {
        setCommand(new OtpInsertPasswordCommand(this, number, otp));
    }

    /**
     * Maps a result code to a message and shows it in a dialog. A null response or code -1 gets
     * the generic server message, 212 the wrong-number text, 526 the wrong-password text, and 213
     * or 214 the expired text. Any other code, 210 included, gets the generic message; for
     * example, 214 yields otp_error_expired_password_msg.
     */
    public void showOtpError(LoginResponse2 loginResponse) {
        String responseString = "";
        if (loginResponse != null && loginResponse.getResultCode() != -1) {
            switch (loginResponse.getResultCode()) {

                case 212:
                    responseString = getString(R.string.otp_error_wrong_number_msg);
                    break;
                case 526:
                    responseString = getString(R.string.otp_error_wrong_password_msg);
                    break;
                case 213:
                case 214:
                    responseString = getString(R.string.otp_error_expired_password_msg);
                    break;
                case 210:
                    responseString = getString(R.string.server_result_msg500);
                    break;
                default:
                    responseString = getString(R.string.server_result_msg500);
            }
        } else {
            responseString = getString(R.string.server_result_msg500);
        }
        showMessageDialog(R.string.otp_error_title, responseString, R.string.close_title);
    }

    @Override
    public void retryLogin(String userName, String password, String cod) {
        super.retryLogin(userName, password, cod);
    }

    /**
     * Precondition: the current fragment must be a NewLoginFragment, otherwise the cast throws
     * ClassCastException.
     */
    public void showPasswordEntry(String number) {
        NewLoginFragment newLoginFragment = (NewLoginFragment) getCurrentFragment();
        newLoginFragment.showPasswordEntry(number);
    }

    @Override
    public void onLoginResponseWithMessage(LoginResponse2 loginResponse, String message) {
        processResponse(loginResponse, message);
    }

    public void processResponse(LoginResponse2 loginResponse, String message) {
        loginResponse.handleResponse(this, message);
    }

    @Override
    public void onLoginResponseWithBundle(LoginResponse2 loginResponse, Bundle bundle) {
        // Only 211 moves on to password entry; the number is read from the bundle under "msimdn"
        // and passed to the fragment.
        if (loginResponse.getResultCode() != 211) {
            showOtpError(loginResponse);
        } else {
            String phoneNumber = bundle.getString("msimdn");
            showPasswordEntry(phoneNumber);
        }
    }

    @Override
    public void onLoginResponse(LoginResponse2 loginResponse) {
        // Only 200 counts as success: the response is saved in the session before home opens, and
        // any other code shows the OTP error dialog.
        if (loginResponse.getResultCode() != 200) {
            showOtpError(loginResponse);
        } else {
            AppSession.getInstance().saveLoginResponse(this, loginResponse);
            openHome();
        }
    }

    @Override
    public void showConfirmDialog(int title, String message, int noTitle, int yesTitle) {
        // The tag "popUpBusiness" is what onNegativeClick checks to decide whether to route back
        // to the start.
        currentDialog = StandardActivityConfirmDialog.newInstanceWithMessageAndButtons(title, message, noTitle, yesTitle);
        currentDialog.show(getSupportFragmentManager(), "popUpBusiness");

    }

    /**
     * Dismisses the stored dialog if there is one, then always runs routeOnStart(true), even when
     * no dialog was stored.
     */
    public void onDialogDismissed() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        routeOnStart(true);
    }

    @Override
    public void openBusinessSite() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.business.example/")));
    }

    @Override
    public void onPositiveClick() {

    }

    @Override
    public void onNeutralClick() {

    }

    @Override
    public void onNegativeClick() {
        // The literal is the receiver, so a dialog with a null tag compares false instead of
        // throwing, and the match ignores case. Routing happens before dismissDialog, and the
        // inherited finishOnClose flag then decides whether the screen also closes.
        if (currentDialog != null && "popUpBusiness" .equalsIgnoreCase(currentDialog.getTag())) {
            routeOnStart(true);
        }
        dismissDialog();
        if (finishOnClose) {
            closeScreen();
        }
    }


}
