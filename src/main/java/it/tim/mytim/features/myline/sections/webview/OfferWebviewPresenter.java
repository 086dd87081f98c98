/*
 * Turns the offer page's bridge messages into view actions and analytics events. load fills the
 * page URL's placeholders with session and device values, builds an auth cookie from model fields
 * and asks the view to load; if no URL results, it shows an Expired_Session error instead.
 * showError stores the parsed error in errorModel, and handleCodeResult later reads it when the
 * user acts on the error dialog. Title, modal, thank-you and delete messages are parsed with Gson
 * and mapped to view models. The tracking methods fetch the selected line asynchronously before
 * dispatching, and they discard any failure.
 */
package it.tim.mytim.features.myline.sections.webview;

import com.google.gson.Gson;

import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.HeaderFactory;
import it.tim.mytim.core.UserManagerHelper;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewDeleteUiModel;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewModalUiModel;
import it.tim.mytim.features.myline.sections.webview.webviewmodels.OfferSetPageTitleModel;
import it.tim.mytim.features.myline.sections.webview.webviewmodels.OfferShowDeleteModalModel;
import it.tim.mytim.features.myline.sections.webview.webviewmodels.OfferShowErrorModel;
import it.tim.mytim.features.myline.sections.webview.webviewmodels.OfferShowModalModel;
import it.tim.mytim.features.myline.sections.webview.webviewmodels.OfferShowThankYouPageModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.CustomCommonUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

public class OfferWebviewPresenter extends BasePresenter<OfferWebviewContract.View, OfferWebviewUiModel> implements OfferWebviewContract.Presenter {
    public OfferWebviewInteractor interactor;
    /**
     * Null until the page reports an error, then replaced on each showError call, so
     * handleCodeResult always works from the most recent error.
     */
    public OfferShowErrorModel errorModel;

    /**
     * Error consumer for the trackBonus subscription; supplying it keeps a lookup failure from
     * reaching RxJava's unhandled-error path.
     */
    public static void ignoreBonusTrackingError(Throwable throwable) throws Exception {
    }

    public OfferWebviewPresenter(OfferWebviewContract.View view, OfferWebviewUiModel offerWebviewUiModel) {
        super(view, offerWebviewUiModel);
        this.interactor = new OfferWebviewInteractor();
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void handleCode(String code) {
        handleCodeResult(code);
    }

    /**
     * The CTA function comes from the thank-you message if set, otherwise from the model,
     * otherwise it is empty. An empty function tracks an offer activation and yields 12. Otherwise
     * a bonus is tracked, and the result is 12 for "TimFlexy", 34 for "RichiediBonus" and 33 for
     * anything else. Example: no function in the message and model "RichiediBonus" gives 34.
     */
    public final int resolveActionType(OfferShowThankYouPageModel thankYouPageModel) {
        String ctaFunction;
        if (ValidationUtils.isNotNull(thankYouPageModel) && ValidationUtils.isNotEmptyString(thankYouPageModel.getFunction())) {
            ctaFunction = thankYouPageModel.getFunction();
        } else if (ValidationUtils.isNotEmptyString(this.model.getCtaFunction())) {
            ctaFunction = this.model.getCtaFunction();
        } else {
            ctaFunction = "";
        }
        if (ValidationUtils.isNullOrEmpty(ctaFunction)) {
            trackOfferActivated("Esito OK");
            return 12;
        }
        trackBonus(ctaFunction, "Esito OK");
        if (ctaFunction.equals("TimFlexy")) {
            return 12;
        }
        if (ctaFunction.equals("RichiediBonus")) {
            return 34;
        }
        return 33;
    }

    public final String buildCookie(OfferWebviewUiModel model) {
        // Example: key "k", value "v", domain "d", maxAge 60, path "/" give "k=v; Domain=d;
        // Max-Age=60; Path=/; secure". A null field appears as the text "null".
        return ((((((((model.getCookieKey() + "=") + model.getCookieValue() + "; ") + "Domain=") + model.getDomain() + "; ") + "Max-Age=") + model.getMaxAge() + "; ") + "Path=") + model.getPath()) + "; secure";
    }

    public final void handleCodeResult(String code) {
        // Checked in order. A blocked error with a "RichiediBonus" CTA goes to the dashboard. Any
        // other blocked error closes the web view. Without a blocked error, only code "FLX003"
        // goes to the dashboard, and this branch needs a non-null code because equals is called on
        // it.
        if (ValidationUtils.isNotNull(this.errorModel) && this.errorModel.isBlockedDefault() && ValidationUtils.isNotEmptyString(this.model.getCtaFunction()) && this.model.getCtaFunction().equalsIgnoreCase("RichiediBonus")) {
            this.view.goToDashboard();
        } else if (ValidationUtils.isNotNull(this.errorModel) && this.errorModel.isBlockedDefault()) {
            this.view.closeWebView();
        } else if (code.equals("FLX003")) {
            this.view.goToDashboard();
        }
    }

    // Fills the placeholders of the page URL with the session and device values
    public final String buildUrl(String url) {
        if (ValidationUtils.isNull(url)) {
            // load treats this null as a missing URL and shows the Expired_Session error.
            return null;
        }
        try {
            // Placeholders are replaced literally, e.g. "a=<channel>&d=<deviceType>" becomes
            // "a=MYTIMAPP&d=ANDROID". Any exception, such as a null replacement value or a user
            // that is not an AuthenticatedUser, returns null.
            return url.replace("<sessionID>", HeaderFactory.getSessionId()).replace("<businessID>", HeaderFactory.getBusinessId()).replace("<channel>", "MYTIMAPP").replace("<deviceType>", "ANDROID").replace("<clientVersion>", HeaderFactory.getAppVersion()).replace("<sourceSystem>", "APP").replace("<AccessToken>", ((AuthenticatedUser) UserManagerHelper.getUser()).getAccessToken()).replace("<transactionID>", HeaderFactory.generateDeviceId()).replace("<rooted>", CustomCommonUtils.isDeviceRooted(this.view.getContext()) ? "true" : "false");
        } catch (Exception e) {
            return null;
        }
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void deleteModal(String deleteModalJson) {
        // Only the id from the page's JSON is carried into the modal; it returns later through
        // requestDelete.
        OfferShowDeleteModalModel deleteModal = new Gson().fromJson(deleteModalJson, OfferShowDeleteModalModel.class);
        this.view.showDeleteModal(new OfferWebViewDeleteUiModel(deleteModal.getId()));
    }

    public void trackOfferActivated(String esito) {
        // Nothing is tracked without a promotion name. The products entry has the form ";name;1",
        // so "Promo" gives ";Promo;1". The subscription goes into disposables so it ends with the
        // presenter.
        if (ValidationUtils.isNotEmptyString(this.model.getPromotionName())) {
            final Map hashMap = new HashMap<>();
            hashMap.put("&&products", ";" + this.model.getPromotionName() + ";1");
            hashMap.put("paymentMethod", "Fattura Gestore");
            this.disposables.add(this.interactor.getSelectedLineSingle().subscribe(selectedLine -> sendOfferActivatedTracking(hashMap, esito, selectedLine), throwable -> ignoreOfferActivatedTrackingError(throwable)));
        }
    }

    public static void sendOfferActivatedTracking(Map map, String esito, ConsistenceLineUiModel selectedLine) throws Exception {
        // The shared map gets the line kind and outcome only once the selected line arrives, just
        // before the event is dispatched.
        map.put("tipolinea", selectedLine.getLineKind());
        map.put("esito", esito);
        TrackingManager.dispatchState("Offerta attivata", "Offerte disponibili", map);
    }

    public static void ignoreOfferActivatedTrackingError(Throwable throwable) throws Exception {
    }

    public void trackBonus(String ctaFunction, String esito) {
        // No event is sent for an empty CTA function. The outcome is added only when non-empty, so
        // the call from load sends just userClass and tipolinea.
        if (ValidationUtils.isNotEmptyString(ctaFunction)) {
            final Map hashMap = new HashMap<>();
            if (ValidationUtils.isNotEmptyString(esito)) {
                hashMap.put("esito", esito);
            }
            this.disposables.add(this.interactor.getSelectedLineSingle().subscribe(selectedLine -> sendBonusTracking(hashMap, selectedLine), throwable -> ignoreBonusTrackingError(throwable)));
        }
    }

    public static void sendBonusTracking(Map map, ConsistenceLineUiModel selectedLine) throws Exception {
        map.put("userClass", selectedLine.getLineOfferProfile());
        map.put("tipolinea", selectedLine.getLineKind());
        TrackingManager.dispatchState("richiesta bonus", "assistenza", map);
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void load() {
        // The URL is built before cookies or loading. Storing the filled-in URL back in the model
        // means later readers of getUrl see the final address. setCookies comes before loadUrl so
        // the cookie request is issued first.
        trackBonus(this.model.getCtaFunction(), null);
        this.view.setLoadingVisible(true);
        String url = buildUrl(this.model.getUrl());
        if (ValidationUtils.isNotEmptyString(url)) {
            this.model.setUrl(url);
            this.view.setCookies(this.model.getDomain(), buildCookie(this.model));
            this.view.loadUrl(url);
            return;
        }
        this.view.setLoadingVisible(false);
        this.view.showError(StringsManager.getInstance().getErrorStrings("Expired_Session"), "Expired_Session");
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void setPageTitle(String pageTitle) {
        // Only the title field of the parsed JSON is passed on; view.setPageTitle moves the update
        // onto the UI thread.
        this.view.setPageTitle(new Gson().fromJson(pageTitle, OfferSetPageTitleModel.class).getTitle());
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void goToDashboard() {
        this.view.goToDashboard();
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void onCodeHandled(String code) {
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void showError(String errorJson) {
        // The parse result is stored even when null, which clears any earlier blocked state. A
        // missing error code falls back to the generic shop error through the session check.
        // Otherwise a confirm dialog uses the strings for that code, and the last argument is the
        // negated blocked flag. Either way a KO outcome is tracked: as a bonus when a CTA function
        // is set, otherwise as an offer activation.
        OfferShowErrorModel offerShowErrorModel = new Gson().fromJson(errorJson, OfferShowErrorModel.class);
        this.errorModel = offerShowErrorModel;
        if (!ValidationUtils.isNotNull(offerShowErrorModel) || !ValidationUtils.isNotEmptyString(offerShowErrorModel.getErrorCode())) {
            ErrorStrings errorStrings = StringsManager.getInstance().getErrorStrings("Generic_Shop_Error");
            handleErrorAfterSessionCheck(new NetworkException(ErrorResponse.of("Generic_Shop_Error", errorStrings.getMessage())));
        } else {
            ErrorStrings errorStrings = StringsManager.getInstance().getErrorStrings(offerShowErrorModel.getErrorCode());
            this.view.showConfirmDialog(errorStrings.getTitle(), errorStrings.getMessage(), errorStrings.getButtonTitle(), offerShowErrorModel.getErrorCode(), !offerShowErrorModel.isBlockedDefault());
        }
        if (ValidationUtils.isNotEmptyString(this.model.getCtaFunction())) {
            trackBonus(this.model.getCtaFunction(), "Esito KO");
        } else {
            trackOfferActivated("Esito KO");
        }
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void closeWebView() {
        this.view.closeWebView();
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void requestDelete(String offerToDeleteId) {
        // The id is serialised in the same model shape the page sent. It is embedded as a
        // single-quoted string argument to the page's deleteDidTap function, which runs when the
        // view loads the javascript: URL.
        String data = new Gson().toJson(new OfferShowDeleteModalModel(offerToDeleteId));
        this.view.loadUrlOnUiThread("javascript:deleteDidTap('" + data + "')");
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void showThankYou(String jsonString) {
        OfferShowThankYouPageModel thankYouPageModel = new Gson().fromJson(jsonString, OfferShowThankYouPageModel.class);
        // The page's message and submessage become the thank-you message and service name. The
        // promotion name and id come from this presenter's model, not from the page.
        DisableEditThankYouUiModel uiModel = new DisableEditThankYouUiModel();
        uiModel.setActionType(resolveActionType(thankYouPageModel));
        uiModel.setTypMessage(thankYouPageModel.getMessage());
        uiModel.setServiceName(thankYouPageModel.getSubmessage());
        uiModel.setTitle(thankYouPageModel.getTitle());
        uiModel.setPromotionName(this.model.getPromotionName());
        uiModel.setPromotionId(this.model.getPromotionId());
        this.view.showThankYouPage(uiModel);
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.Presenter
    public void showModal(String jsonString) {
        OfferShowModalModel modal = new Gson().fromJson(jsonString, OfferShowModalModel.class);
        // The third argument is always false for modals coming from the page.
        this.view.showModal(new OfferWebViewModalUiModel(modal.getTitle(), modal.getMessage(), false));
    }
}
