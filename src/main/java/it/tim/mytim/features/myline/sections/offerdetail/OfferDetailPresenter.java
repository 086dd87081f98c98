/*
 * Builds and drives the detail screen for one offer or service kept in the ui model.
 * loadOfferDetails turns the model into tagged list items. The CTA methods filter the offer's
 * actions and send them on to webviews, unsubscribe dialogs, web-callback availability or support.
 * The model's offer card is shared state: onViewLoaded and isCtaVisible rewrite its action lists
 * in place, and firstLoad lets handleOfferAction auto-open a family WEBVIEW action only once.
 * Remote calls show loading, come back on the main thread and then hide loading, and their
 * subscriptions are added to disposables. Most actions also dispatch tracking events.
 */
package it.tim.mytim.features.myline.sections.offerdetail;

import android.net.Uri;

import com.badoo.mobile.util.WeakHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO;
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.common.ThirdPartLinkUiModel;
import it.tim.domain.models.common.ThirdPartType;
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.HeaderFactory;
import it.tim.mytim.core.UserManagerHelper;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.MyLineHelper;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.ServiceUiModel;
import it.tim.mytim.features.myline.sections.mylinelist.MyLineTechnologyLandline;
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailBundleItemUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailDescriptionItemUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailHeaderItemUiModel;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferInteractor;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import it.tim.mytim.features.target.TargetRequestUtils;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The model's offer card can be an OfferCardItemUiModel, a service model or a line service. Most
 * CTA, tracking and unsubscribe paths cast it straight to OfferCardItemUiModel, so they rely on
 * the screen having been opened for an offer card.
 */
public class OfferDetailPresenter extends BasePresenter<OfferDetailContract.View, OfferDetailUiModel> implements OfferDetailContract.Presenter {
    /**
     * Supplies the third-party link fetched by onUnsubscribeDialogAction.
     */
    public final OfferDetailInteractor offerDetailInteractor;
    public ConfirmUnsubscribeOfferInteractor confirmUnsubscribeInteractor;
    /**
     * Supplies the JWT that onUnsubscribeButtonClicked appends to an action URL.
     */
    public final WebSafeAkamaiInteractor webSafeInteractor;
    /**
     * Starts true, so handleOfferAction schedules the automatic webview. openFirstWebviewAction
     * clears it for an offer card, even when no WEBVIEW action was found. Later calls therefore
     * schedule nothing.
     */
    public boolean firstLoad = true;

    public OfferDetailPresenter(OfferDetailContract.View view, OfferDetailUiModel offerDetailUiModel) {
        super(view, offerDetailUiModel);
        this.offerDetailInteractor = new OfferDetailInteractor();
        this.confirmUnsubscribeInteractor = new ConfirmUnsubscribeOfferInteractor();
        this.webSafeInteractor = new WebSafeAkamaiInteractor();
    }

    @Override
    public void openLineService(MyServiceListUiModel.LineService service) {
        // Copies the line service field by field into the detail model. The button label is looked
        // up in the string map under a fixed key. The go-to-app flag is the negation of
        // isGoToAppEmptyOrNull, and the tenth argument is always null here.
        MyServiceDetailUiModel detailUiModel = new MyServiceDetailUiModel(
                service.getLineServiceDescription(),
                service.getLineServiceServiceName(),
                service.getLineServiceId(),
                service.getLineServiceActivationStartDate(),
                service.getLineServiceAgreementState(),
                StringsManager.getInstance().getStringMap().get("MyLineServiceDetail_unsubscribeButton"),
                service.getLineServiceTitle(),
                service.getLineServiceDeactivationAllowed(),
                service.getLineServiceAuthorizationId(),
                null,
                !service.isGoToAppEmptyOrNull(),
                service.getAndroidDeepLink(),
                service.getAndroidPackageName(),
                service.getAndroidStoreLink(),
                service.isMoreDetailVisible(),
                service.getLineServiceMoreDetail(),
                service.getLineServiceCategory(),
                service.getPartnersLandline(),
                service.getCardType(),
                service.getDeliveryDate(),
                service.getRegistrationStatus(),
                service.getCtaMmeOffer(),
                service.getDbssOfferCode(),
                service.getCic(),
                service.getTipoMultimedia(),
                service.getRegistrationDueDate(),
                service.getRegistrationDate(),
                service.getServiceDueDate(),
                service.getRenewalCost(),
                service.getMmePromotionStatusLabel(),
                service.getExpirationDate(),
                service.isAutomaticRenewDisabled()
        );

        view.openServiceDetail(detailUiModel);
    }

    @Override
    public void loadOfferDetails() {
        // The landline flag is read from the session's selected line rather than the model, so it
        // reflects whichever line is currently selected.
        boolean isLandline = sessionInteractor.getSelectedLine().isLandline();
        ArrayList<MyLineBaseItemUiModel> toShowList = new ArrayList<>();
        // The order of these calls is the order on screen: header, description, nested offers,
        // bundles, technology. Each helper appends only when its data is present, so the list can
        // hold just a header, or nothing when the model has no offer card.
        addHeaderItem(toShowList);
        addDescriptionItem(toShowList);
        addNestedOffers(toShowList);
        addBundleItems(toShowList);
        addTechnologyItem(toShowList);
        view.showOfferItems(toShowList, isLandline);
    }

    public final void addNestedOffers(List<MyLineBaseItemUiModel> toShowList) {
        // Only an OfferCardItemUiModel carries nested offers, so services add nothing. A null or
        // empty nested list is skipped too.
        if (model.getOfferCardItemUiModel() instanceof OfferCardItemUiModel) {
            OfferCardItemUiModel offerCardItemUiModel = (OfferCardItemUiModel) model.getOfferCardItemUiModel();
            if (offerCardItemUiModel.getNestedOffers() != null && !offerCardItemUiModel.getNestedOffers().isEmpty()) {
                List<MyLineBaseItemUiModel> nestedOfferList = new ArrayList<>();
                for (MyLineBaseItemUiModel offer : offerCardItemUiModel.getNestedOffers()) {
                    // Each nested offer object is tagged with type 7 before the nested list is
                    // appended to the screen list.
                    offer.setOfferType(7);
                    nestedOfferList.add(offer);
                }
                toShowList.addAll(offerCardItemUiModel.getNestedOffers());
            }
        }
    }

    public void openManageWebview(MyLineOffersResponseDTO.Cta cta) {
        OfferWebviewUiModel uiModel = new OfferWebviewUiModel();
        // Only the first action of the CTA is used for the URL and function, so the CTA must hold
        // at least one action. handleSingleCtaAction calls this only after checking that there is
        // exactly one.
        uiModel.setUrl(cta.getActions().get(0).getActionUrl());
        uiModel.setCookieKey("authToken");
        // The user's access token is passed as an authToken cookie, and the cast assumes the
        // current user is an AuthenticatedUser.
        uiModel.setCookieValue(((AuthenticatedUser) UserManagerHelper.getUser()).getAccessToken());
        uiModel.setCtaFunction(cta.getActions().get(0).getFunction());
        uiModel.setSecure(true);
        uiModel.setPromotionName(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer());
        uiModel.setPromotionId(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getDbssOfferId());
        // Domain, max age and path are copied only when the CTA carries a cookie; otherwise the
        // webview model keeps its defaults for them.
        if (ValidationUtils.isNotNull(cta.getCookie())) {
            uiModel.setDomain(cta.getCookie().getDomain());
            uiModel.setMaxAge(cta.getCookie().getMaxAge());
            uiModel.setPath(cta.getCookie().getPath());
        }
        view.openOfferWebview(uiModel);
    }

    /**
     * Uses the first family action whose action is exactly "WEBVIEW"; the match is case-sensitive.
     * When one is found, the family cookie's domain, max age and path are set only when the family
     * has a cookie.
     */
    public void openFirstWebviewAction() {
        String webviewUrl = null;
        // The business id is reset and the manage action tracked before any lookup, so both happen
        // even when no WEBVIEW action is found.
        HeaderFactory.resetBusinessId();
        trackManageAction();
        // The family and its action list are null-checked here and again below. webviewUrl stays
        // null when either is missing, and the second check then stops the webview from opening.
        if (ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily()) &&
                ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().getActions())) {
            for (MyLandLineOffersResponseDTO.ActionFamily actionFamily : ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().getActions()) {
                if (actionFamily.getAction().equals("WEBVIEW")) {
                    webviewUrl = actionFamily.getActionUrl();
                    break;
                }
            }
        }
        if (model.getOfferCardItemUiModel() instanceof OfferCardItemUiModel) {
            if (ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily()) &&
                    ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().getActions()) &&
                    ValidationUtils.isNotNull(webviewUrl)) {
                OfferWebviewUiModel uiModel = new OfferWebviewUiModel();
                uiModel.setUrl(webviewUrl);
                uiModel.setCookieKey("authToken");
                uiModel.setCookieValue(((AuthenticatedUser) UserManagerHelper.getUser()).getAccessToken());
                if (ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().getCookie())) {
                    uiModel.setDomain(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().getCookie().getDomain());
                    uiModel.setMaxAge(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().getCookie().getMaxAge());
                    uiModel.setPath(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().getCookie().getPath());
                }
                uiModel.setSecure(true);
                uiModel.setPromotionName(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer());
                uiModel.setPromotionId(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getDbssOfferId());
                view.openOfferWebview(uiModel);
            }
            // Cleared whether or not a webview opened, so the delayed auto-open is attempted once
            // per presenter.
            firstLoad = false;
        }
    }

    public final void addBundleItems(List<MyLineBaseItemUiModel> toShowList) {
        // Bundles exist only on offer cards with a non-null section list. Each section's bundle
        // list is iterated without a null check, so every section must carry one.
        if (model.getOfferCardItemUiModel() instanceof OfferCardItemUiModel &&
                ValidationUtils.isNotNull(model.getOfferCardItemUiModel()) &&
                ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getBundleSectionsItems())) {
            for (int i = 0; i < ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getBundleSectionsItems().size(); i++) {
                MyLineOffersResponseDTO.BundleSectionsItem sectionsItem = ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getBundleSectionsItems().get(i);
                for (int j = 0; j < sectionsItem.getBundles().size(); j++) {
                    OfferDetailBundleItemUiModel uiModel;
                    // Only the first bundle of a section receives the section label. For a section
                    // with three bundles, three items are added and only the first shows the
                    // label, which acts as a heading.
                    if (j == 0) {
                        uiModel = new OfferDetailBundleItemUiModel(sectionsItem.getLabel(),
                                sectionsItem.getBundles().get(j).getSubtypeLabel(),
                                sectionsItem.getBundles().get(j).getSubtype(),
                                sectionsItem.getBundles().get(j).getPercentageDefault(),
                                sectionsItem.getBundles().get(j).getDescription(),
                                sectionsItem.getType(),
                                ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getClienti5GPlusType());
                    } else {
                        uiModel = new OfferDetailBundleItemUiModel(null,
                                sectionsItem.getBundles().get(j).getSubtypeLabel(),
                                sectionsItem.getBundles().get(j).getSubtype(),
                                sectionsItem.getBundles().get(j).getPercentageDefault(),
                                sectionsItem.getBundles().get(j).getDescription(),
                                sectionsItem.getType(),
                                ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getClienti5GPlusType());
                    }
                    // Every bundle item is tagged with type 1, whether or not it is the first in
                    // its section.
                    uiModel.setOfferType(1);
                    toShowList.add(uiModel);
                }
            }
        }
    }


    public final void addDescriptionItem(List<MyLineBaseItemUiModel> toShowList) {
        // There is one description item tagged 2, taken from whichever of the three model kinds is
        // present. Any value that is neither an offer card nor a service is cast to a line
        // service.
        if (ValidationUtils.isNotNull(model.getOfferCardItemUiModel())) {
            if (model.getOfferCardItemUiModel() instanceof OfferCardItemUiModel) {
                OfferDetailDescriptionItemUiModel uiModel = new OfferDetailDescriptionItemUiModel(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getDescriptionOffer());
                uiModel.setOfferType(2);
                toShowList.add(uiModel);
            } else if (model.getOfferCardItemUiModel() instanceof ServiceUiModel) {
                // A ServiceUiModel is read through the ServiceOfferUiModel cast, so the
                // description comes from the service offer's description.
                OfferDetailDescriptionItemUiModel uiModel = new OfferDetailDescriptionItemUiModel(((ServiceUiModel.ServiceOfferUiModel) model.getOfferCardItemUiModel()).getServiceOfferDescription());
                uiModel.setOfferType(2);
                toShowList.add(uiModel);
            } else {
                OfferDetailDescriptionItemUiModel uiModel = new OfferDetailDescriptionItemUiModel(((MyServiceListUiModel.LineService) model.getOfferCardItemUiModel()).getLineServiceDescription());
                uiModel.setOfferType(2);
                toShowList.add(uiModel);
            }
        }
    }

    public final void addHeaderItem(List<MyLineBaseItemUiModel> toShowList) {
        // The header is tagged 0 for all three model kinds. The offer card gets the richest
        // header, with dates, renewal cost, status and payment info.
        if (ValidationUtils.isNotNull(model) && ValidationUtils.isNotNull(model.getOfferCardItemUiModel())) {
            if (model.getOfferCardItemUiModel() instanceof OfferCardItemUiModel) {
                OfferCardItemUiModel card = (OfferCardItemUiModel) model.getOfferCardItemUiModel();
                OfferDetailHeaderItemUiModel headerItem = new OfferDetailHeaderItemUiModel();
                headerItem.setPromotionName(card.getTitleOffer());
                headerItem.setPromotionStatusLabel(card.getSubtitleOffer());
                headerItem.setGfFixedNumber(card.getGfFixedNumber());
                headerItem.setPromotionActivationDate(card.getActivationDate());
                headerItem.setPromotionExpiryDate(card.getExpirationDate());
                headerItem.setPromotionExpirationLimitDate(card.getDeactivationDate());
                // The status text is set only when the tra-used flag is present and false; a null
                // or true flag leaves the status null.
                headerItem.setStatus(ValidationUtils.isNotNull(card.isTraUsed()) && !card.isTraUsed() ? StringsManager.getWithDefault("MyLineOfferDetail_autoRicaricaNonAttiva", "Non in uso per TIM UNICA attiva") : null);
                headerItem.setOfferType(0);
                headerItem.setRenewalCost(card.getRenewalCost());
                // The subtitle is lower-cased, so any casing of either phrase adds the
                // payment-method alert title and message. For example, "Addebito su IBAN" matches.
                if (!ValidationUtils.isNull(card.getSubtitleOffer()) && (card.getSubtitleOffer().toLowerCase().contains("carta di credito") || card.getSubtitleOffer().toLowerCase().contains("iban"))) {
                    headerItem.setInfoPaymentTitle(StringsManager.getString("OfferDetail_PaymentMethod_Alert_Title"));
                    headerItem.setInfoPaymentDescription(StringsManager.getString("OfferDetail_PaymentMethod_Alert_Message"));
                }
                toShowList.add(headerItem);

            } else if (model.getOfferCardItemUiModel() instanceof ServiceUiModel) {
                ServiceUiModel.ServiceOfferUiModel service = (ServiceUiModel.ServiceOfferUiModel) model.getOfferCardItemUiModel();
                // A service header carries only the service offer title.
                OfferDetailHeaderItemUiModel headerItem = new OfferDetailHeaderItemUiModel(service.getServiceOfferTitle());
                headerItem.setOfferType(0);
                toShowList.add(headerItem);
            } else {
                MyServiceListUiModel.LineService service = (MyServiceListUiModel.LineService) model.getOfferCardItemUiModel();
                // A line service header carries the service name, agreement state and activation
                // start date.
                OfferDetailHeaderItemUiModel headerItem = new OfferDetailHeaderItemUiModel(service.getLineServiceServiceName(), service.getLineServiceAgreementState(), service.getLineServiceActivationStartDate());
                headerItem.setOfferType(0);
                toShowList.add(headerItem);
            }
        }
    }

    public void addTechnologyItem(List<MyLineBaseItemUiModel> toShowList) {
        // Services carry no landline technology
        if (!(model.getOfferCardItemUiModel() instanceof OfferCardItemUiModel)) {
            return;
        }
        // A null technology adds nothing; otherwise one item tagged 5 carries the icon, label and
        // description.
        MyLandLineOffersResponseDTO.Technology technology = ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTechnologyLandline();
        if (ValidationUtils.isNotNull(technology)) {
            MyLineTechnologyLandline technologyLandline = new MyLineTechnologyLandline(technology.getIcon(), technology.getLabel(), technology.getDescription());
            technologyLandline.setOfferType(5);
            toShowList.add(technologyLandline);
        }
    }

    @Override
    public ConfirmUnsubscribeOfferUiModel createMobileUnsubscribeModel(int actionCode, String cartId, String promotionDeactConfirmMsg) {
        ConfirmUnsubscribeOfferUiModel uiModel = new ConfirmUnsubscribeOfferUiModel();
        // Builds the confirmation model for a mobile unsubscribe from the offer card's title,
        // promotion id and offer id. The caller's action code, cart id and confirmation message
        // are passed through, and the source section is fixed at 2.
        uiModel.setOfferTitle(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer());
        uiModel.setDeactConfirmMsg(promotionDeactConfirmMsg);
        uiModel.setPromotionId(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getOfferPromotionId());
        uiModel.setOfferId(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getDbssOfferId());
        uiModel.setUnsubscribeType(actionCode);
        uiModel.setCartId(cartId);
        uiModel.setFromSection(2);
        return uiModel;
    }

    @Override
    public ConfirmUnsubscribeOfferUiModel createFixedLineUnsubscribeModel(int actionCode, boolean isFixedLine, String promotionDeactConfirmMsg) {
        ConfirmUnsubscribeOfferUiModel uiModel = new ConfirmUnsubscribeOfferUiModel();
        uiModel.setOfferTitle(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer());
        uiModel.setDeactConfirmMsg(promotionDeactConfirmMsg);
        uiModel.setUnsubscribeType(actionCode);
        // The giga-family flag is true only when the card has a family CTA with a non-empty label.
        // A family CTA with a blank label counts as false.
        uiModel.setGigaFamilyOffer(ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel())) && ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily()) && ValidationUtils.isNotEmptyString(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().getLabel()));
        uiModel.setFixedLine(isFixedLine);
        uiModel.setPromotionId(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getOfferPromotionId());
        uiModel.setOfferId(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getDbssOfferId());
        uiModel.setFromSection(2);
        return uiModel;
    }

    @Override
    public void onTabSelected(int tabSelected) {
        // A tab of 13 selects the first subject id, and any other tab the second. For example,
        // action code 9 calls this with 13, while code 4 passes 2 and gets "WEB119-61".
        String subjectId = tabSelected == 13 ? "WEB187-17" : "WEB119-61";
        view.setLoadingVisible(true);
        // The tab value also goes to the availability call and, on success, to
        // TrackingManager.trackSection. Failures go to onWebCallbackError.
        disposables.add(webCallbackInteractor.getAvailability(subjectId, tabSelected)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> onWebCallbackSuccess(tabSelected, item), this::onWebCallbackError));
    }

    @Override
    public void handleOfferAction() {
        if (firstLoad) {
            // The 200 ms delay defers the automatic webview after the call. Because
            // openFirstWebviewAction clears firstLoad, later calls do nothing.
            new WeakHandler().postDelayed(this::openWebviewDelayed, 200L);
        }
    }

    public final void openWebviewDelayed() {
        openFirstWebviewAction();
    }


    public ArrayList<UnsubscribeOffersDialogUiModel.BtnAction> buildFamilyBtnActions(MyLandLineOffersResponseDTO.CtaFamily familyCta) {
        ArrayList<UnsubscribeOffersDialogUiModel.BtnAction> list = new ArrayList<>();
        // familyCta and its action list must be non-null; onCtaClicked checks both before calling
        // this.
        for (MyLandLineOffersResponseDTO.ActionFamily action : familyCta.getActions()) {
            // Family buttons keep the raw action name as well as its code, and use section 2.
            // Client name, function and deactivation note stay null, so onUnsubscribeDialogAction
            // returns early for them.
            list.add(new UnsubscribeOffersDialogUiModel.BtnAction(
                    MyLineHelper.mapActionToCode(action.getAction()),
                    action.getLabel(),
                    action.getAction(),
                    action.getActionUrl(),
                    action.getDeactConfirmMsg(),
                    2,
                    null,
                    null,
                    null
            ));
        }
        return list;
    }

    @Override
    public void onUnsubscribeButtonClicked(UnsubscribeOffersDialogUiModel.BtnAction itemToShow) {
        view.setLoadingVisible(true);
        // Loading stays visible until either openJwtUrl or onJwtError hides it.
        disposables.add(webSafeInteractor.getJWT()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jwt -> openJwtUrl(itemToShow, jwt), this::onJwtError));
    }

    @Override
    public void onUnsubscribeDialogAction(UnsubscribeOffersDialogUiModel.BtnAction itemToShow) {
        final String clientName = itemToShow.getClientName();
        // Without a client name there is no third-party link to request, so loading is never
        // shown.
        if (clientName == null) {
            return;
        }
        view.setLoadingVisible(true);
        // The client name is captured once and reused in the success path, which picks the display
        // mode by comparing it.
        disposables.add(offerDetailInteractor.getThirdPartLink(clientName).observeOn(AndroidSchedulers.mainThread())
                .subscribe(thirdPartLink -> onThirdPartLink(clientName, itemToShow, thirdPartLink), this::onThirdPartError));
    }

    @Override
    public void onUnsubscribeDialogOpened() {
        // Tracking happens only for an offer card with a non-empty title. Services and untitled
        // offers dispatch nothing.
        if (ValidationUtils.isNotNull(model) && model.getOfferCardItemUiModel() instanceof OfferCardItemUiModel) {
            String offerTitle = ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer();
            if (ValidationUtils.isNotEmptyString(offerTitle)) {
                String promotionId = ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getOfferPromotionId();
                Map<String, String> details = new HashMap<>();
                details.put("subsect1", "Offerte");
                details.put("sottopagina", "Dettaglio offerta");
                if (ValidationUtils.isNotEmptyString(promotionId)) {
                    // The offer name joins the promotion id and title with a hyphen. Id "P1" and
                    // title "Base" give "P1-Base"; with no id, it is just "Base".
                    details.put("offerName", promotionId + "-" + offerTitle);
                } else {
                    details.put("offerName", offerTitle);
                }
                details.put("buttonName", "Gestisci");
                // The line kind is added only once the selected line arrives, so the event is
                // dispatched asynchronously. If the lookup fails, nothing is tracked.
                disposables.add(sessionInteractor.getSelectedLineSingle()
                        .subscribe(item -> trackMyLineTypeClick(details, item), OfferDetailPresenter::ignoreTypeTrackingError));
            }
        }
    }

    public static void trackMyLineTypeClick(Map<String, String> trackingMap, ConsistenceLineUiModel item) throws Exception {
        // The caller's map is changed in place by adding the line kind before dispatch.
        trackingMap.put("tipolinea", item.getLineKind());
        TrackingManager.dispatchAction("ClickButton", "La mia linea", trackingMap);
    }

    /**
     * An explicit error consumer that does nothing keeps a failed line lookup from reaching
     * RxJava's missing-error-handler path; the tracking event is simply dropped.
     */
    public static void ignoreTypeTrackingError(Throwable throwable) throws Exception {
    }

    @Override
    public void onCtaClicked() {
        if (model.getOfferCardItemUiModel() instanceof OfferCardItemUiModel) {
            OfferCardItemUiModel offerCard = (OfferCardItemUiModel) model.getOfferCardItemUiModel();
            HeaderFactory.resetBusinessId();
            trackManageAction();
            // The single-action path needs a fixed CTA with exactly one action whose name is
            // non-empty. Anything else falls through to the dialog branches.
            if (ValidationUtils.isNotNull(offerCard.getCta()) &&
                    ValidationUtils.isNotNull(offerCard.getCta().getActions()) &&
                    offerCard.getCta().getActions().size() == 1 &&
                    ValidationUtils.isNotEmptyString(offerCard.getCta().getActions().get(0).getAction()) && offerCard.isCtaFisso()) {
                handleSingleCtaAction(offerCard);
            } else if (ValidationUtils.isNotNull(offerCard.getCta()) &&
                    ValidationUtils.isNotNull(offerCard.getCta().getActions())) {
                // This local named model hides the presenter's model field within the branch, and
                // the dialog carries the CTA's cookie.
                UnsubscribeOffersDialogUiModel model = new UnsubscribeOffersDialogUiModel(buildBtnActions(offerCard.getCta().getActions()), offerCard.getDbssOfferId(),
                        offerCard.getTitleOffer(), 2, null, offerCard.getCta().getCookie());
                view.showUnsubscribeDialog(model);
            } else if (ValidationUtils.isNotNull(offerCard.getCtaFamily()) &&
                    ValidationUtils.isNotNull(offerCard.getCtaFamily().getActions())) {
                // The family dialog starts without a cookie and receives the family cookie only
                // when the family has one.
                UnsubscribeOffersDialogUiModel model = new UnsubscribeOffersDialogUiModel(buildFamilyBtnActions(offerCard.getCtaFamily()), offerCard.getDbssOfferId(),
                        offerCard.getTitleOffer(), 2, null, null);
                if (ValidationUtils.isNotNull(offerCard.getCtaFamily().getCookie())) {
                    model.setCookie(offerCard.getCtaFamily().getCookie());
                }
                view.showUnsubscribeDialog(model);
            }
        }
    }

    @Override
    public boolean isCtaVisible() {
        // Filters the CTA's actions and writes the result back into the model, so the call changes
        // the actions that onCtaClicked later sees. The CTA is checked first; the family CTA is
        // used only when the CTA or its actions are null.
        if (ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCta()) &&
                ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCta().getActions())) {
            List<MyLineOffersResponseDTO.Actions> availableActions = new ArrayList<>();
            for (MyLineOffersResponseDTO.Actions action : ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCta().getActions()) {
                int actionCode = MyLineHelper.mapActionToCode(action.getAction());
                // Deactivation actions are kept only for targetable offers
                if (action.getAction().equalsIgnoreCase("Disattiva_SOFT") || action.getAction().equalsIgnoreCase("Disattiva_SOFT_HARD") || action.getAction().equalsIgnoreCase("Disattiva_HARD")) {
                    if (TargetRequestUtils.isOfferTargetable(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer())) {
                        availableActions.add(action);
                    }
                } else if (actionCode != 10) {
                    availableActions.add(action);
                }
            }
            ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCta().setActions(availableActions);
            // The result is false when every action was filtered out, even though a CTA exists.
            return !availableActions.isEmpty();
        } else if (ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily()) &&
                ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().getActions())) {
            List<MyLandLineOffersResponseDTO.ActionFamily> availableActions = new ArrayList<>();
            for (MyLandLineOffersResponseDTO.ActionFamily action : ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().getActions()) {
                int actionCode = MyLineHelper.mapActionToCode(action.getAction());
                // The family list is filtered by the same rules, using the family action names.
                if (action.getAction().equalsIgnoreCase("Disattiva_SOFT") || action.getAction().equalsIgnoreCase("Disattiva_SOFT_HARD") || action.getAction().equalsIgnoreCase("Disattiva_HARD")) {
                    if (TargetRequestUtils.isOfferTargetable(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer())) {
                        availableActions.add(action);
                    }
                } else if (actionCode != 10) {
                    availableActions.add(action);
                }
            }
            ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily().setActions(availableActions);
            return !availableActions.isEmpty();
        } else {
            return false;
        }
    }

    @Override
    public void onViewLoaded() {
        if (model.getOfferCardItemUiModel() instanceof OfferCardItemUiModel) {
            OfferCardItemUiModel offerCard = (OfferCardItemUiModel) model.getOfferCardItemUiModel();
            // The button is shown whenever either CTA object exists. Its action lists are first
            // cleared of code-10 actions, which can leave them empty.
            if (ValidationUtils.isNotNull(offerCard.getCta()) || ValidationUtils.isNotNull(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getCtaFamily())) {
                model.setOfferCardItemUiModel(removeCtaType10Actions(offerCard));
                view.showCtaButton();
            }
        }
    }

    /**
     * Filters both action lists in place on the given card, keeping every action whose code is not
     * 10, and returns the same card. A null CTA, family or action list is left as it is.
     */
    public final OfferCardItemUiModel removeCtaType10Actions(OfferCardItemUiModel offerCard) {
        if (ValidationUtils.isNotNull(offerCard.getCta()) && ValidationUtils.isNotNull(offerCard.getCta().getActions())) {
            List<MyLineOffersResponseDTO.Actions> availableActions = new ArrayList<>();
            for (MyLineOffersResponseDTO.Actions action : offerCard.getCta().getActions()) {
                int actionCode = MyLineHelper.mapActionToCode(action.getAction());
                if (actionCode != 10) {
                    availableActions.add(action);
                }
            }
            offerCard.getCta().setActions(availableActions);
        }
        if (ValidationUtils.isNotNull(offerCard.getCtaFamily()) && ValidationUtils.isNotNull(offerCard.getCtaFamily().getActions())) {
            List<MyLandLineOffersResponseDTO.ActionFamily> availableActions = new ArrayList<>();
            for (MyLandLineOffersResponseDTO.ActionFamily action : offerCard.getCtaFamily().getActions()) {
                int actionCode = MyLineHelper.mapActionToCode(action.getAction());
                if (actionCode != 10) {
                    availableActions.add(action);
                }
            }
            offerCard.getCtaFamily().setActions(availableActions);
        }
        return offerCard;
    }

    public void trackManageAction() {
        HashMap<String, String> trackingMap = new HashMap<>();
        trackingMap.put("subsect1", "Offerte");
        // The event is dispatched only for a non-empty title; otherwise the map is built and
        // discarded.
        if (ValidationUtils.isNotEmptyString(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer())) {
            trackingMap.put("offerName", ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer());
            TrackingManager.dispatchAction("gestisciOfferte", "La mia linea", trackingMap);
        }
    }

    public final void handleSingleCtaAction(OfferCardItemUiModel offerCard) {
        if (!ValidationUtils.isNull(offerCard) && !ValidationUtils.isNull(offerCard.getCta()) && !ValidationUtils.isNull(offerCard.getCta().getActions())) {
            // Repeats the caller's single fixed-action check, so calling this directly with any
            // other card does nothing.
            if (offerCard.getCta().getActions().size() == 1 && offerCard.isCtaFisso()) {
                MyLineOffersResponseDTO.Actions singleAction = offerCard.getCta().getActions().get(0);
                int actionCode = MyLineHelper.mapActionToCode(singleAction.getAction());
                // Codes not listed here, including 10, fall through without any action or
                // tracking.
                switch (actionCode) {
                    case 3:
                        trackOfferButton("Gestisci");
                        openManageWebview(offerCard.getCta());
                        break;
                    case 4:
                        trackOfferButton("WCB - Modifica pagamento");
                        onTabSelected(2);
                        break;
                    case 6:
                        trackOfferButton("Profilo Timvision");
                        view.showMessage(singleAction.getActionUrl());
                        break;
                    case 7:
                        trackOfferButton("Profilo Timvision");
                        // Only the client name is filled in. onUnsubscribeDialogAction uses it to
                        // fetch the third-party link and returns at once when it is null.
                        onUnsubscribeDialogAction(new UnsubscribeOffersDialogUiModel.BtnAction(0, null, null, null, null, 0, singleAction.getClientName(), null, null));
                        break;
                    case 9:
                        onTabSelected(13);
                        break;
                    case 11:
                        trackOfferButton("assistenza dedicata");
                        view.openSupport();
                        break;
                    case 14:
                        trackOfferButton("configura_tim_navigazione_sicura");
                        // Unlike code 7, the full action is forwarded to the view, including
                        // function and deactivation note, with section 0.
                        UnsubscribeOffersDialogUiModel.BtnAction itemToShow = new UnsubscribeOffersDialogUiModel.BtnAction(
                                actionCode,
                                singleAction.getLabel(),
                                singleAction.getAction(),
                                singleAction.getActionUrl(),
                                singleAction.getDeactConfirmMsg(),
                                0,
                                singleAction.getClientName(),
                                singleAction.getFunction(),
                                singleAction.getDeactivateNote()
                        );
                        view.onDialogAction(itemToShow);
                        break;
                }
            }
        }
    }

    public final void onWebCallbackSuccess(int trackingSections, AvailabilityWebCallbackUiModel availabilityWebCallbackUiModel) throws Exception {
        // The selected tab doubles as the tracking section id.
        TrackingManager.trackSection(trackingSections);
        view.setLoadingVisible(false);
        view.openWebCallback(availabilityWebCallbackUiModel);
    }

    public final void openJwtUrl(UnsubscribeOffersDialogUiModel.BtnAction itemToShow, String jwt) throws Exception {
        view.setLoadingVisible(false);
        // Nothing opens when either the JWT or the action URL is empty, but loading is still
        // hidden.
        if (ValidationUtils.isNotEmptyString(jwt) && ValidationUtils.isNotEmptyString(itemToShow.getActionUrl())) {
            // The JWT is added as a query parameter through the Uri builder, which encodes it. A
            // URL whose query already holds a=1 ends with a=1&jwt= followed by the encoded token.
            Uri builtUri = Uri.parse(itemToShow.getActionUrl()).buildUpon().appendQueryParameter("jwt", jwt).build();
            view.showMessage(builtUri.toString());
        }
    }

    // onWebCallbackError (hide loading, then expired session, then general handling) is
    // BasePresenter's.

    public final void onJwtError(Throwable error) throws Exception {
        view.setLoadingVisible(false);
        // An expired session is handled there alone, and general error handling is skipped.
        if (handleExpiredSession(error)) {
            return;
        }
        handleError(error);

    }

    public final void onThirdPartLink(String clientName, UnsubscribeOffersDialogUiModel.BtnAction itemToShow, ThirdPartLinkUiModel thirdPartLink) throws Exception {
        view.setLoadingVisible(false);
        // An empty link result hides loading and shows nothing.
        if (ValidationUtils.isNotEmptyValue(thirdPartLink)) {
            // The client name is compared with one ThirdPartType constant's value. On a match the
            // link is passed to showMessage; any other client gets a webview titled with the
            // string-map entry keyed by that client name.
            if (clientName.equals(ThirdPartType.TIM_FIN.getValue())) {
                view.showMessage(thirdPartLink.getLink());
            } else {
                view.showWebView(new WebViewUiModel(thirdPartLink.getLink(), StringsManager.getInstance().getStringMap().get(itemToShow.getClientName())));
            }
        }
    }

    public final void onThirdPartError(Throwable error) throws Exception {
        view.setLoadingVisible(false);
        if (handleExpiredSession(error)) {
            return;
        }
        handleError(error);

    }

    private void trackOfferButton(String buttonName) {
        // Tracks only offer cards with a non-empty title. The line kind and user class are added
        // asynchronously once the selected line arrives.
        if (ValidationUtils.isNotNull(model.getOfferCardItemUiModel()) && (model.getOfferCardItemUiModel() instanceof OfferCardItemUiModel) && ValidationUtils.isNotEmptyString(((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer())) {
            Map<String, String> map = new HashMap<>();
            map.put("subsect1", "Offerte");
            map.put("sottopagina", "Dettaglio offerta");
            map.put("offerName", ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer());
            map.put("buttonName", buttonName);
            disposables.add(sessionInteractor.getSelectedLineSingle()
                    .subscribe(item -> trackMyLineClick(map, item), OfferDetailPresenter::ignoreTrackingError));
        }
    }

    public static void trackMyLineClick(Map<String, String> trackingMap, ConsistenceLineUiModel item) throws Exception {
        trackingMap.put("tipolinea", item.getLineKind());
        // Adds the line's offer profile as the user class, which trackMyLineTypeClick leaves out.
        trackingMap.put("userClass", item.getLineOfferProfile());
        TrackingManager.dispatchAction("ClickButton", "La mia linea", trackingMap);
    }

    public static void ignoreTrackingError(Throwable throwable) throws Exception {
    }

    /**
     * CTA buttons carry client name, function and deactivation note, and use section 2. The raw
     * action name is left null, so consumers must rely on the mapped code.
     */
    public final ArrayList<UnsubscribeOffersDialogUiModel.BtnAction> buildBtnActions(List<MyLineOffersResponseDTO.Actions> actions) {
        ArrayList<UnsubscribeOffersDialogUiModel.BtnAction> list = new ArrayList<>();
        for (MyLineOffersResponseDTO.Actions action : actions) {
            list.add(new UnsubscribeOffersDialogUiModel.BtnAction(
                    MyLineHelper.mapActionToCode(action.getAction()),
                    action.getLabel(),
                    null,
                    action.getActionUrl(),
                    action.getDeactConfirmMsg(),
                    2,
                    action.getClientName(),
                    action.getFunction(),
                    action.getDeactivateNote()
            ));
        }
        return list;
    }

}
