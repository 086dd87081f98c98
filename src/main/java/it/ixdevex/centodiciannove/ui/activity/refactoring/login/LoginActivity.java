package it.ixdevex.centodiciannove.ui.activity.refactoring.login;

import android.os.Handler;
import android.widget.Toast;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.CredentialStore;
import it.ixdevex.centodiciannove.application.helpers.Credentials;
import it.ixdevex.centodiciannove.application.helpers.NetworkType;
import it.ixdevex.centodiciannove.application.helpers.PushManager2;
import it.ixdevex.centodiciannove.application.helpers.PushMessage;
import it.ixdevex.centodiciannove.application.data.bean.AnimationType;
import it.ixdevex.centodiciannove.application.data.bean.UserInfo;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.response.LoginResponse;
import it.ixdevex.centodiciannove.network.validation.ResponseChecker;
import it.ixdevex.centodiciannove.ui.activity.New119BaseActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.AutomaticLoginCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadTimPersonalCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.ManualLoginCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment.NewLoginFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment.SplashFragment;
import it.ixdevex.centodiciannove.ui.dialog.StandardActivityMessageDialog;

/**
 * Classe astratta che funge da Activity implementando le funzionalita' comuni
 * all'interno dellapplicazione. Implementa l'interfaccia <code>LoginView</code>
 * .
 * <p>
 * Gestisce il routing allinterno dellApp
 * </p>
 * 
 */
public abstract class LoginActivity extends New119BaseActivity implements LoginView {

	/**
	 * `NewLoginActivity.onBackPressed` reads this to build the code passed to the SAM login.
	 */
	private String redirectUrl;

	// Memorizza se si sta tentando di fare il login con un utenza timPersonal
	private boolean isTimPersonalLogin;
	
	@Override
	public void autoLogin() {
		// With no network, the user gets the login form and a toast instead of an automatic
		// attempt.
		if (AppLogger.getInstance().getNetworkType(this) != NetworkType.NO_NETWORK) {
			setCommand(new AutomaticLoginCommand(this));
		} else {
			showLoginFragment();
			Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void showLoginFragment() {
		// Every call marks the session logged out first. An existing login fragment is refreshed
		// rather than replaced, and the tracking event fires each time.
		AppSession.getInstance().setLoggedIn(false);
		if (!(getCurrentFragment() instanceof NewLoginFragment)) {
			replaceFragment(NewLoginFragment.newInstance(false), false, AnimationType.FADE_OUT_FADE_IN);
		} else {
			((NewLoginFragment) getCurrentFragment()).refresh();
		}
		Tracker.track(this, TrackingEvent.LOGIN_INSERIMENTO_DATI);
	}

	@Override
	public void loginManually(String username, String password, boolean keepLogin) {
		setCommand(new ManualLoginCommand(this, username, password, keepLogin));
	}
	
	/**
	 * Gestisce il routing dell'applicazione, in particolare se lecito effettuare 
	 * il login automatico o semplicemente mostrare la form di inserimento dati di login
	 */
	@Override
	public void routeOnStart(boolean animate) {
		// Gestione Timpersonal
		if(AppSession.getInstance().isTimPersonalEnabled()) {
			// Recupero i dati del pushManager
			final PushMessage pushMessage = PushManager2.getInstance().getPushMessage(this);
			// Only an animated start with no pending push takes the pay-per-use path. A
			// non-animated start or a pending push always loads TIM Personal. There
			// `isTimPersonalLogin` is true, so `onLoginResponse` then calls `autoLogin`.
			if(animate && !pushMessage.isPending()){
				isTimPersonalLogin = false;
				if (AppSession.getInstance().isPayPerUse(this) && AppLogger.getInstance().getNetworkType(this) != NetworkType.NO_NETWORK) {
					// Mostro la rotellina di caricamento e avvio il caricamento timPersonal
					replaceFragment(SplashFragment.newInstance(), false, AnimationType.FADE_OUT_FADE_IN);
					setCommand(new LoadTimPersonalCommand(this));
				} else {
					showLoginFragment();
				}
			} else {
				replaceFragment(SplashFragment.newInstance(), false, AnimationType.FADE_OUT_FADE_IN);
				isTimPersonalLogin = true;
				setCommand(new LoadTimPersonalCommand(this));
			}
		} else {
			/*
			 * Se utente loggato effettuo il login automaticamente utilizzando i
			 * dati presenti nello store locale
			 */
			final Credentials credentials = CredentialStore.getInstance().getCredentials(this);
			// Both stored fields must be non-null. The saved credentials are replayed through
			// `loginManually` with keepLogin true.
			if (credentials.username != null && credentials.password != null) {
				isTimPersonalLogin = false;
				loginManually(credentials.username, credentials.password, true);
			// altrimenti se utente a consumo e la connessione attiva, permetto
			// di essere reindirizzato al login della piattaforma tim personal
			} else {
				isTimPersonalLogin = false;
				if (AppSession.getInstance().isPayPerUse(this) && AppLogger.getInstance().getNetworkType(this) != NetworkType.NO_NETWORK) {
					replaceFragment(SplashFragment.newInstance(), false, AnimationType.FADE_OUT_FADE_IN);
					setCommand(new LoadTimPersonalCommand(this));
				} else {
					showLoginFragment();
				}
			}
		}
	}

	/**
	 * Determina la schermata iniziale: avvia il caricamento timPersonal oppure
	 * mostra la form di login.
	 * @param redirectMoreInfo true se si arriva dal logout
	 * @param redirectOffers stato della connessione passato dall'intent
	 */
	protected void routeToStartScreen(boolean redirectMoreInfo, boolean redirectOffers) {
		// Controllo il tipo di navigazione. true se connessione TIM, false altrimenti
		final boolean isTimPersonal = (AppLogger.getInstance().getNetworkType(this) == NetworkType.T3G);
		
		// Any failure while reading the store counts as having no credentials.
		Credentials tempCredential = null;
		try {
			tempCredential = CredentialStore.getInstance().getCredentials(this);
		} catch (Exception e) {
		}
		final boolean hasCredentials = tempCredential != null && tempCredential.username != null && tempCredential.password != null;

		// Recupero i dati del pushManager
		final PushMessage pushMessage = PushManager2.getInstance().getPushMessage(this);
		
		// The branch order matters: a pending push wins, then a TIM connection with an available
		// push, then a TIM connection or stored credentials. The last two apply only when not
		// arriving from logout and TIM Personal is disabled. All four set `isTimPersonalLogin`.
		if(AppSession.getInstance().isTimPersonalEnabled() && pushMessage.isPending()) {
			replaceFragment(SplashFragment.newInstance(), false, AnimationType.FADE_OUT_FADE_IN);
			isTimPersonalLogin = true;
			setCommand(new LoadTimPersonalCommand(this));
		} else if(AppSession.getInstance().isTimPersonalEnabled() && isTimPersonal && pushMessage.isAvailable()){
			replaceFragment(SplashFragment.newInstance(), false, AnimationType.FADE_OUT_FADE_IN);
			isTimPersonalLogin = true;
			setCommand(new LoadTimPersonalCommand(this));
		} else if (!redirectMoreInfo && isTimPersonal && !AppSession.getInstance().isTimPersonalEnabled()) {
			replaceFragment(SplashFragment.newInstance(), false, AnimationType.FADE_OUT_FADE_IN);
			isTimPersonalLogin = true;
			setCommand(new LoadTimPersonalCommand(this));
		} else if (!redirectMoreInfo && hasCredentials && !AppSession.getInstance().isTimPersonalEnabled()) {
			replaceFragment(SplashFragment.newInstance(), false, AnimationType.FADE_OUT_FADE_IN);
			isTimPersonalLogin = true;
			setCommand(new LoadTimPersonalCommand(this));
		} else {
			isTimPersonalLogin = false;
			// This mirrors `routeOnStart`. Pay-per-use users with any network go to TIM Personal;
			// everyone else gets the form.
			if (AppSession.getInstance().isPayPerUse(this) && AppLogger.getInstance().getNetworkType(this) != NetworkType.NO_NETWORK) {
				replaceFragment(SplashFragment.newInstance(), false, AnimationType.FADE_OUT_FADE_IN);
				setCommand(new LoadTimPersonalCommand(this));
			} else {
				showLoginFragment();
				
				// Soltanto se non c'e' connessione, mostro un toast per mandare un feedback all'utente
				if(AppLogger.getInstance().getNetworkType(this) == NetworkType.NO_NETWORK) {
					Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Metodo per la gestione del risultato della login
	 * 
	 * @param loginResponse Response ricevuta dalla puntuale richiesta
	 */
	public void onLoginResponse(LoginResponse loginResponse) {
		// Success requires both a non-null response and a successful check. On any failure an
		// empty `UserInfo` replaces the current one, and the session is saved only on success.
		final ResponseChecker responseChecker = new ResponseChecker(loginResponse);
		if (loginResponse != null && responseChecker.isSuccess()) {
			AppSession.getInstance().setUserInfo(this, loginResponse.getUserInfo());

			AppSession.getInstance().saveSession(this);
		} else {
			AppSession.getInstance().setUserInfo(this, new UserInfo());
		}

		// Result 599 shows a non-cancelable dialog, and neither `autoLogin` nor the delayed
		// runnable runs here. `DialogDismissListener` takes over from that point.
		if (loginResponse != null && loginResponse.getResultCode() == 599) {
			final StandardActivityMessageDialog dialog = StandardActivityMessageDialog.newInstanceWithMessage(R.string.error599_title,
					loginResponse.getResultMessage(), R.string.ok_uppercase);
			dialog.setCancelable(false);

			dialog.setListener(new DialogDismissListener(this));
			dialog.show(getSupportFragmentManager(), "dialog");
		} else {
			// After a TIM Personal attempt the stored login follows immediately. Otherwise
			// `LoginDelayRunnable` runs after 1000 ms.
			if (isTimPersonalLogin) {
				autoLogin();
			} else {
				new Handler().postDelayed(new LoginDelayRunnable(this), 1000);
				
			}
		}

	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
}
