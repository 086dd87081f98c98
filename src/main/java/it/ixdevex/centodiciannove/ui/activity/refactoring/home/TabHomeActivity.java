/*
 * Tablet home screen that hosts the home pages in fragment_container, a left menu in mainDrawer,
 * and a right-hand side panel (fakeDrawer) whose content lives in right_fragment_container. Each
 * user request is wrapped in a command object and queued through setCommand. The matching
 * on...Loaded or on...Result method receives the response and wraps it in a result type that
 * decides success. It then either shows a side fragment, usually followed by toggleSimMenu to
 * slide the panel open, or calls showServiceError. currentSideFragment records the last fragment
 * passed to showFragment and drives both onBackPressed and the routing of late results to the
 * fragment still on screen. currentDialogType and finishOnClose2 are shared dialog state that the
 * click handlers read to decide what closing a dialog does.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.adobe.mobile.Config;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.PushManager2;
import it.ixdevex.centodiciannove.application.helpers.PushMessage;
import it.ixdevex.centodiciannove.application.helpers.SessionManager;
import it.ixdevex.centodiciannove.application.helpers.SimManager;
import it.ixdevex.centodiciannove.application.helpers.OfferStore;
import it.ixdevex.centodiciannove.application.helpers.CountryFilter;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.application.data.bean.Acceptance;
import it.ixdevex.centodiciannove.application.data.bean.AnimationType;
import it.ixdevex.centodiciannove.application.data.bean.Country;
import it.ixdevex.centodiciannove.application.data.bean.CountryCost;
import it.ixdevex.centodiciannove.application.data.bean.EstrattoContoCRDetail;
import it.ixdevex.centodiciannove.application.data.bean.EstrattoContoCRItem;
import it.ixdevex.centodiciannove.application.data.bean.Operator;
import it.ixdevex.centodiciannove.application.data.bean.RechargeInfo;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.application.data.bean.OfferList;
import it.ixdevex.centodiciannove.application.data.bean.ScreenSettings;
import it.ixdevex.centodiciannove.network.response.AcceptancesResponse;
import it.ixdevex.centodiciannove.network.response.BonusDetailResponse;
import it.ixdevex.centodiciannove.network.response.TimTiAvvisaResponse;
import it.ixdevex.centodiciannove.network.response.TrafficPeriodResponse;
import it.ixdevex.centodiciannove.network.response.BaseTrafficResponse;
import it.ixdevex.centodiciannove.network.response.CdcServiceHandler;
import it.ixdevex.centodiciannove.network.response.PanPayPalResponse;
import it.ixdevex.centodiciannove.network.response.PanRechargeResponse;
import it.ixdevex.centodiciannove.network.response.CercaNegozioLocation;
import it.ixdevex.centodiciannove.network.response.PanPayPalWebResponse;
import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.network.response.CountryCostResponse;
import it.ixdevex.centodiciannove.network.response.CountryOperatorsResponse;
import it.ixdevex.centodiciannove.network.response.EsteroResponse;
import it.ixdevex.centodiciannove.network.response.EstrattoContoCDCResponse;
import it.ixdevex.centodiciannove.network.response.EstrattoContoCRResponse;
import it.ixdevex.centodiciannove.network.response.LastRechargedNumbersResponse;
import it.ixdevex.centodiciannove.network.response.AssistenzaResponse;
import it.ixdevex.centodiciannove.network.response.CdcInfoResponse;
import it.ixdevex.centodiciannove.network.response.RechargeStatusResponse;
import it.ixdevex.centodiciannove.network.response.HomeDataResponse;
import it.ixdevex.centodiciannove.network.response.ActivationResult;
import it.ixdevex.centodiciannove.network.response.OffertePerTeDetailResponse;
import it.ixdevex.centodiciannove.network.response.OfferListResponse;
import it.ixdevex.centodiciannove.network.result.AcceptancesResult;
import it.ixdevex.centodiciannove.network.result.PanCdcResult;
import it.ixdevex.centodiciannove.network.result.EsteroCountryResult;
import it.ixdevex.centodiciannove.network.result.EsteroCountryOperatorsResult;
import it.ixdevex.centodiciannove.network.result.EsteroResult;
import it.ixdevex.centodiciannove.network.result.EstrattoContoCDCResult;
import it.ixdevex.centodiciannove.network.result.EstrattoContoCRResult;
import it.ixdevex.centodiciannove.network.result.HomeDataResult;
import it.ixdevex.centodiciannove.network.result.CreditCardValidator;
import it.ixdevex.centodiciannove.network.result.PanPayPalWebResult;
import it.ixdevex.centodiciannove.network.result.PanPayPalResult;
import it.ixdevex.centodiciannove.network.result.RicaricardResult;
import it.ixdevex.centodiciannove.network.result.TimTiAvvisaResult;
import it.ixdevex.centodiciannove.network.result.DateSelectedEvent;
import it.ixdevex.centodiciannove.network.core.NetworkManager2;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.activity.refactoring.assistenza.fragment.AssistenzaFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.bonus.fragment.BonusDetailFragment;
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
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.SimAssociateCommand;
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
import it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment.EstrattoContoCDCFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment.EstrattoContoCRDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment.EstrattoContoCRFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment.EsteroCountryOperatorsFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment.EsteroFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment.EsteroTabChiamateFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.gestioneconsensi.fragment.GestioneConsensiFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone.CampagnaWebViewFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabCampagnaWebViewFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabDxMenuFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabHomePage1Fragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabHomePage2Fragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabHomePagesContainerFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabShowMessageFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.NewLoginActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.TabLoginActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.menu.MenuActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.menu.DialogType;
import it.ixdevex.centodiciannove.ui.activity.refactoring.numeri.fragment.NumeriDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.numeri.fragment.NumeriFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.offertaprioritaria.OffertaPrioritariaFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.offerteperte.fragment.OffertePerTeConfirmFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.offerteperte.fragment.OffertePerTeDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanDetailFragment;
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
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PushSettingsFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.RicaricaResultFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.servizi.fragment.ServiziFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.timtiavvisa.fragment.TimTiAvvisaFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment.ConsumiScegliPeriodoFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment.ProtectTrafficInsertPinFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment.ProtectTrafficProtectionFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment.ScegliPeriodoTrafficoFragment;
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
import it.ixdevex.centodiciannove.ui.dialog.ConfirmDialogListener;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.listener.ActivityListener;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.CercaNegozioContainer;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.FindShopFragment;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.MapFragment;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.ShopListFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;

import twitter4j.Twitter;

/**
 * Implements the navigator and dialog callbacks in one place, so every command started here
 * reports back to a method of this activity rather than to the fragment that asked for it.
 */
public class TabHomeActivity extends MenuActivity implements HomeNavigator, ActivityListener, ConfirmDialogListener,
		DialogCallback {

	/**
	 * Order matters here: tracking starts first, then the layout is inflated, the views are looked
	 * up, the listeners are attached, and finally the first home data load is started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/**
		 * ADFORM
		 */
		AdformTrackingSdk.startTracking(this, 307530);
		
		// The findViewById calls below only work after setContentView, because before it there is
		// no view hierarchy to search.
		setContentView(R.layout.default_tab_activity);
		menuBar = (RelativeLayout) findViewById(R.id.menubar);
		// The listener is registered on the menu bar's view tree and is called on global layout
		// passes. Sizes that depend on the bar, such as the bar height that computeLayoutSizes
		// reads, are zero until the first layout pass has run.
		menuBar.getViewTreeObserver().addOnGlobalLayoutListener(new PermissionRetryRunnable(this));
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		mainDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		fakeDrawer = (SlidingDrawer) findViewById(R.id.fakeSlidingDrawer);
		rightFragmentContainer = (FrameLayout) findViewById(R.id.right_fragment_container);
		menuOpener = (FrameLayout) findViewById(R.id.menu_opener);
		mainLayout2 = (RelativeLayout) findViewById(R.id.mainLayout);
		// Clicks on the menu opener area go to this listener object, which receives the activity
		// so it can call back into it.
		menuOpener.setOnClickListener(new PermissionDeniedRunnable(this));
		// On creation dxMenuFragment is still null, because onStart assigns it after onCreate. The
		// enable/disable step inside reloadHomeData is therefore skipped here, and only the data
		// load runs.
		reloadHomeData();
	}
	
	/**
	 * Builds the push popup text by formatting the message from PushManager2 into the
	 * push_alert_message resource, then appending a fixed suffix.
	 */
	@Override
	public void initContent() {
		PushMessage message = PushManager2.getInstance().createMessage(this);
		String content = String.format(getResources().getString(R.string.push_alert_message),message.getMessage())+ " a destra.";
		//popup information
		currentDialogType = DialogType.popupPushDialog;
		// currentDialogType is set to popupPushDialog before the dialog opens. That way
		// onNegativeClick can record the push dialog as shown when the user closes it.
		showMessageDialog(R.string.push_alert_title, content, R.string.push_alert_negative_button);
	}

	/**
	 * Destination set by loadPage and exposed through getPendingTabIndex and getPendingTabName.
	 * Nothing in this class clears these values.
	 */
	private int pendingTabIndex;
	private String pendingTabName;
	/**
	 * View references looked up once in onCreate and used by the drawer, layout and alpha helpers
	 * below.
	 */
	FrameLayout rightFragmentContainer;
	RelativeLayout mainLayout2;
	SlidingDrawer mainDrawer;
	SlidingDrawer fakeDrawer;
	FrameLayout menuOpener;
	RelativeLayout menuBar;
	FrameLayout fragmentContainer;
	/**
	 * partWidth, barHeight and partHeight are derived in computeLayoutSizes from the screen size
	 * and the measured menu bar height.
	 */
	float partWidth;
	float barHeight;
	float partHeight;
	/**
	 * Assigned in onStart from the fragment manager, so it is null during onCreate and whenever no
	 * fragment with the tab_dx_menu_fragment id is found.
	 */
	TabDxMenuFragment dxMenuFragment;
	/**
	 * Holds the fragment most recently handed to showFragment or setCurrentSideFragment. It can
	 * differ from what the side container really shows after a back-stack pop.
	 */
	private Fragment currentSideFragment;

	/**
	 * The permission dialog opened by openFindShop pauses and resumes the activity. When
	 * locationPermissionPending is set, that one resume only clears the flag and skips tracking,
	 * pending actions and the menu refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (locationPermissionPending) {
			locationPermissionPending = false;
			return;
		}
		
		/**
		 * TRACKING ADOBE
		 */
		Config.collectLifecycleData(); 
		
		/**
		 * TRACKING ADFORM
		 */
		AdformTrackingSdk.onResume(this);
		
		// Pending work runs only after the lifecycle tracking calls have been made for this
		// resume.
		handlePendingAction();
		// Refreshes the visibility of payment data in the right menu on each resume, as long as
		// onStart found the fragment.
		if (dxMenuFragment != null) {
			dxMenuFragment.updatePaymentDataVisibility();
		}
	}
	
	/**
	 * Mirrors onResume, so both tracking libraries stop collecting while the activity is not in
	 * the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		/**
		 * TRACKING ADOBE
		 */
		Config.pauseCollectingLifecycleData(); 
		
		/**
		 * ADFORM
		 */
		AdformTrackingSdk.onPause();
	}

	/**
	 * Splits the screen into a four-column grid and sizes the side panel. For example, on a
	 * 1280x800 screen with an 80-pixel menu bar: partWidth = 320, availableHeight = 720,
	 * partHeight = 360, and the fake drawer width becomes 960 (three parts). menuBar.getHeight()
	 * is 0 before layout, so calling this too early yields barHeight 0 and partHeight 400.
	 */
	final void computeLayoutSizes() {
		ScreenSettings settings = AppSession.getInstance().getScreenSettings(TabHomeActivity.this);
		float deviceWidth = (float) settings.getScreenDimension().x;
		float deviceHeight = (float) settings.getScreenDimension().y;
		AppLogger.getInstance().log(LogCategory.UI,
				("width->" + deviceWidth + " | height->" + deviceHeight));
		partWidth = deviceWidth / 4.0f;
		barHeight = (float) menuBar.getHeight();
		float availableHeight = deviceHeight - barHeight;
		partHeight = availableHeight / 2.0f;
		// Float.valueOf(...).intValue() truncates toward zero, so a part width of 341.33 gives a
		// drawer width of 1023, not 1024.
		fakeDrawer.getLayoutParams().width = Float.valueOf(partWidth * 3).intValue();
		fakeDrawer.requestLayout();
		AppLogger.getInstance().log(LogCategory.UI,
				("partWidth->" + partWidth + " | barHeight->" + barHeight + " | partHeight->" + partHeight));
		// Passes the same settings object it read back to AppSession.
		AppSession.getInstance().setScreenSettings(TabHomeActivity.this, settings);
	}

	/**
	 * Only configuration changes whose orientation is not portrait are forwarded to the superclass
	 * handler.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
			super.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * Brings the right menu's enabled state in line with AppSession before requesting fresh home
	 * data.
	 */
	@Override
	public void reloadHomeData() {
		if (dxMenuFragment != null) {
			if (AppSession.getInstance().isDxMenuEnabled(this)) {
				dxMenuFragment.enableMenu();
			} else {
				dxMenuFragment.disableMenu();
			}
		}
		// The boolean extra "cameFromLogin" is passed as the fromSideDrawer argument. It is false
		// when the intent carries no extras.
		loadNewInfo(false, false, getIntent().getExtras() != null ? getIntent().getExtras().getBoolean("cameFromLogin") : false);
	}
	
	
	/**
	 * Refresh interval in hours taken from the home response. It stays 0 until a response supplies
	 * a value, and with 0, isLastAccessExpired treats any positive elapsed time since the last
	 * access as expired.
	 */
	private int intervalHours;

	/**
	 * Packs the three flags into a NewInfoDataProviderCommand and queues it. onNewInfoLoaded
	 * receives the same offerOnly and fromSideDrawer flags.
	 */
	@Override
	public void loadNewInfo(boolean fromLogin, boolean offerOnly,final boolean fromSideDrawer) {
		setCommand(new NewInfoDataProviderCommand(this, fromLogin, offerOnly, fromSideDrawer));
	}

	/**
	 * Starts an offers-only reload: fromLogin false, offerOnly true, fromSideDrawer false.
	 */
	public void stopCommand() {
		loadNewInfo(false, true, false);
	}
	
	/**
	 * Close listeners built once per activity. toggleMainDrawer installs the first on the side
	 * panel, toggleSimMenu installs the second on the main drawer, and onBackPressed removes the
	 * second before closing the main drawer.
	 */
	SlidingDrawer.OnDrawerCloseListener fakeDrawerCloseListener = new AboutClickListener(TabHomeActivity.this);
	SlidingDrawer.OnDrawerCloseListener mainDrawerCloseListener = new PrivacyClickListener(TabHomeActivity.this);

	/**
	 * Success updates the refresh interval, triggers consent checks, refreshes cached offers,
	 * stores the lists and (re)builds the home pages. Failure picks between an error dialog that
	 * finishes the activity on close and a redirect to the login screen, depending on the response
	 * code and pushNoServiceError.
	 */
	@Override
	public void onNewInfoLoaded(HomeDataResponse response, boolean pushNoServiceError, boolean offerOnly, boolean fromSideDrawer) {
		HomeDataResult result = new HomeDataResult(response, TabHomeActivity.this);
		if (result.isSuccess()) {
			// The interval is replaced only when the server sends a non-empty string. A
			// non-numeric string would make Integer.valueOf throw NumberFormatException.
			if (response.getIntervalHours() != null && !response.getIntervalHours().isEmpty()) {
				intervalHours = Integer.valueOf(response.getIntervalHours()).intValue();
			}
			// Uses the interval just parsed, so a new server value takes effect on the same
			// response.
			if (isLastAccessExpired())
				loadAcceptances("SERVICE");
			// A full reload runs the first-access check. The push popup is then offered only when
			// no dialog is being tracked, first access is already done and push is not yet
			// allowed. An offers-only reload instead asks for consents when first access is still
			// pending.
			if (!offerOnly) {
				checkFirstAccess(true, currentDialogType, fromSideDrawer);
				if (pushNoServiceError && (currentDialogType == null || currentDialogType == DialogType.none)) {
					if (AppSession.getInstance().isFirstAccessDone(this)) {
						if (!AppSession.getInstance().isPushAllowed(TabHomeActivity.this)) {
							initContent();
						}
					}
				}
			} else if (!AppSession.getInstance().isFirstAccessDone(TabHomeActivity.this))
				loadAcceptances("FIRST_ACCESS");
			// Reloads the personal offers only when the store is enabled, has an interval other
			// than -1, and the cached list is missing or stale. Example: lastUpdate at 10:00 with
			// a 6-hour interval gives luft = lastUpdate + 21,600,000 ms, that is 16:00, so no
			// reload happens before then.
			if (offerOnly) {
				if (!OfferStore.getInstance().isDisabled(TabHomeActivity.this) && OfferStore.getInstance().getInterval(TabHomeActivity.this) != -1) {
					OfferList offerList = OfferStore.getInstance().getOfferList(TabHomeActivity.this);
					if (offerList != null) {
						// The cast to long happens before the multiplication. With int arithmetic,
						// an interval of 600 hours would give 2,160,000,000 ms, past
						// Integer.MAX_VALUE, and wrap to a negative number.
						long luft = offerList.getLastUpdate()
								+ ((long) OfferStore.getInstance().getInterval(TabHomeActivity.this) * 60 * 60 * 1000);
						long now = new Date().getTime();
						if (luft < now) {
							// Runs the offers command directly with execute() instead of queuing
							// it through setCommand, so the home data flow is not replaced.
							new LoadOffertePerTeCommand(this, true).execute();
						}
					} else {
						new LoadOffertePerTeCommand(this, true).execute();
					}
				}
			}
			// Each list is saved only when the response carries it. For a null list the SimManager
			// call is skipped.
			if (response.getOffers() != null) {
				SimManager.getInstance().saveOffers(this, response.getOffers());
			}
			if (response.getNotices() != null) {
				SimManager.getInstance().saveNotices(this, response.getNotices());
			}
			if (response.getBanners() != null) {
				SimManager.getInstance().saveBanners(this, response.getBanners());
			}
			// If the main area does not yet show the pages container, a new one is created from
			// this response with a fade. Otherwise the existing pages are relaid out and reloaded
			// in place, and campaigns are shown only when push is allowed or the reload came from
			// the side drawer.
			if (!(getCurrentFragment() instanceof TabHomePagesContainerFragment)) {
				showMainFragment(TabHomePagesContainerFragment.newInstance(response, isPendingNotification()),
						false, AnimationType.FADE_OUT_FADE_IN);
			} else {
				((TabHomePagesContainerFragment) getCurrentFragment()).getView().requestLayout();
				((TabHomePagesContainerFragment) getCurrentFragment()).reloadPages(response);
				if (AppSession.getInstance().isPushAllowed(((TabHomePagesContainerFragment) TabHomeActivity.this
						.getCurrentFragment()).getActivity())
						|| fromSideDrawer) {
					((TabHomePagesContainerFragment) getCurrentFragment()).showCampaigns(response.getCampaigns());
				}
			}
		} else {
			
			/**
			 * TRACKING AEPS500
			 */
			if (null != response)
				if (response.getCode() == 500)
					Tracker.track(this, TrackingEvent.ERRORE_TECNICO);
				else if (response.getCode() == 557)
					Tracker.track(this, TrackingEvent.ERRORE_SPIACENTI);
			
			// Code 500 is handled before the branches below. Setting finishOnClose2 means that
			// closing the error dialog through onNegativeClick finishes the activity and marks the
			// user as logged out.
			if (response != null && response.getCode() != -1 && response.getCode() == 500) {
				finishOnClose2 = true;
				showServiceError(result.getError());
			} else if ((response != null && response.getCode() != -1 || !pushNoServiceError)
					&& (!pushNoServiceError || response.getCode() != 555)) {
				// Code 210 with pushNoServiceError clears the login state and goes straight to
				// login with from_logout false. Any other code clears the state and shows an error
				// dialog that finishes the activity on close.
				if (pushNoServiceError && response.getCode() == 210) {
					AppSession.getInstance().clearLoginState(this);
					final Bundle b = new Bundle();
					// Tablets get TabLoginActivity and other devices NewLoginActivity, based on
					// DeviceUtils.
					final Intent intent = new Intent(TabHomeActivity.this,
							DeviceUtils.getInstance().isTablet(this) ? TabLoginActivity.class : NewLoginActivity.class);
					b.putBoolean("from_logout", false);
					b.putBoolean("NETWORK_CONNECTED", false);
					intent.putExtras(b);
					startActivity(intent);
					// finish() after startActivity removes the home screen, so back from the login
					// screen does not return to a logged-out home.
					finish();
				} else {
					AppSession.getInstance().clearLoginState(this);
					finishOnClose2 = true;
					showServiceError(result.getError());
				}
			} else {
				// Logout branch: the session is marked logged out and the login screen opens with
				// both from_logout and NETWORK_CONNECTED set to true.
				AppSession.getInstance().setLoggedIn(this, Boolean.valueOf(false));
				final Bundle b = new Bundle();
				final Intent intent = new Intent(TabHomeActivity.this,
						DeviceUtils.getInstance().isTablet(this) ? TabLoginActivity.class : NewLoginActivity.class);
				b.putBoolean("from_logout", true);
				b.putBoolean("NETWORK_CONNECTED", true);
				intent.putExtras(b);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * On return from another activity, an open side panel is closed and an open main drawer is
	 * folded back. Then the home data is reloaded with fromLogin true.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (fakeDrawer.isOpened()) {
			fakeDrawer.close();
		}
		if (mainDrawer.isOpened()) {
			popBackStackIfNotHome();
		}
		loadNewInfo(true, false, false);
	}

	/**
	 * The Twitter container is shown first so that showTwitterOperatorList, which requires it as
	 * currentSideFragment, can place the list inside it when the command returns.
	 */
	@Override
	public void showTwitterHome() {
		showFragment(TwitterContainer.newInstance(), true, AnimationType.NONE);
		setCommand(new TwitterOperatorListCommand(TabHomeActivity.this));
		toggleSimMenu();
	}

	/**
	 * The page address comes from the new_twitter_url string resource and opens in the campaign
	 * web view.
	 */
	@Override
	public void openNewTwitterPage() {
		openCampagnaWebView(getString(R.string.new_twitter_url));
	}

	/**
	 * If the user has left the Twitter container before the list arrives, the result is dropped
	 * and no tracking event is sent.
	 */
	@Override
	public void showTwitterOperatorList(ArrayList<Operator> operatorList) {
		if (getCurrentSideFragment() instanceof TwitterContainer) {
			TwitterOperatorListFragment fragment = TwitterOperatorListFragment.newInstance(operatorList);
			((TwitterContainer) getCurrentSideFragment()).openFragment(fragment, false, AnimationType.NONE);
			toggleSimMenu();
			Tracker.track(this, TrackingEvent.TWITTER_CONVERSAZIONI);
		}
	}
	
	/**
	 * Both this method and loadOperatorDetailTweets queue the same TwitterOperatorDetailCommand
	 * with the given extras.
	 */
	@Override
	public void loadOperatorDetail(Bundle extras) {
		setCommand(new TwitterOperatorDetailCommand(this, extras));
	}

	@Override
	public void loadOperatorDetailTweets(final Bundle extras) {
		setCommand(new TwitterOperatorDetailCommand(this, extras));
	}

	@Override
	public void loadOperatorFollowers(final Bundle extras) {
		setCommand(new TwitterOperatorFollowerCommand(this, extras));
	}

	/**
	 * Nested screens open inside the container's own fragment stack, not in the activity's side
	 * container, so currentSideFragment stays the container.
	 */
	@Override
	public void showTwitterLogin(Bundle extras) {
		if (getCurrentSideFragment() instanceof TwitterContainer) {
			TwitterLoginFragment fragment = TwitterLoginFragment.newInstance(extras);
			((TwitterContainer) getCurrentSideFragment()).openFragment(fragment, true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void loadAskOperatorList() {
		setCommand(new TwitterAskOperatorListCommand(TabHomeActivity.this));
	}

	/**
	 * The caller decides whether the send screen can be popped back to.
	 */
	@Override
	public void showSendMessage(Bundle extras, boolean addToBackstack) {
		if (getCurrentSideFragment() instanceof TwitterContainer) {
			TwitterSendMessageFragment fragment = TwitterSendMessageFragment.newInstance(extras);
			((TwitterContainer) getCurrentSideFragment()).openFragment(fragment, addToBackstack, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	/**
	 * The log line names the class of the main-area fragment, not the side fragment.
	 */
	@Override
	public void showTwitterReplies(Bundle extras) {
		AppLogger.getInstance().log(LogCategory.TWITTER,getCurrentFragment().getClass().getCanonicalName());
		if (getCurrentSideFragment() instanceof TwitterContainer) {
			
			Tracker.track(this, TrackingEvent.TWITTER_RISPOSTE_PER_TE);
			
			// If the replies screen is already on top, it is updated in place with the new
			// operators bundle. Otherwise a fresh one is opened without adding a back-stack entry.
			if (((TwitterContainer) getCurrentSideFragment()).getCurrentFragment() instanceof TwitterRispostePerTeFragment) {
				((TwitterRispostePerTeFragment) ((TwitterContainer) getCurrentSideFragment()).getCurrentFragment()).setOperatorsBundle(extras);
				((TwitterRispostePerTeFragment) ((TwitterContainer) getCurrentSideFragment()).getCurrentFragment()).showOperators();
			} else {
				
				TwitterRispostePerTeFragment fragment = TwitterRispostePerTeFragment.newInstance(extras);
				((TwitterContainer) getCurrentSideFragment()).openFragment(fragment, false, AnimationType.IN_RIGHT_OUT_LEFT);
			}
		}
	}

	@Override
	public void loadTwitterReplies(final Bundle extras) {
		setCommand(new TwitterRispostePerTeCommand(this, extras));
	}

	/**
	 * Shows the detail without a back-stack entry. showOperatorDetailTweets opens the same
	 * fragment type but adds an entry, so back returns to the previous Twitter screen.
	 */
	@Override
	public void showOperatorDetail(ArrayList<Operator> operators, Bundle extras) {
		if (getCurrentSideFragment() instanceof TwitterContainer) {
			TwitterOperatorDetailFragment fragment = TwitterOperatorDetailFragment.newInstance(operators, extras);
			((TwitterContainer) getCurrentSideFragment()).openFragment(fragment, false, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void showOperatorDetailTweets(ArrayList<Operator> operators, Bundle extras) {
		AppLogger.getInstance().log(LogCategory.TWITTER, "TWITTER_OPERATOR_DETAIL_TWEETS DETAIL PAGE");
		if (getCurrentSideFragment() instanceof TwitterContainer) {
			TwitterOperatorDetailFragment fragment = TwitterOperatorDetailFragment.newInstance(operators, extras);
			((TwitterContainer) getCurrentSideFragment()).openFragment(fragment, true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void showAskOperator(ArrayList<Operator> operators) {
		if (getCurrentSideFragment() instanceof TwitterContainer) {
			TwitterAskOperatorFragment fragment = TwitterAskOperatorFragment.newInstance(operators);
			
			Tracker.track(this, TrackingEvent.TWITTER_FAI_UNA_DOMANDA);
			
			((TwitterContainer) getCurrentSideFragment()).openFragment(fragment, true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	/**
	 * The follower list is passed together with this activity as the fragment's callback owner.
	 */
	@Override
	public void showOperatorFollowers(ArrayList<String> result, Bundle extras) {
		if (getCurrentSideFragment() instanceof TwitterContainer) {
			TwitterOperatorFollowersFragment fragment = TwitterOperatorFollowersFragment.newInstance(result, this, extras);
			((TwitterContainer) getCurrentSideFragment()).openFragment(fragment, true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	/**
	 * Teardown order: unregister from SessionManager, mark logged out, cancel pending network
	 * calls, drop the Twitter client and the cached data, then close the side panel.
	 */
	@Override
	public void clearSession() {
		SessionManager.getInstance().unregister(TabHomeActivity.this);
		SessionManager.getInstance().setLoggedIn(TabHomeActivity.this, Boolean.valueOf(false));
		NetworkManager2.getInstance().cancelAll();
		NetworkManager2.getInstance().setTwitter((Twitter) null);
		NetworkManager2.getInstance().clearCache();
		closeSideDrawer();
	}

	@Override
	public void loadTimTiAvvisa() {
		setCommand(new TimTiAvvisaCommand(this));
	}
	
	/**
	 * The short form passes only the switch and timing values. loadTimTiAvvisaSwitchFull also
	 * passes the chosen destination and type to the same command class.
	 */
	@Override
	public void loadTimTiAvvisaSwitch(String siNo, String minuti, String sms, String minutiDynamic) {
		setCommand(new TimTiAvvisaSwitchCommand(this, siNo, minuti, sms, minutiDynamic));
	}
	
	/**
	 * Requires a TimTiAvvisaFragment as currentSideFragment, because the cast is unchecked and
	 * would throw ClassCastException otherwise. After the balloon it reloads the status so the
	 * screen reflects the change.
	 */
	@Override
	public void onTimTiAvvisaDeactivated(TimTiAvvisaResponse response) {
		TimTiAvvisaResult result = new TimTiAvvisaResult(response);
		if (result.isSuccess()) {
			((TimTiAvvisaFragment) getCurrentSideFragment()).showBalloon(getString(R.string.tim_ti_avvisa_disattivazione),
					getString(R.string.tim_ti_avvisa_unactivated_message));
			loadTimTiAvvisa();
		} else {
			showServiceError(result.getError());
		}
	}

	@Override
	public void loadTimTiAvvisaSwitchFull(String siNo, String minuti, String sms, String minutiDynamic, String selected_dest, String selected_type) {
		setCommand(new TimTiAvvisaSwitchCommand(this, siNo, minuti, sms, minutiDynamic, selected_dest, selected_type));
	}

	/**
	 * Same flow as onTimTiAvvisaDeactivated, with a tracking event for success and for failure.
	 */
	@Override
	public void onTimTiAvvisaActivated(TimTiAvvisaResponse response) {
		TimTiAvvisaResult result = new TimTiAvvisaResult(response);
		if (result.isSuccess()) {
			((TimTiAvvisaFragment) getCurrentSideFragment()).showBalloon(getString(R.string.tim_ti_avvisa_attivazione),
					getString(R.string.tim_ti_avvisa_activated_message));
			loadTimTiAvvisa();
			
			/**
			 * TRACKING OK
			 */
			Tracker.track(this, TrackingEvent.TIM_TI_AVVISA_ATTIVAZIONE_OK);
			
		} else {
			
			showServiceError(result.getError());
			
			/**
			 * TRACKING NOT OK
			 */
			Tracker.track(this, TrackingEvent.TIM_TI_AVVISA_ATTIVAZIONE_NOT_OK);
		}

		
	}

	/**
	 * While the panel is open on a TimTiAvvisaFragment, the fragment is updated in place.
	 * Otherwise a new fragment is pushed and the panel is slid open.
	 */
	@Override
	public void onTimTiAvvisaStatus(TimTiAvvisaResponse response) {
		TimTiAvvisaResult result = new TimTiAvvisaResult(response);
		if (result.isSuccess()) {
			if (getCurrentSideFragment() instanceof TimTiAvvisaFragment && fakeDrawer.isOpened()) {
				((TimTiAvvisaFragment) getCurrentSideFragment()).showNotice(response);
			} else {
				showFragment(TimTiAvvisaFragment.newInstance(response), true, AnimationType.NONE);
				toggleSimMenu();
			}
		} else {
			showServiceError(result.getError());
		}
	}

	/**
	 * Stores the target tab, then switches the bonus box on the first home page to page index 2.
	 * This assumes the main area shows the pages container and that its first page is a
	 * TabHomePage1Fragment.
	 */
	@Override
	public void loadPage(int position, String destinationPage) {
		pendingTabIndex = position;
		pendingTabName = destinationPage;
		((TabHomePage1Fragment) ((TabHomePagesContainerFragment) getCurrentFragment()).getPages()
				.get(0))
			.getBonusFragment()
			.setActivePage(2);
	}
	
	/**
	 * No action is taken for this callback here.
	 */
	@Override 
	public void noBonusAction() {}

	/**
	 * The three bonus-detail entry points differ only in the factory arguments: with a source
	 * label, with the default flag, or with the promotion alone.
	 */
	@Override
	public void showBonusDetailWithType(Promotion promotion, String from) {
		showFragment(BonusDetailFragment.newInstance(promotion, true, from), true, AnimationType.NONE);
		toggleSimMenu();
	}

	/**
	 * No action is taken for this callback here.
	 */
	@Override
	public void noBonusDetailAction() {}

	@Override
	public void showBonusDetailDefault(Promotion promotion) {
		showFragment(BonusDetailFragment.newInstance(promotion, true), true, AnimationType.NONE);
		toggleSimMenu();
	}

	@Override
	public void showBonusDetail(Promotion promotion) {
		showFragment(BonusDetailFragment.newInstance(promotion), true, AnimationType.NONE);
		toggleSimMenu();
	}

	@Override
	public void loadOffertePerTe() {
		setCommand(new LoadOffertePerTeCommand(TabHomeActivity.this));
	}

	/**
	 * Pushes the new offers into the current home page and redraws it. The cast expects the
	 * current page to be a TabHomePage1Fragment.
	 */
	@Override
	public void updateHeader(OfferListResponse offerResponse) {
		if (getCurrentFragment() instanceof TabHomePagesContainerFragment) {
			TabHomePage1Fragment fragment = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) getCurrentFragment())
					.getCurrentPage();
			fragment.getOffersFragment().updateOffers(offerResponse);
			fragment.getOffersFragment().refresh();
		}
	}

	/**
	 * Without a priority offer, the detail is fetched first by LoadOffertePerTeDetailCommand. With
	 * one, the detail opens at once from the data box.
	 */
	@Override
	public void showOffertePerTeDetail(Bundle dataBox) {
		if (!AppSession.getInstance().hasPriorityOffer()) {
			setCommand(new LoadOffertePerTeDetailCommand(TabHomeActivity.this, dataBox));
		} else {
			openOffertePerTeDetail(dataBox);
		}
	}

	@Override
	public void openOffertePerTeDetail(Bundle dataBox) {
		showFragment(OffertePerTeDetailFragment.newInstance(dataBox), true, AnimationType.NONE);
		toggleSimMenu();
	}

	/**
	 * Used when a detail response is already available, so the fragment opens with it instead of
	 * only the data box.
	 */
	@Override
	public void openOffertePerTeDetailFor(OffertePerTeDetailResponse response, Bundle dataBox) {
		showFragment(OffertePerTeDetailFragment.newInstanceWithResponse(response, dataBox), true, AnimationType.NONE);
		toggleSimMenu();
	}

	@Override
	public void showOffertePerTeConfirm(Bundle data) {
		showFragment(OffertePerTeConfirmFragment.newInstance(data), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void activateOffertePerTe(Bundle dataBox) {
		setCommand(new ActivateOffertePerTeCommand(this, dataBox));
	}

	/**
	 * The activation result is dropped unless the confirm screen is still the current side
	 * fragment.
	 */
	@Override
	public void onOffertePerTeActivated(ActivationResult result) {
		if (getCurrentSideFragment() instanceof OffertePerTeConfirmFragment) {
			((OffertePerTeConfirmFragment) getCurrentSideFragment()).handleActivationResult(result);
		}
		
	}

	/**
	 * These screens replace the main content through showMainFragment with a slide, rather than
	 * opening in the side panel.
	 */
	@Override
	public void showNumeri() {
		showMainFragment(NumeriFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showNumeriDetail(Bundle extras) {
		showMainFragment(NumeriDetailFragment.newInstance(extras), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showServizi() {
		showMainFragment(ServiziFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showTraffic() {
		showMainFragment(TrafficFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void loadTrafficPeriod(Bundle extras) {
		setCommand(new LoadTrafficPeriodCommand(this, extras));
	}

	@Override
	public void loadTrafficDetail(Bundle extras) {
		setCommand(new LoadTrafficDetailCommand(this, extras));
	}

	@Override
	public void showProtectTraffic(Bundle result) {
		showFragment(ProtectTrafficProtectionFragment.newInstance(result), true, AnimationType.NONE);
		toggleSimMenu();
	}
	
	/**
	 * When the request comes from a view-data password prompt, the PIN screen opens without
	 * animation and the panel slides in. Otherwise it slides in over the panel's current content.
	 */
	@Override
	public void showProtectTrafficPin(Bundle data) {
		if(data.getBoolean("protect_traffic_request_password_to_view_data")) {
			showFragment(ProtectTrafficInsertPinFragment.newInstance(data), true, AnimationType.NONE);
			toggleSimMenu();
		} else {
			showFragment(ProtectTrafficInsertPinFragment.newInstance(data), true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void verifyPin(final Bundle extras) {
		setCommand(new VerifyPinCommand(this, extras));
	}

	/**
	 * Opens registration as a separate activity, with the slide-up transition applied to this
	 * start.
	 */
	@Override
	public void openTabRegister() {
		startActivity(new Intent(TabHomeActivity.this, TabRegisterActivity.class));
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}
	
	/**
	 * Set by the error paths that should close the screen. onNegativeClick consumes it: it resets
	 * the flag, finishes the activity and marks the user logged out.
	 */
	boolean finishOnClose2 = false;
	/**
	 * Behaviour depends on currentDialogType. The push popup is recorded as shown. Version and
	 * TimTiAvvisa dialogs reset the type, and the latter is recorded as shown. Only after these
	 * steps does the finishOnClose2 check run.
	 */
	@Override
	public void onNegativeClick() {
		AppLogger.getInstance().log(LogCategory.UI,"CentodiciannoveFragmentActivity->doNegativeClick");
		//check popup type
		if (currentDialogType == DialogType.popupPushDialog) {
			AppSession.getInstance().markPushDialogShown(TabHomeActivity.this);
		    currentDialogType = DialogType.none;
		} else if(currentDialogType == DialogType.infoPrivacyDialog){
			// initContent sets currentDialogType to popupPushDialog, and the early return keeps that
			// value for the popup it opens.
			dismissDialog();
			initContent();
			return;
		} else if (currentDialogType == DialogType.versionInfoDialog || currentDialogType == DialogType.timTiAvvisaDialog) {
			if(currentDialogType == DialogType.timTiAvvisaDialog) AppSession.getInstance().markTimTiAvvisaShown(TabHomeActivity.this);
			currentDialogType = DialogType.none;
		} else if (currentDialogType == DialogType.popupError599){
			currentDialogType = DialogType.none;
			dismissDialog();
			closeSideDrawer();
			return;
		}
		dismissDialog();
		if (finishOnClose2) {
			finishOnClose2 = false;
			finish();
			AppSession.getInstance().setLoggedIn(TabHomeActivity.this, Boolean.valueOf(false));
		} 
	}
			
	@Override
	public void initSizesForDensity() {
		// Dismisses the current dialog. For the TimTiAvvisa dialog it also records it as shown and
		// loads the TimTiAvvisa status, without resetting currentDialogType.
		if(currentDialogType == DialogType.timTiAvvisaDialog){
			dismissDialog();
			AppSession.getInstance().markTimTiAvvisaShown(TabHomeActivity.this);
			loadTimTiAvvisa();
		} else {
			dismissDialog();
		}
	}

	/**
	 * Every side screen goes through this method, and each call replaces whatever the side
	 * container holds. For IN_RIGHT_OUT_LEFT, four animations are set: the enter and exit slides,
	 * and the reverse pair used when the entry is popped. Other animation values get no custom
	 * animation here.
	 */
	@Override
	public synchronized Fragment showFragment(Fragment fragmentToShow, boolean addToBackstack, AnimationType animation) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (addToBackstack) {
			transaction.addToBackStack(null);
		}
		if (animation == AnimationType.IN_RIGHT_OUT_LEFT) {
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
		transaction.replace(R.id.right_fragment_container, fragmentToShow);
		// commit() schedules the transaction rather than running it, so the new fragment's views
		// do not exist yet when this method returns.
		transaction.commit();
		// currentSideFragment is set when the transaction is committed, not when it runs. Within this
		// class it changes only here, in onBackPressed and through setCurrentSideFragment, so
		// popFragmentBackStack leaves it unchanged.
		setCurrentSideFragment(fragmentToShow);
		return fragmentToShow;
	}

	/**
	 * Code 599 shows the dedicated dialog, whose close shuts the side panel. Any other failure
	 * shows the generic service error. Every failure sends the data-not-available tracking event.
	 */
	@Override
	public void onTrafficPeriodLoaded(TrafficPeriodResponse response, Bundle result) {
		DateSelectedEvent event = new DateSelectedEvent(response);
		if (event.isSuccess()) {
			showFragment(TrafficPeriodFragment.newInstance(response, result), true, AnimationType.NONE);
			toggleSimMenu();
		} else {
			if (response.getCode() == 599)
				this.onError599(R.string.attenzione,event.getError().getMessage().toString());
			else
				showServiceError(event.getError());
			
			/**
			 * TRACKING
			 */
			Tracker.track(this, TrackingEvent.CONTROLLO_COSTI_DETTAGLIO_TRAFFICO_DATI_NON_DISPONIBILI);
		}
	}

	@Override
	public void showTrafficDetail(BaseTrafficResponse response, Bundle extras) {
		showFragment(TrafficDetailFragment.newInstance(response, extras), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	/**
	 * A null response, code -1, or any code other than 200 counts as failure. The dialog prefers
	 * the server message when it is non-empty, then the 553 text for code 553, and otherwise the
	 * generic 500 text.
	 */
	@Override
	public void onHomeStatusResult(LoginResponse2 response) {
		if (response == null || response.getCode() == -1 || response.getCode() != 200) {
			String error = response != null && response.getCode() == 553 ? getResources()
					.getString(R.string.server_result_msg553) : getResources().getString(R.string.server_result_msg500);
			showMessageDialog(
					R.string.attenzione,
					response == null || response.getMessage() == null || response.getMessage().length() <= 0 ? error
							: response.getMessage(), R.string.close_title);
		} else {
			if (response.getCode() == 200) {
				// The login status is stored before the offers-only reload and the refresh of the
				// first page's child fragments.
				AppSession.getInstance().setLoginStatus(this, response); // call after status request
				// The current page is read from the pages container, which is assumed to be the
				// main fragment.
				Fragment current = ((TabHomePagesContainerFragment) getCurrentFragment()).getCurrentPage();
				stopCommand();
				if (current instanceof TabHomePage1Fragment) {
					((TabHomePage1Fragment) ((TabHomePagesContainerFragment) getCurrentFragment()).getCurrentPage())
							.refreshChildFragments();
				}
			}
		}
	}

	/**
	 * Runs only while the PIN screen is the current side fragment. In view-data mode the fragment
	 * handles the answer itself. In on/off mode, a code other than 200 shows the wrong-password
	 * dialog and 200 moves on to VerifyPinOnOffCommand.
	 */
	@Override
	public void handleProtectTrafficPin(BaseTrafficResponse result, Bundle data) {
		if (getCurrentSideFragment() instanceof ProtectTrafficInsertPinFragment) {
			if(data.getBoolean("protect_traffic_request_password_to_view_data")) {
				((ProtectTrafficInsertPinFragment) getCurrentSideFragment()).handlePinResponse(result);
			} else {
				if (result.getCode() != 200) {
					showMessageDialog(R.string.locktrafficpass_error_title, R.string.locktrafficpass_error_msg, R.string.close_title);
				} else {
					setCommand(new VerifyPinOnOffCommand(TabHomeActivity.this, data));
				}
			}
		}
	}

	/**
	 * Requires a ProtectTrafficInsertPinFragment as currentSideFragment, because the cast is
	 * unchecked.
	 */
	@Override
	public void showPinInsertResult(BaseTrafficResponse response) {
		((ProtectTrafficInsertPinFragment) getCurrentSideFragment()).handlePinResponse(response);
	}

	@Override
	public void loadRicaricard(String flagRicaricard) {
		setCommand(new DoRicaricardCommand(this, flagRicaricard));
	}
	
	/**
	 * The result screen is shown whether or not the recharge succeeded. Only the tracking event
	 * depends on the outcome.
	 */
	@Override
	public void onRicaricardResult(final BaseTrafficResponse data, RechargeBean bean) {
		RicaricardResult result = new RicaricardResult(data);
		if(result.isSuccess()) {			
			//TRACKING
			Tracker.track(this, TrackingEvent.RICARICA_CON_RICARICARD_OK);
		} else {
			//TRACKING
			Tracker.track(this, TrackingEvent.RICARICA_CON_RICARICARD_NOT_OK);
		}
		
		showFragment(RicaricaResultFragment.newInstance(bean, result,false), true,
				AnimationType.IN_RIGHT_OUT_LEFT);
	}

	/**
	 * The child label is matched case-insensitively against resource titles. The consents entry
	 * loads acceptances with PROVENIENZA "MENU", which makes onAcceptancesLoaded always show the
	 * consents screen.
	 */
	@Override
	public void openConsentOrInfo(String child) {
		if (getString(R.string.gestione_consensi_title).equalsIgnoreCase(child)) {
			
			Bundle b = new Bundle();
		    b.putString("User-Name", AppSession.getInstance().getMsisdn(this));
		    b.putString("PROVENIENZA", "MENU");
			
			//TRACKING
			Tracker.track(this, AppSession.getInstance().isPostPaid(this) ? TrackingEvent.GESTIONE_CONSENSI_PP : TrackingEvent.GESTIONE_CONSENSI_ABB);
			
			loadAcceptancesWithBundle(b);
		} else {
			// A label matching neither privacy nor terms still opens the message fragment, with an
			// empty title and empty content.
			String title = "";
			String content = "";
			TabShowMessageFragment showMsgFragment = new TabShowMessageFragment();
			Bundle b = new Bundle();
			if (getString(R.string.informativa_privacy_title).equalsIgnoreCase(child)) {
				
				title = getString(R.string.informativa_privacy_title);
				// The asset's text, not an address, is stored under the "url" key for the message
				// fragment.
				content = AppLogger.getInstance().readAsset(getString(R.string.file_info_privacy));
				
				//TRACKING
				Tracker.track(this, AppSession.getInstance().isPostPaid(this) ? TrackingEvent.INFORMATIVA_PRIVACY_PP : TrackingEvent.INFORMATIVA_PRIVACY_ABB);
			
			} else if (getString(R.string.termini_e_condizioni_title).equalsIgnoreCase(child)) {
				
				title = getString(R.string.termini_e_condizioni_title);
				content = AppLogger.getInstance().readAsset(getString(R.string.file_termini_condizioni));
				
				//TRACKING
				Tracker.track(this, AppSession.getInstance().isPostPaid(this) ? TrackingEvent.TERMINI_E_CONDIZIONI_PP : TrackingEvent.TERMINI_E_CONDIZIONI_ABB);
			  
			}
			
			b.putString("title", title);
			b.putString("url", content);
			showMsgFragment.setArguments(b);
			showFragment(showMsgFragment, true, AnimationType.IN_RIGHT_OUT_LEFT);
			toggleSimMenu();
		}
	}

	@Override
	public Fragment getCurrentSideFragment() {
		return currentSideFragment;
	}

	@Override
	public void setCurrentSideFragment(Fragment fragment) {
		currentSideFragment = fragment;
	}

	/**
	 * With both drawers closed, this opens the main drawer, swaps the pager's touch listener, runs
	 * a runnable on the UI thread with the current page and dims the content. With the side panel
	 * open, it closes the panel and arms its close listener, then opens the left menu and disables
	 * the page boxes. With only the main drawer open, it does nothing.
	 */
	final void toggleMainDrawer() {
		if ((!fakeDrawer.isOpened() && !mainDrawer.isOpened())) {
			Fragment fragment = ((TabHomePagesContainerFragment) getCurrentFragment()).getCurrentPage();
			((ViewPager)findViewById(R.id.tab_home_view_pager)).setOnTouchListener(new MainDrawerTouchListener(this));
			runOnUiThread(new EsteroPermissionDeniedRunnable(TabHomeActivity.this, fragment));
			mainDrawer.animateOpen();
			animateContentAlpha(true);
		}else if((fakeDrawer.isOpened())){
			fakeDrawer.animateClose();
			// The close listener is installed after animateClose() starts. SlidingDrawer reports
			// the close only when the animation ends, so the listener still receives it.
			fakeDrawer.setOnDrawerCloseListener(fakeDrawerCloseListener);
			Fragment fragment = ((TabHomePagesContainerFragment) getCurrentFragment()).getCurrentPage();
			((ViewPager)findViewById(R.id.tab_home_view_pager)).setOnTouchListener(new MapPermissionDeniedRunnable(TabHomeActivity.this));
			((TabHomePagesContainerFragment) getCurrentFragment()).openSxMenu();
			if (fragment instanceof TabHomePage1Fragment) {
				((TabHomePage1Fragment) ((TabHomePagesContainerFragment) getCurrentFragment()).getCurrentPage()).disableBoxes(); 
			} else if (fragment instanceof TabHomePage2Fragment) {
				((TabHomePage2Fragment) ((TabHomePagesContainerFragment) getCurrentFragment()).getCurrentPage()).disableBoxes();
			}
		 }

	}
	
	/**
	 * Reverses toggleMainDrawer's open state: it closes the main drawer, swaps the pager's touch
	 * listener again, closes the left menu, re-enables the page boxes and fades the content back
	 * in.
	 */
	public void popBackStackIfNotHome(){
		mainDrawer.animateClose();
		// The casts assume the main area still shows the pages container.
		Fragment fragment = ((TabHomePagesContainerFragment) getCurrentFragment()).getCurrentPage();
		((ViewPager)findViewById(R.id.tab_home_view_pager)).setOnTouchListener(new CallPermissionDeniedRunnable(TabHomeActivity.this));
		((TabHomePagesContainerFragment) getCurrentFragment()).closeSxMenu();
		if (fragment instanceof TabHomePage1Fragment) {
			((TabHomePage1Fragment) ((TabHomePagesContainerFragment) getCurrentFragment()).getCurrentPage()).enableBoxes();
		} else if (fragment instanceof TabHomePage2Fragment) {
			((TabHomePage2Fragment) ((TabHomePagesContainerFragment) getCurrentFragment()).getCurrentPage()).enableBoxes();
		} 
		animateContentAlpha(false);
	}

	/**
	 * With both drawers closed, the side panel slides open. With the main drawer open, it is
	 * closed and its close listener is armed. With only the side panel open, nothing happens, so
	 * show calls can follow showFragment with this even when the panel is already open.
	 */
	public void toggleSimMenu() {
		if ((!fakeDrawer.isOpened() && !mainDrawer.isOpened())) {
			fakeDrawer.animateOpen();
		}else if((mainDrawer.isOpened())){
			mainDrawer.animateClose();
			animateContentAlpha(false);
			mainDrawer.setOnDrawerCloseListener(mainDrawerCloseListener);
		 }
	}
	
	/**
	 * Closes the side panel only when it is fully open. It does not change currentSideFragment.
	 */
	public void closeSideDrawer(){
		if((fakeDrawer.isOpened()))
			fakeDrawer.animateClose();
	}
	
	/**
	 * Animates the main content's alpha over 800 ms with the nineoldandroids ObjectAnimator.
	 * fadeOut true goes from 1.0 to 0.3, and false goes from 0.3 to 1.0.
	 */
	public void animateContentAlpha(boolean fadeOut){
		(fadeOut
				? com.nineoldandroids.animation.ObjectAnimator.ofFloat(fragmentContainer, "alpha", new float[]{1.0F, 0.3F}).setDuration(800L)
				: com.nineoldandroids.animation.ObjectAnimator.ofFloat(fragmentContainer, "alpha", new float[]{0.3F, 1.0F}).setDuration(800L)).start();
	}

	/**
	 * An open main drawer is closed first, then the side-fragment rules below still run in the
	 * same call, so one back press can both fold the menu and act on the side panel.
	 */
	@Override
	public void onBackPressed() {
		if ((mainDrawer.isOpened())) {
			mainDrawer.setOnDrawerCloseListener(null); // don't trigger mainDrawerCloseListener
			popBackStackIfNotHome();
		}
		// Which side fragments close the drawer, pop, or finish is decided on currentSideFragment
		// alone, not on the real back stack.
		if (getCurrentSideFragment() instanceof TabCampagnaWebViewFragment) {
			((TabCampagnaWebViewFragment) getCurrentSideFragment()).handleBackPress();
		} else if (getCurrentSideFragment() instanceof BonusDetailFragment
				|| getCurrentSideFragment() instanceof OffertePerTeDetailFragment
				|| getCurrentSideFragment() instanceof CercaNegozioContainer
				|| getCurrentSideFragment() instanceof PanDetailFragment
				|| getCurrentSideFragment() instanceof TimTiAvvisaFragment
				|| getCurrentSideFragment() instanceof EsteroFragment
				|| getCurrentSideFragment() instanceof PanRicaricaFragment
				|| getCurrentSideFragment() instanceof PanRicaricaResultFragment
				|| getCurrentSideFragment() instanceof AssistenzaFragment
				|| getCurrentSideFragment() instanceof PanRicaricaCdcFragment
				|| getCurrentSideFragment() instanceof ProtectTrafficProtectionFragment
				|| getCurrentSideFragment() instanceof TabHomePage1Fragment
				|| getCurrentSideFragment() instanceof TabHomePage2Fragment
				|| getCurrentSideFragment() instanceof ControlloCostiAccreditiAddebitiFragment
				|| getCurrentSideFragment() instanceof EstrattoContoCDCFragment
				|| getCurrentSideFragment() instanceof ScegliPeriodoTrafficoFragment
				|| getCurrentSideFragment() instanceof PushSettingsFragment) {
			// Root side pages clear currentSideFragment and close the drawer without popping. A later
			// back with nothing current falls through to finish().
			setCurrentSideFragment(null);
			closeSideDrawer();
		} else if (getCurrentSideFragment() instanceof GestioneConsensiFragment) {
			Tracker.track(TabHomeActivity.this, (AppSession.getInstance().isPostPaid(TabHomeActivity.this) ? TrackingEvent.CONSENSI_PUSH_CONSENSI_ANNULLA_PP : TrackingEvent.CONSENSI_PUSH_CONSENSI_ANNULLA_ABB));
			setCurrentSideFragment(null);
			closeSideDrawer();
			if(!AppSession.getInstance().isPushAllowed(TabHomeActivity.this)) initContent();
		} else if (getCurrentSideFragment() instanceof TrafficPeriodFragment
				|| getCurrentSideFragment() instanceof ConsumiScegliPeriodoFragment) {
			// Post-paid users step back through the period screens. Other users leave the side
			// panel entirely.
			if (AppSession.getInstance().isPostPaid(TabHomeActivity.this)) {
				popFragmentBackStack();
			} else {
				setCurrentSideFragment(null);
				closeSideDrawer();
			}
		} else if (getCurrentSideFragment() instanceof ProtectTrafficInsertPinFragment && ((ProtectTrafficInsertPinFragment) getCurrentSideFragment()).passwordRequested) {
			((ProtectTrafficInsertPinFragment) getCurrentSideFragment()).passwordRequested = false;
			closeSideDrawer();
		} else if (getCurrentSideFragment() instanceof OffertePerTeConfirmFragment
				|| getCurrentSideFragment() instanceof PanRemoveResultFragment
				|| getCurrentSideFragment() instanceof PanRicaricaCdcConfirmFragment
				|| getCurrentSideFragment() instanceof PanRicaricaRicaricardFragment
				|| getCurrentSideFragment() instanceof PanRicaricaPayPalFragment
				|| getCurrentSideFragment() instanceof PanRicaricaAltroNumeroFragment
				|| getCurrentSideFragment() instanceof PanRicaricaPaypalConfirmFragment
				|| getCurrentSideFragment() instanceof PanRicaricaPayPalWebViewFragment
				|| getCurrentSideFragment() instanceof EsteroTabChiamateFragment
				|| getCurrentSideFragment() instanceof EsteroCountryOperatorsFragment
				|| getCurrentSideFragment() instanceof ProtectTrafficInsertPinFragment
				|| getCurrentSideFragment() instanceof TrafficDetailFragment
				|| getCurrentSideFragment() instanceof AcceditiAddebitiScegliPeriodoFragment
				|| getCurrentSideFragment() instanceof EstrattoContoCRFragment
				|| getCurrentSideFragment() instanceof EstrattoContoCRDetailFragment
				|| getCurrentSideFragment() instanceof CampagnaWebViewFragment) {
			// Pops the activity's back stack. currentSideFragment keeps its old value.
			popFragmentBackStack();
		} else if (getCurrentSideFragment() instanceof TwitterContainer) {
			Fragment fragment = ((TwitterContainer) getCurrentSideFragment()).getCurrentFragment();
			if (fragment instanceof TwitterOperatorListFragment) {
				closeSideDrawer();
			} else if (fragment instanceof TwitterAskOperatorFragment
					|| fragment instanceof TwitterOperatorDetailFragment
					|| fragment instanceof TwitterOperatorFollowersFragment
					|| fragment instanceof TwitterRispostePerTeFragment
					|| fragment instanceof TwitterSendMessageFragment) {
				popFragmentBackStack();
			}
		} else {
			// Also reached when currentSideFragment is null, for example right after a root side page
			// was closed.
			finish();
		}
	}

	/**
	 * Pops the support fragment manager's top entry. The pop is scheduled rather than run
	 * immediately.
	 */
	public void popFragmentBackStack() {
		getSupportFragmentManager().popBackStack();
	}

	/**
	 * Sets the side panel width to the screen width minus the offset. For example, 1280 - 320
	 * gives a 960-pixel panel.
	 */
	public void setSideDrawerOffset(int offsetInPixels) {
		fakeDrawer.getLayoutParams().width = AppSession.getInstance().getScreenSettings(
						TabHomeActivity.this).getScreenDimension()
				.x - offsetInPixels;
		fakeDrawer.requestLayout();
	}
	
	/**
	 * Maps the status code onto a RechargeInfo. 200 carries the recharged numbers and card digits,
	 * 201 starts empty but can save, 401 starts empty, and 402 starts empty and shows the
	 * expired-card message. Any other code leaves the RechargeInfo as newly constructed.
	 */
	@Override
	public void onRechargedNumbersLoaded(RechargeStatusResponse response, RechargeBean r) {
		RechargeInfo info = new RechargeInfo();
		if (response.getCode() == 200) {
			info.setCanSave(false);
			info.setAllRechargedNumbers(response.getRechargedNumbers());
			info.setCdcLastDigit(response.getCdcLastDigit());
		} else if (response.getCode() == 201) {
			info.setCanSave(true);
			info.setAllRechargedNumbers(new ArrayList<String>());
			info.setCdcLastDigit("");
		} else if (response.getCode() == 401) {
			info.setCanSave(false);
			info.setAllRechargedNumbers(new ArrayList<String>());
			info.setCdcLastDigit("");
		} else if (response.getCode() == 402) {
			info.setCanSave(false);
			info.setAllRechargedNumbers(new ArrayList<String>());
			info.setCdcLastDigit("");
			info.setExpiredCardErrorMessage(response.getMessage());
			info.setShowExpiredCardErrorMessage(true);
		}
		// With a saved card, the bean gets a mask of twelve asterisks followed by the stored
		// digits (for example, digits 1234 give ************1234) and goes to the confirm screen.
		// Without one, it goes to the card entry screen.
		if (info.hasCdcSaved()) {
			r.setCdcSaved(true);
			r.setCdcMask("************" + info.getCdcLastDigit());
			r.setMemorized(false);
			// numbers not recharged before are flagged for saving
			if (!info.getAllRechargedNumbers().contains(r.getRechargedNumber())) {
				r.setNumberSaved(true);
				r.setCdcEnabled(true);
			} else {
				r.setNumberSaved(false);
				r.setCdcEnabled(true);
			}
			showPanRicaricaCdcConfirm(r, info);
		} else {
			if (r.isCdcSaveRequested()) {
				r.setCdcSaveRequested(true);
			}
			showPanRicaricaCdcWithInfo(r, info);
		}
	}

	/**
	 * Requires an OffertePerTeDetailFragment as currentSideFragment, because the cast is
	 * unchecked.
	 */
	@Override
	public void updateOffertePerTeDetail(OffertePerTeDetailResponse result) {
		((OffertePerTeDetailFragment) getCurrentSideFragment()).activateWithOffer(result);

	}

	/**
	 * The right menu fragment is looked up again on every start, so it is available to onResume
	 * and reloadHomeData.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		dxMenuFragment = (TabDxMenuFragment) getSupportFragmentManager().findFragmentById(R.id.tab_dx_menu_fragment);
	}
	
	/**
	 * Starts the recharge flow. The steps chain through the callbacks below, each queuing the next
	 * command with a RechargeBean.
	 */
	@Override
	public void openPanRicarica() {
		setCommand(new StartRicaricaPanCommand(this));
	}
	
	/**
	 * Seeds a new bean with the number and card number from the response, then queues the
	 * recharged-numbers lookup for it.
	 */
	@Override
	public void onLastRechargedNumbersLoaded(LastRechargedNumbersResponse response) {
		RechargeBean result = new RechargeBean();
		result.setNumber(response.getNumber());
		result.setCdcNumber(response.getCdcNumber());
		setCommand(new LoadLastRechargedNumbersCommand(TabHomeActivity.this, result));
	}
	
	/**
	 * Records whether a card is memorized on the bean before queuing the card info command.
	 */
	@Override
	public void onCdcInfoLoaded(CdcInfoResponse response, RechargeBean r) {
		r.setCdcMemorized(response.isMemorized());
		setCommand(new LoadCdcInfoCommand(TabHomeActivity.this, r));
	}
	
	/**
	 * On success the card details are copied into the bean before the recharge screen is opened
	 * with it.
	 */
	@Override
	public void onPanRicaricaLoaded(PanRechargeResponse response, RechargeBean r) {
		PanCdcResult panResult = new PanCdcResult(response);
		if (panResult.isSuccess()) {
			r.setCardNumber(response.getCardNumber());
			r.setCardExpiry(response.getCardExpiry());
			r.setCircuit(response.getCircuit());
			r.setCardHolder(response.getCardHolder());
			r.setCardCcv(response.getCardCcv());
			showFragment(new PanRicaricaFragment().newInstance(r), true, AnimationType.NONE);
			toggleSimMenu();
		} else {
			showServiceError(panResult.getError());
		}
	}
	
	@Override
	public void showPanRicaricaAltroNumero(RechargeBean result) {
		showFragment(PanRicaricaAltroNumeroFragment.newInstance(result), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showPanRicaricaRicaricard(RechargeBean result) {
		showFragment(PanRicaricaRicaricardFragment.newInstance(result), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void showPanRicaricaCdc(RechargeBean result) {
		showFragment(PanRicaricaCdcFragment.newInstance(result), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}
	
	@Override
	public void showPanRicaricaCdcWithInfo(RechargeBean result, RechargeInfo info) {
		showFragment(PanRicaricaCdcFragment.newInstanceWithPanInfo(result, info), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}
	
	@Override
	public void showPanRicaricaCdcConfirm(RechargeBean result, RechargeInfo info) {
		showFragment(PanRicaricaCdcConfirmFragment.newInstanceWithPanInfo(result, info), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void buyPanRicaricaCdc(RechargeBean result) {
		setCommand(new PanBuyRicaricaCdcCommand(this, result));
	}

	@Override
	public void showPanRicaricaPayPal(RechargeBean result) {
		showFragment(PanRicaricaPayPalFragment.newInstance(result), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}
	
	@Override
	public void checkPanRicaricaPaypal(RechargeBean r) {
		setCommand(new PanCheckRicaricaPaypalCommand(this, r));
	}
	
	/**
	 * The circuit label used in tracking marks previously stored cards. The failure tracking text
	 * is the error code followed by its message.
	 */
	@Override
	public void onPanCdcRechargeResult(final CdcServiceHandler data, RechargeBean result) {
		CreditCardValidator validator = new CreditCardValidator(data);
		String circuit = "Carta di Credito";
		if (result.isPreviouslyStored()) {
			circuit += " (Previously Stored)";
		}
		
		if (!validator.isSuccess()) {
			
			//TRACKING
			String erroreDescrizione = validator.getError().getCode() + " " + validator.getError().getMessage();
			Tracker.track(this, TrackingEvent.PAN_RICARICA_CON_CDC_NOT_OK, result.getNumber(),
					result.getAmount(), erroreDescrizione, circuit);
			
			// Codes 509, 606/607, 620 and 622 are handled inside the confirm screen when it is
			// current, and are dropped otherwise. Any other error opens the result screen with a
			// fade. Success slides it in.
			if (validator.getError().getCode() == 509) {
				if (getCurrentSideFragment() instanceof PanRicaricaCdcConfirmFragment) {
					((PanRicaricaCdcConfirmFragment) getCurrentSideFragment()).handleMessage509(validator);
				}
			} else if (validator.getError().getCode() == 606 || validator.getError().getCode() == 607) {
				if (getCurrentSideFragment() instanceof PanRicaricaCdcConfirmFragment) {
					((PanRicaricaCdcConfirmFragment) getCurrentSideFragment()).handleMessage606(validator);
				}
			} else if (validator.getError().getCode() == 620) {
				if (getCurrentSideFragment() instanceof PanRicaricaCdcConfirmFragment) {
					((PanRicaricaCdcConfirmFragment) getCurrentSideFragment()).handleMessage620(validator);
				}
			} else if (validator.getError().getCode() == 622) {
				if (getCurrentSideFragment() instanceof PanRicaricaCdcConfirmFragment) {
					((PanRicaricaCdcConfirmFragment) getCurrentSideFragment()).handleMessage622(validator);
				}
			} else {
				showFragment(PanRicaricaResultFragment.newInstance(result, validator, true), true,
						AnimationType.FADE_OUT_FADE_IN);							
			}
		} else {
			
			//TRACKING
			Tracker.track(this, TrackingEvent.PAN_RICARICA_CON_CDC_OK, result.getNumber(), result.getAmount(), "", circuit);
			
			showFragment(PanRicaricaResultFragment.newInstance(result, validator, true), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}
	
	/**
	 * The reference, token and URL from the response are stored on the bean, so the web view
	 * screen can load the payment page and later calls can identify it.
	 */
	@Override
	public void onPayPalWebViewResult(PanPayPalWebResponse payPalWebResponse, RechargeBean result) {
		PanPayPalWebResult panResult = new PanPayPalWebResult(payPalWebResponse);
		if (panResult.isSuccess()) {
			result.setPayPalRef(payPalWebResponse.getRef());
			result.setPayPalToken(payPalWebResponse.getToken());
			result.setPayPalUrl(payPalWebResponse.getUrl());
			showFragment(PanRicaricaPayPalWebViewFragment.newInstance(result), true, AnimationType.IN_RIGHT_OUT_LEFT);
		} else {
			showServiceError(panResult.getError());
		}
	}
	
	/**
	 * Both branches open the same result screen, which receives the result wrapper. Only the
	 * tracking event differs.
	 */
	@Override
	public void onPayPalRechargeResult(PanPayPalResponse data, RechargeBean result) {
		PanPayPalResult panResult = new PanPayPalResult(data);
		if (panResult.isSuccess()) {
			//TRACKING
			Tracker.track(this, TrackingEvent.RICARICA_CON_PAYPAL_OK);
			
			showFragment(PanRicaricaResultFragment.newInstance(result, panResult, true), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		} else {
			//TRACKING
			Tracker.track(this, TrackingEvent.RICARICA_CON_PAYPAL_NOT_OK);
			
			showFragment(PanRicaricaResultFragment.newInstance(result, panResult, true), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	@Override
	public void showPanRicaricaPaypalConfirm(RechargeBean result) {
		showFragment(PanRicaricaPaypalConfirmFragment.newInstance(result), true, AnimationType.IN_RIGHT_OUT_LEFT);
	}

	@Override
	public void buyPanRicaricaPaypal(RechargeBean result) {
		setCommand(new PanBuyRicaricaPaypalCommand(TabHomeActivity.this, result));
	}

	@Override
	public void removePanInfo() {
		setCommand(new PanRemoveInfoCommand(TabHomeActivity.this));
	}

	/**
	 * Code 200 opens the result screen with no message. Any other code passes the server message
	 * to it.
	 */
	@Override
	public void onPanRemoveResult(BaseTrafficResponse result) {
		if (result.getCode() == 200) {
			showFragment(PanRemoveResultFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
		} else {
			showFragment(PanRemoveResultFragment.newInstance(result.getMessage()), true,
					AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	public void refreshMainLayout() {
		mainLayout2.invalidate();
	}
	
	/**
	 * Open a fragment to search the shops nearer the user.
	 */
	@Override
	@SuppressLint("NewApi")
	public void openFindShop() {
		// Shop search requires an SDK level above 8. Older devices only get an unavailable dialog.
		if (android.os.Build.VERSION.SDK_INT > 8) {
			
			//TRACKING
			Tracker.track(this, TrackingEvent.TROVA_NEGOZIO);
			
			int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(TabHomeActivity.this);
			// getErrorDialog can return null for a status that has no user-facing resolution, so
			// the dialog is shown only when one exists. The request code passed is 0.
			if (status != ConnectionResult.SUCCESS) { 
				Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, TabHomeActivity.this, 0);
				if (errorDialog != null) {
					errorDialog.show();
				}
			} else {
				// On API 23 and later, a missing fine-location permission is requested first and
				// the method returns without showing the search. The flag is set before the
				// request so that the resume caused by the permission dialog is skipped.
				if (Build.VERSION.SDK_INT >= 23) {
					if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			            locationPermissionPending = true;
						ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_PERMISSION_GENERIC);
						return;
					}
				}
				showCercaNegozio(true, false);
			}
		} else {
			showMessageDialog(R.string.trovanegozio_non_dips_title, R.string.trovanegozio_non_dips_msg, R.string.close_title);
		}
	}
	
	@Override
	public void showCercaNegozio(boolean fromMapRefresh, boolean cameFromSearch) {
		// The container is shown before the search starts so results find it as currentSideFragment.
		// Results that arrive after leaving it are dropped.
		showFragment(CercaNegozioContainer.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
		// The search starts with an empty parameter list. The two flags tell the command whether
		// the call came from a map refresh or a search.
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		setCommand(new CercaNegozioCommand(this, list, fromMapRefresh, cameFromSearch));
		toggleSimMenu();
	}
	
	/**
	 * Opens the web view without animation. openCampagnaWebViewSlide is the sliding variant.
	 */
	@Override
	public void openCampagnaWebView(String campagnaUrl) {
		showFragment(TabCampagnaWebViewFragment.newInstance(campagnaUrl), true, AnimationType.NONE);
		toggleSimMenu();
	}

	public void openCampagnaWebViewSlide(String campagnaUrl) {
		showFragment(TabCampagnaWebViewFragment.newInstance(campagnaUrl), true, AnimationType.IN_RIGHT_OUT_LEFT);
		toggleSimMenu();
	}
	
	@Override
	public void showMapFragment() {
		if (getCurrentSideFragment() instanceof CercaNegozioContainer) {
			CercaNegozioContainer container = (CercaNegozioContainer) getCurrentSideFragment();
			container.openFragment(MapFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}
	
	/**
	 * With a known location, the map opens with both shop lists. Without a location and with no
	 * shops, the current FindShopFragment shows an error dialog. Without a location but with
	 * shops, the map still opens, with a null last location.
	 */
	@Override
	public void onShopLocationFound(CercaNegozioLocation response0, CercaNegozioLocation response1, Location lastLocation) {
		if (getCurrentSideFragment() instanceof CercaNegozioContainer) {
			CercaNegozioContainer container = (CercaNegozioContainer) getCurrentSideFragment();
			if (lastLocation != null) {
				container.setShopList(response0.getShops());
				container.setSearchResults(response1.getShops());
				container.setLastLocation(lastLocation);
				container.openFragment(MapFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
			} else if (response0 == null || response0.getShops() == null || response0.getShops().isEmpty()) {
				if (container.getCurrentFragment() instanceof FindShopFragment) {
					((FindShopFragment) container.getCurrentFragment()).showMessageDialog(R.string.cerca_negozio_title,
							R.string.cerca_negozio_error, R.string.ok);
				}
			} else {
				container.setShopList(response0.getShops());
				container.setSearchResults(response1.getShops());
				container.setLastLocation(lastLocation);
				container.openFragment(MapFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
			}
		}
		
	}
	
	@Override
	public void showShopList() {
		if (getCurrentSideFragment() instanceof CercaNegozioContainer) {
			CercaNegozioContainer container = (CercaNegozioContainer) getCurrentSideFragment();
			container.openFragment(ShopListFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
	}

	/**
	 * The location check result is stored in AppSession even when no screen follows.
	 * FindShopFragment opens only while the container is still attached.
	 */
	@Override
	public void onShopLocationChecked(boolean success) {
		if (getCurrentSideFragment() instanceof CercaNegozioContainer) {
			CercaNegozioContainer container = (CercaNegozioContainer) getCurrentSideFragment();
			AppSession.getInstance().setLocationEnabled(this, Boolean.valueOf(success));
			if (container.isAdded()) {
				container.openFragment(FindShopFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
			}
		}
	}
	
	@Override
	public void loadEstero() {
		setCommand(new EsteroCommand(this));
	}
	
	@Override
	public void onEsteroLoaded(EsteroResponse response) {
		EsteroResult result = new EsteroResult(response);
		if (result.isSuccess()) {
			
			//TRACKING
			Tracker.track(this, TrackingEvent.ESTERO_119);
			
			showFragment(EsteroFragment.newInstance(response), true, AnimationType.NONE);
			toggleSimMenu();
		} else {
			showServiceError(result.getError());
		}
	}
	
	@Override
	public void loadEsteroCountryCost(ArrayList<Country> countryList, Bundle extras) {
		setCommand(new EsteroCountryCostCommand(this, extras, countryList));
	}
	
	@Override
	public void loadEsteroCountryOperators(ArrayList<Country> countryList, CountryCost cost, Bundle extras) {
		setCommand(new EsteroCountryOperatorsCommand(this, extras, countryList, cost));
	}
	
	@Override
	public void loadEstrattoContoCR(final Bundle extras) {
		setCommand(new EstrattoContoCRCommand(this, extras));
	}
	
	@Override
	public void loadEstrattoContoCDC(final Bundle extras) {
		setCommand(new EstrattoContoCDCCommand(this, extras));
	}
	
	/**
	 * On success the call screen opens with the same country list, so later operator lookups can
	 * resolve the country.
	 */
	@Override
	public void onEsteroCountryCostResult(ArrayList<Country> countryList, CountryCostResponse response, Bundle extras) {
		EsteroCountryResult result = new EsteroCountryResult(response);
		if (result.isSuccess()) {
			showEsteroTabChiamate(countryList, response);
		} else {
			showServiceError(result.getError());
		}
	}
	
	@Override
	public void showEsteroTabChiamate(ArrayList<Country> countryList, CountryCostResponse response) {			
		//TRACKING
		Tracker.track(this, TrackingEvent.ESTERO_DETTAGLIO_PAESE);
		
		showFragment(EsteroTabChiamateFragment.newInstance(countryList, response), true, AnimationType.IN_RIGHT_OUT_LEFT);
		toggleSimMenu();
	}
	
	@Override
	public void onEsteroCountryOperatorsResult(ArrayList<Country> countryList, CountryCost cost,
			CountryOperatorsResponse response, Bundle extras) {
		EsteroCountryOperatorsResult result = new EsteroCountryOperatorsResult(response);
		if (result.isSuccess()) {
			showEsteroCountryOperators(countryList, cost, response);
		} else {
			showServiceError(result.getError());
		}
	}

	@Override
	public void showEsteroCountryOperators(ArrayList<Country> countryList, CountryCost cost, CountryOperatorsResponse response) {
		//TRACKING
		Tracker.track(this, TrackingEvent.ESTERO_DETTAGLIO_PAESE_OPERATORI);
		
		// The operators screen gets the cost's name and zone, plus the dialling prefix of the
		// country in the list whose code matches the cost's code.
		showFragment(EsteroCountryOperatorsFragment.newInstance(response, cost.getName(), CountryFilter.findCountry(countryList, cost.getCode()).getPrefix(), cost.getZone()), 
				true, AnimationType.IN_RIGHT_OUT_LEFT);
		toggleSimMenu();
	}
	

	/**
	 * Stops the running animations of the pages container, which is assumed to be the main
	 * fragment.
	 */
	final void refreshTabHomePage() {
		((TabHomePagesContainerFragment) getCurrentFragment()).cancelAnimations();
	}

	/**
	 * No action is taken for this callback here.
	 */
	@Override
	public void noEsteroAction() {}
	
	@Override
	public void onEstrattoContoCRResult(final EstrattoContoCRResponse response, final Bundle extras) {
		EstrattoContoCRResult crResult = new EstrattoContoCRResult(response);
		if (crResult.isSuccess()) {
			showEstrattoContoCR(response, extras);
		} else {
			showServiceError(crResult.getError());
		}
	}
	
	/**
	 * PERIOD must be a numeric string, since parseInt throws otherwise. For example, "2" opens the
	 * preset-period view, while "4" or more opens a custom range built from START_DATE and
	 * END_DATE.
	 */
	@Override
	public void showEstrattoContoCR(EstrattoContoCRResponse crResponse, Bundle extras) {
		int period = Integer.parseInt(extras.getString("PERIOD"));
		if (period < 4) {
			showFragment(EstrattoContoCRFragment.newInstance(crResponse, period), true, AnimationType.IN_RIGHT_OUT_LEFT);
			toggleSimMenu();
		} else {
			showFragment(EstrattoContoCRFragment.newPeriodInstance(crResponse, period, extras.getString("START_DATE"), extras.getString("END_DATE")), 
					true, AnimationType.IN_RIGHT_OUT_LEFT);
			toggleSimMenu();
		}
	}
	
	@Override
	public void onEstrattoContoCDCResult(final EstrattoContoCDCResponse response, final Bundle extras) {
		EstrattoContoCDCResult result = new EstrattoContoCDCResult(response);
		if (result.isSuccess()) {
			showEstrattoContoCDC(response, extras);
		} else {
			showServiceError(result.getError());
		}
	}

	@Override
	public void showEstrattoContoCDC(EstrattoContoCDCResponse response, Bundle extras) {
		showFragment(EstrattoContoCDCFragment.newInstance(response), true, AnimationType.IN_RIGHT_OUT_LEFT);
		toggleSimMenu();
	}

	@Override
	public void showControlloCostiAccrediti() {
		showFragment(ControlloCostiAccreditiAddebitiFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
		toggleSimMenu();
	}

	@Override
	public void showAcceditiAddebitiPeriod() {
		showFragment(AcceditiAddebitiScegliPeriodoFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
		toggleSimMenu();
	}
	
	@Override
	public void showEstrattoContoCRDetail(final EstrattoContoCRItem item, final EstrattoContoCRDetail detail) {
		showFragment(EstrattoContoCRDetailFragment.newInstance(item, detail), true, AnimationType.IN_RIGHT_OUT_LEFT);
		toggleSimMenu();
	}
	
	@Override
	public void showConsumiPeriod() {
		showFragment(ConsumiScegliPeriodoFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
		toggleSimMenu();
	}
	
	@Override
	public void showScegliPeriodoTraffico() {
		showFragment(ScegliPeriodoTrafficoFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
		toggleSimMenu();
	}

	/**
	 * The bundle carries the subscriber number as User-Name and the caller's origin as
	 * PROVENIENZA. This class passes "SERVICE", "FIRST_ACCESS" and "MENU".
	 */
	@Override
	public void loadAcceptances(final String from) {
		final Bundle b = new Bundle();
	    b.putString("User-Name", AppSession.getInstance().getMsisdn(this));
	    b.putString("PROVENIENZA", from);
		loadAcceptancesWithBundle(b);
	}

	@Override
	public void loadAcceptancesWithBundle(Bundle extras) {
		setCommand(new LoadAcceptancesCommand(this, extras));
	}

	@Override
	public void onAcceptancesLoaded(AcceptancesResponse response, String from) {
		AcceptancesResult result = new AcceptancesResult(response);
		if (result.isSuccess()) {
			
			// With code 201, every acceptance is first set to "N". The count below then equals the
			// list size, so any non-empty list opens the consents screen.
			if (response.getCode() == 201) {
				for (Acceptance acceptance : response.getAcceptances()) {
					acceptance.setValue("N");
				}
			}
			if("MENU".equalsIgnoreCase(from)) {
				this.showFragment(GestioneConsensiFragment.newInstance(response, from), true, AnimationType.NONE);
			 	this.toggleSimMenu();
			} else {
				// Counts acceptances whose value is neither "S" nor "P". For example, values S, N,
				// P give 1, which opens the consents screen. A count of 0 only offers the push
				// popup when first access is pending and no dialog is tracked.
				int counter = 0;
				for (Acceptance acceptance : response.getAcceptances()) {
					if (!"S".equalsIgnoreCase(acceptance.getValue()) && !"P".equalsIgnoreCase(acceptance.getValue())) counter++;
				}
				if (counter > 0) {
					showFragment(GestioneConsensiFragment.newInstance(response,from), true, AnimationType.NONE);
					toggleSimMenu();
				} else {
					if(!AppSession.getInstance().isFirstAccessDone(TabHomeActivity.this) && (currentDialogType == null || currentDialogType == DialogType.none)){
						initContent();
					}
				}
			}	
			// First access is marked on every successful load, whatever the origin and whether or
			// not the screen was shown.
			AppSession.getInstance().markFirstAccess(this);	
		} else if ((getCurrentFragment() instanceof TabHomePagesContainerFragment) && !AppSession.getInstance().isFirstAccessDone(this)) {
			AppSession.getInstance().markFirstAccess(this);
			if(!AppSession.getInstance().isPushAllowed(TabHomeActivity.this) && (currentDialogType == null || currentDialogType == DialogType.none)){
				initContent();
			}
		} else {			
			showMessageDialog(R.string.attenzione, R.string.custom_message_1, R.string.ok_uppercase);
		}
	}
	
	@Override
	public void saveAcceptances(Bundle extras) {
		setCommand(new SaveAcceptancesCommand(this, extras));
	}

	/**
	 * The panel closes and the push popup is offered even when saving failed, right after the
	 * error is shown.
	 */
	@Override
	public void onAcceptancesSaved(AcceptancesResponse response) {
		AcceptancesResult result = new AcceptancesResult(response);
		if (!result.isSuccess()) {
			showServiceError(result.getError());
		}
		closeSideDrawer();
		if(!AppSession.getInstance().isPushAllowed(TabHomeActivity.this)){
			initContent();
		}
	}

	@Override
	public void loadAssistenza() {
		setCommand(new LoadAssistenzaCommand(this));
	}

	/**
	 * Codes 200 and 201 with flag A or E build a support URL. It is the base URL plus fixed
	 * parameters, with mode "h" when flag E is set (it wins over A) or "a" otherwise, and the
	 * cluster with spaces turned into %20. Any other response falls back to the
	 * assistenza_tecnica_url resource.
	 */
	@Override
	public void showAssistenza(AssistenzaResponse response) {
		
		//TRACKING
		Tracker.track(this, AppSession.getInstance().isPostPaid(this) ? TrackingEvent.ASSISTENZA_PP : TrackingEvent.ASSISTENZA_ABB);
		
		if (response != null && (response.getCode() == 200 || response.getCode() == 201) && 
				(response.isFlagA() || response.isFlagE())) {
			StringBuffer sb = new StringBuffer();
			sb.append(response.getBaseUrl());
			sb.append("?contextId=-1&serviceName=-1&opener=AREA%20PRIVATA&sessionId=APPMYTIMMOBILE&mode=");
			sb.append((response.isFlagE() ? "h" : "a"));
			sb.append("&cluster=");
			// Only spaces are escaped in the cluster. Other characters go into the URL unchanged.
			sb.append(response.getCluster().replaceAll(" ", "%20"));
			sb.append("&provenienza=null&processo=APP");
			final String url = sb.toString();
			showFragment(AssistenzaFragment.newInstance(response.isFlagA(), response.isFlagE(),response.getFlagF(), response.getCluster(), url,response.getFlagI()), true, AnimationType.IN_RIGHT_OUT_LEFT);
		} else {
			showFragment(AssistenzaFragment.newInstance(false,false,false, "", "", getString(R.string.assistenza_tecnica_url)), true, AnimationType.IN_RIGHT_OUT_LEFT);
		}
		toggleSimMenu();
	}

	@Override
	public void loadServiziAContenuto() {
		setCommand(new LoadServiziAContenutoCommand(this));
	}

	/**
	 * A stored time of -1 or below means no access is on record and yields false. For example,
	 * with intervalHours 24 and the last access 25 hours ago, 90,000,000 ms exceeds 86,400,000 ms,
	 * so it returns true. The L suffix keeps the multiplication in long arithmetic.
	 */
	@Override
	public boolean isLastAccessExpired() {
		long last = AppSession.getInstance().getLastAccessTime(this);
		return last > -1 && (Calendar.getInstance().getTimeInMillis() - last) > (intervalHours * 3600000L);
	}

	@Override
	public void loadPromoPartnership(String key) {
		setCommand(new PromoPartnershipCommand(this, key));
	}

	/**
	 * Partnership details are applied only while the bonus detail is still the current side
	 * fragment.
	 */
	@Override
	public void onBonusDetailUpdated(BonusDetailResponse response) {
		if (getCurrentSideFragment() instanceof BonusDetailFragment) {
			((BonusDetailFragment) getCurrentSideFragment()).showPartnership(response);
		}
	}

	/**
	 * A null dialog type does nothing. The privacy dialog is dismissed and followed by the push
	 * popup. The TimTiAvvisa dialog is recorded as shown. Every other type is reset to none
	 * without dismissDialog being called here.
	 */
	@Override
	public void onPositiveClick() {
		if(currentDialogType != null){			
			if(currentDialogType == DialogType.infoPrivacyDialog){
				dismissDialog();
				initContent();
				return;
			} else if(currentDialogType.equals(DialogType.timTiAvvisaDialog)) AppSession.getInstance().markTimTiAvvisaShown(TabHomeActivity.this);
			currentDialogType = DialogType.none;
		}
	}

	
	
	public void associateSim() {
		setCommand(new SimAssociateCommand(this));
	}
	
	
	/**
	 * Forwards the SIM list to the left menu held by the pages container, which is assumed to be
	 * the main fragment.
	 */
	@Override
	public void onSimListReceived(boolean isSuccess, ArrayList<String> simList) {
		((TabHomePagesContainerFragment) getCurrentFragment()).sxMenuFragment.onSimListReceived(isSuccess, simList);
	}
		
	/**
	 * Queues the card info lookup with its flag set to true.
	 */
	@Override
	public void loadPanInfo(RechargeBean r){
		setCommand(new PanInfoHandlerCommand(this, r, true));
	}
	
	/**
	 * The main drawer is folded back first. Code 200 opens the card detail with the card number
	 * under "numCdc". Any other code shows a no-saved-card dialog and sets its type afterwards.
	 * onNegativeClick has no branch for that type, so it stays set until onPositiveClick resets
	 * it.
	 */
	@Override
	public void onPanDetailResult(int resultCode, String cdc){
		popBackStackIfNotHome();
		if (resultCode == 200) {
			Bundle b = new Bundle();
			b.putString("numCdc", cdc);
			showFragment(PanDetailFragment.newInstance(b), true, AnimationType.NONE);
			TabHomeActivity.this.toggleSimMenu();
		} else {
			showMessageDialog(R.string.ricarica_pan_dati_pagamento, R.string.dati_pagamento_no_cdc_memorizzata, R.string.close_title);
			this.currentDialogType = DialogType.noSimAssociateDialog;
		}
	}
	
	/**
	 * The settings fragment is created directly, with no arguments.
	 */
	public void showPushSettings() {
		showFragment(new PushSettingsFragment(), true, AnimationType.NONE);
		toggleSimMenu();
	}
	
	@Override
	public void showOffertaPrioritaria() {
		
		//TRACKING
		Tracker.track(this, AppSession.getInstance().isPostPaid(this) ? TrackingEvent.BONUS_OPZIONI_LISTA_OFFERTE_PRIORITARIE_PP : TrackingEvent.BONUS_OPZIONI_LISTA_OFFERTE_PRIORITARIE_ABB);
		
		showFragment(new OffertaPrioritariaFragment(), true, AnimationType.NONE);
		toggleSimMenu();
	}
	
	/**
     * Shows the 599 error dialog; closing it closes the side drawer.
     * @param titId the resource ID for the title
     * @param msgId the message text
     */
	@Override
    public void onError599(int titId, String msgId) {
		// The type is set before the dialog opens, so onNegativeClick takes the 599 branch and
		// closes the side panel.
		currentDialogType = DialogType.popupError599;
		showMessageDialog(titId, msgId, R.string.ok_uppercase);
    }
	
	/**
	 * Value stored by loadPage. It is null until loadPage runs.
	 */
	public String getPendingTabName() {
		return pendingTabName;
	}
	
	/**
	 * Value stored by loadPage. It is 0 until loadPage runs.
	 */
	public int getPendingTabIndex() {
		return pendingTabIndex;
	}

	/**
	 * Set by openFindShop just before the location permission request. onResume clears it on the
	 * next resume and skips the rest of that resume.
	 */
	boolean locationPermissionPending = false;

}
