/*
 * Runs the card-authentication part of adding, editing or paying with a payment method, and turns
 * its outcome into a payment authorisation, a top-up checkout or a hand-off of SCA parameters to
 * the view. Control moves through chained async calls: authentication parameters, then init/brw,
 * an optional GDI web page, then auth/brw, an optional challenge web view followed by verify/brw,
 * and then proceedWithAuthResult. A payment authorisation either finishes at once or polls
 * verifyPayment until a final result. It then reads the wallet to find the saved method and routes
 * by payment section. The steps share presenter fields (authParams, initBrwResponse, netsHeaders,
 * pi, traceChainId and the JSON snapshots used for logging), so later steps rely on earlier ones
 * having stored them. Every subscription is added to disposables, and results are handled on the
 * Android main thread.
 */
package it.tim.mytim.features.sca_payment_flow;

import android.annotation.SuppressLint;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO;
import it.tim.data.datasources.remote.dto.wallet.CheckOutNoAuthRequestDTO;
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO;
import it.tim.data.datasources.remote.dto.wallet.InitPaymentRequestDTO;
import it.tim.data.datasources.remote.dto.wallet.InitPaymentResponseDTO;
import it.tim.data.datasources.remote.dto.wallet.LogApiRequestDTO;
import it.tim.data.datasources.remote.dto.wallet.RemapErrorResponseDTO;
import it.tim.data.datasources.remote.dto.wallet.VerifyResponseDTO;
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.UserManagerHelper;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.sca_payment_flow.network.models.request.PaymentAuthRequestModel;
import it.tim.mytim.features.sca_payment_flow.network.models.response.PaymentAuthResponseModel;
import it.tim.mytim.features.topupsim.network.models.request.AuthBrwRequestModel;
import it.tim.mytim.features.topupsim.network.models.request.InitBrwRequestModel;
import it.tim.mytim.features.topupsim.network.models.response.AuthBrwResponseModel;
import it.tim.mytim.features.topupsim.network.models.response.InitBrwResponseModel;
import it.tim.mytim.features.topupsim.network.models.response.VerifyBrwResponseModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.Amount;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.Buyer;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.Pi;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.PlainCardValue;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.PoiInfo;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.TxHead;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.TxReq;
import it.tim.mytim.shared.model.RetryControlStrings;
import it.tim.mytim.utils.DisserviceUtils;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.NetsHeadersUtil;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The fields are public, and many of them are written by one step and read by a later one, so each
 * step's method must run in the order the flow calls them.
 */
public class SCAPaymentFlowPresenter extends BasePresenter<SCAPaymentFlowContract.View, SCAPaymentFlowUiModel> implements SCAPaymentFlowContract.Presenter {

    public static final String logTag = "SCAPaymentFlowPresenter";
    /**
     * Static, and rewritten by loadRetryControlStrings in every constructor, so all instances see
     * the values loaded by the most recently built presenter.
     */
    public static int pollingIntervalSeconds;
    public static int maxPollingCount;
    /**
     * Copy of retryErrorCodes as a set, rebuilt in loadRetryControlStrings after the configured
     * list, if any, has replaced the defaults.
     */
    public Set<String> retryErrorSet;
    /**
     * Result code treated as success for init/brw, auth/brw, verify/brw, payment auth and every
     * polling response.
     */
    public static String successResultCode = "IGFS_000";
    /**
     * When init/brw returns this code, the browser steps are skipped: proceedWithAuthResult runs
     * with all-null values and leaves out the ThreeD block.
     */
    public static String alreadyProcessedResultCode = "IGFS_40900";
    /**
     * Only when init/brw reports this protocol version does proceedWithAuthResult copy xid,
     * enrStatus and authStatus into the ThreeD block.
     */
    public static String supportedProtocolVersion = "1.0.2";
    /**
     * Sent together with traceChainId only when a recurring-style flag or the TOPUPAUTO section is
     * set in buildPaymentAuthRequest.
     */
    public static String txIndicatorType = "CIT_UNSCHEDULED_COF_FIRST";
    public static String messageCategory = "01";
    /**
     * Notify and error addresses passed by requestInitPayment in the init payment request for bill
     * payments.
     */
    public static String notifyUrl = "https://www.merchant.com/notify";
    public static String errorUrl = "https://www.merchant.com/error";
    /**
     * JSON snapshots of each step, filled as the steps run and sent together by sendFlowLogs; any
     * that is still null is logged as an empty string.
     */
    public String verifyBrwJson;
    public String authBrwRequestJson;
    public String authBrwResponseJson;
    public String initBrwRequestJson;
    public String initBrwResponseJson;
    public String scaParametersJson = "";
    /**
     * Built in startInitBrw. onInitBrwResponse later clears its pi before serialising, so the
     * logged request has no payment instrument.
     */
    public InitBrwRequestModel initBrwRequest = null;
    /**
     * Read by onGdiCompleted, onNotifyReceived, proceedWithAuthResult and checkoutTopUp, which
     * therefore must run after onInitBrwResponse has stored it.
     */
    public InitBrwResponseModel initBrwResponse;
    /**
     * Stays null unless the bill init payment succeeded. When set, proceedWithAuthResult adds its
     * invoice number as the order.
     */
    public InitPaymentResponseDTO initPaymentResponse;
    /**
     * Created in onViewCreated only when still null, so an instance assigned earlier is kept.
     */
    public SCAPaymentFlowInteractor interactor;

    /**
     * Default codes that mean the payment result is not final yet. A non-empty configured list
     * replaces them in loadRetryControlStrings.
     */
    public List<String> retryErrorCodes = Arrays.asList("IGFS_814", "IGFS_890");
    /**
     * Stored by startInitBrw and reused to sign the payment auth request and to build the
     * verify/brw query.
     */
    public AuthenticationParametersDTO authParams;
    /**
     * Header builder made from authParams in startInitBrw and reused to sign auth/brw and
     * verify/brw. proceedWithAuthResult replaces it with a fresh one from the same parameters.
     */
    public NetsHeadersUtil netsHeaders;
    /**
     * Number of polling responses seen in the current polling run. startPolling resets it and
     * handlePollingResponse increments it.
     */
    public int pollCounter;

    /**
     * One random id per presenter. The same value goes into the payment auth request, the checkout
     * request and every SCAParameters built here, so all of them share one chain id.
     */
    public String traceChainId;
    /**
     * Payment instrument set by buildInitBrwRequest and sent again in auth/brw by onGdiCompleted.
     */
    public Pi pi;

    /**
     * Retry settings are loaded before anything else, because startPolling and retryAfterDelay
     * read them later.
     */
    public SCAPaymentFlowPresenter(SCAPaymentFlowContract.View view, SCAPaymentFlowUiModel uiModel) {
        super(view, uiModel);
        loadRetryControlStrings();
        traceChainId = UUID.randomUUID().toString();
    }

    /**
     * Entry point of the flow. It creates the interactor from the view's client certificate, shows
     * the loader, and then starts init payment either directly or after a top-up operation detail
     * has been submitted.
     */
    @Override
    public void onViewCreated() {
        try {
            // If the interactor cannot be built, for example because the certificate fails, the
            // error is shown and the flow stops before any network call.
            if (ValidationUtils.isNull(interactor)) {
                interactor = new SCAPaymentFlowInteractor(view.getClientCertificate());
            }
        } catch (Exception e) {
            Timber.tag(logTag).v(e);
            handleError(e);
            return;
        }

        // The loader stays visible through the chained calls and is hidden by each terminal result
        // or error handler.
        view.setLoadingVisible(true);
        // Only a new top-up (ADD, not edit) first submits its operation detail. Every other
        // combination goes straight to startInitPayment.
        if (model.getPaymentMethodSection() == PaymentMethodSections.TOPUP && model.getScaOperationType() == SCAPaymentFlowUiModel.SCAOperationType.ADD
                && !model.isEdit()) {

            // In the TOPUP section the operation detail is expected to be a
            // TopUpSCAOperationDetail; a null detail ends the flow with a generic error.
            TopUpSCAOperationDetail scaOperationDetail = (TopUpSCAOperationDetail) model.getScaOperationDetails();
            if (scaOperationDetail != null)
                disposables.add(interactor.submitTopUpOperationDetail(scaOperationDetail)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action() {
                            @Override
                            public void run() throws Exception {

                                startInitPayment();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                SCAPaymentFlowPresenter.this.onScaOperationError(throwable);

                            }
                        }));
            else {
                view.setLoadingVisible(false);
                handleError(new NetworkException(ErrorResponse.generic()));
            }
        } else {
            startInitPayment();
        }


    }

    /**
     * No-op handlers used by sendFlowLogs, so that neither the completion nor the failure of the
     * log call affects the flow.
     */
    public static void ignoreError(Throwable e) throws Exception {
    }

    public static void ignoreCompletion() throws Exception {
    }

    /**
     * Chooses the process name, fetches the authentication parameters for it, runs startInitBrw
     * with them, and hands the init/brw result to onInitBrwResponse on the main thread. Without a
     * payment section it ends with a generic error.
     */
    @SuppressLint("CheckResult")
    public final void startInitPayment() {

        if (model.getPaymentMethodSection() != null) {

            String process = "";
            // The model's own process wins over the section default when it holds non-blank text.
            if (model.getProcess() != null) {
                process = model.getProcess();
            }

            // A null or whitespace-only process such as "  " trims to empty, so the section's
            // default process is used instead.
            if (process.trim().isEmpty()) {
                process = model.getPaymentMethodSection().getProcess();
            }

            // The flatMap makes init/brw depend on the authentication parameters, so both calls
            // report failure through the single onInitBrwError handler.
            disposables.add(interactor.getAuthenticationParameters(process)
                    .flatMap(new Function<AuthenticationParametersDTO, SingleSource<? extends InitBrwResponseModel>>() {
                        @Override
                        public SingleSource<? extends InitBrwResponseModel> apply(AuthenticationParametersDTO authenticationParameters) throws Exception {
                            return startInitBrw(authenticationParameters);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<InitBrwResponseModel>() {
                        @Override
                        public void accept(InitBrwResponseModel initBrwResponseModel) throws Exception {

                            onInitBrwResponse(initBrwResponseModel);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            onInitBrwError(throwable);

                        }
                    }));
        } else {
            view.setLoadingVisible(false);
            handleError(new NetworkException(ErrorResponse.generic()));
        }
    }

    /**
     * Hides the loader. Expired-session errors go to the base handling first; any other error is
     * shown through handleError.
     */
    public final void onInitBrwError(Throwable throwable) throws Exception {

        view.setLoadingVisible(false);

        if (handleExpiredSession(throwable))
            return;

        handleError(throwable);
    }

    /**
     * Stores the authentication parameters, builds the init/brw request (which also sets the pi
     * field), creates a fresh header builder and signs the request. It returns the init/brw call
     * for startInitPayment to flatMap into.
     */
    public final SingleSource<? extends InitBrwResponseModel> startInitBrw(AuthenticationParametersDTO authenticationParametersResponseModel) throws Exception {
        this.authParams = authenticationParametersResponseModel;
        this.initBrwRequest = buildInitBrwRequest(authenticationParametersResponseModel);
        netsHeaders = new NetsHeadersUtil(authenticationParametersResponseModel);
        // The headers are computed over this exact request object and the method-plus-path string,
        // so the request must not change before it is sent.
        NetsHeadersUtil.NetsHeaders headers = netsHeaders.buildHeaders(initBrwRequest, "post /TIM_CG_SERVICES/3ds/init/brw");


        // When adding a bill payment method, an init payment request starts alongside init/brw. It
        // is tracked in disposables. Its result is only stored for proceedWithAuthResult, and
        // its failure only shows an error.
        if (SCAPaymentFlowUiModel.SCAOperationType.ADD.equals(model.getScaOperationType()) && model.getPaymentMethodSection().equals(PaymentMethodSections.BILLS)) {
            disposables.add(interactor.getSelectedLineSingle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ConsistenceLineUiModel>() {
                        @Override
                        public void accept(ConsistenceLineUiModel selectedLine) throws Exception {

                            requestInitPayment(selectedLine);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            logSelectedLineError(throwable);

                        }
                    }));
        }


        // Each signed header value is passed separately to the interactor along with the request
        // that was signed.
        return interactor.initBrw(initBrwRequest, headers.getHost(), headers.getInfo(), headers.getDigest(), headers.getSignature(), headers.getSalt(), headers.getAlgorithm(), headers.getAuthInfo());
    }

    /**
     * Builds the bill init payment request from the invoice number, the selected line's raw number
     * and the domiciliation flag, and sends it. Success only stores the response; failure hides
     * the loader and shows the error.
     */
    public final void requestInitPayment(ConsistenceLineUiModel selectedLine) throws Exception {

        // The constructor is positional, so the order of these seven arguments decides which
        // request field each value fills.
        InitPaymentRequestDTO requestDTO = new InitPaymentRequestDTO(
                "CC",
                model.getInvoiceNumber(),
                errorUrl,
                selectedLine.getLineNumberRaw(),
                notifyUrl,
                "Pagamento Fatture",
                model.isActivatingDomiciliation()
        );

        disposables.add(interactor.initPayment(requestDTO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InitPaymentResponseDTO>() {
                    @Override
                    public void accept(InitPaymentResponseDTO response) throws Exception {
                        onInitPaymentSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onInitPaymentError(throwable);
                    }
                }));
    }

    /**
     * Only stores the response. proceedWithAuthResult adds the order only if this has already run
     * by the time it builds its request.
     */
    public final void onInitPaymentSuccess(InitPaymentResponseDTO response) throws Exception {

        initPaymentResponse = response;
    }

    /**
     * Unlike the other error handlers, this one goes straight to onError without checking for an
     * expired session.
     */
    public final void onInitPaymentError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        onError(throwable);
    }

    /**
     * Stores the init/brw response and the request and response snapshots, then branches on the
     * result code: success continues to the GDI step, the already-processed code jumps to
     * proceedWithAuthResult, and any other code is remapped into an error.
     */
    public final void onInitBrwResponse(InitBrwResponseModel initBrwResponseModel) throws Exception {
        initBrwResponse = initBrwResponseModel;

        if (ValidationUtils.isNotNull(initBrwRequest)) {
            // The pi is cleared on the request object only, after the request has been sent; the
            // presenter's own pi field keeps the instrument for auth/brw.
            initBrwRequest.setPi(null);
            initBrwRequestJson = new Gson().toJson(initBrwRequest);
        }
        if (ValidationUtils.isNotNull(initBrwResponseModel)) {
            initBrwResponseJson = new Gson().toJson(initBrwResponseModel);
        }

        if (successResultCode.equals(initBrwResponseModel.getResultCode())) {
            // With a GDI address the view shows that page first. Without one the presenter goes
            // straight to auth/brw by calling onGdiCompleted itself.
            if (ValidationUtils.isNotEmptyString(initBrwResponseModel.getGdiURL()))
                view.showGdiWebView(initBrwResponseModel.getGdiURL());
            else {
                onGdiCompleted();
            }
        } else if (alreadyProcessedResultCode.equals(initBrwResponseModel.getResultCode())) {
            // All six values are null here. proceedWithAuthResult then builds no ThreeD block,
            // because it checks the same already-processed code.
            proceedWithAuthResult(null, null, null, null, null, null);
        } else {
            handleRemapError(initBrwResponseModel.getResultCode());
        }
    }

    /**
     * Builds auth/brw from the merchant and transaction ids of init/brw, a purchase date from
     * FormatUtils and the amount from buildAuthAmount, signs it, and sends it on the io scheduler.
     * The response goes to onAuthBrwResponse.
     */
    @Override
    public void onGdiCompleted() {
        Timber.tag(logTag).e("Init browser terminated - proceeding with authBrw");
        AuthBrwRequestModel requestModel = new AuthBrwRequestModel();
        requestModel.setMerId(initBrwResponse.getMerId());
        requestModel.setTxId(initBrwResponse.getTxId());
        requestModel.setDescription("adding new method");
        requestModel.setMessageCategory(messageCategory);
        requestModel.setPurchaseDate(FormatUtils.getPurchaseDate());
        requestModel.setAmount(buildAuthAmount());
        requestModel.setPi(pi);
        requestModel.setAuthNotifyURL("https://www.merchant.com/gdi/notify");
        // The signature is computed while the request carries the full pi, including any card
        // values.
        NetsHeadersUtil.NetsHeaders headers = netsHeaders.buildHeaders(requestModel, "post /TIM_CG_SERVICES/3ds/auth/brw");
        // For the log snapshot the pi is swapped for one holding only the customer id and billing
        // account id, so card values stay out of authBrwRequestJson.
        requestModel.setPi(new Pi(pi.getMerCustId(), pi.getBillAccntId()));
        authBrwRequestJson = new Gson().toJson(requestModel);
        // The full pi is put back so that the body sent matches the body that was signed.
        requestModel.setPi(pi);
        disposables.add(interactor.authenticateBrw(requestModel, headers.getHost(), headers.getInfo(), headers.getDigest(), headers.getSignature(), headers.getSalt(), headers.getAlgorithm(), headers.getAuthInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthBrwResponseModel>() {
                    @Override
                    public void accept(AuthBrwResponseModel authBrwResponseModel) throws Exception {
                        onAuthBrwResponse(authBrwResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onAuthBrwError(throwable);
                    }
                }));
    }

    /**
     * For ADD and DOMICILIATION it builds and signs a payment auth request that carries the
     * authentication values. For any other operation type it packs the values into SCAParameters
     * for the view to finish authentication, and sends the flow logs.
     */
    public final void proceedWithAuthResult(String dsTransId, String eci, String authenticationValue, String xid, String enrStatus, String authStatus) throws MalformedURLException {

        if ((model.getScaOperationType() == SCAPaymentFlowUiModel.SCAOperationType.ADD || model.getScaOperationType() == SCAPaymentFlowUiModel.SCAOperationType.DOMICILIATION)) {
            PaymentAuthRequestModel requestModel = buildPaymentAuthRequest(authParams);
            // After the already-processed result code there were no browser steps, so no ThreeD
            // block is attached.
            if (!alreadyProcessedResultCode.equals(this.initBrwResponse.getResultCode())) {
                PaymentAuthRequestModel.ThreeD threeD = new PaymentAuthRequestModel.ThreeD(dsTransId, null, authenticationValue, eci, null, null, initBrwResponse.getProtocolVersion());
                // Example: a protocol version equal to "1.0.2" also gets xid, enrStatus and
                // authStatus; any other version keeps only the values passed to the constructor.
                if (supportedProtocolVersion.equals(this.initBrwResponse.getProtocolVersion())) {
                    threeD.setXid(xid);
                    threeD.setEnrStatus(enrStatus);
                    threeD.setAuthStatus(authStatus);
                }
                requestModel.setThreeD(threeD);
            }
            // The invoice order is added only when the bill init payment from startInitBrw has
            // succeeded by this point.
            if (ValidationUtils.isNotEmptyValue(initPaymentResponse)) {
                requestModel.setOrder(new PaymentAuthRequestModel.Order(initPaymentResponse.getInvoiceNumber()));
            }
            // A new builder is made from authParams, so signing this request does not depend on
            // the builder used for the browser steps.
            netsHeaders = new NetsHeadersUtil(authParams);
            NetsHeadersUtil.NetsHeaders headers = netsHeaders.buildHeaders(requestModel, "post /TIM_CG_SERVICES/pgw/payment/auth");
            disposables.add(interactor.paymentAuth(requestModel, headers.getHost(), headers.getInfo(), headers.getDigest(), headers.getSignature(), headers.getSalt(), headers.getAlgorithm(), headers.getAuthInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PaymentAuthResponseModel>() {
                        @Override
                        public void accept(PaymentAuthResponseModel paymentAuthResponseModel) throws Exception {

                            onPaymentAuthResponse(paymentAuthResponseModel);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            onPaymentAuthError(throwable);

                        }
                    }));
        } else {
            // No further request is made on this branch, so the loader is hidden before the view
            // takes over.
            view.setLoadingVisible(false);
            SCAParameters scaParameters = new SCAParameters();
            scaParameters.setProtocolVersion(initBrwResponse.getProtocolVersion());
            scaParameters.setXid(xid);
            scaParameters.setEnrStatus(enrStatus);
            scaParameters.setEci(eci);
            scaParameters.setDsTransId(dsTransId);
            scaParameters.setAuthenticationValue(authenticationValue);
            scaParameters.setAuthStatus(authStatus);
            // The trace chain id is added only when domiciliation is being activated.
            if (model.isActivatingDomiciliation()) scaParameters.setTraceChainId(traceChainId);
            scaParametersJson = new Gson().toJson(scaParameters);
            view.openAuthentication(scaParameters);
            // This is the only call to sendFlowLogs, so the step snapshots are logged only on this
            // branch.
            sendFlowLogs();
        }
    }

    /**
     * Builds the no-auth checkout for a top-up from the TopUpSCAOperationDetail numbers and
     * amount, the payment and transaction ids, the device id and the billing id stored in the
     * model. The result or error goes to the view.
     */
    public final void checkoutTopUp(String paymentId, String txId) {

        CheckOutNoAuthRequestDTO request = new CheckOutNoAuthRequestDTO();
        request.setTxId(txId);
        // The cast requires the operation detail to be a TopUpSCAOperationDetail, as it is for the
        // TOPUP section that routePaymentResult sends here.
        request.setFromMsisdn(((TopUpSCAOperationDetail) model.getScaOperationDetails()).getFromMsisdn());
        request.setToMsisdn(((TopUpSCAOperationDetail) model.getScaOperationDetails()).getToMsisdn());
        request.setAmount(((TopUpSCAOperationDetail) model.getScaOperationDetails()).getAmount());
        request.setProtocolVersion(initBrwResponse.getProtocolVersion());
        request.setPaymentId(paymentId);
        request.setIdDevice(interactor.getOrCreateDeviceId());
        // The billing id is the one buildPaymentAuthRequest wrote back into the model, which may
        // have been generated there.
        request.setBillAccntId(model.getBillingId());
        // Auto-recharge is requested, with the shared trace chain id, when auto top-up is being
        // activated or the section is TOPUPAUTO.
        if (model.isActivatingAutoTopup() || model.getPaymentMethodSection() == PaymentMethodSections.TOPUPAUTO) {
            request.setTraceChainId(traceChainId);
            request.setActivateAutorecharge(true);
        }

        disposables.add(interactor.checkoutNoAuth(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckoutResponseDTO>() {
                    @Override
                    public void accept(CheckoutResponseDTO checkoutResponse) throws Exception {

                        onCheckoutSuccess(checkoutResponse);

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        onCheckoutError(throwable);

                    }
                }));
    }

    /**
     * Hides the loader. An expired session is left to the base handling; any other error is shown.
     */
    public final void onCheckoutError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);

        if (handleExpiredSession(throwable))
            return;

        handleError(throwable);
    }

    /**
     * The loader is not hidden here. The whole checkout response goes to the view as it is.
     */
    public final void onCheckoutSuccess(CheckoutResponseDTO dto) throws Exception {
        view.showCheckoutResult(dto);
    }

    /**
     * Called when the challenge web view finishes. It hides the web view, shows the loader again
     * and calls verify/brw for the same transaction, with the response going to
     * onVerifyBrwResponse.
     */
    @Override
    public void onNotifyReceived() {
        Timber.tag(logTag).e("SCA challenge terminated - proceeding with verifyBrw");
        view.hideWebView();
        view.setLoadingVisible(true);
        // The signed string includes the query. For example, merId "M1" and txId "T9" end it with
        // "?merId=M1&txId=T9", and the same ids are sent with the call.
        String stringToSign = "get /TIM_CG_SERVICES/3ds/verify/brw?merId=" + authParams.getMerId() + "&txId=" + initBrwResponse.getTxId();
        // A GET has no body, so null is signed together with the method, path and query string.
        NetsHeadersUtil.NetsHeaders headers = netsHeaders.buildHeaders(null, stringToSign);
        disposables.add(
                interactor.verifyBrw(headers.getHost(), headers.getInfo(), headers.getSignature(), headers.getSalt(), headers.getAlgorithm(), headers.getAuthInfo(), headers.getMerchantId(), initBrwResponse.getTxId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<VerifyBrwResponseModel>() {
                            @Override
                            public void accept(VerifyBrwResponseModel model) throws Exception {

                                onVerifyBrwResponse(model);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                onVerifyBrwError(throwable);

                            }
                        }));
    }

    /**
     * Goes on to proceedWithAuthResult only for the success code combined with one of six
     * transaction statuses, storing the response snapshot first. Any other code or status, such as
     * CHALLENGE or DENIED here, ends with a generic error.
     */
    public final void onVerifyBrwResponse(VerifyBrwResponseModel model) throws Exception {

        if (model.getResultCode().equals(successResultCode) &&
                (model.getTransStatus().equals("AUTHENTICATED") || model.getTransStatus().equals("UNABLE") || model.getTransStatus().equals("ATTEMPT")
                        || model.getTransStatus().equals("REJECTED") || model.getTransStatus().equals("DECOUPLED") || model.getTransStatus().equals("INFO"))) {
            verifyBrwJson = new Gson().toJson(model);
            proceedWithAuthResult(model.getDsTransId(), model.getEci(), model.getAuthenticationValue(), model.getXid(), model.getEnrStatus(), model.getAuthStatus());
        } else {
            view.setLoadingVisible(false);
            handleError(new NetworkException(ErrorResponse.generic()));
        }
    }

    public final void onVerifyBrwError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);

        if (handleExpiredSession(throwable))
            return;

        handleError(throwable);
    }

    /**
     * Acts on the auth/brw outcome. CHALLENGE opens the challenge web view, DENIED ends with a
     * generic error, and the six final statuses store a snapshot and go to proceedWithAuthResult.
     * A non-success result code is remapped into an error.
     */
    public final void onAuthBrwResponse(AuthBrwResponseModel model) throws Exception {

        if (successResultCode.equals(model.getResultCode())) {
            if ("CHALLENGE".equals(model.getTransStatus())) {
                // The loader is hidden because the user now works in the challenge web view, after
                // which onNotifyReceived resumes the flow.
                view.setLoadingVisible(false);

                // A CHALLENGE without an address cannot be shown, so it is treated as a generic
                // error.
                if (ValidationUtils.isNotNull(model.getAuthURL()))
                    view.showAuthWebView(model.getAuthURL());
                else {
                    handleError(new NetworkException(ErrorResponse.generic()));
                }
            } else if ("DENIED".equals(model.getTransStatus())) {
                view.setLoadingVisible(false);
                handleError(new NetworkException(ErrorResponse.generic()));
            } else if (model.getTransStatus().equals("AUTHENTICATED") || model.getTransStatus().equals("UNABLE")
                    || model.getTransStatus().equals("ATTEMPT") || model.getTransStatus().equals("REJECTED")
                    || model.getTransStatus().equals("DECOUPLED") || model.getTransStatus().equals("INFO")) {

                // On these statuses the loader stays visible while the payment auth request runs.
                authBrwResponseJson = new Gson().toJson(model);

                proceedWithAuthResult(model.getDsTransId(), model.getEci(), model.getAuthenticationValue(), model.getXid(), model.getEnrStatus(), model.getAuthStatus());
            }
        } else {
            handleRemapError(model.getResultCode());
        }
    }

    /**
     * Hides the loader. Expired sessions are handled by the base class; other errors are shown.
     */
    public final void onAuthBrwError(Throwable throwable) throws Exception {

        view.setLoadingVisible(false);

        if (handleExpiredSession(throwable))
            return;

        handleError(throwable);
    }

    /**
     * Sends the six step snapshots unless the SCA log disservice flag is set. Both the result and
     * any failure are discarded by the no-op handlers.
     */
    public final void sendFlowLogs() {

        if (!DisserviceUtils.isScaLogDisservice()) {
            disposables.add(interactor.logApiRequest(buildLogRequest())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {

                            ignoreCompletion();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            ignoreError(throwable);

                        }
                    }));
        }
    }

    /**
     * Each null snapshot becomes an empty string. For example, a flow with no challenge never sets
     * verifyBrwJson, so that slot is logged as "".
     */
    public final LogApiRequestDTO buildLogRequest() {
        // The arguments go in a fixed order: init request, init response, auth request, auth
        // response, verify response, then SCA parameters.
        LogApiRequestDTO request = new LogApiRequestDTO(
                ValidationUtils.isNotNull(initBrwRequestJson) ? initBrwRequestJson : "",
                ValidationUtils.isNotNull(initBrwResponseJson) ? initBrwResponseJson : "",
                ValidationUtils.isNotNull(authBrwRequestJson) ? authBrwRequestJson : "",
                ValidationUtils.isNotNull(authBrwResponseJson) ? authBrwResponseJson : "",
                ValidationUtils.isNotNull(verifyBrwJson) ? verifyBrwJson : "",
                ValidationUtils.isNotNull(scaParametersJson) ? scaParametersJson : ""
        );
        return request;
    }

    /**
     * Builds the init/brw request and, as a side effect, the pi field. A known billing id means a
     * saved instrument referenced by customer and billing account; without one, the card values
     * come from the model.
     */
    public final InitBrwRequestModel buildInitBrwRequest(AuthenticationParametersDTO authenticationParametersResponseModel) {

        PlainCardValue plainCardValue = null;


        if (ValidationUtils.isNotNull(model.getBillingId())) {
            pi = new Pi(authenticationParametersResponseModel.getMerCustId(), model.getBillingId());
            // When editing a saved instrument, holder, CVV and expiry are attached only if both
            // expiry and CVV are present.
            if (model.isEdit() && model.getCardExpirationDate() != null && model.getCardCvv() != null) {
                String[] expArray = model.getCardExpirationDate().split("/");
                plainCardValue = new PlainCardValue();
                plainCardValue.setCardHolder(model.getCardHolder());
                plainCardValue.setCvv2(model.getCardCvv());
                // The two parts of the expiry are swapped. For example, "12/27" splits into "12"
                // and "27" and is sent as "2712".
                plainCardValue.setExpDate(expArray[1] + expArray[0]);
                pi.setPlainCardValue(plainCardValue);
            }
        } else {
            // Without a billing id an expiry containing "/" is required, since both parts of the
            // split are read.
            String[] exp = model.getCardExpirationDate().split("/");
            // An edit sends only the expiry; a new card also sends the holder and the card number.
            if (model.isEdit()) {
                plainCardValue = new PlainCardValue();
                plainCardValue.setExpDate(exp[1] + exp[0]);
            } else {
                plainCardValue = new PlainCardValue();
                plainCardValue.setCardHolder(model.getCardHolder());
                plainCardValue.setExpDate(exp[1] + exp[0]);
                plainCardValue.setPan(model.getCardNumber());
            }

            pi = new Pi();
            pi.setPlainCardValue(plainCardValue);
        }

        // Each call uses a fresh random UUID in the request together with the merchant id from the
        // authentication parameters.
        InitBrwRequestModel request = new InitBrwRequestModel(
                "https://www.merchant.com/gdi/notify",
                pi,
                UUID.randomUUID().toString(),
                authenticationParametersResponseModel.getMerId()
        );
        return request;
    }


    /**
     * Builds the payment auth request: buyer from the logged-in user's username with country "IT",
     * a pi with optional card values, a random transaction id and a transaction type and amount
     * chosen from the operation details.
     */
    public final PaymentAuthRequestModel buildPaymentAuthRequest(AuthenticationParametersDTO responseModel) {

        // The current user is cast to AuthenticatedUser, so this needs a logged-in user.
        Buyer buyer = new Buyer(((AuthenticatedUser) UserManagerHelper.getUser()).getUsername(), "IT");
        PlainCardValue plainCardValue = null;
        // Card values are sent only when expiry, CVV, holder and number are all non-empty.
        // Otherwise the pi carries no card values.
        if (ValidationUtils.isNotEmptyString(model.getCardExpirationDate()) && ValidationUtils.isNotEmptyString(model.getCardCvv()) &&
                ValidationUtils.isNotEmptyString(model.getCardHolder()) && ValidationUtils.isNotEmptyString(model.getCardNumber())) {
            String[] expArray = model.getCardExpirationDate().split("/");
            // An edit sends holder, CVV and expiry but not the card number; a new card uses the
            // four-value constructor with the expiry reordered as in buildInitBrwRequest.
            if (model.isEdit()) {
                plainCardValue = new PlainCardValue();
                plainCardValue.setCardHolder(model.getCardHolder());
                plainCardValue.setCvv2(model.getCardCvv());
                plainCardValue.setExpDate(expArray[1] + expArray[0]);
            } else
                plainCardValue = new PlainCardValue(model.getCardNumber(), expArray[1] + expArray[0], model.getCardCvv(), model.getCardHolder());

        }

        Pi pi = new Pi(
                responseModel.getMerCustId(),
                ValidationUtils.isNotNull(model.getBillingId()) ? model.getBillingId() : FormatUtils.generateBillingId(),
                plainCardValue
        );
        // The billing id, possibly just generated, is written back to the model because
        // matchesBillingId and checkoutTopUp read it from there later.
        model.setBillingId(pi.getBillAccntId());
        PoiInfo poiInfo = new PoiInfo("CC");
        TxHead txHead = new TxHead(responseModel.getMerId(), UUID.randomUUID().toString());
        TxReq txReq = new TxReq();
        PaymentAuthRequestModel requestModel = new PaymentAuthRequestModel();
        // Only these recurring-style cases are tagged with the trace chain id and the indicator
        // type.
        if (model.isActivatingAutoTopup() || model.getPaymentMethodSection() == PaymentMethodSections.TOPUPAUTO ||
                model.isActivatingRecursivePayment() || model.isActivatingDomiciliation()) {
            txReq.setTraceChainId(traceChainId);
            txReq.setTxIndicatorType(txIndicatorType);
        }
        // The default is a VERIFICATION of amount 1 in EUR. A non-zero operation total switches it
        // to RESERVATION of that total; for example, a total of 1500 gives RESERVATION with amount
        // 1500.
        txReq.setTxOp("VERIFICATION");
        txReq.setAmount(new Amount("EUR", 1));
        if (ValidationUtils.isNotNull(model.getScaOperationDetails())) {

            int totAmount = FormatUtils.getAmountValue(model.getScaOperationDetails());
            if (totAmount != 0) {
                txReq.setTxOp("RESERVATION");
                txReq.setAmount(new Amount("EUR", totAmount));
            }
        }

        requestModel.setBuyer(buyer);
        requestModel.setPi(pi);
        requestModel.setPoiInfo(poiInfo);
        requestModel.setTxHead(txHead);
        requestModel.setTxReq(txReq);
        return requestModel;
    }

    /**
     * A success code finishes the setup at once. A code in retryErrorCodes starts polling for the
     * final result. Any other code is remapped into an error.
     */
    public final void onPaymentAuthResponse(PaymentAuthResponseModel authResponseModel) throws Exception {

        if (successResultCode.equals(authResponseModel.getTxHead().getResultCode())) {
            finishPaymentSetup(authResponseModel.getTxRes().getPaymentId(), authResponseModel.getTxHead().getTxId());
        } else if (retryErrorCodes.contains(authResponseModel.getTxHead().getResultCode())) {
            startPolling(authResponseModel);
        } else {
            handleRemapError(authResponseModel.getTxHead().getResultCode());
        }
    }

    /**
     * Hides the loader, then leaves expired sessions to the base class and shows any other error.
     */
    public final void onPaymentAuthError(Throwable throwable) throws Exception {

        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable))
            return;

        handleError(throwable);
    }

    /**
     * Reads the "paymentVerify" retry entry for the polling interval, the maximum count and the
     * retry codes. Without that entry, polling uses 5 seconds, 3 attempts and the built-in codes.
     */
    public final void loadRetryControlStrings() {

        if (ValidationUtils.isNotNull(StringsManager.getInstance().getRetryMapping().get("paymentVerify"))) {
            int intervalPollingSeconds = StringsManager.getInstance().getRetryMapping().get("paymentVerify").getRetryIntervalDefault();
            int pollingCount = StringsManager.getInstance().getRetryMapping().get("paymentVerify").getMaxRetryTimesDefault();
            pollingIntervalSeconds = intervalPollingSeconds;
            maxPollingCount = pollingCount;
            List<String> paymentErrorCodes = StringsManager.getInstance().getRetryMapping().get("paymentVerify").getRetryErrorsList();
            // A null or empty configured list keeps the current retryErrorCodes instead of
            // disabling polling.
            if (ValidationUtils.isNotNull(paymentErrorCodes) && !paymentErrorCodes.isEmpty())
                retryErrorCodes = paymentErrorCodes;

            retryErrorSet = new HashSet<>(retryErrorCodes);
        } else {
            pollingIntervalSeconds = 5;
            maxPollingCount = 3;
            retryErrorSet = new HashSet<>(retryErrorCodes);
        }
    }

    /**
     * Reloads the wallet, keeps the entries whose billing account id matches the model's billing
     * id, stores the first match's id in the interactor and routes the result on the main thread.
     * No entries at all, or no match, end in onPaymentSaveError.
     */
    public final void finishPaymentSetup(String paymentId, String txId) {
        disposables.add(interactor.find(false)
                .map(new Function<WalletPaymentMethodsDTO, List<WalletPaymentMethodsDTO.CustomerDataListDTO>>() {
                    @Override
                    public List<WalletPaymentMethodsDTO.CustomerDataListDTO> apply(WalletPaymentMethodsDTO wrapper) throws Exception {

                        return wrapper.getCustomerDataList();
                    }
                })
                .flatMap(new Function<List<WalletPaymentMethodsDTO.CustomerDataListDTO>, SingleSource<List<WalletPaymentMethodsDTO.CustomerDataListDTO>>>() {
                    @Override
                    public SingleSource<List<WalletPaymentMethodsDTO.CustomerDataListDTO>> apply(List<WalletPaymentMethodsDTO.CustomerDataListDTO> walletPaymentMethodsDTOS) throws Exception {

                        // A null or empty wallet list becomes a plain Throwable, which reaches
                        // handleError through onPaymentSaveError.
                        if (ValidationUtils.isNull(walletPaymentMethodsDTOS) || walletPaymentMethodsDTOS.size() == 0)
                            return Single.error(new Throwable());

                        return Single.just(walletPaymentMethodsDTOS);

                    }
                })
                .flatMap(new Function<List<WalletPaymentMethodsDTO.CustomerDataListDTO>, SingleSource<? extends List<WalletPaymentMethodsDTO.CustomerDataListDTO>>>() {
                    @Override
                    public SingleSource<? extends List<WalletPaymentMethodsDTO.CustomerDataListDTO>> apply(List<WalletPaymentMethodsDTO.CustomerDataListDTO> customerDataListDTOS) throws Exception {

                        return findMatchingCustomer(customerDataListDTOS);

                    }
                })
                .flatMap(new Function<List<WalletPaymentMethodsDTO.CustomerDataListDTO>, SingleSource<List<WalletPaymentMethodsDTO.CustomerDataListDTO>>>() {
                    @Override
                    public SingleSource<List<WalletPaymentMethodsDTO.CustomerDataListDTO>> apply(List<WalletPaymentMethodsDTO.CustomerDataListDTO> customerDataListDTOS) throws Exception {

                        // The filter may leave nothing. Without this check, updateBillingId and
                        // routePaymentResult would read index 0 of an empty list.
                        if (customerDataListDTOS.size() == 0)
                            return Single.error(new Throwable());

                        return Single.just(customerDataListDTOS);

                    }
                })
                .doOnSuccess(new Consumer<List<WalletPaymentMethodsDTO.CustomerDataListDTO>>() {
                    @Override
                    public void accept(List<WalletPaymentMethodsDTO.CustomerDataListDTO> customerDataListDTOS) throws Exception {

                        // doOnSuccess runs before the switch to the main thread, so the interactor
                        // is updated before routing starts.
                        updateBillingId(customerDataListDTOS);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WalletPaymentMethodsDTO.CustomerDataListDTO>>() {
                    @Override
                    public void accept(List<WalletPaymentMethodsDTO.CustomerDataListDTO> customerDataListDTOS) throws Exception {

                        routePaymentResult(paymentId, txId, customerDataListDTOS);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        onPaymentSaveError(throwable);

                    }
                }));


    }

    /**
     * Filters the list through matchesBillingId and collects the matches into a Single list that
     * keeps the wallet order and may be empty.
     */
    public final SingleSource<List<WalletPaymentMethodsDTO.CustomerDataListDTO>> findMatchingCustomer(List<WalletPaymentMethodsDTO.CustomerDataListDTO> customerDataListDTOS) throws Exception {
        return Observable.fromIterable(customerDataListDTOS)
                .filter(new Predicate<WalletPaymentMethodsDTO.CustomerDataListDTO>() {
                    @Override
                    public boolean test(WalletPaymentMethodsDTO.CustomerDataListDTO item) throws Exception {

                        return matchesBillingId(item);
                    }
                })
                .toList();
    }

    /**
     * Compares with the billing id stored in the model by buildPaymentAuthRequest; equals is
     * called on the wallet entry's value.
     */
    public final boolean matchesBillingId(WalletPaymentMethodsDTO.CustomerDataListDTO item) throws Exception {

        return item.getBillingData().getBillAccntId().equals(model.getBillingId());
    }

    /**
     * Only the first matching entry is used, for the billing id as well as for the values
     * routePaymentResult reads.
     */
    public final void updateBillingId(List<WalletPaymentMethodsDTO.CustomerDataListDTO> customerDataListDTOS) throws Exception {

        interactor.setBillingId(customerDataListDTOS.get(0).getBillingData().getBillAccntId());
    }

    /**
     * Picks the last step by payment section: TOPUP goes to checkout, TOPUPAUTO opens
     * authentication, DOMICILIATION opens retry authentication, and every other section opens the
     * authentication-failure screen. Each of the last three passes the shared ids.
     */
    public final void routePaymentResult(String paymentId, String txId, List<WalletPaymentMethodsDTO.CustomerDataListDTO> customerDataListDTOS) throws Exception {
        if (model.getPaymentMethodSection() == PaymentMethodSections.TOPUP) {
            // The loader stays visible here and is hidden by the checkout error handler or left to
            // the view on success.
            checkoutTopUp(paymentId, txId);
        } else if (model.getPaymentMethodSection() == PaymentMethodSections.TOPUPAUTO) {
            view.setLoadingVisible(false);
            SCAParameters scaParameters = new SCAParameters();
            scaParameters.setPiType(customerDataListDTOS.get(0).getPayInstrData().getPitype());
            scaParameters.setBillingId(customerDataListDTOS.get(0).getBillingData().getBillAccntId());
            scaParameters.setMerCustomerId(customerDataListDTOS.get(0).getBillingData().getMerCustId());
            scaParameters.setTraceChainId(traceChainId);
            scaParameters.setPaymentId(paymentId);
            scaParameters.setTxId(txId);
            view.openAuthentication(scaParameters);
        } else if (model.getPaymentMethodSection() == PaymentMethodSections.DOMICILIATION) {
            view.setLoadingVisible(false);
            SCAParameters scaParameters = new SCAParameters();
            scaParameters.setPaymentId(paymentId);
            scaParameters.setTxId(txId);
            scaParameters.setTraceChainId(traceChainId);
            view.openRetryAuthentication(scaParameters);
        } else {
            view.setLoadingVisible(false);
            SCAParameters scaParameters = new SCAParameters();
            scaParameters.setBillingId(customerDataListDTOS.get(0).getBillingData().getBillAccntId());
            scaParameters.setPiType(customerDataListDTOS.get(0).getPayInstrData().getPitype());
            scaParameters.setMerCustomerId(customerDataListDTOS.get(0).getBillingData().getMerCustId());
            scaParameters.setPaymentId(paymentId);
            scaParameters.setTxId(txId);
            scaParameters.setTraceChainId(traceChainId);
            view.openAuthenticationFailure(scaParameters);
        }
    }

    /**
     * Hides the loader. Expired sessions are left to the base class; other errors, including the
     * plain Throwables from finishPaymentSetup, are shown.
     */
    public final void onPaymentSaveError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable))
            return;

        handleError(throwable);
    }

    /**
     * Handles failure of the top-up operation-detail submission in onViewCreated, in the same way
     * as the other error handlers.
     */
    public final void onScaOperationError(Throwable throwable) throws Exception {

        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable))
            return;

        handleError(throwable);
    }

    /**
     * Uses the same rule as the amount in buildPaymentAuthRequest: 1 EUR by default, or the
     * operation total when FormatUtils returns a non-zero value.
     */
    public final AuthBrwRequestModel.Amount buildAuthAmount() {
        AuthBrwRequestModel.Amount amount = new AuthBrwRequestModel.Amount("EUR", 1);
        if (ValidationUtils.isNotNull(model.getScaOperationDetails())) {

            int totAmount = FormatUtils.getAmountValue(model.getScaOperationDetails());
            if (totAmount != 0) {
                amount = new AuthBrwRequestModel.Amount("EUR", totAmount);
            }
        }
        return amount;
    }

    /**
     * Polls verifyPayment for a payment whose result code was in retryErrorCodes, until
     * handlePollingResponse reports a final result. Each polling run has its own PublishSubject,
     * which is used only as a stop flag: once completed, retryAfterDelay lets the next error
     * through instead of retrying.
     */
    public void startPolling(PaymentAuthResponseModel paymentAuthResponseModel) {

        // Polling needs the transaction id, payment id and merchant id; if any of them or its
        // container is missing, the flow ends with a generic error instead.
        if (paymentAuthResponseModel == null || paymentAuthResponseModel.getTxHead() == null || paymentAuthResponseModel.getTxRes() == null
                || paymentAuthResponseModel.getTxHead().getTxId() == null || paymentAuthResponseModel.getTxRes().getPaymentId() == null || paymentAuthResponseModel.getTxHead().getMerId() == null) {
            view.setLoadingVisible(false);
            handleError(new NetworkException(ErrorResponse.generic()));
            return;
        }

        Subject<Object> errorSubject = PublishSubject.create();
        // Counter reset for this run. Example with maxPollingCount 3 and a retry code every time:
        // responses 1 and 2 return Continue and are retried after the interval; response 3
        // completes the subject and returns Stop.
        pollCounter = 0;
        // Each re-subscription makes a new verifyPayment call. Errors raised by that call itself
        // also go through retryWhen and are retried while the subject is open, but they do not
        // increase pollCounter.
        disposables.add(interactor.verifyPayment(paymentAuthResponseModel.getTxHead().getTxId(), paymentAuthResponseModel.getTxRes().getPaymentId(), paymentAuthResponseModel.getTxHead().getMerId())
                .flatMap(new Function<VerifyResponseDTO, SingleSource<? extends VerifyResponseDTO>>() {
                    @Override
                    public SingleSource<? extends VerifyResponseDTO> apply(VerifyResponseDTO response) throws Exception {

                        return handlePollingResponse(errorSubject, response);

                    }
                }).toObservable()
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return applyRetryHandler(errorSubject, throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VerifyResponseDTO>() {
                    @Override
                    public void accept(VerifyResponseDTO verifyResponseDTO) throws Exception {

                        savePaymentMethod(paymentAuthResponseModel, verifyResponseDTO);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        onVerifyError(throwable);

                    }
                }));
    }

    /**
     * Takes the payment id and transaction id from the original payment auth response and then
     * finishes like an immediate success.
     */
    public final void savePaymentMethod(PaymentAuthResponseModel authResponseModel, VerifyResponseDTO verifyResponseDTO) throws Exception {
        Timber.tag(logTag).e("Saving payment method");
        finishPaymentSetup(authResponseModel.getTxRes().getPaymentId(), authResponseModel.getTxHead().getTxId());
    }

    /**
     * Receives the end of polling: StopPollingThrowable, a NetworkException from a CBE result or
     * remap, a failed remap call, or any other error that is passed on once the subject has
     * completed.
     */
    public final void onVerifyError(Throwable throwable) throws Exception {
        Timber.tag(logTag).e(throwable, "Throwable verify");
        view.setLoadingVisible(false);

        if (handleExpiredSession(throwable))
            return;

        handleError(throwable);
    }

    // Each error is re-emitted after the polling interval until the subject has completed
    public static ObservableSource applyRetryHandler(Subject<Object> errorSubject, Observable<Throwable> throwableObservable) throws Exception {
        // Each upstream error maps to an inner source: an emission from it triggers
        // re-subscription, and an error from it ends polling with that error.
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                return retryAfterDelay(errorSubject, throwable);
            }
        });
    }

    /**
     * After a terminal branch has completed the subject, the same throwable is returned as an
     * error so that it reaches the subscriber. Otherwise the throwable is emitted after
     * pollingIntervalSeconds (for example 5 seconds), which retryWhen treats as the signal to call
     * again.
     */
    public static ObservableSource<?> retryAfterDelay(Subject<Object> errorSubject, Throwable throwable) throws Exception {

        Timber.tag(logTag).e("Has complete? %s", errorSubject.hasComplete());
        if (errorSubject.hasComplete())
            return Single.error(throwable).toObservable();

        return Observable.just(throwable).delay(pollingIntervalSeconds, TimeUnit.SECONDS);
    }

    /**
     * Classifies one polling response, in this order: a retry code continues or stops depending on
     * pollCounter, a CBE result with both code and message becomes a NetworkException, the success
     * code returns the response, and any other code is remapped into an error. Every branch except
     * continue completes the subject before it returns.
     */
    public final SingleSource<VerifyResponseDTO> handlePollingResponse(Subject<Object> errorSubject, VerifyResponseDTO response) throws Exception {

        pollCounter++;

        Timber.tag(logTag).e("Response obtained - checking conditions for polling");
        if (retryErrorCodes.contains(response.getResponseServer().getTxHead().getResultCode())) {
            Timber.tag(logTag).e("Result code in ERROR_LIST");
            // The check uses "<" after incrementing, so at most maxPollingCount responses are read
            // in one run.
            if (pollCounter < maxPollingCount) {
                Timber.tag(logTag).e("Counter is minor than POLLING_COUNT... retrying...");
                return Single.error(new ContinuePollingThrowable());
            } else {
                Timber.tag(logTag).e("Counter is major than POLLING_COUNT... stopping polling...");
                errorSubject.onComplete();
                return Single.error(new StopPollingThrowable());
            }
        } else if (ValidationUtils.isNotNull(response.getResponseServer().getCbeResult()) && ValidationUtils.isNotNull(response.getResponseServer().getCbeResult().getErrorCode()) &&
                ValidationUtils.isNotNull(response.getResponseServer().getCbeResult().getErrorMessage())) {

            Timber.tag(logTag).e("CBE result is not null, stopping polling and processing error...");
            errorSubject.onComplete();
            return Single.error(new NetworkException(ErrorResponse.of(response.getResponseServer().getCbeResult().getErrorCode(), response.getResponseServer().getCbeResult().getErrorMessage())));
        } else {
            if (successResultCode.equals(response.getResponseServer().getTxHead().getResultCode())) {
                Timber.tag(logTag).e("Result code is IGFS_000, stopping polling");
                errorSubject.onComplete();
                return Single.just(response);
            } else {
                Timber.tag(logTag).e("Error is NOT in ERROR_LIST, stopping polling");
                errorSubject.onComplete();
                // The subject is already complete, so a failure of the remap call itself also
                // reaches onVerifyError without a retry.
                return getRemapError(response.getResponseServer().getTxHead().getResultCode())
                        .flatMap(new Function<RemapErrorResponseDTO, SingleSource<VerifyResponseDTO>>() {
                            @Override
                            public SingleSource<VerifyResponseDTO> apply(RemapErrorResponseDTO remapErrorResponseDTO) throws Exception {
                                return toNetworkErrorSingle(remapErrorResponseDTO);
                            }
                        });
            }
        }
    }

    /**
     * Always fails, so that a remapped code reaches the subscriber as a NetworkException with that
     * code and message.
     */
    public static SingleSource<VerifyResponseDTO> toNetworkErrorSingle(RemapErrorResponseDTO response) throws Exception {
        return Single.error(new NetworkException(ErrorResponse.of(response.getErrorCode(), response.getErrorMessage())));
    }

    @Override
    public void onError(Throwable throwable) {
        handleError(throwable);
    }

    /**
     * Asks the interactor to remap a result code to an error code and message. The result goes to
     * onRemapError and a failure to onRemapFailure, and both hide the loader.
     */
    public final void handleRemapError(String errorCode) {

        disposables.add(interactor.remapError(errorCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemapErrorResponseDTO>() {
                    @Override
                    public void accept(RemapErrorResponseDTO errorResponse) throws Exception {

                        onRemapError(errorResponse);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        onRemapFailure(throwable);

                    }
                }));

    }

    public final void onRemapError(RemapErrorResponseDTO errorResponse) throws Exception {
        view.setLoadingVisible(false);
        // A null remap response falls back to the pair "Generic_Error" / "Generic_Error".
        if (ValidationUtils.isNotNull(errorResponse))
            handleError(new NetworkException(ErrorResponse.of(errorResponse.getErrorCode(), errorResponse.getErrorMessage())));
        else
            handleError(new NetworkException(ErrorResponse.of("Generic_Error", "Generic_Error")));
    }

    /**
     * Hides the loader. An expired-session failure is left to the base class; any other failure is
     * shown.
     */
    public final void onRemapFailure(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);

        if (handleExpiredSession(throwable))
            return;

        handleError(throwable);
    }

    /**
     * The same remap call, returned without subscribing so that handlePollingResponse can chain it
     * into the polling stream.
     */
    public final Single<RemapErrorResponseDTO> getRemapError(String errorCode) {
        return interactor.remapError(errorCode);
    }

    /**
     * Returned only while pollCounter is below maxPollingCount, when the subject is still open, so
     * retryAfterDelay turns it into a delayed retry rather than passing it on.
     */
    public static class ContinuePollingThrowable extends Throwable {

        @Override
        public String getMessage() {
            return "ContinuePollingThrowable";
        }
    }

    /**
     * Returned just after the subject has been completed, so retryAfterDelay passes it on to
     * onVerifyError instead of retrying.
     */
    public static class StopPollingThrowable extends Throwable {

        @Override
        public String getMessage() {
            return "StopPollingThrowable";
        }
    }

    /**
     * Only logs the failure to read the selected line. No init payment is sent, no error is shown
     * and the init/brw flow goes on.
     */
    public static void logSelectedLineError(Throwable throwable) throws Exception {
        Timber.tag(logTag).v(throwable);
    }
}
