/*
 * Drives a bill detail web page screen. On start it records a tracking state, sets an
 * authentication cookie and loads a bill URL built from the model's fields and the selected line's
 * number. Callbacks that receive JSON strings (page titles, third-party links, PDF requests,
 * errors, deep links) are parsed with Gson and turned into view actions. PDF download, link fetch
 * and auth token requests run as Rx streams added to the shared disposables and are observed on
 * the main thread before they touch the view. Two pieces of state are shared across calls: the
 * fromError flag, set when a PDF is requested and read on back navigation, and the last error
 * payload, which gates the service error callbacks.
 */
package it.tim.mytim.features.bills.section.billwebviewdetail;

import com.google.gson.Gson;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.line.bills.BillPDFViewerUiModel;
import it.tim.domain.models.line.bills.MyBillsTabUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.HeaderFactory;
import it.tim.mytim.core.UserManagerHelper;
import it.tim.mytim.features.bills.BillsInteractor;
import it.tim.mytim.features.bills.network.models.response.ThirdPartyJsonResponseModel;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel;
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel;
import it.tim.mytim.features.bills.section.billwebviewdetail.webviewmodels.DeepLinkModel;
import it.tim.mytim.features.bills.section.billwebviewdetail.webviewmodels.OpenPDFModel;
import it.tim.mytim.features.dashboard.DashboardInteractor;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPageTitleModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ShowErrorModel;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.CustomCommonUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillWebViewDetailPresenter extends BasePresenter<BillWebViewDetailContract.View, BillWebViewDetailUiModel>
        implements BillWebViewDetailContract.Presenter {

    public BillsInteractor billsInteractor;
    public DashboardInteractor dashboardInteractor;
    /**
     * True when the last PDF request was made with the error flag set; onBackPressed then closes
     * the screen instead of passing back navigation to the page.
     */
    public boolean fromError = false;
    /**
     * Last error payload stored by onErrorReceived. It is null until then, and while it is null
     * onServiceError and onErrorWithCta do nothing.
     */
    public ShowErrorModel errorModel;

    public BillWebViewDetailPresenter(BillWebViewDetailContract.View view, BillWebViewDetailUiModel model) {
        super(view, model);
        billsInteractor = new BillsInteractor();
        dashboardInteractor = new DashboardInteractor();
    }

    @Override
    public void onViewReady() {
        trackDetailView();
        // Errors while getting the selected line are ignored, so in that case no cookie is set and
        // no URL is loaded.
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .subscribe(line -> loadBillUrl(line), BillWebViewDetailPresenter::ignoreError));
    }

    private void trackDetailView() {
        Map<String, String> map = new HashMap<>();
        map.put("tipolinea", "Fisso");
        TrackingManager.dispatchState("Dettaglio fattura", "Fatture", map);
    }

    private void loadBillUrl(ConsistenceLineUiModel line) throws Exception {
        // The cookie is set before the URL is loaded, so it is already in place when the page is
        // requested.
        view.setCookies(".tim.it", buildCookieHeader());
        view.loadUrl(buildBillUrl(model.getUrl(), line.getLineNumberRaw()));
    }

    @Override
    public void setPageTitle(String title) {
        try {
            Gson gson = new Gson();
            // Any exception here, such as malformed JSON or a null parse result, is caught and
            // dropped, which leaves the title and the tracking untouched.
            SetPageTitleModel jsonData = gson.fromJson(title, SetPageTitleModel.class);
            view.setTitle(jsonData.getTitle());
            trackSubpage(jsonData.getTitle());
        } catch (Exception e) {
        }
    }

    @Override
    public void onThirdPartyTapped(String thirdPartyJson) {
        Gson gson = new Gson();
        ThirdPartyJsonResponseModel jsonData = gson.fromJson(thirdPartyJson, ThirdPartyJsonResponseModel.class);
        // The link is fetched only when the payload names a client; otherwise the tap does
        // nothing.
        if (ValidationUtils.isNotEmptyString(jsonData.getClientName())) {
            // The link request is built from the selected line's number and the client name. Its
            // result is handled on the main thread because it updates the view.
            disposables.add(sessionInteractor.getSelectedLineSingle()
                    .flatMap(line -> createLinkSingle(jsonData, line))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(linkResponse -> openLink(jsonData, linkResponse),
                               this::handleLinkError));
        }
    }

    public final SingleSource<GetLinkResponseDTO> createLinkSingle(ThirdPartyJsonResponseModel jsonData, ConsistenceLineUiModel line) throws Exception {
        return dashboardInteractor.fetchLink(CustomCommonUtils.buildBasicLineParams(line.getLineNumberRaw(), jsonData.getClientName()));
    }

    public final void handleLinkError(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public final void openLink(ThirdPartyJsonResponseModel jsonData, GetLinkResponseDTO getLinkResponseDTO) throws Exception {
        // An empty link from the service is ignored; otherwise the client's parameters are
        // appended before the page is opened.
        if (ValidationUtils.isNotEmptyString(getLinkResponseDTO.getLink())) {
            String appendedLink = CustomCommonUtils.appendClientParams(getLinkResponseDTO.getLink(), jsonData.getClientName());
            view.openThirdPartyPage(appendedLink);
        }
    }

    @Override
    public void onPdfTapped(String data) {
        // An empty payload is treated as a request that did not come from an error page.
        if (ValidationUtils.isNotEmptyString(data)) {
            Gson gson = new Gson();
            OpenPDFModel pdfModel = gson.fromJson(data, OpenPDFModel.class);
            loadBillDetails(pdfModel.isFromError());
        } else {
            loadBillDetails(false);
        }
    }

    @Override
    public void onErrorReceived(String data) {
        Gson gson = new Gson();
        ShowErrorModel errorModel = gson.fromJson(data, ShowErrorModel.class);
        this.errorModel = errorModel;
        // Error texts are looked up by the payload's code. When no strings exist for that code,
        // the code and message of "Generic_Error" are used instead.
        ErrorStrings errorStrings = StringsManager.getInstance().getErrorStrings(errorModel.getErrorCode());
        if (ValidationUtils.isNotNull(errorStrings)) {
            handleError(new NetworkException(ErrorResponse.of(errorModel.getErrorCode(), errorStrings.getMessage())));
        } else {
            errorStrings = StringsManager.getInstance().getErrorStrings("Generic_Error");
            handleError(new NetworkException(ErrorResponse.of("Generic_Error", errorStrings.getMessage())));
        }
    }

    @Override
    public void onServiceError(String code) {
        // Does nothing until an error payload has been received. When that payload is marked as
        // blocked by default, the screen is closed instead of showing the error.
        if (ValidationUtils.isNotNull(errorModel)) {
            if (!errorModel.isBlockedDefault()) {
                view.showServiceError(code);
            } else {
                view.closeScreen();
            }
        }
    }

    @Override
    public void onErrorWithCta(String code, String ctaLink, String ctaText) {
        // Same rule as onServiceError, applied to errors that carry a call-to-action link and
        // text.
        if (ValidationUtils.isNotNull(errorModel)) {
            if (!errorModel.isBlockedDefault()) {
                view.showErrorWithCta(code, ctaLink, ctaText);
            } else {
                view.closeScreen();
            }
        }
    }

    @Override
    public void onDeepLinkOpened(String deeplink) {
        Gson gson = new Gson();
        DeepLinkModel deepLinkModel = gson.fromJson(deeplink, DeepLinkModel.class);
        // A target equal to "banner", ignoring case, shows the configured external URL string as a
        // message. Any other target, or a missing model or target, goes to the view as a deep
        // link.
        if (ValidationUtils.isNotEmptyValue(deepLinkModel) && ValidationUtils.isNotEmptyString(deepLinkModel.getTarget()) && deepLinkModel.getTarget().equalsIgnoreCase("banner")) {
            String externalUrl = StringsManager.getInstance().getStringMap().get("landing_page_invoice_external_url");
            // Throws NullPointerException when the string map has no entry for that key, rather
            // than showing an empty message.
            Objects.requireNonNull(externalUrl);
            view.showMessage(externalUrl);
        } else {
            view.openDeepLink(deepLinkModel);
        }
    }

    // After an error page the screen is closed, otherwise the page handles the back navigation
    @Override
    public void onBackPressed() {
        // fromError holds the flag passed to the latest loadBillDetails call.
        if (fromError) {
            view.closeScreen();
        } else {
            view.runJavascript("javascript:tapOnBack()");
        }
    }

    @Override
    public void onPayTapped() {
        trackPayClick();
        // The payment screen needs the auth token, so the token is fetched first and the screen is
        // opened on the main thread.
        disposables.add(sessionInteractor.getAuthToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openPayment, throwable -> handleError(throwable)));
    }

    @Override
    public void onReportTapped() {
        view.openReport(new BillReportUiModel(StringsManager.getInstance().getStringMap().get("Bill_billReportTitle"), model.getBillDetails()));
    }

    public final void openPayment(String authToken) throws Exception {
        // The payment model takes a list, which here holds only the current bill.
        ArrayList<MyBillsTabUiModel.BillDetails> billsList = new ArrayList<>();
        billsList.add(model.getBillDetails());
        // This local model shadows the presenter's model field for the rest of the method; the
        // bill details were already read from the field above.
        BillPaymentUiModel model = new BillPaymentUiModel(billsList, authToken, false, null);
        view.openPayment(model);
    }

    public static void ignoreDownloadError(Throwable error) throws Exception {
    }

    public final String buildBillUrl(String url, String msisdn) {
        String builtUrl;
        // String.replace swaps every occurrence of each placeholder: %1 becomes the bill year, %2
        // the bill number and %5 the line number. Example: "x/d?a=%1&b=%2&c=%5" with year "Y",
        // number "42" and line "L" gives "x/d?a=Y&b=42&c=L", and a month "3" then appends
        // "&mese=3". Year and number must be non-null, because replace throws on null. The extra
        // parameters start with "&", so the URL is expected to already hold a query string.
        builtUrl = url.replace("%1", model.getBillYear())
                .replace("%2", model.getBillNumber())
                .replace("%5", msisdn);
        if (ValidationUtils.isNotEmptyString(model.getBillTwoMonthsPeriod())) {
            builtUrl += "&bimestre=" + model.getBillTwoMonthsPeriod();
        }
        if (ValidationUtils.isNotEmptyString(model.getBillMonth())) {
            builtUrl += "&mese=" + model.getBillMonth();
        }
        return builtUrl;
    }

    public void loadBillDetails(boolean isFromError) {
        trackPdfClick();
        // The loading indicator shown here is hidden again in showPdf on success or in
        // handlePdfError on failure.
        view.setLoadingVisible(true);
        fromError = isFromError;
        // Missing bill fields are sent as empty strings rather than null.
        String billYear = model.getBillYear() != null ? model.getBillYear() : "";
        String billMonth = model.getBillMonth() != null ? model.getBillMonth() : "";
        String billNumber = model.getBillNumber() != null ? model.getBillNumber() : "";
        String period = model.getBillTwoMonthsPeriod() != null ? model.getBillTwoMonthsPeriod() : "";
        disposables.add(billsInteractor.downloadBillPdf(billYear, billMonth, billNumber, period)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileName -> showPdf(isFromError, fileName), this::handlePdfError));
    }

    public final void showPdf(boolean isFromError, String fileName) throws Exception {
        // Without bill details the viewer is not opened, but the loading indicator is still
        // hidden.
        if (model.getBillDetails() != null) {
            BillPDFViewerUiModel uiModel = new BillPDFViewerUiModel(model.getBillDetails().getPayLabel(), model.getBillDetails().getReportLabel(), model.getBillDetails(), fileName);
            view.openPdfViewer(uiModel, isFromError);
        }
        view.setLoadingVisible(false);
    }

    public final void handlePdfError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // An expired session is handled by the base presenter's session handling first; only other
        // errors reach the generic handler.
        if (!handleExpiredSession(throwable)) {
            handleError(throwable);
        }
    }

    public final void trackPayClick() {
        Map<String, String> map = new HashMap<>();
        map.put("tipolinea", "Fisso");
        map.put("buttonName", "Paga");
        TrackingManager.dispatchAction("Le mie fatture", "Fatture", map);
    }

    public final void trackPdfClick() {
        Map<String, String> map = new HashMap<>();
        map.put("tipolinea", "Fisso");
        map.put("buttonName", "Visualizza PDF");
        TrackingManager.dispatchAction("Le mie fatture", "Fatture", map);
    }

    public final void trackSubpage(String titleFromJsonInterface) {
        // Only these six sub-page titles, compared ignoring case, are tracked; any other title is
        // skipped.
        if (ValidationUtils.isNotEmptyString(titleFromJsonInterface)
                && (titleFromJsonInterface.equalsIgnoreCase("Importi Una Tantum")
                || titleFromJsonInterface.equalsIgnoreCase("Abbonamenti")
                || titleFromJsonInterface.equalsIgnoreCase("Altri importi")
                || titleFromJsonInterface.equalsIgnoreCase("Telefonate")
                || titleFromJsonInterface.equalsIgnoreCase("Offerte TV")
                || titleFromJsonInterface.equalsIgnoreCase("Contenuti e altri servizi"))) {
            Map<String, String> map = new HashMap<>();
            map.put("tipolinea", "Fisso");
            map.put("sottopagina", titleFromJsonInterface);
            TrackingManager.dispatchAction("Dettaglio fattura", "Fatture", map);
        }
    }

    public final String buildCookieHeader() {
        StringBuilder cookie = new StringBuilder();
        // Produces "FI-AccessToken=<json>; Domain=...; Max-Age=7200; Path=/; secure". The 7200
        // seconds make the cookie last two hours, and the JSON comes from buildCookieJson.
        cookie.append("FI-AccessToken=" + buildCookieJson() + "; ")
                .append("Domain=.tim.it; ")
                .append("Max-Age=7200; ")
                .append("Path=/");
        cookie.append("; secure");
        return cookie.toString();
    }

    public final String buildCookieJson() {
        // The cast assumes the current user is an AuthenticatedUser; any other user type throws
        // ClassCastException here. The rooted flag is sent as the string "true" or "false".
        BillWebViewDetailCookie detailCookie = new BillWebViewDetailCookie(
                CustomCommonUtils.isDeviceRooted(view.getContext()) ? "true" : "false",
                "APP",
                "7.2.4",
                "ANDROID",
                "MYTIMAPP",
                HeaderFactory.generateDeviceId(),
                HeaderFactory.getBusinessId(),
                HeaderFactory.getSessionId(),
                buildCookieButtons(),
                ((AuthenticatedUser) UserManagerHelper.getUser()).getAccessToken()
        );
        return new Gson().toJson(detailCookie);
    }

    public final List<BillWebViewDetailCookie.Buttons> buildCookieButtons() {
        List<BillWebViewDetailCookie.Buttons> buttonsList = new ArrayList<>();
        // The list can be empty. When both entries apply, the pay entry comes before the report
        // entry.
        if (model.isBillPayable()) {
            buttonsList.add(new BillWebViewDetailCookie.Buttons("tapOnPay", "Paga"));
        }
        if (model.isBillReportable()) {
            buttonsList.add(new BillWebViewDetailCookie.Buttons("tapOnReport", "Segnala"));
        }
        return buttonsList;
    }

    private static void ignoreError(Throwable throwable) throws Exception {
        // do nothing
    }
}
