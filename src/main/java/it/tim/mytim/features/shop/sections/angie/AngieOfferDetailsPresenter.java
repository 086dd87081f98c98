/*
 * Connects an embedded shop web page with native screens. JSON strings coming from the page are
 * parsed with Gson into models and turned into view calls. Native results go back to the page as
 * JSON wrapped in calls to named JavaScript functions through view.showMessage. Wallet lookups and
 * PDF download and save run as RxJava Singles held in disposables, and the loading indicator is
 * switched around them. The errorModel field is shared state: the error handlers set it, and
 * onCardDataEntered and onDeepLink later read it to decide whether to act or to close the page.
 */
package it.tim.mytim.features.shop.sections.angie;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.pdf.PdfUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.HeaderFactory;
import it.tim.mytim.core.UserManagerHelper;
import it.tim.mytim.core.WalletInteractor;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.sca_payment_flow.ShopSCAOperationDetail;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsContract;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.DeepLinkModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.EnabledMethodsModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.OpenUrlModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetInitParametersModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPageTitleModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetSessionParametersModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ShowErrorMessageModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ShowErrorModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ShowModalModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ShowThankYouPageModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.StartScaFlowModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfBase64Model;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiLightModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.CartUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.TitleValueUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouKeyValueUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.files.pdf.DownloadPdfInteractor;
import it.tim.mytim.pushnotification.model.AnalyticsPushRequestModel;
import it.tim.mytim.shared.interfaces.DataStatus;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.view_utils.ResourcesUtils;
import it.tim.mytim.utils.CustomCommonUtils;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.Optional;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Each page event arrives as a separate callback with its own JSON payload. Most callbacks parse,
 * build a UI model and hand it to the view. The only state kept between calls is in the public
 * fields below and in the interactors.
 */
public class AngieOfferDetailsPresenter extends BasePresenter<OfferDetailsContract.View, AngieOfferDetailsUiModel> implements OfferDetailsContract.Presenter {

    public static final String TAG = "AngieOfferDetailsPresenter";

    /**
     * Holds the last payment method name worked out by resolvePaymentMethodName. It starts empty,
     * and it is worked out again only while it is empty or "Gratis".
     */
    public String paymentMethodName = "";
    public String pdfFilePath = null;
    /**
     * Set by onPhoneNumberChanged and showShopError. While it is null, onCardDataEntered and
     * onDeepLink do nothing.
     */
    public ShowErrorModel errorModel;
    /**
     * Keeps the dialog data last parsed by onPaymentMethodSelected.
     */
    public ShowErrorMessageModel errorMessageModel;

    public final DownloadPdfInteractor downloadPdfInteractor = new DownloadPdfInteractor();
    public final WalletInteractor walletInteractor = new WalletInteractor();

    public AngieOfferDetailsPresenter(OfferDetailsContract.View view, AngieOfferDetailsUiModel uiModel) {
        super(view, uiModel);
    }

    @Override
    public void onViewCreated() {
        // The first page load uses the redirect URL from the UI model this presenter was built
        // with.
        view.showLoading(model.getRedirectUrl());
    }


    @Override
    public void onConsentChanged(boolean consent) {
        // The consent flag is passed straight through as the loading indicator's visibility.
        view.setLoadingVisible(consent);
    }


    @Override
    public void onDownloadPdf(String json) {
        // The payload holds a URL, which the view opens. No PDF is fetched here.
        OpenUrlModel openUrlModel = (new Gson()).fromJson(json, OpenUrlModel.class);
        view.openUrl(openUrlModel.getUrl());
    }

    @Override
    public void onPaymentMethodSelected(String json) {
        view.setLoadingVisible(false);
        view.showSuccess();
        // The parsed dialog is kept in the field before it is shown. The button label is passed
        // twice, once as the button text and once as the last argument.
        errorMessageModel = (new Gson()).fromJson(json, ShowErrorMessageModel.class);
        view.showPaymentDialog(errorMessageModel.getTitle(), errorMessageModel.getMessage(),
                errorMessageModel.getButton().getLabel(), errorMessageModel.getButton().getCallback(), false, "",
                errorMessageModel.getButton().getLabel());
    }

    @Override
    public void onTermsClicked(String json) {
        // Builds a PAYMENT-type SCA flow in the OFFERS section from the page's payload.
        // Boolean.parseBoolean gives true only for "true", ignoring case, so a missing or
        // different recurring-payment value means false.
        StartScaFlowModel startScaFlowModel = (new Gson()).fromJson(json, StartScaFlowModel.class);
        SCAPaymentFlowUiModel changePaymentMethodUiModel = new SCAPaymentFlowUiModel();
        changePaymentMethodUiModel.setBillingId(startScaFlowModel.getBillAccntId());
        changePaymentMethodUiModel.setEdit(false);
        changePaymentMethodUiModel.setPaymentMethodSection(PaymentMethodSections.OFFERS);
        changePaymentMethodUiModel.setScaOperationType(SCAPaymentFlowUiModel.SCAOperationType.PAYMENT);
        changePaymentMethodUiModel.setScaOperationDetails(buildScaOperationDetail(startScaFlowModel));
        changePaymentMethodUiModel.setActivatingRecursivePayment(Boolean.parseBoolean(startScaFlowModel.getActivateRecurringPayment()));
        view.showScaFlow(changePaymentMethodUiModel);
    }

    @Override
    public void startScaFlow(SCAParameters scaParameters) {
        // Serializes the SCA result and hands it to the page's scaFlowCompleted function.
        String json = (new Gson()).toJson(scaParameters);
        view.showMessage("javascript:scaFlowCompleted('" + json + "')");
    }

    @Override
    public void onPaymentSuccess() {
        // Clears the three session values once a payment succeeds.
        sessionInteractor.setAnalyticsPushModel(null);
        sessionInteractor.setPendingPushExtra(null);
        sessionInteractor.setScCid(null);
    }

    @Override
    public void onPaymentError(String json) {
        DeepLinkModel deepLinkModel = (new Gson()).fromJson(json, DeepLinkModel.class);
        view.openDeepLink(deepLinkModel);
    }

    @Override
    public void onCloseRequested() {
        SetSessionParametersModel model;
        // A device id is generated on every call. The rooted check becomes the string "true" or
        // "false" inside the JSON sent to setSessionParameters.
        String deviceId = HeaderFactory.generateDeviceId();
        model = new SetSessionParametersModel(HeaderFactory.getBusinessId(),
                HeaderFactory.getSessionId(),
                deviceId,
                "APP",
                "MYTIMAPP",
                "ANDROID",
                HeaderFactory.getAppVersion(),
                CustomCommonUtils.isDeviceRooted(view.getContext()) ? "true" : "false");
        String json = (new Gson()).toJson(model);
        view.showMessage("javascript:setSessionParameters('" + json + "')");
    }

    @Override
    public void onBackPressed() {
        // The auth token is fetched first. On success the page gets its init parameters; on
        // failure the error goes through handleAuthError to handleError.
        disposables.add(
                sessionInteractor.getAuthToken()
                        .subscribe(
                                token -> sendInitParameters(token),
                                this::handleAuthError)
        );
    }

    public final void handleAuthError(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    /**
     * Puts together the token, the current user's access token and the session device id, with two
     * slots left null. Any exception, such as the user not being an AuthenticatedUser, is reported
     * as a generic NetworkException and does not propagate.
     */
    private void sendInitParameters(String token) throws Exception {
        try {
            SetInitParametersModel model = new SetInitParametersModel(token,
                    ((AuthenticatedUser) UserManagerHelper.getUser()).getAccessToken(),
                    null,
                    sessionInteractor.getOrCreateDeviceId(), null);
            String json = (new Gson()).toJson(model);
            view.showMessage("javascript:setInitParametersAngie('" + json + "')");
        } catch (Exception e) {
            handleError(new NetworkException(ErrorResponse.generic()));
        }
    }

    @Override
    public void setPaymentMethod(SetPaymentMethodModel model) {
        // Passes the chosen payment method to the page's setPaymentMethod function.
        String json = (new Gson()).toJson(model);
        view.showMessage("javascript:setPaymentMethod('" + json + "')");
    }

    @Override
    public void onOfferCodeEntered(String json) {
        // A null payload, a parse failure, or a missing stream or file name all end in the default
        // shop error.
        if (ValidationUtils.isNull(json)) {
            showDefaultShopError();
            return;
        }
        try {
            OpenPdfBase64Model openPdfModel = (new Gson()).fromJson(json, OpenPdfBase64Model.class);
            if (ValidationUtils.isNotNull(openPdfModel) && ValidationUtils.isNotEmptyString(openPdfModel.getStream()) && ValidationUtils.isNotEmptyString(openPdfModel.getPdfName())) {
                OpenPdfUiLightModel uiModel = new OpenPdfUiLightModel();
                uiModel.setPageTitle(StringsManager.getWithDefault("Document_pdf_viewer_title", "Documenti"));
                uiModel.setPdfFileName(openPdfModel.getPdfName());
                uiModel.setFromPage(-1);
                uiModel.setShowActionBtn(false);
                // The PDF bytes come Base64-encoded in the payload. Bad Base64 throws here and is
                // caught below. The viewer gets the decoded bytes with fromPage -1 and no action
                // button.
                byte[] fileStream = Base64.decode(openPdfModel.getStream(), Base64.DEFAULT);
                view.showPdfLight(uiModel, fileStream);
            } else {
                showDefaultShopError();
            }
        } catch (Exception e) {
            Timber.tag(TAG).v(e);
            showDefaultShopError();
        }
    }

    @Override
    public void onUrlOpened(String json) {
        // Builds a terms dialog from the modal's title and message, using the model's HTML flag
        // default.
        ShowModalModel modalModel = (new Gson()).fromJson(json, ShowModalModel.class);
        final boolean isHtml = modalModel.isHtmlDefault();
        TermsAndConditionDialogUiModel dialogUiModel = new TermsAndConditionDialogUiModel(modalModel.getTitle(), modalModel.getMessage(), isHtml);
        view.showTermsDialog(dialogUiModel);
    }

    @Override
    public void onErrorMessage(String json) {
        // Only the parsed title reaches view.showError.
        SetPageTitleModel setPageTitleModel = (new Gson()).fromJson(json, SetPageTitleModel.class);
        view.showError(setPageTitleModel.getTitle());
    }


    @Override
    public void onCardDataEntered(String shopCtaText, String shopCtaColor, String shopCtaTextColorDefault) {
        // Without a stored errorModel nothing happens. If it is not blocked the card form is shown
        // with the given CTA text and colours; otherwise the page is closed.
        if (errorModel != null)
            if (!errorModel.isBlockedDefault())
                view.showCardForm(shopCtaText, shopCtaColor, shopCtaTextColorDefault);
            else
                view.closePage();

    }

    @Override
    public void onContinueClicked() {
        // Tells the page that the user came back from the wallet screens.
        view.showMessage("javascript:backFromWallet()");
    }

    @Override
    public void onRetry() {
        view.hideLoading();
    }

    @Override
    public void onPhoneNumberChanged(String json) {
        // Clears the loading state before the error is parsed, so the indicator is hidden even
        // when parsing fails. The parsed model is stored in errorModel before any lookup, which
        // affects the later gate checks.
        view.setLoadingVisible(false);
        view.showSuccess();
        try {
            errorModel = (new Gson()).fromJson(json, ShowErrorModel.class);
            final ErrorStrings errorStrings = StringsManager.getInstance().getErrorStrings(errorModel.getErrorCode());
            ErrorStrings genericErrorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
            ErrorStrings shopErrorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Shop_Error");
            // An error code with no mapped strings ends the method quietly, with no error shown.
            if (ValidationUtils.isNull(errorStrings)) {
                return;
            }
            NetworkException networkException = new NetworkException(ErrorResponse.of(errorModel.getErrorCode(), errorStrings.getMessage()));
            // A generic error message is replaced by the shop-specific one
            if (ValidationUtils.isNotEmptyString(errorStrings.getMessage()) && ValidationUtils.isNotNull(genericErrorStrings) && errorStrings.getMessage().equalsIgnoreCase(genericErrorStrings.getMessage())) {
                if (ValidationUtils.isNotNull(shopErrorStrings)) {
                    ErrorStrings shopErrorStr = shopErrorStrings.clone();
                    networkException = new NetworkException(ErrorResponse.of("Generic_Shop_Error", shopErrorStr.getMessage()));
                }
            }

            handleError(networkException);
        } catch (Exception e) {
            // Parsing or lookup failures are only logged at verbose level.
            Timber.tag(TAG).v(e);
        }
    }


    @Override
    public void onDeepLink(String url) {
        // Uses the same errorModel gate as onCardDataEntered, showing the given string as the
        // title or closing the page.
        if (errorModel != null)
            if (!errorModel.isBlockedDefault())
                view.showTitle(url);
            else
                view.closePage();
    }

    @Override
    public void onLinkClicked(String json) {
        view.setLoadingVisible(true);
        // Loading stays visible until onPaymentMethodsLoaded or onPaymentMethodsError decides what
        // to show. Results are delivered on the Android main thread.
        final EnabledMethodsModel enabledMethodsModel = (new Gson()).fromJson(json, EnabledMethodsModel.class);

        disposables.add(walletInteractor.find(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(findResponseModel ->
                                onPaymentMethodsLoaded(enabledMethodsModel, findResponseModel),
                        this::onPaymentMethodsError
                )
        );
    }

    private void onPaymentMethodsLoaded(EnabledMethodsModel enabledMethodsModel, WalletPaymentMethodsDTO findResponseModel) throws Exception {
        // The saved-methods list is opened only when the wallet has entries and at least one of
        // them is among the page's enabled methods. Otherwise the add-method screen is opened.
        if (ValidationUtils.isNotNull(findResponseModel.getCustomerDataList()) && !findResponseModel.getCustomerDataList().isEmpty() && hasEnabledPaymentMethod(findResponseModel, enabledMethodsModel)) {
            view.setLoadingVisible(false);
            openUserPaymentList(enabledMethodsModel);
        } else {
            openAddPaymentMethod(enabledMethodsModel);
        }
    }

    private void onPaymentMethodsError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // When handleExpiredSession reports that it dealt with the throwable, the generic handling
        // is skipped.
        if (super.handleExpiredSession(throwable)) {
            return;
        }
        handleError(throwable);
    }

    @Override
    public void onPdfRequested(String json) {
        view.setLoadingVisible(false);
        // Builds thank-you rows in page order. Each detail gives one row, with a card-brand logo
        // and no info when it has a type. Its subvalues follow as rowType 1 rows, and the total,
        // when present, comes last as rowType 2.
        ShowThankYouPageModel model = (new Gson()).fromJson(json, ShowThankYouPageModel.class);
        List<ThankYouKeyValueUiModel> keyValueUiModel = new ArrayList<>();
        // Runs before the rows are built, so paymentMethodName is updated even though it is not
        // part of the thank-you model.
        resolvePaymentMethodName(model.getDetails());
        for (int i = 0; i < model.getDetails().size(); i++) {

            ThankYouKeyValueUiModel item = new ThankYouKeyValueUiModel();
            item.setKey(model.getDetails().get(i).getTitle());
            item.setValue(model.getDetails().get(i).getValue());
            item.setValueNote(model.getDetails().get(i).getValueNotes());
            item.setStrikeValue(model.getDetails().get(i).getStrikeValue());

            if (ValidationUtils.isNotNull(model.getDetails().get(i).getType())) {
                item.setValueDrawable(ResourcesUtils.getCardBrandLogo(model.getDetails().get(i).getType()));
                item.setCanShowInfo(false);
            } else {
                item.setValueDrawable(null);
                item.setCanShowInfo(true);
            }
            keyValueUiModel.add(item);
            if (ValidationUtils.isNotNull(model.getDetails().get(i).getSubvalue())) {
                for (int j = 0; j < model.getDetails().get(i).getSubvalue().size(); j++) {
                    ThankYouKeyValueUiModel subValueItem = new ThankYouKeyValueUiModel();
                    subValueItem.setKey(model.getDetails().get(i).getSubvalue().get(j).getTitle());
                    subValueItem.setValue(model.getDetails().get(i).getSubvalue().get(j).getValue());
                    subValueItem.setRowType(1);
                    keyValueUiModel.add(subValueItem);
                }
            }
        }

        if (ValidationUtils.isNotEmptyValue(model.getTotal())) {
            ThankYouKeyValueUiModel item = new ThankYouKeyValueUiModel();
            item.setKey(model.getTotal().getTitle());
            item.setValue(model.getTotal().getValue());
            item.setValueNote(model.getTotal().getValueNotes());
            item.setStrikeValue(model.getTotal().getStrikeValue());
            item.setRowType(2);
            keyValueUiModel.add(item);
        }


        ThankYouUiModel thankYouUiModel = new ThankYouUiModel();
        thankYouUiModel.setOrigin(1);
        // A null page title falls back to the "Shop_completed_title" string.
        final String titlePage = model.getTitle() != null ? model.getTitle() : StringsManager.get("Shop_completed_title");
        thankYouUiModel.setTitle(titlePage);
        thankYouUiModel.setThankYouKeyValueUiModelList(keyValueUiModel);
        thankYouUiModel.setNotificationText("");

        thankYouUiModel.setBtnGoToHomeText(StringsManager.get("Shop_completed_buttonHomepage"));
        // The banner type is compared, ignoring case, with the BannerType proposition and detail
        // values to set the bottom banner and auto top-up flags.
        thankYouUiModel.setShowBannerBottom(model.getBannerTypeDefault().equalsIgnoreCase(ShowThankYouPageModel.BannerType.instance.getProposition()));
        thankYouUiModel.setActivatingAutoTopup(model.getBannerTypeDefault().equalsIgnoreCase(ShowThankYouPageModel.BannerType.instance.getDetail()));
        if (ValidationUtils.isNotNull(model.getIconType())) {
            thankYouUiModel.setIconType(model.getIconType());
        }
        view.showThankYou(thankYouUiModel);

    }

    // Derives the display name of the payment method from the thank-you page details
    private void resolvePaymentMethodName(List<ShowThankYouPageModel.Details> details) {
        // Every detail is checked and each one overwrites the name, so the last detail decides.
        // For example, details typed [null with title "Totale", "PPAL"] end as "PayPal". A final
        // untyped detail whose title lacks "pagato con" sets "Gratis", which lets the next call
        // work the name out again.
        if ("".equals(paymentMethodName) || "Gratis".equals(paymentMethodName)) {
            for (ShowThankYouPageModel.Details item : details) {
                if (ValidationUtils.isNotEmptyString(item.getType())) {
                    if (item.getType().equals("PPAL"))
                        paymentMethodName = "PayPal";
                    else if (item.getType().equals("SPAY"))
                        paymentMethodName = "Satispay";
                    else paymentMethodName = "Carta di Credito";
                } else {
                    if (item.getTitle().toLowerCase().contains("pagato con"))
                        paymentMethodName = item.getValue();
                    else paymentMethodName = "Gratis";
                }

            }
        }
    }

    @Override
    public void onPdfLoaded(OpenPdfUiLightModel uiModel, byte[] zipFileStream) {
        // Loading stays visible until the save finishes or fails.
        view.setLoadingVisible(true);
        disposables.add(savePdfBytes(uiModel, zipFileStream)
                .subscribe(filePath -> onPdfFileSaved(uiModel, filePath),
                        this::onPdfSaveError));
    }

    /**
     * The saved path is not passed on here. uiModel already holds it, either from before or set by
     * resolvePdfFilePath.
     */
    public final void onPdfFileSaved(OpenPdfUiLightModel uiModel, String filePath) throws Exception {
        view.setLoadingVisible(false);
        view.showPdfLightViewer(uiModel);
    }

    /**
     * A failed save only hides the loading indicator, with no message shown.
     */
    public final void onPdfSaveError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
    }

    @Override
    public String getLocalizedText(String url) {
        // Adds an sc_cid tracking parameter. The analytics push V6 value comes first, then the app
        // identifier, and otherwise the URL is returned unchanged.
        final AnalyticsPushRequestModel item = sessionInteractor.getAnalyticsPushRequest();
        if (ValidationUtils.isNotNull(item) && ValidationUtils.isNotEmptyString(item.getV6Value()))
            return appendScCid(url, item.getV6Value());

        if (ValidationUtils.isNotEmptyString(sessionInteractor.getAppIdentifier()))
            return appendScCid(url, sessionInteractor.getAppIdentifier());

        return url;
    }

    /**
     * Uri.Builder encodes the value and appends it after any existing query. For example,
     * "page?a=1" with "abc" becomes "page?a=1&sc_cid=abc".
     */
    public final String appendScCid(String url, String value) {
        Uri uri = Uri.parse(url);
        uri = uri.buildUpon().appendQueryParameter("sc_cid", value).build();
        url = uri.toString();
        return url;
    }


    @Override
    public void onSharePdf(String json) {
        final OpenPdfModel openPdfModel = (new Gson()).fromJson(json, OpenPdfModel.class);
        // The page's business id is sent as the BusinessID header of the PDF request.
        final HashMap<String, String> headersPdf = new HashMap<>();
        headersPdf.put("BusinessID", openPdfModel.getBusinessId());

        view.setLoadingVisible(true);
        Single<String> lineSingle;
        // The page's offer type is used when present. Otherwise the selected line is turned into
        // "mobile", "fisso" or "other" by resolveLineType before the request is chosen.
        if (ValidationUtils.isNullOrEmpty(openPdfModel.getOfferType()))
            lineSingle = sessionInteractor.getSelectedLineSingle()
                    .map(AngieOfferDetailsPresenter::resolveLineType);
        else
            lineSingle = Single.just(openPdfModel.getOfferType());

        disposables.add(lineSingle.flatMap(type -> requestPdfForType(openPdfModel, headersPdf, type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        pdf -> onPdfDownloaded(openPdfModel, pdf),
                        this::onPdfDownloadError
                )
        );

    }

    @Override
    public void onPurchaseClicked() {
    }

    /**
     * Stores the given model as errorModel and reports it with the "Generic_Shop_Error" message
     * while keeping the model's own error code. If that message is not mapped, nothing is shown.
     */
    public void showShopError(ShowErrorModel model) {
        view.setLoadingVisible(false);
        view.showSuccess();
        try {
            errorModel = model;
            ErrorStrings errorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Shop_Error");
            if (ValidationUtils.isNull(errorStrings)) {
                return;
            }
            handleError(new NetworkException(ErrorResponse.of(errorModel.getErrorCode(), errorStrings.getMessage())));

        } catch (Exception e) {
            Timber.tag(TAG).v(e);
        }
    }

    /**
     * Only "mobile", ignoring case, uses the fallback request. "fisso", "other" and any other
     * offer type use requestPdf with the same cart id and headers.
     */
    public final SingleSource<PdfUiModel> requestPdfForType(OpenPdfModel openPdfModel, HashMap<String, String> headersPdf, String type) throws Exception {
        if ("mobile".equalsIgnoreCase(type)) {
            return downloadPdfInteractor.requestPdfFallback(openPdfModel.getCartId(), headersPdf);
        } else {
            return downloadPdfInteractor.requestPdf(openPdfModel.getCartId(), headersPdf);
        }
    }


    public final void onPdfDownloaded(OpenPdfModel openPdfModel, PdfUiModel pdf) throws Exception {
        view.setLoadingVisible(false);
        // A null PDF only hides the loading indicator. Otherwise the body is shown with the page's
        // title and file name and fromPage -1.
        if (ValidationUtils.isNotNull(pdf)) {
            OpenPdfUiModel pdfUiModel = new OpenPdfUiModel(pdf.getBody(), openPdfModel.getPageTitle(), openPdfModel.getPdfFileName(), -1);
            view.showPdf(pdfUiModel);
        }
    }


    public final void onPdfDownloadError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        if (super.handleExpiredSession(throwable)) {
            return;
        }
        handleError(throwable);
    }

    @Override
    public void onResume() {
        view.showProgress();
    }


    /**
     * Used by onOfferCodeEntered for every payload failure. It builds an error model with code
     * "Generic_Shop_Error" and the second constructor argument true.
     */
    public final void showDefaultShopError() {
        showShopError(new ShowErrorModel("Generic_Shop_Error", true));
    }

    public Single<String> savePdfBytes(OpenPdfUiLightModel uiModel, byte[] zipFileStream) {
        // Saving is skipped once the model carries a file path; resolvePdfFilePath sets that path
        // after the first save. The else branch returns the model's path.
        if (ValidationUtils.isNullOrEmpty(uiModel.getFilePath())) {
            //save pdf
            return sessionInteractor.saveBillBytes(uiModel.getPdfFileName(), zipFileStream, view.getContext())
                    .flatMap((pdfFile) -> resolvePdfFilePath(uiModel, pdfFile));
        } else {
            return Single.just(uiModel.getFilePath());
        }
    }

    /**
     * An empty Optional or a null value becomes a Single error carrying a generic
     * NetworkException, which ends in onPdfSaveError. On success the path is written into uiModel,
     * which is why later calls to savePdfBytes skip the save.
     */
    public static SingleSource resolvePdfFilePath(OpenPdfUiLightModel uiModel, Optional<String> filePath) throws Exception {
        if (ValidationUtils.isNotNull(filePath)
                && ValidationUtils.isNotNull(filePath.getValue())) {
            uiModel.setFilePath(filePath.getValue());
            return Single.just(filePath.getValue());
        } else {
            return Single.error(new NetworkException(ErrorResponse.generic()));
        }
    }

    /**
     * Mobile is checked before landline, so a line for which both isMobile and hasLandline are
     * true maps to "mobile".
     */
    public static String resolveLineType(ConsistenceLineUiModel selectedLine) throws Exception {
        if (selectedLine.isMobile()) {
            return "mobile";
        } else if (selectedLine.hasLandline()) {
            return "fisso";
        } else {
            return "other";
        }
    }

    /**
     * Returns on the first wallet entry whose pitype is in the page's enabled-methods list. When
     * none match, the result is false.
     */
    private boolean hasEnabledPaymentMethod(WalletPaymentMethodsDTO findResponseModel, EnabledMethodsModel enabledMethodsJson) {
        boolean toReturn = false;
        for (WalletPaymentMethodsDTO.CustomerDataListDTO item : findResponseModel.getCustomerDataList()) {
            if (enabledMethodsJson.getEnabledMethods().contains(item.getPayInstrData().getPitype())) {
                toReturn = true;
                return toReturn;
            }
        }
        return toReturn;
    }

    /**
     * A fresh billing id is generated for each call. The amount comes from buildOperationDetail
     * and the cart rows from the page's header data. The CTA text is read from the
     * "Shop_Buy_Button_Title" string.
     */
    public void openAddPaymentMethod(EnabledMethodsModel enabledMethodsJson) {
        view.setLoadingVisible(true);
        final String billingId = FormatUtils.generateBillingId();
        AddPaymentMethodUiModel uiModel = new AddPaymentMethodUiModel();
        uiModel.setBillingId(billingId);
        uiModel.setPaymentMethodSection(PaymentMethodSections.OFFERS);
        uiModel.setEnabledMethodsModel(enabledMethodsJson);
        uiModel.setScaOperationDetails(buildOperationDetail(enabledMethodsJson));
        uiModel.setActivatingRecursivePayment(enabledMethodsJson.getActivateRecurringPaymentDefault());
        uiModel.setCartUiModel(buildCart(enabledMethodsJson));
        String cta = StringsManager.getInstance().getStringMap().get("Shop_Buy_Button_Title");
        uiModel.setCta(cta);
        view.showAddPaymentMethod(uiModel);
        view.setLoadingVisible(false);
    }

    // The SCA flow amount is expressed in cents
    public final ShopSCAOperationDetail buildScaOperationDetail(StartScaFlowModel startScaFlowModel) {
        // For example, an amount of "500" becomes 5.0. Because the string goes through
        // Float.parseFloat, a non-numeric or null amount throws.
        double price;
        price = Float.parseFloat(startScaFlowModel.getAmount()) / 100f;
        return new ShopSCAOperationDetail(price);
    }

    public final ShopSCAOperationDetail buildOperationDetail(EnabledMethodsModel enabledMethodsModel) {
        double price;
        // Unlike buildScaOperationDetail, this amount is taken as it is with no division by 100,
        // so "12.99" stays 12.99.
        price = Double.parseDouble(enabledMethodsModel.getAmount());
        return new ShopSCAOperationDetail(price);
    }

    public final CartUiModel buildCart(EnabledMethodsModel enabledMethodsModel) {
        List<TitleValueUiModel> items = new ArrayList<>();
        // A null model or empty header data gives a cart with no rows. Each header entry becomes
        // one title-value row, in order.
        if (ValidationUtils.isNotEmptyValue(enabledMethodsModel) && ValidationUtils.isNotEmptyList(enabledMethodsModel.getHeaderData())) {
            for (EnabledMethodsModel.HeaderData item : enabledMethodsModel.getHeaderData()) {
                items.add(new TitleValueUiModel(item.getLabel(), item.getValue()));
            }
        }

        return new CartUiModel(items);

    }

    public void openUserPaymentList(EnabledMethodsModel enabledMethodsModel) {
        // The list screen is opened already in SUCCESS state with selectable methods. It is given
        // the same enabled-methods model and the same amount as the add-method screen.
        UserPaymentListUiModel userPaymentListUiModel = new UserPaymentListUiModel();
        userPaymentListUiModel.setDataStatus(DataStatus.SUCCESS);
        userPaymentListUiModel.setPaymentMethodSelectable(true);
        userPaymentListUiModel.setPaymentMethodSection(PaymentMethodSections.OFFERS);
        userPaymentListUiModel.setEnabledMethodsModel(enabledMethodsModel);
        userPaymentListUiModel.setScaOperationDetails(buildOperationDetail(enabledMethodsModel));
        userPaymentListUiModel.setActivatingRecursivePayment(enabledMethodsModel.getActivateRecurringPaymentDefault());
        view.showUserPaymentList(userPaymentListUiModel);
    }

}
