/*
 * Serves as the hub of the logged-in area: screens call its HomeNavigator methods, and each method
 * either swaps a fragment into the main container through replaceFragment or starts a network
 * command through setCommand. The command's callback arrives in one of the on... or show...
 * methods, which usually wraps the response in a Result or Validator object, then shows the next
 * fragment or an error dialog. Dialog button callbacks read the inherited currentDialogType to
 * decide what closing a dialog means, so every place that opens a dialog sets that field first.
 * onResume reloads home data, and a valid home response can chain into a consent check and then a
 * one-time push alert.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.adobe.mobile.Config;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.application.utils.AppLogger;
import it.ixdevex.centodiciannove.application.utils.CountryUtils;
import it.ixdevex.centodiciannove.application.utils.LogCategory;
import it.ixdevex.centodiciannove.application.utils.PushManager2;
import it.ixdevex.centodiciannove.application.utils.PushMessage;
import it.ixdevex.centodiciannove.application.utils.SessionManager;
import it.ixdevex.centodiciannove.application.data.bean.AnimationType;
import it.ixdevex.centodiciannove.application.data.bean.Acceptance;
import it.ixdevex.centodiciannove.application.data.bean.Country;
import it.ixdevex.centodiciannove.application.data.bean.CountryCost;
import it.ixdevex.centodiciannove.application.data.bean.EstrattoContoCRDetail;
import it.ixdevex.centodiciannove.application.data.bean.EstrattoContoCRItem;
import it.ixdevex.centodiciannove.application.data.bean.Operator;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RechargeInfo;
import it.ixdevex.centodiciannove.network.response.AcceptancesResponse;
import it.ixdevex.centodiciannove.network.response.BaseProfile;
import it.ixdevex.centodiciannove.network.response.BaseTrafficResponse;
import it.ixdevex.centodiciannove.network.response.BonusDetailResponse;
import it.ixdevex.centodiciannove.network.response.CdcInfoResponse;
import it.ixdevex.centodiciannove.network.response.CdcServiceHandler;
import it.ixdevex.centodiciannove.network.response.CercaNegozioLocation;
import it.ixdevex.centodiciannove.network.response.CountryCostResponse;
import it.ixdevex.centodiciannove.network.response.CountryOperatorsResponse;
import it.ixdevex.centodiciannove.network.response.EsteroResponse;
import it.ixdevex.centodiciannove.network.response.EstrattoContoCDCResponse;
import it.ixdevex.centodiciannove.network.response.EstrattoContoCRResponse;
import it.ixdevex.centodiciannove.network.response.HomeDataResponse;
import it.ixdevex.centodiciannove.network.response.LastRechargedNumbersResponse;
import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.network.response.OfferListResponse;
import it.ixdevex.centodiciannove.network.response.OffertePerTeDetailResponse;
import it.ixdevex.centodiciannove.network.response.PanPayPalResponse;
import it.ixdevex.centodiciannove.network.response.PanPayPalWebResponse;
import it.ixdevex.centodiciannove.network.response.PanRechargeResponse;
import it.ixdevex.centodiciannove.network.response.RechargeStatusResponse;
import it.ixdevex.centodiciannove.network.response.ActivationResult;
import it.ixdevex.centodiciannove.network.response.AssistenzaResponse;
import it.ixdevex.centodiciannove.network.response.TimTiAvvisaResponse;
import it.ixdevex.centodiciannove.network.response.TrafficPeriodResponse;
import it.ixdevex.centodiciannove.network.validator.AcceptancesResult;
import it.ixdevex.centodiciannove.network.validator.CreditCardValidator;
import it.ixdevex.centodiciannove.network.validator.EsteroCountryOperatorsResult;
import it.ixdevex.centodiciannove.network.validator.EsteroCountryResult;
import it.ixdevex.centodiciannove.network.validator.EsteroResult;
import it.ixdevex.centodiciannove.network.validator.EstrattoContoCDCResult;
import it.ixdevex.centodiciannove.network.validator.EstrattoContoCRResult;
import it.ixdevex.centodiciannove.network.validator.HomeDataResult;
import it.ixdevex.centodiciannove.network.validator.PanCdcResult;
import it.ixdevex.centodiciannove.network.validator.PanPayPalResult;
import it.ixdevex.centodiciannove.network.validator.PanPayPalWebResult;
import it.ixdevex.centodiciannove.network.validator.RicaricardResult;
import it.ixdevex.centodiciannove.network.validator.ServerResponseValidator;
import it.ixdevex.centodiciannove.network.validator.TimTiAvvisaResult;
import it.ixdevex.centodiciannove.network.validator.TrafficPeriodValidator;
import it.ixdevex.centodiciannove.network.core.NetworkManager2;
import it.ixdevex.centodiciannove.ui.activity.refactoring.assistenza.fragment.AssistenzaFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.bonus.fragment.BonusDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.bonus.fragment.BonusFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.bonus.fragment.BonusProfilePromotionsFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.bonus.fragment.BonusTechnicalPromotionsFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.ActivateOffertePerTeCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.CercaNegozioCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.DoRicaricardCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.EsteroCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.EsteroCountryCostCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.EsteroCountryOperatorsCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.EstrattoContoCDCCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.EstrattoContoCRCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadAcceptancesCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadAssistenzaCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadCdcInfoCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadLastRechargedNumbersCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadOffertePerTeCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadOffertePerTeDetailCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadServiziAContenutoCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadTrafficDetailCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadTrafficPeriodCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.NewInfoDataProviderCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PanBuyRicaricaCdcCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PanBuyRicaricaPaypalCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PanCheckRicaricaPaypalCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PanInfoHandlerCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PanRemoveInfoCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PromoPartnershipCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.SaveAcceptancesCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.StartRicaricaPanCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.TimTiAvvisaCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.TimTiAvvisaSwitchCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.TwitterAskOperatorListCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.TwitterOperatorDetailCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.TwitterOperatorFollowerCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.TwitterOperatorListCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.TwitterRispostePerTeCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.VerifyPinCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.VerifyPinOnOffCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment.AcceditiAddebitiScegliPeriodoFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment.ControlloCostiAccreditiAddebitiFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment.ControlloCostiFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment.EstrattoContoCDCFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment.EstrattoContoCRDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment.EstrattoContoCRFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment.EsteroChiama119Fragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment.EsteroChiamateFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment.EsteroCountryDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment.EsteroCountryOperatorsFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment.EsteroFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.gestioneconsensi.fragment.GestioneConsensiFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone.CampagnaWebViewFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone.HomeFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone.MenuContainerFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.NewLoginActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.TabLoginActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment.RegisterFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.menu.DialogType;
import it.ixdevex.centodiciannove.ui.activity.refactoring.menu.MenuActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.numeri.fragment.NumeriDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.numeri.fragment.NumeriFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.offertaprioritaria.OffertaPrioritariaFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.offerteperte.fragment.OffertePerTeConfirmFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.offerteperte.fragment.OffertePerTeDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.offerteperte.fragment.OffertePerTeFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanRemoveResultFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanRicaricaAltroNumeroFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanRicaricaCdcConfirmFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanRicaricaCdcFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanRicaricaFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanRicaricaPayPalFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanRicaricaPayPalWebViewFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanRicaricaPaypalConfirmFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanRicaricaResultFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanRicaricaRicaricardFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.RicaricaResultFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.servizi.fragment.ServiziFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.timtiavvisa.fragment.TimTiAvvisaFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment.ConsumiScegliPeriodoFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment.ProtectTrafficInsertPinFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment.ProtectTrafficProtectionFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment.TrafficDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment.TrafficFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment.TrafficPeriodFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment.TwitterAskOperatorFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment.TwitterContainer;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment.TwitterLoginFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment.TwitterOperatorDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment.TwitterOperatorFollowersFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment.TwitterOperatorListFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment.TwitterRispostePerTeFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment.TwitterSendMessageFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.welcome.WelcomeShowMessageFragment;
import it.ixdevex.centodiciannove.ui.dialog.ConfirmDialogListener;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.CercaNegozioContainer;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.FindShopFragment;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.MapFragment;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.ShopListFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;

/**
 * Implements both the navigator the fragments call and the confirm-dialog listener. Both roles
 * share currentDialogType and finishOnClose, so a dialog opened by one method is resolved by
 * onNegativeClick, onPositiveClick or onNoAction using the type set at opening time.
 */
public class NewHomeActivity extends MenuActivity implements
		HomeNavigator, ConfirmDialogListener {

	/**
	 * Set from the home response's cache-hours string and read by isHomeStale. It stays 0 until a
	 * valid response carries a non-empty value; with 0, isHomeStale returns true as soon as a
	 * consent check time is recorded and any time has passed since then.
	 */
	private int cacheHours;
	/**
	 * Assigned true only in onTrafficDetailResponse after a 200 response; nothing else in this
	 * class assigns it.
	 */
	boolean homeLoaded = false;
	/**
	 * Set through setBonusProfileCode, which onTrafficDetailResponse calls with the session user
	 * name. It is passed to BonusProfilePromotionsFragment and is null there if that method has
	 * not run yet.
	 */
	private String bonusProfileCode;
	/**
	 * Handed to every HomeFragment created here. It becomes true in onHomeResponse (after a push
	 * alert on a clean load, or after a login with consents checked) and in
	 * onTrafficDetailResponse. Apart from those two places, only setFromPromotion changes it.
	 */
	private boolean fromPromotion = false;
	/**
	 * True from the moment a location permission request is sent until the next onResume, which
	 * clears it instead of reloading home.
	 */
	private boolean waitingLocationPermission = false;

	/**
	 * Starts the ad tracking SDK with a fixed number before the layout is set; setContentLayout is
	 * MenuActivity's way of placing this activity's layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdformTrackingSdk.startTracking(this, 307530);

		setContentLayout(R.layout.default_activity);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with AdformTrackingSdk.onPause in onPause so the SDK sees each foreground period.
		AdformTrackingSdk.onResume(this);

		// Showing the permission prompt pauses and resumes the activity. Consuming the flag here
		// keeps that resume from reloading home and dropping the store-finder screen that the
		// request was made for.
		if (waitingLocationPermission) {
			waitingLocationPermission = false;
		} else {
			boolean cameFromLogin = false;
			// The extras come from the intent that launched this activity; getBoolean returns
			// false when "cameFromLogin" is absent, so a plain launch counts as not coming from
			// login.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				cameFromLogin = bundle.getBoolean("cameFromLogin");
			}

			// The first flag is true here, unlike refreshHome, so onHomeResponse may go on to show
			// the push alert or set fromPromotion on this load.
			loadInfoData(true, false, cameFromLogin);

			// Resumes the analytics lifecycle session; onPause pauses it with
			// Config.pauseCollectingLifecycleData.
			Config.collectLifecycleData();

			// Runs after the reload is started so any pending action is handled in the same
			// resume.
			handlePendingAction();
		}
	}

	@Override
	protected void onPause() {
		// Pauses both analytics libraries in the reverse of the order onResume resumes them.
		super.onPause();

		Config.pauseCollectingLifecycleData();

		AdformTrackingSdk.onPause();
	}

	@Override
	public void refreshHome() {
		loadInfoData(false, false, false);
	}

	/**
	 * Reloads home with the promotion flag set. onTrafficDetailResponse calls it after saving
	 * fresh login data.
	 */
	public void stopCommand() {
		loadInfoData(false, true, false);
	}

	@Override
	public void loadInfoData(boolean cleanResponse, boolean runFromPromotion, boolean fromLogin) {
		setCommand(new NewInfoDataProviderCommand(this, cleanResponse, runFromPromotion, fromLogin));
	}

	/**
	 * Shows home for a valid profile; otherwise it chooses between an error dialog and a forced
	 * return to login. Tracing the second condition: it needs a non-null response whose code is
	 * not -1, and then excludes only the case fromLogin with code 555 or 210. So code 210 with
	 * fromLogin false shows the error dialog, while code 210 with fromLogin true, a null response
	 * or code -1 all go to the login screen.
	 */
	public void handleServerError(BaseProfile serviceResponse, boolean fromLogin) {
		// Gives the shared DeviceUtils this activity as context before the isTablet check further
		// down uses it.
		DeviceUtils.getInstance().setContext(this);
		ServerResponseValidator serverValidator = new ServerResponseValidator(
				serviceResponse);
		if (serverValidator.isValid()) {
			// On a valid profile the home fragment is rebuilt with the current fromPromotion and
			// pending-notification state, and the menu drawer is closed so home is visible.
			replaceFragment(
					HomeFragment.newInstance(serviceResponse, fromPromotion,
							isPendingNotification()), false, AnimationType.FADE_OUT_FADE_IN);
			getMenuDrawer().closeDrawer();
		} else {
			// Tracks 500 and 557 separately; any other invalid code is not tracked here.
			if (serviceResponse != null
					&& serviceResponse.getCode() == 500) {
				Tracker.track(this, TrackingEvent.ERRORE_TECNICO);
			} else if (serviceResponse != null
					&& serviceResponse.getCode() == 557) {
				Tracker.track(this, TrackingEvent.ERRORE_SPIACENTI);
			}
			// A 500 gets the standard error dialog; on close, onNegativeClick logs the user out
			// and, since finishOnClose is not set here, opens the login screen.
			if (serviceResponse != null
					&& serviceResponse.getCode() != -1
					&& serviceResponse.getCode() == 500) {
				currentDialogType = DialogType.standardError500Dialog;
				showServiceError(serverValidator.getError());
			} else if ((serviceResponse != null
					&& serviceResponse.getCode() != -1 || !fromLogin)
					&& serviceResponse != null && serviceResponse.getCode() != -1
					&& (serviceResponse.getCode() != 555 || !fromLogin)
					&& (serviceResponse.getCode() != 210 || !fromLogin)) {

				currentDialogType = DialogType.standardError500Dialog;
				showServiceError(serverValidator.getError());
			} else {
				// Leaves this screen and marks the session logged out before starting the login
				// activity; the tablet check picks TabLoginActivity or NewLoginActivity. Both
				// extras are true on this path.
				finish();
				AppSession.getInstance().setLoggedIn(this, false);
				Bundle bundle = new Bundle();
				Intent intent = new Intent(this,
						DeviceUtils.getInstance().isTablet(this) ? TabLoginActivity.class
								: NewLoginActivity.class);
				bundle.putBoolean("from_logout", true);
				bundle.putBoolean("NETWORK_CONNECTED", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onHomeResponse(HomeDataResponse serviceResponse,
			boolean clearResponse, boolean fromLogin, boolean runFromPromotion) {

		HomeDataResult result = new HomeDataResult(serviceResponse, this);
		if (result.isValid()) {
			// Integer.valueOf throws NumberFormatException on non-numeric text; "24" gives
			// cacheHours 24, which isHomeStale turns into 86,400,000 ms.
			if (serviceResponse.getCacheHours() != null
					&& !serviceResponse.getCacheHours().isEmpty()) {
				cacheHours = Integer.valueOf(serviceResponse.getCacheHours());
			}

			// Outside login, a blank fragment replaces the content first. The push alert then
			// shows only on a clean load with no dialog open, consents already checked and the
			// alert not yet shown. After login with consents still unchecked, the consent check
			// runs with "FIRST_ACCESS" instead.
			if (!fromLogin) {
				replaceWithBlankFragment(clearResponse, currentDialogType,
						runFromPromotion);
				if (clearResponse
						&& (currentDialogType == null || currentDialogType == DialogType.none)
						&& AppSession.getInstance().areConsentsChecked(this) && !AppSession.getInstance().isPushAlertShown(this)) {
					initContent();
				}
			} else if (!AppSession.getInstance().areConsentsChecked(this)) {
				openConsensi("FIRST_ACCESS");
			}

			// Runs independently of the branch above, so one response can start both a
			// "FIRST_ACCESS" and a "SERVICE" consent load.
			if (isHomeStale()) {
				openConsensi("SERVICE");
			}		

			// Example: a login response with consents checked sets fromPromotion to true even
			// though the push alert was not shown in this call.
			if ((AppSession.getInstance().isPushAlertShown(this) && clearResponse) || (fromLogin && AppSession.getInstance().areConsentsChecked(this))) {
				fromPromotion = true;
			}

			// Rebuilds home on every valid response, including when a consent load was started
			// above, so the consent screen arrives later through onConsentsResponse.
			replaceFragment(HomeFragment.newInstance(serviceResponse,
					fromPromotion, isPendingNotification()), false, AnimationType.FADE_OUT_FADE_IN);
			getMenuDrawer().closeDrawer();

		} else if (serviceResponse != null
				&& serviceResponse.getCode() == 210) {

			// Code 210 clears stored user data and opens login with both extras false, then
			// finishes this activity.
			AppSession.getInstance().clearUserData(this);
			Bundle bundle = new Bundle();
			Intent intent = new Intent(this,
					DeviceUtils.getInstance().isTablet(this) ? TabLoginActivity.class
							: NewLoginActivity.class);
			bundle.putBoolean("from_logout", false);
			bundle.putBoolean("NETWORK_CONNECTED", false);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else {
			// Tracks 500 and 557 as in handleServerError before falling back to the generic error
			// dialog.
			if (serviceResponse != null
					&& serviceResponse.getCode() == 500) {
				Tracker.track(this, TrackingEvent.ERRORE_TECNICO);
			} else if (serviceResponse != null
					&& serviceResponse.getCode() == 557) {
				Tracker.track(this, TrackingEvent.ERRORE_SPIACENTI);
			}

			// finishOnClose makes onNegativeClick finish the activity when this dialog closes,
			// instead of opening the login screen.
			finishOnClose = true;
			AppSession.getInstance().clearUserData(this);
			currentDialogType = DialogType.standardError500Dialog;
			showServiceError(result.getError());
		}
	}

	/**
	 * The Boolean is auto-unboxed into the field, so passing null throws NullPointerException.
	 */
	public void setFromPromotion(Boolean fromPromotion) {
		this.fromPromotion = fromPromotion;
	}

	@Override
	public void onRechargeStatus(RechargeStatusResponse serviceResponse,
			RechargeBean rechargeBean) {
		RechargeInfo rechargeInfo = new RechargeInfo();

		if (serviceResponse.getCode() == 200) {
			rechargeInfo.setCanSave(false);
			rechargeInfo.setAllRechargedNumbers(serviceResponse.getRechargedNumbers());
			rechargeInfo.setCdcLastDigit(serviceResponse.getCdcLastDigit());
		} else if (serviceResponse.getCode() == 201) {
			rechargeInfo.setCanSave(true);
			rechargeInfo.setAllRechargedNumbers(new ArrayList<String>());
			rechargeInfo.setCdcLastDigit("");
		} else if (serviceResponse.getCode() == 401) {
			rechargeInfo.setCanSave(false);
			rechargeInfo.setAllRechargedNumbers(new ArrayList<String>());
			rechargeInfo.setCdcLastDigit("");
		} else if (serviceResponse.getCode() == 402) {
			rechargeInfo.setCanSave(false);
			rechargeInfo.setAllRechargedNumbers(new ArrayList<String>());
			rechargeInfo.setCdcLastDigit("");
			rechargeInfo.setExpiredCardErrorMessage(serviceResponse.getMessage());
			rechargeInfo.setShowExpiredCardErrorMessage(true);
		}

		if (rechargeInfo.hasCdcSaved()) {

			rechargeBean.setCdcSaved(true);

			// Masks the card as twelve asterisks followed by the stored trailing digits, so a
			// value of "1234" is shown as "************1234".
			rechargeBean.setCardNumber("************"
					+ rechargeInfo.getCdcLastDigit());

			rechargeBean.setInsertNewCard(false);

			// Both branches enable saving; only the new-number flag depends on whether the number
			// being recharged is already in the saved list.
			if (!rechargeInfo.getAllRechargedNumbers().contains(
					rechargeBean.getRechargeNumber())) {
				rechargeBean.setNewNumber(true);
				rechargeBean.setSaveEnabled(true);
			} else {
				rechargeBean.setNewNumber(false);
				rechargeBean.setSaveEnabled(true);
			}

			showPanCdcConfirm(rechargeBean, rechargeInfo);

		} else {

			// Without a saved card, card saving is preselected only when the bean reports that the
			// card can be saved.
			if (rechargeBean.isCardSavable()) {
				rechargeBean.setSaveCard(true);
			}

			showPanCdcDetail(rechargeBean, rechargeInfo);
		}
	}

	@Override
	public void onOfferDetailLoaded(OffertePerTeDetailResponse serviceResponse) {
		((OffertePerTeDetailFragment) getCurrentFragment())
				.activateWithOffer(serviceResponse);
	}

	@Override
	public void showTwitterCampaign() {
		// Opens the campaign URL from resources in the same web view used by openCampagnaWebView.
		openCampagnaWebView(getString(R.string.new_twitter_url));
	}

	@Override
	public void openTwitterOperators() {
		// The container must be in place before the command runs, because showTwitterOperatorList
		// only fills a TwitterContainer that is current; if the user has left it, the result is
		// dropped.
		replaceFragment(TwitterContainer.newInstance(), true,
				AnimationType.IN_RIGHT_OUT_LEFT);

		setCommand(new TwitterOperatorListCommand(this));
	}

	@Override
	public void showTwitterOperatorList(ArrayList<Operator> operatorList) {
		// Like the other Twitter show... methods, this does nothing unless TwitterContainer is the
		// current fragment. The tracking event fires only when the list is actually shown.
		if (getCurrentFragment() instanceof TwitterContainer) {
			((TwitterContainer) getCurrentFragment()).replaceFragment(
					TwitterOperatorListFragment.newInstance(operatorList),
					false, AnimationType.IN_RIGHT_OUT_LEFT);
			Tracker.track(this,TrackingEvent.TWITTER_CONVERSAZIONI);
		}
	}

	@Override
	public void openTwitterOperatorDetail(Bundle loadDataBundle) {
		// Loads the operator detail; openTwitterOperatorTweets runs the same command with its own
		// bundle.
		setCommand(new TwitterOperatorDetailCommand(this, loadDataBundle));
	}

	@Override
	public void openTwitterOperatorTweets(Bundle loadDataBundle) {
		setCommand(new TwitterOperatorDetailCommand(this, loadDataBundle));
	}

	@Override
	public void openTwitterFollowers(Bundle loadDataBundle) {
		setCommand(new TwitterOperatorFollowerCommand(this, loadDataBundle));
	}

	@Override
	public void showTwitterLogin(Bundle loadDataBundle) {
		// The login screen is placed inside the Twitter container, not in the activity's own
		// container.
		if (getCurrentFragment() instanceof TwitterContainer) {
			((TwitterContainer) getCurrentFragment()).replaceFragment(
					TwitterLoginFragment.newInstance(loadDataBundle),
					true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void openTwitterAskOperator() {
		setCommand(new TwitterAskOperatorListCommand(this));
	}

	@Override
	public void showTwitterSendMessage(Bundle loadDataBundle,
			boolean fromDetails) {
		if (getCurrentFragment() instanceof TwitterContainer) {
			((TwitterContainer) getCurrentFragment()).replaceFragment(
					TwitterSendMessageFragment.newInstance(loadDataBundle),
					fromDetails, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void loadTwitterReply(Bundle bundle) {
		AppLogger.getInstance().log(LogCategory.TWITTER,
				getCurrentFragment().getClass().getCanonicalName());
		if (getCurrentFragment() instanceof TwitterContainer) {
			if (((TwitterContainer) getCurrentFragment()).getCurrentFragment() instanceof TwitterRispostePerTeFragment) {
				((TwitterRispostePerTeFragment) ((TwitterContainer) getCurrentFragment()).getCurrentFragment())
						.setOperatorsBundle(bundle);
				((TwitterRispostePerTeFragment) ((TwitterContainer) getCurrentFragment()).getCurrentFragment())
						.showOperators();
				Tracker.track(this, TrackingEvent.TWITTER_RISPOSTE_PER_TE);
			} else {
				((TwitterContainer) getCurrentFragment()).replaceFragment(
						TwitterRispostePerTeFragment.newInstance(bundle), false,
						AnimationType.IN_RIGHT_OUT_LEFT);
				Tracker.track(this, TrackingEvent.TWITTER_RISPOSTE_PER_TE);
			}

		}
	}

	@Override
	public void openTwitterReply(Bundle loadDataBundle) {
		setCommand(new TwitterRispostePerTeCommand(this, loadDataBundle));
	}

	@Override
	public void showTwitterOperatorDetail(ArrayList<Operator> operatorList,
			Bundle screen_name) {
		if (getCurrentFragment() instanceof TwitterContainer) {
			TwitterOperatorDetailFragment fragment = TwitterOperatorDetailFragment
					.newInstance(operatorList, screen_name);
			((TwitterContainer) getCurrentFragment()).replaceFragment(fragment,
					false, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void showTwitterOperatorTweetsDetail(
			ArrayList<Operator> operatorList, Bundle screen_name) {
		AppLogger.getInstance().log(LogCategory.TWITTER,
				"TWITTER_OPERATOR_DETAIL_TWEETS DETAIL PAGE");
		if (getCurrentFragment() instanceof TwitterContainer) {
			TwitterOperatorDetailFragment fragment = TwitterOperatorDetailFragment
					.newInstance(operatorList, screen_name);
			((TwitterContainer) getCurrentFragment()).replaceFragment(fragment,
					true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void showTwitterAskOperator(ArrayList<Operator> operatorList) {
		if (getCurrentFragment() instanceof TwitterContainer) {
			TwitterAskOperatorFragment fragment = TwitterAskOperatorFragment
					.newInstance(operatorList);
			((TwitterContainer) getCurrentFragment()).replaceFragment(fragment,
					true, AnimationType.IN_RIGHT_OUT_LEFT);
			Tracker.track(this,TrackingEvent.TWITTER_FAI_UNA_DOMANDA);
		}
	}

	@Override
	public void showTwitterFollowers(ArrayList<String> followers,
			Bundle screen_name) {
		if (getCurrentFragment() instanceof TwitterContainer) {
			// The followers fragment also receives this activity, unlike the other Twitter
			// fragments created here.
			TwitterOperatorFollowersFragment fragment = TwitterOperatorFollowersFragment
					.newInstance(followers, this, screen_name);
			((TwitterContainer) getCurrentFragment()).replaceFragment(fragment,
					true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void logout() {
		SessionManager.getInstance().clearTwitterSession(this);
		SessionManager.getInstance().setTwitterLogged(this, false);
		NetworkManager2.getInstance().cancelRequests();
		NetworkManager2.getInstance().setTwitter(null);
		NetworkManager2.getInstance().clearSession();
		refreshHome();
	}

	@Override
	public void openTimTiAvvisa() {
		// Loads the alert-service status; its result reaches showTimTiAvvisaInfo, which updates an
		// open TimTiAvvisaFragment in place.
		setCommand(new TimTiAvvisaCommand(this));
	}

	@Override
	public void switchTimTiAvvisa(String switchMenuCode, String isUserProfiled,
			String isFreeService, String userProfilingType) {
		setCommand(new TimTiAvvisaSwitchCommand(this, switchMenuCode,
				isUserProfiled, isFreeService, userProfilingType));
	}

	@Override
	public void onTimTiAvvisaStatus(TimTiAvvisaResponse avvisaResponse) {
		TimTiAvvisaResult avvisaResult = new TimTiAvvisaResult(
				avvisaResponse);
		if (avvisaResult.isValid()) {
			((TimTiAvvisaFragment) getCurrentFragment())
					.showStringMessageDialog(
							R.string.tim_ti_avvisa_first_access_title,
							getString(R.string.tim_ti_avvisa_unactivated_message),
							R.string.close_title);
			openTimTiAvvisa();
		} else {
			showServiceError(avvisaResult.getError());
		}
	}

	@Override
	public void switchTimTiAvvisaFull(String switchMenuCode,
			String isUserProfiled, String isFreeService,
			String userProfilingType, String isLocalTraffic,
			String isInternationalTraffic) {
		setCommand(new TimTiAvvisaSwitchCommand(this, switchMenuCode,
				isUserProfiled, isFreeService, userProfilingType,
				isLocalTraffic, isInternationalTraffic));
	}

	@Override
	public void onTimTiAvvisaActivated(TimTiAvvisaResponse avvisaResponse) {
		TimTiAvvisaResult avvisaResult = new TimTiAvvisaResult(
				avvisaResponse);
		if (avvisaResult.isValid()) {
			((TimTiAvvisaFragment) getCurrentFragment())
					.showStringMessageDialog(
							R.string.tim_ti_avvisa_first_access_title,
							getString(R.string.tim_ti_avvisa_activated_message),
							R.string.close_title);
			openTimTiAvvisa();
			Tracker.track(this,TrackingEvent.TIM_TI_AVVISA_ATTIVAZIONE_OK);
		} else {
			showServiceError(avvisaResult.getError());
			Tracker.track(this,TrackingEvent.TIM_TI_AVVISA_ATTIVAZIONE_NOT_OK);
		}
	}

	@Override
	public void showTimTiAvvisaInfo(TimTiAvvisaResponse avvisaResponse) {
		TimTiAvvisaResult avvisaResult = new TimTiAvvisaResult(
				avvisaResponse);
		if (avvisaResult.isValid()) {
			if (getCurrentFragment() instanceof TimTiAvvisaFragment) {
				((TimTiAvvisaFragment) getCurrentFragment())
						.showNotice(avvisaResponse);
			} else {
				replaceFragment(
						TimTiAvvisaFragment.newInstance(avvisaResponse), true,
						AnimationType.IN_RIGHT_OUT_LEFT);
			}
		} else {
			showServiceError(avvisaResult.getError());
		}
	}

	@Override
	public void showBonusPage(int numeroServizi, String msiteUrl) {
		Bundle args = new Bundle();
		args.putInt("NUMERO_SERVIZI_A_CONTENUTO", numeroServizi);
		args.putString("MSITE_URL", msiteUrl);
		BonusFragment fragment = BonusFragment.newInstance();
		fragment.setArguments(args);
		replaceFragment(fragment, true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openBonusProfilePromotions() {
		// Uses the stored bonusProfileCode, which is null until setBonusProfileCode has run.
		replaceFragment(
				BonusProfilePromotionsFragment.newInstance(bonusProfileCode),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openBonusDetail(Promotion promotion, String category) {
		replaceFragment(BonusDetailFragment.newInstance(promotion, true, category),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openBonusTechnicalPromotions() {
		replaceFragment(BonusTechnicalPromotionsFragment.newInstance(), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openBonusDetailWithHistory(Promotion promotion) {
		replaceFragment(BonusDetailFragment.newInstance(promotion, true), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openBonusDetailSimple(Promotion promotion) {
		replaceFragment(BonusDetailFragment.newInstance(promotion), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openOffertePerTe() {
		setCommand(new LoadOffertePerTeCommand(this));
	}

	@Override
	public void showOfferList(OfferListResponse offerListResponse) {
		replaceFragment(OffertePerTeFragment.newInstance(offerListResponse),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openOffertePerTeDetail(Bundle bundle) {
		// Skips the network load when AppSession already holds an offer detail response and builds
		// the detail screen from the bundle alone.
		if (!AppSession.getInstance().hasOfferDetailResponse()) {
			setCommand(new LoadOffertePerTeDetailCommand(this, bundle));
		} else {
			showOffertePerTeDetail(bundle);
		}
	}

	@Override
	public void showOffertePerTeConfirm(Bundle bundle) {
		replaceFragment(OffertePerTeConfirmFragment.newInstance(bundle), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showOffertePerTeDetail(Bundle bundle) {
		replaceFragment(OffertePerTeDetailFragment.newInstance(bundle), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showOfferDetail(OffertePerTeDetailResponse detailResponse,
			Bundle bundle) {
		// Builds the detail screen from a loaded response, unlike showOffertePerTeDetail, which
		// only has the bundle.
		replaceFragment(OffertePerTeDetailFragment.newInstanceWithResponse(
				detailResponse, bundle), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void activateOffertePerTe(Bundle bundle) {
		setCommand(new ActivateOffertePerTeCommand(this, bundle));
	}

	@Override
	public void onOfferActivated(ActivationResult result) {
		// The activation result is dropped if the user has left the confirm screen.
		if (getCurrentFragment() instanceof OffertePerTeConfirmFragment) {
			((OffertePerTeConfirmFragment) getCurrentFragment())
					.handleActivationResult(result);
		}
	}

	@Override
	public void openNumeri() {
		replaceFragment(NumeriFragment.newInstance(), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openNumeriDetail(Bundle bundle) {
		replaceFragment(NumeriDetailFragment.newInstance(bundle), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openServizi() {
		replaceFragment(ServiziFragment.newInstance(), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openTraffic() {
		replaceFragment(TrafficFragment.newInstance(), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void loadTrafficPeriod(Bundle bundle) {
		// Traffic period and detail loads go through commands; their results arrive in
		// showTrafficPeriod and showTrafficDetail.
		setCommand(new LoadTrafficPeriodCommand(this, bundle));
	}

	@Override
	public void loadTrafficDetail(Bundle bundle) {
		setCommand(new LoadTrafficDetailCommand(this, bundle));
	}

	@Override
	public void showProtectTraffic(Bundle bundle) {
		// The protection settings and PIN entry screens share the caller's bundle; verifyPin then
		// runs VerifyPinCommand with a bundle.
		replaceFragment(ProtectTrafficProtectionFragment.newInstance(bundle),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showProtectTrafficPin(Bundle bundle) {
		replaceFragment(ProtectTrafficInsertPinFragment.newInstance(bundle),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void verifyPin(Bundle bundle) {
		setCommand(new VerifyPinCommand(this, bundle));
	}

	@Override
	public void openRegister() {
		// Opens registration with the vertical animation instead of the sideways one used
		// elsewhere.
		replaceFragment(RegisterFragment.newInstance(), true,
				AnimationType.UP_DOWN);
	}

	@Override
	public void onMenuItemSelected(String key) {
		if (getString(R.string.gestione_consensi_title).equalsIgnoreCase(key)) {
			Bundle args = new Bundle();
			args.putString("User-Name",
					AppSession.getInstance().getUserName(this));
			args.putString("PROVENIENZA", "MENU");

			Tracker.track(this,
					AppSession.getInstance().isPrepaid(this) ? TrackingEvent.GESTIONE_CONSENSI_PP
							: TrackingEvent.GESTIONE_CONSENSI_ABB);

			loadAcceptances(args);
		} else {
			String title = "";
			String content = "";

			WelcomeShowMessageFragment fragment = new WelcomeShowMessageFragment();
			Bundle args = new Bundle();
			if (getString(R.string.informativa_privacy_title).equalsIgnoreCase(
					key)) {
				title = getString(R.string.informativa_privacy_title);
				// Privacy and terms texts are read from asset files named in resources; the
				// fragment receives the text under the "url" key.
				content = AppLogger.getInstance().readAsset(
						getString(R.string.file_info_privacy));

				Tracker.track(this,
						AppSession.getInstance().isPrepaid(this) ? TrackingEvent.INFORMATIVA_PRIVACY_PP
								: TrackingEvent.INFORMATIVA_PRIVACY_ABB);
			} else if (getString(R.string.termini_e_condizioni_title)
					.equalsIgnoreCase(key)) {
				title = getString(R.string.termini_e_condizioni_title);
				content = AppLogger.getInstance().readAsset(
						getString(R.string.file_termini_condizioni));

				Tracker.track(this,
						AppSession.getInstance().isPrepaid(this) ? TrackingEvent.TERMINI_E_CONDIZIONI_PP
								: TrackingEvent.TERMINI_E_CONDIZIONI_ABB);
			} else if (getString(R.string.versione_app_option)
					.equalsIgnoreCase(key)) {
				title = getString(R.string.dx_menu_versione);
				// The version page gets generated HTML instead of an asset's contents.
				content = buildVersionInfo();
			}
			args.putString("title", title);
			args.putString("url", content);
			args.putBoolean("back_button", false);
			fragment.setArguments(args);
			replaceFragment(fragment, true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	private String buildVersionInfo() {
		// Builds white, centered HTML from resource strings: message parts a to d, the app version
		// and the year, joined with line breaks.
		return "<html><font color=\"white\"><br/><center>Acme &ndash; "
				+ getString(R.string.info_version_menu_msg_part_a) + "<br/>"
				+ getString(R.string.info_version_menu_msg_part_b) + " "
				+ getString(R.string.appVersion) + "<br/>"
				+ getString(R.string.info_version_menu_msg_part_c) + " &copy; "
				+ getString(R.string.info_version_year) + "<br/>"
				+ getString(R.string.info_version_menu_msg_part_d)
				+ "<br/></center></font></html>";
	}

	@Override
	public void initContent() {
		PushMessage pushMessage = PushManager2.getInstance()
				.getPushMessage(this);
		// The push text is formatted into the alert resource and a full stop is appended.
		String content = String.format(getResources().getString(
				R.string.push_alert_message), pushMessage.getText()) + ".";
		currentDialogType = DialogType.popupPushDialog;
		showMessageDialog(R.string.push_alert_title, content,
				R.string.push_alert_negative_button);
	}

	@Override
	public void onNegativeClick() {
		// Dispatches on currentDialogType. Each branch resets it to none, except infoPrivacyDialog,
		// which leads to the push alert through initContent.
		if (currentDialogType == DialogType.popupPushDialog) {
			// Recording that the alert was shown stops the later initContent calls that check
			// isPushAlertShown.
			AppSession.getInstance().setPushAlertShown(this);
			currentDialogType = DialogType.none;
			dismissDialog();
		} else if (currentDialogType == DialogType.infoPrivacyDialog) {
			dismissDialog();
			initContent();
		} else if (currentDialogType == DialogType.popupError599) {
			currentDialogType = DialogType.none;
			dismissDialog();
			// Closing a 599 dialog reloads home.
			refreshHome();
		} else if (currentDialogType == DialogType.versionInfoDialog
				|| currentDialogType == DialogType.timTiAvvisaDialog) {
			if (currentDialogType == DialogType.timTiAvvisaDialog) {
				AppSession.getInstance().setTimTiAvvisaShown(this);
			}
			currentDialogType = DialogType.none;
			dismissDialog();
		} else if (currentDialogType == DialogType.noSimAssociateDialog) {
			currentDialogType = DialogType.none;
			dismissDialog();
			// Closes the side menu after the no-SIM notice.
			getMenuDrawer().closeDrawer();
		} else if (currentDialogType == DialogType.standardError500Dialog) {
			currentDialogType = DialogType.none;
			dismissDialog();
			// finishOnClose comes from a failed home response: the activity just finishes.
			// Otherwise the user is logged out and the login screen is opened with from_logout and
			// NETWORK_CONNECTED set to true.
			if (finishOnClose) {
				finishOnClose = false;
				finish();
				AppSession.getInstance().setLoggedIn(this, false);
			} else {
				AppSession.getInstance().setLoggedIn(this, false);
				Bundle bundle = new Bundle();
				Intent intent = new Intent(this,
						DeviceUtils.getInstance().isTablet(this) ? TabLoginActivity.class
								: NewLoginActivity.class);
				bundle.putBoolean("from_logout", true);
				bundle.putBoolean("NETWORK_CONNECTED", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else {
			// Reached for none, null and any type not listed above; it resets the type and reloads
			// home without dismissing a dialog.
			currentDialogType = DialogType.none;
			refreshHome();
		}
	}

	@Override
	public void onPositiveClick() {
		if (currentDialogType == DialogType.timTiAvvisaDialog) {
			AppSession.getInstance().setTimTiAvvisaShown(this);
			openTimTiAvvisa();
			dismissDialog();
		}
	}

	@Override
	public void onNoAction() {
		// A null currentDialogType is tolerated here. infoPrivacyDialog keeps its type and chains
		// into the push alert.
		if (currentDialogType != null) {
			if (currentDialogType == DialogType.infoPrivacyDialog) {
				dismissDialog();
				initContent();
			} else {
				// Marks the alert-service dialog as shown even when it closes without a button.
				if (currentDialogType.equals(DialogType.timTiAvvisaDialog)) {
					AppSession.getInstance().setTimTiAvvisaShown(this);
				}
				currentDialogType = DialogType.none;
			}
		}
	}

	@Override
	public void showTrafficPeriod(TrafficPeriodResponse response, Bundle bundle) {
		TrafficPeriodValidator trafficPeriodValidator = new TrafficPeriodValidator(
				response);
		if (trafficPeriodValidator.isValid()) {
			replaceFragment(
					TrafficPeriodFragment.newInstance(response, bundle), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		} else {
			if (getCurrentFragment() instanceof TrafficFragment) {
				if (response.getCode() == 530) {
					((TrafficFragment) getCurrentFragment())
							.onDateSelected(trafficPeriodValidator);
				} else {
					if (response.getCode() == 599) {
						onError599(R.string.attenzione,
								trafficPeriodValidator.getError().getMessage().toString());
					} else {
						showServiceError(trafficPeriodValidator.getError());
					}
				}
			} else if (getCurrentFragment() instanceof ConsumiScegliPeriodoFragment) {
				if (response.getCode() == 530) {
					((ConsumiScegliPeriodoFragment) getCurrentFragment())
							.onTrafficLoaded(trafficPeriodValidator);
				} else {
					if (response.getCode() == 599) {
						onError599(R.string.attenzione,
								trafficPeriodValidator.getError().getMessage().toString());
					} else {
						showServiceError(trafficPeriodValidator.getError());
					}
				}
			} else if (getCurrentFragment() instanceof HomeFragment) {
				replaceFragment(
						TrafficPeriodFragment.newInstance(response, bundle),
						true, AnimationType.IN_RIGHT_OUT_LEFT);
			}

			// Every invalid period for a prepaid user is tracked as traffic data not available.
			if (AppSession.getInstance().isPrepaid(this)) {
				Tracker.track(this, TrackingEvent.CONTROLLO_COSTI_DETTAGLIO_TRAFFICO_DATI_NON_DISPONIBILI);
			}

		}
	}

	@Override
	public void showTrafficDetail(BaseTrafficResponse response, Bundle bundle) {
		replaceFragment(TrafficDetailFragment.newInstance(response, bundle),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void onTrafficDetailResponse(LoginResponse2 serviceResponse) {
		
		if (serviceResponse == null
				|| serviceResponse.getCode() == -1
				|| serviceResponse.getCode() != 200) {
			String message;
			if (serviceResponse != null && serviceResponse.getCode() == 553) {
				message = getResources().getString(R.string.server_result_msg553);
			} else {
				message = getResources().getString(R.string.server_result_msg500);
			}

			showMessageDialog(
					R.string.attenzione,
					serviceResponse != null && serviceResponse.getMessage() != null
					&& serviceResponse.getMessage().length() > 0 ? serviceResponse.getMessage() : message,
							R.string.close_title);
		} else {
			if (serviceResponse.getCode() == 200) {
				// A 200 stores the new login data, uses the user name as the bonus profile code
				// and reloads home through stopCommand, that is loadInfoData(false, true, false).
				AppSession.getInstance().saveLoginData(this,
						serviceResponse);
				setBonusProfileCode(AppSession.getInstance().getUserName(this));
				homeLoaded = true;
				fromPromotion = true;
				stopCommand();
			}
		}
	}

	@Override
	public void onProtectTrafficPinVerified(BaseTrafficResponse response,
			Bundle bundle) {
		if (getCurrentFragment() instanceof ProtectTrafficInsertPinFragment) {
			if (bundle
					.getBoolean("protect_traffic_request_password_to_view_data")) {
				((ProtectTrafficInsertPinFragment) getCurrentFragment())
						.handlePinResponse(response);
			} else {
				if (response.getCode() != 200) {
					showMessageDialog(
							R.string.locktrafficpass_error_title,
							R.string.locktrafficpass_error_msg,
							R.string.close_title);
				} else {
					setCommand(new VerifyPinOnOffCommand(
							this, bundle));
				}
			}
		}
	}

	@Override
	public void onProtectTrafficPinResponse(BaseTrafficResponse response) {
		((ProtectTrafficInsertPinFragment) getCurrentFragment())
				.handlePinResponse(response);
	}

	@Override
	public void doRicaricard(String rCardNumber) {
		setCommand(new DoRicaricardCommand(this, rCardNumber));
	}

	@Override
	public void onRicaricardResult(BaseTrafficResponse response,
			RechargeBean rechargeBean) {
		RicaricardResult ricaricardResult = new RicaricardResult(
				response);
		if (ricaricardResult.isValid()) {
			Tracker.track(this, TrackingEvent.RICARICA_CON_RICARICARD_OK);
		} else {
			Tracker.track(this, TrackingEvent.RICARICA_CON_RICARICARD_NOT_OK);
		}
		replaceFragment(RicaricaResultFragment.newInstance(rechargeBean,
				ricaricardResult, false), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void startRicaricaPan() {
		setCommand(new StartRicaricaPanCommand(this));
	}

	@Override
	public void onLastRechargedNumbers(
			LastRechargedNumbersResponse lastRechargedNumbersResponse) {
		// Starts a new RechargeBean holding the phone number and customer code. This handler and
		// onCdcInfo each copy response fields into the bean and pass it to the next command.
		RechargeBean rechargeBean = new RechargeBean();

		rechargeBean.setPhoneNumber(lastRechargedNumbersResponse.getPhoneNumber());
		rechargeBean.setCustomerCode(lastRechargedNumbersResponse.getCustomerCode());

		setCommand(new LoadLastRechargedNumbersCommand(
				this, rechargeBean));
	}

	@Override
	public void onCdcInfo(CdcInfoResponse cdcInfoResponse,
			RechargeBean rechargeBean) {
		rechargeBean.setRechargedNumbers(cdcInfoResponse.getRechargedNumbers());

		setCommand(new LoadCdcInfoCommand(this, rechargeBean));
	}

	@Override
	public void onPanRechargeInfo(PanRechargeResponse panRechargeResponse,
			RechargeBean rechargeBean) {
		PanCdcResult panInfoValidator = new PanCdcResult(panRechargeResponse);
		if (panInfoValidator.isValid()) {
			rechargeBean.setAmounts(panRechargeResponse.getAmounts());
			rechargeBean.setDefaultAmount(panRechargeResponse.getDefaultAmount());
			rechargeBean.setPaymentMethods(panRechargeResponse.getPaymentMethods());
			rechargeBean.setCdcSaved(panRechargeResponse.hasCdcSaved());
			rechargeBean.setInsertNewCard(panRechargeResponse
					.isNewCardRequired());
			replaceFragment(new PanRicaricaFragment()
					.newInstance(rechargeBean), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		} else {
			showServiceError(panInfoValidator.getError());
		}
	}

	@Override
	public void showPanAltroNumero(RechargeBean rechargeBean) {
		replaceFragment(
				PanRicaricaAltroNumeroFragment.newInstance(rechargeBean), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showPanRicaricard(RechargeBean rechargeBean) {
		replaceFragment(
				PanRicaricaRicaricardFragment.newInstance(rechargeBean), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showPanCdc(RechargeBean rechargeBean) {
		replaceFragment(PanRicaricaCdcFragment.newInstance(rechargeBean), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showPanCdcDetail(RechargeBean rechargeBean,
			RechargeInfo rechargeInfo) {
		replaceFragment(PanRicaricaCdcFragment.newInstanceWithPanInfo(
				rechargeBean, rechargeInfo), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showPanCdcConfirm(RechargeBean rechargeBean,
			RechargeInfo rechargeInfo) {
		replaceFragment(PanRicaricaCdcConfirmFragment.newInstanceWithPanInfo(
				rechargeBean, rechargeInfo), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void buyPanCdc(RechargeBean rechargeBean) {
		setCommand(new PanBuyRicaricaCdcCommand(this, rechargeBean));
	}

	@Override
	public void showPanPayPal(RechargeBean rechargeBean) {
		replaceFragment(PanRicaricaPayPalFragment.newInstance(rechargeBean),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void checkPanPaypal(RechargeBean rechargeBean) {
		setCommand(new PanCheckRicaricaPaypalCommand(this,
				rechargeBean));
	}

	@Override
	public void onCreditCardResult(CdcServiceHandler cdcServiceHandler,
			RechargeBean rechargeBean) {
		CreditCardValidator creditCardValidator = new CreditCardValidator(
				cdcServiceHandler);
		
		String paymentType = "Carta di Credito";
		
		if (rechargeBean.isCdcSaved()) {
			paymentType = "Carta di Credito (Previously Stored)";
		}
		
		if (!creditCardValidator.isValid()) {
			String errorCode = creditCardValidator.getResponse().getCode() + " " + creditCardValidator.getResponse().getMessage();
			Tracker.track(this, TrackingEvent.PAN_RICARICA_CON_CDC_NOT_OK, rechargeBean.getAmount(), rechargeBean.getMsisdn(), errorCode, paymentType);
			
			// Codes 509, 606 or 607, 620 and 622 are handed to the confirm fragment so it can show
			// its own message; if that fragment is not current, nothing is shown. Any other
			// failure code opens the result screen with the fade animation.
			if (creditCardValidator.getResponse().getCode() == 509) {
				if (getCurrentFragment() instanceof PanRicaricaCdcConfirmFragment) {
					((PanRicaricaCdcConfirmFragment) getCurrentFragment())
							.handleMessage509(creditCardValidator);
				}
			} else if (creditCardValidator.getResponse().getCode() == 606
					|| creditCardValidator.getResponse().getCode() == 607) {
				if (getCurrentFragment() instanceof PanRicaricaCdcConfirmFragment) {
					((PanRicaricaCdcConfirmFragment) getCurrentFragment())
							.handleMessage606(creditCardValidator);
				}
			} else if (creditCardValidator.getResponse().getCode() == 620) {
				if (getCurrentFragment() instanceof PanRicaricaCdcConfirmFragment) {
					((PanRicaricaCdcConfirmFragment) getCurrentFragment())
							.handleMessage620(creditCardValidator);
				}
			} else if (creditCardValidator.getResponse().getCode() == 622) {
				if (getCurrentFragment() instanceof PanRicaricaCdcConfirmFragment) {
					((PanRicaricaCdcConfirmFragment) getCurrentFragment())
							.handleMessage622(creditCardValidator);
				}
			} else {
				replaceFragment(
						PanRicaricaResultFragment.newInstance(rechargeBean,
								creditCardValidator, true), true,
						AnimationType.FADE_OUT_FADE_IN);
			}
		} else {
			// Success is tracked with an empty error string and opens the result screen with the
			// sideways animation.
			Tracker.track(this, TrackingEvent.PAN_RICARICA_CON_CDC_OK, rechargeBean.getAmount(), rechargeBean.getMsisdn(), "", paymentType);
			replaceFragment(
					PanRicaricaResultFragment.newInstance(rechargeBean,
							creditCardValidator, true), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void onPayPalWebView(PanPayPalWebResponse response,
			RechargeBean rechargeBean) {
		PanPayPalWebResult payPalValidator = new PanPayPalWebResult(
				response);
		if (payPalValidator.isValid()) {
			// Copies the PayPal URL, token and return URL into the bean so the web view fragment
			// can load the payment page.
			rechargeBean.setPaypalUrl(response.getPaypalUrl());
			rechargeBean.setPaypalToken(response.getPaypalToken());
			rechargeBean.setReturnUrl(response.getReturnUrl());

			replaceFragment(PanRicaricaPayPalWebViewFragment.newInstance(
					rechargeBean), true, AnimationType.IN_RIGHT_OUT_LEFT);
		} else {
			showServiceError(payPalValidator.getError());
		}
	}

	@Override
	public void onPayPalResult(PanPayPalResponse response,
			RechargeBean rechargeBean) {
		// As with Ricaricard, the result screen opens either way and only the tracking event
		// depends on validity.
		PanPayPalResult payPalValidator = new PanPayPalResult(response);
		if (payPalValidator.isValid()) {
			Tracker.track(this, TrackingEvent.RICARICA_CON_PAYPAL_OK);
		} else {
			Tracker.track(this, TrackingEvent.RICARICA_CON_PAYPAL_NOT_OK);
		}

		replaceFragment(
				PanRicaricaResultFragment.newInstance(rechargeBean,
						payPalValidator, true), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showPanPaypalConfirm(RechargeBean rechargeBean) {
		replaceFragment(
				PanRicaricaPaypalConfirmFragment.newInstance(rechargeBean),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void buyPanPaypal(RechargeBean rechargeBean) {
		setCommand(new PanBuyRicaricaPaypalCommand(
				this, rechargeBean));
	}

	@Override
	public void removePanInfo() {
			setCommand(new PanRemoveInfoCommand(this));
	}

	@Override
	public void onPanRemoveResult(BaseTrafficResponse response) {
		// A 200 opens the removal result without a message; any other code passes the server
		// message to it.
		if (response.getCode() == 200) {
			replaceFragment(PanRemoveResultFragment.newInstance(), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		} else {
			replaceFragment(PanRemoveResultFragment.newInstance(response.getMessage()),
					true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void onBackPressed() {
		
		// Leaving the consent screen with no dialog open and the push alert not yet shown brings
		// up the alert; the press then continues.
		if(getCurrentFragment() instanceof GestioneConsensiFragment && (currentDialogType == null || currentDialogType == DialogType.none)
				&& !AppSession.getInstance().isPushAlertShown(this)){
		  initContent();
		}

		boolean su = false;

		// Back from the store map restarts the activity with its own intent. It does not return
		// here, so the default back handling below still runs.
		if(getCurrentFragment() instanceof CercaNegozioContainer && ((CercaNegozioContainer)getCurrentFragment()).getCurrentFragment() instanceof MapFragment) {
			Intent intent = getIntent();
			finish();
			startActivity(intent);
			su = true;
		} else if(getCurrentFragment() instanceof PanRicaricaResultFragment) {
			return;
		}

		// On the campaign web view the press continues only when handleBackPress returns true;
		// when it returns false, the press ends there.
		if(!(getCurrentFragment() instanceof CampagnaWebViewFragment) || (getCurrentFragment() instanceof CampagnaWebViewFragment && ((CampagnaWebViewFragment)getCurrentFragment()).handleBackPress())) {

			// Back on home finishes the activity, and super.onBackPressed still runs afterwards.
			if(getCurrentFragment() instanceof HomeFragment) {
				finish();
				su = true;
			}
			if (getCurrentFragment() instanceof GestioneConsensiFragment) {
				Tracker.track(this,
						AppSession.getInstance().isPrepaid(this) ? TrackingEvent.CONSENSI_PUSH_CONSENSI_ANNULLA_PP
								: TrackingEvent.CONSENSI_PUSH_CONSENSI_ANNULLA_ABB);
			}

			// Any exception from the default handling is logged. Home is reloaded unless this
			// press already called finish, which su records.
			try {
				super.onBackPressed();
			} catch (Exception ex) {
				AppLogger.getInstance().log(LogCategory.UI, "Eccezione di tipo " + ex.getClass().getCanonicalName() + " durante super.onBackPressed() in NewHomeActivity.");

				if(!su)
					refreshHome();
			}
		}
	}

	public void runCommandHandler() {
		// popBackStack is asynchronous, so the pop takes effect after this method returns.
		getSupportFragmentManager().popBackStack();
	}

	@Override
	@SuppressLint("NewApi")
	public void openTrovaNegozio() {
		// Below API 9 the store finder is unavailable. That branch uses infoPrivacyDialog, so
		// closing its message chains into the push alert through onNegativeClick or onNoAction.
		if(Build.VERSION.SDK_INT > 8) {
			Tracker.track(this, TrackingEvent.TROVA_NEGOZIO);

			// Without usable Google Play services, the library's own error dialog is shown;
			// getErrorDialog can return null, in which case nothing appears.
			int status = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(this);

			if(status != ConnectionResult.SUCCESS) {
				Dialog googlePlayAlert = GooglePlayServicesUtil.getErrorDialog(
						status, this, 0);
				if (googlePlayAlert != null) {
					googlePlayAlert.show();
				}
			} else {
				// On API 23 and later, fine location must be granted at runtime. The request uses
				// REQUEST_PERMISSION_GENERIC, and the flag set first stops the next onResume from
				// reloading home.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
						&& checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					waitingLocationPermission = true;
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_GENERIC);
				} else {
					// With the permission already granted, or below API 23, the finder opens at
					// once, showing the progress bar on a non-first load.
					loadCercaNegozio(true, false);
				}
			}
		} else {
			currentDialogType = DialogType.infoPrivacyDialog;
			showMessageDialog(R.string.trovanegozio_non_dips_title, R.string.trovanegozio_non_dips_msg, R.string.close_title);
		}
	}

	@Override
	public void loadCercaNegozio(boolean showPrgoressBar, boolean firstLoading) {
		// The container goes in before the search command runs, because onLocationFound, showMap
		// and showShopList act only while CercaNegozioContainer is current. The command receives
		// an empty parameter list.
		replaceFragment(CercaNegozioContainer.newInstance(), true,
				AnimationType.IN_RIGHT_OUT_LEFT);

		ArrayList<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
		setCommand(new CercaNegozioCommand(this, data, showPrgoressBar, firstLoading));
	}

	@Override
	public void openCampagnaWebView(String url) {
		// Each call pushes a new web view fragment for the given URL.
		replaceFragment(CampagnaWebViewFragment.newInstance(url), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showMap() {
		if (getCurrentFragment() instanceof CercaNegozioContainer) {
			((CercaNegozioContainer) getCurrentFragment()).openFragment(
					MapFragment.newInstance(), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void openPromoPartnership(String partnerCode) {
		setCommand(new PromoPartnershipCommand(
				this, partnerCode));
	}


	@Override
	public void onBonusDetailLoaded(BonusDetailResponse detailResponse) {
		if (getCurrentFragment() instanceof BonusDetailFragment) {
			((BonusDetailFragment) getCurrentFragment()).showPartnership(detailResponse);
		}
	}

	@Override
	public void onLocationFound(CercaNegozioLocation lastLocationShops,
			CercaNegozioLocation lastSearchShops, Location location) {
		if (getCurrentFragment() instanceof CercaNegozioContainer) {
			CercaNegozioContainer container = ((CercaNegozioContainer) getCurrentFragment());
			if (location != null) {
				container.setShopList(lastLocationShops.getShops());
				container.setSearchResults(lastSearchShops.getShops());

				container.setLastLocation(location);

				container.openFragment(MapFragment.newInstance(), true,
						AnimationType.IN_RIGHT_OUT_LEFT);
			} else if(lastLocationShops != null && lastLocationShops.getShops() != null && !lastLocationShops.getShops().isEmpty()) {
				// This path stores a null location in the container, because location is null
				// here.
				container.setShopList(lastLocationShops.getShops());
				container.setSearchResults(lastSearchShops.getShops());
				container.setLastLocation(location);

				container.openFragment(MapFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
			} else {
				if (container.getCurrentFragment() instanceof FindShopFragment) {
					((FindShopFragment) container.getCurrentFragment())
					.showMessageDialog(R.string.cerca_negozio_title,
							R.string.cerca_negozio_error, R.string.ok);
				}
			}
		}
	}

	@Override
	public void showShopList() {
		if (getCurrentFragment() instanceof CercaNegozioContainer) {
			((CercaNegozioContainer) getCurrentFragment()).openFragment(
					ShopListFragment.newInstance(), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void setFindShopEnabled(boolean enabled) {
		if (getCurrentFragment() instanceof CercaNegozioContainer) {
			CercaNegozioContainer container = (CercaNegozioContainer) getCurrentFragment();
			// The flag is saved in AppSession before the find-shop screen opens, and that screen
			// opens only while the container is attached.
			AppSession.getInstance().setFindShopEnabled(this, enabled);
			if (container.isAdded()) {
				container.openFragment(FindShopFragment.newInstance(), true,
						AnimationType.IN_RIGHT_OUT_LEFT);
			}
		}
	}

	@Override
	public void openEstero() {
		setCommand(new EsteroCommand(this));
	}

	@Override
	public void onEsteroResponse(EsteroResponse response) {
		EsteroResult result = new EsteroResult(
				response);
		if (result.isValid()) {
			Tracker.track(this, TrackingEvent.ESTERO_119);

			replaceFragment(EsteroFragment.newInstance(response), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		} else {
			showServiceError(result.getError());
		}
	}

	public void openEstero119() {
		replaceFragment(EsteroChiama119Fragment.newInstance(), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openEsteroCountryCost(ArrayList<Country> currentCountryList,
			Bundle bundle) {
		setCommand(new EsteroCountryCostCommand(this, bundle,
				currentCountryList));
	}

	@Override
	public void openEsteroCountryOperators(
			ArrayList<Country> currentCountryList, CountryCost countryCost,
			Bundle bundle) {
		setCommand(new EsteroCountryOperatorsCommand(this, bundle,
				currentCountryList, countryCost));
	}

	@Override
	public void onEstrattoContoCRRequest(Bundle bundle) {
		setCommand(new EstrattoContoCRCommand(this, bundle));
	}

	@Override
	public void onEstrattoContoCDRequest(Bundle bundle) {
		setCommand(new EstrattoContoCDCCommand(this, bundle));
	}

	@Override
	public void onEsteroCountryResponse(
			ArrayList<Country> currentCountryList,
			CountryCostResponse costResponse, Bundle bundle) {
		EsteroCountryResult esteroValidator = new EsteroCountryResult(
				costResponse);
		if (esteroValidator.isValid()) {
			showEsteroCountryDetail(currentCountryList, costResponse);
		} else {
			showServiceError(esteroValidator.getError());
		}
	}

	@Override
	public void showEsteroCountryDetail(
			ArrayList<Country> currentCountryList,
			CountryCostResponse costResponse) {
		Tracker.track(this, TrackingEvent.ESTERO_DETTAGLIO_PAESE);
		replaceFragment(EsteroCountryDetailFragment.newInstance(
				currentCountryList, costResponse), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	public void showEsteroChiamate(ArrayList<Country> countryList,
			CountryCost countryCost, String phoneNumber, int permission) {
		replaceFragment(EsteroChiamateFragment.newInstance(countryList,
				countryCost, phoneNumber, permission), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void onEsteroOperatorsResponse(
			ArrayList<Country> currentCountryList,
			CountryCost currentCountryCost,
			CountryOperatorsResponse operatorsResponse, Bundle bundle) {
		EsteroCountryOperatorsResult esteroValidator = new EsteroCountryOperatorsResult(
				operatorsResponse);
		if (esteroValidator.isValid()) {
			showEsteroCountryOperators(currentCountryList,
					currentCountryCost, operatorsResponse);
		} else {
			showServiceError(esteroValidator.getError());
		}
	}

	@Override
	public void showEsteroCountryOperators(
			ArrayList<Country> currentCountryList,
			CountryCost currentCountryCost,
			CountryOperatorsResponse operatorsResponse) {
		Tracker.track(this, TrackingEvent.ESTERO_DETTAGLIO_PAESE_OPERATORI);
		// The country name comes from finding the cost's country code in the carried list, and
		// zone and tariff come from the cost itself.
		replaceFragment(EsteroCountryOperatorsFragment.newInstance(
				operatorsResponse, currentCountryCost.getZone(),
				CountryUtils.findCountry(currentCountryList,
						currentCountryCost.getCountryCode()).getName(),
				currentCountryCost.getTariff()), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openControlloCosti() {
		replaceFragment(ControlloCostiFragment.newInstance(), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void onEstrattoContoCRResponse(
			EstrattoContoCRResponse estrattoContoCRResponse, Bundle bundle) {
		EstrattoContoCRResult estrattoContoCRValidator = new EstrattoContoCRResult(
				estrattoContoCRResponse);
		if (estrattoContoCRValidator.isValid()) {
			showEstrattoContoCR(estrattoContoCRResponse, bundle);
		} else {
			showServiceError(estrattoContoCRValidator.getError());
		}
	}

	@Override
	public void showEstrattoContoCR(
			EstrattoContoCRResponse estrattoContoCRResponse, Bundle bundle) {
		// PERIOD is a numeric string and parseInt throws on null or other text. Values below 4
		// select a preset period; 4 or more use START_DATE and END_DATE, so "2" opens a preset
		// view and "4" a custom range.
		int period = Integer.parseInt(bundle
				.getString("PERIOD"));
		if (period < 4) {
			replaceFragment(EstrattoContoCRFragment.newInstance(
					estrattoContoCRResponse, period), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		} else {
			replaceFragment(EstrattoContoCRFragment.newPeriodInstance(
					estrattoContoCRResponse, period,
					bundle.getString("START_DATE"), bundle
							.getString("END_DATE")), true,
							AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void onEstrattoContoCDCResponse(
			EstrattoContoCDCResponse estrattoContoCDCResponse, Bundle bundle) {
		EstrattoContoCDCResult estrattoContoCDCValidator = new EstrattoContoCDCResult(
				estrattoContoCDCResponse);
		if (estrattoContoCDCValidator.isValid()) {
			showEstrattoContoCDC(estrattoContoCDCResponse, bundle);
		} else {
			showServiceError(estrattoContoCDCValidator.getError());
		}
	}

	@Override
	public void showEstrattoContoCDC(
			EstrattoContoCDCResponse estrattoContoCDCResponse, Bundle bundle) {
		replaceFragment(
				EstrattoContoCDCFragment.newInstance(estrattoContoCDCResponse),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openAccreditiAddebiti() {
		replaceFragment(ControlloCostiAccreditiAddebitiFragment.newInstance(),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openAccreditiAddebitiPeriod() {
		replaceFragment(AcceditiAddebitiScegliPeriodoFragment.newInstance(),
				true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showEstrattoContoCRDetail(EstrattoContoCRItem hItem,
			EstrattoContoCRDetail detail) {
		replaceFragment(
				EstrattoContoCRDetailFragment.newInstance(hItem, detail), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void openConsumi() {
		replaceFragment(ConsumiScegliPeriodoFragment.newInstance(), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void onNoActionNeeded() {
	}

	@Override
	public void onConsentsResponse(AcceptancesResponse serviceResponse,
			String provaenienza) {
		AcceptancesResult result = new AcceptancesResult(
				serviceResponse);
		
		if (result.isValid()) {
			if (serviceResponse.getCode() == 201) {
				for (Acceptance acceptance : serviceResponse.getAcceptances()) {
					acceptance.setStatus("N");
				}
			}
			if (!"MENU".equalsIgnoreCase(provaenienza)) {
				int flagNonRisolti = 0; 
				for (Acceptance acceptance : serviceResponse.getAcceptances()) {
					if (!"S".equalsIgnoreCase(acceptance.getStatus())
							&&
							!"P".equalsIgnoreCase(acceptance.getStatus())) {
						++flagNonRisolti;
					}
				}
				if (flagNonRisolti > 0) {
					replaceFragment(
							GestioneConsensiFragment.newInstance(
									serviceResponse, provaenienza), true,
									AnimationType.IN_RIGHT_OUT_LEFT);
				} else if (!AppSession.getInstance().areConsentsChecked(this)
						&& (currentDialogType == null || currentDialogType == DialogType.none)) {
					initContent();
				}
			} else {
				replaceFragment(GestioneConsensiFragment.newInstance(
						serviceResponse, provaenienza), true,
						AnimationType.IN_RIGHT_OUT_LEFT);
			}
			// The check time is recorded for every valid response, whichever screen was chosen.
			AppSession.getInstance().saveConsentsCheckTime(this);
		} else {
			// On failure from the menu only a message is shown. Elsewhere the check time is
			// recorded anyway, and the push alert may show, so a failed consent load does not stop
			// the normal flow.
			if (getCurrentFragment() instanceof MenuContainerFragment) {
				showMessageDialog(R.string.attenzione, R.string.custom_message_1, R.string.ok_uppercase);
			} else {
				AppSession.getInstance().saveConsentsCheckTime(this);
				if (!AppSession.getInstance().isPushAlertShown(this)
						&& (currentDialogType == null || currentDialogType == DialogType.none)) {
					initContent();
				}
			}
		}
	}

	@Override
	public void loadAcceptances(Bundle loadDataBundle) {
		setCommand(new LoadAcceptancesCommand(this, loadDataBundle));
	}

	@Override
	public void saveAcceptances(Bundle loadDataBundle) {
		setCommand(new SaveAcceptancesCommand(this, loadDataBundle));
	}

	@Override
	public void onConsentsSaved(AcceptancesResponse serviceResponse) {
		AcceptancesResult result = new AcceptancesResult(
				serviceResponse);
		if (!result.isValid()) {
			showServiceError(result.getError());
		}
		getSupportFragmentManager().popBackStackImmediate();

		if (!AppSession.getInstance().isPushAlertShown(this)) {
			initContent();
		}		
	}

	@Override
	public void openAssistenza() {
		setCommand(new LoadAssistenzaCommand(this));
	}

	@Override
	public void onAssistenzaResponse(AssistenzaResponse assistenzaResponse) {
		Tracker.track(this, AppSession.getInstance().isPrepaid(this) ? TrackingEvent.ASSISTENZA_PP
				: TrackingEvent.ASSISTENZA_ABB);
		if (assistenzaResponse != null
				&& (assistenzaResponse.getCode() == 200 || assistenzaResponse.getCode() == 201)) {
			if ((assistenzaResponse.isChatAvailable() || assistenzaResponse.isHumanChatAvailable())
					&& assistenzaResponse.isServiceEnabled()) {
				// The mode is "h" when human chat is available and "a" otherwise; spaces in the
				// cluster become %20, so "Gold Plus" is sent as "Gold%20Plus".
				String serviceUrl = assistenzaResponse.getServiceUrl()
						+ "?contextId=-1&serviceName=-1"
						+ "&opener=AREA%20PRIVATA"
						+ "&sessionId=APPMYTIMMOBILE"
						+ "&mode="
						+ (assistenzaResponse.isHumanChatAvailable() ? "h" : "a")
						+ "&cluster=" + assistenzaResponse.getCluster().replaceAll(" ", "%20")
						+ "&provenienza=null&processo=APP";
				replaceFragment(AssistenzaFragment.newInstance(
						assistenzaResponse.isChatAvailable(), assistenzaResponse.isHumanChatAvailable(),
						assistenzaResponse.isServiceEnabled(), assistenzaResponse.getCluster(),
						serviceUrl, assistenzaResponse.getTechnicalAssistanceUrl()), true,
						AnimationType.IN_RIGHT_OUT_LEFT);
			} else {
				replaceFragment(AssistenzaFragment.newInstance(false, false,
						false, "", "",
						getString(R.string.assistenza_tecnica_url)), true,
						AnimationType.IN_RIGHT_OUT_LEFT);
			}
		} else {
			replaceFragment(AssistenzaFragment.newInstance(false, false,
					false, "", "",
					getString(R.string.assistenza_tecnica_url)), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void openServiziAContenuto() {
		setCommand(new LoadServiziAContenutoCommand(this));
	}

	@Override
	public void showPanInfoHandler(RechargeBean rechargeBean) {
		// The third argument of PanInfoHandlerCommand is true on this path.
		setCommand(new PanInfoHandlerCommand(this, rechargeBean, true));
	}

	@Override
	public void openConsensi(String provenienza) {
		Bundle args = new Bundle();
		args.putString("User-Name",
				AppSession.getInstance().getUserName(this));
		args.putString("PROVENIENZA", provenienza);
		loadAcceptances(args);
	}

	@Override
	public boolean isHomeStale() {
		long lastRefresh = AppSession.getInstance().getConsentsCheckTime(this);
		return (lastRefresh > -1 && ((Calendar.getInstance().getTimeInMillis()) - lastRefresh) > (cacheHours * 3600000L));
	}

	@Override
	public void openOffertePrioritarie() {
		Tracker.track(this, AppSession.getInstance().isPrepaid(this) ? TrackingEvent.BONUS_OPZIONI_LISTA_OFFERTE_PRIORITARIE_PP
				: TrackingEvent.BONUS_OPZIONI_LISTA_OFFERTE_PRIORITARIE_ABB);
		replaceFragment(new OffertaPrioritariaFragment(), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override	
	public void onError599(final int codice, final String messaggio) {
		currentDialogType = DialogType.popupError599;
		showMessageDialog(codice, messaggio, R.string.ok_uppercase);

	}

	public void setBonusProfileCode(String bonusProfileCode) {
		// onTrafficDetailResponse passes the session user name here, and
		// openBonusProfilePromotions reads the stored value.
		this.bonusProfileCode = bonusProfileCode;
	}

}
