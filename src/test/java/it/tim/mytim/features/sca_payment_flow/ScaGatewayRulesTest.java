package it.tim.mytim.features.sca_payment_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO;
import it.tim.mytim.features.sca_payment_flow.network.SCAFlowAPI;
import it.tim.mytim.features.sca_payment_flow.network.models.request.PaymentAuthRequestModel;
import it.tim.mytim.features.sca_payment_flow.network.models.response.PaymentAuthResponseModel;
import it.tim.mytim.features.topupsim.network.models.request.AuthBrwRequestModel;
import it.tim.mytim.features.topupsim.network.models.request.InitBrwRequestModel;
import it.tim.mytim.features.topupsim.network.models.response.AuthBrwResponseModel;
import it.tim.mytim.features.topupsim.network.models.response.InitBrwResponseModel;
import it.tim.mytim.features.topupsim.network.models.response.VerifyBrwResponseModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.Amount;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.Pi;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.PlainCardValue;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.TxHead;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.TxReq;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.network.AddPaymentAPIFactory;
import it.tim.mytim.network.http.RetrofitClient;
import it.tim.mytim.utils.NetsHeadersUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StubBackend;

/**
 * Adding a card through strong authentication, from the app's gateway client against the stub
 * backend: a card that passes 3-D Secure is saved in the wallet, one whose challenge fails is not.
 * (The presenter driving these calls joins the build with the core bases.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScaGatewayRulesTest {

    private static final String NOTIFY = "https://www.merchant.com/gdi/notify";

    private StubBackend backend;
    private final HttpClient http = HttpClient.newHttpClient();
    private String access;
    private SCAFlowAPI api;
    private AuthenticationParametersDTO params;

    @Before
    public void start() throws Exception {
        backend = new StubBackend().start();
        String form = "grant_type=password&username=" + URLEncoder.encode("mario.rossi@example.it", StandardCharsets.UTF_8)
                + "&password=Prova.2026&client_id=app&client_secret=secret&scope=openid";
        access = JsonParser.parseString(send("POST", "auth/oauth/v2/token", form, "application/x-www-form-urlencoded").body())
                .getAsJsonObject().get("access_token").getAsString();
        params = new Gson().fromJson(send("GET", "api/payment/getParamsForAuth?process=TOPUP", null, null).body(),
                AuthenticationParametersDTO.class);
        // the app's setting that points its clients (the gateway's too) at this machine
        System.setProperty("stubs.backend.url", backend.baseUrl());
        RetrofitClient.instance = new RetrofitClient(backend.baseUrl() + "TIM_CG_SERVICES/", null);
        api = AddPaymentAPIFactory.createApi(null);
    }

    @After
    public void stop() {
        RetrofitClient.instance = null;
        System.clearProperty("stubs.backend.url");
        backend.close();
    }

    @Test
    public void cardPassingThreeDSecureIsSavedInTheWallet() throws Exception {
        String billingId = addCard("4111111111111111", null);

        assertTrue(send("GET", "api/wallet/find?targetSvc=ricarica", null, null).body().contains(billingId));
    }

    @Test
    public void cardWhoseChallengeFailsIsRefusedAndNotSaved() throws Exception {
        String billingId = addCard("5555555555554444", "000000");

        assertFalse(send("GET", "api/wallet/find?targetSvc=ricarica", null, null).body().contains(billingId));
    }

    /** The gateway steps the SCA presenter runs; a challenge is answered with the given code. */
    private String addCard(String pan, String challengeCode) throws Exception {
        PlainCardValue card = new PlainCardValue(pan, "2912", "123", "Mario Rossi");
        InitBrwRequestModel init = new InitBrwRequestModel(NOTIFY, new Pi(null, null, card), UUID.randomUUID().toString(), params.getMerId());
        NetsHeadersUtil.NetsHeaders h = new NetsHeadersUtil(params).buildHeaders(init, "post /TIM_CG_SERVICES/3ds/init/brw");
        InitBrwResponseModel initReply = api.initBrw(h.getHost(), h.getInfo(), h.getDigest(), h.getSignature(), h.getSalt(), h.getAuthInfo(), h.getAlgorithm(), init).blockingGet();
        assertEquals("IGFS_000", initReply.getResultCode());

        AuthBrwRequestModel auth = new AuthBrwRequestModel();
        auth.setMerId(initReply.getMerId());
        auth.setTxId(initReply.getTxId());
        auth.setAmount(new AuthBrwRequestModel.Amount("EUR", 1));
        auth.setAuthNotifyURL(NOTIFY);
        h = new NetsHeadersUtil(params).buildHeaders(auth, "post /TIM_CG_SERVICES/3ds/auth/brw");
        AuthBrwResponseModel authReply = api.authBrw(h.getHost(), h.getInfo(), h.getDigest(), h.getSignature(), h.getSalt(), h.getAuthInfo(), h.getAlgorithm(), auth).blockingGet();
        String dsTransId = authReply.getDsTransId();
        if ("CHALLENGE".equals(authReply.getTransStatus())) {
            // the issuer page's form, then the page reports back and the flow asks the outcome
            HttpResponse<String> answered = http.send(HttpRequest.newBuilder(URI.create(authReply.getAuthURL()))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString("code=" + challengeCode)).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(302, answered.statusCode());
            h = new NetsHeadersUtil(params).buildHeaders(null, "get /TIM_CG_SERVICES/3ds/verify/brw");
            VerifyBrwResponseModel verified = api.verifyBrw(h.getHost(), h.getInfo(), h.getSignature(), h.getSalt(), h.getAlgorithm(), h.getAuthInfo(), params.getMerId(), initReply.getTxId()).blockingGet();
            dsTransId = verified.getDsTransId();
        }

        String billingId = "BA-" + UUID.randomUUID();
        PaymentAuthRequestModel pay = new PaymentAuthRequestModel();
        pay.setThreeD(new PaymentAuthRequestModel.ThreeD(dsTransId, null, null, null, null, null, initReply.getProtocolVersion()));
        pay.setTxHead(new TxHead(params.getMerId(), UUID.randomUUID().toString()));
        TxReq txReq = new TxReq();
        txReq.setTxOp("VERIFICATION");
        txReq.setAmount(new Amount("EUR", 1));
        pay.setTxReq(txReq);
        pay.setPi(new Pi(params.getMerCustId(), billingId, card));
        h = new NetsHeadersUtil(params).buildHeaders(pay, "post /TIM_CG_SERVICES/pgw/payment/auth");
        PaymentAuthResponseModel payReply = api.paymentAuth(h.getHost(), h.getInfo(), h.getDigest(), h.getSignature(), h.getSalt(), h.getAuthInfo(), h.getAlgorithm(), pay).blockingGet();
        assertEquals(challengeCode == null ? "IGFS_000" : "IGFS_20090", payReply.getTxHead().getResultCode());
        return billingId;
    }

    private HttpResponse<String> send(String method, String path, String body, String type) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        b.header("Content-Type", type == null ? "application/json" : type);
        if (access != null) b.header("Authorization", "Bearer " + access);
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }
}
