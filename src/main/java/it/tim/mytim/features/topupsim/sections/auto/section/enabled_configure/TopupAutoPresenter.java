/*
 * Runs the automatic top-up screen, which activates, changes or leads into disabling automatic
 * recharge for a phone line. loadAutoTopupInfo is the entry point: it loads the page strings into
 * fields, draws the static sections and starts the async lookups for mobile lines and for the
 * payment method. Those lookups go through the interactor as RxJava chains held in the inherited
 * disposables, and their results come back on callbacks further down. The payment lookups store
 * the chosen method in the billingId, paymentNumber, piType, expiryDate and merCustId fields. The
 * save, disable, edit and request-building methods later read those fields.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartRequestDTO;
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartResponseDTO;
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO;
import it.tim.domain.models.BaseUiModel;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.EnabledMethodsModel;
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeStrings;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.CartUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.TitleValueUiModel;
import it.tim.mytim.features.topupsim.sections.auto.network.model.request.ActivateArRequestModel;
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.ActivateArResponseModel;
import it.tim.mytim.features.topupsim.sections.auto.section.configuration.TopupAutoConfigurationUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.TopupAutoConfigurationItemUiModel;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.topupautobannerww.CreativePageWeViewUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.view_utils.CardType;
import it.tim.mytim.shared.view_utils.ResourcesUtils;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.Optional;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class TopupAutoPresenter extends BasePresenter<TopupAutoContract.View, TopupAutoUiModel> implements TopupAutoContract.Presenter {

    /**
     * Created in the constructor and used by every wallet, line, cart and auto recharge request in
     * this presenter.
     */
    public TopupAutoInteractor interactor;

    /**
     * Holds the payment method last resolved by resolvePaymentForDto, storePaymentFields or
     * applyPaymentSelection; buildPaymentModel also writes expiryDate and merCustId directly. Each
     * stays null until a lookup succeeds.
     */
    public String billingId;
    public String paymentNumber;
    public String piType;
    public String expiryDate;
    public String merCustId;

    /**
     * Filled only by loadAutoTopupInfo, so every builder and callback that reads a page must run
     * after it.
     */
    public AutomaticRechargeStrings.AutomaticRechargeModifyPage modifyPage;
    public AutomaticRechargeStrings.AutomaticRechargeActivationPage activationPage;
    public AutomaticRechargeStrings.AutomaticRechargeTypPage typPage;
    public AutomaticRechargeStrings.AutomaticRechargePaymentPage paymentPage;
    public AutomaticRechargeStrings.AutomaticRechargeBannerPromo bannerPromo;
    public AutomaticRechargeStrings.AutomaticRechargeTermsAndConditionPage termsPage;

    public int counter = 0;
    public static final String TAG = "TopupAutoPresenter";

    /**
     * Each presenter creates its own interactor, so callers cannot supply a different one.
     */
    public TopupAutoPresenter(TopupAutoContract.View view, TopupAutoUiModel model) {
        super(view, model);
        interactor = new TopupAutoInteractor();
    }

    @Override
    public void onPaymentSelected(BaseUiModel model) {

    }

    @Override
    public void loadAutoTopupInfo() {
        // The configuration state is tracked only when automatic recharge is not yet active.
        if (!model.isTopUpAutoEnable())
            TrackingManager.trackStateWithSubsectionData("ricarica automatica configurazione", "Ricarica", "rautomatica");
        modifyPage = StringsManager.getInstance().getAutomaticRechargeStrings().getModifyPageDefault();
        activationPage = StringsManager.getInstance().getAutomaticRechargeStrings().getActivationPageDefault();
        typPage = StringsManager.getInstance().getAutomaticRechargeStrings().getTypPageDefault();
        // The payment page comes from the modify strings when recharge is already enabled and from
        // the activation strings otherwise. onEditPaymentClicked, onEditClicked and
        // buildCartUiModel read it later.
        paymentPage = model.isTopUpAutoEnable() ? modifyPage.getPaymentPageDefault() : activationPage.getPaymentPageDefault();
        bannerPromo = activationPage.getBannerPromoDefault();
        termsPage = StringsManager.getInstance().getAutomaticRechargeStrings().getTermsAndConditionDefault();



        // With the toolbar flag set, the activation toolbar title goes to showWarningMessage.
        // Otherwise the progress is hidden and the same text goes to showTitle.
        if (model.getShouldShowToolbar()) {
            view.showWarningMessage(activationPage.getToolbarTitle());
        } else {
            view.hideProgress();
            view.showTitle(activationPage.getToolbarTitle());
        }
        // Runs before the payment lookup, so the line dialog and the payment result arrive through
        // separate callbacks in whatever order the requests finish.
        loadConsistenceLines();
        showConfigurationSection();

        if (model.isTopUpAutoEnable()) {
            view.hideErrorView();
            // A SEPA method only gets a fixed label and no wallet lookup. Any other method is
            // looked up by the billing id stored on the model.
            if ("SEPA".equalsIgnoreCase(model.getPaymentMethod())) {
                view.setPaymentMethodLabel("Addebito su CC");
            } else {
                loadBillingMethod(model.getPaymentMethodBillingId());
            }
        } else {
            // Only the not-yet-enabled path shows the terms label and link, then looks for a
            // default wallet method to use for activation.
            view.showInfoDialog(StringsManager.get("AutomaticRecharge_termsAndCondition_label_text") + " ", StringsManager.get("AutomaticRecharge_termsAndCondition_label_link"));

            loadDefaultPayment();
        }

        showPromoBanner();
        updateDisableButton();
    }

    // Update button disable AR data
    public final void updateDisableButton() {
        // The disable CTA is shown only when the model allows it, recharge is enabled and the
        // modify page has a non-empty CTA text; every other case calls showSuccess.
        if (model.getShowDisableButton() && model.isTopUpAutoEnable() && ValidationUtils.isNotEmptyValue(modifyPage) && ValidationUtils.isNotEmptyString(modifyPage.getCtaDisattivazione()))
            view.showPhoneNumber(modifyPage.getCtaDisattivazione());
        else
            view.showSuccess();
    }

    @Override
    public void onEditPaymentClicked() {


        // The first enabled-methods object, built from the model's available methods, is replaced
        // at the setEnabledMethodsModel call below by buildEnabledMethods, so the list passed on
        // is the one built there.
        EnabledMethodsModel enabledMethodsModel = new EnabledMethodsModel();
        enabledMethodsModel.setEnabledMethods(model.getAvailablePaymentMethods());
        UserPaymentListUiModel userPaymentListUiModel = new UserPaymentListUiModel();
        userPaymentListUiModel.setPaymentMethodSection(PaymentMethodSections.TOPUPAUTO);
        userPaymentListUiModel.setEnabledMethodsModel(enabledMethodsModel);
        userPaymentListUiModel.setPaymentMethodSelectable(true);
        userPaymentListUiModel.setActivatingTopAuto(true);
        userPaymentListUiModel.setEnabledMethodsModel(buildEnabledMethods());
        userPaymentListUiModel.setCartUiModel(buildCartUiModel());
        userPaymentListUiModel.setPaymentMethodBillingIdToSelect(billingId);
        userPaymentListUiModel.setAddPaymentMethodCta(paymentPage.getCta());
        // When recharge is already enabled, the list also gets the topupAutoEnabled flag, and
        // billingId is set as the method to preselect.
        if(model.isTopUpAutoEnable()){
            userPaymentListUiModel.setPaymentMethodBillingIdToSelect(billingId);
            userPaymentListUiModel.setTopupAutoEnabled(true);
        }
        view.showPaymentList(userPaymentListUiModel);
    }

    @Override
    public void onEditConfirmed() {

        // This local TopupAutoConfigurationUiModel hides the presenter's model field, so
        // this.model is the screen model. The amount list and current amount go out empty; only
        // the monthly threshold values are copied.
        TopupAutoConfigurationUiModel model = new TopupAutoConfigurationUiModel();

        model.setPhoneNumber(this.model.getPhoneNumber());

        model.setAmountList(new ArrayList<>());
        model.setCurrentAmount("");

        model.setThresholdList(this.model.getAmountMonthlyList());
        model.setCurrentThreshold(this.model.getActualMonthlyAmount());

        model.setDefaultAmountValue("");
        model.setDefaultThresholdValue(this.model.getDefaultMonthlyValue());

        model.setArId(this.model.getArId());
        model.setArOfferId(this.model.getArOfferId());
        model.setArProductIdL0(this.model.getArProductIdL0());

        view.showConfiguration(model);
    }


    @Override
    public void onSaveClicked() {
        // Starts the SCA flow in ADD mode for the resolved billingId. No SCA parameters are built
        // here; confirmScaPayment runs when the flow reports back.
        SCAPaymentFlowUiModel scaPaymentFlowUiModel = new SCAPaymentFlowUiModel();

        scaPaymentFlowUiModel.setBillingId(billingId);

        scaPaymentFlowUiModel.setEdit(false);
        scaPaymentFlowUiModel.setPaymentMethodSection(PaymentMethodSections.TOPUPAUTO);
        scaPaymentFlowUiModel.setScaOperationType(SCAPaymentFlowUiModel.SCAOperationType.ADD);
        scaPaymentFlowUiModel.setActivatingAutoTopup(true);
        view.startScaPaymentFlow(scaPaymentFlowUiModel);
    }

    @Override
    public void onDisableClicked() {

        // SPAY methods skip the SCA flow and go straight to confirmScaPayment with only billingId
        // and piType set. The other SCA fields stay unset in the request that buildActivateRequest
        // or buildUpdateRequest builds.
        if (ValidationUtils.isNotEmptyString(piType) && piType.equalsIgnoreCase("SPAY")) {
            SCAParameters scaParameters = new SCAParameters();
            scaParameters.setBillingId(billingId);
            scaParameters.setPiType(piType);
            confirmScaPayment(scaParameters);
        }else{
            // Any other piType, including null or empty, starts the same SCA flow as
            // onSaveClicked.
            SCAPaymentFlowUiModel scaPaymentFlowUiModel = new SCAPaymentFlowUiModel();

            scaPaymentFlowUiModel.setBillingId(billingId);

            scaPaymentFlowUiModel.setEdit(false);
            scaPaymentFlowUiModel.setPaymentMethodSection(PaymentMethodSections.TOPUPAUTO);
            scaPaymentFlowUiModel.setScaOperationType(SCAPaymentFlowUiModel.SCAOperationType.ADD);
            scaPaymentFlowUiModel.setActivatingAutoTopup(true);
            view.startScaPaymentFlow(scaPaymentFlowUiModel);
        }
    }

    @Override
    public void onDisableConfirmed() {
        view.setLoadingVisible(true);
        // Asks the web callback service for availability with type 1 and shows the loader until
        // onWebCallbackLoaded or the inherited error handler hides it.
        disposables.add(webCallbackInteractor.getAvailability("WEB119-61", 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tempModel -> onWebCallbackLoaded(1, tempModel),
                        e -> onWebCallbackError(e))
        );
    }

    @Override
    public void selectPaymentMethod(String url) {

        TrackingManager.trackStateWithSubsection("ClickButton", "ricarica", "rautomatica");

        // The URL goes unchanged into a creative web view model shown as a banner.
        view.showBanner(new CreativePageWeViewUiModel(url));
    }

    public final void showPromoBanner() {
        // With the promo flag off or no banner strings, the edit section is shown instead. When
        // the banner is evaluated but falls outside its dates, nothing is shown.
        if (model.getShowTopBannerPromo() && ValidationUtils.isNotEmptyValue(bannerPromo)) {
            String startDateStr = bannerPromo.getStartDate();
            String endDateStr = bannerPromo.getEndDate();
            try {
                // Today is formatted and parsed back with the same pattern, so it is compared at
                // the format's day precision and against start and end dates parsed the same way.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyy-MM-dd");
                Date startDate = sdf.parse(startDateStr);
                Date endDate = sdf.parse(endDateStr);
                Date currentDate = sdf.parse(sdf.format(new Date()));

                // The banner shows when today equals the start date, or when today is after the
                // start date and on or before the end date. For example, a start and end both on
                // the 10th show it only on the 10th.
                if (((currentDate.before(endDate) || currentDate.equals(endDate)) && currentDate.after(startDate)) || currentDate.equals(startDate)) {
                    view.showPaymentDialog(bannerPromo.getText(), bannerPromo.getImg(),
                            bannerPromo.getLinkText(), bannerPromo.getModalUrl());
                }
            } catch (Exception e) {
                // A null or unparseable start or end date lands here and is only logged at verbose
                // level, so the banner is silently skipped.
                Timber.tag(TAG).v(e);
            }
        } else
            view.showEditSection();
    }

    @Override
    public void trackScreen() {
        // Besides its name, this shows the terms modal, whose third argument is true, and repeats
        // the terms label and link shown during loadAutoTopupInfo.
        view.showTermsDialog(new TermsAndConditionDialogUiModel(StringsManager.get("AutomaticRecharge_termsAndCondition_modal_title"),
                StringsManager.get("AutomaticRecharge_termsAndCondition_modal_message"), true));
        view.showInfoDialog(StringsManager.get("AutomaticRecharge_termsAndCondition_label_text") + " ", StringsManager.get("AutomaticRecharge_termsAndCondition_label_link"));
    }


    @Override
    public void onNumberSelected(String phoneNumber) {
       // The selected phone number is passed as the billing id to loadBillingMethod. A non-null
       // value starts a wallet lookup filtered on that value.
       loadBillingMethod(phoneNumber);
    }

    @Override
    public void onAddPaymentClicked() {

    }

    @Override
    public void loadConfiguration() {
        TrackingManager.trackStateWithSubsection("ClickButton", "Ricarica", "rautomatica");
        // The cart type is 1, which typeToOrderType turns into the "hard" order type in the cart
        // request.
        createOfferCart(1);
    }

    @Override
    public void enableAutoTopup() {
        // Passes topupAutoFromSection, which saveConfiguration sets to 2 for enabled models, on to
        // the number chooser.
        TopUpSimChooseNumberUiModel topUpSimChooseNumberUiModel = new TopUpSimChooseNumberUiModel(model.getPhoneNumber(), true, this.model.getTopupAutoFromSection());
        view.showChooseNumber(topUpSimChooseNumberUiModel);
    }

    @Override
    public void confirmScaPayment(SCAParameters scaParameters) {
        // The model's enabled flag picks the operation: the UPD request without recharge data for
        // an existing setup, or the ACT request with amounts for a new one.
        if (model.isTopUpAutoEnable()) updateAutoRecharge(scaParameters);
        else activateAutoRecharge(scaParameters);
    }

    @Override
    public void saveConfiguration(TopupAutoUiModel model) {
        // The incoming model replaces the current one entirely. Enabled models are marked with
        // section 2 before the swap so enableAutoTopup forwards it.
        if(model.isTopUpAutoEnable()) model.setTopupAutoFromSection(2);
        this.model = model;
    }

    @Override
    public void onEditClicked() {
        EnabledMethodsModel enabledMethodsModel = new EnabledMethodsModel();
        enabledMethodsModel.setEnabledMethods(model.getAvailablePaymentMethods());
        AddPaymentMethodUiModel addPaymentMethodUiModel = new AddPaymentMethodUiModel();
        // A fresh billing id is generated for the method about to be added; it is not the stored
        // billingId field.
        String textButton = FormatUtils.generateBillingId();
        addPaymentMethodUiModel.setBillingId(textButton);
        addPaymentMethodUiModel.setPaymentMethodSection(PaymentMethodSections.TOPUPAUTO);
        addPaymentMethodUiModel.setCartUiModel(buildCartUiModel());
        addPaymentMethodUiModel.setActivatingAutoTopup(true);
        addPaymentMethodUiModel.setEnabledMethodsModel(enabledMethodsModel);
        addPaymentMethodUiModel.setCta(paymentPage.getCta());
        view.showAddPaymentMethod(addPaymentMethodUiModel);
    }

    // Function to activate AR
    public final void activateAutoRecharge(SCAParameters scaParameters) {
        view.setLoadingVisible(true);
        // Both activation and update call the same interactor method; only the operation string
        // and the request body differ.
        disposables.add(interactor.activateAutoRecharge(model.getPhoneNumber(), "ACT", buildActivateRequest(scaParameters))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tModel -> onActivateSuccess(tModel),
                        e -> onActivateError(e))
        );
    }

    // Function to update AR
    public final void updateAutoRecharge(SCAParameters scaParameters) {
        view.setLoadingVisible(true);
        // The lambda parameter named model is the response, not the presenter's screen model.
        disposables.add(interactor.activateAutoRecharge(model.getPhoneNumber(), "UPD", buildUpdateRequest(scaParameters))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onModifySuccess(model),
                        e -> onUpdateError(e))
        );
    }

    // Function to load consistence lines
    public final void loadConsistenceLines() {
        view.setLoadingVisible(true);
        // The lines are flattened, only mobile lines are kept and regathered into one list, so
        // onConsistenceLinesLoaded counts mobile lines only.
        disposables.add(interactor.getConsistenceLinesSingle()
                .flatMapObservable(Observable::fromIterable)
                .filter(ConsistenceLineUiModel::isMobile)
                .toList()
                .subscribe(list -> onConsistenceLinesLoaded(list),
                        e -> onLinesError(e))
        );
    }

    // Function to get the default payment method
    public final void loadDefaultPayment() {
        view.setLoadingVisible(true);
        // The wallet is fetched and then matched against the stored favourite token by
        // resolveFavoritePayment; the result may be an empty Optional.
        disposables.add(interactor.find(false)
                .flatMap(dto -> resolveFavoritePayment(dto))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(favoriteOptional -> onPaymentLoaded(favoriteOptional),
                        e -> onPaymentLoadError(e))
        );
    }

    // Function to get the payment method used by AR
    public final void loadBillingMethod(String billingId) {
        // A null billing id means the card is described from the model's card number alone, with
        // no network call.
        if(ValidationUtils.isNull(billingId)){
            // Only the first four characters pick the card type, so the card number must hold at
            // least four characters.
            CardType cardType = CardType.fromCardNumber(model.getCdc().substring(0, 4));

            // Card types outside the four handled cases keep the generic CREDIT_CARD brand.
            PaymentBrand brand = PaymentBrand.CREDIT_CARD;
            switch (cardType) {

                case MASTERCARD:
                    brand = PaymentBrand.MASTERCARD;
                    break;
                case VISA:
                    brand = PaymentBrand.VISA;
                    break;
                case AMEX:
                    brand = PaymentBrand.AMEX;
                    break;
                case DINERS_CLUB:
                    brand = PaymentBrand.DINERS;
                    break;
            }

            view.showPaymentMethod(new PaymentUiModel(cardType.getFrontResource(), model.getCdc(), brand));
        }else {
            view.setLoadingVisible(true);
            // The wallet is searched for the entry whose bill account id equals billingId; the
            // first match is used, or an empty DTO when none match.
            disposables.add(interactor.find(false)
                    .flatMapObservable(dto -> Observable.fromIterable(dto.getCustomerDataList()))
                    .filter(customerDataListDTO -> customerDataListDTO.getBillingData().getBillAccntId().equals(billingId))
                    .toList()
                    .map(customerDataList -> ValidationUtils.isNotEmptyList(customerDataList) ? customerDataList.get(0) : new WalletPaymentMethodsDTO.CustomerDataListDTO())
                    .map(customerDataListDTO -> toPaymentOptionalFromDto(customerDataListDTO))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(paymentOptional -> onPaymentResolved(paymentOptional),
                            e -> onBillingLookupError(e))
            );
        }
    }

    private void createOfferCart(int unsubscribeType) {
        view.setLoadingVisible(true);
        // The cart request carries one order item built from the model's AR id, the phone number
        // and the order type mapped from unsubscribeType.
        disposables.add(interactor.unsubscribeOffer(buildCartRequest(model.getPhoneNumber(), unsubscribeType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCartCreated(unsubscribeType, response),
                        e -> onCartError(e))
        );
    }

    private void handleCreateCartResponse(UnsubscribeOfferCreateCartResponseDTO offerCreateCartResponse, int type){
        // A null response shows nothing, and the loader was already hidden by onCartCreated.
        if (ValidationUtils.isNotNull(offerCreateCartResponse)) {
            if(ValidationUtils.isNotNull(offerCreateCartResponse.getErrorManagement())){
                // A present errorManagement with any status other than "OK" shows the unsubscribe
                // error strings, falling back to Generic_Error when that mapping is absent.
                if (!offerCreateCartResponse.getErrorManagement().getStatus().equals("OK")) {

                    ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Unsubscribe_Offer_Error");
                    String key = "Generic_Unsubscribe_Offer_Error";
                    if (ValidationUtils.isNull(errorStrings)) {
                        errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
                        key = "Generic_Error";

                    }

                    view.showError(errorStrings, key);

                } else {

                    // An OK status still needs a cart id. With one, the type and cart id go to
                    // view.showUnsubscribeError; without one, Generic_Error is shown.
                    if (ValidationUtils.isNotNull(offerCreateCartResponse.getCreateCartResponse()) && ValidationUtils.isNotNull(offerCreateCartResponse.getCreateCartResponse().getCartId())) {
                        view.showUnsubscribeError(type, offerCreateCartResponse.getCreateCartResponse().getCartId());
                    } else {
                        ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
                        String key = "Generic_Error";
                        view.showError(errorStrings, key);
                    }
                }
            }else{
                // Without errorManagement the cart id alone decides, in the same way as the OK
                // branch.
                if (ValidationUtils.isNotNull(offerCreateCartResponse.getCreateCartResponse()) && ValidationUtils.isNotNull(offerCreateCartResponse.getCreateCartResponse().getCartId())) {
                    view.showUnsubscribeError(type, offerCreateCartResponse.getCreateCartResponse().getCartId());
                } else {
                    ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
                    String key = "Generic_Error";
                    view.showError(errorStrings, key);
                }
            }

        }
    }


    private UnsubscribeOfferCreateCartRequestDTO buildCartRequest(String phoneNumber, int unsubscribeType) {
        return new UnsubscribeOfferCreateCartRequestDTO(buildShoppingCart(phoneNumber, unsubscribeType));
    }

    private UnsubscribeOfferCreateCartRequestDTO.ShoppingCart buildShoppingCart(String phoneNumber, int unsubscribeType) {
        return new UnsubscribeOfferCreateCartRequestDTO.ShoppingCart(new UnsubscribeOfferCreateCartRequestDTO.Servizio(buildOrderItems(phoneNumber, unsubscribeType)));
    }

    private List<UnsubscribeOfferCreateCartRequestDTO.OrderItem> buildOrderItems(String phoneNumber, int unsubscribeType) {
        List<UnsubscribeOfferCreateCartRequestDTO.OrderItem> orderItemList = new ArrayList<>();
        // The list always holds exactly one item.
        orderItemList.add(new UnsubscribeOfferCreateCartRequestDTO.OrderItem(model.getArId(), phoneNumber, typeToOrderType(unsubscribeType)));
        return orderItemList;
    }

    private String typeToOrderType(int unsubscribeType) {
        // Maps 0 to "soft" and 1 to "hard"; any other value gives an empty order type.
        switch (unsubscribeType) {
            case 0:
                return "soft";
            case 1:
                return "hard";
            default:
                return "";
        }
    }

    public final void showConfigurationSection() {
        // With the configuration section hidden, the disable button is hidden too.
        if (model.getShowConfigurationSection())
            view.showConfigurationItems(buildConfigurationItems(), activationPage.getConfigurationLabel());
        else view.hideDisableButton();
    }

    public final CartUiModel buildCartUiModel() {
        ArrayList<TitleValueUiModel> titleValueUiModelList = new ArrayList<>();
        // The cart summary always has two rows: the line label with the phone number, then the AR
        // label with its value.
        titleValueUiModelList.add(new TitleValueUiModel(paymentPage.getLineLabel(), model.getPhoneNumber()));
        titleValueUiModelList.add(new TitleValueUiModel(paymentPage.getArLabel(), paymentPage.getArValue()));
        return new CartUiModel(titleValueUiModelList);
    }

    public final ActivateArRequestModel buildUpdateRequest(SCAParameters scaParameters) {
        // The update request sends null for the auto recharge data, so thresholds and amounts are
        // not changed here, only the payment method and the AR identifiers.
        return new ActivateArRequestModel(
                new ActivateArRequestModel.PaymentMethod(scaParameters.getTraceChainId(), scaParameters.getMerCustomerId(), scaParameters.getBillingId(), scaParameters.getPiType()),
                null,
                "SLN",
                model.getArProductIdL0(),
                model.getArOfferId(),
                model.getArId());
    }

    public final ActivateArRequestModel buildActivateRequest(SCAParameters scaParameters) {
        // The activation request sends "S" when the model is predictive and "N" otherwise, plus
        // the model's current amount and threshold.
        return new ActivateArRequestModel(
                new ActivateArRequestModel.PaymentMethod(scaParameters.getTraceChainId(), scaParameters.getMerCustomerId(), scaParameters.getBillingId(), scaParameters.getPiType())
                , new ActivateArRequestModel.AutoRechargeData(model.isPredictive() ? "S" : "N", new ActivateArRequestModel.RechargeCreditData(model.getActualAmount(), model.getActualThreshold()), null)
                , "SLN"
                , model.getArProductIdL0()
                , model.getArOfferId()
                , model.getArId());
    }

    public final EnabledMethodsModel buildEnabledMethods() {
        List<String> enabledMethods = new ArrayList<>();
        EnabledMethodsModel enabledMethodsModel = new EnabledMethodsModel();
        // An enabled setup with a known piType limits the choice to that one method. Otherwise the
        // list is SPAY and CC in that order.
        if (ValidationUtils.isNotEmptyString(piType) && ValidationUtils.isNotEmptyValue(model) && model.isTopUpAutoEnable()) {
            enabledMethods.add(piType);
        } else {
            enabledMethods.add("SPAY");
            enabledMethods.add("CC");
        }
        enabledMethodsModel.setEnabledMethods(enabledMethods);
        return enabledMethodsModel;
    }

    public final String buildThresholdText() {
        String text;

        if (model.isTopUpAutoEnable()) {
            // The modify or activation template is picked by the enabled flag. Then %1 becomes the
            // formatted threshold and %2 the formatted amount; an empty template is returned as
            // is.
            text = modifyPage.getThresholdAndAmountSectionDefault().getText();
            if (ValidationUtils.isNotEmptyString(text)) {

                text = text.replace("%1", FormatUtils.formatAmount(model.getActualThreshold()));
                text = text.replace("%2", FormatUtils.formatAmount(model.getActualAmount()));
            }
        } else {
            text = activationPage.getThresholdAndAmountSectionDefault().getText();
            if (ValidationUtils.isNotEmptyString(text)) {
                text = text.replace("%1", FormatUtils.formatAmount(model.getActualThreshold()));
                text = text.replace("%2", FormatUtils.formatAmount(model.getActualAmount()));
            }
        }
        return text;
    }

    public final String buildMonthlyLimitText() {
        // Always uses the modify page template, even for activation, with %1 replaced by the
        // formatted monthly amount.
        String text = modifyPage.getMonthlyLimitSectionDefault().getText();
        if (ValidationUtils.isNotEmptyString(text)) {
            text = text.replace("%1", FormatUtils.formatAmount(model.getActualMonthlyAmount()));
        }
        return text;

    }

    public final List<TopupAutoConfigurationItemUiModel> buildConfigurationItems() {
        List<TopupAutoConfigurationItemUiModel> itemsList = new ArrayList<>();

        String textPredictive;
        // When enabled, the predictive row shows the modify page's active or inactive text
        // according to the predictive flag. When not enabled, it shows the activation page text.
        textPredictive = model.isTopUpAutoEnable() ? model.isPredictive() ? modifyPage.getPredectiveSectionDefault().getTextActive() : modifyPage.getPredectiveSectionDefault().getTextNoActive() : activationPage.getPredectiveSectionDefault().getText();
        itemsList.add(new TopupAutoConfigurationItemUiModel(textPredictive, true, R.drawable.ic_auto_topup_offer_time, 1));

        String textThreshold = buildThresholdText();

        itemsList.add(new TopupAutoConfigurationItemUiModel(textThreshold, true, R.drawable.ic_auto_topup_time, 2));

        String textMonthlyAmount = buildMonthlyLimitText();

        itemsList.add(new TopupAutoConfigurationItemUiModel(textMonthlyAmount, true, R.drawable.ic_auto_topup_offer_threshold, 3));

        return itemsList;
    }

    // Rx

    public final SingleSource<Optional<PaymentUiModel>> resolveFavoritePayment(WalletPaymentMethodsDTO dto) throws Exception {
        // Reads the stored, decrypted favourite token, then lets resolvePaymentForDto match it
        // against the fetched wallet.
        return interactor.getDecryptedOptionalToken().flatMap(storedMethodOpt -> resolvePaymentForDto(dto, storedMethodOpt));
    }

    private PaymentUiModel buildPaymentModel(WalletPaymentMethodsDTO.CcDataDTO ccDataDTO, String billingId, String pitype, WalletPaymentMethodsDTO.CustomerDataListDTO customerDataListDTO) {
        // The defaults of logo -1, empty name and CREDIT_CARD stay when none of the branches below
        // match.
        int logo = -1;
        String name = "";
        PaymentBrand brand = PaymentBrand.CREDIT_CARD;
        if (ValidationUtils.isNotNull(ccDataDTO)) {
            logo = ResourcesUtils.getCardBrandLogo(ccDataDTO.getBrand());
            name = ccDataDTO.getMaskedPan();
            // Writes the shared expiryDate field directly. In the non-card branches the field
            // keeps its earlier value, which then goes into the model built below.
            expiryDate = ccDataDTO.getExpDate();
            brand = PaymentBrand.fromBrand(ccDataDTO.getBrand());
        } else if ("PPAL".equals(customerDataListDTO.getPayInstrData().getPitype())) {
            logo = ResourcesUtils.getCardBrandLogo("PPAL");
            name = ValidationUtils.isNotNull(customerDataListDTO) && ValidationUtils.isNotNull(customerDataListDTO.getPayerData()) && ValidationUtils.isNotEmptyString(customerDataListDTO.getPayerData().getEmail()) ? customerDataListDTO.getPayerData().getEmail() : "PayPal";
            brand = PaymentBrand.PAYPAL;
        } else if (pitype.equals("SPAY")) {
            logo = ResourcesUtils.getCardBrandLogo("SPAY");
            name = ValidationUtils.isNotNull(customerDataListDTO) && ValidationUtils.isNotNull(customerDataListDTO.getPayerData()) && ValidationUtils.isNotEmptyString(customerDataListDTO.getPayerData().getAccount()) ? customerDataListDTO.getPayerData().getAccount() : "SPAY";
            brand = PaymentBrand.SATISPAY;
        } else if (billingId.contains("PPAS")) {
            logo = ResourcesUtils.getCardBrandLogo("PPAS");
            name = "MasterPass";
            brand = PaymentBrand.MASTERPASS;
        }

        // merCustId is overwritten only when billing data exists; otherwise the value from an
        // earlier lookup is reused.
        if (ValidationUtils.isNotNull(customerDataListDTO.getBillingData())) {
            merCustId = customerDataListDTO.getBillingData().getMerCustId();
        }
        PaymentUiModel model = new PaymentUiModel();
        model.setPaymentLogo(logo);
        model.setBillAccntId(billingId);
        model.setPitype(pitype);
        model.setPaymentNumber(name);
        model.setExpDateCdc(expiryDate);
        model.setMerCustId(merCustId);
        model.setBrand(brand);

        return model;
    }

    public final SingleSource<Optional<PaymentUiModel>> resolvePaymentForDto(WalletPaymentMethodsDTO dto, Optional<String> storedMethodOpt) throws Exception {
        // An empty token or an empty wallet yields an empty Optional at once, and the payment
        // fields are left untouched.
        if (storedMethodOpt.isEmpty() || dto.getCustomerDataList().size() <= 0) {
            return Single.just(new Optional<>(null));
        }
        String storedBillingId = storedMethodOpt.getValue();

        // The stored id counts only when its wallet entry also has an available pitype. In that
        // case every entry with that id is kept, the first one is converted, and its fields are
        // stored.
        if (containsAvailableBilling(storedBillingId, dto.getCustomerDataList())) {
            return Flowable.fromIterable(dto.getCustomerDataList())
                    .filter(customerDataListDTO -> matchesOptionalBillingId(storedMethodOpt, customerDataListDTO))
                    .toList()
                    .map(list -> selectFirstOrFallback(dto, list))
                    .map(customerDataListDTO -> toPaymentOptional(customerDataListDTO))
                    .doOnSuccess(paymentOpt -> storePaymentFields(paymentOpt));
        } else {
            // Without a usable stored id, the first wallet entry with an available pitype is used
            // and its fields are copied into the presenter. When no entry qualifies, the result is
            // an empty Optional.
            WalletPaymentMethodsDTO.CustomerDataListDTO customerDataListDTO = findAvailableCustomer(dto.getCustomerDataList());
            if (ValidationUtils.isNotEmptyValue(customerDataListDTO)) {
                PaymentUiModel paymentUiModel = buildPaymentModel(customerDataListDTO.getCcData(), customerDataListDTO.getBillingData().getBillAccntId(), customerDataListDTO.getPayInstrData().getPitype(), customerDataListDTO);

                billingId = paymentUiModel.getBillAccntId();
                paymentNumber = paymentUiModel.getPaymentNumber();
                piType = paymentUiModel.getPitype();
                expiryDate = paymentUiModel.getExpDateCdc();
                merCustId = paymentUiModel.getMerCustId();

                return Single.just(new Optional<>(paymentUiModel));
            } else {
                return Single.just(new Optional<>(null));
            }
        }
    }

    public final boolean containsAvailableBilling(String storedBillingId, List<WalletPaymentMethodsDTO.CustomerDataListDTO> dtoList) {
        for (WalletPaymentMethodsDTO.CustomerDataListDTO element : dtoList) {
            // Both conditions must hold on the same entry; a matching id with a disallowed pitype
            // does not count.
            if (element.getBillingData().getBillAccntId().equals(storedBillingId)

                    && model.getAvailablePaymentMethods().contains(element.getPayInstrData().getPitype())) {
                return true;
            }

        }
        return false;
    }

    public static boolean matchesOptionalBillingId(Optional<String> storedMethodOpt, WalletPaymentMethodsDTO.CustomerDataListDTO customerDataListDTO) throws Exception {
        return customerDataListDTO.getBillingData().getBillAccntId().equals(storedMethodOpt.getValue());
    }

    public final WalletPaymentMethodsDTO.CustomerDataListDTO selectFirstOrFallback(WalletPaymentMethodsDTO dto, List<WalletPaymentMethodsDTO.CustomerDataListDTO> list) throws Exception {
        // An empty match list falls back to the first available entry, which can be null.
        if (!list.isEmpty()) return list.get(0);
        else return findAvailableCustomer(dto.getCustomerDataList());
    }

    public final Optional<PaymentUiModel> toPaymentOptional(WalletPaymentMethodsDTO.CustomerDataListDTO customerDataListDTO) throws Exception {
        return new Optional<>(buildPaymentModel(customerDataListDTO.getCcData(), customerDataListDTO.getBillingData().getBillAccntId(), customerDataListDTO.getPayInstrData().getPitype(), customerDataListDTO));
    }

    public final void storePaymentFields(Optional<PaymentUiModel> paymentOpt) throws Exception {
        billingId = paymentOpt.getValue().getBillAccntId();
        paymentNumber = paymentOpt.getValue().getPaymentNumber();
        piType = paymentOpt.getValue().getPitype();
        expiryDate = paymentOpt.getValue().getExpDateCdc();
        merCustId = paymentOpt.getValue().getMerCustId();
    }

    public final Optional<PaymentUiModel> toPaymentOptionalFromDto(WalletPaymentMethodsDTO.CustomerDataListDTO customerDataListDTO) throws Exception {
        return new Optional<>(buildPaymentModel(customerDataListDTO.getCcData(), customerDataListDTO.getBillingData().getBillAccntId(), customerDataListDTO.getPayInstrData().getPitype(), customerDataListDTO));
    }

    public final WalletPaymentMethodsDTO.CustomerDataListDTO findAvailableCustomer(List<WalletPaymentMethodsDTO.CustomerDataListDTO> customerDataListDTOS) {
        for (WalletPaymentMethodsDTO.CustomerDataListDTO customerDataListDTO : customerDataListDTOS) {
            // Returns the first entry in wallet order whose pitype is in the model's available
            // methods, or null when none is.
            if (model.getAvailablePaymentMethods().contains(customerDataListDTO.getPayInstrData().getPitype()))
                return customerDataListDTO;
        }
        return null;
    }

    public final void onWebCallbackLoaded(int type, AvailabilityWebCallbackUiModel tempModel) throws Exception {
        TrackingManager.trackSection(type);
        view.setLoadingVisible(false);
        view.showAvailabilityResult(tempModel);
    }

    // onWebCallbackError (hide the loader, expired session first, then handleError) is BasePresenter's.

    public final void onConsistenceLinesLoaded(List<ConsistenceLineUiModel> list) throws Exception {
        view.setLoadingVisible(false);
        resolvePhoneNumber();
        // The last argument is true only when more than one mobile line exists, for example two
        // lines give true and one gives false.
        view.showConfirmDialog(model.getPhoneNumber(), model.isTopUpAutoEnable() ? modifyPage.getLineLabel() : activationPage.getLineLabel(), list.size() > 1);
    }

    public final void resolvePhoneNumber() {
        // A non-empty mobile number linked to a selected landline takes precedence over the
        // model's phone number, and the choice is written back to the model.
        String phoneNumber = ValidationUtils.isNotEmptyString(model.getFirstNumberMobileForLandlineSelected()) ? model.getFirstNumberMobileForLandlineSelected() : model.getPhoneNumber();
        model.setPhoneNumber(phoneNumber);
    }

    public final void onLinesError(Throwable e) throws Exception {
        view.setLoadingVisible(false);
    }

    public final void onPaymentLoaded(Optional<PaymentUiModel> paymentOpt) throws Exception {
        view.setLoadingVisible(false);
        showPaymentResult(paymentOpt);
    }

    public final void onPaymentLoadError(Throwable e) throws Exception {
        view.setLoadingVisible(false);
        // An expired session is handled by the base class and stops here; any other failure shows
        // the no-payment state.
        if(handleExpiredSession(e)) return;
        view.showDisableMessage(activationPage.getCtaNoPaymentMethod());
        view.showNoPaymentMethod();
    }

    public final void showPaymentResult(Optional<PaymentUiModel> paymentUiModelOptional) {
        // The method is shown only when the Optional is non-null, non-empty and holds a value; any
        // other case shows the no-payment state and message.
        if (ValidationUtils.isNotNull(paymentUiModelOptional) && !paymentUiModelOptional.isEmpty() && ValidationUtils.isNotNull(paymentUiModelOptional.getValue())) {
            view.showPaymentMethod(paymentUiModelOptional.getValue());
            view.showOffer(activationPage.getCtaWithPaymentMethod());

        } else {
            view.showNoPaymentMethod();
            view.showDisableMessage(activationPage.getCtaNoPaymentMethod());
        }
    }

    public final void onPaymentResolved(Optional<PaymentUiModel> paymentUiModelOptional) throws Exception {
        view.setLoadingVisible(false);
        applyPaymentSelection(paymentUiModelOptional);
    }

    public final void onBillingLookupError(Throwable e) throws Exception {
        view.setLoadingVisible(false);
        if(handleExpiredSession(e)) return;
        updateDisableButton();
        view.showNoPaymentMethod();
        view.hideSpinner();
        view.hideErrorView();
    }

    public final void applyPaymentSelection(Optional<PaymentUiModel> paymentUiModelOptional) {
        updateDisableButton();
        // The payment fields are copied from the Optional's value before the null checks below,
        // and billingId is then compared with the model's stored billing id.
        billingId = paymentUiModelOptional.getValue().getBillAccntId();
        paymentNumber = paymentUiModelOptional.getValue().getPaymentNumber();
        piType = paymentUiModelOptional.getValue().getPitype();
        expiryDate = paymentUiModelOptional.getValue().getExpDateCdc();
        merCustId = paymentUiModelOptional.getValue().getMerCustId();
        if (ValidationUtils.isNotNull(paymentUiModelOptional) && !paymentUiModelOptional.isEmpty() && ValidationUtils.isNotNull(paymentUiModelOptional.getValue()))
            view.showPaymentMethod(paymentUiModelOptional.getValue());
        else view.showNoPaymentMethod();
        // A method that differs from the one on the model shows the terms label and the
        // change-payment message. The same method hides the configuration section and the error
        // view.
        if (!billingId.equals(model.getPaymentMethodBillingId())) {
            view.showInfoDialog(StringsManager.get("AutomaticRecharge_termsAndCondition_label_text") + " ", StringsManager.get("AutomaticRecharge_termsAndCondition_label_link"));
            view.showErrorMessage(modifyPage.getCtaChangePaymentMethod());
        } else {
            view.hideConfigurationSection();
            view.hideErrorView();
        }
    }

    public final void onActivateSuccess(ActivateArResponseModel model) throws Exception {
        view.setLoadingVisible(false);
        // The activation text has %1 replaced by the phone number. The toolbar flag picks both the
        // code passed on (13 or 14) and whether the edit or disable thank-you screen opens.
        DisableEditThankYouUiModel disableEditThankYouUiModel = new DisableEditThankYouUiModel(
                typPage.getToolbarTitle(),
                typPage.getTextActivation().replace("%1", this.model.getPhoneNumber()),
                typPage.getSubMessageActivation(),
                this.model.getShouldShowToolbar() ? 13 : 14);
        TrackingManager.trackStateWithSubsectionData("ricarica automatica attivazione OK", "Ricarica", "rautomatica");
        if (this.model.getShouldShowToolbar()) {
            view.showEditThankYou(disableEditThankYouUiModel);
        } else {
            view.showDisableThankYou(disableEditThankYouUiModel);
        }
    }

    public final void onActivateError(Throwable e) throws Exception {
        view.setLoadingVisible(false);
        if(handleExpiredSession(e)) return;
        handleError(e);
    }

    public final void onModifySuccess(ActivateArResponseModel model) throws Exception {
        view.setLoadingVisible(false);
        TrackingManager.trackStateWithSubsectionData("ricarica automatica modificata OK", "Ricarica", "rautomatica");
        // After an update the disable thank-you screen always opens with code 14 and the modify
        // texts, whatever the toolbar flag is.
        view.showDisableThankYou(new DisableEditThankYouUiModel(typPage.getToolbarTitle(), typPage.getTextModify(), typPage.getSubMessageModify(), 14));
    }

    public final void onUpdateError(Throwable e) throws Exception {
        view.setLoadingVisible(false);
        if(handleExpiredSession(e)) return;
        handleError(e);
    }

    public final void onCartCreated(int type, UnsubscribeOfferCreateCartResponseDTO response) throws Exception {
        view.setLoadingVisible(false);
        handleCreateCartResponse(response, type);
    }

    public final void onCartError(Throwable t) throws Exception {
        view.setLoadingVisible(false);
        showUnsubscribeError(t);
    }

    @Override
    public ConfirmUnsubscribeOfferUiModel confirmUnsubscribeOffer(int type, String cartId) {
        ConfirmUnsubscribeOfferUiModel offerUiModel = new ConfirmUnsubscribeOfferUiModel();
        // A null model name becomes an empty title. The fromSection value is fixed at 1 and
        // fromService at false.
        offerUiModel.setOfferTitle(model.getName() != null ? model.getName() : "");
        offerUiModel.setUnsubscribeType(type);
        offerUiModel.setFromService(false);
        offerUiModel.setDeactConfirmMsg(StringsManager.getInstance().getStringMap().get("ConfirmUnsubscribeOffer_deactive_TRA"));
        offerUiModel.setCartId(cartId);
        offerUiModel.setFromSection(1);
        return offerUiModel;
    }

    private void showUnsubscribeError(Throwable t) {
        // Network failures use the same error-key fallback as a non-OK cart status: the
        // unsubscribe key when mapped, otherwise Generic_Error.
        ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Unsubscribe_Offer_Error");
        String key = "Generic_Unsubscribe_Offer_Error";
        if (ValidationUtils.isNull(errorStrings)) {
            errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
            key = "Generic_Error";

        }
        view.showError(errorStrings, key);
    }

}
