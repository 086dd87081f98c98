/*
 * Connects an offer web page to the native app: page requests are parsed with Gson into small
 * models and turned into view calls that show errors, PDF viewers, a thank-you page,
 * payment-method screens or an SCA flow. Results the page needs (init and session parameters, a
 * chosen payment method, SCA results) are serialized back to it. Two fields carry state between
 * requests: errorModel, set by the error handlers, decides whether later deep-link and card-form
 * requests show content or close the page, and paymentMethodName, resolved from thank-you details,
 * feeds activation tracking. Asynchronous steps (auth token, selected line, wallet lookup, PDF
 * download and save) are kept in disposables, and wallet and PDF-download results are observed on
 * the Android main thread.
 */
package it.tim.mytim.features.shop.sections.offerdetails;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.DeepLinkModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.EnabledMethodsModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.OpenUrlModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetInitMacroAreaParametersModel;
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
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.view_utils.ResourcesUtils;
import it.tim.mytim.utils.CustomCommonUtils;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import static it.tim.mytim.utils.ValidationUtils.isNotEmptyList;
import static it.tim.mytim.utils.ValidationUtils.isNotEmptyString;
import static it.tim.mytim.utils.ValidationUtils.isNotEmptyValue;
import static it.tim.mytim.utils.ValidationUtils.isNotNull;
import static it.tim.mytim.utils.ValidationUtils.isNull;
import static it.tim.mytim.utils.ValidationUtils.isNullOrEmpty;

/**
 * Presenter between the offer web page and the native screens. The page's requests arrive as JSON
 * strings, and replies go back as javascript: calls handed to view.showMessage.
 */
public class OfferDetailsPresenter extends BasePresenter<OfferDetailsContract.View, OfferDetailsUiModel> implements OfferDetailsContract.Presenter {

    /**
     * Tag for the verbose Timber logs written when parsing or error mapping throws and the
     * exception is swallowed.
     */
    public final static String logTag = OfferDetailsPresenter.class.getSimpleName();

    /**
     * Last error model from the page or from showShopError. While it is null, onDeepLink and
     * onCardDataEntered do nothing; once set, its blocked flag makes them close the page instead
     * of showing content.
     */
    public ShowErrorModel errorModel;
    /**
     * Starts as an empty string; resolvePaymentMethodName fills it from thank-you details, and
     * trackThankYouPage sends it as the paymentMethod tracking value, still empty if nothing was
     * resolved.
     */
    public String paymentMethodName = "";
    /**
     * Written only by onPaymentSelected, which keeps the parsed dialog model here after showing
     * it.
     */
    public ShowErrorMessageModel errorMessageModel;
    public String defaultFilePath = null;
    /**
     * Used by fetchOfferCart to request the offer PDF, either through the fallback call for mobile
     * offers or the regular call with headers.
     */
    public final DownloadPdfInteractor downloadPdfInteractor = new DownloadPdfInteractor();
    /**
     * Used by onLinkClicked to fetch the user's saved payment methods before choosing between the
     * list screen and the add-method screen.
     */
    public final WalletInteractor walletInteractor = new WalletInteractor();

    public OfferDetailsPresenter(OfferDetailsContract.View view, OfferDetailsUiModel model) {
        super(view, model);
    }

    @Override
    public void onViewCreated() {
        view.showLoading(model.getRedirectUrl());
    }

    @Override
    public void onConsentChanged(boolean show) {
        view.setLoadingVisible(show);
    }

    // Appends the push campaign id, or else the app identifier, as sc_cid to the url
    @Override
    public String getLocalizedText(String redirectUrl) {
        // The campaign value is read from the session here. Example: a url ending in "offer?x=1"
        // with campaign value "c7" becomes "offer?x=1&sc_cid=c7"; with neither value non-empty,
        // the url comes back unchanged.
        AnalyticsPushRequestModel analyticsPushRequestModel = sessionInteractor.getAnalyticsPushRequest();
        if (isNotNull(analyticsPushRequestModel) && isNotEmptyString(analyticsPushRequestModel.getV6Value())) {
            return appendScCid(redirectUrl, analyticsPushRequestModel.getV6Value());
        } else if (isNotEmptyString(sessionInteractor.getAppIdentifier())) {
            return appendScCid(redirectUrl, sessionInteractor.getAppIdentifier());
        } else {
            return redirectUrl;
        }
    }

    private String appendScCid(String url, String scCid) {
        // appendQueryParameter adds a new encoded pair after any existing query, so an sc_cid
        // already in the url is kept and a second one is added.
        Uri uri = Uri.parse(url);

        return uri.buildUpon()
                .appendQueryParameter("sc_cid", scCid)
                .build()
                .toString();
    }

    @Override
    public void onBackPressed() {
        // The string emitted by getAuthToken is passed to sendSetInitParameters as its
        // serviceNumber argument; a failure goes to the base class handleError and nothing is sent
        // to the page.
        disposables.add(sessionInteractor.getAuthToken()
                .subscribe(this::sendSetInitParameters, this::handleError));
    }

    @Override
    public void onCloseRequested() {
        // A fresh device id is generated on each call. It is combined with HeaderFactory values,
        // fixed channel strings and a rooted-device flag written as the text "true" or "false",
        // then serialized into a setSessionParameters call on the page.
        String deviceId = HeaderFactory.generateDeviceId();
        SetSessionParametersModel originWebModel = new SetSessionParametersModel(HeaderFactory.getBusinessId(), HeaderFactory.getSessionId(),
                deviceId, "APP", "MYTIMAPP", "ANDROID", HeaderFactory.getAppVersion(), CustomCommonUtils.isDeviceRooted(view.getContext()) ? "true" : "false");
        String sessionParametersJson = new Gson().toJson(originWebModel);
        view.showMessage("javascript:setSessionParameters('" + sessionParametersJson + "')");
    }

    @Override
    public void onPhoneNumberChanged(String errorCodeJson) {
        // Loading is hidden first, so it also stops when parsing fails or the code has no mapped
        // strings.
        view.setLoadingVisible(false);

        try {
            // The model is stored before any lookup, so later deep-link and card-form requests see
            // its blocked flag even when no error is shown. Gson gives null for empty input, and
            // the null dereference below then ends in the catch.
            errorModel = new Gson().fromJson(errorCodeJson, ShowErrorModel.class);

            ErrorStrings error = StringsManager.getInstance().getErrorStrings(errorModel.getErrorCode());
            ErrorStrings genericErrorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Error");
            ErrorStrings genericShopErrorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Shop_Error");

            // An error code with no mapped strings is dropped silently: no dialog and no
            // exception.
            if (isNull(error)) return;

            ErrorResponse response = ErrorResponse.of(errorModel.getErrorCode(), error.getMessage());
            NetworkException exception = new NetworkException(response);

            // A case-insensitive match between the mapped message and the generic error message
            // switches both message and code to Generic_Shop_Error, but only when that entry is
            // mapped; otherwise the original error is shown. A clone is used rather than the
            // mapped instance itself.
            if (isNotEmptyString(error.getMessage()) && isNotNull(genericErrorStrings) && error.getMessage().equalsIgnoreCase(genericErrorStrings.getMessage())) {
                if (isNotNull(genericShopErrorStrings)) {
                    error = genericShopErrorStrings.clone();
                    response = ErrorResponse.of("Generic_Shop_Error", error.getMessage());
                    exception = new NetworkException(response);
                }
            }

            handleError(exception);
        } catch (Exception e) {
            // Malformed JSON and missing fields end here and are only logged; the user sees no
            // error.
            Timber.tag(logTag).v(e);
        }
    }

    @Override
    public void onOfferCodeEntered(String offerCodeJson) {

        // A null payload shows the generic shop error without calling Gson.
        if (isNull(offerCodeJson)) {
            showGenericShopError();
            return;
        }

        try {
            OpenPdfBase64Model base64Model = new Gson().fromJson(offerCodeJson, OpenPdfBase64Model.class);

            // The decoded bytes go straight to the light viewer; onPdfLoaded later saves them to a
            // file. A null model or an empty stream or file name shows the generic shop error
            // instead.
            if (isNotNull(base64Model) && isNotEmptyString(base64Model.getStream()) && isNotEmptyString(base64Model.getPdfName())) {
                OpenPdfUiLightModel openPdfUiModel = new OpenPdfUiLightModel();
                openPdfUiModel.setPageTitle(StringsManager.getWithDefault("Document_pdf_viewer_title", "Documenti"));
                openPdfUiModel.setPdfFileName(base64Model.getPdfName());
                openPdfUiModel.setFromPage(12);
                openPdfUiModel.setShowActionBtn(false);

                // Android Base64 throws IllegalArgumentException on malformed input, which the
                // catch below turns into the generic shop error.
                view.showPdfLight(openPdfUiModel, Base64.decode(base64Model.getStream(), Base64.DEFAULT));
            } else
                showGenericShopError();
        } catch (Exception e) {
            Timber.tag(logTag).v(e);

            showGenericShopError();
        }

    }

    @Override
    public void onDownloadPdf(String redirectUrlJson) {
        // The url from the payload goes to view.showMessage as is, through the same channel the
        // javascript: replies use. A null parse result throws here, since nothing catches it.
        OpenUrlModel openUrlModel = new Gson().fromJson(redirectUrlJson, OpenUrlModel.class);

        view.showMessage(openUrlModel.getUrl());
    }

    private void showGenericShopError() {
        // Wraps the fixed code Generic_Shop_Error in a model and routes it through showShopError,
        // which also stores it in errorModel.
        showShopError(new ShowErrorModel("Generic_Shop_Error", Boolean.TRUE));
    }

    @Override
    public void onErrorMessage(String errorMessageJson) {
        // The error payload is read as a page-title model, and only its title reaches
        // view.showError.
        SetPageTitleModel errorModel = new Gson().fromJson(errorMessageJson, SetPageTitleModel.class);

        view.showError(errorModel.getTitle());
    }

    @Override
    public void onPaymentMethodSelected(String errorModelJson) {
        view.setLoadingVisible(false);
        errorMessageModel = new Gson().fromJson(errorModelJson, ShowErrorMessageModel.class);

        // getButton() is dereferenced without a check, so the payload must carry a button. Its
        // label fills both label arguments, while the false flag and empty string are fixed for
        // every dialog.
        view.showPaymentDialog(errorMessageModel.getTitle(), errorMessageModel.getMessage(), errorMessageModel.getButton().getLabel(),
                errorMessageModel.getButton().getCallback(), false, "", errorMessageModel.getButton().getLabel());
    }

    @Override
    public void onDeepLink(String deeplinkButtonJson) {
        // Nothing happens until an error has been recorded in errorModel. After that, a
        // non-blocked error forwards the raw JSON to view.showTitle, and a blocked one closes the
        // page.
        if (errorModel != null) {
            if (!errorModel.isBlockedDefault())
                view.showTitle(deeplinkButtonJson);
            else view.closePage();
        }
    }

    @Override
    public void onPdfRequested(String thankYouPageModelJson) {
        view.setLoadingVisible(false);

        ShowThankYouPageModel thankYouPageModel = new Gson().fromJson(thankYouPageModelJson, ShowThankYouPageModel.class);
        List<ThankYouKeyValueUiModel> thankYouKeyValueUiModels = new ArrayList<>();

        // Runs before the rows are built, so trackThankYouPage below sends the method resolved
        // from these same details.
        resolvePaymentMethodName(thankYouPageModel.getDetails());

        // Each detail becomes one row, its subvalues follow it at once as row type 1, and the
        // total, if present, goes last as row type 2. Example: details A (subvalues a1, a2) and B
        // plus a total give the rows A, a1, a2, B, total.
        for (int i = 0; i < thankYouPageModel.getDetails().size(); i++) {
            ThankYouKeyValueUiModel thankYouKeyValueUiModel = new ThankYouKeyValueUiModel();
            thankYouKeyValueUiModel.setKey(thankYouPageModel.getDetails().get(i).getTitle());
            thankYouKeyValueUiModel.setValue(thankYouPageModel.getDetails().get(i).getValue());
            thankYouKeyValueUiModel.setValueNote(thankYouPageModel.getDetails().get(i).getValueNotes());
            thankYouKeyValueUiModel.setStrikeValue(thankYouPageModel.getDetails().get(i).getStrikeValue());

            // A detail with a type shows the card brand logo for that type and turns the info
            // option off; a detail without a type shows no drawable and turns it on.
            if (isNotNull(thankYouPageModel.getDetails().get(i).getType())) {
                thankYouKeyValueUiModel.setValueDrawable(ResourcesUtils.getCardBrandLogo(thankYouPageModel.getDetails().get(i).getType()));
                thankYouKeyValueUiModel.setCanShowInfo(false);
            } else {
                thankYouKeyValueUiModel.setValueDrawable(null);
                thankYouKeyValueUiModel.setCanShowInfo(true);
            }

            thankYouKeyValueUiModels.add(thankYouKeyValueUiModel);

            if (isNotNull(thankYouPageModel.getDetails().get(i).getSubvalue())) {
                for (int x = 0; x < thankYouPageModel.getDetails().get(i).getSubvalue().size(); x++) {
                    ThankYouKeyValueUiModel subvalueUiModel = new ThankYouKeyValueUiModel();
                    subvalueUiModel.setKey(thankYouPageModel.getDetails().get(i).getSubvalue().get(x).getTitle());
                    subvalueUiModel.setValue(thankYouPageModel.getDetails().get(i).getSubvalue().get(x).getValue());
                    subvalueUiModel.setRowType(1);
                    thankYouKeyValueUiModels.add(subvalueUiModel);
                }
            }
        }

        // The total is optional; without it the list ends with the last detail or subvalue row.
        if (isNotEmptyValue(thankYouPageModel.getTotal())) {
            ThankYouKeyValueUiModel thankYouKeyValueUiModel = new ThankYouKeyValueUiModel();
            thankYouKeyValueUiModel.setKey(thankYouPageModel.getTotal().getTitle());
            thankYouKeyValueUiModel.setValue(thankYouPageModel.getTotal().getValue());
            thankYouKeyValueUiModel.setValueNote(thankYouPageModel.getTotal().getValueNotes());
            thankYouKeyValueUiModel.setStrikeValue(thankYouPageModel.getTotal().getStrikeValue());
            thankYouKeyValueUiModel.setRowType(2);
            thankYouKeyValueUiModels.add(thankYouKeyValueUiModel);
        }

        ThankYouUiModel thankYouUiModel = new ThankYouUiModel();
        thankYouUiModel.setOrigin(1);
        // The Shop_completed_title string is used when the page sends no title.
        thankYouUiModel.setTitle(thankYouPageModel.getTitle() != null ? thankYouPageModel.getTitle() : StringsManager.getString("Shop_completed_title"));
        thankYouUiModel.setThankYouKeyValueUiModelList(thankYouKeyValueUiModels);
        thankYouUiModel.setNotificationText("");
        thankYouUiModel.setBtnGoToHomeText(StringsManager.getString("Shop_completed_buttonHomepage"));
        // Each banner flag is a case-insensitive match of the page's banner type against one
        // BannerType value; getBannerTypeDefault is dereferenced here, so it must not return null.
        thankYouUiModel.setShowBannerBottom(thankYouPageModel.getBannerTypeDefault().equalsIgnoreCase(ShowThankYouPageModel.BannerType.instance.getProposition()));
        thankYouUiModel.setActivatingAutoTopup(thankYouPageModel.getBannerTypeDefault().equalsIgnoreCase(ShowThankYouPageModel.BannerType.instance.getDetail()));

        // Tracking runs before the screen opens and may clear the push analytics state through
        // onPaymentSuccess.
        trackThankYouPage();

        if (isNotNull(thankYouPageModel.getIconType()))
            thankYouUiModel.setIconType(thankYouPageModel.getIconType());

        view.showThankYou(thankYouUiModel);
    }

    @Override
    public void onRetry() {
        // Sends the same activation tracking as the thank-you page, then hides loading.
        trackThankYouPage();
        view.hideLoading();
    }

    @Override
    public void onCardDataEntered(String showCardDataJson, String showPaymentModalJson, String cartJson) {
        // Follows the same errorModel rule as onDeepLink: nothing before an error is recorded, the
        // card form for a non-blocked error, and page close for a blocked one.
        if (errorModel != null) {
            if (!errorModel.isBlockedDefault())
                view.showCardForm(showCardDataJson, showPaymentModalJson, cartJson);
            else view.closePage();
        }
    }

    @Override
    public void setPaymentMethod(SetPaymentMethodModel setPaymentMethodModel) {
        // The chosen method is serialized and passed to the page's setPaymentMethod function.
        String json = new Gson().toJson(setPaymentMethodModel);
        view.showMessage("javascript:setPaymentMethod('" + json + "')");
    }

    @Override
    public void onTermsClicked(String statModelJson) {
        // Builds a non-editable SCA payment flow for the offers section from the page's billing
        // account, process and amount.
        StartScaFlowModel statModel = new Gson().fromJson(statModelJson, StartScaFlowModel.class);

        SCAPaymentFlowUiModel uiModel = new SCAPaymentFlowUiModel();
        uiModel.setBillingId(statModel.getBillAccntId());
        uiModel.setProcess(statModel.getProcess());
        uiModel.setEdit(false);
        uiModel.setPaymentMethodSection(PaymentMethodSections.OFFERS);
        uiModel.setScaOperationType(SCAPaymentFlowUiModel.SCAOperationType.PAYMENT);
        uiModel.setScaOperationDetails(buildScaOperationDetail(statModel));
        // Boolean.parseBoolean is true only for the text "true" in any case, so a null or any
        // other value means no recurring payment.
        uiModel.setActivatingRecursivePayment(Boolean.parseBoolean(statModel.getActivateRecurringPayment()));

        view.showScaFlow(uiModel);
    }

    @Override
    public void startScaFlow(SCAParameters parameters) {
        // Sends the SCA result parameters back to the page through its scaFlowCompleted function.
        String json = new Gson().toJson(parameters);
        view.showMessage("javascript:scaFlowCompleted('" + json + "')");
    }

    @Override
    public void onUrlOpened(String showModalModelJson) {
        ShowModalModel showModalModel = new Gson().fromJson(showModalModelJson, ShowModalModel.class);
        // The model's html flag decides whether the dialog renders the message as HTML.
        boolean isHtml = showModalModel.isHtmlDefault();

        view.showTermsDialog(new TermsAndConditionDialogUiModel(showModalModel.getTitle(), showModalModel.getMessage(), isHtml));
    }

    @Override
    public void onContinueClicked() {
        // Tells the page, through its backFromWallet function, that the user came back from the
        // wallet screens.
        view.showMessage("javascript:backFromWallet()");
    }

    @Override
    public void onPaymentError(String deeplinkJson) {
        // The parsed deep link goes to the view unchanged; a null parse result is passed on as
        // null.
        DeepLinkModel deepLinkModel = new Gson().fromJson(deeplinkJson, DeepLinkModel.class);

        view.openDeepLink(deepLinkModel);
    }

    @Override
    public void onPaymentSuccess() {
        // Clears the stored push analytics model, pending push extra and sc_cid. trackThankYouPage
        // calls this right after adding pushcampaign to its tracking map.
        sessionInteractor.setAnalyticsPushModel(null);
        sessionInteractor.setPendingPushExtra(null);
        sessionInteractor.setScCid(null);
    }

    @Override
    public void onPdfLoaded(OpenPdfUiLightModel openPdfUiLightModel, byte[] pdfToLoad) {
        // Loading stays visible until showPdfViewer or handlePdfLoadError hides it.
        view.setLoadingVisible(true);

        disposables.add(loadPdfFile(openPdfUiLightModel, pdfToLoad)
                .subscribe(filePath -> showPdfViewer(openPdfUiLightModel, filePath), this::handlePdfLoadError));
    }

    @Override
    public void onResume() {
        view.showProgress();
    }

    @Override
    public void onPurchaseClicked() {
        // The products section uses its own tracking. For offers, tracking needs a non-empty offer
        // name, and the offer id is added only when present. Example: offer name "Plus" gives the
        // products value ";Plus;1". A failure loading the selected line is ignored, so nothing is
        // tracked then.
        if ("prodotti".equals(model.getOfferSectionType()))
            trackProductsList();
        else {
            if (isNotEmptyString(model.getOfferName())) {
                Map<String, String> trackingMap = new HashMap<>();
                trackingMap.put("&&products", ";" + model.getOfferName() + ";1");
                if (isNotEmptyString(model.getOfferId()))
                    trackingMap.put("offerteperteID", model.getOfferId());

                disposables.add(sessionInteractor.getSelectedLineSingle()
                        .subscribe(sharedModel -> trackOfferDetailPage(trackingMap, sharedModel), OfferDetailsPresenter::ignoreOfferLoadError));
            }
        }
    }

    @Override
    public void onLinkClicked(String enableMethodsModelJson) {
        // Loading stays on during the wallet lookup; routeWalletMethods or handleWalletError
        // decides what comes next.
        view.setLoadingVisible(true);

        EnabledMethodsModel enabledMethodsModel = new Gson().fromJson(enableMethodsModelJson, EnabledMethodsModel.class);

        // The result is moved to the main thread because routeWalletMethods and handleWalletError
        // update the view.
        disposables.add(walletInteractor.find(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> routeWalletMethods(enabledMethodsModel, response), this::handleWalletError));
    }

    @Override
    public void onSharePdf(String openPdfModelJson) {
        OpenPdfModel openPdfModel = new Gson().fromJson(openPdfModelJson, OpenPdfModel.class);
        HashMap<String, String> headers = new HashMap<>();
        // BusinessID comes from the page payload; fetchOfferCart may add metaoffer-id to this same
        // map before the request.
        headers.put("BusinessID", openPdfModel.getBusinessId());

        view.setLoadingVisible(true);

        // An offer type sent by the page takes priority. If it is null or empty, the type comes
        // from the selected line through getOfferLineType.
        Single<String> offerTypeSource = isNullOrEmpty(openPdfModel.getOfferType())
                ? sessionInteractor.getSelectedLineSingle().map(OfferDetailsPresenter::getOfferLineType)
                : Single.just(openPdfModel.getOfferType());

        // The offer type resolves first and picks the download call. The result is observed on the
        // main thread so onOfferPdfLoaded and handleOfferPdfError can update the view.
        disposables.add(offerTypeSource
                .flatMap(offerType -> fetchOfferCart(openPdfModel, headers, offerType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pdfUiModel -> onOfferPdfLoaded(openPdfModel, pdfUiModel), this::handleOfferPdfError));
    }

    // The payment detail decides the payment method name shown in tracking
    private void resolvePaymentMethodName(List<ShowThankYouPageModel.Details> details) {
        // Runs only while no paid method is known. A later page can replace "" or "Gratis", but
        // not a method already found. Within one call, the first payment detail ends the search.
        if ("".equals(paymentMethodName) || "Gratis".equals(paymentMethodName)) {
            for (ShowThankYouPageModel.Details detail : details) {
                if (isNotEmptyString(detail.getType())) {
                    if (detail.getType().equals("PPAL"))
                        paymentMethodName = "PayPal";
                    else if (detail.getType().equals("SPAY"))
                        paymentMethodName = "Satispay";
                    else paymentMethodName = "Carta di Credito";
                    break;
                } else {
                    // An untyped detail whose title contains "pagato con" in any case supplies its
                    // value as the name. Other untyped details set Gratis and the search goes on.
                    // Example: titles [Totale, Pagato con] end with the second value; [Totale,
                    // Extra] end with Gratis. getTitle must not be null here.
                    if (detail.getTitle().toLowerCase().contains("pagato con")) {
                        paymentMethodName = detail.getValue();
                        break;
                    } else paymentMethodName = "Gratis";
                }
            }
        }
    }

    private ShopSCAOperationDetail buildScaAmountDetail(EnabledMethodsModel enabledMethodsModel) {
        // The amount string is parsed as is, with no cents conversion: "19.99" gives 19.99. A null
        // or non-numeric amount throws.
        return new ShopSCAOperationDetail(Double.parseDouble(enabledMethodsModel.getAmount()));
    }

    // The amount comes in cents
    private ShopSCAOperationDetail buildScaOperationDetail(StartScaFlowModel statModel) {
        // Example: "1999" parses to 1999.0 and is divided by 100, giving 19.99 as a float. A null
        // or non-numeric amount throws.
        return new ShopSCAOperationDetail(Float.parseFloat(statModel.getAmount()) / 100);
    }

    private CartUiModel buildCartUiModel(EnabledMethodsModel enabledMethodsModel) {
        ArrayList<TitleValueUiModel> list = new ArrayList<>();

        // A null model or an empty header list gives an empty cart instead of failing.
        if (isNotEmptyValue(enabledMethodsModel) && isNotEmptyList(enabledMethodsModel.getHeaderData()))
            for (EnabledMethodsModel.HeaderData headerData : enabledMethodsModel.getHeaderData())
                list.add(new TitleValueUiModel(headerData.getLabel(), headerData.getValue()));

        return new CartUiModel(list);
    }

    public void openUserPaymentList(EnabledMethodsModel enabledMethodsModel) {
        // The list opens in LOADING state with methods selectable, and carries the page's enabled
        // methods, amount and recurring flag so the next screens can filter and authorize.
        UserPaymentListUiModel model = new UserPaymentListUiModel();
        model.setDataStatus(DataStatus.LOADING);
        model.setProcess(enabledMethodsModel.getProcess());
        model.setPaymentMethodSelectable(true);
        model.setPaymentMethodSection(PaymentMethodSections.OFFERS);
        model.setEnabledMethodsModel(enabledMethodsModel);
        model.setScaOperationDetails(buildScaAmountDetail(enabledMethodsModel));
        model.setActivatingRecursivePayment(enabledMethodsModel.getActivateRecurringPaymentDefault());

        view.showUserPaymentList(model);
    }

    public void openAddPaymentMethod(EnabledMethodsModel enabledMethodsModel) {
        view.setLoadingVisible(true);

        // A new billing id is generated each time the add-method screen is opened.
        String billingId = FormatUtils.generateBillingId();

        AddPaymentMethodUiModel addPaymentMethodUiModel = new AddPaymentMethodUiModel();
        addPaymentMethodUiModel.setBillingId(billingId);
        addPaymentMethodUiModel.setProcess(enabledMethodsModel.getProcess());
        addPaymentMethodUiModel.setPaymentMethodSection(PaymentMethodSections.OFFERS);
        addPaymentMethodUiModel.setEnabledMethodsModel(enabledMethodsModel);
        addPaymentMethodUiModel.setScaOperationDetails(buildScaAmountDetail(enabledMethodsModel));
        addPaymentMethodUiModel.setActivatingRecursivePayment(enabledMethodsModel.getActivateRecurringPaymentDefault());
        addPaymentMethodUiModel.setCartUiModel(buildCartUiModel(enabledMethodsModel));
        // The button label is read straight from the strings mapping and is null when the key is
        // missing.
        addPaymentMethodUiModel.setCta(StringsManager.getInstance().getStringsMapping().get("Shop_Buy_Button_Title"));

        view.showAddPaymentMethod(addPaymentMethodUiModel);
        // Loading is turned on above and off after the screen is requested, so this method leaves
        // it hidden in both cases.
        view.setLoadingVisible(false);
    }

    public static String getOfferLineType(ConsistenceLineUiModel model) throws Exception {
        // Mobile is checked first, so a line that is mobile and also has a landline reports
        // "mobile"; fetchOfferCart treats only "mobile" specially.
        if (model.isMobile())
            return "mobile";
        else if (model.hasLandline())
            return "fisso";
        else return "other";
    }

    // Saves the pdf bytes once and remembers the saved path on the model
    public Single<String> loadPdfFile(OpenPdfUiLightModel openPdfUiModel, byte[] pdfBytes) {

        // A path already on the model is reused, so opening the same PDF again does not save it
        // again. Otherwise the bytes are saved, and the path is stored on the model before it is
        // emitted.
        if (isNullOrEmpty(openPdfUiModel.getFilePath())) {
            return sessionInteractor.saveBillBytes(openPdfUiModel.getPdfFileName(), pdfBytes, view.getContext())
                    .flatMap(savedFilePath -> {
                        if (isNotNull(savedFilePath) && isNotNull(savedFilePath.getValue())) {
                            openPdfUiModel.setFilePath(savedFilePath.getValue());
                            return Single.just(savedFilePath.getValue());
                        }

                        // A save that returns no path becomes a generic network error, which
                        // reaches handlePdfLoadError through onPdfLoaded.
                        return Single.error(new NetworkException(ErrorResponse.generic()));
                    });
        }

        return Single.just(openPdfUiModel.getFilePath());
    }

    public final void handlePdfLoadError(Throwable throwable) throws Exception {
        // Only hides loading; a failed save shows no message.
        view.setLoadingVisible(false);
    }

    public final void showPdfViewer(OpenPdfUiLightModel openPdfUiModel, String filePath) throws Exception {
        view.setLoadingVisible(false);

        // filePath is not passed on; the model already holds it, because loadPdfFile either found
        // it there or stored it there.
        view.showPdfLightViewer(openPdfUiModel);
    }

    public final void routeWalletMethods(EnabledMethodsModel model, WalletPaymentMethodsDTO responseModel) throws Exception {
        // The list screen opens only when the wallet holds at least one method whose pitype is in
        // the page's enabled methods. Example: enabled [A, B] and wallet [C] open the add-method
        // screen, which handles loading itself.
        if (isNotNull(responseModel.getCustomerDataList()) && !responseModel.getCustomerDataList().isEmpty() && hasEnabledMethod(responseModel, model)) {
            view.setLoadingVisible(false);
            openUserPaymentList(model);
        } else
            openAddPaymentMethod(model);
    }

    public final void handleWalletError(Throwable error) throws Exception {
        view.setLoadingVisible(false);

        // An expired session is handled by the base class, and no further error is shown.
        if (handleExpiredSession(error))
            return;

        handleError(error);
    }

    private boolean hasEnabledMethod(WalletPaymentMethodsDTO responseModel, EnabledMethodsModel enabledMethodsJson) {
        for (WalletPaymentMethodsDTO.CustomerDataListDTO customerData : responseModel.getCustomerDataList()) {
            // getEnabledMethods and each entry's getPayInstrData are dereferenced unchecked, so
            // both must be present in the data.
            if (enabledMethodsJson.getEnabledMethods().contains(customerData.getPayInstrData().getPitype())) {
                return true;
            }
        }

        return false;
    }

    private void sendSetInitParameters(String serviceNumber) {
        // Technical details take priority over the macro area JSON; with neither, the page gets
        // setInitParameters with an empty string. Any failure, such as JSON that is not an object
        // or a user that is not an AuthenticatedUser, becomes a generic network error.
        String oloCode = model.getOloCode();
        try {
            String stringToLoad = "";

            if (isNotEmptyString(model.getTechnicalDetailsJson())) {
                JsonObject technicalDetails = JsonParser.parseString(model.getTechnicalDetailsJson()).getAsJsonObject();
                SetInitParametersModel originWebModel = new SetInitParametersModel(serviceNumber, ((AuthenticatedUser) UserManagerHelper.getUser()).getAccessToken(),
                        technicalDetails, sessionInteractor.getOrCreateDeviceId(), oloCode);
                stringToLoad = new Gson().toJson(originWebModel);
            } else if (isNotEmptyString(model.getMacroAreaJson())) {
                JsonObject macroAreaJson = JsonParser.parseString(model.getMacroAreaJson()).getAsJsonObject();
                SetInitMacroAreaParametersModel originWebModel = new SetInitMacroAreaParametersModel(serviceNumber, ((AuthenticatedUser) UserManagerHelper.getUser()).getAccessToken(),
                        macroAreaJson, sessionInteractor.getOrCreateDeviceId(), oloCode);
                stringToLoad = new Gson().toJson(originWebModel);
            }

            view.showMessage("javascript:setInitParameters('" + stringToLoad + "')");
        } catch (Exception e) {
            handleError(new NetworkException(ErrorResponse.generic()));
        }
    }

    public void showShopError(ShowErrorModel showErrorModel) {
        view.setLoadingVisible(false);

        try {
            // The model is stored so its blocked flag governs later deep-link and card-form
            // requests. The message shown is always the shop generic one, under the model's own
            // error code; with no Generic_Shop_Error strings mapped, nothing is shown.
            errorModel = showErrorModel;

            ErrorStrings genericShopErrorStrings = StringsManager.getInstance().getErrorMapping().get("Generic_Shop_Error");

            if (isNull(genericShopErrorStrings)) return;

            ErrorResponse response = ErrorResponse.of(errorModel.getErrorCode(), genericShopErrorStrings.getMessage());
            NetworkException exception = new NetworkException(response);

            handleError(exception);
        } catch (Exception e) {
            Timber.tag(logTag).v(e);
        }
    }

    public final void handleOfferPdfError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // The network error is tracked before the expired-session check, so expired sessions are
        // tracked too.
        trackNetworkError(throwable);

        if (handleExpiredSession(throwable))
            return;

        handleError(throwable);
    }

    public final void onOfferPdfLoaded(OpenPdfModel openPdfModel, PdfUiModel pdfUiModel) throws Exception {
        view.setLoadingVisible(false);

        // A null result only hides loading, and nothing is shown.
        if (isNotNull(pdfUiModel)) {
            OpenPdfUiModel openPdfUiModel = new OpenPdfUiModel(pdfUiModel.getBody(), openPdfModel.getPageTitle(), openPdfModel.getPdfFileName(), 2);

            view.showPdf(openPdfUiModel);
        }
    }

    public final SingleSource<PdfUiModel> fetchOfferCart(OpenPdfModel openPdfModel, HashMap<String, String> headers, String offerType) throws Exception {
        // A type of "mobile" in any case uses the fallback download with only the BusinessID
        // header. Other types add metaoffer-id from idMeta, or from offerId when idMeta is empty.
        // Example: an empty idMeta and offerId "42" send metaoffer-id 42.
        if ("mobile".equalsIgnoreCase(offerType)) return downloadPdfInteractor.requestPdfFallback(openPdfModel.getCartId(), headers);

        String idMeta = model.getIdMeta();

        if (isNullOrEmpty(idMeta))
            idMeta = model.getOfferId();
        if (isNotEmptyString(idMeta))
            headers.put("metaoffer-id", idMeta);

        return downloadPdfInteractor.requestPdf(openPdfModel.getCartId(), headers);
    }

    /**
     * Swallows a failure to load the selected line, so the offer detail page simply goes
     * untracked.
     */
    public static void ignoreOfferLoadError(Throwable throwable) throws Exception {

    }

    public final void trackProductsList() {
        // Errors from the selected line are ignored, so the product page goes untracked when no
        // line is available.
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .subscribe(this::trackProductPage, OfferDetailsPresenter::ignoreProductLoadError));
    }

    public static void ignoreProductLoadError(Throwable throwable) throws Exception {

    }

    public final void trackProductPage(ConsistenceLineUiModel selectedLineUiModel) throws Exception {
        Map<String, String> trackingMap = new HashMap<>();

        // Products always report the payment method timfin, unlike thank-you tracking, which uses
        // paymentMethodName.
        trackingMap.put("paymentMethod", "timfin");
        trackingMap.put("&&products", ";" + model.getOfferName() + ";1");
        trackingMap.put("tipolinea", selectedLineUiModel.getLineKind());
        TrackingManager.INSTANCE.dispatchState("Pagina dettaglio Prodotto", "Prodotti disponibili", trackingMap);
    }

    public static void trackOfferDetailPage(Map<String, String> trackingMap, ConsistenceLineUiModel shareModelJson) throws Exception {
        // Adds the line kind to the caller's map before dispatch, so the map built in
        // onPurchaseClicked is changed here.
        trackingMap.put("tipolinea", shareModelJson.getLineKind());
        TrackingManager.INSTANCE.dispatchState("Pagina dettaglio offerta", "Offerte disponibili", trackingMap);
    }

    public final void trackThankYouPage() {
        // Skipped for the products section or when there is no offer name; any exception while
        // building the event is only logged.
        if (!"prodotti".equals(model.getOfferSectionType()) && isNotEmptyString(model.getOfferName())) {
            try {
                Map<String, String> trackingMap = new HashMap<>();
                // paymentMethodName can still be "" here, and then an empty payment method is
                // sent.
                if (isNotNull(paymentMethodName))
                    trackingMap.put("paymentMethod", paymentMethodName);
                trackingMap.put("&&products", ";" + model.getOfferName() + ";1");

                if (isNotEmptyString(model.getOfferId()))
                    trackingMap.put("offerteperteID", model.getOfferId());

                // A push campaign value is added as pushcampaign, and onPaymentSuccess then clears
                // the stored push state.
                if (isNotNull(sessionInteractor.getAnalyticsPushRequest()) &&
                        isNotEmptyString(sessionInteractor.getAnalyticsPushRequest().getV6Value())) {
                    trackingMap.put("pushcampaign", sessionInteractor.getAnalyticsPushRequest().getV6Value());
                    onPaymentSuccess();
                }

                // The event is sent only after the selected line loads; a failure is ignored and
                // nothing is sent.
                disposables.add(sessionInteractor.getSelectedLineSingle()
                        .subscribe(sharedModel -> trackOfferActivated(trackingMap, sharedModel), OfferDetailsPresenter::ignoreActivationError));
            } catch (Exception e) {
                Timber.tag(logTag).v(e);
            }
        }
    }

    public static void ignoreActivationError(Throwable throwable) throws Exception {

    }

    public static void trackOfferActivated(Map<String, String> trackingMap, ConsistenceLineUiModel shareModelJson) throws Exception {
        trackingMap.put("tipolinea", shareModelJson.getLineKind());
        // Same map handling as trackOfferDetailPage, reported as the offer-activated state.
        TrackingManager.INSTANCE.dispatchState("Offerta attivata", "Offerte disponibili", trackingMap);
    }
}
