/*
 * Presenter for the detail screen of one service on the selected line. refreshView records a page
 * view, derives the renewal flag from the offer's CTA actions and hands the model to the view. The
 * manage button either opens a dialog built from the CTA action list or opens a web view that
 * carries the user's access token as a cookie. Link fetches and the cancel request share one
 * pattern: show the loader, take the selected line from sessionInteractor, make the remote call,
 * switch to the main thread, then hide the loader in either the success or the error callback.
 * Each subscription is kept in disposables, and tracking calls send screen and button data on the
 * same selected-line single.
 */
package it.tim.mytim.features.myline.sections.servicedetail;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.BaseResponseModel;
import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO;
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO;
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferDaznConfirmRequestDTO;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.line.contractdata.ActionType;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.HeaderFactory;
import it.tim.mytim.core.UserManagerHelper;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.features.dashboard.DashboardInteractor;
import it.tim.mytim.features.myline.MyLineHelper;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferInteractor;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.CustomCommonUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyServiceDetailPresenter extends BasePresenter<MyServiceDetailContract.View, MyServiceDetailUiModel> implements MyServiceDetailContract.Presenter {

    /**
     * The map is obtained once, when the presenter is built. showAssistancePopup reads its labels
     * from this field, while the two web-view callbacks ask StringsManager for the map again on
     * every call.
     */
    public Map<String,String> strings = StringsManager.getInstance().getStringMap();
    /**
     * Used here only through fetchLink, which serves both the action-link request and the
     * WeTim-link request.
     */
    public DashboardInteractor interactor = new DashboardInteractor();
    /**
     * Sends the cancel request built in requestDaznCancelOffer.
     */
    public ConfirmUnsubscribeOfferInteractor confirmUnsubscribeOfferInteractor = new ConfirmUnsubscribeOfferInteractor();



    public MyServiceDetailPresenter(MyServiceDetailContract.View view, MyServiceDetailUiModel model) {
        super(view, model);
    }

    @Override
    public void refreshView() {
        // An empty button name makes trackButtonClick dispatch a page state instead of a click
        // event.
        trackServicePage("");
        view.showManageButton();

        // The null check on the offer must come first because getActions() is called on it. If
        // either value is missing, automaticRenewDisabled keeps whatever value the model already
        // had.
        if(ValidationUtils.isNotNull(model.getCtaMmeOffer()) && ValidationUtils.isNotNull(model.getCtaMmeOffer().getActions())){
            Boolean hasActionRenew= hasRenewDisableAction(model.getCtaMmeOffer().getActions());
            model.setAutomaticRenewDisabled(hasActionRenew);
        }

        // The flag is updated before this call so the view renders the derived value.
        view.showServiceDetail(model);
    }

    /**
     * Maps each action through MyLineHelper.mapActionToCode and returns true if any of them yields
     * 17. For example, codes [3, 17] give true, and an empty list gives false. The loop does not
     * stop early, so the same code appearing twice makes no difference.
     */
    public final Boolean hasRenewDisableAction(List<MyLineOffersResponseDTO.Actions> actionsList){
        List<ActionType> customEnumConstantActionList = new ArrayList<>();
        Boolean actionPresent = false;
        for(MyLineOffersResponseDTO.Actions actionsDTO:actionsList){
            if(MyLineHelper.mapActionToCode(actionsDTO.getAction())==17){
                actionPresent = true;
            }
        }
        return actionPresent;
    }

    @Override
    public void onUnsubscribeActionClicked(UnsubscribeOffersDialogUiModel.BtnAction action) {

        // The loader is shown before the async chain starts. Both terminal callbacks,
        // openActionWebView and onActionLinkError, hide it.
        view.setLoadingVisible(true);
        // The chain takes the selected line, requests a link keyed by the raw line number and the
        // button's client name, then moves to the main thread to open the web view or route the
        // error.
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .flatMap(selectedLine -> requestActionLink(action,selectedLine))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> openActionWebView(action, dto), error -> onActionLinkError(error)));
    }

    /**
     * Turns CTA actions into dialog buttons in their original order and skips any action that maps
     * to code 10. For example, actions mapping to 10, 17 and 5 produce two buttons, for 17 and 5.
     * Each button gets the fixed value 7 and two null arguments.
     */
    private ArrayList<UnsubscribeOffersDialogUiModel.BtnAction> buildDialogActions(List<MyLineOffersResponseDTO.Actions> ctaActionList){
        ArrayList<UnsubscribeOffersDialogUiModel.BtnAction> dialogList = new ArrayList<>();
        for (MyLineOffersResponseDTO.Actions actionBtn : ctaActionList)
        {
            int actionTypeCode = MyLineHelper.mapActionToCode(actionBtn.getAction());
            if(actionTypeCode==10){
                continue;
            }
            UnsubscribeOffersDialogUiModel.BtnAction actionDialog = new UnsubscribeOffersDialogUiModel.BtnAction(actionTypeCode,
                    actionBtn.getLabel(),
                    null,
                    actionBtn.getActionUrl(),
                    actionBtn.getDeactConfirmMsg(),
                    7,
                    actionBtn.getClientName(),
                    null,
                    actionBtn.getDeactivateNote());
            dialogList.add(actionDialog) ;
        }
        return dialogList;
    }

    @Override
    public void onManageClicked() {
        // The business id is reset before any branch runs, even when neither branch applies.
        HeaderFactory.resetBusinessId();
        trackButtonAction("Gestisci");
        // An action list takes precedence, so the dialog is shown even when the offer also carries
        // a single WEBVIEW action.
        if(ValidationUtils.isNotNull(model.getCtaMmeOffer()) && ValidationUtils.isNotNull(model.getCtaMmeOffer().getActions()) ){
            // The local variable named model shadows the field, which is why the service id, title
            // and cookie are read through this.model.
            UnsubscribeOffersDialogUiModel model = new UnsubscribeOffersDialogUiModel(buildDialogActions(this.model.getCtaMmeOffer().getActions()),
                    this.model.getServiceId(),this.model.getServiceTitle(),7,null,this.model.getCtaMmeOffer().getCookie());
            view.showUnsubscribeDialog(model);
        }
        else if(ValidationUtils.isNotNull(model.getCtaMmeOffer()) && ValidationUtils.isNotEmptyString(model.getCtaMmeOffer().getAction()) && model.getCtaMmeOffer().getAction().equals("WEBVIEW")){
            OfferWebviewUiModel actionBtn = new OfferWebviewUiModel();
            actionBtn.setUrl(this.model.getCtaMmeOffer().getActionUrl());
            // The logged-in user's access token is sent as an "authToken" cookie. The cast assumes
            // UserManagerHelper.getUser() returns an AuthenticatedUser; otherwise it throws
            // ClassCastException.
            actionBtn.setCookieKey("authToken");
            actionBtn.setCookieValue(((AuthenticatedUser)UserManagerHelper.getUser()).getAccessToken());
            // The offer's cookie domain, max age and path are set only when the offer has a cookie.
            if (ValidationUtils.isNotNull(this.model.getCtaMmeOffer().getCookie())) {
                actionBtn.setDomain(this.model.getCtaMmeOffer().getCookie().getDomain());
                actionBtn.setMaxAge(this.model.getCtaMmeOffer().getCookie().getMaxAge());
                actionBtn.setPath(this.model.getCtaMmeOffer().getCookie().getPath());
            }
            // The cookie is marked secure whether or not the offer supplied cookie settings.
            actionBtn.setSecure(true);
            actionBtn.setPromotionName(this.model.getServiceTitle());
            actionBtn.setPromotionId(this.model.getServiceId());
            view.openOfferWebview(actionBtn);
        }

        else if(ValidationUtils.isNotNull(model.getCtaMmeOffer()) && ValidationUtils.isNotNull(model.getCtaMmeOffer().getAction()) && ValidationUtils.isNotNull(model.getCtaMmeOffer().getActionUrl()) && model.getCtaMmeOffer().getAction().equals("WEBVIEW")){
            OfferWebviewUiModel actionBtn = new OfferWebviewUiModel();
            actionBtn.setUrl(this.model.getCtaMmeOffer().getActionUrl());
            actionBtn.setCookieKey("authToken");
            actionBtn.setCookieValue(((AuthenticatedUser)UserManagerHelper.getUser()).getAccessToken());
            actionBtn.setDomain(this.model.getCtaMmeOffer().getCookie().getDomain());
            actionBtn.setMaxAge(this.model.getCtaMmeOffer().getCookie().getMaxAge());
            actionBtn.setPath(this.model.getCtaMmeOffer().getCookie().getPath());
            actionBtn.setSecure(true);
            actionBtn.setPromotionName(this.model.getServiceTitle());
            actionBtn.setPromotionId(this.model.getServiceId());
            view.openOfferWebview(actionBtn);



        }
    }

    @Override
    public void onGoToAppClicked(boolean isAppInstalled) {
        // Tracking with a non-empty name dispatches a click event, not a page state.
        trackServicePage("Gestisci");
        // Go-to-app takes priority over the more-detail text. If the app is installed, it is
        // launched with its package and deep link; if not, the store link is shown as a message.
        // When neither option is visible, only the tracking call has an effect.
        if (model.isServiceGoToAppVisible()) {
            if (isAppInstalled) {
                view.launchAppOrDeepLink(model.getServiceGoToAppPackage(), model.getServiceGoToAppDeepLink());
            } else {
                view.showMessage(model.getServiceGoToAppStoreLink());
            }
        } else if (model.isServiceMoreDetailVisible() && ValidationUtils.isNotEmptyString(model.getServiceMoreDetail())) {
            view.showMessage(model.getServiceMoreDetail());
        }
    }

    @Override
    public void showAssistancePopup() {

        // trackButtonAction sends nothing unless the service title is non-empty.
        trackButtonAction("assistenza");

        // The labels are looked up by key in the strings map, so a missing key passes null to the
        // dialog. The sixth argument is always empty.
        PopupDialogUiModel model = new PopupDialogUiModel(
                strings.get("MyLineServiceDetail_assistance_dialog_title"),
                strings.get("MyLineServiceDetail_assistance_dialog_desc"),
                strings.get("MyLineServiceDetail_assistance_dialog_choose_angie"),
                strings.get("MyLineServiceDetail_assistance_dialog_choose_assistance"),
                strings.get("MyLineServiceDetail_assistance_dialog_choose_community"),
                ""
        );
        view.showPopupDialog(model);
    }

    @Override
    public void openWeTimSupport() {
        // The loader is hidden by openWeTimWebView or onWeTimLinkError, whichever runs.
        view.setLoadingVisible(true);

        // This is the same chain as onUnsubscribeActionClicked, but the link request uses a fixed
        // client name rather than a button's.
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .flatMap(line -> requestWeTimLink(line))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> openWeTimWebView(dto), error -> onWeTimLinkError(error)));
    }

    public final SingleSource<GetLinkResponseDTO> requestActionLink(UnsubscribeOffersDialogUiModel.BtnAction action, ConsistenceLineUiModel line) throws Exception {
        // The client name of the pressed button selects which link is fetched for the line.
        return interactor.fetchLink(CustomCommonUtils.buildLineSelectionParams(line.getLineNumberRaw(),action.getClientName()));
    }

    public final void openActionWebView(UnsubscribeOffersDialogUiModel.BtnAction action, GetLinkResponseDTO dto) throws Exception {
        // The loader is hidden first, so it disappears even when the response is empty and no web
        // view opens.
        view.setLoadingVisible(false);
        if(ValidationUtils.isNotEmptyValue(dto)) {
            WebViewUiModel uiModel = new WebViewUiModel(
                    dto.getLink(),
                    StringsManager.getInstance().getStringMap().get(action.getClientName())
            );
            view.showWebView(uiModel);
        }
    }

    public final void onActionLinkError(Throwable error) throws Exception {
        view.setLoadingVisible(false);
        // Common errors are handled first. handleError runs only when handleExpiredSession returns
        // false.
        if(handleExpiredSession(error)) return;

        handleError(error);
    }

    /**
     * Requests the WeTim link for the given line.
     */
    public final SingleSource<GetLinkResponseDTO> requestWeTimLink(ConsistenceLineUiModel line) throws Exception {
        // The fixed "WeTim" client name goes into the same parameter builder used by
        // requestActionLink.
        return interactor.fetchLink(CustomCommonUtils.buildLineSelectionParams(line.getLineNumberRaw(),"WeTim"));

    }

    /**
     * Open the web view with the WeTim url
     */
    public final void openWeTimWebView(GetLinkResponseDTO dto) throws Exception {
        // The loader is hidden before the empty check, matching openActionWebView.
        view.setLoadingVisible(false);
        if(ValidationUtils.isNotEmptyValue(dto)) {
            WebViewUiModel uiModel = new WebViewUiModel(
                    dto.getLink(),
                    StringsManager.getInstance().getStringMap().get("Support_WeTim_Title")
            );
            view.showWebView(uiModel);
        }
    }

    /**
     * handle the error to fetch the WeTim Link
     */
    public final void onWeTimLinkError(Throwable error) throws Exception {
        view.setLoadingVisible(false);
        // A session-expiry error ends here; every other error goes to the generic handler.
        if(handleExpiredSession(error)) return;

        handleError(error);
    }

    @Override
    public void confirmDaznUnsubscribe() {
        // The loader is hidden by onDaznCancelSuccess or onDaznCancelError.
        view.setLoadingVisible(true);
        // The chain is selected line, then cancel request, then main thread, then the thank-you
        // screen or error handling.
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .flatMap(selectedLine -> requestDaznCancelOffer(selectedLine))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        offer -> onDaznCancelSuccess(offer),
                        error -> onDaznCancelError(error)
                ));
    }

    /**
     * Both fields come from the same type string, so the code and the label always agree. "SEND"
     * gives 45 with the confirm label, any other non-null value gives 46 with the cancel message,
     * and null gives 0 with an empty label.
     */
    public final DisableEditThankYouUiModel createThankYouModel(String type) {
        return new DisableEditThankYouUiModel(
                getActionTypeCode(type),
                getUnsubscribeLabel(type)
        );
    }

    public final SingleSource<BaseResponseModel> requestDaznCancelOffer(ConsistenceLineUiModel selectedLine) throws Exception {

        // A line with a landline identifies the offer by service id, and any other line by the
        // DBSS offer code. Both requests send the CANCEL action value and the raw line number.
        if(selectedLine.hasLandline()) {

            return confirmUnsubscribeOfferInteractor.confirmDaznUnsubscribe(
                    selectedLine.getLineNumberRaw(),
                    new UnsubscribeOfferDaznConfirmRequestDTO(ActionType.CANCEL.getValue(),model.getServiceId())
            );
        } else {
            return confirmUnsubscribeOfferInteractor.confirmDaznUnsubscribe(
                    selectedLine.getLineNumberRaw(),
                    new UnsubscribeOfferDaznConfirmRequestDTO(ActionType.CANCEL.getValue(),model.getDbssOfferCode())
            );
        }

    }

    /**
     * The response body is not read; any successful emission shows the thank-you screen.
     */
    public final void onDaznCancelSuccess(BaseResponseModel model) throws Exception {
        view.setLoadingVisible(false);
        // The resulting code and label depend on whether ActionType.CANCEL's value equals "SEND",
        // as traced in getActionTypeCode.
        view.showThankYou(createThankYouModel(ActionType.CANCEL.getValue()));
    }

    public final void onDaznCancelError(Throwable error) throws Exception {
        view.setLoadingVisible(false);
        if(handleExpiredSession(error)) return;

        handleError(error);
    }

    /**
     * The label is chosen by the same "SEND" test as getActionTypeCode. The comparison is
     * case-sensitive, so "send" takes the cancel branch.
     */
    public final String getUnsubscribeLabel(String type) {
        if (type != null) {
            String label = "";
            if (type.equals("SEND")) {
                label = StringsManager.getString("ConfirmUnsubscribeOffer_typ_label");
            } else {
                label = StringsManager.getString("Cancel_Unsuscribe_DaznOffer_Typ_Msg");
            }
            return label;
        }
        return "";
    }

    /**
     * For example, "SEND" gives 45, "CANCEL" gives 46, and null gives 0.
     */
    public final int getActionTypeCode(String type) {
        if (type != null) {
            int code = 46;
            if (type.equals("SEND")) {
                code = 45;
            }
            return code;
        }
        return 0;
    }

    /**
     * Tracks the pressure of the buttons of the detail page.
     */
    @Override
    public void trackButtonAction(String btnNameAction) {
        // The parameter map is filled before the async call. The line kind is added later, in
        // trackLineButtonClick, once the selected line arrives.
        if (ValidationUtils.isNotEmptyString(model.getServiceTitle())) {

            Map<String, String> parameters = new HashMap<>();
            parameters.put("subsect1", "Servizi");
            parameters.put("sottopagina", "Dettaglio servizi");
            parameters.put("offerName", model.getServiceTitle());
            parameters.put("buttonName", btnNameAction);

            // There is no observeOn, so the dispatch runs on whatever thread the selected-line
            // single emits on.
            disposables.add(sessionInteractor.getSelectedLineSingle()
                    .subscribe(
                            consistenceLineUiModel -> trackLineButtonClick(parameters, consistenceLineUiModel),
                            error -> onTrackButtonError(error)));

        }
    }

    @Override
    public void trackServicePage(String btnNameAction) {
        // As in trackButtonAction, nothing is tracked when the service title is empty. That also
        // covers the page view from refreshView.
        if (ValidationUtils.isNotEmptyString(model.getServiceTitle())) {

            Map<String, String> parameters = new HashMap<>();
            parameters.put("subsect1", "Servizi");
            parameters.put("sottopagina", "Dettaglio servizi");
            parameters.put("offerName", model.getServiceTitle());
            disposables.add(sessionInteractor.getSelectedLineSingle()
                    .subscribe(
                            consistenceLineUiModel -> trackButtonClick(parameters, btnNameAction, consistenceLineUiModel), //Inject the buttonName in the map
                            error -> onTrackPageError(error)));

        }
    }

    public static void trackLineButtonClick(Map<String, String> parameters, ConsistenceLineUiModel line) throws Exception {
        // The caller's map is modified in place by adding the line kind.
        parameters.put("tipolinea", line.getLineKind());

        TrackingManager.dispatchAction("ClickButton", "La mia linea", parameters);
    }

    public static void trackButtonClick(Map<String, String> parameters, String btnNameAction, ConsistenceLineUiModel line) throws Exception {
        parameters.put("tipolinea", line.getLineKind());

        // A non-empty name adds buttonName and sends a ClickButton action. An empty name sends the
        // "Dettaglio servizio" page state without a buttonName.
        if (ValidationUtils.isNotEmptyString(btnNameAction)) { //If btnNameAction is present
            parameters.put("buttonName", btnNameAction);
            TrackingManager.dispatchAction("ClickButton", "La mia linea", parameters);
        } else {
            TrackingManager.dispatchState("Dettaglio servizio", "La mia linea", parameters);
        }

    }

    /**
     * The error is swallowed, so a tracking failure never reaches handleError and never shows
     * error UI.
     */
    public static void onTrackButtonError(Throwable error) throws Exception {
        // tracking failures are ignored
    }

    /**
     * A page-tracking failure is also swallowed and leaves the screen unaffected.
     */
    public static void onTrackPageError(Throwable error) throws Exception {
        // tracking failures are ignored
    }
}
