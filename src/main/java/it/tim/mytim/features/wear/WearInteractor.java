/*
 * Answers dashboard and status requests for the connector by gathering line data through chained
 * asynchronous calls. loadDashboard picks the favorite line from the consistence lines, then
 * follows one of two chains: a mobile line loads its bundle and then its credit, and a landline
 * loads its offers and then its bills. Every callback in a chain writes into the same
 * GetInfoDashboardResponse, and the last callback of each chain hands it to connector.sendResponse
 * or connector.sendErrorResponse. buildStatusResponse works synchronously and reports username,
 * phone number, connection state and, if asked, a JSON map of display strings.
 */
package it.tim.mytim.features.wear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.dashboard.CreditResponseDTO;
import it.tim.data.datasources.remote.dto.dashboard.MobileBundleDTO;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.dashboard.FixedLineOffersResponseDTO;
import it.tim.domain.models.line.bills.BillsFilter;
import it.tim.domain.models.line.bills.DashboardBillUiModel;
import it.tim.libcommonmodels.common.CopyKeys;
import it.tim.libcommonmodels.helper.ConversionUtils;
import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.libcommonmodels.network.response.GetStatusResponse;
import it.tim.libcommonmodels.network.response.WearBaseResponse;
import it.tim.libcommonmodels.shared.enums.DashboardTypeEnum;
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum;
import it.tim.libcommonmodels.shared.models.ContatoreAggregato;
import it.tim.libcommonmodels.shared.models.Fattura;
import it.tim.mytim.MainActivity;
import it.tim.mytim.core.UserManagerHelper;
import it.tim.mytim.features.dashboard.DashboardInteractor;
import it.tim.mytim.utils.StringsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class WearInteractor<T extends WearContract.Connector> extends DashboardInteractor {

    public static final String TAG = "WearInteractor";

    /**
     * Serializer used only by buildCopyJson.
     */
    public Gson gson = new Gson();
    /**
     * Receives every finished dashboard response, successful or failed, from the asynchronous
     * callbacks below.
     */
    public T connector;
    /**
     * Incremented once per loadDashboard call, in its finally block, and read only by the
     * START/END log lines.
     */
    public int callCount = 0;

    /**
     * creates a WearInteractor
     *
     * @param connector the connector that receives the dashboard responses
     */
    public WearInteractor(T connector) {
        super();
        Timber.tag(TAG).e("****wearInteractor");
        this.connector = connector;
    }

    /**
     * Start activity
     *
     * @param context start activity context
     */
    public void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Prefers the decrypted token; only when that is the empty string does it fall back to the
     * first consistence line, then to the selected consistence. Any exception, such as an empty
     * consistence list raising on get(0), is logged, and whatever tel holds at that moment is
     * returned.
     */
    public final String getFavoritePhoneNumber() {
        String tel = "";
        try {
            tel = getDecryptedToken();
            if ("".equals(tel)) {
                if (session != null && session.getConsistences() != null && session.getConsistences().get(0) != null) {
                    tel = session.getConsistences().get(0).getLineNumber();
                } else if (session != null && session.getSelectedConsistence() != null) {
                    tel = session.getSelectedConsistence().getLineNumber();
                }
            }
        } catch (Exception e) {
            Timber.tag(TAG).v(e);
        }
        return tel;
    }

    /**
     * Starts the chain: consistence lines, then onLinesLoaded. A failed line load sends KO once
     * from doOnError, and the subscribe error consumer only logs, so the error is not reported
     * twice. A synchronous exception while building the chain sends DASHBOARD_ALL_KO instead.
     */
    @SuppressLint("CheckResult")
    public void loadDashboard(final long ack, final Boolean isComplication) {
        Timber.tag(TAG).e("***** START:" + callCount);
        // The ack is carried in the response so the receiver can match it to its request; the same
        // object is filled by every later callback.
        final GetInfoDashboardResponse response = new GetInfoDashboardResponse(ack);

        try {
            // Read before subscribing, so the number is fixed for this request even if the session
            // changes while the lines load.
            final String phoneNumber = getFavoritePhoneNumber();
            getConsistenceLinesSingle()
                    .doOnError(error -> onInitialError(response, isComplication, error))
                    .subscribe(linesResponseDTO -> onLinesLoaded(phoneNumber, response, isComplication, linesResponseDTO), WearInteractor::ignoreError);
        } catch (Exception e) {
            Timber.tag(TAG).v(e);
            connector.sendErrorResponse(response, ResponseStatusEnum.DASHBOARD_ALL_KO, isComplication);
        } finally {
            Timber.tag(TAG).e("***** END:" + callCount);
            callCount++;
        }
    }

    public final void onInitialError(GetInfoDashboardResponse response, Boolean isComplication, Throwable error) throws Exception {
        connector.sendErrorResponse(response, ResponseStatusEnum.KO, isComplication);
    }

    /**
     * Picks the line whose number matches, or the first line when the number is empty, and fixes
     * the dashboard type. If no line matches, KO is sent. A line that is neither mobile nor
     * landline starts no fetch, so nothing is sent for it.
     */
    public final void onLinesLoaded(String favoritePhoneNumber, GetInfoDashboardResponse response, Boolean isComplication, List<ConsistenceLineUiModel> linesResponseDTO) throws Exception {
        ConsistenceLineUiModel selectedLine = findLineByNumber(linesResponseDTO, favoritePhoneNumber);
        if (selectedLine == null) {
            connector.sendErrorResponse(response, ResponseStatusEnum.KO, isComplication);
            return;
        }
        response.setNumeroTelefono(selectedLine.getLineNumber());
        if (selectedLine.isMobile()) {
            response.setTypeEnum(DashboardTypeEnum.LINEA_MOBILE);
            // The bundle content is not read; success and failure both continue to loadCredit, and
            // a failure only marks counterKO. observeOn moves the subscribe callbacks to the
            // Android main thread.
            fetchMobileBundle(selectedLine.getLineNumber())
                    .doOnError(error -> onMobileBundleError(response, error))
                    .doOnSuccess(WearInteractor::onMobileBundleSuccess)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mobileBundleDTO -> onMobileBundleLoaded(selectedLine, response, isComplication, mobileBundleDTO), error -> onMobileBundleFailed(response, selectedLine, isComplication, error));
        } else if (selectedLine.isLandline()) {
            response.setTypeEnum(DashboardTypeEnum.LINEA_FISSA);
            // As with the mobile bundle, a failure here only marks counterKO, and fetchBills runs
            // either way.
            fetchFixedLineOffers(selectedLine.getLineNumber())
                    .doOnError(error -> onFixedLineError(response, error))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fixedLineOffersDTO -> onFixedLineOffersLoaded(response, selectedLine, isComplication, fixedLineOffersDTO), error -> onFixedLineOffersFailed(response, selectedLine, isComplication, error));
        }
    }

    /**
     * The DTO is ignored; its arrival only triggers the credit load.
     */
    public final void onMobileBundleLoaded(ConsistenceLineUiModel selectedLine, GetInfoDashboardResponse response, Boolean isComplication, MobileBundleDTO mobileBundleDTO) throws Exception {
        loadCredit(selectedLine, response, isComplication);
    }

    /**
     * A bundle failure does not end the request: the counter flag is set and the credit is still
     * loaded and sent.
     */
    public final void onMobileBundleFailed(GetInfoDashboardResponse response, ConsistenceLineUiModel selectedLine, Boolean isComplication, Throwable error) throws Exception {
        Timber.tag(TAG).e("Skip throwable");
        response.setCounterKO(true);
        loadCredit(selectedLine, response, isComplication);
    }

    /**
     * Copies caption and type of each offer icon into a ContatoreAggregato. The list is set only
     * when there is at least one icon, so with none the response keeps its previous counters. The
     * bills are fetched afterwards in every case.
     */
    public final void onFixedLineOffersLoaded(GetInfoDashboardResponse response, ConsistenceLineUiModel selectedLine, Boolean isComplication, FixedLineOffersResponseDTO fixedLineOffersDTO) throws Exception {
        if (fixedLineOffersDTO != null && fixedLineOffersDTO.getOfferIcons() != null && !fixedLineOffersDTO.getOfferIcons().isEmpty()) {
            List<ContatoreAggregato> contatoreAggregatoList = new ArrayList<>();
            for (FixedLineOffersResponseDTO.OfferIcon offerIcon : fixedLineOffersDTO.getOfferIcons()) {
                ContatoreAggregato contatoreAggregato = new ContatoreAggregato();
                contatoreAggregato.setCaption(offerIcon.getCaption());
                contatoreAggregato.setType(offerIcon.getType());
                contatoreAggregatoList.add(contatoreAggregato);
            }
            response.setContatoriAggregati(contatoreAggregatoList);
        }
        fetchBills(selectedLine, response, isComplication);
    }

    public final void onFixedLineOffersFailed(GetInfoDashboardResponse response, ConsistenceLineUiModel selectedLine, Boolean isComplication, Throwable error) throws Exception {
        Timber.tag(TAG).e("Skip throwable");
        response.setCounterKO(true);
        fetchBills(selectedLine, response, isComplication);
    }

    /**
     * Builds a Fattura only when the last bill info is a BillInfo. Example: amount "12,34" gives
     * the display text "12,34 €", and "12.34" is parsed for the float. A parse failure is logged,
     * and the status then depends on whether a Fattura was set before the exception.
     */
    public final void applyBillStatus(final GetInfoDashboardResponse response, final ConsistenceLineUiModel respConsistence, DashboardBillUiModel bills) {
        if (bills != null && bills.getLastBillInfo() instanceof DashboardBillUiModel.BillInfo) {
            try {
                DashboardBillUiModel.BillInfo lastBillInfo = (DashboardBillUiModel.BillInfo) bills.getLastBillInfo();
                Fattura billModel = new Fattura(lastBillInfo.getName(), lastBillInfo.getState(), lastBillInfo.getAmount() + " €");
                String converted = ConversionUtils.replace(lastBillInfo.getAmount(), ",", ".");
                if (!converted.equals("")) {
                    billModel.setImportoFloat(ConversionUtils.parseFloat(converted));
                }
                response.setFattura(billModel);
            } catch (Exception e) {
                Timber.tag(TAG).v(e);
            }
        }
        // isCredito is passed as false, so on a landline the result is DASHBOARD_NO_FATTURA
        // without a bill and OK with one.
        response.setStatus(computeStatus(respConsistence.isMobile(),
                respConsistence.isLandline(),
                false,
                response.getFattura() != null, false));
    }

    /**
     * Null credit leaves the response untouched. Example: credito "5,00" gives "5,00 €". A bonus
     * "1,50" becomes "1.50" and is parsed for the float, while "" and "0,00" keep only the text.
     */
    public final void applyCredit(CreditResponseDTO creditModel, final GetInfoDashboardResponse response) {
        if (creditModel != null) {
            response.setCreditoResiduo(creditModel.getCredito() + " €");
            response.setBonus(creditModel.getBonus());
            if (!"".equals(creditModel.getBonus()) && !"0,00".equals(creditModel.getBonus()))
                response.setBonusFloat(ConversionUtils.parseFloat(ConversionUtils.replace(creditModel.getBonus(), ",", ".")));
        }
    }

    /**
     * Null or empty list gives null. A null or empty number gives the first line. Otherwise an
     * exact match gives that line, and no match gives null, which onLinesLoaded reports as KO.
     */
    public final ConsistenceLineUiModel findLineByNumber(List<ConsistenceLineUiModel> lista, String numero) {
        if (lista == null || lista.isEmpty())
            return null;
        if (numero == null || numero.equals(""))
            return lista.get(0);
        for (ConsistenceLineUiModel linea : lista) {
            if (linea.getLineNumber().equals(numero))
                return linea;
        }
        return null;
    }

    /**
     * Copies a fixed set of watch copy keys from the localized string map into a new map and
     * serializes it. Keys missing from the source map are put with null values. Because the map is
     * never empty after the puts, null comes back only when an exception is caught, e.g. when
     * StringsManager returns no map.
     */
    public final String buildCopyJson() {

        try {
            Map<String, String> valueMap = new ArrayMap<>();
            Map<String, String> localeValuesMap;
            localeValuesMap = StringsManager.getInstance().getStringMap();
            valueMap.put(CopyKeys.downloadAppButtonWatch, localeValuesMap.get(CopyKeys.downloadAppButtonWatch));
            valueMap.put(CopyKeys.loginAppButtonWatch, localeValuesMap.get(CopyKeys.loginAppButtonWatch));
            valueMap.put(CopyKeys.cancelButtonWatch, localeValuesMap.get(CopyKeys.cancelButtonWatch));
            valueMap.put(CopyKeys.retryButtonWatch, localeValuesMap.get(CopyKeys.retryButtonWatch));
            valueMap.put(CopyKeys.downloadAppTitleWatch, localeValuesMap.get(CopyKeys.downloadAppTitleWatch));
            valueMap.put(CopyKeys.loginAppTitleWatch, localeValuesMap.get(CopyKeys.loginAppTitleWatch));
            valueMap.put(CopyKeys.downloadAppDescriptionWatch, localeValuesMap.get(CopyKeys.downloadAppDescriptionWatch));
            valueMap.put(CopyKeys.loginAppDescriptionWatch, localeValuesMap.get(CopyKeys.loginAppDescriptionWatch));
            valueMap.put(CopyKeys.loginAppWatch, localeValuesMap.get(CopyKeys.loginAppWatch));

            valueMap.put(CopyKeys.noLoginConnectionWatch, localeValuesMap.get(CopyKeys.noLoginConnectionWatch));
            valueMap.put(CopyKeys.noConnectionWatch, localeValuesMap.get(CopyKeys.noConnectionWatch));

            valueMap.put(CopyKeys.noCountersAvailableWatch, localeValuesMap.get(CopyKeys.noCountersAvailableWatch));
            valueMap.put(CopyKeys.noDataAvailableWatch, localeValuesMap.get(CopyKeys.noDataAvailableWatch));

            valueMap.put(CopyKeys.noLastInvoiceWatch, localeValuesMap.get(CopyKeys.noLastInvoiceWatch));
            valueMap.put(CopyKeys.invoiceNotAvailableWatch, localeValuesMap.get(CopyKeys.invoiceNotAvailableWatch));

            valueMap.put(CopyKeys.noCreditTitleWatch, localeValuesMap.get(CopyKeys.noCreditTitleWatch));

            valueMap.put(CopyKeys.keyTitleDashboardLineaSospesa, localeValuesMap.get(CopyKeys.keyTitleDashboardLineaSospesa));

            valueMap.put(CopyKeys.keyTitleDashboardAllKo, localeValuesMap.get(CopyKeys.keyTitleDashboardAllKo));

            valueMap.put(CopyKeys.servicesNotAvailableWatch, localeValuesMap.get(CopyKeys.servicesNotAvailableWatch));
            valueMap.put(CopyKeys.servicesNotAvailableWatch, localeValuesMap.get(CopyKeys.servicesNotAvailableWatch));
            valueMap.put(CopyKeys.keyErrorDashboardLineaSospesa, localeValuesMap.get(CopyKeys.keyErrorDashboardLineaSospesa));
            valueMap.put(CopyKeys.servicesNotAvailableWatch, localeValuesMap.get(CopyKeys.servicesNotAvailableWatch));
            valueMap.put(CopyKeys.servicesNotAvailableWatch, localeValuesMap.get(CopyKeys.servicesNotAvailableWatch));
            valueMap.put(CopyKeys.servicesNotAvailableWatch, localeValuesMap.get(CopyKeys.servicesNotAvailableWatch));

            if (valueMap.size() > 0) {
                return gson.toJson(valueMap);
            }
        } catch (Exception e) {
            Timber.tag(TAG).v(e);
        }

        return null;
    }

    /**
     * Example: a mobile line without credit gives DASHBOARD_NO_TRAFFICO. A landline without a bill
     * gives DASHBOARD_NO_FATTURA, and one with a bill that is suspended gives
     * DASHBOARD_LINEA_SOSPESA. Every other case, including a line that is neither type, gives OK.
     * A landline's missing bill outranks suspension.
     */
    public final ResponseStatusEnum computeStatus(Boolean isLineaMobile, Boolean isLineaFissa, Boolean isCredito, boolean hasFattura, boolean isLineSuspended) {
        if (isLineaMobile) {
            if (!isCredito) {
                return ResponseStatusEnum.DASHBOARD_NO_TRAFFICO;
            }
        } else if (isLineaFissa) {
            if (!hasFattura) {
                return ResponseStatusEnum.DASHBOARD_NO_FATTURA;
            } else if (isLineSuspended) {
                return ResponseStatusEnum.DASHBOARD_LINEA_SOSPESA;
            }
        }
        return ResponseStatusEnum.OK;
    }

    /**
     * Synchronous, unlike loadDashboard. The copy JSON is attached only when requested; otherwise
     * jsonCopy is set to null explicitly.
     */
    public WearBaseResponse buildStatusResponse(long ack, Boolean isRequestCopy) {
        String username, tel;
        GetStatusResponse response = new GetStatusResponse(ack);
        username = getUsername();
        response.setUsername(username);
        tel = getFavoritePhoneNumber();
        response.setPhoneNumber(tel);
        ResponseStatusEnum status = checkConnectionStatus();
        response.setStatus(status);
        if (isRequestCopy) {
            response.setJsonCopy(buildCopyJson());
        } else {
            response.setJsonCopy(null);
        }
        return response;
    }

    /**
     * A missing network takes precedence, so an offline, logged-out user gets
     * NO_INTERNET_CONNECTION rather than NOT_LOGGED. The remember-me flag serves as the logged-in
     * test.
     */
    public final ResponseStatusEnum checkConnectionStatus() {
        ResponseStatusEnum ret;
        boolean loggedIn = ConnectorManager.getInstance().isRememberMe();
        boolean networkConnected = ConnectorManager.getInstance().isNetworkAvailable();
        if (!networkConnected) {
            ret = ResponseStatusEnum.NO_INTERNET_CONNECTION;
        } else if (!loggedIn) {
            ret = ResponseStatusEnum.NOT_LOGGED;
        } else {
            ret = ResponseStatusEnum.OK;
        }
        return ret;
    }

    /**
     * A null user or a failed cast throws inside the try, so the caller gets "" rather than an
     * exception.
     */
    public final String getUsername() {
        String nome;
        try {
            AuthenticatedUser user = (AuthenticatedUser) UserManagerHelper.getUser();
            nome = user.getUsername();
        } catch (Exception e) {
            Timber.tag(TAG).v(e);
            nome = "";
        }
        return nome;
    }

    public static void onBillsTerminated() throws Exception {
        Timber.tag(TAG).e("doAfterTerminate");
    }

    /**
     * Reports a bill failure with DASHBOARD_FATTURA_NO_SERVICE and still sends the response, with
     * whatever type and counters were already filled.
     */
    public final void onBillsFetchError(GetInfoDashboardResponse response, Boolean isComplication, Throwable error) throws Exception {
        response.setStatus(ResponseStatusEnum.DASHBOARD_FATTURA_NO_SERVICE);
        connector.sendResponse(response, isComplication);
    }

    /**
     * Logs only; the real success work happens in the doOnSuccess step of fetchBills.
     */
    public static void onBillsSubscribed(DashboardBillUiModel billModel) throws Exception {
        Timber.tag(TAG).e("subscribe");
    }

    /**
     * Final step of the landline chain: it sets the bill and status, then sends.
     */
    public final void onBillsLoaded(GetInfoDashboardResponse response, ConsistenceLineUiModel respConsistence, Boolean isComplication, DashboardBillUiModel billModel) throws Exception {
        Timber.tag(TAG).e("doOnSuccess");
        applyBillStatus(response, respConsistence, billModel);
        connector.sendResponse(response, isComplication);
    }

    /**
     * Called from the subscribe error consumer of fetchBills. Besides a failed fetch, this also
     * covers an exception thrown by onBillsLoaded, since doOnSuccess turns it into a downstream
     * error.
     */
    public final void onBillsError(GetInfoDashboardResponse response, Boolean isComplication, Throwable error) throws Exception {
        response.setStatus(ResponseStatusEnum.DASHBOARD_FATTURA_NO_SERVICE);
        connector.sendResponse(response, isComplication);
    }

    public static void onCreditTerminated() throws Exception {
        Timber.tag(TAG).e(" doAfterTerminate");
    }

    public static void onCreditSubscribed(CreditResponseDTO creditModel) throws Exception {
        Timber.tag(TAG).e("subscribe");
    }

    /**
     * Final step of the mobile chain. A non-null credit model counts as credit present, so a
     * mobile line gets OK; a null model gives DASHBOARD_NO_TRAFFICO.
     */
    public final void onCreditLoaded(GetInfoDashboardResponse response, ConsistenceLineUiModel respConsistence, Boolean isComplication, CreditResponseDTO creditModel) throws Exception {
        applyCredit(creditModel, response);
        response.setStatus(computeStatus(respConsistence.isMobile(),
                respConsistence.isLandline(),
                creditModel != null,
                response.getFattura() != null, false));
        connector.sendResponse(response, isComplication);
    }

    /**
     * A credit failure still sends the response, with DASHBOARD_NO_TRAFFICO, keeping any counterKO
     * flag set earlier.
     */
    public final void onCreditErrorIgnored(GetInfoDashboardResponse response, Boolean isComplication, Throwable error) throws Exception {
        Timber.tag(TAG).e("Skip throwable");
        response.setStatus(ResponseStatusEnum.DASHBOARD_NO_TRAFFICO);
        connector.sendResponse(response, isComplication);
    }

    /**
     * Placeholder for the bundle doOnSuccess step; the real continuation is onMobileBundleLoaded.
     */
    public static void onMobileBundleSuccess(MobileBundleDTO mobileBundleDTO) throws Exception {
        // No implementation
    }

    /**
     * Runs in doOnError before the subscribe error consumer, so counterKO is already set when
     * onMobileBundleFailed runs.
     */
    public static void onMobileBundleError(GetInfoDashboardResponse response, Throwable error) throws Exception {
        Timber.tag(TAG).e("Internal Error not send");
        response.setCounterKO(true);
    }

    /**
     * Runs in doOnError ahead of onFixedLineOffersFailed and sets the same counterKO flag.
     */
    public static void onFixedLineError(GetInfoDashboardResponse response, Throwable error) throws Exception {
        Timber.tag(TAG).e("Internal Error not send");
        response.setCounterKO(true);
    }

    /**
     * Error consumer for the consistence lines subscription; reporting already happened in
     * onInitialError.
     */
    public static void ignoreError(Throwable error) throws Exception {
        Timber.tag(TAG).e("Skip throwable");
    }

    /**
     * Queries every bill of the line. doOnSuccess sits after observeOn, so onBillsLoaded and the
     * send run on the main thread. The subscribe success consumer only logs.
     */
    public final void fetchBills(final ConsistenceLineUiModel respConsistence, final GetInfoDashboardResponse response, final Boolean isComplication) {
        fetchDashboardBills(respConsistence.getLineNumber(), BillsFilter.ALL)
                .doOnError(error -> Timber.tag(TAG).v(error))
                .doAfterTerminate(WearInteractor::onBillsTerminated)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(billModel -> onBillsLoaded(response, respConsistence, isComplication, billModel))
                .subscribe(WearInteractor::onBillsSubscribed, error -> onBillsError(response, isComplication, error));
    }

    /**
     * Same layout as fetchBills: onCreditLoaded sends on the main thread from doOnSuccess, and
     * errors, including one thrown there, reach onCreditErrorIgnored.
     */
    public final void loadCredit(final ConsistenceLineUiModel selectedLine, final GetInfoDashboardResponse response, final Boolean isComplication) {
        fetchCredit(selectedLine.getLineNumber())
                .doOnError(error -> Timber.tag(TAG).v(error))
                .doAfterTerminate(WearInteractor::onCreditTerminated)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(creditModel -> onCreditLoaded(response, selectedLine, isComplication, creditModel))
                .subscribe(WearInteractor::onCreditSubscribed, error -> onCreditErrorIgnored(response, isComplication, error));
    }

    /**
     * Sets DASHBOARD_NO_TRAFFICO and sends the response, the same result as onCreditErrorIgnored
     * without its log line.
     */
    public final void onCreditError(GetInfoDashboardResponse response, Boolean isComplication, Throwable error) throws Exception {
        response.setStatus(ResponseStatusEnum.DASHBOARD_NO_TRAFFICO);
        connector.sendResponse(response, isComplication);
    }
}
