/*
 * Drives the screen that confirms unsubscribing from an offer: initialize picks a layout from the
 * model's unsubscribe type and section, and user actions then start one of several remote
 * requests. Each request first reads the selected line from sessionInteractor and takes the mobile
 * flag, line number or prefix from it. It then calls an interactor and returns to the main thread,
 * where a success handler builds a thank-you model or an error handler shows a mapped error
 * string. Loading is switched on before each confirm request and off again in its handlers. Every
 * subscription goes into the inherited disposables, and analytics are sent by trackAction on entry
 * and clicks and by trackOutcome on results.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.tim.data.datasources.remote.dto.BaseResponseModel;
import it.tim.data.datasources.remote.dto.myline.CeaseFixedOfferRequestDTO;
import it.tim.data.datasources.remote.dto.myline.CeaseFixedOfferResponseDTO;
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferConfirmRequestDTO;
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferConfirmResponseDTO;
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferContactNumberConfirmResponseDTO;
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartRequestDTO;
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartResponseDTO;
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferDaznConfirmRequestDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.line.contractdata.ActionType;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOfferDialogInteractor;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import timber.log.Timber;

/**
 * view, model, disposables and sessionInteractor come from the base class. Many handlers below
 * take a parameter that is also named model, so inside them this.model is the UI model and model
 * is the selected line.
 */
public class ConfirmUnsubscribeOfferPresenter extends BasePresenter<ConfirmUnsubscribeOfferContract.View, ConfirmUnsubscribeOfferUiModel> implements ConfirmUnsubscribeOfferContract.Presenter {

    /**
     * Timber tag used when the line lookup fails in the soft and hard layout paths.
     */
    public static final String logTag = "ConfirmUnsubscribeOfferPresenter";

    /**
     * Public and non-final, so code that holds the presenter can swap it; each request reads it at
     * the moment the request is built.
     */
    public ConfirmUnsubscribeOfferInteractor interactor = new ConfirmUnsubscribeOfferInteractor();
    /**
     * Used only for createCart in requestCreateCart.
     */
    public UnsubscribeOfferDialogInteractor dialogInteractor = new UnsubscribeOfferDialogInteractor();
    /**
     * Placeholder emitted by requestCreateCart for landline lines, where the cease request is
     * started separately. onCreateCartResponse compares against this exact instance by reference,
     * so it has to stay one shared object.
     */
    private final UnsubscribeOfferCreateCartResponseDTO landlineCartResponse = new UnsubscribeOfferCreateCartResponseDTO();

    public ConfirmUnsubscribeOfferPresenter(ConfirmUnsubscribeOfferContract.View view, ConfirmUnsubscribeOfferUiModel model) {
        super(view, model);
    }

    @Override
    public void initialize() {
        // With an empty action, tracTrackUnsubscribeClick sends a page state instead of a button
        // click.
        trackAction("");
        Map<String, String> stringMap = StringsManager.getInstance().getStringMap();
        String title = stringMap.get("ConfirmUnsubscribeOffer_titleLabel");
        // Final so that the lambdas below can capture it.
        final boolean isAutomatismoOnly = model.isAutoTopUp();

        // The section-2 trial title is checked first, so it wins over the auto top-up title; for
        // example fromSection 2, auto recharge false and auto top-up true still gives the trial
        // title.
        if (model.getFromSection() == 2 && !model.isAutoRechargeOffer()) {
            title = stringMap.get("ConfirmUnsubscribeOffer_titleLabel_trial");
        } else if (isAutomatismoOnly) {
            title = stringMap.get("Offers_Termination_Digital_Automatica_TopUp");
        }

        // Replaces %1 in the chosen title with the offer title. Only the soft and hard layouts
        // read this label.
        final String titleLabel = title.replace("%1", model.getOfferTitle());
        final String btnLabel = stringMap.get("ConfirmUnsubscribeOffer_btnLabel");
        // Set before the switch, so every showTrialContainer call below and in the show*View
        // methods receives true.
        model.setTrialVisible(true);

        // A type with no case here draws no layout, and only the tracking call above takes effect.
        switch (model.getUnsubscribeType()) {
            case 0: // SOFT
                // Soft and hard need the mobile flag first. If the lookup fails, their error
                // handlers still draw the layout and treat the line as not mobile.
                disposables.add(sessionInteractor.getSelectedLineSingle()
                        .map(ConsistenceLineUiModel::isMobile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isMobile -> onSoftConfirmSuccess(isAutomatismoOnly, titleLabel, btnLabel, isMobile),
                                throwable -> onSoftConfirmError(isAutomatismoOnly, titleLabel, btnLabel, throwable)));
                break;
            case 1: // HARD
                disposables.add(sessionInteractor.getSelectedLineSingle()
                        .map(ConsistenceLineUiModel::isMobile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isMobile -> onHardConfirmSuccess(isAutomatismoOnly, titleLabel, btnLabel, isMobile),
                                throwable -> onHardConfirmError(isAutomatismoOnly, titleLabel, btnLabel, throwable)));
                break;
            // Type 2 lets the user choose between the two; the choice comes back through
            // selectDisambiguation.
            case 2:
                view.showDisambiguation(stringMap.get("ConfirmUnsubscribeOffer_label_disambiguation_SOFT"), stringMap.get("ConfirmUnsubscribeOffer_label_disambiguation_HARD"), stringMap.get("ConfirmUnsubscribeOffer_label_disambiguation"));
                break;

            case 8:

                // The model's confirmation message is used as the header, with no button label
                // passed.
                view.showOfferContent(model.getDeactConfirmMsg(), null, true);
                view.showDeactivateMessage(stringMap.get("Unsuscribe_mme_second_text_v2"), true);
                view.showTrialContainer(model.isTrialVisible());
                view.setTitleVisible(false);
                // The confirm button is tagged with type 8, in the same way that types 12, 13, 15
                // and 16 tag theirs.
                view.setConfirmButton(stringMap.get("MyLineServiceDetail_unsubscribeButton"), 8);
                view.setCancelButtonText(stringMap.get("Unsuscribe_mme_btn_cancel"));

                break;
            case 12:
                // Type 12 draws the add-on layout from the mobile flag. If the lookup fails,
                // onLoadFailed draws the non-mobile version.
                disposables.add(sessionInteractor.getSelectedLineSingle()
                        .map(ConsistenceLineUiModel::isMobile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isMobile -> onInitialConfirmed(isMobile),
                                throwable -> onLoadFailed(throwable)));
                break;
            case 13:
                // Type 13 shows the model's confirmation message together with a legal text, and
                // hides the title.
                view.showDeactivateMessage(model.getDeactConfirmMsg(), false);
                view.showLegalText(stringMap.get("Unsubscribe_mme_opzione_tecnica"));
                view.showTrialContainer(model.isTrialVisible());
                view.setTitleVisible(false);
                view.setConfirmButton(stringMap.get("Unsuscribe_mme_btn_confirm"), 13);
                view.setCancelButtonText(stringMap.get("Unsuscribe_mme_btn_cancel"));
                break;

            case 15:
                // Reuses the title variable for this type's own heading, so titleLabel from above
                // is not used here.
                title = stringMap.get("Offers_Termination_Digital_Confirm_Deactivate");
                // Fills %1 with the offer title, in the same way as titleLabel.
                String message = stringMap.get("Offers_Termination_Digital_Active_Expiration").replace("%1", model.getOfferTitle());

                view.showOfferContent(title, btnLabel, true);
                view.showDeactivateMessage(message, false);
                view.showTrialContainer(model.isTrialVisible());
                view.setConfirmButton(stringMap.get("Unsuscribe_mme_btn_confirm"), 15);
                view.setCancelButtonText(stringMap.get("Unsuscribe_mme_btn_cancel"));

                break;

            case 16:
                // Type 16 shows only a legal text and its own confirm and cancel labels.
                view.showLegalText(stringMap.get("Unsuscribe_Dazn_Message"));
                view.showTrialContainer(model.isTrialVisible());
                view.setTitleVisible(false);
                view.setConfirmButton(stringMap.get("Unsuscribe_Dazn_Btn_Confirm"), 16);
                view.setCancelButtonText(stringMap.get("Unsuscribe_Dazn_Btn_Cancel"));
                break;
            case 17:
                // Type 17 draws no screen of its own: it sends the cancel action at once, and the
                // result arrives in onDaznConfirmed or onDaznConfirmError.
                sendAction(ActionType.valueOf("CANCEL").getValue());
                break;
        }
    }

    @Override
    public void trackAction(String s) {

        // Nothing is tracked when the offer has no title.
        if (ValidationUtils.isNotEmptyString(model.getOfferTitle())) {
            Map<String, String> params = new HashMap<>();
            // Section 10 is reported as Servizi and every other section as Offerte.
            params.put("subsect1", model.getFromSection() == 10 ? "Servizi" : "Offerte");
            params.put("sottopagina", "Disattiva offerta");

            if (ValidationUtils.isNotEmptyString(model.getOfferId())) {
                // For example, id X1 and title Promo give X1-Promo; without an id only the title
                // is sent.
                params.put("offerName", model.getOfferId() + "-" + model.getOfferTitle());
            } else {
                params.put("offerName", model.getOfferTitle());
            }

            // The line kind is needed for the tipolinea parameter. A failed lookup goes to
            // ignoreError, so tracking problems never reach the error UI.
            Single<ConsistenceLineUiModel> lineSingle = sessionInteractor.getSelectedLineSingle();
            disposables.add(lineSingle.subscribe(consistenceLineUiModel -> {
                tracTrackUnsubscribeClick(params, s, consistenceLineUiModel);
            }, throwable -> ignoreError(throwable)));

        }
    }

    public void ceaseFixedOffer(String prefix, String numberRaw) {

        // Falls back to false on error, so a failed line lookup alone cannot fail the zip; only
        // the cease request can.
        Single<Boolean> singleLine = sessionInteractor
                .getSelectedLineSingle()
                .map(ConsistenceLineUiModel::isMobile)
                .onErrorReturnItem(false);

        // Runs the lookup and the cease request in parallel on the io scheduler; zip emits once
        // both have succeeded. This method does not switch loading on; its callers do that before
        // calling it.
        disposables.add(
                Single.zip(singleLine.subscribeOn(Schedulers.io()), interactor.ceaseFixedOffer(buildCeaseRequest(prefix, numberRaw)).subscribeOn(Schedulers.io()), Pair::new)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            CeaseFixedOfferResponseDTO responseModel = pair.getSecond();
                            boolean isMobile = (boolean) pair.getFirst();
                            view.setLoadingVisible(false);
                            // isMobile only affects which thank-you code and title are built.
                            handleCeaseResponse(responseModel, isMobile);
                        }, throwable -> {
                            // The failure is tracked before the expired-session check, so it is
                            // recorded even when the session handler takes over.
                            trackOutcome(false);
                            view.setLoadingVisible(false);
                            // A true result means the base class has handled the throwable, so no
                            // error dialog is added.
                            if (handleExpiredSession(throwable)) return;
                            showGenericError(throwable);
                        }));

    }

    @Override
    public void sendDeactivateNote(String deactivateNote) {
        // Tracks the Conferma click before the request starts.
        trackAction("Conferma");
        view.setLoadingVisible(true);

        // Sends the user's note with the promotion id for the selected line. Success shows the
        // thank-you screen as mobile and confirmed; errors go through onContactConfirmError.
        disposables.add(sessionInteractor.
                getSelectedLineSingle()
                .flatMap(model -> requestContactNumberConfirm(deactivateNote, model))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringBaseResponseModel -> onContactConfirmed(stringBaseResponseModel), throwable -> onContactConfirmError(throwable))
        );
    }

    @Override
    public void sendAction(String actionTypeVal) {
        // The same action value is later used by buildThankYouModel to choose the thank-you code
        // and message.
        view.setLoadingVisible(true);

        disposables.add(sessionInteractor.
                getSelectedLineSingle()
                .flatMap(model -> requestDaznConfirm(actionTypeVal, model))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringBaseResponseModel -> onDaznConfirmed(actionTypeVal, stringBaseResponseModel), throwable -> onDaznConfirmError(throwable))
        );
    }

    @Override
    public void selectDisambiguation(final int unsubscribeType) {

        // Type 1 tracks Disattiva subito and type 0 Disattiva al prossimo rinnovo. Any other value
        // skips the click event but still goes on to create a cart.
        if (unsubscribeType == 1) {
            trackAction("Disattiva subito");
        } else if (unsubscribeType == 0) {
            trackAction("Disattiva al prossimo rinnovo");
        }
        view.setLoadingVisible(true);

        // For landline lines, requestCreateCart starts the cease flow itself and emits the
        // placeholder response in place of a real cart.
        disposables.add(sessionInteractor
                .getSelectedLineSingle()
                .flatMap(model -> requestCreateCart(unsubscribeType, model))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseModel -> onCreateCartResponse(unsubscribeType, responseModel)
                        , throwable -> onCreateCartError(throwable)));
    }

    @Override
    public void closeDialog(int requestCode) {
        // The Conferma click is tracked on every branch.
        trackAction("Conferma");
        view.setLoadingVisible(true);

        // Section 10 cancels the product offer, a fixed-line model ceases the fixed offer, and any
        // other model confirms the cart id it holds.
        if (model.getFromSection() == 10) {

            disposables.add(sessionInteractor
                    .getSelectedLineSingle()
                    .flatMap(model -> requestCeaseOffer(model))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onStringStringPair -> onMmeConfirmed(onStringStringPair)
                            , throwable -> onMmeError(throwable)));
        } else if (model.isFixedLine()) {

            // No observeOn here. cancelFixedLine only builds the cease request, and
            // ceaseFixedOffer moves its own results to the main thread. An error here runs
            // onFixedLineError on whichever thread the lookup emits on.
            disposables.add(sessionInteractor
                    .getSelectedLineSingle()
                    .subscribe(lineUiModel -> cancelFixedLine(lineUiModel)
                            , throwable -> onFixedLineError(throwable)));
        } else {

            // Confirms the cart id stored in the model; ceaseLineRequest turns the response into
            // the line's mobile flag.
            disposables.add(sessionInteractor
                    .getSelectedLineSingle()
                    .flatMap(model -> ceaseLineRequest(model))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(hasTablet -> onLineConfirmed(hasTablet)
                            , throwable -> onLineConfirmError(throwable)));
        }
    }


    public final void handleCreateCartResponse(UnsubscribeOfferCreateCartResponseDTO responseModel, int unsubscribeType) {
        // A null response does nothing. Loading has already been switched off by
        // onCreateCartResponse.
        if (ValidationUtils.isNotNull(responseModel)) {

            if (ValidationUtils.isNotNull(responseModel.getErrorManagement())) {
                // Any status other than OK shows the unsubscribe error, or the generic error when
                // the unsubscribe key has no mapping.
                if (!responseModel.getErrorManagement().getStatus().equals("OK")) {
                    ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Unsubscribe_Offer_Error");
                    String id = "Generic_Unsubscribe_Offer_Error";
                    if (ValidationUtils.isNull(errorStrings)) {
                        errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
                        id = "Generic_Error";
                    }
                    view.showError(errorStrings, id);

                } else {

                    // With status OK, or with no error block at all (below), a cart id is still
                    // needed to move on; without one the generic error is shown.
                    if (ValidationUtils.isNotNull(responseModel.getCreateCartResponse()) && ValidationUtils.isNotNull(responseModel.getCreateCartResponse().getCartId())) {
                        // The cart id is carried into the model of the next confirmation screen.
                        navigateToConfirm(unsubscribeType, responseModel.getCreateCartResponse().getCartId());
                    } else {
                        view.showError(StringsManager.getInstance().getErrorMapping().get("Generic_Error"), "Generic_Error");
                    }

                }

            } else {

                if (ValidationUtils.isNotNull(responseModel.getCreateCartResponse()) && ValidationUtils.isNotNull(responseModel.getCreateCartResponse().getCartId())) {
                    navigateToConfirm(unsubscribeType, responseModel.getCreateCartResponse().getCartId());
                } else {
                    view.showError(StringsManager.getInstance().getErrorMapping().get("Generic_Error"), "Generic_Error");
                }
            }
        }
    }

    public final void handleCeaseResponse(CeaseFixedOfferResponseDTO responseModel, boolean isMobile) {
        // A null response does nothing, although loading was already hidden by the caller.
        if (ValidationUtils.isNotNull(responseModel)) {

            if (ValidationUtils.isNotNull(responseModel.getErrorManagement())) {

                // Same status rules as handleCreateCartResponse, with the outcome tracked on each
                // branch.
                if (!responseModel.getErrorManagement().getStatus().equals("OK")) {
                    trackOutcome(false);
                    ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Unsubscribe_Offer_Error");
                    String id = "Generic_Unsubscribe_Offer_Error";
                    if (ValidationUtils.isNull(errorStrings)) {
                        errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
                        id = "Generic_Error";
                    }
                    view.showError(errorStrings, id);
                } else {
                    trackOutcome(true);
                    // Built with isConfirmed false, which changes the result only for type 15
                    // (code 44 and its alternate title).
                    view.showThankYou(buildResultModel(isMobile, false));
                }

            } else {
                trackOutcome(true);
                view.showThankYou(buildResultModel(isMobile, false));
            }
        }
    }

    /**
     * For example, prefix 06 and number 1234567 give the address 061234567 on the order item,
     * while the cart info keeps the two parts apart. The item uses the model's promotion id with
     * the CEASE action.
     */
    public final CeaseFixedOfferRequestDTO buildCeaseRequest(String prefix,String numberRaw) {
        List<CeaseFixedOfferRequestDTO.OrderSingleItem> orderSingleItemList = new ArrayList<>();
        orderSingleItemList.add(new CeaseFixedOfferRequestDTO.OrderSingleItem(model.getPromotionId(), "CEASE", prefix + numberRaw));

        CeaseFixedOfferRequestDTO.Servizio servizio = new CeaseFixedOfferRequestDTO.Servizio(orderSingleItemList);
        CeaseFixedOfferRequestDTO.ShoppingCartInfo shoppingCartInfo = new CeaseFixedOfferRequestDTO.ShoppingCartInfo(prefix, numberRaw);
        CeaseFixedOfferRequestDTO.ShoppingCart shoppingCart = new CeaseFixedOfferRequestDTO.ShoppingCart(shoppingCartInfo, servizio);

        return new CeaseFixedOfferRequestDTO("CB", shoppingCart);
    }

    public final UnsubscribeOfferCreateCartRequestDTO buildCreateCartRequest(int unsubscribeType, String lineNumberRaw) {
        // Wraps the order items from buildOrderItems in the service and shopping-cart envelopes.
        return new UnsubscribeOfferCreateCartRequestDTO(
                new UnsubscribeOfferCreateCartRequestDTO.ShoppingCart(
                        new UnsubscribeOfferCreateCartRequestDTO.Servizio(buildOrderItems(unsubscribeType, lineNumberRaw))));
    }

    /**
     * Always a single item: the offer id, the raw line number and the soft or hard label.
     */
    public final List<UnsubscribeOfferCreateCartRequestDTO.OrderItem> buildOrderItems(int unsubscribeType, String lineNumberRaw) {
        List<UnsubscribeOfferCreateCartRequestDTO.OrderItem> orderItems = new ArrayList<>();
        orderItems.add(new UnsubscribeOfferCreateCartRequestDTO.OrderItem(model.getOfferId(), lineNumberRaw, typeLabel(unsubscribeType)));
        return orderItems;
    }

    /**
     * 0 maps to soft and 1 to hard; any other type gives an empty label.
     */
    private String typeLabel(int unsubscribeType) {
        switch (unsubscribeType) {
            case 0:
                return "soft";

            case 1:
                return "hard";
        }
        return "";
    }

    /**
     * The cart id comes from the model; navigateToConfirm is where this presenter puts one into a
     * new model.
     */
    public final UnsubscribeOfferConfirmRequestDTO buildConfirmRequest() {
        return new UnsubscribeOfferConfirmRequestDTO(
                new UnsubscribeOfferConfirmRequestDTO.Cart(model.getCartId()));
    }

    /**
     * Adds tipolinea to the caller's map in place. A non-empty action becomes a ClickButton event
     * with buttonName; an empty one becomes a state event.
     */
    public static void tracTrackUnsubscribeClick(Map<String, String> param, String action, ConsistenceLineUiModel lineUiModel) throws Exception {
        param.put("tipolinea", lineUiModel.getLineKind());

        if (ValidationUtils.isNotEmptyString(action)) {
            param.put("buttonName", action);
            TrackingManager.dispatchAction("ClickButton", "La mia linea", param);
        } else {
            TrackingManager.dispatchState("Disattivazione offerta", "La mia linea", param);
        }
    }

    /**
     * Empty error consumer for the tracking subscriptions, so a failed lookup is dropped without a
     * trace.
     */
    public static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * Uses the same subsect1 and offerName rules as trackAction, and adds esito as Esito OK or
     * Esito KO. It is sent as a state event with no line kind.
     */
    public final void trackOutcome(boolean outcome) {
        Map<String, String> param = new HashMap<>();
        param.put("subsect1", model.getFromSection() == 10 ? "Servizi" : "Offerte");
        param.put("esito", outcome ? "Esito OK" : "Esito KO");

        if (ValidationUtils.isNotEmptyString(model.getOfferId())) {

            param.put("offerName", model.getOfferId() + "-" + model.getOfferTitle());

        } else {

            param.put("offerName", model.getOfferTitle());
        }

        TrackingManager.dispatchState("Disattivazione offerta", "La mia linea", param);
    }

    /**
     * The three checkLineAfter helpers ignore the response and return the line's mobile flag. A
     * successful request therefore yields the value that buildResultModel needs.
     */
    public static Boolean checkLineAfterConfirm(ConsistenceLineUiModel lineUiModel, UnsubscribeOfferConfirmResponseDTO unsubscribeOfferConfirmResponseDTO) throws Exception {
        return lineUiModel.isMobile();
    }

    public static Boolean checkLineAfterCease(ConsistenceLineUiModel model, BaseResponseModel baseResponseModel) throws Exception {
        return model.isMobile();
    }

    public static Boolean checkLineAfterNotify(ConsistenceLineUiModel model, BaseResponseModel baseResponseModel) throws Exception {
        return model.isMobile();
    }

    /**
     * Shared by type 12 and by its lookup failure, which passes false.
     */
    public final void showInitialView(boolean isMobile) {
        Map<String, String> stringMap = StringsManager.getInstance().getStringMap();
        view.setTitleVisible(false);
        view.showTrialContainer(model.isTrialVisible());
        view.setCancelButtonText(stringMap.get("Unsuscribe_mme_btn_cancel"));

        // On mobile the header carries its own approve button. On other lines a confirm button
        // tagged 12 is set instead, together with a legal text.
        if (isMobile) {

            String title = stringMap.get("Unsubscribe_Offer_Add_On_Title");
            String approve = stringMap.get("Unsuscribe_mme_btn_confirm");
            view.showOfferContent(title, approve, true);

            String message = stringMap.get("Unsubscribe_Offer_Add_On_Subtitle");
            view.showDeactivateMessage(message, false);

        } else {

            view.showDeactivateMessage(stringMap.get("Unsubscribe_mme_addon_title"), false);
            view.showLegalText(stringMap.get("Unsubscribe_mme_addon"));
            view.setConfirmButton(stringMap.get("Unsuscribe_mme_btn_confirm"), 12);
        }
    }

    /**
     * Decides the header and the message separately, in different orders. For example, automatismo
     * on a mobile line without auto recharge gets the passed title as header, but the
     * immediate-termination message as body.
     */
    public final void showHardConfirmView(boolean isMobile, boolean isAutomatismoOnly, String title, String btnLabel) {
        Map<String, String> stringMap = StringsManager.getInstance().getStringMap();
        String typLabel;
        String typSubLabel;

        // Only the non-mobile, non-automatismo case passes false as the last header argument.
        if (isAutomatismoOnly) {
            view.showOfferContent(title, btnLabel, true);
        } else if (isMobile) {
            view.showOfferContent(stringMap.get("Offers_Termination_Digital_Confirm_Now_Title"), btnLabel, true);
        } else {
            view.showOfferContent(title, btnLabel, false);
        }

        // The center label uses the family-offer key when isGigaFamilyOffer is true, but the
        // mobile and automatismo branches below clear it to empty.
        if (model.isGigaFamilyOffer()) {
            typLabel = stringMap.get("ConfirmUnsubscribeOffer_messageLabel_GigaFamily");
        } else {
            typLabel = stringMap.get("ConfirmUnsubscribeOffer_messageLabel_HARD");
        }

        // This branch is checked before automatismo, so on a mobile line without auto recharge it
        // wins even when automatismo is set.
        if (isMobile && !model.isAutoRechargeOffer()) {
            typLabel = "";
            // getFormatted puts the offer title into the key's text.
            typSubLabel = StringsManager.getInstance().getFormatted("Offers_Termination_Digital_Confirm_Now", model.getOfferTitle());
            view.showDeactivateMessage(typSubLabel, false);

        } else if (!isAutomatismoOnly) {

            // Non-mobile or auto-recharge offers show the model's confirmation message with the
            // center label kept.
            typSubLabel = model.getDeactConfirmMsg();
            view.showDeactivateMessage(typSubLabel, false);

        } else {
            typLabel = "";
            // The offer title is passed twice to fill both placeholders of this key. This is the
            // only branch that passes true to showDeactivateMessage.
            typSubLabel = StringsManager.getInstance().getFormatted("Offers_Termination_Digital_Automatica_TopUp_Message", model.getOfferTitle(), model.getOfferTitle());
            view.showDeactivateMessage(typSubLabel, true);
        }

        // An empty string here means the center label shows no text.
        view.setCenterText(typLabel);
        view.setCancelButtonText(stringMap.get("Unsuscribe_mme_btn_cancel"));
        view.showTrialContainer(model.isTrialVisible());
    }

    /**
     * Follows the same decision order as showHardConfirmView, but uses the expiration keys instead
     * of the immediate ones and the SOFT center label.
     */
    public final void showSoftConfirmView(boolean isMobile, boolean isAutomatismoOnly, String title, String btnLabel) {
        Map<String, String> stringMap = StringsManager.getInstance().getStringMap();
        String typLabel;
        String typSubLabel;

        if (isAutomatismoOnly) {
            view.showOfferContent(title, btnLabel, true);
        } else if (isMobile) {
            view.showOfferContent(stringMap.get("Offers_Termination_Digital_Active_Expiration_Title"), btnLabel, true);
        } else {
            view.showOfferContent(title, btnLabel, false);
        }

        if (model.isGigaFamilyOffer()) {
            typLabel = stringMap.get("ConfirmUnsubscribeOffer_messageLabel_GigaFamily");
        } else {
            typLabel = stringMap.get("ConfirmUnsubscribeOffer_messageLabel_SOFT");
        }

        // Mobile without auto recharge wins over automatismo here as well.
        if (isMobile && !model.isAutoRechargeOffer()) {
            typLabel = "";
            typSubLabel = StringsManager.getInstance().getFormatted("Offers_Termination_Digital_Active_Expiration", model.getOfferTitle());
            view.showDeactivateMessage(typSubLabel, false);

        } else if (!isAutomatismoOnly) {

            typSubLabel = model.getDeactConfirmMsg();
            view.showDeactivateMessage(typSubLabel, false);

        } else {
            typLabel = "";
            typSubLabel = StringsManager.getInstance().getFormatted("Offers_Termination_Digital_Automatica_TopUp_Message", model.getOfferTitle(), model.getOfferTitle());
            view.showDeactivateMessage(typSubLabel, true);
        }

        view.setCenterText(typLabel);
        view.setCancelButtonText(stringMap.get("Unsuscribe_mme_btn_cancel"));
        view.showTrialContainer(model.isTrialVisible());
    }

    /**
     * The code and message come from the action value. The add-on message takes priority over the
     * other-content message when both flags are set.
     */
    private DisableEditThankYouUiModel buildThankYouModel(String action) {

        DisableEditThankYouUiModel dazn = new DisableEditThankYouUiModel(actionTypeCode(action), actionSubmessage(action));

        if (model.isDeactivateAddon()) {
            dazn.setTypeSubmessage(StringsManager.getString("Unsubscribe_Addon_Message"));
        } else if (model.isOtherContent()) {
            dazn.setTypeSubmessage(StringsManager.getString("Unsubscribe_Other_Content_Message"));

        }
        return dazn;
    }

    /**
     * SEND gives 45, any other non-null action 46, and null 0.
     */
    private int actionTypeCode(String action) {

        if (action != null)
            return action.equals("SEND") ? 45 : 46;

        else return 0;
    }

    /**
     * SEND gives the standard thank-you label, any other non-null action the cancel message, and
     * null an empty string.
     */
    private String actionSubmessage(String action) {
        String message = "";

        if (action != null)
            message = (action.equals("SEND")) ? StringsManager.getString("ConfirmUnsubscribeOffer_typ_label") : StringsManager.getString("Cancel_Unsuscribe_DaznOffer_Typ_Msg");
        return message;
    }

    /**
     * Starts from resultCode and resultTitle, then overrides fields for special cases.
     */
    public final DisableEditThankYouUiModel buildResultModel(boolean isMobile, boolean isConfirmed) {
        DisableEditThankYouUiModel result = new DisableEditThankYouUiModel(resultCode(isMobile, isConfirmed), resultTitle(isMobile, isConfirmed));

        // The same condition as code 41 in resultCode. For example, with a mobile line, section 2,
        // no auto top-up and type 1, the result gets the hard title and an empty message; type 0
        // gets the soft title and message.
        if (isMobile && 2 == model.getFromSection() && !model.isAutoTopUp() && (model.getUnsubscribeType() == 1 || model.getUnsubscribeType() == 0)) {

            if (model.getUnsubscribeType() == 1) {
                result.setTypMessage("");
                result.setTitle(StringsManager.getString("ConfirmUnsubscribeOffer_title_typ_Hard"));
            }

            if (model.getUnsubscribeType() == 0) {
                result.setTitle(StringsManager.getString("ConfirmUnsubscribeOffer_title_typ_Soft"));
                result.setTypMessage(StringsManager.getString("ConfirmUnsubscribeOffer_message_typ_Soft"));
            }
        } else {

            // On mobile, an add-on sets action type 42 in place of the resultCode value and adds
            // no submessage; on other lines it adds the add-on submessage.
            if (model.isDeactivateAddon()) {
                if (!isMobile) {
                    result.setTypeSubmessage(StringsManager.getString("Unsubscribe_Addon_Message"));
                } else {
                    result.setActionType(42);
                }
            }

            // Runs after the add-on check, so it replaces the add-on submessage when both flags
            // are set on a non-mobile line.
            if (model.isOtherContent()) {
                result.setTypeSubmessage(StringsManager.getString("Unsubscribe_Other_Content_Message"));
            }

            // Auto top-up also replaces whatever title resultTitle picked.
            if (model.isAutoTopUp()) {
                result.setTitle(StringsManager.getString("Offers_Termination_Deactivated_Offer"));
            }
        }
        return result;

    }

    /**
     * The checks run in order and the first match wins. For example, section 10 gives 25 even with
     * auto top-up; otherwise auto top-up gives 40; type 15 gives 43 when confirmed and 44 when
     * not; a mobile line in section 2 with type 0 or 1 gives 41; everything else gives 9.
     */
    public final int resultCode(boolean isMobile, boolean isConfirmed) {

        if (model.getFromSection() == 10) {
            return 25;
        }

        if (model.isAutoTopUp()) {
            return 40;
        }

        if (15 == model.getUnsubscribeType()) {
            return isConfirmed ? 43 : 44;
        }

        if (isMobile && model.getFromSection() == 2 && !model.isAutoTopUp() && (model.getUnsubscribeType() == 1 || model.getUnsubscribeType() == 0)) {
            return 41;
        }

        return 9;
    }

    public final String resultTitle(boolean isMobile, boolean isConfirmed) {

        // The first match wins: other content, then type 12 on mobile, then section 10, then auto
        // top-up. Only after these do type 15 and the default label apply.
        if (model.isOtherContent()) {

            return StringsManager.getInstance().getFormatted("Unsubscribe_Other_Content_Title", model.getOfferTitle());

        } else if (model.getUnsubscribeType() == 12 && isMobile) {

            return StringsManager.getInstance().getFormatted("Unsubscribe_Offer_Add_On_TYP_Title", model.getOfferTitle());

        } else if (model.getFromSection() == 10) {

            return StringsManager.getString("Unsuscribe_mme_typ_first_text");
        } else if (model.isAutoTopUp()) {

            return StringsManager.getString("Offers_Termination_Notification");
        }

        // Type 15 picks the soft message when confirmed and an error text when not, in line with
        // codes 43 and 44.
        if (15 == model.getUnsubscribeType()) {
            if (isConfirmed) {
                return StringsManager.getString("ConfirmUnsubscribeOffer_message_typ_Soft");
            }
            return StringsManager.getString("Generic_Unsubscribe_Offer_TimNavSic360_Error");
        }

        return StringsManager.getString("ConfirmUnsubscribeOffer_typ_label");
    }

    /**
     * Builds a fresh model for the next screen with fromSection 2, so that screen applies the
     * section-2 rules in initialize and buildResultModel. Fields not set here, such as the offer
     * id, are not copied from this model.
     */
    public void navigateToConfirm(int unsubscribeType, String cart) {

        ConfirmUnsubscribeOfferUiModel uiModel = new ConfirmUnsubscribeOfferUiModel();
        uiModel.setOfferTitle(model.getOfferTitle());
        uiModel.setUnsubscribeType(unsubscribeType);
        uiModel.setPromotionId(model.getPromotionId());
        uiModel.setCartId(cart);
        uiModel.setFromSection(2);

        view.showConfirmation(uiModel);
    }

    /**
     * Draws the non-mobile add-on layout when the line lookup fails.
     */
    public final void onLoadFailed(Throwable throwable) throws Exception {
        showInitialView(false);
    }

    public final SingleSource<Boolean> requestCeaseOffer(ConsistenceLineUiModel model) throws Exception {
        // Landline lines cancel by promotion id and all others by the DBSS offer code. Both paths
        // map success to the line's mobile flag.
        if (model.hasLandline()) {
            return interactor.cancelProductOffer(model.getLineNumberRaw(), this.model.getPromotionId())
                    .map(baseResponseModel -> checkLineAfterCease(model, baseResponseModel));
        }

        return interactor.cancelProductOffer(model.getLineNumberRaw(), this.model.getDbssOfferCode())
                .map(baseResponseModel -> checkLineAfterNotify(model, baseResponseModel));
    }

    public final void onMmeError(Throwable throwable) throws Exception {
        // Tracks the failure, hides loading and, unless the session has expired, shows the
        // section-specific error.
        trackOutcome(false);
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) return;
        showMmeError(throwable);
    }

    public final void onMmeConfirmed(Boolean isMobile) throws Exception {
        view.setLoadingVisible(false);
        // isConfirmed false; section 10 always gives code 25 regardless.
        trackOutcome(true);
        view.showThankYou(buildResultModel(isMobile, false));
    }

    public final void showMmeError(Throwable throwable) {
        // Falls back to Generic_Error when the section-specific key has no mapping.
        ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Unsubscribe_Offer_Mme_Error");
        String id = "Generic_Unsubscribe_Offer_Mme_Error";
        if (ValidationUtils.isNull(errorStrings)) {
            errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
            id = "Generic_Error";
        }
        view.showError(errorStrings, id);
    }

    /**
     * Runs only when the line lookup fails before any cease request is built, and shows the
     * unsubscribe error directly.
     */
    public final void onFixedLineError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        showGenericError(throwable);
    }

    public final void cancelFixedLine(ConsistenceLineUiModel model) throws Exception {

        // Splits the stored number into prefix and local part. For example, 061234567 with prefix
        // 06 gives 06 and 1234567; with no prefix, an empty prefix and the full number are used.
        // replaceFirst reads the prefix as a regular expression and removes its first match
        // wherever it occurs.
        ceaseFixedOffer(ValidationUtils.isNotNull(model.getPrefix()) ? model.getPrefix() : "", ValidationUtils.isNotNull(model.getPrefix()) ? model.getLineNumberRaw().replaceFirst(model.getPrefix(), "") : model.getLineNumberRaw());

    }

    public final void onLineConfirmError(Throwable throwable) throws Exception {
        // Same order as the other failure handlers: track, hide loading, then show the error only
        // if the session is still valid.
        trackOutcome(false);
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) return;
        showGenericError(throwable);
    }

    public final void onLineConfirmed(Boolean isMobile) throws Exception {
        view.setLoadingVisible(false);
        // The mobile flag comes from checkLineAfterConfirm.
        trackOutcome(true);
        view.showThankYou(buildResultModel(isMobile, false));
    }

    public final SingleSource<Boolean> ceaseLineRequest(ConsistenceLineUiModel model) throws Exception {
        // Both arguments are read from the UI model; the line parameter is used only for its
        // mobile flag.
        return interactor.confirmUnsubscribeCart(this.model.getCartId(), buildConfirmRequest())
                .map(unsubscribeOfferConfirmResponseDTO -> checkLineAfterConfirm(model, unsubscribeOfferConfirmResponseDTO));
    }

    /**
     * Dazn
     */

    public final void onDaznConfirmError(Throwable throwable) throws Exception {
        // Loading is switched off before the session check, so it is hidden even when the base
        // class takes over.
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) {
            return;
        }
        // Unlike the other flows, errors here go to the base class's handleError instead of a
        // mapped unsubscribe error.
        handleError(throwable);
    }

    public final void onDaznConfirmed(String action, BaseResponseModel baseResponseModel) throws Exception {
        view.setLoadingVisible(false);
        // Does not track the outcome; the thank-you model depends only on the action value and the
        // content flags.
        view.showThankYou(buildThankYouModel(action));
    }

    public final SingleSource<? extends BaseResponseModel> requestDaznConfirm(String action, ConsistenceLineUiModel model) throws Exception {
        // Picks the offer code in the same way as requestCeaseOffer: the promotion id for landline
        // lines, the DBSS code otherwise.
        if (model.hasLandline()) {
            return interactor.confirmDaznUnsubscribe(model.getLineNumberRaw(), new UnsubscribeOfferDaznConfirmRequestDTO(action, this.model.getPromotionId()));
        }
        return interactor.confirmDaznUnsubscribe(model.getLineNumberRaw(), new UnsubscribeOfferDaznConfirmRequestDTO(action, this.model.getDbssOfferCode()));
    }

    /**
     * Offer Contact number confirm
     */

    public final void onContactConfirmError(Throwable throwable) throws Exception {
        // The failure is tracked before the error is classified, so an ERR_015 that later leads to
        // a thank-you screen is still recorded as KO.
        trackOutcome(false);
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) return;
        handleContactError(throwable);
    }

    public final void onContactConfirmed(BaseResponseModel baseResponseModel) throws Exception {
        view.setLoadingVisible(false);
        // Mobile and confirmed, so for type 15 this gives code 43 and the soft message title.
        view.showThankYou(buildResultModel(true, true));
    }

    public final void handleContactError(Throwable throwable) {
        // ERR_015 is not shown as an error. It leads to the thank-you screen built as non-mobile
        // and unconfirmed, which for type 15 gives code 44. ERR_013 has its own mapped message,
        // and everything else shows Generic_Error.
        if (throwable instanceof NetworkException && "ERR_015".equals(((NetworkException) throwable).getResponse().getCode())) {

            view.showThankYou(buildResultModel(false, false));
        } else if (throwable instanceof NetworkException && "ERR_013".equals(((NetworkException) throwable).getResponse().getCode())) {

            ErrorStrings errorMapping = StringsManager.getInstance().getErrorMapping().get("ERR_013");
            view.showError(errorMapping, "ERR_013");
        } else {

            ErrorStrings errorMapping = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
            view.showError(errorMapping, "Generic_Error");
        }
    }

    public final SingleSource<? extends BaseResponseModel> requestContactNumberConfirm(String deactivateNote, ConsistenceLineUiModel model) throws Exception {
        // The body pairs the promotion id with the user's note; the line number goes into the call
        // separately.
        final UnsubscribeOfferContactNumberConfirmResponseDTO contactNumberConfirmResponseDTO = new UnsubscribeOfferContactNumberConfirmResponseDTO(this.model.getPromotionId(), deactivateNote);
        return interactor.confirmContactNumberUnsubscribe(model.getLineNumberRaw(), contactNumberConfirmResponseDTO);
    }

    /**
     * CreateCart
     **/

    public final void onCreateCartResponse(int unsubscribeType, UnsubscribeOfferCreateCartResponseDTO responseModel) throws Exception {
        // Loading stays on for the landline placeholder, because the cease request started in
        // requestCreateCart hides it when it finishes.
        if (responseModel != landlineCartResponse) {
            view.setLoadingVisible(false);
        }
        // Only a response that has a cart result or an error block is handled; when both are null
        // nothing more happens here.
        if (responseModel.getCreateCartResponse() != null || responseModel.getErrorManagement() != null) {
            handleCreateCartResponse(responseModel, unsubscribeType);
        }
    }

    public final void onCreateCartError(Throwable throwable) throws Exception {
        // Same pattern as the other error handlers, but without tracking an outcome.
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) {
            return;
        }
        showGenericError(throwable);
    }

    public final SingleSource<UnsubscribeOfferCreateCartResponseDTO> requestCreateCart(int unsubscribeType, ConsistenceLineUiModel model) throws Exception {
        // For landline lines the cease request is subscribed here as a side effect, and the
        // placeholder is emitted so that the outer chain completes.
        if (model.hasLandline()) {

            ceaseFixedOffer(ValidationUtils.isNotNull(model.getPrefix()) ? model.getPrefix() : "", ValidationUtils.isNotNull(model.getPrefix()) ? model.getLineNumberRaw().replaceFirst(model.getPrefix(), "") : model.getLineNumberRaw());

            return Single.just(landlineCartResponse);
        }

        // Other lines create a cart with the soft or hard label from typeLabel.
        return dialogInteractor.createCart(buildCreateCartRequest(unsubscribeType, model.getLineNumberRaw()));
    }

    private void showGenericError(Throwable throwable) {
        // Prefers the unsubscribe-specific message and falls back to Generic_Error when that key
        // is missing.
        ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Unsubscribe_Offer_Error");
        String id = "Generic_Unsubscribe_Offer_Error";
        if (ValidationUtils.isNull(errorStrings)) {
            errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
            id = "Generic_Error";
        }
        view.showError(errorStrings, id);
    }

    /**
     * Hard
     */

    public final void onHardConfirmError(boolean isAutomatismoOnly, String title, String btnLabel, Throwable throwable) throws Exception {
        // Logs at verbose level, then draws the hard layout as for a non-mobile line.
        Timber.tag(logTag).v(throwable);
        showHardConfirmView(false, isAutomatismoOnly, title, btnLabel);
    }

    public final void onHardConfirmSuccess(boolean isAutomatismoOnly, String title, String btnLabel, Boolean isMobile) throws Exception {
        // isMobile is unboxed here.
        showHardConfirmView(isMobile, isAutomatismoOnly, title, btnLabel);
    }

    /**
     * Soft
     */

    public final void onSoftConfirmError(boolean isAutomatismoOnly, String title, String btnLabel, Throwable throwable) throws Exception {
        // Same fallback as the hard path: log, then draw the soft layout as non-mobile.
        Timber.tag(logTag).v(throwable);
        showSoftConfirmView(false, isAutomatismoOnly, title, btnLabel);
    }

    public final void onSoftConfirmSuccess(boolean isAutomatismoOnly, String title, String btnLabel, Boolean isMobile) throws Exception {
        // isMobile is unboxed here.
        showSoftConfirmView(isMobile, isAutomatismoOnly, title, btnLabel);
    }

    /**
     * Initial
     */

    public final void onInitialConfirmed(Boolean isMobile) throws Exception {
        // Entry point for type 12 after a successful line lookup.
        showInitialView(isMobile);
    }
}
