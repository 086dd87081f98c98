/*
 * Drives the single SIM top-up screen. It loads the amount choices and promo banners, finds the
 * saved wallet payment method, and decides whether the automatic top-up switch can be offered for
 * the number being topped up. It then submits the top-up: by card through the SCA flow, by other
 * wallet methods directly, or by ricaricard code, ending on a thank-you screen. startup runs
 * loadInitialData for session-cached data when the model is LOADED, or refreshPaymentData for a
 * fresh fetch when it is TO_LOAD. The payment fields filled by resolveCustomerPayment feed
 * buildCheckoutRequest and updateTopUpButton, while checkLineForTopUp sets autoTopUpAvailable and,
 * through the catalog, activationPaymentMethods, which the button label and the add-payment
 * screens read. Each Rx chain is added to disposables and moves to the main thread before it
 * touches the view.
 */
package it.tim.mytim.features.topupsim.sections.single;

import android.util.Pair;
import android.webkit.URLUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.tim.data.datasources.remote.dto.prelogin.AmountResponseDTO;
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO;
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.topup.AmountUiModelExKt;
import it.tim.domain.models.topup.NoTrialLineUiModel;
import it.tim.domain.models.topup.TrialDataUiModel;
import it.tim.domain.models.topup.TrialLineUIModel;
import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.extensions.StringExKt;
import it.tim.mytim.features.common.dialog.PopUpInfoDialogUiModel;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.sca_payment_flow.TopUpSCAOperationDetail;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.EnabledMethodsModel;
import it.tim.mytim.features.topupsim.network.models.request.CheckoutRequestModel;
import it.tim.mytim.features.topupsim.network.models.response.RicaricardResponseModel;
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeInROLStrings;
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.CartUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.TitleValueUiModel;
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.CheckRAByLineResponseModel;
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.TopupAutoCatalogoResponseModel;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel;
import it.tim.mytim.features.topupsim.sections.ricaricard.TopUpSimRicaricardUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouKeyValueUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.topupautobannerww.CreativePageWeViewUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.shared.interfaces.DataStatus;
import it.tim.mytim.shared.presenter.WithAddPaymentBoxPresenter;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.view_utils.AndroidResourceManager;
import it.tim.mytim.shared.view_utils.ResourceManager;
import it.tim.mytim.shared.view_utils.ResourcesUtils;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.Optional;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class TopUpSimSinglePresenter extends WithAddPaymentBoxPresenter<TopUpSimSingleContract.View, TopUpSimSingleUiModel> implements TopUpSimSingleContract.Presenter {

    /**
     * Log tag used with Timber for parse failures, trial-line errors and payment-list errors.
     */
    public final String tag = TopUpSimSinglePresenter.class.getSimpleName();
    /**
     * paymentNumber, expDateCdc, paymentType and billAccntId describe the wallet method currently
     * resolved. storePaymentDetails fills them, resolveCustomerPayment resets them to empty
     * strings when no method is stored, and buildCheckoutRequest reads them.
     */
    public String paymentNumber;
    public String expDateCdc;
    public String paymentType;
    public String billAccntId;
    /**
     * Set from the checkout response in onCheckoutDone and reset to an empty string at each
     * loadTopUpOptions. It is only passed to success tracking, so a ricaricard top-up tracks an
     * empty id.
     */
    public String lastTransactionId;
    /**
     * scrollPosition and scrollOffset are written by saveScrollState and handed back by
     * getSelectedNumberIndex and getSelectedPosition respectively.
     */
    public int scrollPosition = 0;
    public int scrollOffset = 0;
    /**
     * Set true when a refresh starts or the model is reset, and false once onLinesLoaded has shown
     * the amounts.
     */
    public boolean shouldRestoreAmounts = true;
    /**
     * True only when the line to top up is one of the user's lines and the auto-recharge check for
     * it succeeded. Every error path sets it false, and updateTopUpButton hides the switch while
     * it is false.
     */
    public boolean autoTopUpAvailable;
    /**
     * Raised by onNextClicked. syncAutoTopUpSetting then persists the switch state as an opt-out
     * and lowers it again, so the preference is saved only after the user has moved on from the
     * switch.
     */
    public boolean hasPendingAutoTopUpChange = false;
    // Labels resolved from the model & strings map
    public final String continueButtonLabel;
    /**
     * Fixed in the constructor, so a later change to model.getAutoTopupStringsDownloaded does not
     * change these labels. autoTopUpButtonLabel is empty when the auto top-up strings were not
     * downloaded.
     */
    public final String topUpButtonLabel;
    public final String autoTopUpButtonLabel;

    /**
     * Used as both the payment method and the product name when a ricaricard top-up is tracked.
     */
    public final String ricaricardMethod = "ricaricard";

    /**
     * Default payment label for success tracking. onCheckoutSucceeded replaces it only when the
     * thank-you payment row reads PayPal or Satispay.
     */
    public final String creditCardLabel = "Carta di Credito";
    public final String satispayLabel = "Satispay";
    public final String withCodeLabel = "con codice";
    public final String payInStoreLabel = "paga in negozio";

    public boolean sessionFlag = false;
    /**
     * Billing id picked in the payment list; setSelectedNumber sets it. When the number is not
     * among the user's lines, matchesCustomerData requires the stored token to equal this id.
     * Several actions reset it to null before reopening lines or payments.
     */
    public String selectedBillingId = null;

    /**
     * Payment types the auto top-up catalog allows for activation. It is null until
     * onAutoTopUpCatalogLoaded runs. The add-payment and payment-list builders copy it whenever
     * the switch is on.
     */
    public List<String> activationPaymentMethods;

    public AutomaticRechargeInROLStrings rolStrings = StringsManager.getInstance().getAutomaticRechargeInROLStrings();
    public Map<String, String> strings = StringsManager.getInstance().getStringMap();
    public ResourceManager resourceManager = new AndroidResourceManager();
    /**
     * Every network and storage call of this presenter (lines, amounts, wallet, checkout,
     * ricaricard, trial line, opt-out flag) goes through this interactor.
     */
    public TopUpSimSingleInteractor interactor = new TopUpSimSingleInteractor();

    /**
     * Set false once a checkout or ricaricard top-up succeeds and true again by onInfoClicked.
     * hasSelectedNumber reports this value.
     */
    public boolean canRefreshPayment = true;

    /**
     * Each of the three labels comes from the auto top-up strings when
     * model.getAutoTopupStringsDownloaded is true, otherwise from the shared strings map, where no
     * auto top-up label exists.
     */
    public TopUpSimSinglePresenter(TopUpSimSingleContract.View view, TopUpSimSingleUiModel model) {
        super(view, model);
        continueButtonLabel = model.getAutoTopupStringsDownloaded() ? rolStrings.getTopUpSingleButtonLabelNoPaymentMethodDefault().getValue() : strings.get("TopUpSingle_continueTopUpButton");
        topUpButtonLabel = model.getAutoTopupStringsDownloaded() ? rolStrings.getTopUpSingleButtonLabelAutoTopupDisabledDefault().getValue() : strings.get("TopUpSingle_topUpButton");
        autoTopUpButtonLabel = model.getAutoTopupStringsDownloaded() ? rolStrings.getTopUpSingleButtonLabelAutoTopupEnableDefault().getValue() : "";
    }

    @Override
    public void startup() {
        // Without downloaded auto top-up strings, the switch has no texts, so it is hidden before
        // any data arrives.
        if (!model.getAutoTopupStringsDownloaded()) {
            view.hideAutoTopUpSwitch();
        }

        // Only disables the button: when the landline flow came from home, the user has no mobile
        // lines and the number still shows the placeholder. Lookup errors are dropped by
        // ignoreLineError.
        disposables.add(interactor.getConsistenceLinesSingle()
                .flatMap(userLinesList -> mobileLinesSource(userLinesList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mobileLines -> onMobileLinesLoaded(mobileLines), throwable -> ignoreLineError(throwable)));

        view.setTermsAndConditionsText(StringsManager.getString("TopUpSingle_termsAndCondition_first_text"),
                StringsManager.getString("TopUpSingle_termsAndCondition_second_text"));

        // Load data according to the current status
        if (DataStatus.LOADED.equals(model.getDataStatus())) {
            loadInitialData();
        } else if (DataStatus.TO_LOAD.equals(model.getDataStatus())) {
            refreshPaymentData();
        }
    }

    /**
     * A line counts as valid only if isNotEmptyValue accepts it and it reports itself as mobile.
     */
    public static boolean isValidMobileLine(ConsistenceLineUiModel line) throws Exception {
        return ValidationUtils.isNotEmptyValue(line) && line.isMobile();
    }

    /**
     * Keeps the source order, so the first element is the user's first valid mobile line, which
     * resolveFirstLineNumber relies on.
     */
    public static SingleSource<List<ConsistenceLineUiModel>> filterValidMobileLines(List<ConsistenceLineUiModel> userLinesList) throws Exception {
        return Observable.fromIterable(userLinesList)
                .filter(line -> isValidMobileLine(line))
                .toList();
    }

    /**
     * For example, landline from home, an empty mobile list and a number equal to "Inserisci
     * Numero" (in any case, when no placeholder string exists) disables the button. Any one
     * condition failing leaves it unchanged.
     */
    public final void onMobileLinesLoaded(List<ConsistenceLineUiModel> mobileLines) throws Exception {
        if (model.isLandlineSelectedFromHome() && mobileLines.isEmpty()
                && getLandlinePlaceholder().equalsIgnoreCase(model.getPhoneNumberToTopup())) {
            view.setTopUpButtonEnabled(false);
        }
    }

    /**
     * Amounts and banners are loaded from the session first. Then the stored payment method is
     * resolved with sessionOnly true, the payment box is drawn, and onRefreshFinished restores the
     * amount selection and starts the line check. A failure at any step goes to onRefreshError.
     */
    public void loadInitialData() {
        view.showLoading(true);
        disposables.add(loadPaymentOptions(true)

                .andThen(loadPaymentMethods(true))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable ( this::applyPaymentFromCheckout)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshFinished, this::onRefreshError));
    }

    /**
     * Only delegates to applyPaymentBoxState, which updates the view and completes at once.
     */
    public final CompletableSource applyPaymentFromCheckout(Optional<PaymentUiModel> selectedPaymentUIModelOptional) throws Exception {
        return applyPaymentBoxState(selectedPaymentUIModelOptional);
    }

    /**
     * The banner is updated before the amount list is built, and both run after the observeOn in
     * loadPaymentOptions, so the view calls happen on the main thread.
     */
    public final SingleSource<List<AmountUiModel>> resolveAmountsAfterPromo(Optional<AmountResponseDTO> amountResponseDTO) throws Exception {
        applyPromoBanner(amountResponseDTO);
        return loadAmountOptions(amountResponseDTO);
    }

    /**
     * Three outcomes. With no response, both banners are hidden. A promo banner that is not a
     * combo is shown, with payment type "default" written into the response when it is null, and
     * the combo banner is hidden. A combo banner hides only the promo banner and leaves the combo
     * one to showBannerInfo. A response without banner or promo info hides both.
     */
    public final void applyPromoBanner(Optional<AmountResponseDTO> amountResponseDTO) {
        if(amountResponseDTO.isEmpty()) {
            this.view.hidePromoBanner();
            this.view.hideComboBanner();
        } else if (ValidationUtils.isNotNull(amountResponseDTO.getValue().getBannerInfo()) &&
                ValidationUtils.isNotNull(amountResponseDTO.getValue().getBannerInfo().getPromoInfo())) {
            if(!amountResponseDTO.getValue().getBannerInfo().isComboDefault()) {
                if(ValidationUtils.isNull(amountResponseDTO.getValue().getBannerInfo().getPaymentType())){
                    amountResponseDTO.getValue().getBannerInfo().setPaymentType("default");
                }
                this.view.showPromoBanner(amountResponseDTO.getValue().getBannerInfo().getPromoInfo(),
                        amountResponseDTO.getValue().getBannerInfo().getPaymentType());
                this.view.hideComboBanner();
            } else{
               this.view.hidePromoBanner();
            }
        }else {
            this.view.hidePromoBanner();
            this.view.hideComboBanner();
        }
    }

    /**
     * Stops the spinner and reports the error; handleExpiredSession decides whether the session
     * expiry flow takes over.
     */
    public final void onRefreshError(Throwable throwable) throws Exception {
        view.showLoading(false);
        BasePresenter.trackNetworkError(throwable);
        handleExpiredSession(throwable);
    }

    // Opens the add-number screen if a landline has no lines, else the choose-number screen
    @Override
    public void setLoading(boolean isLandlineSelectedFromHome) {
        // The pending switch choice is saved and the chosen billing id cleared before the user
        // picks another number.
        syncAutoTopUpSetting();
        selectedBillingId = null;
        // Lookup errors are dropped, so a failed fetch opens neither screen.
        disposables.add(interactor.getConsistenceLinesSingle()

                .flatMap(userLinesList -> mobileLinesSource(userLinesList))

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(send_numbers -> onLinesReceived(isLandlineSelectedFromHome, send_numbers),
                        throwable -> ignoreLineError(throwable)));
    }

    /**
     * Unlike filterValidMobileLines, only isMobile is checked here, with no empty-value check on
     * each line.
     */
    public static SingleSource<List<ConsistenceLineUiModel>> mobileLinesSource(List<ConsistenceLineUiModel> userLinesList) throws Exception {
        return Observable.fromIterable(userLinesList)
                .filter(it.tim.domain.models.common.ConsistenceLineUiModel::isMobile)
                .toList();
    }

    /**
     * Only forwards to routeAfterLineCheck with the landline flag captured when setLoading was
     * called.
     */
    public final void onLinesReceived(boolean isLandlineSelectedFromHome, List<ConsistenceLineUiModel> send_numbers) throws Exception {
        routeAfterLineCheck(isLandlineSelectedFromHome, send_numbers);
    }

    /**
     * Consumes errors from the line lookups with no effect, so a failed lookup leaves the screen
     * as it is.
     */
    public static void ignoreLineError(Throwable throwable) throws Exception {
    }

    /**
     * Fresh load. Amounts come from the network (fromSession false) and the payment method is
     * resolved. The payment box is drawn and the first mobile line is stored. The default number
     * then becomes both source and target line before onLinesLoaded. The amounts spinner is turned
     * on here and off in onLinesLoaded.
     */
    public void refreshPaymentData() {
        view.showLoading(true);
        shouldRestoreAmounts = true;
        view.showAmountsLoading(true);

        disposables.add(
                loadPaymentOptions(false)
                        .andThen(loadPaymentMethods(false))

                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapCompletable(this::applyPaymentBoxState)
                        .andThen(loadMobileLineNumber())
                        .flatMapCompletable(this::storeFirstMobileLine)
                        .andThen(interactor.getDefaultPhoneNumber())
                        .doOnSuccess ( this::storeSelectedNumber )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onLinesLoaded, this::onLinesLoadError));
    }

    /**
     * Lines and selected line are fetched in parallel on new threads and zipped. The result is
     * true when the number to top up, or else the first usable mobile line, appears among the
     * user's lines. Any error, including having no mobile line at all, gives false instead of
     * failing.
     */
    public final Single<Boolean> isLineInConsistence() {
        return Single.zip(
                interactor.getConsistenceLinesSingle().subscribeOn(Schedulers.newThread()),
                interactor.getSelectedLineSingle().subscribeOn(Schedulers.newThread()),

                (userLinesList, selectedLine) ->
                        pairLinesWithMobile(userLinesList, selectedLine))

                .map(pair -> matchLineNumber(pair)).onErrorReturnItem(false);
    }

    /**
     * True only for status "AR_STATUS_2". The result becomes autoTopUpAvailable through
     * checkLineForTopUp.
     */
    public static Boolean isAutoRechargeActive(CheckRAByLineResponseModel autorechargeByLine) throws Exception{
        return "AR_STATUS_2".equals(autorechargeByLine.getStatus());
    }

    /**
     * The add-number screen opens only for the landline flow with an empty list; every other case
     * opens the number picker.
     */
    public final void routeAfterLineCheck(boolean isLandline, List<ConsistenceLineUiModel> consis) {
        if (isLandline && consis.isEmpty()) {
            this.view.navigateToAddNewNumber(new TopUpSimAddNewNumberUiModel());
        } else {
            showChooseNumber();
        }
    }


    // Open choose number modal
    public final void showChooseNumber() {
        // These locals hide the fields of the same name, so the picker always opens at position 0
        // with landline off, whatever saveScrollState recorded.
        final int scrollPosition = 0;
        final boolean useLandLine = false;

        TopUpSimChooseNumberUiModel uiModel = new TopUpSimChooseNumberUiModel(model.getPhoneNumberToTopup(), useLandLine, scrollPosition);
        view.navigateToChooseNumber(uiModel);
    }

    /**
     * With no mobile lines, the picker is disabled and the landline placeholder is returned
     * instead. The Optional therefore always holds a string, and storeFirstMobileLine stores the
     * placeholder as the first mobile line.
     */
    public final Optional<String> resolveFirstLineNumber(List<ConsistenceLineUiModel> mobileLines) throws Exception {
        String number = null;
        if (ValidationUtils.isNotEmptyList(mobileLines)) {
            number = mobileLines.get(0).getLineNumberRaw();
        } else {
            view.setChooseNumberEnabled(false);
            number = getLandlinePlaceholder();
        }
        return new Optional<>(number);
    }
    /**
     * Queries the auto-recharge state of one line and reduces it to the AR_STATUS_2 check.
     */
    public final Single<Boolean> checkAutoRechargeForNumber(String phoneNumber) {
        return interactor.checkRAByLine(phoneNumber)
                .map(byLine -> isAutoRechargeActive(byLine));
    }

    /**
     * Pairs the full list with the selected line when that line is mobile, else with the first
     * mobile line in the list. Throwing when none exists makes isLineInConsistence return false
     * through its onErrorReturnItem.
     */
    public static Pair pairLinesWithMobile(List<ConsistenceLineUiModel> linesList, ConsistenceLineUiModel landlineEntry) throws Exception {
        if (landlineEntry.isMobile()) {
            return new Pair<>(linesList, landlineEntry);
        }
        for (ConsistenceLineUiModel line : linesList) {
            if (line.isMobile()) {
                return new Pair<>(linesList, line);
            }
        }
        throw new RuntimeException("No mobile lines");
    }

    /**
     * Takes the model's number unless it is null or blank, else the paired line's raw number. That
     * number loses its whitespace and passes through stripItalianPrefix, and is then matched
     * case-insensitively against each line's raw number. A match also clears selectedBillingId; an
     * empty line list gives FALSE.
     */
    public final Boolean matchLineNumber(Pair pair) throws Exception {
        String phoneNumberToTopup;
        if (model.getPhoneNumberToTopup() != null && !model.getPhoneNumberToTopup().trim().isEmpty()) {
            phoneNumberToTopup = model.getPhoneNumberToTopup();
        } else {
            phoneNumberToTopup = ((ConsistenceLineUiModel) pair.second).getLineNumberRaw();
        }
        if (phoneNumberToTopup != null) {
            String rawNumber = StringExKt.stripItalianPrefix(StringExKt.removeWhitespace(phoneNumberToTopup));
            for (ConsistenceLineUiModel line : (List<ConsistenceLineUiModel>) pair.first) {
                if (rawNumber.trim().equalsIgnoreCase(line.getLineNumberRaw())) {
                    selectedBillingId = null;
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    /**
     * Both the source line and the number to top up are set to the same formatted number, so a
     * fresh load tops up the user's default line from itself.
     */
    public final void storeSelectedNumber(String firstNumber) throws Exception {
        model.setSelectedConsistence(FormatUtils.formatPhoneNumber(firstNumber));
        model.setPhoneNumberToTopup(FormatUtils.formatPhoneNumber(firstNumber));
    }

    /**
     * Shows the amounts at the second-last selected index and then runs the line check, which
     * decides the switch and the button label.
     */
    public final void onLinesLoaded(String number) throws Exception {
        model.setDataStatus(DataStatus.LOADED);
        model.setRestoreAmountListFromSecondLastSelectedIndex(false);
        view.showAmounts(model, model.getSecondLastSelectedAmountIndex());
        view.onDataLoaded();
        shouldRestoreAmounts = false;
        view.showAmountsLoading(false);

        checkLineForTopUp(model.getPhoneNumberToTopup());
    }

    /**
     * The first entry matching the stored billing id wins. With no match, sessionOnly true falls
     * back to the first customer entry, while false yields null. The next step fails on null, and
     * onErrorReturnItem in resolveCustomerPayment turns that into an empty Optional.
     */
    public static WalletPaymentMethodsDTO.CustomerDataListDTO pickCustomerData(Boolean sessionOnly, WalletPaymentMethodsDTO response, List<WalletPaymentMethodsDTO.CustomerDataListDTO> filtered) throws Exception {
        if (!filtered.isEmpty()) {
            return filtered.get(0);
        }
        return sessionOnly ? response.getCustomerDataList().get(0) : null;
    }

    /**
     * Falls back to "Inserisci Numero" when the strings map has no non-empty placeholder.
     */
    public final String getLandlinePlaceholder() {
        String placeholder = StringsManager.getInstance().getStringMap().get("TopUpLandlineSelectNumber_placeholder");
        return !ValidationUtils.isNotEmptyString(placeholder)
                ? "Inserisci Numero"
                : placeholder;
    }

    /**
     * b goes to interactor.find to choose the wallet source. aBoolean, which loadPaymentMethods
     * fills with the isLineInConsistence result, is what the later steps name sessionOnly.
     */
    public final SingleSource<Optional<PaymentUiModel>> loadPaymentForSession(boolean b, Boolean aBoolean) throws Exception {
        return interactor.find(b)
                .flatMap(response -> fetchPaymentForDto(aBoolean, response));

    }

    /**
     * The stored token is compared with each customer entry's billing account id to find the saved
     * method.
     */
    public final SingleSource<Optional<PaymentUiModel>> fetchPaymentForDto(Boolean sessionOnly, WalletPaymentMethodsDTO response) throws Exception {
        return interactor.getDecryptedOptionalToken()
                .flatMap(stored -> resolveCustomerPayment(response, sessionOnly, stored));

    }

    /**
     * Without a stored token or customer entries, the payment fields are cleared and an empty
     * Optional is returned. On the error path the fields keep their previous values, because
     * storePaymentDetails is skipped.
     */
    public final SingleSource<Optional<PaymentUiModel>> resolveCustomerPayment(WalletPaymentMethodsDTO response, Boolean sessionOnly, Optional<String> storedPayment) throws Exception {
        if (storedPayment.isEmpty() || response.getCustomerDataList() == null || response.getCustomerDataList().isEmpty()) {
            billAccntId = "";
            paymentNumber = "";
            paymentType = "";
            expDateCdc = "";
            return Single.just(new Optional<>(null));
        }
        return Flowable.fromIterable(response.getCustomerDataList())
                .filter(dto -> matchesCustomerData(storedPayment, sessionOnly, dto))
                .toList()
                .map(filtered -> pickCustomerData(sessionOnly, response, filtered))
                .map(selected -> buildPaymentOptional(selected))
                .doOnSuccess( paymentOptional -> storePaymentDetails(paymentOptional))
                .onErrorReturnItem(new Optional<>(null));

    }

    /**
     * Example: stored token "B1", entry id "B1", sessionOnly false and selectedBillingId null
     * gives no match. The same entry matches once sessionOnly is true or selectedBillingId is
     * "B1".
     */
    public final boolean matchesCustomerData(Optional<String> storedPayment, Boolean sessionOnly, WalletPaymentMethodsDTO.CustomerDataListDTO dto) throws Exception {
        return dto.getBillingData() != null
                && dto.getBillingData().getBillAccntId() != null
                && dto.getBillingData().getBillAccntId().equals(storedPayment.getValue())
                && (sessionOnly || dto.getBillingData().getBillAccntId().equals(selectedBillingId));
    }

    /**
     * The billing id and pitype come straight from the entry. The card, PayPal or Satispay display
     * data are worked out by buildPaymentModel.
     */
    public final Optional<PaymentUiModel> buildPaymentOptional(WalletPaymentMethodsDTO.CustomerDataListDTO dto) throws Exception {
        return new Optional<>(buildPaymentModel(dto.getCcData(),
                dto.getBillingData().getBillAccntId(),
                dto.getPayInstrData().getPitype(),
                dto));
    }

    /**
     * pitype becomes paymentType, which loadTopUpOptions and buildCheckoutRequest compare with
     * "CC" and "SPAY" to choose the checkout path and extra fields.
     */
    public final void storePaymentDetails(Optional<PaymentUiModel> paymentOptional) throws Exception {
        paymentNumber = paymentOptional.getValue().getPaymentNumber();
        billAccntId = paymentOptional.getValue().getBillAccntId();
        paymentType = paymentOptional.getValue().getPitype();
        expDateCdc = paymentOptional.getValue().getExpDateCdc();
    }

    /**
     * Card data wins over pitype; then PPAL and SPAY are recognised by pitype, and MasterPass by a
     * billing id containing "PPAS". Anything else gets logo -1 and an empty number, with the brand
     * left at CREDIT_CARD. The card branch also overwrites the expDateCdc field; other branches
     * copy whatever the field already holds.
     */
    private PaymentUiModel buildPaymentModel(WalletPaymentMethodsDTO.CcDataDTO ccData, String fallbackBillingId, String fallbackPitype, WalletPaymentMethodsDTO.CustomerDataListDTO dto) {
        int paymentLogo;
        String displayNumber;
        PaymentBrand paymentBrand = PaymentBrand.CREDIT_CARD;

        if (ValidationUtils.isNotNull(ccData)) {
            paymentLogo = ResourcesUtils.getCardBrandLogo(ccData.getBrand());
            displayNumber = ccData.getMaskedPan();
            expDateCdc = ccData.getExpDate();
            paymentBrand = PaymentBrand.fromBrand(ccData.getBrand());
        } else if ("PPAL".equals(dto.getPayInstrData().getPitype())) {
            paymentLogo = ResourcesUtils.getCardBrandLogo("PPAL");
            // PayPal shows the payer e-mail when present, otherwise the literal "PayPal".
            displayNumber = ValidationUtils.isNotNull(dto)
                    && ValidationUtils.isNotNull(dto.getPayerData())
                    && ValidationUtils.isNotEmptyString(dto.getPayerData().getEmail())
                    ? dto.getPayerData().getEmail()
                    : "PayPal";
            paymentBrand = PaymentBrand.PAYPAL;
        } else if ("SPAY".equals(dto.getPayInstrData().getPitype())) {
            paymentLogo = ResourcesUtils.getCardBrandLogo("SPAY");
            // Satispay shows the payer account when present, otherwise the literal "SPAY".
            displayNumber = ValidationUtils.isNotNull(dto)
                    && ValidationUtils.isNotNull(dto.getPayerData())
                    && ValidationUtils.isNotEmptyString(dto.getPayerData().getAccount())
                    ? dto.getPayerData().getAccount()
                    : "SPAY";
            paymentBrand = PaymentBrand.SATISPAY;
        } else if (fallbackBillingId.contains("PPAS")) {
            paymentLogo = ResourcesUtils.getCardBrandLogo("PPAS");
            displayNumber = "MasterPass";
            paymentBrand = PaymentBrand.MASTERPASS;
        } else {
            paymentLogo = -1;
            displayNumber = "";
        }

        PaymentUiModel model = new PaymentUiModel();
        model.setPaymentLogo(paymentLogo);
        model.setBillAccntId(fallbackBillingId);
        model.setPitype(fallbackPitype);
        model.setPaymentNumber(displayNumber);
        model.setExpDateCdc(expDateCdc);
        model.setBrand(paymentBrand);
        return model;
    }

    /**
     * Ricaricard mode takes precedence over any wallet method. A missing or empty Optional shows
     * the empty box with the continue label. PayPal and Satispay values are shown as they are,
     * while other numbers go through formatCardNumber. The button label is set only in the
     * ricaricard and empty cases.
     */
    private Completable applyPaymentBoxState(Optional<PaymentUiModel> selectedPaymentUIModelOptional) {
        if (ValidationUtils.isTrue(model.getWithRicaricard())) {
            view.showRicaricardPayment(model.getRicaricardCode());
            view.setTopUpButtonLabel(topUpButtonLabel);
        } else {
            if (!ValidationUtils.isNotEmptyValue(selectedPaymentUIModelOptional) || selectedPaymentUIModelOptional.isEmpty()) {
                view.showEmptyPaymentBox();
                view.setTopUpButtonLabel(continueButtonLabel);
            } else if (selectedPaymentUIModelOptional.getValue() != null && selectedPaymentUIModelOptional.getValue().getPitype() != null && (selectedPaymentUIModelOptional.getValue().getPitype().contains("PPAL") || selectedPaymentUIModelOptional.getValue().getPitype().contains("SPAY"))){
                view.showPaymentMethod(selectedPaymentUIModelOptional.getValue().getPaymentNumber(), selectedPaymentUIModelOptional.getValue().getPaymentLogo(), selectedPaymentUIModelOptional.getValue().getBrand());
            }else {
                view.showPaymentMethod(FormatUtils.formatCardNumber(selectedPaymentUIModelOptional.getValue().getPaymentNumber()), selectedPaymentUIModelOptional.getValue().getPaymentLogo(), selectedPaymentUIModelOptional.getValue().getBrand());
            }
        }
        return Completable.complete();
    }

    /**
     * Resolves to the first valid mobile line's raw number, or to the placeholder when the user
     * has none.
     */
    public final Single<Optional<String>> loadMobileLineNumber() {
        return interactor.getConsistenceLinesSingle()
                .flatMap(userLinesList -> filterValidMobileLines(userLinesList))
                .map(mobileLines -> resolveFirstLineNumber(mobileLines));
    }

    /**
     * An empty string leaves the model's first mobile line unchanged.
     */
    public final CompletableSource storeFirstMobileLine(Optional<String> selectedLine) throws Exception {
        if (ValidationUtils.isNotEmptyString(selectedLine.getValue())) {
            model.setFirstMobileConsistance(selectedLine.getValue());
        }
        return Completable.complete();
    }

    /**
     * Turns off payment refresh and records the transaction id for tracking. The thank-you rows
     * are then built, which reloads the wallet method.
     */
    public final SingleSource<ThankYouUiModel> onCheckoutDone(CheckoutResponseDTO response) throws Exception {
        canRefreshPayment = false;
        lastTransactionId = response.getTransactionId();
        return buildThankYouItems(model.getPhoneNumberToTopup(), response)
                .map(items -> buildThankYouModelList(items));
    }

    public final ThankYouUiModel buildThankYouModelList(List<ThankYouKeyValueUiModel> items) throws Exception {
        ThankYouUiModel uiModel = new ThankYouUiModel();
        uiModel.setThankYouKeyValueUiModelList(items);
        uiModel.setTitle(strings.get("TopUpCompleted_title"));
        return uiModel;
    }

    /**
     * The tracking label comes from the payment-method row: exactly "PayPal" gives PayPal, any
     * case of "Satispay" gives Satispay, and anything else stays Carta di Credito. The model
     * amount is sent both as product amount and as denomination.
     */
    public final void onCheckoutSucceeded(ThankYouUiModel uiModel) throws Exception {
        model.setShowPromo(true);
        view.showLoading(false);
        String resolvedPaymentLabel = creditCardLabel;
        for (ThankYouKeyValueUiModel item : uiModel.getThankYouKeyValueUiModelList()) {
            if (item.getKey().equals("TopUpCompleted_paymentMethodMessage")) {
                if (item.getValue().equals("PayPal")) {
                    resolvedPaymentLabel = "PayPal";
                } else if (item.getValue().equalsIgnoreCase(satispayLabel)) {
                    resolvedPaymentLabel = satispayLabel;
                }
            }
        }
        trackTopUpSuccess(resolvedPaymentLabel, model.getAmount(), model.getAmount(), "ricarica", lastTransactionId);
        view.showLoading(false);
        view.navigateToThankYou(uiModel);
    }

    @Override
    public void handleCheckoutResponse(CheckoutResponseDTO checkoutResponseModel) {
        disposables.add(buildThankYouItems(model.getPhoneNumberToTopup(), checkoutResponseModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showThankYou,
                        this::onCheckoutError));
    }

    /**
     * An expired session is handled by handleExpiredSession alone; other errors reach handleError.
     */
    public final void onCheckoutError(Throwable throwable) throws Exception {
        if (handleExpiredSession(throwable)) {
            return;
        }
        handleError(throwable);
    }

    /**
     * The payment method is reloaded with sessionOnly true so the thank-you rows describe the
     * wallet method as it stands after checkout.
     */
    public final Single<List<ThankYouKeyValueUiModel>> buildThankYouItems(String number, CheckoutResponseDTO checkoutResponse) {
        return loadPaymentMethods(true)
                .map(payment -> createThankYouItems(checkoutResponse, number, payment));

    }

    public final void showThankYou(List<ThankYouKeyValueUiModel> items) throws Exception {
        ThankYouUiModel uiModel = buildThankYouModel(items);
        view.showLoading(false);
        view.navigateToThankYou(uiModel);
    }

    /**
     * Rows are added in a fixed order: operation number (only with a non-empty transaction id),
     * number topped up, one or two amount rows, payment method, and the auto top-up note when the
     * switch is on.
     */
    public final List<ThankYouKeyValueUiModel> createThankYouItems(CheckoutResponseDTO response, String phoneNumberToTopup, Optional<PaymentUiModel> paymentMethodOptional) throws Exception {
        List<ThankYouKeyValueUiModel> items = new ArrayList<>();

        // operation number
        if (ValidationUtils.isNotNull(response)
                && ValidationUtils.isNotEmptyString(response.getTransactionId())) {
            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompleted_operationMessage"), true, response.getTransactionId()));
        }

        // PHONENUMBER
        items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompleted_numberMessage"), true, phoneNumberToTopup));

        // AMOUNT
        if (model.getWithPromoCode() != null && model.getWithPromoCode() && model.getPromoAmount() != null) {
            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompletedWithCode_paymentAmount"), true, FormatUtils.formatAmount(String.valueOf(model.getAmount()))));
            int rechargeVal = model.getAmount() + model.getPromoAmount();
            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompletedSingle_amountMessage"), true, FormatUtils.formatAmount(String.valueOf(rechargeVal))));
        } else if (ValidationUtils.isNotNull(response)
                && ValidationUtils.isNotEmptyString(response.getAmount())
                && ValidationUtils.isNotEmptyString(response.getRechargeAmount())
                && !response.getAmount().equals(response.getRechargeAmount())) {
            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompletedWithCode_rechargeAmount"), true, FormatUtils.formatAmount(response.getRechargeAmount())));
            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompletedWithCode_paymentAmount"), true, FormatUtils.formatAmount(response.getAmount())));
        } else {
            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompletedSingle_amountMessage"), true, FormatUtils.formatAmount(String.valueOf(model.getAmount()))));
        }

        // PAYMENTMETHOD
        if (model.getWithRicaricard() != null && model.getWithRicaricard()) {
            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompleted_paymentMethodMessage"), strings.get("TopUpCompleted_ricaricard")));
        } else if (ValidationUtils.isNotEmptyValue(paymentMethodOptional)
                && ValidationUtils.isNotNull(paymentMethodOptional.getValue())
                && ValidationUtils.isNotNull(paymentMethodOptional.getValue().getBillAccntId())
                && paymentMethodOptional.getValue().getBillAccntId().contains("PPAL")) {
            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompleted_paymentMethodMessage"),
                    FormatUtils.formatCardNumber("PayPal")
                    , paymentMethodOptional.getValue().getPaymentLogo()));
        }  else if (ValidationUtils.isNotEmptyValue(paymentMethodOptional)
                && ValidationUtils.isNotNull(paymentMethodOptional.getValue())
                && ValidationUtils.isNotNull(paymentMethodOptional.getValue().getBillAccntId())
                && paymentMethodOptional.getValue().getBillAccntId().contains("SPAY")) {

            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompleted_paymentMethodMessage"),
                    FormatUtils.formatCardNumber("Satispay")
                    , paymentMethodOptional.getValue().getPaymentLogo()));
        }  else {
            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpCompleted_paymentMethodMessage"),
                    FormatUtils.formatCardNumber(paymentMethodOptional.getValue().getPaymentNumber())
                    , paymentMethodOptional.getValue().getPaymentLogo()));
        }

        // Read from the switch when the rows are built, so toggling it after checkout changes
        // nothing.
        if (view.isAutoTopUpEnabled()) {
            items.add(new ThankYouKeyValueUiModel(strings.get("TopUpAutoEdit_title"), strings.get("TopUp_recharge_in_activation")));
        }
        return items;
    }

    public final ThankYouUiModel buildThankYouModel(List<ThankYouKeyValueUiModel> items) throws Exception {
        ThankYouUiModel uiModel = new ThankYouUiModel();
        uiModel.setThankYouKeyValueUiModelList(items);
        uiModel.setTitle(strings.get("TopUpCompleted_title"));
        return uiModel;
    }

    /**
     * The in-consistence check runs first because its result decides how strictly the stored token
     * must match.
     */
    private Single<Optional<PaymentUiModel>> loadPaymentMethods(boolean sessionOnly) {
        return isLineInConsistence()
                .flatMap(inConsistence -> loadPaymentForSession(sessionOnly, inConsistence));

    }

    /**
     * An empty response gives an empty list, which storeAmountList still accepts when no list is
     * stored.
     */
    public final Single<List<AmountUiModel>> loadAmountOptions(Optional<AmountResponseDTO> amountResponseModelOptional) {
        List<AmountUiModel> amountModels = new ArrayList<>();
        if (amountResponseModelOptional.isEmpty()) {
            return Single.just(amountModels);
        } else {
            return Single.just(amountResponseModelOptional.getValue())
                    .map(response -> buildAmountOptions(amountModels, response));
        }
    }

    /**
     * An existing list is kept, so a list restored through onPaymentSelected survives a reload.
     * resetModel nulls it to allow a fresh one.
     */
    public final void storeAmountList(List<AmountUiModel> items) throws Exception {
        // An empty stored list counts as missing and is replaced too.
        if (ValidationUtils.isNull(model.getAmountUiModelList()) || model.getAmountUiModelList().isEmpty()) {
            model.setAmountUiModelList(items);
        }
    }

    /**
     * A parsable preselected amount overrides the response default and the model amount; text that
     * does not parse is logged and ignored. Example: amounts [5, 10, 20] with amountSelected "10"
     * marks 10 selected. With a default of 15 that is not in the list, the first amount is marked
     * instead.
     */
    public final List<AmountUiModel> buildAmountOptions(List<AmountUiModel> amountModels, AmountResponseDTO response) throws Exception {
        Integer operationAmount = null;
        if (ValidationUtils.isNotEmptyString(model.getAmountSelected())) {
            try {
                operationAmount = Integer.parseInt(model.getAmountSelected());
            } catch (Exception e) {
                Timber.tag(tag).v(e);
            }
        }

        if (ValidationUtils.isNotEmptyValue(operationAmount)) {
            response.setDefaultValue(operationAmount);
            model.setAmount(operationAmount);
        }

        for (int i = 0; i < response.getAmounts().size(); i++) {
            amountModels.add(new AmountUiModel(String.valueOf(response.getAmounts().get(i)), ((response.getAmounts().get(i)).equals(response.getDefaultValue())), AmountUiModel.AmountType.NUMERIC,
                    (response.getAmounts().get(i)).equals(response.getDefaultValue()), resourceManager.getPaypalGradient()));
        }

        // CONTROLLO AGGIUNTIVO
        if (ValidationUtils.isNotEmptyValue(response)
                && ValidationUtils.isNotNull(response.getAmounts())
                && ValidationUtils.isNotNull(response.getDefaultValue())
                && !response.getAmounts().contains(response.getDefaultValue())
                && !amountModels.isEmpty()) {
            amountModels.get(0).setSelected(true);
        }

        // The ricaricard entry is added last, and only outside the landline-from-home flow.
        if (!model.isLandlineSelectedFromHome()) {
            String ricaricardLabel = strings.get("TopUpSingle_amountRicaricard");
            amountModels.add(new AmountUiModel(ricaricardLabel == null ? "" : ricaricardLabel, false, AmountUiModel.AmountType.RICARICARD, null, null));
        }
        return amountModels;
    }

    /**
     * The activation methods are stored before updateTopUpButton so its supported-type check can
     * see them.
     */
    public final void onAutoTopUpCatalogLoaded(TopupAutoCatalogoResponseModel response) throws Exception {
        view.showLoading(false);
        activationPaymentMethods = response.getAvailablePaymentMethods().getActivation();
        updateTopUpButton(false);
    }

    /**
     * The switch is dropped on any catalog error; with an expired session the button is left as it
     * is.
     */
    public final void onAutoTopUpCatalogError(Throwable throwable) throws Exception {
        view.showLoading(false);
        autoTopUpAvailable = false;
        if (handleExpiredSession(throwable)) {
            return;
        }
        updateTopUpButton(false);
    }

    @Override
    public void loadTopUpOptions() {
        // The transaction id is cleared and the switch choice saved before a new attempt starts.
        lastTransactionId = "";
        syncAutoTopUpSetting();

        // Ricaricard mode redeems the code without a wallet method. With no payment type or no
        // method in the view, the add-payment screen opens instead of paying.
        if (ValidationUtils.isTrue(model.getWithRicaricard())) {
            topUpRicaricard();
        } else if (!ValidationUtils.isNotEmptyString(paymentType) || !view.hasPaymentMethod()) {
            view.setTopUpButtonEnabled(true);
            onAddPaymentClicked();
        } else {
            // CreditCard
            if (paymentType.equals("CC")) {
                SCAPaymentFlowUiModel scaUiModel = new SCAPaymentFlowUiModel();
                scaUiModel.setBillingId(billAccntId);
                scaUiModel.setEdit(false);
                scaUiModel.setPaymentMethodSection(PaymentMethodSections.TOPUP);
                scaUiModel.setScaOperationType(SCAPaymentFlowUiModel.SCAOperationType.PAYMENT);
                scaUiModel.setActivatingAutoTopup(view.isAutoTopUpEnabled());
                scaUiModel.setScaOperationDetails(buildScaOperationDetail());
                view.navigateToScaPaymentFlow(scaUiModel);
            } else {
                // Other payment methods: checkout without SCA parameters
                view.showLoading(true);
                startScaPayment(null);
            }
        }
    }

    /**
     * The wallet response from find(true) is not read; only the SCA parameters shape the request.
     */
    public final SingleSource<CheckoutRequestModel> buildCheckoutWithSca(SCAParameters sca, WalletPaymentMethodsDTO session) throws Exception {
        return Single.just(buildCheckoutRequest(sca));
    }

    /**
     * The source is the selected line and the target is the number to top up, both normalized. SCA
     * fields are copied only when parameters exist. paymentType must be non-null here because it
     * is compared directly.
     */
    public final CheckoutRequestModel buildCheckoutRequest(SCAParameters sca) {
        CheckoutRequestModel request = new CheckoutRequestModel();
        request.setFromMsisdn(FormatUtils.normalizePhoneNumber(model.getSelectedConsistence()));
        request.setToMsisdn(FormatUtils.normalizePhoneNumber(model.getPhoneNumberToTopup()));
        request.setAmount(model.getAmount());
        request.setBillAccntId(billAccntId);
        request.setPaymentType(paymentType);
        request.setIdDevice(interactor.getOrCreateDeviceId());

        if (ValidationUtils.isNotNull(sca)) {
            request.setXid(sca.getXid());
            request.setProtocolVersion(sca.getProtocolVersion());
            request.setEnrStatus(sca.getEnrStatus());
            request.setEci(sca.getEci());
            request.setDsTransId(sca.getDsTransId());
            request.setAuthenticationValue(sca.getAuthenticationValue());
            request.setAuthStatus(sca.getAuthStatus());
        }

        // Cards add the masked number and expiry; Satispay, matched in any case, adds the account.
        // Other types send neither.
        if (paymentType.equals("CC")) {
            request.setMaskedCCPan(paymentNumber);
            request.setExpireDateCdc(expDateCdc);
        } else if (paymentType.equalsIgnoreCase("SPAY")) {
            request.setAccountSatispay(paymentNumber);
        }

        // Each checkout that activates auto top-up gets a new random trace chain id.
        if (view.isAutoTopUpEnabled()) {
            request.setActivateAutorecharge(true);
            final String traceChainId = UUID.randomUUID().toString();
            request.setTraceChainId(traceChainId);
        }

        return request;
    }

    public final SingleSource<CheckoutResponseDTO> submitCheckout(CheckoutRequestModel request) throws Exception {
        return interactor.checkout(request);
    }

    /**
     * The amount credited by the code replaces the model amount before the rows are built. Passing
     * a null response leaves out the operation number row, and the amount row comes from the
     * model.
     */
    public final SingleSource<ThankYouUiModel> onRicaricardResponse(RicaricardResponseModel response) throws Exception {
        canRefreshPayment = false;
        model.setAmount(response.getAmount());
        return buildThankYouItems(model.getPhoneNumberToTopup(), null)
                .map(items -> buildThankYouModel(items));
    }

    /**
     * lastTransactionId is still empty here, since only card and wallet checkouts set it.
     */
    public final void onRicaricardSuccess(ThankYouUiModel uiModel) throws Exception {
        model.setShowPromo(true);
        view.showLoading(false);
        trackTopUpSuccess(ricaricardMethod, model.getAmount(), model.getAmount(), ricaricardMethod, lastTransactionId);
        view.navigateToThankYou(uiModel);
    }

    /**
     * The button is re-enabled before the error is handled so the user can try again.
     */
    public final void onRicaricardFailed(Throwable throwable) throws Exception {
        view.setTopUpButtonEnabled(true);
        view.showLoading(false);
        if (handleExpiredSession(throwable)) {
            return;
        }
        handleError(throwable);
    }

    // SCA Callbacks
    @Override
    public void startScaPayment(SCAParameters scaParameters) {
        // The wallet session is fetched, the request is built and submitted, and onCheckoutDone
        // builds the thank-you model. Errors carry the SCA parameters along so onSubmitError can
        // tell the two paths apart.
        disposables.add(interactor.find(true)
                .flatMap(session -> buildCheckoutWithSca(scaParameters, session))
                .flatMap(request -> submitCheckout(request))
                .toFlowable()
                .flatMapSingle(response -> onCheckoutDone(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCheckoutSucceeded, throwable -> onSubmitError(scaParameters, throwable)));
    }

    /**
     * A failure after SCA shows the SCA error; a direct checkout failure goes to handleError. An
     * expired session pre-empts both.
     */
    public final void onSubmitError(SCAParameters sca, Throwable throwable) throws Exception {
        view.setTopUpButtonEnabled(true);
        view.showLoading(false);
        if (handleExpiredSession(throwable)) {
            return;
        }
        if (ValidationUtils.isNotNull(sca)) {
            view.showScaError(throwable);
        } else {
            handleError(throwable);
        }
    }

    /**
     * Redeems the model's ricaricard code for the model's number.
     */
    public final void topUpRicaricard() {
        view.showLoading(true);
        disposables.add(interactor
                .ricaricard(model.getRicaricardCode(), model.getPhoneNumberToTopup())
                .flatMap(response -> onRicaricardResponse(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRicaricardSuccess, this::onRicaricardFailed)
        );
    }

    // Load trial line info
    @Override
    public void applyPromoCode(String msisdn) {
        // The msisdn argument is not read; the request uses the model's number and current amount
        // list.
        view.showLoading(true);
        disposables.add(interactor.getTrialLine(model.getPhoneNumberToTopup(),
                model.getAmountUiModelList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trial -> onTrialLineLoaded(trial),
                        throwable -> onTrialLineError(throwable)));
    }

    public final void onTrialLineLoaded(TrialLineUIModel uiModel) throws Exception {
        // Tracking marks the page as having a banner only when the trial result is trial data.
        trackPageView(uiModel instanceof TrialDataUiModel);
        view.showTrialLine(uiModel);
        view.showLoading(false);
    }

    /**
     * A failed trial lookup is shown as no trial line and tracked without the banner field.
     */
    public final void onTrialLineError(Throwable throwable) throws Exception {
        trackPageView(false);
        Timber.tag(tag).v(throwable);
        view.showTrialLine(NoTrialLineUiModel.INSTANCE);
        view.showLoading(false);

    }

    /**
     * showAmounts runs once for each selected item, so it does not run when none is selected.
     * Ricaricard and promo selections are shown again after the line check starts, and the restore
     * flag is cleared.
     */
    public final void onRefreshFinished() throws Exception {
        for (int i = 0; i < model.getAmountUiModelList().size(); i++) {
            if (model.getAmountUiModelList().get(i).getSelected()) {
                view.showAmounts(model, i);
            }
        }

        checkLineForTopUp(model.getPhoneNumberToTopup());
        if (ValidationUtils.isTrue(model.getWithRicaricard())) {
            view.showRicaricardSelected();
        }

        if (ValidationUtils.isTrue(model.getWithPromoCode())) {
            view.showPromoCodeSelected();
        }
        model.setRestoreAmountListFromSecondLastSelectedIndex(false);
    }

    /**
     * The number is normalized and looked up among the user's lines. Auto recharge is checked only
     * for the first exact match; a number outside the user's lines counts as unavailable without a
     * network call.
     */
    public final void checkLineForTopUp(String phoneNumberToTopup) {
        view.showLoading(true);
        String formattedNumber = FormatUtils.normalizePhoneNumber(phoneNumberToTopup);

        disposables.add(
                interactor.getConsistenceLinesSingle()
                        .flatMap(userLines -> findLineByNumber(formattedNumber, userLines))
                        .flatMap(matchedLine -> checkNumberForAutoRecharge(matchedLine))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onLineCheckResult, this::onLineCheckError)
        );
    }

    public static SingleSource<List<ConsistenceLineUiModel>> findLineByNumber(String formattedNumber, List<ConsistenceLineUiModel> userLinesListUIModel) throws Exception {
        return Observable.fromIterable(userLinesListUIModel)
                .filter(mobileLine -> isLineForNumber(formattedNumber, mobileLine))
                .toList();
    }

    /**
     * Exact, case-sensitive equality with the already normalized number.
     */
    public static boolean isLineForNumber(String formattedNumber, ConsistenceLineUiModel line) throws Exception {
        return line.getLineNumberRaw().equals(formattedNumber);
    }

    public final SingleSource<Boolean> checkNumberForAutoRecharge(List<ConsistenceLineUiModel> matchedLine) throws Exception {
        if (ValidationUtils.isNotEmptyList(matchedLine)) {
            return checkAutoRechargeForNumber(matchedLine.get(0).getLineNumberRaw());
        }
        return Single.just(false);
    }

    /**
     * When auto recharge is available, loading stays on until a catalog callback turns it off;
     * otherwise the spinner stops and the button is updated without the switch.
     */
    public final void onLineCheckResult(Boolean available) throws Exception {
        if (available instanceof Boolean) {
            autoTopUpAvailable = available;
        } else {
            autoTopUpAvailable = false;
        }
        if (available) {
            loadAutoTopUpCatalog();
        } else {
            view.showLoading(false);
            updateTopUpButton(false);
        }
    }

    /**
     * Same as a negative result, except that an expired session skips the button update.
     */
    public final void onLineCheckError(Throwable throwable) throws Exception {
        view.showLoading(false);
        autoTopUpAvailable = false;
        if (handleExpiredSession(throwable)) {
            return;
        }
        updateTopUpButton(false);
    }

    public final void loadAutoTopUpCatalog() {
        view.showLoading(true);
        // The catalog is requested with a null argument.
        disposables.add(interactor.getAutoTopupCatalogo(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAutoTopUpCatalogLoaded, this::onAutoTopUpCatalogError));
    }

    /**
     * Three cases. Without availability or downloaded strings, the switch is hidden. Ricaricard,
     * or a known type outside the activation list, hides it along with the combo banner; Satispay
     * is always allowed. Otherwise, unless called after an amount change, it reloads the combo
     * banner and sets the switch and label. Example: amount 10 with a method gives the with-param
     * label formatted from "10".
     */
    public final void updateTopUpButton(boolean fromAmountSelected) {
        // Compute top-up button label from current model state
        if (!autoTopUpAvailable || !model.getAutoTopupStringsDownloaded()) {
            view.hideAutoTopUpSwitch();
            final String label = (view.hasPaymentMethod() && !ValidationUtils.isTrue(model.getWithRicaricard()))
                    ? StringsManager.getInstance().getFormatted("TopUpSingle_topUpButton_with_param", FormatUtils.formatAmount(String.valueOf(model.getAmount())))
                    : continueButtonLabel;
            view.setTopUpButtonLabel(label);
        } else if (ValidationUtils.isTrue(model.getWithRicaricard())
                || (ValidationUtils.isNotEmptyString(paymentType)
                && ValidationUtils.isNotNull(activationPaymentMethods)
                && !activationPaymentMethods.contains(paymentType) && !paymentType.equalsIgnoreCase("SPAY"))) {
            // Ricaricard or a payment type that doesn't support auto top-up
            view.hideAutoTopUpSwitch();
            view.hideComboBanner();
            final String label = (view.hasPaymentMethod() && !ValidationUtils.isTrue(model.getWithRicaricard()))
                    ? StringsManager.getInstance().getFormatted("TopUpSingle_topUpButton_with_param", FormatUtils.formatAmount(String.valueOf(model.getAmount())))
                    : continueButtonLabel;
            view.setTopUpButtonLabel(label);
        } else {
            if (!fromAmountSelected) {
                loadBannerInfo();
                // An earlier opt-out always wins over the default. Without one, the switch starts
                // on only when the default value string equals "enable" in any case.
                if (interactor.isAutoTopUpOptedOut()) {
                    view.setAutoTopUpSwitchChecked(false);
                } else {
                    final boolean autoTopUpEnabled =
                            "enable".equalsIgnoreCase(rolStrings.getTopUpSingleAutoTopupSwitchDefaultValueDefault().getValue());
                    view.setAutoTopUpSwitchChecked(autoTopUpEnabled);
                }
                String label;
                if (view.isAutoTopUpEnabled()) {
                    label = view.hasPaymentMethod() ? autoTopUpButtonLabel : continueButtonLabel;
                } else if (view.hasPaymentMethod()) {
                    label = StringsManager.getInstance().getFormatted("TopUpSingle_topUpButton_with_param", FormatUtils.formatAmount(String.valueOf(model.getAmount())));
                } else {
                    label = continueButtonLabel;
                }

                view.setTopUpButtonLabel(label);
            }

        }
    }

    public final void onBannerError(Throwable throwable) throws Exception {
        handleExpiredSession(throwable);
    }

    /**
     * Session amounts are reused only to read the combo banner.
     */
    public final void loadBannerInfo() {
        disposables.add(interactor.getAmounts(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBannerInfo, this::onBannerError));
    }

    /**
     * Only combo banners are shown here. isURL needs a non-empty promo link, while isURLImage
     * needs a banner URL that URLUtil.isValidUrl accepts.
     */
    public final void showBannerInfo(Optional<AmountResponseDTO> amountResponseModelOptional) throws Exception {
        if (!amountResponseModelOptional.isEmpty()
                && ValidationUtils.isNotNull(amountResponseModelOptional.getValue().getBannerInfo())
                && amountResponseModelOptional.getValue().getBannerInfo().isComboDefault()
        ) {
            boolean isURL = ValidationUtils.isNotEmptyString(amountResponseModelOptional.getValue().getBannerInfo().getPromoLink());
            boolean isURLImage = ValidationUtils.isNotEmptyString(amountResponseModelOptional.getValue().getBannerInfo().getPromoBannerUrl())
                    && URLUtil.isValidUrl(amountResponseModelOptional.getValue().getBannerInfo().getPromoBannerUrl());
            view.showComboBanner(amountResponseModelOptional.getValue().getBannerInfo().getPromoInfo(), isURL, isURLImage,
                    amountResponseModelOptional.getValue().getBannerInfo().getPromoLink(), amountResponseModelOptional.getValue().getBannerInfo().getPromoBannerUrl());
        }
    }

    /**
     * Promo texts are refreshed from the session amounts before the wallet method is reloaded.
     */
    public final SingleSource<Optional<PaymentUiModel>> loadPromoInfo(Optional<AmountResponseDTO> amountResponseModelOptional) throws Exception {
        if (!amountResponseModelOptional.isEmpty()) {
            model.setPromoImg(resourceManager.getPaypalPromoBanner());
            model.setPromoText(amountResponseModelOptional.getValue().getInfoPromo());
        }
        return loadPaymentMethods(true);
    }

    /**
     * The 200 ms delay applies after the wallet lookup and before the main-thread update that
     * leaves ricaricard mode.
     */
    public final void loadRicaricardAmount() {
        disposables.add(interactor.getAmounts(true)
                .flatMap(amountResponseModelOptional -> loadPromoInfo(amountResponseModelOptional))
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyRicaricardCleared, this::onRicaricardError));
    }

    /**
     * Leaves ricaricard mode. A stored method re-enables checkout and redraws the box, with PayPal
     * and Satispay shown as they are and cards formatted. Without one, checkout is disabled and
     * the box hidden.
     */
    public final void applyRicaricardCleared(Optional<PaymentUiModel> selectedPaymentUIModelOptional) throws Exception {
        model.setWithRicaricard(false);
        model.setRicaricardCode("");
        model.setShowPromo(true);

        if (!selectedPaymentUIModelOptional.isEmpty()) {
            model.setUpdatePaymentBox(true);
            model.setCheckoutEnabled(true);
            model.setPaymentLogo(selectedPaymentUIModelOptional.getValue().getPaymentLogo());
            if ("PPAL".equals(selectedPaymentUIModelOptional.getValue().getPitype()) || "SPAY".equals(selectedPaymentUIModelOptional.getValue().getPitype())){
                model.setPaymentNumber(selectedPaymentUIModelOptional.getValue().getPaymentNumber());
            }else {
                model.setPaymentNumber(FormatUtils.formatCardNumber(selectedPaymentUIModelOptional.getValue().getPaymentNumber()));
            }
            view.updatePaymentMethod(model.getPaymentNumber(), model.getPaymentLogo(), selectedPaymentUIModelOptional.getValue().getBrand());
        } else {
            model.setUpdatePaymentBox(false);
            model.setCheckoutEnabled(false);
            view.hidePaymentBox();
        }

        view.showPromo(model.getShowPromo() != null && model.getShowPromo(), true);
        updateTopUpButton(false);
    }

    public final void onRicaricardError(Throwable throwable) throws Exception {
        handleExpiredSession(throwable);
    }

    /**
     * context is the fromSession flag. Defaults apply only to a fresh load with amounts and with
     * neither ricaricard nor promo code active. Example: amounts [5, 10, 20] with default 15 set
     * the amount to 5 and store indexOf(15) = -1 as the second-last index.
     */
    public final void applyAmountDefaults(Boolean context, Optional<AmountResponseDTO> amountResponseModelOptional) throws Exception {
        if (!amountResponseModelOptional.isEmpty()
                && !ValidationUtils.isTrue(model.getWithRicaricard())
                && !ValidationUtils.isTrue(model.getWithPromoCode())) {
            model.setPromoText(amountResponseModelOptional.getValue().getInfoPromo());
            model.setPromoImg(resourceManager.getPaypalPromoBanner());

            if (!context) {
                if (ValidationUtils.isNotEmptyValue(amountResponseModelOptional)
                        && ValidationUtils.isNotNull(amountResponseModelOptional.getValue())
                        && ValidationUtils.isNotNull(amountResponseModelOptional.getValue().getAmounts())
                        && ValidationUtils.isNotNull(amountResponseModelOptional.getValue().getDefaultValue())
                        && amountResponseModelOptional.getValue().getAmounts().contains(amountResponseModelOptional.getValue().getDefaultValue())) {
                    model.setAmount(amountResponseModelOptional.getValue().getDefaultValue());
                } else {
                    model.setAmount(amountResponseModelOptional.getValue().getAmounts().get(0));
                }
                setSecondLastAmountIndex(amountResponseModelOptional.getValue().getAmounts().indexOf(amountResponseModelOptional.getValue().getDefaultValue()));
                model.setRestoreAmountListFromSecondLastSelectedIndex(false);
            }
        }

    }

    /**
     * applyAmountDefaults runs on the thread getAmounts emits on, before the switch to the main
     * thread. The banner and list steps run after it and touch the view. ignoreElement discards
     * the list once it is stored.
     */
    public final Completable loadPaymentOptions(Boolean fromSession) {
        return interactor.getAmounts(fromSession)
                .doOnSuccess(amountResponseModelOptional -> applyAmountDefaults(fromSession, amountResponseModelOptional))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(amountResponseModelOptional -> resolveAmountsAfterPromo(amountResponseModelOptional))
                .doOnSuccess(amounts -> storeAmountList(amounts))
                .ignoreElement();
    }

    public final void onPromoError(Throwable throwable) throws Exception {
        handleExpiredSession(throwable);
    }

    /**
     * A loaded response turns promo-code mode off, so changing the amount drops an applied code,
     * and shows the promo again.
     */
    public final SingleSource<Optional<PaymentUiModel>> onPromoLoaded(Optional<AmountResponseDTO> amountResponseModelOptional) throws Exception {
        if (!amountResponseModelOptional.isEmpty()) {
            model.setPromoImg(resourceManager.getPaypalPromoBanner());
            model.setPromoText(amountResponseModelOptional.getValue().getInfoPromo());
            model.setWithPromoCode(false);
            model.setShowPromo(true);
            view.showPromo(model.getShowPromo() != null && model.getShowPromo(), true);
        }
        return loadPaymentMethods(true);
    }

    /**
     * Unlike applyRicaricardCleared, every method number here goes through formatCardNumber,
     * including PayPal and Satispay.
     */
    public final void updatePaymentBox(Optional<PaymentUiModel> selectedPaymentUIModelOptional) throws Exception {
        if (!selectedPaymentUIModelOptional.isEmpty()) {
            model.setUpdatePaymentBox(true);
            model.setCheckoutEnabled(true);
            model.setPaymentLogo(selectedPaymentUIModelOptional.getValue().getPaymentLogo());
            model.setPaymentNumber(FormatUtils.formatCardNumber(selectedPaymentUIModelOptional.getValue().getPaymentNumber()));
            view.updatePaymentMethod(model.getPaymentNumber(), model.getPaymentLogo(), selectedPaymentUIModelOptional.getValue().getBrand());

        } else {
            model.setUpdatePaymentBox(false);
            model.setCheckoutEnabled(false);
            view.hidePaymentBox();
        }
    }


    /**
     * The 200 ms delay comes before onPromoLoaded, which resets promo mode and reloads the wallet
     * method.
     */
    public final void loadPromoAfterAmount() {
        disposables.add(interactor.getAmounts(true)
                .delay(200L, TimeUnit.MILLISECONDS)
                .flatMap(this::onPromoLoaded)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updatePaymentBox, this::onPromoError));
    }

    @Override
    public void selectNumberIndex(int position) {
        // Any promo code and ricaricard code are discarded on every amount tap. The withRicaricard
        // and withPromoCode flags stay set until the reloads below clear them.
        model.setPromoCode(null);
        model.setPromoAmount(null);
        model.setPromoAmount(null);
        model.setRicaricardCode(null);

        AmountUiModel selectedAmountUiModel = model.getAmountUiModelList().get(position);
        // Only numeric entries change the amount. Tapping the ricaricard entry just records the
        // index and updates the button.
        if (selectedAmountUiModel != null && selectedAmountUiModel.getType() == AmountUiModel.AmountType.NUMERIC) {
            model.setAmount(Integer.valueOf(selectedAmountUiModel.getValue()));
            if (model.getWithRicaricard() != null && model.getWithRicaricard()) {
                loadRicaricardAmount();
            }
            if (model.getWithPromoCode() != null && model.getWithPromoCode()) {
                loadPromoAfterAmount();
            }
            // Update CTA
            String ctaLabel = continueButtonLabel;  // fallback
            // Without a method the button keeps the continue label; with one, it shows the auto
            // top-up label when the switch is on, else the label with the amount.
            if (view.hasPaymentMethod()) {
                ctaLabel = view.isAutoTopUpEnabled()
                        ? autoTopUpButtonLabel
                        : StringsManager.getInstance().getFormatted("TopUpSingle_topUpButton_with_param", FormatUtils.formatAmount(String.valueOf(model.getAmount())));
            }
            view.setTopUpButtonLabel(ctaLabel);
        }

        setSecondLastAmountIndex(position);
        model.getAmountUiModelList().set(position, selectedAmountUiModel);
        // With the switch on, updateTopUpButton does nothing for amount taps, so the label set
        // above stays; in the other two cases it writes its own.
        updateTopUpButton(true);
    }

    /**
     * Tracks the single top-up page view.
     */
    public void trackPageView(boolean showBanner) {
        Map<String, String> fields = new HashMap<>();
        // The banner field is added only when a trial banner is shown.
        if (showBanner) {
            fields.put("quando_quanto_ricaricare", "<info_quanto_ricaricare>");
        }
        fields.put("subsect1", "ricarica singola");
        TrackingManager.dispatchState("ricarica singola", "Ricarica", fields);
    }

    /**
     * The product string has the form ";name;1;amount". For example, "ricaricard" and 10 give
     * ";ricaricard;1;10". The amountEuro field is always sent.
     */
    public final void trackTopUpSuccess(String paymentMethod, int amount, int taglioRicarica, String nomeProdotto,
            String transactionId) {
        try {
            Map<String, String> fields = new HashMap<>();
            fields.put("subsect1", "ricarica OK");
            if (ValidationUtils.isNotEmptyString(paymentMethod)) {
                fields.put("paymentMethod", paymentMethod);
            }
            if (ValidationUtils.isNotEmptyString(nomeProdotto) && ValidationUtils.isNotEmptyValue(amount)) {
                fields.put("&&products", ";" + nomeProdotto + ";1;" + amount);
            }
            fields.put("amountEuro", String.valueOf(taglioRicarica));
            fields.put("transactionID", transactionId);
            TrackingManager.dispatchState("ricarica OK", "Ricarica", fields);
        } catch (Exception e) {
            // Tracking failures are ignored
        }
    }

    @Override
    public void saveScrollState(Integer position, Integer offset) {
        this.scrollPosition = position;
        this.scrollOffset = offset;
    }

    @Override
    public int getSelectedNumberIndex() {
        return this.scrollPosition;
    }

    @Override
    public boolean hasSelectedNumber() {
        // Reports canRefreshPayment, which is false once a top-up has succeeded.
        return this.canRefreshPayment;
    }

    @Override
    public int getSelectedPosition() {
        return this.scrollOffset;
    }

    @Override
    public void applyTrialAmount(String totalTrialAmount) {
        // Trial amounts are ignored in ricaricard mode.
        if (ValidationUtils.isTrue(model.getWithRicaricard())) {
            return;
        }

        // Example: "12,50 €" becomes "12.50 " and then 12.5, and findAmountAtLeast picks the entry
        // from the amount list. A null input becomes an empty string, which Float.valueOf rejects.
        String formattedVal = totalTrialAmount != null ? totalTrialAmount.trim().replace("€", "").replace(",", ".") : "";
        AmountUiModel uiModel = AmountUiModelExKt.findAmountAtLeast(model.getAmountUiModelList(), Float.valueOf(formattedVal));

        model.setAmount(Integer.parseInt(uiModel.getValue()));
        view.selectAmount(uiModel);
    }

    @Override
    public void onPaymentSelected(TopUpSimSingleUiModel paymentUIModel) {
        super.onPaymentSelected(paymentUIModel);
        model.setAmount(ValidationUtils.isNotNull(paymentUIModel.getAmount()) ? paymentUIModel.getAmount() : model.getAmount());
        model.setPaymentNumber(paymentUIModel.getPaymentNumber() != null ? paymentUIModel.getPaymentNumber() : model.getPaymentNumber());
        model.setPaymentLogo(paymentUIModel.getPaymentLogo() != null ? paymentUIModel.getPaymentLogo() : model.getPaymentLogo());
        model.setUpdatePaymentBox(paymentUIModel.getUpdatePaymentBox() != null ? paymentUIModel.getUpdatePaymentBox() : model.getUpdatePaymentBox());
        model.setCheckoutEnabled(paymentUIModel.getCheckoutEnabled() != null ? paymentUIModel.getCheckoutEnabled() : model.getCheckoutEnabled());

        model.setShowPromo(paymentUIModel.getShowPromo() != null ? paymentUIModel.getShowPromo() : model.getShowPromo());
        model.setPromoImg(paymentUIModel.getPromoImg() != null ? paymentUIModel.getPromoImg() : model.getPromoImg());

        model.setSecondLastSelectedAmountIndex(paymentUIModel.getSecondLastSelectedAmountIndex() != 0 ? paymentUIModel.getSecondLastSelectedAmountIndex() : model.getSecondLastSelectedAmountIndex());

        model.setSelectedConsistence(ValidationUtils.isNotNull(paymentUIModel.getSelectedConsistence()) ? paymentUIModel.getSelectedConsistence() : model.getSelectedConsistence());
        model.setPhoneNumberToTopup(ValidationUtils.isNotNull(paymentUIModel.getPhoneNumberToTopup()) ? paymentUIModel.getPhoneNumberToTopup() : model.getPhoneNumberToTopup());
        if (ValidationUtils.isNotNull(paymentUIModel.getPhoneNumberToTopup())) {
            view.showPhoneNumber(paymentUIModel.getPhoneNumberToTopup());
            // The line is checked again only when the number came from the number picker.
            if (paymentUIModel.isFromChooseNumber()) {
                checkLineForTopUp(paymentUIModel.getPhoneNumberToTopup());
            }
        }

        if (paymentUIModel.getAmountUiModelList() != null) {
            model.setAmountUiModelList(paymentUIModel.getAmountUiModelList());
        }

        if (paymentUIModel.getWithRicaricard() != null && paymentUIModel.getWithRicaricard()) {
            model.setWithRicaricard(paymentUIModel.getWithRicaricard());
            model.setRicaricardCode(paymentUIModel.getRicaricardCode());
            model.setWithPromoCode(false);
            model.setPromoCode(null);
            model.setPromoText(null);
            model.setPromoAmount(null);
        }

        if (ValidationUtils.isTrue(paymentUIModel.getWithPromoCode())) {
            model.setWithPromoCode(paymentUIModel.getWithPromoCode());
            model.setWithRicaricard(false);
            model.setRicaricardCode(null);
            model.setPromoAmount(paymentUIModel.getPromoAmount());
            model.setPromoCode(paymentUIModel.getPromoCode());
            model.setPromoText(paymentUIModel.getPromoText());
        }

        if ((model.getAmount() != null && model.getPaymentNumber() != null) || (model.getWithRicaricard() != null && model.getWithRicaricard())) {
            model.setCheckoutEnabled(true);
        } else {
            model.setCheckoutEnabled(false);
        }

        model.setRestoreAmountListFromSecondLastSelectedIndex(ValidationUtils.isNotNull(paymentUIModel.getRestoreAmountListFromSecondLastSelectedIndex()) ? paymentUIModel.getRestoreAmountListFromSecondLastSelectedIndex() : model.getRestoreAmountListFromSecondLastSelectedIndex());
    }

    public final void trackAutoTopUpClick() {
        // The button name records the switch state at the moment of the click.
        String switchState = view.isAutoTopUpEnabled() ? "ON Automatica" : "OFF Automatica";
        Map<String, String> fields = new HashMap<>();
        fields.put("buttonName", switchState);
        TrackingManager.trackActionWithData("ClickButton", "ricarica", "rautomatica", fields);
    }

    @Override
    public void onInfoClicked() {
        // Before opening the ricaricard screen, the selection is reset and the data marked LOADED,
        // so the next startup reuses session data through loadInitialData.
        selectedBillingId = null;
        canRefreshPayment = true;
        model.setRestoreAmountListFromSecondLastSelectedIndex(true);
        model.setUpdatePaymentBox(false);
        model.setDataStatus(DataStatus.LOADED);
        TopUpSimRicaricardUiModel uiModel = new TopUpSimRicaricardUiModel(model.getRicaricardCode());
        view.navigateToRicaricard(uiModel);
    }

    @Override
    public void onRicaricardClicked() {
        // A pending fresh load runs first, then the trial line is requested for the current
        // number.
        if (DataStatus.TO_LOAD.equals(model.getDataStatus())) {
            refreshPaymentData();
        }
        applyPromoCode(model.getPhoneNumberToTopup());
    }

    @Override
    public void onConfirmClicked() {
        // The switch is shown only with downloaded strings and a non-empty default value. It
        // starts off after an opt-out, otherwise on when the default equals "enable".
        if (model.getAutoTopupStringsDownloaded()) {
            String title = rolStrings.getTopupsingleAutotopupSwitchTitleV3Default().getValue();
            String linkMessage = rolStrings.getTopupsingleAutotopupSwitchLinktitleV3Default().getValue();
            String subtitle = rolStrings.getTopupsingleAutotopupSwitchSubtitleV3Default().getValue();

            if (ValidationUtils.isNotEmptyString(rolStrings.getTopUpSingleAutoTopupSwitchDefaultValueDefault().getValue())) {
                final boolean autoTopUpEnabled = interactor.isAutoTopUpOptedOut() ? false
                        : rolStrings.getTopUpSingleAutoTopupSwitchDefaultValueDefault().getValue().equalsIgnoreCase("enable");

                String infoBubbleTitle = strings != null ? strings.get("TopUp_Single_TRA_Banner_Balloon") : "";
                view.showAutoTopUpSwitch(title, linkMessage, subtitle, infoBubbleTitle, autoTopUpEnabled);
            } else {
                view.hideAutoTopUpSwitch();
            }
        } else {
            view.hideAutoTopUpSwitch();
        }
    }

    public void syncAutoTopUpSetting() {
        // The switch state becomes the stored opt-out only after onNextClicked flagged a change.
        // The flag is cleared either way, so one change is saved once.
        if (hasPendingAutoTopUpChange && !view.isAutoTopUpEnabled()) {
            interactor.setAutoTopUpOptedOut(true);
        } else if (hasPendingAutoTopUpChange && view.isAutoTopUpEnabled()) {
            interactor.setAutoTopUpOptedOut(false);
        }

        hasPendingAutoTopUpChange = false;
    }

    @Override
    public void setSelectedNumber(String billingId) {
        // Billing ids starting with "CC", and null, are ignored, so the previous selectedBillingId
        // stays.
        if (billingId != null && !billingId.startsWith("CC"))
            selectedBillingId = billingId;
    }

    @Override
    public void resetModel() {
        model.setWithPromoCode(false);
        model.setWithRicaricard(false);
        model.setAmountUiModelList(null);
        model.setUpdatePaymentBox(false);
        model.setShowPromo(true);
        model.setRicaricardCode(null);
        model.setPromoCode(null);
        shouldRestoreAmounts = true;
        model.setDataStatus(DataStatus.TO_LOAD);
    }

    @Override
    public void onNextClicked() {
        // The switch state is recorded on the model and queued for syncAutoTopUpSetting, and the
        // button label follows it.
        hasPendingAutoTopUpChange = true;
        model.setAutoTopupActivated(view.isAutoTopUpEnabled());

        String resolvedLabel;
        if (view.isAutoTopUpEnabled()) {
            resolvedLabel = view.hasPaymentMethod() ? autoTopUpButtonLabel : continueButtonLabel;
        } else {
            resolvedLabel = view.hasPaymentMethod()
                    ? StringsManager.getInstance().getFormatted("TopUpSingle_topUpButton_with_param", FormatUtils.formatAmount(String.valueOf(model.getAmount())))
                    : continueButtonLabel;
        }

        view.setTopUpButtonLabel(resolvedLabel);
    }

    @Override
    public void onAddPaymentClicked() {
        view.showLoading(true);
        // Each visit to the add-payment screen gets a newly generated billing id.
        String billingId = FormatUtils.generateBillingId();

        AddPaymentMethodUiModel uiModel = new AddPaymentMethodUiModel();
        uiModel.setBillingId(billingId);
        uiModel.setPaymentMethodSection(PaymentMethodSections.TOPUP);
        uiModel.setCartUiModel(buildCartModel(view.isAutoTopUpEnabled()));
        uiModel.setScaOperationDetails(buildScaOperationDetail());
        uiModel.setActivatingAutoTopup(view.isAutoTopUpEnabled());
        uiModel.setCta(view.isAutoTopUpEnabled() ? autoTopUpButtonLabel : StringsManager
                .getInstance().getFormatted("TopUpSingle_topUpButton_with_param",
                        FormatUtils.formatAmount(String.valueOf(model.getAmount()))));
        // Only with the switch on is the screen limited to the activation methods from the
        // catalog.
        if (view.isAutoTopUpEnabled()) {
            ArrayList<String> methods = new ArrayList<>(activationPaymentMethods);
            EnabledMethodsModel enabledMethodsModel = new EnabledMethodsModel();
            enabledMethodsModel.setEnabledMethods(methods);
            uiModel.setEnabledMethodsModel(enabledMethodsModel);
        }

        view.showAddPaymentMethod(uiModel);
        view.showLoading(false);
    }

    /**
     * Uses the same amount and normalized source and target numbers as buildCheckoutRequest.
     */
    public final TopUpSCAOperationDetail buildScaOperationDetail() {
        TopUpSCAOperationDetail scaOperationDetail = new TopUpSCAOperationDetail();
        scaOperationDetail.setAmount(model.getAmount());
        scaOperationDetail.setFromMsisdn(FormatUtils.normalizePhoneNumber(model.getSelectedConsistence()));
        scaOperationDetail.setToMsisdn(FormatUtils.normalizePhoneNumber(model.getPhoneNumberToTopup()));
        return scaOperationDetail;
    }

    /**
     * Number and amount rows are always present; the auto top-up service row is added only when
     * requested.
     */
    public final CartUiModel buildCartModel(boolean isAutoTopUp) {
        ArrayList<TitleValueUiModel> items = new ArrayList<>();
        items.add(new TitleValueUiModel(
                StringsManager.getString("AddPaymentMethodCart_numberToTopUp"),
                model.getPhoneNumberToTopup()
        ));
        items.add(new TitleValueUiModel(
                StringsManager.getString("AddPaymentMethodCart_amount"),
                FormatUtils.formatAmount(String.valueOf(model.getAmount()))
        ));
        if (isAutoTopUp) {
            items.add(new TitleValueUiModel(
                    rolStrings.getAddPaymentMethodCartServiceDefault().getValue(),
                    rolStrings.getAddPaymentMethodCartServiceAutoTopupDefault().getValue()
            ));
        }
        return new CartUiModel(items);
    }

    /**
     * The list is told whether the number is one of the user's lines, and its CTA follows the
     * switch.
     */
    public final void showPaymentMethodList(Boolean isInConsistence) throws Exception {
        UserPaymentListUiModel listUiModel = new UserPaymentListUiModel();

        listUiModel.setDataStatus(DataStatus.LOADED);
        listUiModel.setPaymentMethodSelectable(true);
        listUiModel.setPaymentMethodSection(PaymentMethodSections.TOPUP);
        listUiModel.setCartUiModel(buildCartModel(view.isAutoTopUpEnabled()));
        listUiModel.setAddPaymentMethodCta(view.isAutoTopUpEnabled() ? autoTopUpButtonLabel : topUpButtonLabel);
        listUiModel.setActivatingTopAuto(view.isAutoTopUpEnabled());
        listUiModel.setScaOperationDetails(buildScaOperationDetail());
        listUiModel.setNumberInConsistence(isInConsistence);
        listUiModel.setFromController("TOPUPSIMSINGLE");
        if (view.isAutoTopUpEnabled()) {
            ArrayList<String> methods = new ArrayList<>(activationPaymentMethods);
            EnabledMethodsModel enabledMethodsModel = new EnabledMethodsModel();
            enabledMethodsModel.setEnabledMethods(methods);
            listUiModel.setEnabledMethodsModel(enabledMethodsModel);
        }

        view.showPaymentList(listUiModel);
    }

    /**
     * Builds the same list as showPaymentMethodList but marks the number as outside the user's
     * lines.
     */
    public final void onPaymentListError(Throwable throwable) throws Exception {
        Timber.tag(tag).v(throwable);
        UserPaymentListUiModel uiModel = new UserPaymentListUiModel();

        uiModel.setDataStatus(DataStatus.LOADED);
        uiModel.setPaymentMethodSelectable(true);
        uiModel.setPaymentMethodSection(PaymentMethodSections.TOPUP);
        uiModel.setCartUiModel(buildCartModel(view.isAutoTopUpEnabled()));
        uiModel.setAddPaymentMethodCta(view.isAutoTopUpEnabled() ? autoTopUpButtonLabel : topUpButtonLabel);
        uiModel.setActivatingTopAuto(view.isAutoTopUpEnabled());
        uiModel.setScaOperationDetails(buildScaOperationDetail());
        uiModel.setNumberInConsistence(false);
        uiModel.setFromController("TOPUPSIMSINGLE");
        if (view.isAutoTopUpEnabled()) {
            ArrayList<String> methods = new ArrayList<>(activationPaymentMethods);
            EnabledMethodsModel enabledMethodsModel = new EnabledMethodsModel();
            enabledMethodsModel.setEnabledMethods(methods);
            uiModel.setEnabledMethodsModel(enabledMethodsModel);
        }

        view.showPaymentList(uiModel);
    }

    @Override
    public void onEditPaymentClicked() {
        // The switch choice is saved and the chosen billing id cleared before the list opens. The
        // consistence check is subscribed on the computation scheduler.
        syncAutoTopUpSetting();
        selectedBillingId = null;
        disposables.add(isLineInConsistence()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPaymentMethodList,
                        this::onPaymentListError));
    }

    @Override
    public void setPhoneNumber(String promoBannerUrl) {
        view.navigateToCreativePage(new CreativePageWeViewUiModel(promoBannerUrl));
    }

    @Override
    public void onAddNumberClicked() {
        trackAutoTopUpClick();

        PopUpInfoDialogUiModel dialogUiModel = new PopUpInfoDialogUiModel(
                StringsManager.getString("TopUpAutoStep1_DialogTitle"),
                StringsManager.getString("TopUpAutoStep1_DialogMessage"),
                StringsManager.getString("TopUpAutoStep1_DialogMessage2"),
                false,
                StringsManager.getString("TopUpAutoStep1_DialogButton")
        );
        view.showInfoDialog(dialogUiModel);
    }

    @Override
    public void onTermsClicked() {
        TermsAndConditionDialogUiModel tcUiModel = new TermsAndConditionDialogUiModel(
                StringsManager.getString("T&C_Topup_Title"),
                StringsManager.getString("T&C_Topup_Html"),
                true
        );
        view.showTermsAndConditions(tcUiModel);
    }

    @Override
    public void onRetry() {
        view.retry();
    }

    public void setSecondLastAmountIndex(Integer secondLastAmountSelectedIndex) {
        model.setSecondLastSelectedAmountIndex(secondLastAmountSelectedIndex);
    }

    /**
     * A load failure is tracked. An expired session is handed to handleExpiredSession, and
     * otherwise the load error view is shown.
     */
    public final void onLinesLoadError(Throwable throwable) throws Exception {
        BasePresenter.trackNetworkError(throwable);
        view.showLoading(false);
        if (handleExpiredSession(throwable)) {
            return;
        }
        view.showLoadError();
    }
}
