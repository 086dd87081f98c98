/*
 * Base presenter that holds one view and one model, creates its own interactors, and keeps every
 * subscription it starts in a single CompositeDisposable. A logout flow (runWithLoader) backs
 * several lifecycle callbacks: onAccept, onPageLoaded (and so onDestroy) and navigateToDeeplink
 * each run it with their own follow-up. Network errors go through an expired-session check first,
 * then are tracked and mapped by error code to a view message or dialog. Consistence error codes
 * prefixed "CONS_" become consistence models whose action ids getKoActionClickListener turns into
 * view listeners. Ad-form tracking parameters are fetched only when a remote string flag is on,
 * and the dashboard load chains several interactors before it reaches the view.
 */
package it.tim.mytim.core;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.view.View;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.BaseUiModel;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.ad.InfoAdFormResponseUiModel;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel;
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel;
import it.tim.mytim.features.dashboard.DashboardInteractor;
import it.tim.mytim.features.dashboardnolines.DashboardNoLinesInteractor;
import it.tim.mytim.features.myline.sections.webcallback.WebCallbackInteractor;
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginInteractor;
import it.tim.mytim.selfservice.CanvasTokenManager;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.section.KoConsistanceUiModel;
import it.tim.mytim.shared.utils.NetworkUtils;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.utils.adform.AdFormTrackingManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BasePresenter<T extends BaseContract.BaseView, K extends BaseUiModel> implements BaseContract.BasePresenter {

    /**
     * Every subscription started here is added to this container. clear() in onViewReady disposes
     * them but leaves the container usable for later additions.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public SessionInteractor sessionInteractor;
    public ICDRTDMInteractor icdrtdmInteractor;
    public AdFormInteractor adFormInteractor;
    public WebCallbackInteractor webCallbackInteractor;
    /**
     * Unlike the other interactors it is created at declaration. Among the methods shown, only
     * fetchConsistenceLines uses it.
     */
    public LoginInteractor loginInteractor = new LoginInteractor();
    public DashboardInteractor dashboardInteractor;
    public static final String TAG = "BasePresenter";
    public K model;
    public DashboardNoLinesInteractor dashboardNoLinesInteractor;
    public T view;

    /**
     * Each presenter builds its own interactor instances. The view is stored as given and most
     * methods dereference it without a null check, so it must be non-null.
     */
    public BasePresenter(T view, K model) {
        this.view = view;
        this.model = model;
        this.sessionInteractor = new SessionInteractor();
        this.icdrtdmInteractor = new ICDRTDMInteractor();
        this.adFormInteractor = new AdFormInteractor();
        this.webCallbackInteractor = new WebCallbackInteractor();
        this.dashboardNoLinesInteractor = new DashboardNoLinesInteractor();
        this.dashboardInteractor = new DashboardInteractor();
    }

    @Override
    public void onResume() {
        // The subtitle is read from the strings table by key each time the screen resumes.
        this.view.showSubtitle(StringsManager.get("SIMActivation_Link"));
    }

    @Override
    public void onPause() {
        //do nothing
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onCodeEntered(String code) {
        //do nothing
    }

    @Override
    public void onAccept() {
        // Runs the full logout flow with the loader. Success and failure both end in finishView,
        // so the screen closes either way.
        runWithLoader(this::onLoadComplete, this::onLoadError);
    }

    @Override
    public void onRetry() {
        //do nothing
    }

    @Override
    public void onDestroy() {
        // Delegates to onPageLoaded, so destroying the presenter also starts a logout request and
        // adds its subscription to disposables.
        onPageLoaded();
    }

    @Override
    public void onSelectionChanged(String contractId, boolean hasBill) {
        sessionInteractor.selectLineNumber(contractId, hasBill);
    }

    @Override
    public void onRefresh() {
        // Success is ignored and errors are only logged, so a failed ad-form fetch leaves the
        // screen unchanged.
        disposables.add(loadAdFormParameters().observeOn(AndroidSchedulers.mainThread())
                .subscribe(BasePresenter::doNothing,
                        BasePresenter::logError));
    }

    @Override
    public void onViewReady() {
        Timber.tag(TAG).e("Disposing presenter");
        // Disposes every pending subscription, so callbacks of requests still in flight, such as
        // the availability call from onTabSelected, will not run.
        disposables.clear();
    }

    @Override
    public void onTabSelected(int section) {
        // The loader is shown before the request, and both callbacks hide it again.
        view.setLoadingVisible(true);
        disposables.add(webCallbackInteractor.getAvailability("WEB187-14", section)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWebCallbackAvailable,
                        this::onWebCallbackError));
    }

    @Override
    public void onLogout() {
        // Called inside runWithLoaderAndShow before the logout request is built, so overrides run
        // at that point in the flow.
        sessionInteractor.clearAdformData();
    }

    /**
     * Run paramLogoutFun after the logout is complete
     *
     * @param paramLogoutFun A function that must be run after logout is complete.
     */
    public void runWithLoader(Action paramLogoutFun, Consumer<? super Throwable> onError) {
        // Always shows the loader.
        runWithLoaderAndShow(paramLogoutFun, onError, true);
    }

    /**
     * Run paramLogoutFun after the logout is complete
     *
     * @param paramLogoutFun A function that must be run after logout is complete.
     * @param showLoader     show or hide the loader while executing the operations.
     */
    public void runWithLoaderAndShow(Action paramLogoutFun, Consumer<? super Throwable> onError, boolean showLoader) {
        // The order is loader, then resetting the banner and notification flags, then onLogout,
        // then the request. Local session state is therefore reset even if the logout request
        // fails.
        view.setLoadingVisible(showLoader);
        sessionInteractor.setBannerShown(false);
        sessionInteractor.setNotificationFlag(false);
        onLogout();
        // The logout completable runs on the io scheduler, and its outcome is delivered on the
        // main thread because both callbacks touch the view.
        disposables.add(sessionInteractor.buildLogoutCompletable(view.getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> hideLoaderAndRun(showLoader, paramLogoutFun),
                        error -> hideLoaderAndHandleError(showLoader, onError, error)));
    }

    /**
     * When showLoader is true, setLoadingVisible(!showLoader) hides the loader; when false it is
     * left alone. navigateBack always runs before the caller's action.
     */
    public final void hideLoaderAndRun(boolean showLoader, Action paramLogoutFun) throws Exception {
        if (showLoader) {
            view.setLoadingVisible(!showLoader);
        }
        view.navigateBack();
        paramLogoutFun.run();
    }

    /**
     * Mirrors hideLoaderAndRun for the failure path, so the view navigates back whether logout
     * succeeds or fails.
     */
    public final void hideLoaderAndHandleError(boolean showLoader, Consumer onError, Throwable error) throws Exception {
        if (showLoader) {
            view.setLoadingVisible(!showLoader);
        }
        view.navigateBack();
        onError.accept(error);
    }

    public void navigateToDeeplink(String deeplink) {
        // Both outcomes show the deeplink as the title, so the logout result does not change what
        // the user sees here.
        runWithLoader(() -> openDeeplinkOnSuccess(deeplink),
                e -> openDeeplinkOnError(deeplink, e));
    }

    public final void openDeeplinkOnError(String deeplink, Throwable throwable) throws Exception {
        view.showTitle(deeplink);
    }

    public final void openDeeplinkOnSuccess(final String deeplink) throws Exception {
        view.showTitle(deeplink);
    }

    /**
     * Returns true only for a NetworkException whose response code is "Expired_Session" or
     * "GW003", ignoring case; "gw003", for example, also matches. In that case the error is
     * tracked and the expired-session screen is shown, and callers stop their own handling. Any
     * other input returns false with no tracking and no UI.
     */
    public boolean handleExpiredSession(Throwable throwable) {
        if (ValidationUtils.isNotNull(throwable) && throwable instanceof NetworkException) {
            final ErrorResponse errorResponse = ((NetworkException) throwable).getResponse();
            if (errorResponse != null && ("Expired_Session".equalsIgnoreCase(errorResponse.getCode()) || "GW003".equalsIgnoreCase(errorResponse.getCode()))) {
                trackNetworkError(throwable);
                view.showErrorScreen(StringsManager.getInstance().getErrorStrings("Expired_Session"), "Expired_Session", false, true, "SESSION EXPIRED DIALOG");
                return true;
            }
        }
        return false;
    }

    /**
     * Show a consistence error model if the error code is a consistence error
     *
     * @param errorCode   the error code which contains the message of information to show
     * @param errorAction the action which trigger the target that will be executed after showing the message
     * @return true if the error code is a consistence error, false otherwise
     */
    public boolean showConsistenceError(String errorCode, BaseController errorAction) {
        // Uses contains, not startsWith, so the prefix may appear anywhere in the code. A null
        // code throws here. The loader is hidden for every consistence code before anything else.
        if (errorCode.contains("CONS_")) {
            view.setLoadingVisible(false);
            // Non-blocking codes are reported as handled without any UI being shown.
            if (isNonBlockingError(errorCode)) {
                return true;
            }
            // Looked up with the full code, prefix included. With no mapping a generic warning is
            // shown whose action ids getKoActionClickListener understands.
            ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get(errorCode);
            if (ValidationUtils.isNotNull(errorStrings)) {
                view.showConsistence(buildConsistenceModel(errorStrings, errorCode, ""), errorAction);
            } else {
                view.showConsistence(
                        buildKoConsistence(
                                StringsManager.get("Alert_titleWarning"),
                                StringsManager.get("Not_Available_Services_try_to_reload"),
                                StringsManager.get("Not_Available_Services_Button_Title"),
                                StringsManager.get("Not_Available_Consistences_Try_To_Chat_Link_Text"),
                                "DEFAULT_BTN_ACTION",
                                "DEFAULT_LINK_ACTION",
                                errorCode), errorAction);
            }
            // Returns true for every consistence code, whether a mapped model, the generic warning
            // or nothing was shown.
            return true;
        }
        return false;
    }

    public boolean isNonBlockingError(String errorCode) {
        // replace removes every occurrence of the prefix, so "CONS_ERR001" becomes "ERR001" and
        // matches. A code without the prefix is compared as it is.
        errorCode = errorCode.replace("CONS_", "");
        switch (errorCode) {
            case "USER_NOT_ALLOWED_SOSPESO":
            case "USER_NOT_ALLOWED_SOSPESO_MOB":
            case "USER_NOT_ALLOWED_CESSATO_MAX12":
            case "USER_NOT_ALLOWED_CESSATO_MIN12":
            case "USER_NOT_ALLOWED_ABB":
            case "USER_NOT_ALLOWED_CESSATO":
            case "USER_NOT_ALLOWED_CESSATO_13M":
            case "ERR001":
                return true;
            default:
                return false;
        }
    }

    public KoConsistanceUiModel buildKoConsistence(String title, String message, String buttonText, String linkText, String buttonActionId, String linkActionId, String errorCode) {
        // This path always sets the web-callback flag to "Y" and passes no line, unlike
        // buildConsistenceModel.
        return new KoConsistanceUiModel(title, message, buttonText, linkText, buttonActionId, linkActionId, errorCode, "Y");
    }

    public final KoConsistanceUiModel buildConsistenceModel(ErrorStrings errorStrings, String errorCode, String line) {
        // A missing mapping yields an empty model, not null. The dashboard callbacks rely on this
        // because their map lookup may return null.
        if (ValidationUtils.isNull(errorStrings)) {
            return new KoConsistanceUiModel();
        }
        return new KoConsistanceUiModel(errorStrings.getTitle(),
                errorStrings.getMessage(),
                errorStrings.getButtonTitle(),
                errorStrings.getLinkTitle(),
                errorStrings.getButtonAction(),
                errorStrings.getLinkAction(),
                errorCode,
                errorStrings.getWcbEnabledApp(),
                line);
    }

    /**
     * Create a lambda for the onClick action defined in a consistence model
     *
     * @param actionId the action id which defines the listener reference
     * @return the onclick listener which manage the action defined in the model
     */
    public View.OnClickListener getKoActionClickListener(String actionId, KoConsistanceUiModel model) {
        // A null or unknown id falls through to null, so callers must handle a missing listener.
        // REACTIVATION_LINE is the only case that reads the model, so a null model is safe only
        // for the other ids. The two DEFAULT ids match the generic warning built in
        // showConsistenceError.
        if (ValidationUtils.isNotNull(actionId)) {
            switch (actionId) {
                case "RESET_PASSWORD":
                    return view.getSecondaryClickListener();
                case "DELETE_ACCOUNT":
                    return view.getCloseClickListener();
                case "REGISTRATION":
                    return view.getTertiaryClickListener();
                case "LOGIN":
                    return view.getRetryClickListener();
                case "CHAT":
                    return view.getCancelClickListener();
                case "EMAIL":
                    return view.getConfirmClickListener();
                case "DEFAULT_BTN_ACTION":
                    return view.getHelpClickListener();
                case "REACTIVATION_LINE":
                    return view.getLinkClickListener(StringsManager.get("Reactivation_Line_BaseUrl"), model.getLine());
                case "DEFAULT_LINK_ACTION":
                    return view.getPrimaryClickListener();
            }
        }
        return null;
    }

    public void handleError(Throwable throwable) {
        // Expired sessions are tracked inside handleExpiredSession, and every other error is
        // tracked in handleErrorAfterSessionCheck, so each error is tracked exactly once on this
        // path.
        if (handleExpiredSession(throwable)) {
            return;
        }
        handleErrorAfterSessionCheck(throwable);
    }

    /**
     * The error handling of handleError after the expired-session check: callers that have already
     * checked the session (or handle it themselves) come here.
     */
    public void handleErrorAfterSessionCheck(Throwable throwable) {
        // Tracking runs before any UI for every throwable; trackNetworkError itself ignores
        // anything that is not a NetworkException.
        trackNetworkError(throwable);
        if (ValidationUtils.isNotNull(throwable) && throwable instanceof NetworkException) {
            final ErrorResponse errorResponse = ((NetworkException) throwable).getResponse();
            if (ValidationUtils.isNotNull(errorResponse) && ValidationUtils.isNotNull(errorResponse.getCode())) {
                // LGN001 and LGN005 share the "LGN001_FOR_REGLINK" message. LGN013 opens a popup,
                // LGN014 opens the bill dialog, and GW003 only hides loading, which handleError
                // never reaches because it intercepts GW003 as an expired session. Any other code
                // looks up its strings by the raw code.
                switch (errorResponse.getCode()) {
                    case "LGN001":
                    case "LGN005":
                        view.showError(StringsManager.getInstance().getErrorStrings("LGN001_FOR_REGLINK"), "LGN001_FOR_REGLINK");
                        break;
                    case "LGN013":
                        showErrorPopup(errorResponse);
                        break;
                    case "LGN014":
                        showErrorDialog(errorResponse);
                        break;
                    case "GW003":
                        view.hideLoading();
                        break;
                    default:
                        view.showError(StringsManager.getInstance().getErrorStrings(errorResponse.getCode()), errorResponse.getCode());
                }
            } else {
                // A network error without a response or code falls back to the generic message, as
                // does any non-network throwable below.
                view.showError(StringsManager.getInstance().getErrorStrings("Generic_Error"), "Generic_Error");
            }
        } else {
            view.showError(StringsManager.getInstance().getErrorStrings("Generic_Error"), "Generic_Error");
        }
    }

    public void handleErrorWithCloseButton(Throwable throwable, boolean showCloseButton) {
        // Unlike handleError, expired-session codes are not intercepted here and GW003 only hides
        // the loader. Only the dialog branches honour showCloseButton; the Generic_Error fallbacks
        // use showError.
        trackNetworkError(throwable);
        if (ValidationUtils.isNotNull(throwable) && throwable instanceof NetworkException) {
            final ErrorResponse errorResponse = ((NetworkException) throwable).getResponse();
            if (ValidationUtils.isNotNull(errorResponse) && ValidationUtils.isNotNull(errorResponse.getCode())) {
                switch (errorResponse.getCode()) {
                    case "LGN001":
                    case "LGN005":

                        // The close-button choice is forwarded only on this dialog path and the
                        // default branch.
                        view.showErrorDialog(StringsManager.getInstance().getErrorStrings("LGN001_FOR_REGLINK"), "LGN001_FOR_REGLINK", showCloseButton);
                        break;
                    case "LGN013":
                        showErrorPopup(errorResponse);
                        break;
                    case "LGN014":
                        showErrorDialog(errorResponse);
                        break;
                    case "GW003":
                        view.hideLoading();
                        break;
                    default:
                        view.showErrorDialog(StringsManager.getInstance().getErrorStrings(errorResponse.getCode()), errorResponse.getCode(), showCloseButton);
                }
            } else {
                view.showError(StringsManager.getInstance().getErrorStrings("Generic_Error"), "Generic_Error");
            }
        } else {
            view.showError(StringsManager.getInstance().getErrorStrings("Generic_Error"), "Generic_Error");
        }
    }

    public final void showErrorDialog(final ErrorResponse errorResponse) {
        // Shows the bill dialog using the title, message, button and deep-link title mapped to the
        // code. The remaining slots are null and the flag is false.
        final ErrorStrings errorStrings = StringsManager.getInstance().getErrorStrings(errorResponse.getCode());
        final String code = errorResponse.getCode();
        view.showBillDialog(errorStrings.getTitle(), errorStrings.getMessage(), errorStrings.getButtonTitle(), code, false, null, null, errorStrings.getCtaDeepLinkTitle(), null);
    }

    public final void showErrorPopup(final ErrorResponse errorResponse) {
        final ErrorStrings errorStrings = StringsManager.getInstance().getErrorStrings(errorResponse.getCode());
        final String code = errorResponse.getCode();
        // Same strings as showErrorDialog but through showDialog, with a trailing flag set to
        // true.
        view.showDialog(errorStrings.getTitle(), errorStrings.getMessage(), errorStrings.getButtonTitle(), code, false, null, null, errorStrings.getCtaDeepLinkTitle(), null, true);
    }

    /**
     * Static, so it can be called without a presenter. Non-network errors are not tracked at all.
     * A network error without a response is tracked as a synthetic Generic_Error response.
     */
    public static void trackNetworkError(Throwable throwable) {
        if (ValidationUtils.isNotNull(throwable) && throwable instanceof NetworkException) {
            final ErrorResponse errorResponse = ((NetworkException) throwable).getResponse();
            if (ValidationUtils.isNotNull(errorResponse)) {
                trackErrorResponse(errorResponse);
                TrackingManager.trackError(errorResponse);
            } else {
                TrackingManager.trackError(ErrorResponse.of("Generic_Error", "Generic_Error"));
            }
        }
    }

    public static void trackErrorResponse(ErrorResponse errorResponse) {
        // Each code is checked separately, but at most one branch can match a given code. SOC001
        // and SOC009 send the same state, as do RST004 and RST007.
        if (ValidationUtils.isNotNull(errorResponse.getCode()) && errorResponse.getCode().equals("REG001")) {
            TrackingManager.trackStateWithSubsection("popupRichiediResetPassword", "registrazione", "crea account");
        }
        if (ValidationUtils.isNotNull(errorResponse.getCode()) && errorResponse.getCode().equals("REG006")) {
            TrackingManager.trackStateWithSubsection("popUpGiaAssociato", "registrazione", "crea account");
        }
        if (ValidationUtils.isNotNull(errorResponse.getCode()) && errorResponse.getCode().equals("LGN011")) {
            TrackingManager.trackActionInSection("recuperoPassMailNoCert", "recupero password");
        }
        if (ValidationUtils.isNotNull(errorResponse.getCode()) && errorResponse.getCode().equals("SOC001")) {
            TrackingManager.trackStateWithSubsection("popUpSocialAssociato", "registrazione", "crea account");
        }
        if (ValidationUtils.isNotNull(errorResponse.getCode()) && errorResponse.getCode().equals("SOC002")) {
            TrackingManager.trackStateWithSubsection("popUpSocialEsistente", "registrazione", "crea account");
        }
        if (ValidationUtils.isNotNull(errorResponse.getCode()) && errorResponse.getCode().equals("SOC009")) {
            TrackingManager.trackStateWithSubsection("popUpSocialAssociato", "registrazione", "crea account");
        }
        if (ValidationUtils.isNotNull(errorResponse.getCode()) && errorResponse.getCode().equals("RST004")) {
            TrackingManager.trackState("recupero password-da portale Tim Mail", "recupero password");
        }
        if (ValidationUtils.isNotNull(errorResponse.getCode()) && errorResponse.getCode().equals("RST007")) {
            TrackingManager.trackState("recupero password-da portale Tim Mail", "recupero password");
        }
        if (ValidationUtils.isNotNull(errorResponse.getCode()) && errorResponse.getCode().equals("RST008")) {
            TrackingManager.trackActionInSection("recupero password-da portale TimVision", "recupero password");
        }
    }

    public String getConsistenceCode() {
        String consistenceCode;
        // Prefers the connectivity line when it is non-empty. An empty or missing line falls back
        // to the other-operator value.
        if (ValidationUtils.isNotEmptyString(sessionInteractor.getAdformConnectivityLine())) {
            consistenceCode = sessionInteractor.getAdformConnectivityLine();
        } else {
            consistenceCode = sessionInteractor.getAdformOtherOperator();
        }
        return consistenceCode;
    }

    /**
     * Returns the stored ad-form IP, which sendIpAddress fills on Wi-Fi. buildTrackPoints sends it
     * under deviceId.
     */
    public final String getSessionCustomer() {
        return sessionInteractor.getAdformIp();
    }

    public final String getSessionTariff() {
        return sessionInteractor.getAdformMail();
    }

    public final String getSessionUserId() {
        return sessionInteractor.getAdformCf();
    }

    /**
     * Returns the stored ad-form port. Not to be confused with AdFormTrackingManager.getSessionId,
     * which buildTrackPoints uses for sectionId, while this value goes under osId.
     */
    private String getSessionId() {
        return sessionInteractor.getAdformPort();
    }

    public String getSessionLine() {
        return sessionInteractor.getAdformCtxLine();
    }

    public String getLineType(ConsistenceLineUiModel selectedConsistence) {
        // Any selection that is not a landline is reported as mobile.
        if (selectedConsistence.isLandline()) {
            return "FIX";
        }
        return "MOB";
    }

    public AdFormTrackingManager.AdformKeyValueTrackPoint buildLineTypeTrackPoint(ConsistenceLineUiModel consistences) {
        return new AdFormTrackingManager.AdformKeyValueTrackPoint(AdFormTrackingManager.versionId, getLineType(consistences));
    }

    /**
     * The user-id point is added only when logged in, so the list has 8 entries for a logged-in
     * user and 7 otherwise. The order of the points is fixed.
     */
    public List<AdFormTrackingManager.AdformKeyValueTrackPoint> buildTrackPoints(boolean isLogged) {
        List<AdFormTrackingManager.AdformKeyValueTrackPoint> adFormValues = new ArrayList<>();

        if (isLogged) {
            adFormValues.add(new AdFormTrackingManager.AdformKeyValueTrackPoint(AdFormTrackingManager.sourceId, AdFormTrackingManager.getUserId()));
        }
        adFormValues.add(new AdFormTrackingManager.AdformKeyValueTrackPoint(AdFormTrackingManager.countryId, getConsistenceCode()));
        adFormValues.add(new AdFormTrackingManager.AdformKeyValueTrackPoint(AdFormTrackingManager.brandId, getSessionLine()));
        adFormValues.add(new AdFormTrackingManager.AdformKeyValueTrackPoint(AdFormTrackingManager.sectionId, AdFormTrackingManager.getSessionId()));
        adFormValues.add(new AdFormTrackingManager.AdformKeyValueTrackPoint(AdFormTrackingManager.pageId, getSessionTariff()));
        adFormValues.add(new AdFormTrackingManager.AdformKeyValueTrackPoint(AdFormTrackingManager.appId, getSessionUserId()));
        adFormValues.add(new AdFormTrackingManager.AdformKeyValueTrackPoint(AdFormTrackingManager.deviceId, getSessionCustomer()));
        adFormValues.add(new AdFormTrackingManager.AdformKeyValueTrackPoint(AdFormTrackingManager.osId, getSessionId()));
        return adFormValues;
    }

    public Completable loadAdFormParameters() {
        // The flag is read from the string map and compared to "true" ignoring case. A missing key
        // gives null, and equalsIgnoreCase(null) is false, so the feature is off. When enabled,
        // the selected line is checked for connection type, the ad-form info is fetched for its
        // number, and the result is saved.
        if ("true".equalsIgnoreCase(StringsManager.getInstance().getStringMap().get("ADForm_Android_getParametersEnabled"))) {
            return sessionInteractor.getSelectedLineSingle()
                    .flatMap(contract -> checkWifiAndFetch(contract))
                    .flatMapCompletable(adFormParams -> sendAdFormInfo(adFormParams));
        } else {
            // When disabled the returned completable completes at once, so onRefresh's success
            // callback runs.
            return Completable.complete().observeOn(Schedulers.io());
        }
    }

    /**
     * Wi-Fi stores the device IP as a side effect and returns true. The mobile-network string also
     * returns true, and any other type returns false.
     */
    public boolean checkConnectionType() {
        final String networkType = NetworkUtils.getNetworkType(view.getContext());
        if ("Wifi".equals(networkType)) {
            sendIpAddress();
            return true;
        }
        if ("TIM mobile".equals(networkType)) {
            return true;
        }
        return false;
    }

    public final void sendIpAddress() {
        final WifiManager mainWifi = (WifiManager) view.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (ValidationUtils.isNotNull(mainWifi)) {
            final WifiInfo connectionInfo = mainWifi.getConnectionInfo();
            // WifiInfo gives the address as an int, and Formatter turns it into dotted text before
            // it is stored.
            final String ipAddr = Formatter.formatIpAddress(connectionInfo.getIpAddress());
            sessionInteractor.setAdformIp(ipAddr);
        }
    }

    public final SingleSource<InfoAdFormResponseUiModel> checkWifiAndFetch(ConsistenceLineUiModel contract) throws Exception {
        // Called only for its side effect; the result is ignored, so the ad-form fetch happens on
        // every connection type.
        checkConnectionType();
        return adFormInteractor.loadInfoAdForm(contract.getLineNumberRaw());
    }

    public final CompletableSource sendAdFormInfo(InfoAdFormResponseUiModel adformResponse) throws Exception {
        // Saves the response and then completes, ending the chain in loadAdFormParameters.
        sessionInteractor.saveAdformInfo(adformResponse);
        return Completable.complete();
    }

    public void trackAdFormError(Throwable error) {
        if (ValidationUtils.isNotNull(error) && error instanceof NetworkException) {
            final ErrorResponse errorResponse = ((NetworkException) error).getResponse();
            if (ValidationUtils.isNotNull(errorResponse) && ValidationUtils.isNotEmptyString(errorResponse.getCode())) {
                // With code "LGN001", for example, the event sent is "Error_LGN001". An empty code
                // or missing response sends "Error_Generic_Error", and non-network errors send
                // nothing.
                AdFormTrackingManager.sendTrack("Error_" + errorResponse.getCode());
            } else {
                AdFormTrackingManager.sendTrack("Error_Generic_Error");
            }
        }
    }

    public void loadConsistences() {
        // On failure the error is logged and only an expired session gets UI; other errors produce
        // none.
        disposables.add(fetchConsistences().observeOn(AndroidSchedulers.mainThread()).subscribe(BasePresenter::logRequestSent,
                this::logAndHandleError));
    }

    public Completable fetchConsistences() {
        // The auth token is fetched first, and the user-app registration runs with it.
        return sessionInteractor.getAuthToken()
                .flatMapCompletable(token -> loadDashboardItem(token));
    }

    public final CompletableSource loadDashboardItem(final String token) throws Exception {
        return dashboardInteractor.registerUserApp(token);
    }

    public final void logAndHandleError(Throwable throwable) throws Exception {
        Timber.tag(TAG).v(throwable);
        handleExpiredSession(throwable);
    }

    public static void logRequestSent() throws Exception {
        Timber.tag(TAG).e("User app request sent");
    }

    public void loadDashboard(BaseController baseController, String errorCode, boolean isWidget,
                              int appWidgetId, boolean isForceTouch, String cmsId, String urlRegistrationResult,
                              String cmsName, boolean forcedCmsRedirect, boolean shouldShow, String line) {
        // The mapping is looked up once, up front, and may be null; buildConsistenceModel turns
        // null into an empty model.
        final ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get(errorCode);
        view.setLoadingVisible(shouldShow);
        // When the dashboard has order items it reaches onDashboardLoaded after the consistences
        // load and the canvas token step. When there are none, fetchConsistenceLines yields an
        // empty Maybe, which ends in onDashboardComplete and shows the consistence model. Errors
        // go to onDashboardError.
        disposables.add(dashboardNoLinesInteractor.getDashboardNoLines()
                .flatMap(this::fetchConsistenceLines)
                .map(dashBoardModel -> updateCanvasToken(dashBoardModel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contractuals -> onDashboardLoaded(isWidget, appWidgetId, isForceTouch, cmsId, urlRegistrationResult, cmsName, forcedCmsRedirect, contractuals), err -> onDashboardError(errorStrings, errorCode, line, baseController, err), () -> onDashboardComplete(errorStrings, errorCode, line, baseController)));
    }

    public final DashboardNoLinesUiModel updateCanvasToken(DashboardNoLinesUiModel dashBoardUiModel) throws Exception {
        final Context appContext = view.getContext();
        // Skipped when the view has no context. This runs on the upstream thread, before
        // observeOn(mainThread).
        if (appContext != null) {
            CanvasTokenManager.INSTANCE.fetchTokenIfMissing(appContext.getApplicationContext());
        }
        return dashBoardUiModel;
    }

    public final void onDashboardComplete(ErrorStrings errorStrings, String errCode, String errLine, BaseController errAction) throws Exception {
        view.showConsistence(buildConsistenceModel(errorStrings, errCode, errLine), errAction);
        view.setLoadingVisible(false);
    }

    public final void onDashboardError(ErrorStrings errorStrings, String errCode, String errLine, BaseController
            errAction, Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // The loader is hidden before the session check, so it goes away whether or not the
        // session expired.
        if (handleExpiredSession(throwable)) return;

        view.showConsistence(buildConsistenceModel(errorStrings, errCode, errLine), errAction);
    }

    public final void onDashboardLoaded(boolean isWidget, int appWidgetId, boolean isForceTouch, String cmsId, String urlRegistrationResult, String cmsName, boolean forcedCmsRedirect, DashboardNoLinesUiModel dashBoard) throws Exception {
        view.showDashboardNoLines(dashBoard, isWidget, appWidgetId, isForceTouch, cmsId, urlRegistrationResult, cmsName, forcedCmsRedirect);
        view.setLoadingVisible(false);
    }

    public final MaybeSource<DashboardNoLinesUiModel> fetchConsistenceLines(DashboardNoLinesUiModel contractuals) throws Exception {
        if (!contractuals.getOrderItems().isEmpty()) {
            // onErrorComplete means a failed consistence load never fails the dashboard.
            // ignoreElement discards the loaded value, so only its side effects matter.
            return loginInteractor.loadConsistences().ignoreElement()
                    .onErrorComplete()
                    .andThen(Maybe.just(contractuals));
        }
        return Maybe.empty();
    }

    public final void onWebCallbackError(final Throwable error) throws Exception {
        view.setLoadingVisible(false);
        // handleError repeats the session check, but for an error that reaches it that check
        // returns false without tracking, so nothing is tracked twice.
        if (handleExpiredSession(error)) return;

        handleError(error);
    }

    public final void onWebCallbackAvailable(AvailabilityWebCallbackUiModel availableSlots) throws Exception {
        view.setLoadingVisible(false);
        view.showAvailability(availableSlots);
    }

    public final void onLoadComplete() throws Exception {
        // Same outcome as onLoadError: the view is finished.
        BasePresenter.this.view.finishView();
    }

    public final void onLoadError(final Throwable throwable) throws Exception {
        BasePresenter.this.view.finishView();
    }

    @Override
    public void onPageLoaded() {
        // Runs the logout flow with the loader. Either outcome only hides the keyboard.
        runWithLoader(BasePresenter.this::hideLoaderOnComplete, this::hideLoaderOnError);
    }

    /**
     * Used as the success callback when the result needs no action.
     */
    public static void doNothing() throws Exception {
    }

    public static void logError(final Throwable error) throws Exception {
        Timber.tag(TAG).v(error);
    }

    public final void hideLoaderOnError(Throwable throwable) throws Exception {
        view.hideKeyboard();
    }

    public final void hideLoaderOnComplete() throws Exception {
        view.hideKeyboard();
    }

}
