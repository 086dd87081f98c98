package it.ixdevex.centodiciannove.ui.activity.refactoring.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ixridor.adformtrackingsdk.a_2;
import com.adobe.mobile.Config;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.AnimationType;
import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoginSAMCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.OtpInsertPasswordCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.OtpRequestPasswordCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone.TimPersonalWebViewFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment.NewLoginFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment.RegisterFragment;
import it.ixdevex.centodiciannove.ui.dialog.ConfirmDialogListener;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.dialog.StandardActivityConfirmDialog;

/**
 * Classe concreta per la gestione dellactivity riferita al login.
 * <p>
 * Estende la classe astratta <code>LoginActivity</code> e implementa le
 * interfacce <code>LoginView</code>, <code>ConfirmDialogListener</code> e
 * <code>DialogCallback</code>.
 */

public class NewLoginActivity extends LoginActivity implements LoginView, ConfirmDialogListener, DialogCallback {
	// identificativo di tracciamento Adform
	private static final int ADFORM_TRACKING_ID = 0;

	private Toast toast;
	private DialogFragment confirmDialog;
	public LoginRouter router;

	/**
	 * Metodo <code>onResume</code> usato per loperazione da eseguire
	 * allinterno dellactivity
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Config.collectLifecycleData();
		// adform: avvio del tracciamento
		a_2.a(this);
		// Both extras must be present for either to be read. Otherwise both stay false.
		boolean redirectMoreInfo = false;
		boolean redirectOffers = false;
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("from_logout") && getIntent().getExtras().containsKey("NETWORK_CONNECTED")) {
			redirectMoreInfo = getIntent().getExtras().getBoolean("from_logout");
			redirectOffers = getIntent().getExtras().getBoolean("NETWORK_CONNECTED");
		}
		// Routing runs on every resume, not only on creation, so returning to this activity routes
		// again.
		routeToStartScreen(redirectMoreInfo, redirectOffers);

	}

	/**
	 * Override col quale si chiama il metodo <code>onPause</code>. Utilizzato
	 * per arresatre le operazioni dellactivity quando e' in stato di pausa.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (toast != null) {
			toast.cancel();
		}
		Config.pauseCollectingLifecycleData();
		// adform: fine del tracciamento
		a_2.a();
	}

	/**
	 * Override di <code>onRestart</code> che richiama soltanto la superclasse.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a_2.a(this, ADFORM_TRACKING_ID);
		setContentView(R.layout.default_login_activity);
		AppLogger.getInstance().log(LogCategory.UI, "New119Activity->onCreate");
	}
	/**
	 * Operazione che gestisce lo show del msidn
	 * 
	 * @param reason msisdn da mostrare nella form di login
	 */
	public void showMsisdn(String reason) {
		if (getCurrentFragment() instanceof NewLoginFragment) {
			((NewLoginFragment) getCurrentFragment()).showMsisdn(reason);
		} 
	}

	/**
	 * Operazione di richiesta di presentate alla pagina principale
	 * dell'applicativo.
	 * <p>
	 * Imposta a true il flag cameFromLogin, apre la home e chiude l'activity.
	 */
	@Override
	public void openHome() {
		Intent intent = new Intent(this, NewHomeActivity.class);
		intent.putExtra("cameFromLogin", true);
		startActivity(intent);
		// The activity is finished so that back from home does not return to login.
		finish();
		// Must come right after `startActivity`/`finish` to replace the default transition.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}
	
	@Override
	public void onBackPressed() {
		if (getCurrentFragment() instanceof TimPersonalWebViewFragment) {
			// The base class pops the web view first. The current fragment is then set to an empty
			// `Fragment`, so later `instanceof` checks no longer see the web view.
			super.onBackPressed();
			setCurrentFragment(new Fragment());
			if (getRedirectUrl() != null && !getRedirectUrl().isEmpty()) {
				String redirectUrl = getRedirectUrl();
				Bundle bundle = new Bundle();
				// Everything after the first '?' is sent: "…?code=abc" gives "code=abc". Without
				// '?', `indexOf` returns -1 and the whole URL is passed.
				bundle.putString("TIM_PERSONAL_CODE", redirectUrl.substring(redirectUrl.indexOf("?")+1));
				setCommand(new LoginSAMCommand(this, bundle));
			}
		} else {
			finishFragmentOrActivity();
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		}
	}

	@Override
	public void openRegister() {
		replaceFragment(RegisterFragment.newInstance(), true, AnimationType.UP_DOWN);
	}

	@Override
	public void requestOtp(String msisdn) {
		setCommand(new OtpRequestPasswordCommand(this, msisdn));
	}

	@Override
	public void submitOtp(String reason, String otpCause) {
		setCommand(new OtpInsertPasswordCommand(this, reason, otpCause));
	}
	/**
	 * Metodo di gestione dellerrore riferito alla funzione di login.
	 */
	
	public void showLoginError(LoginResponse2 response) {
		int errorTitle = R.string.otp_error_title;
		String errorMsg = null;

		// A result code of -1 is handled like a null response, with the generic message.
		if (response != null && response.getResultCode() != -1) {
			switch (response.getResultCode()) {
			// case 213... caso ....comune a due tipi di errore restituiti dal
			// server
			case 210:
				errorMsg = getString(R.string.server_result_msg500);
				break;
			case 212:
				errorMsg = getString(R.string.otp_error_wrong_number_msg);
				break;
			case 213: // password scaduta"
			case 214: // PWD scaduta
				errorMsg = getString(R.string.otp_error_expired_password_msg);
				break;
			case 526: // pwd not valid
				errorMsg = getString(R.string.otp_error_wrong_password_msg);
				break;
			// 570 is the only case that also changes the title. The default case and 210 share the
			// same message.
			case 570:
				errorTitle = R.string.attenzione;
				errorMsg = getString(R.string.otp_error_utente_non_abilitato_msg);
				break;
			default:
				errorMsg = getString(R.string.server_result_msg500);
			}
		} else {
			errorMsg = getString(R.string.server_result_msg500);
		}

		showMessageDialog(errorTitle, errorMsg, R.string.close_title);
	}

	@Override
	public void showMessage(String title, String message, String textButton) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public void handleErrorWithText(LoginResponse2 response, String text) {
		handleErrorResult(response, text);
	}

	/**
	 * Delega alla response la gestione dell'errore con il testo indicato.
	 */
	public void handleErrorResult(LoginResponse2 response, String text) {
		// `response` must not be null.
		response.handleError(this, text);

	}

	@Override
	public void onOtpResponse(LoginResponse2 response, Bundle data) {
		// 211 is the only code that leads to showing the number. `data` must then contain the key
		// "msimdn", spelled exactly so.
		if (response.getResultCode() != 211) {
			showLoginError(response);
		} else {
			showMsisdn(data.getString("msimdn"));
		}

	}

	/**
	 * Operazione che gestisce il risultato dalla funzione di login.
	 */
	@Override
	public void onLoginResult(LoginResponse2 response) {
		// Only 200 stores the login result and leaves for home. Any other code, including
		// null-safe handling in `showLoginError`, shows an error.
		if (response.getResultCode() != 200) {
			showLoginError(response);
		} else {
			AppSession.getInstance().setLoginResult(this, response);
			openHome();
		}
	}

	/**
	 * Operazione di gestione del dialogo di conferma; tramite ausilio dei
	 * messaggi di conferma.
	 */
	@Override
	public void showConfirmDialog(int title, String message, int buttonTextYes, int buttonTextNo) {
		confirmDialog = StandardActivityConfirmDialog.newInstanceWithMessageAndButtons(title, message, buttonTextYes, buttonTextNo);
		// `onNegativeClick` matches this tag to tell the business popup apart from other dialogs.
		confirmDialog.show(getSupportFragmentManager(), "popUpBusiness");

	}

	public void dismissConfirmDialog() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}

	}
	/**
	 * Operazione che gestisce la presentazione della pagina business
	 */
	@Override
	public void openBusinessSite() {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.business-portal.example/")));
	}

	/**
	 * Override utilizzato per gestire levento click.
	 */

	@Override
	public void onNegativeClick() {
		if (confirmDialog != null && "popUpBusiness".equalsIgnoreCase(confirmDialog.getTag())) {
			// Declining the business popup restarts routing as an animated start.
			routeOnStart(true);
		}
		dismissDialog();
		if (finishOnClose) {
			finish();
		}
	}

	@Override
	public void onPositiveClick() {
	}

	/**
	 * Mostra la form di login, sostituendo il fragment corrente se necessario.
	 */
	@Override
	public void showLoginForm() {
		if (!(getCurrentFragment() instanceof NewLoginFragment)) {
			replaceFragment(NewLoginFragment.newInstance(true), false, AnimationType.FADE_OUT_FADE_IN);
		} else {
			((NewLoginFragment) getCurrentFragment()).showForm();
		}
	}
	/**
	 * Override che gestiste un nuovo intent.
	 * <p>
	 * Imposta il nuovo intent come intent corrente dell'activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// `onResume` routes from `getIntent()`, so the newest intent must become current for its
		// extras to count.
		setIntent(intent);
	}
}
