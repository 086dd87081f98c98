/*
 * Connects an embedded web page with native screens. On attach it sets an auth cookie and loads
 * the model's deep link. The page then calls in with JSON strings, which Gson parses into models
 * that drive native dialogs, the page title, the thank-you screen, and the payment-method and SCA
 * flows. Results go back to the page by loading "javascript:" URLs that call a page function with
 * JSON inside a single-quoted argument. paymentMethodLabel, deviceId and errorModel are shared
 * state, and errorModel must be set by onUrlLoaded before showError or onCtaAction does anything.
 */
package it.tim.mytim.features.movements.sections.historytopup.historywebview;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.User;
import it.tim.domain.models.line.fwa.FwaHistoryCheckTopUpUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.HeaderFactory;
import it.tim.mytim.core.UserManagerHelper;
import it.tim.mytim.core.WalletInteractor;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.FwaScaOperationDetails;
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.EnabledMethodsModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.OpenUrlModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetInitParametersModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPageTitleModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetSessionParametersModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ShowErrorModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ShowModalModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ShowThankYouPageModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.StartScaFlowModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouKeyValueUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.shared.interfaces.DataStatus;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.view_utils.ResourcesUtils;
import it.tim.mytim.utils.CustomCommonUtils;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class FwaWebviewPresenter extends BasePresenter<FwaWebViewContract.View, FwaHistoryCheckTopUpUiModel> implements FwaWebViewContract.Presenter {

    /**
     * Starts empty; resolvePaymentLabel recomputes it only while it is empty or "Gratis", so any
     * other value it gets stays for the presenter's lifetime.
     */
    public String paymentMethodLabel = "";
    /**
     * Replaced on every handleSessionParameters call; sendInitParameters gets its device id from
     * walletInteractor.getOrCreateDeviceId, not from this field.
     */
    public String deviceId = "";
    /**
     * Null until onUrlLoaded parses the page's error payload; while it is null, showError and
     * onCtaAction do nothing.
     */
    public ShowErrorModel errorModel;
    public WalletInteractor walletInteractor;

    public FwaWebviewPresenter(FwaWebViewContract.View view, FwaHistoryCheckTopUpUiModel fwaHistoryCheckTopUpUiModel) {
        super(view, fwaHistoryCheckTopUpUiModel);
        walletInteractor = new WalletInteractor();
    }

    /**
     * Builds a Set-Cookie style string whose token is empty when the current user is not an
     * AuthenticatedUser, e.g. "authToken=; Domain=.operator.example; Max-Age=7200; Path=/;
     * secure". Max-Age 7200 is seconds, i.e. two hours.
     */
    private String buildAuthCookie() {
        User user = UserManagerHelper.getUser();
        String token = "";
        if (user instanceof AuthenticatedUser) {
            token = ((AuthenticatedUser) user).getAccessToken();
        }
        // Must match the domain onViewAttached passes to view.setCookies, or the cookie would not
        // apply to the loaded page.
        String domain = ".operator.example";
        String cookieName = "authToken";
        String cookiePath = "/";
        String cookieTtl = "7200";
        return cookieName + "=" + token + "; " +
                "Domain=" + domain + "; " +
                "Max-Age=" + cookieTtl + "; " +
                "Path=" + cookiePath + "; " +
                "secure";
    }

    @Override
    public void handleSessionParameters() {

        // A new id is generated on every call, so repeated calls send the page different device
        // ids.
        deviceId = HeaderFactory.generateDeviceId();

        SetSessionParametersModel setSessionParametersModel =
                new SetSessionParametersModel(
                        HeaderFactory.getBusinessId(),
                        HeaderFactory.getSessionId(),
                        deviceId,
                        "APP",
                        "MYTIMAPP",
                        "ANDROID",
                        HeaderFactory.getAppVersion(),
                        CustomCommonUtils.isDeviceRooted(view.getContext()) ? "true" : "false");

        String stringJson = new Gson().toJson(setSessionParametersModel);
        view.loadUrl("javascript:setSessionParameters('" + stringJson + "')");
    }

    @Override
    public void openUrl(String stringJson) {
        // The parsed URL is only handed to view.showMessage; what is shown is up to the view.
        OpenUrlModel openUrlModel = new Gson().fromJson(stringJson, OpenUrlModel.class);
        view.showMessage(openUrlModel.getUrl());
    }

    /**
     * Walks the receipt rows in order. The first row with a non-empty type settles the label
     * ("PPAL" gives "PayPal", any other type gives "Carta di Credito") and stops the loop. A row
     * without a type whose title contains "pagato con" in any case uses that row's value and
     * stops. Any other row sets "Gratis" and the loop continues. Example: [{title "Importo"},
     * {type "VISA"}] sets "Gratis", then "Carta di Credito". An empty list leaves the label
     * unchanged.
     */
    public final void resolvePaymentLabel(List<ShowThankYouPageModel.Details> detailsList) {
        if("".equals(paymentMethodLabel) || "Gratis".equals(paymentMethodLabel)){
            for (ShowThankYouPageModel.Details details : detailsList) {
                if (ValidationUtils.isNotEmptyString(details.getType())) {
                    if (details.getType().equals("PPAL")) {
                        paymentMethodLabel = "PayPal";
                    } else {
                        paymentMethodLabel = "Carta di Credito";
                    }
                    break;
                } else {
                    if (details.getTitle().toLowerCase().contains("pagato con")) {
                        paymentMethodLabel = details.getValue();
                        break;
                    } else {
                        paymentMethodLabel = "Gratis";
                    }
                }
            }
        }
    }

    @Override
    public void handleInitParameters() {
        // The string emitted by getAuthToken is passed to sendInitParameters as the service
        // number; errors go to handleError.
        disposables.add(walletInteractor.getAuthToken().subscribe(
                this::sendInitParameters,
                this::handleError
        ));
    }

    /**
     * Returns true at the first saved instrument whose pitype is in the page's enabled list, and
     * false for an empty list. The caller checks that the list is non-null first.
     */
    public final boolean hasEnabledMethod(WalletPaymentMethodsDTO findResponseModel, EnabledMethodsModel enabledMethodsJson) {
        for (WalletPaymentMethodsDTO.CustomerDataListDTO customerData : findResponseModel.getCustomerDataList()) {
            if (enabledMethodsJson.getEnabledMethods().contains(customerData.getPayInstrData().getPitype()))
                return true;
        }
        return false;
    }

    public final FwaScaOperationDetails buildScaOperationDetails(it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.StartScaFlowModel startScaFlowModel) {
        // The SCA amount arrives in cents: "1550" becomes 15.5f.
        return new FwaScaOperationDetails(Float.parseFloat(startScaFlowModel.getAmount())/100);
    }

    public void showAddPaymentMethodFlow(EnabledMethodsModel enabledMethodsModel){
        // Loading is shown while the model is built and hidden again after the view is asked to
        // show the add-payment screen.
        view.setLoadingVisible(true);
        // A fresh billing id is generated for each add-payment attempt.
        String billingId = FormatUtils.generateBillingId();
        AddPaymentMethodUiModel addPaymentMethodUiModel = new AddPaymentMethodUiModel();
        addPaymentMethodUiModel.setBillingId(billingId);
        addPaymentMethodUiModel.setPaymentMethodSection(PaymentMethodSections.FWA);
        addPaymentMethodUiModel.setEnabledMethodsModel(enabledMethodsModel);
        // SCA details are attached only when an amount is present. Unlike
        // buildScaOperationDetails, this amount is parsed as-is with no division by 100, so
        // "15.50" gives 15.5f.
        if(ValidationUtils.isNotEmptyString(enabledMethodsModel.getAmount())) addPaymentMethodUiModel.setScaOperationDetails(new FwaScaOperationDetails(Float.parseFloat(enabledMethodsModel.getAmount())));

        view.showAddPaymentMethod(addPaymentMethodUiModel);
        view.setLoadingVisible(false);
    }

    public void showUserPaymentListFlow(EnabledMethodsModel enabledMethodsModel){
        UserPaymentListUiModel userPaymentListUiModel = new UserPaymentListUiModel();
        // The list opens in LOADING state with selection enabled.
        userPaymentListUiModel.setDataStatus(DataStatus.LOADING);
        userPaymentListUiModel.setPaymentMethodSelectable(true);
        userPaymentListUiModel.setPaymentMethodSection(PaymentMethodSections.FWA);
        userPaymentListUiModel.setEnabledMethodsModel(enabledMethodsModel);
        if(ValidationUtils.isNotEmptyString(enabledMethodsModel.getAmount())) userPaymentListUiModel.setScaOperationDetails(new FwaScaOperationDetails(Float.parseFloat(enabledMethodsModel.getAmount())));
        view.showUserPaymentList(userPaymentListUiModel);
    }

    /**
     * Any exception here, including the cast failing when the user is not an AuthenticatedUser,
     * becomes a generic NetworkException for handleError, and setInitParameters is not sent to the
     * page.
     */
    public final void sendInitParameters(String serviceNumber) throws Exception {
        try {

            SetInitParametersModel setInitParametersModel = new SetInitParametersModel();
            setInitParametersModel.setAccessToken(((AuthenticatedUser) UserManagerHelper.getUser()).getAccessToken());
            setInitParametersModel.setDeviceId(walletInteractor.getOrCreateDeviceId());
            setInitParametersModel.setServiceNumber(serviceNumber);

            String stringJson = new Gson().toJson(setInitParametersModel);

            view.loadUrl("javascript:setInitParameters('" + stringJson + "')");
        } catch (Exception e) {
            handleError(new NetworkException(ErrorResponse.generic()));
        }
    }

    public final void onPaymentMethodsFound(EnabledMethodsModel enabledMethodsModel, WalletPaymentMethodsDTO findResponseModel) throws Exception {
        // The list flow is taken only when the user has at least one saved instrument of an
        // enabled type; a null or empty list, or no match, leads to the add-payment flow.
        if ((ValidationUtils.isNotNull(findResponseModel.getCustomerDataList()) && !findResponseModel.getCustomerDataList().isEmpty())
                && hasEnabledMethod(findResponseModel, enabledMethodsModel)) {
            // Hides the spinner that selectPaymentMethod turned on; the add-payment branch shows
            // and hides it itself.
            view.setLoadingVisible(false);
            showUserPaymentListFlow(enabledMethodsModel);
        } else showAddPaymentMethodFlow(enabledMethodsModel);
    }

    public final void onPaymentMethodsError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // When the base presenter handles an expired session, the generic error handling is
        // skipped.
        if (handleExpiredSession(throwable)) {
            return;
        }
        handleError(throwable);
    }

    @Override
    public void selectPaymentMethod(String stringJson) {
        view.setLoadingVisible(true);
        EnabledMethodsModel enabledMethodsModel = new Gson().fromJson(stringJson, EnabledMethodsModel.class);
        // Results are moved to the main thread because both handlers update the view.
        disposables.add(walletInteractor.find(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        walletPaymentMethodsDTO -> onPaymentMethodsFound(enabledMethodsModel, walletPaymentMethodsDTO),
                        this::onPaymentMethodsError
                ));
    }

    @Override
    public void sendPaymentMethodToPage(SetPaymentMethodModel setPaymentMethodModel) {
        String stringJson = new Gson().toJson(setPaymentMethodModel);
        // Pushes the method chosen in the native flow back to the page.
        view.loadUrl("javascript:setPaymentMethod('" + stringJson + "')");
    }

    @Override
    public void startScaFlow(String jsonString) {
        StartScaFlowModel startScaFlowModel = new Gson().fromJson(jsonString, StartScaFlowModel.class);
        SCAPaymentFlowUiModel scaPaymentFlowUiModel = new SCAPaymentFlowUiModel();
        // The billing id comes from the page's bill account id; the flow is a new payment (edit
        // false), not an edit.
        scaPaymentFlowUiModel.setBillingId(startScaFlowModel.getBillAccntId());
        scaPaymentFlowUiModel.setEdit(false);
        scaPaymentFlowUiModel.setPaymentMethodSection(PaymentMethodSections.FWA);
        scaPaymentFlowUiModel.setScaOperationType(SCAPaymentFlowUiModel.SCAOperationType.PAYMENT);
        scaPaymentFlowUiModel.setScaOperationDetails(buildScaOperationDetails(startScaFlowModel));
        view.showScaFlow(scaPaymentFlowUiModel);
    }

    @Override
    public void onViewAttached() {
        // The cookie is set before the page loads, so the first request already carries the token.
        view.setCookies(".operator.example", buildAuthCookie());
        view.loadWebPage(model.getDeepLink());
    }

    @Override
    public void setPageTitle(String jsonString) {
        SetPageTitleModel setPageTitleModel = new Gson().fromJson(jsonString, SetPageTitleModel.class);
        view.setPageTitle(setPageTitleModel.getTitle());
    }

    @Override
    public void goToDashboard() {
        view.navigateToDashboard();
    }

    @Override
    public void showError(String stringJson) {
        // The decision ignores the JSON argument and uses the errorModel stored by the last
        // onUrlLoaded; a blocked error leaves for home instead of showing the message.
        if (ValidationUtils.isNotNull(errorModel)) {
            if (!errorModel.isBlockedDefault()) {
                view.showErrorMessage(stringJson);
            } else {
                view.goToHome();
            }
        }
    }

    @Override
    public void onCloseRequested() {
        // Closing is passed to the page through backFromWallet(), which decides what happens next.
        view.loadUrl("javascript:backFromWallet()");
    }

    @Override
    public void onCtaAction(String code, String ctaLink, String ctaText) {
        if (ValidationUtils.isNotNull(errorModel)) {
            if (!errorModel.isBlockedDefault()) {
                view.showCodeDialog(code, ctaLink, ctaText);
            } else {
                view.goToHome();
            }
        }
    }

    @Override
    public void onUrlLoaded(String errorModelJson) {
        view.setLoadingVisible(false);
        // The parsed model is kept for showError and onCtaAction. Its code is then looked up in
        // the localized strings, and an unknown code falls back to the "Generic_Shop_Error" entry.
        errorModel = new Gson().fromJson(errorModelJson, ShowErrorModel.class);
        ErrorStrings errorString = StringsManager.getInstance().getErrorStrings(errorModel.getErrorCode());
        if (ValidationUtils.isNotNull(errorString)) {
            this.handleError(new NetworkException(ErrorResponse.of(errorModel.getErrorCode(), errorString.getMessage())));
        } else {
            ErrorStrings errorStringFromErrorString = StringsManager.getInstance().getErrorStrings("Generic_Shop_Error");
            this.handleError(new NetworkException(ErrorResponse.of("Generic_Shop_Error", errorStringFromErrorString.getMessage())));
        }
    }

    @Override
    public void showThankYouPage(String jsonString) {
        view.setLoadingVisible(false);
        ShowThankYouPageModel thankYouPageModel = new Gson().fromJson(jsonString, ShowThankYouPageModel.class);
        List<ThankYouKeyValueUiModel> keyValueUiModels = new ArrayList<>();

        // Runs before the rows are built so paymentMethodLabel reflects this receipt.
        resolvePaymentLabel(thankYouPageModel.getDetails());

        // One detail row (rowType 0) is built per receipt entry; an entry with a type also gets
        // the card brand logo for that type.
        for (int i = 0; i < thankYouPageModel.getDetails().size(); i++) {
            ThankYouKeyValueUiModel keyValue = new ThankYouKeyValueUiModel();
            keyValue.setKey(thankYouPageModel.getDetails().get(i).getTitle());
            keyValue.setValue(thankYouPageModel.getDetails().get(i).getValue());
            keyValue.setRowType(0);
            if (ValidationUtils.isNotNull(thankYouPageModel.getDetails().get(i).getType())) {
                keyValue.setValueDrawable(ResourcesUtils.getCardBrandLogo(thankYouPageModel.getDetails().get(i).getType()));
            } else {
                keyValue.setValueDrawable(null);
            }
            keyValueUiModels.add(keyValue);
        }

        // The total, when present, is appended last as a rowType 2 row, after all detail rows.
        if (ValidationUtils.isNotEmptyValue(thankYouPageModel.getTotal())) {
            ThankYouKeyValueUiModel thankYouKeyValueUiModel = new ThankYouKeyValueUiModel();
            thankYouKeyValueUiModel.setKey(thankYouPageModel.getTotal().getTitle());
            thankYouKeyValueUiModel.setValue(thankYouPageModel.getTotal().getValue());
            thankYouKeyValueUiModel.setRowType(2);
            keyValueUiModels.add(thankYouKeyValueUiModel);
        }

        ThankYouUiModel thankYouUiModel = new ThankYouUiModel();

        thankYouUiModel.setTitle(thankYouPageModel.getTitle());
        // The description and button text come from fixed localized string keys, not from the page
        // payload.
        thankYouUiModel.setFwaLabelDescription(StringsManager.get("Fwa_History_Typ_desc"));
        thankYouUiModel.setFromFwaTopup(true);
        thankYouUiModel.setThankYouKeyValueUiModelList(keyValueUiModels);
        thankYouUiModel.setBtnGoToHomeText(StringsManager.get("Bill_billPayThankYou_ButtonTitle"));
        // The icon type is overridden only when the page sends one; otherwise the ThankYouUiModel
        // default stays.
        if(ValidationUtils.isNotNull(thankYouPageModel.getIconType()))thankYouUiModel.setIconType(thankYouPageModel.getIconType());

        view.showThankYou(thankYouUiModel);
    }

    @Override
    public void showModal(String modalJson) {
        ShowModalModel showModalModel = new Gson().fromJson(modalJson, ShowModalModel.class);
        // The page's flag decides whether the dialog renders the message as HTML.
        boolean isHtml = showModalModel.isHtmlDefault();
        view.showTermsDialog(new TermsAndConditionDialogUiModel(showModalModel.getTitle(), showModalModel.getMessage(), isHtml));
    }

    @Override
    public void onScaResult(SCAParameters scaParameters) {
        String stringJson = new Gson().toJson(scaParameters);
        // Returns the SCA outcome to the page, which continues the payment from scaFlowCompleted.
        view.loadUrl("javascript:scaFlowCompleted('" + stringJson + "')");
    }
}
