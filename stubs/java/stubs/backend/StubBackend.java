// Local stand-in for the app's servers (API gateway, CMS/CDN files, OAuth): a loopback HTTP server with one in-memory account.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A local stand-in for the servers the app talks to: the API gateway (OAuth token, user info,
 * lines, credit, bundles, offers, services, consents, bills, direct debit, movements, top-up,
 * wallet, notifications, push, shop, documents, profile, PIN) and the CMS/CDN configuration files
 * the app downloads (strings, regex, images catalogue, quick actions).
 * <p>
 * It listens on the loopback address on a free port; {@link #baseUrl()} gives the address the
 * app's base-URL setting is pointed at (paths are answered from the root, as the Retrofit
 * interfaces name them). The state is one in-memory account read from {@code account.json} in the
 * data directory (system property {@value #DATA_DIR_PROPERTY}, default {@code stubs/data}); every
 * answer is built from that state and every write changes it (nothing is saved back to the file).
 * Files under {@code cms/} in the data directory are served at their own path, so a request for
 * one of the app's absolute CMS/CDN URLs, with its host rewritten to this server, finds its file;
 * {@code {{baseUrl}}} inside files and state becomes this server's address.
 * <p>
 * OAuth: the token endpoint takes the password and refresh_token grants (client id and secret
 * must be present); a refresh token is good once. Authenticated paths take the access token from
 * the {@code Authorization: Bearer} header or from the {@code authToken} cookie the token endpoint
 * sets; a missing, unknown or expired token gets 401 with errorCode {@code Expired_Session}.
 * Errors use the {@code errorCode}/{@code errorMessage} shape the app's error parser reads; wrong
 * credentials are 400 with errorCode {@code LGN015}.
 */
public final class StubBackend implements AutoCloseable {

    public static final String DATA_DIR_PROPERTY = "stubs.data.dir";
    static final long TOKEN_LIFETIME_SECONDS = 1800;
    static final String TOKEN_COOKIE = "authToken";
    private static final int MOVEMENTS_PER_PAGE = 20;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    private final Path dataDir;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject account;
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private String pendingOtp;
    private String pendingResetOtp;
    private String pendingMailToken;
    private long nextId = 1;
    private HttpServer server;

    public StubBackend() {
        this(Paths.get(System.getProperty(DATA_DIR_PROPERTY, "stubs/data")));
    }

    public StubBackend(Path dataDir) {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        try {
            account = JsonParser.parseString(Files.readString(this.dataDir.resolve("account.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read account.json in " + this.dataDir, e);
        }
        datesFromAges();
        registerRoutes();
    }

    /** Runs the server on its own (data directory from the system property) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(new StubBackend().start().baseUrl());
    }

    /** Starts listening on a free loopback port. */
    public synchronized StubBackend start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::exchange);
            server.start();
        }
        return this;
    }

    /** The address the app's base URL is set to, ending with '/'. */
    public synchronized String baseUrl() {
        if (server == null) throw new IllegalStateException("not started");
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + address.getPort() + "/";
    }

    @Override
    public void close() {
        // stopped outside the lock: stop waits for the exchange in hand, which needs the lock
        HttpServer stopping;
        synchronized (this) {
            stopping = server;
            server = null;
        }
        if (stopping != null) stopping.stop(0);
    }

    // region routes

    private void registerRoutes() {
        // OAuth and session
        route("POST", "auth/oauth/v2/token", false, this::token);
        route("GET", "openid/connect/v2/userinfo", true, c -> {
            JsonObject info = new JsonObject();
            info.addProperty("preferred_username", c.session.username());
            return ok(info);
        });
        route("GET", "auth/oauth/v2.1/authorize/logout", true, this::logout);

        // lines and dashboard
        route("GET", "api/v4/consistenze", true, c -> {
            JsonObject noLines = userWithoutLines(c.session.username());
            if (noLines != null) return error(403, "CONS_USER_NOT_ALLOWED_" + str(noLines, "linesStatus"), "Nessuna linea attiva");
            JsonObject reply = status();
            JsonArray sims = new JsonArray();
            for (JsonElement line : lines()) sims.add(line.getAsJsonObject().get("sim"));
            reply.add("sim", sims);
            reply.add("tiid", user().get("tiid"));
            return ok(reply);
        });
        route("GET", "api/credito/([^/]+)", true, c -> {
            JsonObject line = line(c, 0, true);
            JsonObject reply = status();
            reply.addProperty("numLinea", sim(line).get("msisdn").getAsString());
            reply.add("credito", line.get("credit"));
            reply.add("bonus1", line.get("bonus"));
            reply.addProperty("dataUltimoAggiornamento", LocalDateTime.now().format(DAY_TIME));
            return ok(reply);
        });
        route("GET", "api/v1/consistenze/([^/]+)/offerte/summary", true,
                c -> ok(withStatus(member(line(c, 0, true), "bundleSummary"))));
        route("GET", "api/consistenze/([^/]+)/offerte/v4/fisso", true,
                c -> ok(withStatus(member(line(c, 0, false), "landlineBundle"))));
        route("GET", "api/invoice/v1/([^/]+)", true, c -> ok(dashboardBill(line(c, 0, false))));
        route("GET", "api/co/campaign/app/dashboard/([^/]+)", true, this::dashboardCampaign);
        route("GET", "api/v1/checkEnergy", true, c -> {
            JsonObject reply = status();
            reply.add("clienteTIMEnergy", user().get("energyCustomer"));
            return ok(reply);
        });
        route("GET", "api/ordini/orderLineListByRif", true, c -> {
            JsonObject reply = status();
            JsonObject noLines = userWithoutLines(c.session.username());
            reply.add("ordersLines", (noLines != null ? noLines : account).getAsJsonArray("orders").deepCopy());
            return ok(reply);
        });
        route("POST", "api/login/notifications/lines", true, c -> {
            if (findLine(str(c.json(), "msisdn")) == null) throw notFound();
            return ok(status());
        });
        route("GET", "auth/getLink", true, this::link);
        route("GET", "auth/getLinkBroker", true, this::link);

        // offers, services and consents of a line
        route("GET", "api/v5/linea/([^/]+)", true, c -> ok(withStatus(member(line(c, 0, true), "lineOffers"))));
        route("GET", "api/consistenze/([^/]+)/linea/v7/fisso", true, c -> {
            JsonObject line = line(c, 0, false);
            if ("Mobile".equals(str(sim(line), "ambito"))) throw notFound();
            return ok(withStatus(member(line, "lineOffers")));
        });
        route("DELETE", "api/co/campaign/mme/offer/([^/]+)/([^/]+)", true, this::deleteOffer);
        route("PUT", "api/co/campaign/mme/offer/([^/]+)/deactivate", true, this::requestOfferDeactivation);
        route("POST", "api/co/campaign/offer/([^/]+)/deactivation/request", true, this::requestOfferDeactivation);
        route("GET", "api/([^/]+)/services/([^/]+)/v2", true, this::services);
        route("PUT", "api/([^/]+)/unsubscribe/([^/]+)", true, this::unsubscribeService);
        route("GET", "api/([^/]+)/consentsList", true, this::consents);
        route("GET", "api/([^/]+)/consentsList/checkPush", true, this::consents);
        route("POST", "api/([^/]+)/consentsList", true, this::updateConsents);
        route("GET", "api/([^/]+)/blacklist", true, c -> {
            JsonObject line = line(c, 0, false);
            JsonObject reply = withStatus(account.getAsJsonObject("blacklistTexts"));
            reply.add("msisdn", sim(line).get("msisdn"));
            reply.add("blacklists", array(line, "blacklist").deepCopy());
            return ok(reply);
        });
        route("POST", "api/([^/]+)/blacklist", true, c -> {
            JsonArray list = array(line(c, 0, false), "blacklist");
            JsonArray sent = c.json().has("blacklists") ? c.json().getAsJsonArray("blacklists") : new JsonArray();
            for (JsonElement e : sent) {
                JsonObject item = find(list, "code", str(e.getAsJsonObject(), "code"));
                if (item == null) throw notFound();
                item.addProperty("active", e.getAsJsonObject().has("active") && e.getAsJsonObject().get("active").getAsBoolean());
            }
            return ok(status());
        });

        // bills
        route("GET", "api/fatture/v3/([^/]+)/([^/]+)", true, c -> ok(bills(line(c, 0, false), c.param(1))));
        route("GET", "api/fattureFwa/([^/]+)", true, c -> {
            JsonObject line = line(c, 0, false);
            if (!"Y".equalsIgnoreCase(str(sim(line), "flagFwaRicaricabile"))) throw notFound();
            return ok(bills(line, "ALL"));
        });
        route("POST", "api/fatture/v2/segnalaPagamento/([^/]+)", true, this::reportBillPayment);
        route("POST", "api/downloadFatturaPDF/([^/]+)", true, this::billPdf);

        // direct debit of a line's bills
        route("GET", "api/domiciliation/([^/]+)", true, this::domiciliationStatus);
        route("POST", "api/domiciliation", true, c -> setDomiciliation(c, str(c.json(), "msisdn"), false));
        route("PUT", "api/domiciliation/([^/]+)", true, c -> setDomiciliation(c, c.param(0), true));
        route("POST", "api/v2/domiciliation", true, this::cardDomiciliation);
        route("DELETE", "api/domiciliation/([^/]+)", true, c -> {
            JsonObject line = billedLine(c.param(0));
            if (!hasDomiciliation(line)) return error(400, "Generic_Error", "Domiciliazione non attiva");
            line.add("domiciliation", JsonNull.INSTANCE);
            return ok(status());
        });

        // line management: SIM block, contract data, call-back requests
        route("POST", "api/gestione/sim/bloccoSim", true, this::blockSim);
        route("GET", "api/manage/([^/]+)/contract/data", true, c -> ok(withStatus(member(line(c, 0, false), "contractData"))));
        route("GET", "api/cessazione/linea/([^/]+)/check", true, c -> {
            JsonObject line = billedLine(c.param(0));
            int unpaid = unpaidCount(line.getAsJsonArray("bills"));
            JsonObject reply = status();
            reply.addProperty("description", unpaid == 0 ? "La linea si puo' cessare"
                    : "Prima di cessare la linea paga i conti in sospeso (" + unpaid + ")");
            return ok(reply);
        });
        route("GET", "api/util/checkAssistantAvailability", false, c -> {
            JsonObject assistant = account.getAsJsonObject("assistant");
            JsonObject reply = status();
            reply.add("serviceAvailable", assistant.get("available"));
            reply.add("serviceMessage", assistant.get("message"));
            return ok(reply);
        });
        route("POST", "api/web/callback", false, this::webCallback);

        // paperless invoices
        route("GET", "api/invoiceDeliveryMode/([^/]+)", true, c -> ok(withStatus(member(billedLine(c.param(0)), "invoiceDelivery"))));
        route("POST", "api/invoiceDeliveryMode/([^/]+)", true, this::invoiceDeliveryMode);
        route("GET", "api/invoiceDeliveryMode/email2Modify/([^/]+)", true, c -> {
            JsonObject email = member(billedLine(c.param(0)), "invoiceDelivery").getAsJsonObject("emailDelivery");
            JsonObject contact = account.getAsJsonObject("contact");
            JsonObject reply = status();
            reply.add("emailPrimaria", contact.get("indirizzoEmail"));
            reply.add("emailPrimariaCertificata", contact.get("statoCertificazioneEmailPrimaria"));
            reply.add("emailSecondaria", email.get("address"));
            return ok(reply);
        });
        route("PUT", "api/invoiceNotificationMail/([^/]+)", true,
                c -> invoiceEmail(billedLine(c.param(0)), str(c.json(), "notificationMail"), null));
        route("PUT", "api/v3/invoiceMail/([^/]+)", true, c -> invoiceEmail(billedLine(c.param(0)), str(c.json(), "email"), "NO"));
        // from the line's own connection the address counts as certified
        route("PUT", "api/fatture/connectivity/([^/]+)", true, c -> invoiceEmail(billedLine(c.param(0)), str(c.json(), "email"), "SI"));
        route("GET", "api/fatture/connectivityCheck", true, c -> {
            JsonObject reply = withStatus(account.getAsJsonObject("homeConnectivity"));
            reply.addProperty("ip", c.exchange.getRemoteAddress().getAddress().getHostAddress());
            reply.addProperty("port", String.valueOf(c.exchange.getRemoteAddress().getPort()));
            return ok(reply);
        });
        route("POST", "api/fatture/sendMailRecognitionUser", true, c -> {
            JsonObject line = billedLine(str(c.json(), "msisdn"));
            pendingMailToken = str(sim(line), "msisdn") + ":" + user().get("otpCode").getAsString();
            JsonObject reply = status();
            reply.add("email", account.getAsJsonObject("contact").get("indirizzoEmail"));
            return ok(reply);
        });
        route("PUT", "api/fatture/modificaCertificaMail/noConnectivity", true, c -> {
            JsonObject request = c.json();
            JsonObject line = billedLine(str(request, "msisdn"));
            if (pendingMailToken == null || !pendingMailToken.equals(str(sim(line), "msisdn") + ":" + str(request, "token"))) {
                return error(400, "Generic_Error", "Codice di verifica non valido");
            }
            pendingMailToken = null;
            return invoiceEmail(line, str(request, "email"), "SI");
        });

        // movements
        route("POST", "api/movements/([^/]+)/AGG00", true, this::movementsSummary);
        route("POST", "api/movements/([^/]+)/CATCONS", true, this::trafficSummary);
        route("POST", "api/movements/([^/]+)/([^/]+)", true, this::movementsDetail);

        // top-up and wallet
        route("GET", "api/topup/amounts", true, c -> ok(withStatus(account.getAsJsonObject("topUp"))));
        route("POST", "api/recharge/checkout", true, this::checkout);
        route("POST", "api/recharge/checkoutnoauth", true, this::checkout);
        route("POST", "api/recharge/verifyuserpp", true, c -> {
            // a PayPal top-up needs a PayPal account among the saved methods
            JsonObject paypal = find(account.getAsJsonObject("wallet").getAsJsonArray("methods"), "payInstrData.pitype", "PPAL");
            if (paypal == null) return error(400, "Generic_Error", "Nessun conto PayPal salvato");
            return ok(status());
        });
        route("POST", "api/logdata", true, c -> record(user(), "paymentLogs", c.json()));
        route("GET", "api/trial/linea/([^/]+)", true, this::trialLine);
        route("POST", "api/topup/ricaricard", true, this::ricaricard);
        route("GET", "api/autorecharge/checkARbyLine/([^/]+)", true, c -> {
            JsonObject reply = status();
            JsonElement active = line(c, 0, true).get("autoRecharge");
            reply.add("arActive", active);
            // AR_STATUS_1: an automatic top-up is active on the line; AR_STATUS_2: none is
            reply.addProperty("status", active != null && active.isJsonObject() ? "AR_STATUS_1" : "AR_STATUS_2");
            // jobs-topup8: a request the backend is still working on (AR_STATUS_3 activation, 4 and 5 change) is reported as such
            JsonElement pending = line(c, 0, true).get("autoRechargeStatus");
            if (pending != null && !pending.isJsonNull()) reply.add("status", pending);
            return ok(reply);
        });
        route("PUT", "api/autorecharge/([^/]+)/([^/]+)", true, this::autoRecharge);
        route("GET", "api/co/catalogo/autoRecharge/offer", true, c -> ok(withStatus(account.getAsJsonObject("autoRechargeOffer"))));
        route("POST", "api/fatture/paga/([^/]+)", true, this::payBill);
        route("GET", "api/wallet/find", true, c -> ok(wallet()));
        route("GET", "api/wallet/gup/find", true, c -> ok(wallet()));
        route("DELETE", "api/wallet/([^/]+)", true, this::deletePaymentMethod);
        route("GET", "api/wallet/cardinfo", true, c -> {
            String query = c.exchange.getRequestURI().getRawQuery();
            JsonObject method = find(account.getAsJsonObject("wallet").getAsJsonArray("methods"),
                    "billingData.billAccntId", query == null ? null : queryValue(query, "billAccountId"));
            if (method == null || !method.has("ccData")) throw notFound();
            JsonObject card = new JsonObject();
            card.add("cardType", method.getAsJsonObject("ccData").get("brand"));
            card.add("categoryOfCard", method.getAsJsonObject("ccData").get("cardCategory"));
            JsonObject reply = status();
            reply.add("cardInfo", card);
            return ok(reply);
        });

        // notification centre
        route("GET", "api/co/notification/center/getList", true, c -> {
            JsonObject reply = status();
            reply.add("all", notifications().deepCopy());
            return ok(reply);
        });
        route("GET", "api/co/notification/center/preview", true, this::notificationPreview);
        route("POST", "api/co/notification/center/read", true, c -> notificationOperation(c, false));
        route("POST", "api/co/notification/center/delete", true, c -> notificationOperation(c, true));

        // banners, campaign outcomes, push acknowledgements, third-party tokens, ad consent
        route("POST", "api/v3/banners/([^/]+)", true, c -> {
            line(c, 0, false);
            JsonObject reply = status();
            reply.add("bannerItems", account.getAsJsonArray("banners").deepCopy());
            return ok(reply);
        });
        route("POST", "api/campaign/esito/([^/]+)", true, c -> record(line(c, 0, false), "campaignOutcomes", c.json()));
        route("POST", "api/co/campaign/notification/([^/]+)/send", true, c -> record(line(c, 0, false), "pushAcks", c.json()));
        route("POST", "api/co/consentAdform/insert", true, c -> record(user(), "adformConsents", c.json()));
        route("POST", "auth/token/create", true, c -> {
            JsonObject reply = status();
            reply.addProperty("jwt", newToken());
            reply.addProperty("expire", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
            return ok(reply);
        });

        // shop
        route("GET", "api/v3/co/campaign/(mobile|fisso)/offers/([^/]+)", true, c -> {
            line(c, 1, false);
            return ok(shopBySubcategory(c.param(0).equals("mobile") ? "Mobile" : "Fisso", null));
        });
        route("GET", "api/v2/co/campaign/mobile/prodottiFinanziati/([^/]+)", true,
                c -> ok(shopBySubcategory(str(sim(line(c, 0, true)), "ambito"), true)));
        route("GET", "api/v3/co/campaign/crossSelling/([^/]+)", true, c -> {
            // the offers of the other kind of line
            boolean mobile = "Mobile".equals(str(sim(line(c, 0, false)), "ambito"));
            return ok(shopBySubcategory(mobile ? "Fisso" : "Mobile", null));
        });
        route("GET", "api/v3/co/campaign/offers/top3/([^/]+)", true, c -> {
            JsonArray offers = shopOffers(str(sim(line(c, 0, false)), "ambito"), null);
            while (offers.size() > 3) offers.remove(offers.size() - 1);
            JsonObject reply = status();
            JsonArray sections = new JsonArray();
            JsonObject section = new JsonObject();
            section.addProperty("sectionIdentifier", "TOP3");
            section.addProperty("sectionName", "Scelti per te");
            section.addProperty("sectionSort", 1);
            section.addProperty("defaultSection", "Y");
            sections.add(section);
            reply.add("sections", sections);
            reply.add("offers", offers);
            reply.add("fictitiousOffers", new JsonArray());
            return ok(reply);
        });

        route("GET", "api/v1/roamingOffers/countries", true, c -> {
            JsonObject reply = status();
            reply.add("countries", account.getAsJsonArray("roamingCountries").deepCopy());
            return ok(reply);
        });
        route("GET", "api/profile/olo", true, c -> {
            JsonObject reply = status();
            reply.add("oloList", account.getAsJsonArray("oloOperators").deepCopy());
            return ok(reply);
        });

        // documents
        route("GET", "api/co/documents/listV3", true, c -> {
            JsonObject reply = status();
            reply.add("documents", account.getAsJsonArray("documents").deepCopy());
            return ok(reply);
        });
        route("GET", "api/co/documents/document", true, this::document);

        // push registration
        route("POST", "api/push/notification/registration", false, c -> pushDevice(c, null));
        route("POST", "api/push/notification/login", true, c -> pushDevice(c, true));
        route("POST", "api/push/notification/logout", true, c -> pushDevice(c, false));
        route("GET", "api/push/notification/consents/([^/]+)", true, this::pushConsents);

        // password recovery (before login)
        route("POST", "api/idm/v2.0/recoverPwd/sendOTP", false, this::recoverSendOtp);
        route("POST", "api/idm/v2.0/recoverPwd/checkOTP", false, c -> {
            checkRecoverOtp(c.json());
            return ok(status());
        });
        route("POST", "api/idm/v2.0/recoverPwd/setPwd", false, this::recoverSetPassword);

        // profile and contact data
        route("GET", "api/profile/anagrafica", true, c -> {
            JsonObject reply = status();
            reply.add("contatto", account.getAsJsonObject("contact").deepCopy());
            return ok(reply);
        });
        route("GET", "api/profile/getPersonalInfo", true, c -> ok(personalInfo()));
        route("POST", "api/idm/v2.0/profile/modifyPassword", true, this::modifyPassword);
        route("GET", "api/co/manage/customer/([^/]+)/otp/any", true, c -> {
            pendingOtp = user().get("otpCode").getAsString();
            return ok(status());
        });
        route("POST", "api/co/manage/customer/contact/([^/]+)/confirm", true, this::confirmContactNumber);
        route("POST", "api/co/manage/customer/contact/([^/]+)/self/confirmation", true, this::confirmContactNumber);
        route("POST", "api/idm/v2.0/profile/deleteAccount", true, c -> {
            user().addProperty("deleted", true);
            accessTokens.clear();
            refreshTokens.clear();
            return ok(status());
        });

        // member-get-member invitations
        route("GET", "api/co/members/assignPin", true, this::assignInvitePin);
        route("GET", "api/co/members/countPin", true, c -> {
            JsonObject mgm = account.getAsJsonObject("mgm");
            JsonObject count = new JsonObject();
            count.add("codice_iniziativa", mgm.get("initiative"));
            count.add("tipo_iniziativa", mgm.get("initiativeType"));
            count.addProperty("max_pin_promotore", mgm.get("maxPins").getAsString());
            count.addProperty("numero_pin", String.valueOf(mgm.getAsJsonArray("pins").size()));
            JsonObject reply = status();
            reply.add("ContaPin", pins(count));
            return ok(reply);
        });
        route("GET", "api/co/members/trackPinPromoter", true, c -> {
            JsonObject reply = status();
            reply.add("pins", pins(account.getAsJsonObject("mgm").getAsJsonArray("pins").deepCopy()).getAsJsonObject("pins"));
            return ok(reply);
        });
        route("GET", "api/co/members/promoter/client/mobile/([^/]+)", true, c -> {
            line(c, 0, true);
            JsonObject reply = status();
            reply.add("promoCategory", account.getAsJsonObject("mgm").get("initiativeType"));
            return ok(reply);
        });
        route("GET", "api/co/members/promoter/client/([^/]+)", true, c -> {
            line(c, 0, false);
            JsonObject mgm = account.getAsJsonObject("mgm");
            JsonObject reply = status();
            reply.addProperty("promoView", mgm.getAsJsonArray("pins").size() < mgm.get("maxPins").getAsInt());
            return ok(reply);
        });

        // identification PIN
        route("GET", "api/idm/v1.1/strong/pin", true, c -> pinReply());
        route("POST", "api/idm/v1.1/strong/pin", true, c -> setPin(c, false));
        route("PUT", "api/idm/v1.1/strong/pin", true, c -> setPin(c, true));
        route("DELETE", "api/idm/v1.1/strong/pin", true, c -> {
            if (!user().has("strongPin") || user().get("strongPin").isJsonNull()) return pinReply();
            user().add("strongPin", JsonNull.INSTANCE);
            return ok(status());
        });

        route("POST", "api/co/carts/v2/check/product/([^/]+)/VETRINA", true, this::landlinePad);
        route("GET", "api/linea/mme/bannerconsistenza/([^/]+)", true, c -> {
            JsonObject reply = status();
            reply.add("vetrina", shopPad(line(c, 0, true)));
            return ok(reply);
        });
        route("GET", "web/shop/([^/]+)", false, this::checkoutPage);
        route("POST", "api/co/carts/v2/([^/]+)/offer", true, this::createCart);
        route("POST", "api/co/carts/v2/([^/]+)/submit", true, this::submitCart);
        route("GET", "api/util/getPdf/([^/]+)", true, c -> cartPdf(c, true));
        route("GET", "api/co/carts/schedaSintesi/pre/([^/]+)", true, c -> cartPdf(c, false));

        // profile-settings
        // contact number change confirmed by an OTP sent to the new number
        route("POST", "api/idm/v2.0/profile/sendOTPContactNumber", true, this::sendContactNumberOtp);
        route("POST", "api/idm/v2.0/profile/checkOTPContactNumber", true, this::checkContactNumberOtp);

        // dashboard-nz
        // audience segments of the DMP (Adobe Target stand-in), asked with the visitor token
        route("GET", "audiencetag/cookiesegments", false, this::cookieSegments);

        // topup-sca
        route("GET", "api/payment/getParamsForAuth", true, this::paymentAuthParams);
        route("GET", "api/payment/gup/verify/([^/]+)/([^/]+)/([^/]+)", true, this::verifyGatewayPayment);
        route("GET", "api/recharge/error", true, this::remapGatewayError);
        route("POST", "api/wallet/v2/init", true, this::initExternalPaymentMethod);
        route("POST", "TIM_CG_SERVICES/3ds/init/brw", false, this::gatewayInitBrw);
        route("POST", "TIM_CG_SERVICES/3ds/auth/brw", false, this::gatewayAuthBrw);
        route("GET", "TIM_CG_SERVICES/3ds/verify/brw", false, this::gatewayVerifyBrw);
        route("POST", "TIM_CG_SERVICES/pgw/payment/auth", false, this::gatewayPaymentAuth);
        route("GET", "TIM_CG_SERVICES/challenge/([^/]+)", false, this::gatewayChallengePage);
        route("POST", "TIM_CG_SERVICES/challenge/([^/]+)", false, this::gatewayChallengeAnswer);
        route("GET", "TIM_CG_SERVICES/external/([^/]+)", false, this::gatewayExternalPage);
        route("POST", "TIM_CG_SERVICES/external/([^/]+)", false, this::gatewayExternalConfirm);
        route("GET", "api/payment/fraud/check/([^/]+)/([^/]+)", true, this::fraudCheck);

        // myline
        route("GET", "api/pdfDelibera252/([^/]+)", true, this::deliberaPdf);
        route("GET", "api/websafe/akamai/getjwt", true, this::akamaiJwt);
        route("POST", "cbe/carts/cho/mobile", true, this::createOfferCart);
        route("PUT", "cbe/carts/([^/]+)/cho/mobile", true, this::confirmOfferCart);
        route("POST", "cho-carts/cease", true, this::ceaseFixedOffer);
        route("POST", "api/v1/generateQrCode", true, this::eSimQrCode);
        route("GET", "api/temporaryoffer/([^/]+)/recharge/status", true, c -> {
            JsonObject fwa = fwaRecharges(c.param(0));
            JsonObject reply = status();
            // a new recharge can be asked while the line is active and no request is pending
            reply.addProperty("canRecharge", "ATTIVO".equals(str(sim(line(c, 0, false)), "stato"))
                    && array(fwa, "requests").isEmpty());
            reply.add("deepLink", fwa.get("deepLink"));
            return ok(reply);
        });
        route("GET", "api/temporaryoffer/([^/]+)/chronology", true, c -> {
            JsonObject fwa = fwaRecharges(c.param(0));
            JsonObject reply = status();
            for (String list : List.of("activeNow", "closed", "requests")) reply.add(list, array(fwa, list));
            return ok(reply);
        });

        // start-chain
        route("POST", "api/idm/v2.0/reg/checkAccount", false, this::regCheckAccount);
        route("POST", "api/idm/v2.0/reg/checkLine", false, this::regCheckLine);
        route("POST", "api/idm/v2.0/reg/sendOTP", false, this::regSendOtp);
        route("POST", "api/idm/v2.0/reg/checkOTP", false, this::regCheckOtp);
        route("POST", "api/idm/v2.0/recoverPwd/sendMail", false, this::recoverSendMail);

        route("POST", "api/idm/v1.1/native/check/dob", false, this::nativeCheckDob);
        route("POST", "api/idm/v1.1/native/send/otp", false, this::nativeSendOtp);
        route("POST", "api/idm/v1.1/native/verify/otp", false, this::nativeVerifyOtp);
        route("POST", "api/idm/v1.1/native/check/email", false, this::nativeCheckEmail);
        route("POST", "api/idm/v1.1/native/check/pwd", false, this::nativeCheckPassword);
        route("POST", "api/idm/v1.1/native/generate/pwd", false, this::nativeGeneratePassword);

        // common-dashboard
        route("POST", "api/cvm/campaign/private/([^/]+)", true, this::cvmPrivateCampaign);
        route("PUT", "api/cvm/campaign/esito/([^/]+)", true, this::cvmCampaignOutcome);
        route("GET", "\\.well-known/dla", false, this::joturlAttribution);
        // bills-assistance
        // ahead of "api/fatture/paga/{lineNumber}", which would take these names for a line number
        routes.add(0, new Route("POST", Pattern.compile("api/fatture/paga/inizializzaPagamento"), true, this::initBillPayment));
        routes.add(0, new Route("POST", Pattern.compile("api/fatture/paga/notificaPagamento"), true, this::notifyBillPayment));
        // jobs-menu: the routes this group adds go right below
        // jobs-payments: the routes this group adds go right below
        // jobs-dashboard: the routes this group adds go right below
        // jobs-line: the routes this group adds go right below
        // jobs-tickets: the routes this group adds go right below
        // jobs-start: the routes this group adds go right below
        // jobs-wear: the routes this group adds go right below
        // jobs-dash7: the routes this group adds go right below
        route("POST", "api/getAdformParameters", true, this::adformParameters);
    }

    private void route(String method, String path, boolean authenticated, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), authenticated, handler));
    }

    // endregion

    // region OAuth

    private Reply token(Call c) {
        Map<String, String> form = c.form();
        String grant = form.getOrDefault("grant_type", "");
        if (isBlank(form.get("client_id")) || isBlank(form.get("client_secret"))) {
            return error(401, "invalid_client", "Client non autorizzato");
        }
        String username;
        if ("password".equals(grant)) {
            JsonObject user = userWithoutLines(form.getOrDefault("username", ""));
            if (user == null) user = user();
            // the username is matched without case, the password exactly
            if (user.has("deleted") && user.get("deleted").getAsBoolean()
                    || !user.get("username").getAsString().equalsIgnoreCase(form.getOrDefault("username", ""))
                    || !user.get("password").getAsString().equals(form.get("password"))) {
                username = registered(form.get("username"), form.get("password"));
                if (username == null) return error(400, "LGN015", "Username o password non corretti");
            } else {
                username = user.get("username").getAsString();
            }
        } else if ("refresh_token".equals(grant)) {
            // a refresh token is good once: it is swapped for a new pair
            Session old = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
            if (old == null) return error(400, "Expired_Session", "Sessione scaduta");
            accessTokens.remove(old.accessToken);
            username = old.username;
        } else if ("migration".equals(grant)) {
            username = migrated(form.get("access_token"));
            if (username == null) return error(400, "invalid_grant", "Sessione non valida");
        } else {
            return error(400, "unsupported_grant_type", "Tipo di accesso non supportato");
        }
        Session session = new Session(username, newToken(), newToken(),
                System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000);
        accessTokens.put(session.accessToken, session);
        refreshTokens.put(session.refreshToken, session);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", session.accessToken);
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("refresh_token", session.refreshToken);
        reply.addProperty("scope", form.getOrDefault("scope", "openid"));
        reply.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        return ok(reply).withCookie(TOKEN_COOKIE + "=" + session.accessToken + "; Path=/; HttpOnly");
    }

    private Reply logout(Call c) {
        accessTokens.remove(c.session.accessToken);
        refreshTokens.remove(c.session.refreshToken);
        JsonObject reply = new JsonObject();
        reply.addProperty("session_status", "logged_out");
        return ok(reply).withCookie(TOKEN_COOKIE + "=; Path=/; Max-Age=0");
    }

    /** The session of a live access token, or null. */
    private Session session(Call c) {
        String token = null;
        String authorization = c.header("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = authorization.substring(7).trim();
        } else {
            for (String cookieHeader : c.exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String part : cookieHeader.split(";")) {
                    String p = part.trim();
                    if (p.startsWith(TOKEN_COOKIE + "=")) token = p.substring(TOKEN_COOKIE.length() + 1);
                }
            }
        }
        Session session = token == null ? null : accessTokens.get(token);
        if (session != null && session.expiresAt < System.currentTimeMillis()) {
            accessTokens.remove(token);
            return null;
        }
        return session;
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    // endregion

    // region offers, services and consents

    /** The list holding the line's offer with that promotionId or DBSS offer code (mobile "offers" or fixed "items"), or null. */
    private static JsonArray offerList(JsonObject line, String promotionId) {
        for (JsonElement section : member(line, "lineOffers").getAsJsonArray("offerSections")) {
            for (String listName : List.of("offers", "items")) {
                JsonArray offers = section.getAsJsonObject().getAsJsonArray(listName);
                if (offers != null && offer(offers, promotionId) != null) return offers;
            }
        }
        return null;
    }

    /** Removes an offer (by promotionId) from the line's offer sections. */
    private Reply deleteOffer(Call c) {
        JsonArray offers = offerList(line(c, 0, false), c.param(1));
        if (offers == null) throw notFound();
        offers.remove(find(offers, "promotionId", c.param(1)));
        return ok(status());
    }

    /** Asks for an offer to be switched off: it stays listed as being deactivated, without actions. */
    private Reply requestOfferDeactivation(Call c) {
        String offerId = str(c.json(), "offerId");
        JsonArray offers = offerList(line(c, 0, false), offerId);
        if (offers == null) throw notFound();
        JsonObject offer = offer(offers, offerId);
        if ("IN_DISATTIVAZIONE".equals(str(offer, "promotionStatus"))) {
            return error(400, "Generic_Error", "Disattivazione gia' richiesta");
        }
        offer.addProperty("promotionStatus", "IN_DISATTIVAZIONE");
        if (c.json().has("note")) offer.add("deactivationNote", c.json().get("note"));
        offer.addProperty("promotionStatusLabel", "In disattivazione");
        offer.remove("cta");
        return ok(status());
    }

    /** The services of a line, keeping only the families with the asked name ("ALL": every family). */
    private Reply services(Call c) {
        JsonObject line = line(c, 0, false);
        JsonArray categories = new JsonArray();
        for (JsonElement e : line.has("services") ? line.getAsJsonArray("services") : new JsonArray()) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            JsonArray families = new JsonArray();
            for (JsonElement f : category.getAsJsonArray("families")) {
                if ("ALL".equalsIgnoreCase(c.param(1)) || c.param(1).equalsIgnoreCase(str(f.getAsJsonObject(), "family"))) families.add(f);
            }
            category.add("families", families);
            categories.add(category);
        }
        JsonObject reply = status();
        reply.add("lines", categories);
        return ok(reply);
    }

    private Reply unsubscribeService(Call c) {
        JsonObject line = line(c, 0, false);
        for (JsonElement e : line.has("services") ? line.getAsJsonArray("services") : new JsonArray()) {
            for (JsonElement f : e.getAsJsonObject().getAsJsonArray("families")) {
                JsonArray services = f.getAsJsonObject().getAsJsonArray("lineServices");
                JsonObject service = find(services, "authorizationId", c.param(1));
                if (service == null) continue;
                if (!"Y".equalsIgnoreCase(str(service, "deactivationAllowed"))) {
                    return error(400, "Generic_Error", "Il servizio non si puo' disattivare");
                }
                services.remove(service);
                return ok(status());
            }
        }
        throw notFound();
    }

    private Reply consents(Call c) {
        JsonObject line = line(c, 0, false);
        JsonObject reply = status();
        reply.add("consentsList", array(line, "consents").deepCopy());
        reply.add("consentsListDescription", account.get("consentsDescription"));
        return ok(reply);
    }

    /** Sets the flag of each sent consent (matched on type and typology). */
    private Reply updateConsents(Call c) {
        JsonArray consents = array(line(c, 0, false), "consents");
        JsonArray sent = new JsonArray();
        // the request wraps one list of consents; its key is not relied on
        for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
            if (e.getValue().isJsonArray()) sent = e.getValue().getAsJsonArray();
        }
        for (JsonElement e : sent) {
            JsonObject item = e.getAsJsonObject();
            JsonObject consent = null;
            for (JsonElement k : consents) {
                JsonObject candidate = k.getAsJsonObject();
                if (Objects.equals(str(candidate, "type"), str(item, "type"))
                        && Objects.equals(str(candidate, "typology"), str(item, "typology"))) consent = candidate;
            }
            if (consent == null) throw notFound();
            consent.addProperty("flag", "Y".equalsIgnoreCase(str(item, "flag")) ? "Y" : "N");
        }
        return ok(status());
    }

    // endregion

    // region bills

    private JsonObject bills(JsonObject line, String filter) {
        JsonObject reply = status();
        reply.add("rifCliente", line.get("rifCliente"));
        reply.add("numLinea", sim(line).get("msisdn"));
        JsonArray all = line.getAsJsonArray("bills");
        boolean onlyUnpaid = filter.toUpperCase(Locale.ROOT).contains("PAG") || "DAP".equalsIgnoreCase(filter);
        JsonArray chosen = new JsonArray();
        for (JsonElement bill : all) {
            if (!onlyUnpaid || isUnpaid(bill.getAsJsonObject())) chosen.add(bill.deepCopy());
        }
        reply.addProperty("numeroFattureDaPagare", unpaidCount(all));
        reply.add("fattura", chosen);
        reply.add("fatturaNSFV", new JsonArray());
        return reply;
    }

    private JsonObject dashboardBill(JsonObject line) {
        JsonObject reply = status();
        reply.add("rifCliente", line.get("rifCliente"));
        reply.add("numLinea", sim(line).get("msisdn"));
        JsonArray all = line.getAsJsonArray("bills");
        reply.addProperty("numeroFattureDaPagare", unpaidCount(all));
        JsonArray bills = new JsonArray();
        for (JsonElement bill : all) bills.add(bill.deepCopy());
        reply.add("fattura", bills);
        if (!all.isEmpty()) {
            JsonObject last = all.get(0).getAsJsonObject();
            reply.add("statoUltimaFattura", last.get("statoPagamento"));
            reply.addProperty("ultimaFatturaScaduta", isUnpaid(last)
                    && LocalDate.parse(last.get("dataScadenza").getAsString(), DAY).isBefore(LocalDate.now()));
        }
        int olderUnpaid = 0;
        for (int i = 1; i < all.size(); i++) if (isUnpaid(all.get(i).getAsJsonObject())) olderUnpaid++;
        reply.addProperty("statoFatturePregresse", olderUnpaid == 0 ? "Pagate" : "Da pagare");
        return reply;
    }

    private Reply reportBillPayment(Call c) {
        JsonObject line = line(c, 0, false);
        JsonObject request = c.json();
        JsonObject bill = find(line.getAsJsonArray("bills"), "numeroFattura", str(request, "idFattura"));
        if (bill == null) throw notFound();
        if (!isUnpaid(bill)) return error(400, "Generic_Error", "Il conto risulta gia' pagato");
        bill.addProperty("statoPagamento", "Pagamento segnalato");
        bill.addProperty("importoResiduo", "0,00");
        bill.add("action", new JsonArray());
        bill.remove("infoDashBoard");
        JsonObject reply = status();
        reply.add("numLinea", sim(line).get("msisdn"));
        reply.add("rifCliente", line.get("rifCliente"));
        return ok(reply);
    }

    /** The bill as a one-page PDF stating its name, period and amounts. */
    private Reply billPdf(Call c) {
        JsonObject line = line(c, 0, false);
        JsonObject bill = find(line.getAsJsonArray("bills"), "numeroFattura", str(c.json(), "numeroFattura"));
        if (bill == null) throw notFound();
        List<String> text = List.of(str(bill, "nomeFattura") + " - " + str(bill, "numeroFattura"),
                "Linea " + str(sim(line), "msisdn") + ", cliente " + str(line, "rifCliente"),
                "Periodo " + str(bill, "periodo"),
                "Importo " + str(bill, "importoFattura") + " euro, da pagare " + str(bill, "importoResiduo") + " euro",
                "Scadenza " + str(bill, "dataScadenza"));
        return new Reply(200, "application/pdf", pdf(text));
    }

    /** A minimal PDF 1.4 file: one A4 page of Helvetica lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
        for (String l : lines) {
            content.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET\n");
        List<String> objects = List.of(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "endstream");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length);
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static boolean isUnpaid(JsonObject bill) {
        return cents(str(bill, "importoResiduo")) > 0;
    }

    private static int unpaidCount(JsonArray bills) {
        int n = 0;
        for (JsonElement bill : bills) if (isUnpaid(bill.getAsJsonObject())) n++;
        return n;
    }

    // endregion

    // region direct debit

    private JsonObject billedLine(String msisdn) {
        JsonObject line = findLine(msisdn);
        if (line == null || !line.has("rifCliente")) throw notFound();
        return line;
    }

    private static boolean hasDomiciliation(JsonObject line) {
        return line.has("domiciliation") && line.get("domiciliation").isJsonObject();
    }

    /** messageCode 000 = active (with its fields and actions), 001 = not active. */
    private Reply domiciliationStatus(Call c) {
        JsonObject line = billedLine(c.param(0));
        JsonObject reply = status();
        if (!hasDomiciliation(line)) {
            reply.addProperty("messageCode", "001");
            return ok(reply);
        }
        JsonObject d = line.getAsJsonObject("domiciliation");
        boolean card = "CDC".equals(str(d, "type"));
        reply.addProperty("messageCode", "000");
        reply.addProperty("domiciliationStatus", "ATTIVA");
        reply.add("domiciliationType", d.get("type"));
        reply.addProperty("showRevocationInfoPopup", "OKREVOCA");
        JsonArray fields = new JsonArray();
        JsonObject field = new JsonObject();
        field.addProperty("label", card ? "Carta" : "IBAN");
        field.add("value", d.get(card ? "maskedPan" : "iban"));
        field.addProperty("isCdc", card);
        fields.add(field);
        reply.add("fields", fields);
        JsonObject cta = new JsonObject();
        cta.addProperty("label", "Gestisci");
        cta.addProperty("isCdc", card);
        JsonArray actions = new JsonArray();
        for (String[] a : new String[][]{{"MODIFICA", "Modifica"}, {"REVOCA", "Revoca"}}) {
            JsonObject action = new JsonObject();
            action.addProperty("action", a[0]);
            action.addProperty("label", a[1]);
            actions.add(action);
        }
        cta.add("actions", actions);
        reply.add("cta", cta);
        JsonObject detail = new JsonObject();
        detail.add("billingId", d.get("billingId"));
        reply.add("domiciliationDetail", detail);
        return ok(reply);
    }

    /** Bank direct debit: a new one (update = false) or a new IBAN for the active one. */
    private Reply setDomiciliation(Call c, String msisdn, boolean update) {
        JsonObject line = billedLine(msisdn);
        if (update != hasDomiciliation(line)) {
            return error(400, "Generic_Error", update ? "Domiciliazione non attiva" : "Domiciliazione gia' attiva");
        }
        JsonObject request = c.json();
        String iban = str(request, "iban") == null ? null : str(request, "iban").replace(" ", "").toUpperCase(Locale.ROOT);
        if (iban == null || !iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")) return error(400, "Generic_Error", "IBAN non valido");
        JsonObject d = new JsonObject();
        d.addProperty("type", "SDD");
        d.addProperty("iban", iban);
        d.add("codeBic", request.get("codeBic"));
        d.add("billingId", line.get("rifCliente"));
        line.add("domiciliation", d);
        return ok(status());
    }

    /** Card direct debit with a saved card, its payment authorized on the gateway (paymentId = that payment). */
    private Reply cardDomiciliation(Call c) {
        JsonObject request = c.json();
        JsonObject line = billedLine(str(request, "msisdn"));
        JsonObject payment = find(gatewayList("payments"), "paymentId", str(request, "paymentId"));
        JsonObject method = payment == null || !"AUTHORIZED".equals(str(payment, "status")) ? null
                : find(account.getAsJsonObject("wallet").getAsJsonArray("methods"), "billingData.billAccntId", str(payment, "billAccntId"));
        if (method == null || !method.has("ccData")) return error(400, "Generic_Error", "Carta non trovata");
        JsonObject d = new JsonObject();
        d.addProperty("type", "CDC");
        d.add("maskedPan", method.getAsJsonObject("ccData").get("maskedPan"));
        d.add("billingId", method.getAsJsonObject("billingData").get("billAccntId"));
        line.add("domiciliation", d);
        return ok(status());
    }

    // endregion

    // region line management

    /** mailDelivery "0" keeps the paper bill, "1" drops it; the e-mail copy gets the given address. */
    private Reply invoiceDeliveryMode(Call c) {
        JsonObject delivery = member(billedLine(c.param(0)), "invoiceDelivery");
        JsonObject request = c.json();
        String mode = str(request, "mailDelivery");
        if (!"0".equals(mode) && !"1".equals(mode)) return error(400, "Generic_Error", "Modalita' di invio non valida");
        String email = str(request, "mainEmail");
        JsonObject emailDelivery = delivery.getAsJsonObject("emailDelivery");
        if ("1".equals(mode) && isBlank(email) && isBlank(str(emailDelivery, "address"))) {
            return error(400, "Generic_Error", "Indica l'indirizzo e-mail");
        }
        delivery.getAsJsonObject("mailDelivery").addProperty("state", "0".equals(mode));
        if (!isBlank(email)) emailDelivery.addProperty("address", email);
        emailDelivery.addProperty("state", !isBlank(str(emailDelivery, "address")));
        emailDelivery.addProperty("pdfAttachment", "1".equals(str(request, "pdfAttachment")));
        JsonObject reply = status();
        reply.addProperty("messageOnChangeKey", "0".equals(mode)
                ? "Riceverai il conto anche per posta." : "Riceverai il conto solo via e-mail.");
        return ok(reply);
    }

    /** Sets the e-mail the bills go to; certified is "SI", "NO" or null (left as it is). */
    private Reply invoiceEmail(JsonObject line, String email, String certified) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(400, "Generic_Error", "Indirizzo e-mail non valido");
        JsonObject emailDelivery = member(line, "invoiceDelivery").getAsJsonObject("emailDelivery");
        emailDelivery.addProperty("address", email);
        emailDelivery.addProperty("state", true);
        if (certified != null) emailDelivery.addProperty("certificata", certified);
        return ok(status());
    }

    /** Blocks a mobile SIM (theft or loss): its state becomes BLOCCATA. */
    private Reply blockSim(Call c) {
        JsonObject request = c.json();
        JsonObject line = findLine(str(request, "msisdn"));
        if (line == null || !"Mobile".equals(str(sim(line), "ambito"))) throw notFound();
        if (isBlank(str(request, "causale"))) return error(400, "Generic_Error", "Indica il motivo del blocco");
        if ("BLOCCATA".equals(str(sim(line), "stato"))) return error(400, "Generic_Error", "La SIM e' gia' bloccata");
        sim(line).addProperty("stato", "BLOCCATA");
        line.add("simBlockReason", request.get("causale"));
        JsonObject reply = status();
        reply.add("msisdn", sim(line).get("msisdn"));
        reply.add("causale", request.get("causale"));
        return ok(reply);
    }

    /** A call-back request is taken (and kept) while the assistants are available. */
    private Reply webCallback(Call c) {
        JsonObject request = c.json();
        JsonObject reply = status();
        if (!account.getAsJsonObject("assistant").get("available").getAsBoolean()) {
            return error(400, "Generic_Error", "Servizio non disponibile");
        }
        if (isBlank(str(request, "cli"))) return error(400, "Generic_Error", "Numero da richiamare mancante");
        String sid = "WCB" + String.format("%08d", nextId++);
        JsonObject kept = request.deepCopy();
        kept.addProperty("sid", sid);
        kept.addProperty("timestamp", LocalDateTime.now().withNano(0).toString());
        account.getAsJsonArray("callbackRequests").add(kept);
        reply.addProperty("sid", sid);
        reply.add("cli", request.get("cli"));
        reply.addProperty("resultCode", "0");
        reply.addProperty("resultDescription", "OK");
        reply.add("timestamp", kept.get("timestamp"));
        return ok(reply);
    }

    // endregion

    // region movements

    /** Credits and debits summary: one entry per money category within the period. */
    private Reply movementsSummary(Call c) {
        JsonObject line = line(c, 0, false);
        LocalDate[] period = period(str(c.json(), "period"));
        JsonObject reply = periodReply(period, "AGG00");
        JsonArray entries = new JsonArray();
        for (String category : List.of("CAT04", "CAT05")) {
            List<JsonObject> found = movements(line, category, period);
            if (found.isEmpty()) continue;
            long total = 0;
            for (JsonObject m : found) total += cents(str(m, "amount"));
            JsonObject entry = new JsonObject();
            entry.addProperty("id", category);
            entry.addProperty("label", categoryLabel(category));
            entry.addProperty("value", euro(total));
            entry.addProperty("valueType", "CURRENCY");
            entry.add("moreInfo", new JsonArray());
            entries.add(entry);
        }
        JsonObject section = new JsonObject();
        section.addProperty("label", "Riepilogo");
        section.add("movements", entries);
        JsonArray sections = new JsonArray();
        sections.add(section);
        reply.add("sections", sections);
        return ok(reply);
    }

    /** Traffic summary: calls, messages and data within the period. */
    private Reply trafficSummary(Call c) {
        JsonObject line = line(c, 0, false);
        LocalDate[] period = period(str(c.json(), "period"));
        JsonObject reply = periodReply(period, "CATCONS");
        JsonArray entries = new JsonArray();
        for (String category : List.of("CATVOCE", "CATMESS", "CATDATI")) {
            List<JsonObject> found = movements(line, category, period);
            long total = 0;
            for (JsonObject m : found) total += cents(str(m, "amount"));
            JsonObject entry = new JsonObject();
            entry.addProperty("id", category);
            entry.addProperty("label", categoryLabel(category));
            entry.addProperty("value", euro(total));
            entry.addProperty("details", found.size() + (found.size() == 1 ? " movimento" : " movimenti"));
            entries.add(entry);
        }
        reply.add("movements", entries);
        return ok(reply);
    }

    /** The movements of one category, a page at a time. */
    private Reply movementsDetail(Call c) {
        JsonObject line = line(c, 0, false);
        String category = c.param(1);
        if (!account.getAsJsonObject("movementCategories").has(category)) throw notFound();
        JsonObject request = c.json();
        LocalDate[] period = period(str(request, "period"));
        int perPage = request.has("movementsPerPage") && request.get("movementsPerPage").getAsInt() > 0
                ? request.get("movementsPerPage").getAsInt() : MOVEMENTS_PER_PAGE;
        int page = request.has("pageNumber") && !request.get("pageNumber").isJsonNull()
                ? Math.max(request.get("pageNumber").getAsInt(), 1) : 1;
        List<JsonObject> found = movements(line, category, period);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            JsonObject m = found.get(i);
            JsonArray fields = new JsonArray();
            fields.add(field("Data", LocalDateTime.parse(str(m, "date")).format(DAY_TIME), "DATE"));
            fields.add(field("Descrizione", str(m, "description"), "TEXT"));
            if (m.has("quantity")) fields.add(field("Quantita'", str(m, "quantity"), "TEXT"));
            fields.add(field("Importo", str(m, "amount"), "CURRENCY"));
            JsonObject movement = new JsonObject();
            movement.add("fields", fields);
            list.add(movement);
        }
        JsonObject reply = status();
        reply.addProperty("startDate", period[0].format(DAY));
        reply.addProperty("endDate", period[1].format(DAY));
        reply.addProperty("pageTimestamp", LocalDateTime.now().toString());
        reply.add("movements", list);
        reply.addProperty("numTotPagine", Math.max(1, (found.size() + perPage - 1) / perPage));
        reply.add("utid", request.has("utid") ? request.get("utid") : JsonNull.INSTANCE);
        reply.addProperty("pageNumber", page);
        return ok(reply);
    }

    /** PROF10 = last 7 days, PROF12 = previous calendar month, otherwise (PROF11) the last 30 days. */
    private static LocalDate[] period(String id) {
        LocalDate today = LocalDate.now();
        if ("PROF10".equals(id)) return new LocalDate[]{today.minusDays(6), today};
        if ("PROF12".equals(id)) {
            YearMonth previous = YearMonth.from(today).minusMonths(1);
            return new LocalDate[]{previous.atDay(1), previous.atEndOfMonth()};
        }
        return new LocalDate[]{today.minusDays(29), today};
    }

    private JsonObject periodReply(LocalDate[] period, String sourceService) {
        JsonObject reply = status();
        reply.addProperty("startDate", period[0].format(DAY));
        reply.addProperty("endDate", period[1].format(DAY));
        reply.addProperty("sourceService", sourceService);
        reply.addProperty("movementsPerPage", MOVEMENTS_PER_PAGE);
        return reply;
    }

    /** Newest first. */
    private static List<JsonObject> movements(JsonObject line, String category, LocalDate[] period) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("movements")) {
            JsonObject m = e.getAsJsonObject();
            LocalDate day = LocalDateTime.parse(str(m, "date")).toLocalDate();
            if (category.equals(str(m, "category")) && !day.isBefore(period[0]) && !day.isAfter(period[1])) found.add(m);
        }
        found.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        return found;
    }

    private String categoryLabel(String category) {
        return str(account.getAsJsonObject("movementCategories"), category);
    }

    private static JsonObject field(String label, String value, String valueType) {
        JsonObject f = new JsonObject();
        f.addProperty("label", label);
        f.addProperty("value", value);
        f.addProperty("valueType", valueType);
        return f;
    }

    /** The seed gives movement ages in days ("daysAgo"); the state keeps dates. */
    private void datesFromAges() {
        for (JsonElement line : lines()) {
            for (JsonElement e : line.getAsJsonObject().getAsJsonArray("movements")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("daysAgo")) {
                    m.addProperty("date", LocalDate.now().minusDays(m.remove("daysAgo").getAsLong()).atTime(10, 0).toString());
                }
            }
        }
    }

    // endregion

    // region top-up and wallet

    /** A top-up of one of the offered amounts, paid (when named) with a saved method. */
    private Reply checkout(Call c) {
        JsonObject request = c.json();
        double asked = request.has("amount") && !request.get("amount").isJsonNull() ? request.get("amount").getAsDouble() : 0;
        int amount = 0;
        for (JsonElement a : account.getAsJsonObject("topUp").getAsJsonArray("amounts")) {
            if (a.getAsInt() == asked) amount = a.getAsInt();
        }
        if (amount == 0) return error(400, "Generic_Error", "Importo non valido");
        String billAccount = str(request, "billAccntId");
        if (billAccount != null && find(account.getAsJsonObject("wallet").getAsJsonArray("methods"),
                "billingData.billAccntId", billAccount) == null) {
            return error(400, "Generic_Error", "Metodo di pagamento non trovato");
        }
        String to = str(request, "toMsisdn");
        if (isBlank(to)) return error(400, "Generic_Error", "Numero da ricaricare mancante");
        String transactionId = "TX" + String.format("%08d", nextId++);
        // a line of this account gets the credit and a movement; another number is only charged
        JsonObject line = findLine(to);
        if (line != null && line.has("credit")) addCredit(line, amount, "Ricarica in app", transactionId);
        JsonObject reply = status();
        reply.addProperty("transactionId", transactionId);
        reply.addProperty("amount", String.valueOf(amount));
        reply.addProperty("rechargeAmount", String.valueOf(amount));
        return ok(reply);
    }

    /**
     * The line's credit against the renewals of its active offers: when the credit does not cover
     * them, the top-up that would is suggested.
     */
    private Reply trialLine(Call c) {
        JsonObject line = line(c, 0, true);
        long credit = cents(str(line, "credit"));
        JsonArray offers = new JsonArray();
        JsonArray renewals = new JsonArray();
        long renewalCents = 0;
        for (JsonElement section : member(line, "lineOffers").getAsJsonArray("offerSections")) {
            JsonArray list = section.getAsJsonObject().getAsJsonArray("offers");
            for (JsonElement e : list == null ? new JsonArray() : list) {
                JsonObject offer = e.getAsJsonObject();
                JsonObject code = new JsonObject();
                code.add("offerCode", offer.get("dbssOfferCode"));
                offers.add(code);
                if (!offer.has("renewalCost")) continue;
                JsonObject renewal = new JsonObject();
                renewal.add("offerName", offer.get("promotionName"));
                renewal.add("offerCode", offer.get("dbssOfferCode"));
                renewal.add("nextRenewalDate", offer.get("dataScadenza"));
                renewal.add("cost", offer.get("renewalCost"));
                renewals.add(renewal);
                renewalCents += Math.round(offer.get("renewalCost").getAsDouble() * 100);
            }
        }
        JsonObject reply = status();
        reply.addProperty("personalCredit", credit / 100.0);
        reply.add("offers", offers);
        if (renewalCents > credit) {
            JsonObject suggested = new JsonObject();
            suggested.addProperty("addThreshold", (renewalCents - credit) / 100.0);
            suggested.addProperty("totalAmount", renewalCents / 100.0);
            suggested.add("renewalOffers", renewals);
            reply.add("suggestedReload", suggested);
        }
        return ok(reply);
    }

    /** A scratch-card code is good once; its amount goes to the line's credit. */
    private Reply ricaricard(Call c) {
        JsonObject request = c.json();
        JsonObject voucher = find(account.getAsJsonArray("vouchers"), "code", str(request, "scratchCode"));
        if (voucher == null || voucher.get("used").getAsBoolean()) {
            return error(400, "Generic_Error", "Codice ricarica non valido o gia' usato");
        }
        JsonObject line = findLine(str(request, "toMsisdn"));
        if (line == null || !line.has("credit")) throw notFound();
        voucher.addProperty("used", true);
        int amount = voucher.get("amount").getAsInt();
        addCredit(line, amount, "Ricarica con codice", "RC" + String.format("%08d", nextId++));
        JsonObject reply = status();
        reply.addProperty("amount", amount);
        return ok(reply);
    }

    /** ACT switches automatic top-up on, UPD changes it, any other type switches it off. */
    private Reply autoRecharge(Call c) {
        JsonObject line = line(c, 0, true);
        String type = c.param(1);
        JsonObject request = c.json();
        JsonObject current = line.has("autoRecharge") && line.get("autoRecharge").isJsonObject()
                ? line.getAsJsonObject("autoRecharge") : null;
        if ("ACT".equals(type) && current != null) return error(400, "Generic_Error", "Ricarica automatica gia' attiva");
        if (!"ACT".equals(type) && current == null) return error(400, "Generic_Error", "Ricarica automatica non attiva");
        if (!"ACT".equals(type) && !"UPD".equals(type)) {
            line.add("autoRecharge", JsonNull.INSTANCE);
        } else {
            JsonObject ar = current != null ? current : newAutoRecharge(line);
            JsonObject payment = request.getAsJsonObject("paymentMethod");
            if (payment != null && str(payment, "billingID") != null) {
                JsonObject method = find(account.getAsJsonObject("wallet").getAsJsonArray("methods"),
                        "billingData.billAccntId", str(payment, "billingID"));
                if (method == null) return error(400, "Generic_Error", "Metodo di pagamento non trovato");
                JsonObject info = ar.getAsJsonObject("paymentInfo");
                info.addProperty("billingID", str(payment, "billingID"));
                info.add("paymentMethod", method.getAsJsonObject("payInstrData").get("pitype"));
                info.add("cdc", method.has("ccData") ? method.getAsJsonObject("ccData").get("maskedPan") : JsonNull.INSTANCE);
            }
            JsonObject data = request.getAsJsonObject("autoRechargeData");
            if (data != null) {
                JsonObject credit = data.getAsJsonObject("rechargeCreditData");
                if (credit != null && str(credit, "amountNew") != null) ar.getAsJsonObject("rechargeCredit").add("amount", credit.get("amountNew"));
                if (credit != null && str(credit, "thresholdNew") != null) ar.getAsJsonObject("rechargeCredit").add("threshold", credit.get("thresholdNew"));
                JsonObject monthly = data.getAsJsonObject("modifyThresholdData");
                if (monthly != null && str(monthly, "monthlyThreshold") != null) ar.getAsJsonObject("monthlyThreshold").add("amount", monthly.get("monthlyThreshold"));
                if (str(data, "flagPredictive") != null) ar.getAsJsonObject("predictive").add("flagPredictive", data.get("flagPredictive"));
            }
            if (ar.getAsJsonObject("paymentInfo").get("billingID").isJsonNull()) {
                return error(400, "Generic_Error", "Metodo di pagamento mancante");
            }
            line.add("autoRecharge", ar);
        }
        JsonObject reply = status();
        reply.addProperty("idOrdine", "AR" + String.format("%08d", nextId++));
        return ok(reply);
    }

    /** A new automatic top-up with the catalogue's default values. */
    private JsonObject newAutoRecharge(JsonObject line) {
        JsonObject offer = account.getAsJsonObject("autoRechargeOffer");
        JsonObject ar = new JsonObject();
        ar.add("codiceOfferta", offer.get("dbssOfferCode"));
        ar.addProperty("oldService", false);
        ar.add("serviceNumber", sim(line).get("msisdn"));
        JsonObject credit = new JsonObject();
        credit.addProperty("edit", true);
        credit.add("amount", offer.getAsJsonObject("avalaibleAmounts").get("defaultValue"));
        credit.add("threshold", offer.getAsJsonObject("rechargeThreshold").get("defaultValue"));
        ar.add("rechargeCredit", credit);
        JsonObject monthly = new JsonObject();
        monthly.addProperty("edit", true);
        monthly.add("amount", offer.getAsJsonObject("monthlyThreshold").get("defaultValue"));
        ar.add("monthlyThreshold", monthly);
        JsonObject predictive = new JsonObject();
        predictive.addProperty("edit", true);
        predictive.add("flagPredictive", offer.getAsJsonObject("predictiveFlag").get("defaultValue"));
        ar.add("predictive", predictive);
        JsonObject payment = new JsonObject();
        payment.addProperty("edit", true);
        payment.add("billingID", JsonNull.INSTANCE);
        ar.add("paymentInfo", payment);
        return ar;
    }

    /** Pays a bill of the line with a saved payment method: the bill is settled. */
    private Reply payBill(Call c) {
        JsonObject line = line(c, 0, false);
        JsonObject request = c.json();
        JsonObject bill = find(line.getAsJsonArray("bills"), "numeroFattura", str(request, "numeroFattura"));
        if (bill == null) throw notFound();
        if (!isUnpaid(bill)) return error(400, "Generic_Error", "Il conto risulta gia' pagato");
        JsonObject method = find(account.getAsJsonObject("wallet").getAsJsonArray("methods"),
                "billingData.billAccntId", str(request, "billingId"));
        if (method == null) return error(400, "Generic_Error", "Metodo di pagamento non trovato");
        bill.addProperty("statoPagamento", "Pagata");
        bill.addProperty("importoResiduo", "0,00");
        bill.add("action", new JsonArray());
        bill.remove("infoDashBoard");
        JsonObject reply = status();
        reply.addProperty("transactionId", "TX" + String.format("%08d", nextId++));
        return ok(reply);
    }

    private void addCredit(JsonObject line, int euros, String description, String movementId) {
        line.addProperty("credit", euro(cents(line.get("credit").getAsString()) + euros * 100L));
        JsonObject movement = new JsonObject();
        movement.addProperty("id", movementId);
        movement.addProperty("category", "CAT04");
        movement.addProperty("date", LocalDateTime.now().withNano(0).toString());
        movement.addProperty("description", description);
        movement.addProperty("amount", euro(euros * 100L));
        line.getAsJsonArray("movements").add(movement);
    }

    private JsonObject wallet() {
        JsonObject wallet = account.getAsJsonObject("wallet");
        JsonObject reply = status();
        reply.add("customerDataList", wallet.getAsJsonArray("methods").deepCopy());
        JsonObject merInfo = new JsonObject();
        merInfo.add("merId", wallet.get("merId"));
        reply.add("merInfo", merInfo);
        return reply;
    }

    private Reply deletePaymentMethod(Call c) {
        JsonArray methods = account.getAsJsonObject("wallet").getAsJsonArray("methods");
        JsonObject method = find(methods, "billingData.billAccntId", c.param(0));
        if (method == null) throw notFound();
        methods.remove(method);
        JsonObject deleted = method.deepCopy();
        JsonObject opStatus = new JsonObject();
        opStatus.addProperty("status", "OK");
        opStatus.addProperty("resultCode", "00");
        deleted.add("opStatus", opStatus);
        JsonArray list = new JsonArray();
        list.add(deleted);
        JsonObject reply = status();
        reply.add("customerDataList", list);
        JsonObject merInfo = new JsonObject();
        merInfo.add("merId", account.getAsJsonObject("wallet").get("merId"));
        reply.add("merInfo", merInfo);
        return ok(reply);
    }

    // endregion

    // region notifications

    private JsonArray notifications() {
        return account.getAsJsonArray("notifications");
    }

    /** The newest unread notification, or an empty object when all are read. */
    private Reply notificationPreview(Call c) {
        JsonObject newest = null;
        for (JsonElement e : notifications()) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("notificaLetta") && n.get("notificaLetta").getAsBoolean()) continue;
            if (newest == null || str(n, "dateTime").compareTo(str(newest, "dateTime")) > 0) newest = n;
        }
        return ok(newest == null ? new JsonObject() : withStatus(newest));
    }

    private Reply notificationOperation(Call c, boolean delete) {
        JsonArray ids = c.json().has("id") ? c.json().getAsJsonArray("id") : new JsonArray();
        int done = 0;
        for (JsonElement id : ids) {
            JsonObject n = find(notifications(), "id", id.getAsString());
            if (n == null) continue;
            if (delete) {
                notifications().remove(n);
            } else if (!n.has("notificaLetta") || !n.get("notificaLetta").getAsBoolean()) {
                n.addProperty("notificaLetta", true);
                n.addProperty("dataNotificaLetta", LocalDateTime.now().withNano(0).toString());
            }
            done++;
        }
        JsonObject reply = status();
        reply.addProperty("esito", done > 0 && done == ids.size() ? "OK" : "KO");
        return ok(reply);
    }

    // endregion

    // region dashboard campaign, links, push

    /** Keeps a report the app sends (outcome, acknowledgement, consent) in the given owner's list. */
    private Reply record(JsonObject owner, String list, JsonObject report) {
        if (!owner.has(list)) owner.add(list, new JsonArray());
        JsonObject entry = report.deepCopy();
        entry.addProperty("receivedAt", LocalDateTime.now().withNano(0).toString());
        owner.getAsJsonArray(list).add(entry);
        return ok(status());
    }

    /** Shop offers of the catalogue that fit a kind of line (and, if given, are financed or not). */
    private List<JsonObject> fittingOffers(String kind, Boolean financed) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("shopOffers")) {
            JsonObject offer = e.getAsJsonObject();
            boolean fits = false;
            for (JsonElement t : offer.getAsJsonArray("lineTypes")) fits |= t.getAsString().equals(kind);
            if (fits && (financed == null || financed == offer.get("financed").getAsBoolean())) found.add(offer);
        }
        return found;
    }

    /** A catalogue offer as the app reads it (without the catalogue's own keys). */
    private static JsonObject shopOffer(JsonObject offer) {
        JsonObject copy = offer.deepCopy();
        copy.remove("lineTypes");
        copy.remove("subcategory");
        copy.remove("financed");
        return copy;
    }

    private JsonArray shopOffers(String kind, Boolean financed) {
        JsonArray offers = new JsonArray();
        for (JsonObject offer : fittingOffers(kind, financed)) offers.add(shopOffer(offer));
        return offers;
    }

    /** The fitting offers grouped in their subcategories, in catalogue order, each subcategory in the section (tab) of its offers: financed products or offers. */
    private JsonObject shopBySubcategory(String kind, Boolean financed) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        Map<String, String> sections = new HashMap<>();
        for (JsonObject offer : fittingOffers(kind, financed)) {
            groups.computeIfAbsent(str(offer, "subcategory"), k -> new JsonArray()).add(shopOffer(offer));
            sections.put(str(offer, "subcategory"), offer.get("financed").getAsBoolean() ? "financed" : "offers");
        }
        JsonArray subcategories = new JsonArray();
        int sort = 1;
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject sub = new JsonObject();
            sub.addProperty("subcategoryIdentifier", g.getKey());
            sub.add("subcategoryName", account.getAsJsonObject("shopSubcategories").get(g.getKey()));
            sub.addProperty("subcategorySort", sort++);
            sub.add("offerSection", account.getAsJsonObject("shopSections").get(sections.get(g.getKey())));
            sub.add("offers", g.getValue());
            sub.add("fictitiousOffers", new JsonArray());
            subcategories.add(sub);
        }
        JsonObject reply = status();
        reply.add("subcategories", subcategories);
        return reply;
    }

    /** The document as a PDF (base64) with its name, type and MD5 checksum. */
    private Reply document(Call c) throws IOException {
        String id = c.exchange.getRequestURI().getRawQuery() == null ? null
                : queryValue(c.exchange.getRequestURI().getRawQuery(), "idDocument");
        JsonObject found = null;
        for (JsonElement e : account.getAsJsonArray("documents")) {
            for (JsonElement n : e.getAsJsonObject().getAsJsonArray("numeroProtocolloDMS")) {
                if (n.getAsString().equals(id)) found = e.getAsJsonObject();
            }
        }
        if (found == null) throw notFound();
        byte[] pdf = pdf(List.of(str(found, "sottotipo") + " - " + id, "Linea " + str(found, "numLinea"),
                "Data " + str(found, "dataEvento")));
        JsonObject file = new JsonObject();
        file.addProperty("FileName", id + ".pdf");
        file.addProperty("FileType", "pdf");
        file.addProperty("BlobImage", Base64.getEncoder().encodeToString(pdf));
        try {
            file.addProperty("Checksum", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(pdf)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        JsonObject reply = status();
        reply.add("getDocumentBinaryResult", file);
        return ok(reply);
    }

    private static String queryValue(String rawQuery, String name) {
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The account's stories and the shop offers of the catalogue that fit the line's kind. */
    private Reply dashboardCampaign(Call c) {
        JsonArray offers = shopOffers(str(sim(line(c, 0, false)), "ambito"), null);
        JsonObject reply = status();
        JsonArray stories = account.has("stories") ? account.getAsJsonArray("stories") : new JsonArray();
        reply.addProperty("maxNumbersOfStories", stories.size());
        reply.add("stories", stories.deepCopy());
        reply.add("sections", topOffersSections());
        reply.add("offers", offers);
        reply.add("fictitiousOffers", new JsonArray());
        return ok(reply);
    }

    /** A link into the session's web pages on this server, carrying the query it was asked with and a token naming the user. */
    private Reply link(Call c) {
        String query = c.exchange.getRequestURI().getRawQuery();
        JsonObject reply = status();
        reply.addProperty("link", baseUrl() + "web/sso?" + (query == null ? "" : query + "&") + "jwt=" + pageToken(c));
        return ok(reply);
    }

    /**
     * Registers the device (its uuid) with its lines' push switches; login/logout also mark the
     * device signed in or out.
     */
    private Reply pushDevice(Call c, Boolean loggedIn) {
        JsonObject request = c.json();
        String uuid = str(request, "uuid");
        if (isBlank(uuid)) return error(400, "Generic_Error", "Dispositivo non indicato");
        JsonObject devices = account.getAsJsonObject("pushDevices");
        JsonObject device = devices.has(uuid) ? devices.getAsJsonObject(uuid) : new JsonObject();
        device.add("registrationId", request.get("registrationId"));
        if (request.has("lines") && request.get("lines").isJsonArray()) {
            JsonArray lines = new JsonArray();
            for (JsonElement e : request.getAsJsonArray("lines")) {
                if (findLine(str(e.getAsJsonObject(), "msisdn")) != null) lines.add(e.deepCopy());
            }
            device.add("lines", lines);
        }
        if (loggedIn != null) device.addProperty("loggedIn", loggedIn);
        devices.add(uuid, device);
        int unread = 0;
        for (JsonElement n : notifications()) {
            if (!n.getAsJsonObject().has("notificaLetta") || !n.getAsJsonObject().get("notificaLetta").getAsBoolean()) unread++;
        }
        JsonObject reply = status();
        reply.addProperty("description", "OK");
        reply.addProperty("numberNewNotifications", String.valueOf(Boolean.FALSE.equals(loggedIn) ? 0 : unread));
        return ok(reply);
    }

    private Reply pushConsents(Call c) {
        JsonObject devices = account.getAsJsonObject("pushDevices");
        JsonObject device = devices.has(c.param(0)) ? devices.getAsJsonObject(c.param(0)) : null;
        JsonArray lines = new JsonArray();
        for (JsonElement e : lines()) {
            String msisdn = str(sim(e.getAsJsonObject()), "msisdn");
            JsonObject known = device == null || !device.has("lines") ? null : find(device.getAsJsonArray("lines"), "msisdn", msisdn);
            JsonObject line = new JsonObject();
            line.addProperty("msisdn", msisdn);
            line.addProperty("pushEnabled", known == null ? "N" : str(known, "pushEnabled"));
            lines.add(line);
        }
        JsonObject reply = status();
        reply.add("lines", lines);
        return ok(reply);
    }

    // endregion

    // region password recovery

    /** Sends (stands in for the SMS of) the account's OTP to one of its lines. */
    private Reply recoverSendOtp(Call c) {
        JsonObject line = findLine(str(c.json(), "msisdn"));
        if (line == null) return error(400, "Generic_Error", "Numero non associato a un account");
        pendingResetOtp = str(sim(line), "msisdn") + ":" + user().get("otpCode").getAsString();
        JsonObject reply = status();
        reply.add("username", user().get("username"));
        reply.add("msisdn", sim(line).get("msisdn"));
        reply.add("lineaContatto", account.getAsJsonObject("contact").get("recapitoTelefonicoNumero"));
        return ok(reply);
    }

    private void checkRecoverOtp(JsonObject request) {
        JsonObject line = findLine(str(request, "msisdn"));
        String expected = line == null ? null : str(sim(line), "msisdn") + ":" + str(request, "otp");
        if (pendingResetOtp == null || !pendingResetOtp.equals(expected)) {
            throw new Failure(error(400, "Generic_Error", "Codice non valido"));
        }
    }

    /** A new password after the OTP; the sessions opened with the old one end. */
    private Reply recoverSetPassword(Call c) {
        JsonObject request = c.json();
        checkRecoverOtp(request);
        String password = str(request, "newPassword");
        if (isBlank(password)) return error(400, "Generic_Error", "La nuova password non e' valida");
        pendingResetOtp = null;
        user().addProperty("password", password);
        user().addProperty("dateModifyPassword", LocalDate.now().format(DAY));
        accessTokens.clear();
        refreshTokens.clear();
        return ok(status());
    }

    // endregion

    // region profile

    private JsonObject personalInfo() {
        JsonObject user = user();
        JsonObject contact = account.getAsJsonObject("contact");
        JsonObject reply = status();
        reply.add("business_name", user.get("businessName"));
        reply.add("name", user.get("name"));
        reply.add("surname", user.get("surname"));
        reply.add("userName", user.get("username"));
        reply.add("contact_mail", contact.get("indirizzoEmail"));
        reply.add("contact_number", contact.get("recapitoTelefonicoNumero"));
        reply.add("account_type", user.get("accountType"));
        reply.add("date_modifypsw", user.get("dateModifyPassword"));
        return reply;
    }

    private Reply modifyPassword(Call c) {
        JsonObject request = c.json();
        JsonObject user = user();
        if (!user.get("password").getAsString().equals(str(request, "oldPasswd"))) {
            return error(400, "Generic_Error", "La password attuale non e' corretta");
        }
        String newPassword = str(request, "newPasswd");
        if (isBlank(newPassword) || newPassword.equals(str(request, "oldPasswd"))) {
            return error(400, "Generic_Error", "La nuova password non e' valida");
        }
        user.addProperty("password", newPassword);
        user.addProperty("dateModifyPassword", LocalDate.now().format(DAY));
        return ok(status());
    }

    /** A new invitation PIN, while the promoter has fewer than the initiative allows. */
    private Reply assignInvitePin(Call c) {
        JsonObject mgm = account.getAsJsonObject("mgm");
        JsonArray pins = mgm.getAsJsonArray("pins");
        if (pins.size() >= mgm.get("maxPins").getAsInt()) return error(400, "Generic_Error", "Hai gia' generato tutti i codici");
        String code;
        do {
            code = "AMICO" + newToken().substring(0, 4).toUpperCase(Locale.ROOT);
        } while (find(pins, "codicepin", code) != null);
        JsonObject pin = new JsonObject();
        pin.add("codice_iniziativa", mgm.get("initiative"));
        pin.addProperty("codicepin", code);
        pin.addProperty("datamodifica", LocalDate.now().format(DAY));
        pin.addProperty("datascadenza", LocalDate.now().plusDays(mgm.get("validityDays").getAsLong()).format(DAY));
        pin.add("descrizione", mgm.get("description"));
        pin.add("offerta", mgm.get("offer"));
        pin.addProperty("stato_pin", "Assegnato");
        pin.add("tipo_iniziativa", mgm.get("initiativeType"));
        pins.add(pin);
        JsonObject assigned = new JsonObject();
        assigned.add("codice_iniziativa", mgm.get("initiative"));
        assigned.add("descrizione", mgm.get("description"));
        assigned.addProperty("pin", code);
        assigned.add("tipo_iniziativa", mgm.get("initiativeType"));
        JsonObject reply = status();
        reply.add("AssegnaPin", assigned);
        return ok(reply);
    }

    /** {"pins": {"pin": [...]}} around one entry or a list. */
    private static JsonObject pins(JsonElement entries) {
        JsonArray list = entries.isJsonArray() ? entries.getAsJsonArray() : new JsonArray();
        if (!entries.isJsonArray()) list.add(entries);
        JsonObject inner = new JsonObject();
        inner.add("pin", list);
        JsonObject outer = new JsonObject();
        outer.add("pins", inner);
        return outer;
    }

    /** The PIN as the app reads it; with none set, status KO with errorCode PIN_228 (first access). */
    private Reply pinReply() {
        JsonElement pin = user().get("strongPin");
        if (pin == null || pin.isJsonNull()) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "KO");
            reply.addProperty("errorCode", "PIN_228");
            reply.addProperty("errorMessage", "Codice identificativo non presente");
            return ok(reply);
        }
        JsonObject reply = status();
        reply.add("object_payload", pin.deepCopy());
        return ok(reply);
    }

    /** Creates (change = false) or changes the five-digit PIN. */
    private Reply setPin(Call c, boolean change) {
        String pin = str(c.json(), "pin");
        boolean exists = user().has("strongPin") && !user().get("strongPin").isJsonNull();
        if (change != exists) return error(400, "Generic_Error", exists ? "Codice gia' presente" : "Codice non presente");
        if (pin == null || !pin.matches("[0-9]{5}")) return error(400, "Generic_Error", "Il codice deve avere 5 cifre");
        JsonObject payload = new JsonObject();
        payload.addProperty("code", "OK");
        payload.addProperty("pin", pin);
        payload.addProperty("modify_timestamp", LocalDateTime.now().format(DAY_TIME));
        payload.addProperty("pin_status", "ACTIVE");
        user().add("strongPin", payload);
        return pinReply();
    }

    /** Certifies the given number as the contact number when the OTP sent before matches. */
    private Reply confirmContactNumber(Call c) {
        String code = str(c.json(), "codOtp");
        if (pendingOtp == null || !pendingOtp.equals(code)) return error(400, "Generic_Error", "Codice non valido");
        pendingOtp = null;
        JsonObject contact = account.getAsJsonObject("contact");
        contact.addProperty("recapitoTelefonicoNumero", c.param(0));
        contact.addProperty("recapitoTelefonicoStatoCertificazione", true);
        return ok(status());
    }

    // endregion

    // region state helpers

    private JsonObject user() {
        return account.getAsJsonObject("user");
    }

    private JsonArray lines() {
        return account.getAsJsonArray("lines");
    }

    private static JsonObject sim(JsonObject line) {
        return line.getAsJsonObject("sim");
    }

    private JsonObject findLine(String msisdn) {
        if (msisdn == null) return null;
        String wanted = msisdn.startsWith("+39") ? msisdn.substring(3) : msisdn;
        for (JsonElement e : lines()) {
            if (wanted.equals(str(sim(e.getAsJsonObject()), "msisdn"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The account's line named by a path parameter; a mobile-only call on another line is not found. */
    private JsonObject line(Call c, int param, boolean mobileOnly) {
        JsonObject line = findLine(c.param(param));
        if (line == null || (mobileOnly && !"Mobile".equals(str(sim(line), "ambito")))) throw notFound();
        return line;
    }

    private static JsonObject member(JsonObject parent, String name) {
        if (!parent.has(name)) throw notFound();
        return parent.getAsJsonObject(name);
    }

    private static JsonArray array(JsonObject parent, String name) {
        if (!parent.has(name)) throw notFound();
        return parent.getAsJsonArray(name);
    }

    /** The element of a list whose (dotted) field has the value. */
    private static JsonObject find(JsonArray list, String dottedField, String value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            JsonElement v = e;
            for (String part : dottedField.split("\\.")) {
                v = v != null && v.isJsonObject() ? v.getAsJsonObject().get(part) : null;
            }
            if (v != null && v.isJsonPrimitive() && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    /** "12,50" or "-9,99" to cents. */
    static long cents(String euro) {
        if (isBlank(euro)) return 0;
        String s = euro.trim().replace(".", "");
        boolean negative = s.startsWith("-");
        if (negative) s = s.substring(1);
        String[] parts = s.split(",", 2);
        long value = Long.parseLong(parts[0]) * 100;
        if (parts.length == 2) value += Long.parseLong((parts[1] + "00").substring(0, 2));
        return negative ? -value : value;
    }

    static String euro(long cents) {
        long abs = Math.abs(cents);
        return (cents < 0 ? "-" : "") + abs / 100 + "," + String.format("%02d", abs % 100);
    }

    private static JsonObject status() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        return o;
    }

    private static JsonObject withStatus(JsonObject source) {
        JsonObject o = source.deepCopy();
        o.addProperty("status", "OK");
        return o;
    }

    // endregion

    // region HTTP plumbing

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = dispatch(exchange);
            }
        } catch (Failure f) {
            reply = f.reply;
        } catch (RuntimeException e) {
            reply = error(400, "Generic_Error", "Richiesta non valida");
        }
        for (String cookie : reply.cookies) exchange.getResponseHeaders().add("Set-Cookie", cookie);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String path = decode(exchange.getRequestURI().getRawPath()).replaceFirst("^/+", "");
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(method) || !m.matches()) continue;
            Call call = new Call(exchange, m, body);
            if (route.authenticated) {
                call.session = session(call);
                if (call.session == null) return error(401, "Expired_Session", "Sessione scaduta");
            }
            return route.handler.handle(call);
        }
        if ("GET".equals(method)) {
            Reply file = cmsFile(path);
            if (file != null) return file;
        }
        return error(404, "Generic_Error", "Risorsa non trovata");
    }

    /** A configuration file under cms/ at the request path, with {{baseUrl}} filled in. */
    private Reply cmsFile(String path) throws IOException {
        Path root = dataDir.resolve("cms");
        Path file = root.resolve(path).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) return null;
        byte[] bytes = Files.readAllBytes(file);
        String name = file.getFileName().toString();
        if (name.endsWith(".json")) {
            String text = new String(bytes, StandardCharsets.UTF_8).replace("{{baseUrl}}", baseUrl());
            if (name.equals("strings.json")) text = withPublishedStrings(text);
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, "application/octet-stream", bytes);
    }

    private Reply ok(JsonObject o) {
        String text = gson.toJson(o).replace("{{baseUrl}}", baseUrl());
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        return new Reply(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Failure notFound() {
        return new Failure(error(404, "Generic_Error", "Risorsa non trovata"));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    interface Handler {
        Reply handle(Call call) throws IOException;
    }

    private record Route(String method, Pattern pattern, boolean authenticated, Handler handler) {
    }

    private record Session(String username, String accessToken, String refreshToken, long expiresAt) {
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final List<String> cookies = new ArrayList<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Reply withCookie(String cookie) {
            cookies.add(cookie);
            return this;
        }
    }

    /** An answer that ends a handler early (not found, bad input). */
    private static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    private static final class Call {
        final HttpExchange exchange;
        final Matcher matcher;
        final byte[] body;
        Session session;
        private JsonObject json;

        Call(HttpExchange exchange, Matcher matcher, byte[] body) {
            this.exchange = exchange;
            this.matcher = matcher;
            this.body = body;
        }

        String param(int index) {
            return matcher.group(index + 1);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object (an empty object when there is none). */
        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8);
                json = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            }
            return json;
        }

        /** The body as an url-encoded form. */
        Map<String, String> form() {
            Map<String, String> form = new LinkedHashMap<>();
            String text = new String(body, StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                form.put(key, value);
            }
            return form;
        }
    }

    // endregion

    // region shop

    /** The showcase banner of the catalogue for the line's kind (shopPads keyed on "ambito"), or null. */
    private JsonElement shopPad(JsonObject line) {
        JsonObject pads = account.getAsJsonObject("shopPads");
        JsonElement pad = pads == null ? null : pads.get(str(sim(line), "ambito"));
        return pad == null ? JsonNull.INSTANCE : pad.deepCopy();
    }

    /** The landline showcase: one "VETRINA" section with the banner of the line's kind (none for a mobile line). */
    private Reply landlinePad(Call c) {
        JsonObject line = line(c, 0, false);
        JsonArray data = new JsonArray();
        if (!"Mobile".equals(str(sim(line), "ambito")) && !shopPad(line).isJsonNull()) {
            JsonObject section = new JsonObject();
            section.addProperty("sezione", "VETRINA");
            section.add("detailData", shopPad(line));
            data.add(section);
        }
        JsonObject reply = status();
        reply.add("data", data);
        return ok(reply);
    }

    /** The catalogue offer with that technical id (matched without case), or null. */
    private JsonObject catalogueOffer(String id) {
        for (JsonElement e : account.getAsJsonArray("shopOffers")) {
            JsonObject offer = e.getAsJsonObject();
            if (str(offer.getAsJsonObject("offerTechnicalDetails"), "id").equalsIgnoreCase(id)) return offer;
        }
        return null;
    }

    private JsonArray carts() {
        if (!account.has("shopCarts")) account.add("shopCarts", new JsonArray());
        return account.getAsJsonArray("shopCarts");
    }

    /**
     * The web checkout of a catalogue offer: it asks the app for its parameters (getInitParameters),
     * puts the offer in a cart for the line, submits it with the access token it was given and
     * hands the outcome to the app (showThankYouPage, openPdf) or shows the error (showError).
     */
    private Reply checkoutPage(Call c) {
        JsonObject offer = catalogueOffer(c.param(0));
        if (offer == null) throw notFound();
        JsonObject card = offer.getAsJsonObject("cardVetrina");
        JsonObject cost = card.getAsJsonObject("standardCost");
        String id = str(offer.getAsJsonObject("offerTechnicalDetails"), "id");
        String price = str(cost, "fullPartPrice") + "," + str(cost, "decimalPartPrice") + " euro " + str(cost, "noteBottom");
        String html = "<!DOCTYPE html><html lang=\"it\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + str(card, "nomeVetrina") + "</title></head><body>"
                + "<h1>" + str(card, "nomeVetrina") + "</h1><p>" + str(card, "descrizioneVetrina") + "</p><p>" + price + "</p>"
                + "<button id=\"buy\" disabled>Attiva</button><p id=\"msg\"></p><script>\n"
                + "var init = null;\n"
                + "function setInitParameters(json) { init = JSON.parse(json); document.getElementById('buy').disabled = false; }\n"
                + "function call(path, body) { return fetch('" + baseUrl() + "' + path, {method: 'POST', headers: {'Content-Type': 'application/json',"
                + " 'Authorization': 'Bearer ' + init.accessToken}, body: JSON.stringify(body)}).then(function (r) {"
                + " return r.json().then(function (j) { if (!r.ok) throw j; return j; }); }); }\n"
                + "document.getElementById('buy').onclick = function () {\n"
                + "  call('api/co/carts/v2/' + encodeURIComponent(init.serviceNumber) + '/offer', {offerId: '" + id + "'})\n"
                + "    .then(function (cart) { return call('api/co/carts/v2/' + cart.cartId + '/submit', {}); })\n"
                + "    .then(function (done) { showThankYouPage.postMessage(JSON.stringify(done.thankYouPage));"
                + " openPdf.postMessage(JSON.stringify({cartId: done.cartId, pageTitle: 'Riepilogo', pdfFileName: done.cartId + '.pdf', lineType: done.lineType})); })\n"
                + "    .catch(function (e) { document.getElementById('msg').textContent = e.errorMessage || 'Errore';"
                + " showError.postMessage(JSON.stringify({errorCode: e.errorCode, message: e.errorMessage})); });\n"
                + "};\n"
                + "if (window.getInitParameters) getInitParameters.postMessage('');\n"
                + "</script></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Puts a catalogue offer that fits the line's kind in a new open cart for the line. */
    private Reply createCart(Call c) {
        JsonObject line = line(c, 0, false);
        JsonObject offer = catalogueOffer(str(c.json(), "offerId"));
        if (offer == null) throw notFound();
        if (!fittingOffers(str(sim(line), "ambito"), null).contains(offer)) {
            return error(400, "Generic_Error", "Offerta non disponibile per questa linea");
        }
        JsonObject card = offer.getAsJsonObject("cardVetrina");
        JsonObject cost = card.getAsJsonObject("standardCost");
        JsonObject cart = new JsonObject();
        cart.addProperty("cartId", "CART-" + nextId++);
        cart.addProperty("msisdn", str(sim(line), "msisdn"));
        cart.addProperty("offerId", str(offer.getAsJsonObject("offerTechnicalDetails"), "id"));
        cart.addProperty("offerName", str(card, "nomeVetrina"));
        cart.addProperty("offerDescription", str(card, "descrizioneVetrina"));
        cart.addProperty("price", str(cost, "fullPartPrice") + "," + str(cost, "decimalPartPrice"));
        cart.addProperty("priceNote", str(cost, "noteBottom"));
        cart.addProperty("cartStatus", "APERTO");
        cart.addProperty("createdAt", LocalDateTime.now().withNano(0).toString());
        carts().add(cart);
        return ok(withStatus(cart));
    }

    /**
     * Submits an open cart: its offer becomes active on the cart's line (listed with the line's
     * offers); an offer already active on the line is refused.
     */
    private Reply submitCart(Call c) {
        JsonObject cart = find(carts(), "cartId", c.param(0));
        if (cart == null) throw notFound();
        if (!"APERTO".equals(str(cart, "cartStatus"))) return error(400, "Generic_Error", "Ordine gia' inviato");
        JsonObject line = findLine(str(cart, "msisdn"));
        boolean mobile = "Mobile".equals(str(sim(line), "ambito"));
        String offerId = str(cart, "offerId");
        if (offerList(line, offerId) != null) return error(400, "Generic_Error", "Offerta gia' attiva sulla linea");
        JsonObject section = member(line, "lineOffers").getAsJsonArray("offerSections").get(0).getAsJsonObject();
        String today = LocalDate.now().format(DAY);
        JsonObject active = new JsonObject();
        active.addProperty("promotionId", offerId);
        if (mobile) {
            active.addProperty("promotionName", str(cart, "offerName"));
            active.addProperty("promotionDescription", str(cart, "offerDescription"));
            active.addProperty("promotionStatus", "ATTIVA");
            active.addProperty("promotionStatusLabel", "Attiva");
            active.addProperty("dataAttivazione", today);
            active.addProperty("dataScadenza", LocalDate.now().plusDays(30).format(DAY));
            active.addProperty("renewalCost", cents(str(cart, "price")) / 100.0);
            active.add("bundleListingInfo", new JsonArray());
        } else {
            active.addProperty("elementId", "EL-" + nextId++);
            active.addProperty("name", str(cart, "offerName"));
            active.addProperty("rate", str(cart, "price") + " euro " + str(cart, "priceNote"));
            active.addProperty("description", str(cart, "offerDescription"));
            active.addProperty("renewalCost", cents(str(cart, "price")) / 100.0);
            active.addProperty("activationDate", today);
        }
        String listName = mobile ? "offers" : "items";
        if (!section.has(listName)) section.add(listName, new JsonArray());
        section.getAsJsonArray(listName).add(active);
        cart.addProperty("cartStatus", "INVIATO");
        cart.addProperty("submittedAt", LocalDateTime.now().withNano(0).toString());

        JsonObject thankYou = new JsonObject();
        thankYou.addProperty("title", "Offerta attivata");
        thankYou.addProperty("iconType", "Success");
        JsonArray details = new JsonArray();
        JsonObject detail = new JsonObject();
        detail.addProperty("title", str(cart, "offerName"));
        detail.addProperty("value", str(cart, "price") + " euro");
        detail.addProperty("valueNotes", str(cart, "priceNote"));
        details.add(detail);
        thankYou.add("details", details);
        JsonObject total = new JsonObject();
        total.addProperty("title", "Totale");
        total.addProperty("value", str(cart, "price") + " euro");
        thankYou.add("total", total);
        thankYou.addProperty("bannerType", "None");
        JsonObject reply = status();
        reply.addProperty("cartId", str(cart, "cartId"));
        reply.addProperty("lineType", mobile ? "mobile" : "fisso");
        reply.add("thankYouPage", thankYou);
        return ok(reply);
    }

    /** The summary of a cart as a PDF: the contract once submitted, the pre-contract sheet at any time. */
    private Reply cartPdf(Call c, boolean submittedOnly) {
        JsonObject cart = find(carts(), "cartId", c.param(0));
        if (cart == null || submittedOnly && !"INVIATO".equals(str(cart, "cartStatus"))) throw notFound();
        List<String> text = List.of((submittedOnly ? "Riepilogo ordine " : "Scheda di sintesi ") + str(cart, "cartId"),
                "Linea " + str(cart, "msisdn"),
                str(cart, "offerName") + " - " + str(cart, "offerDescription"),
                "Costo " + str(cart, "price") + " euro " + str(cart, "priceNote"));
        return new Reply(200, "application/pdf", pdf(text));
    }

    // endregion

    // region profile-settings

    /**
     * Sends (stands in for the SMS of) the account's OTP to the new contact number; the number and
     * the code wait in the state as "pendingContactNumber" until checkOTPContactNumber.
     */
    private Reply sendContactNumberOtp(Call c) {
        JsonObject request = c.json();
        if (!user().get("username").getAsString().equalsIgnoreCase(String.valueOf(str(request, "username")))) {
            return error(400, "Generic_Error", "Utente non riconosciuto");
        }
        String msisdn = str(request, "msisdn");
        if (msisdn == null || !msisdn.matches("(\\+39)?3[0-9]{8,9}")) return error(400, "Generic_Error", "Numero di telefono non valido");
        if (isBlank(str(request, "secureCode"))) return error(400, "Generic_Error", "Codice di sicurezza mancante");
        JsonObject pending = new JsonObject();
        pending.addProperty("msisdn", msisdn.startsWith("+39") ? msisdn.substring(3) : msisdn);
        pending.add("otp", user().get("otpCode"));
        user().add("pendingContactNumber", pending);
        return ok(status());
    }

    /** With the OTP sent to it, the pending number becomes the certified contact number. */
    private Reply checkContactNumberOtp(Call c) {
        JsonObject request = c.json();
        JsonElement pendingElement = user().get("pendingContactNumber");
        if (pendingElement == null || pendingElement.isJsonNull()) return error(400, "Generic_Error", "Nessun codice richiesto");
        JsonObject pending = pendingElement.getAsJsonObject();
        String msisdn = str(request, "msisdn");
        if (msisdn != null && msisdn.startsWith("+39")) msisdn = msisdn.substring(3);
        if (!str(pending, "msisdn").equals(msisdn) || !str(pending, "otp").equals(str(request, "otp"))) {
            return error(400, "Generic_Error", "Codice non valido");
        }
        user().add("pendingContactNumber", JsonNull.INSTANCE);
        JsonObject contact = account.getAsJsonObject("contact");
        contact.addProperty("recapitoTelefonicoNumero", msisdn);
        contact.addProperty("recapitoTelefonicoStatoCertificazione", true);
        return ok(status());
    }

    // endregion

    // dashboard-nz

    /** The audience segments stored for the account; a request without a visitor token is refused. */
    private Reply cookieSegments(Call c) {
        String query = c.exchange.getRequestURI().getRawQuery();
        String token = query == null ? null : queryValue(query, "token");
        if (token == null || token.isBlank()) return error(400, "Generic_Error", "Token mancante");
        JsonArray segments = account.has("dmpSegments") ? account.getAsJsonArray("dmpSegments") : new JsonArray();
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(segments).getBytes(StandardCharsets.UTF_8));
    }

    // endregion

    // region topup-sca: payment gateway (3-D Secure steps, card authorization, external methods)

    private JsonObject gateway() {
        return account.getAsJsonObject("paymentGateway");
    }

    private JsonArray gatewayList(String name) {
        if (!gateway().has(name)) gateway().add(name, new JsonArray());
        return gateway().getAsJsonArray(name);
    }

    /** Signing parameters of the gateway for a known payment process. */
    private Reply paymentAuthParams(Call c) {
        String query = c.exchange.getRequestURI().getRawQuery();
        String process = query == null ? null : queryValue(query, "process");
        boolean known = false;
        for (JsonElement p : gateway().getAsJsonArray("processes")) known |= p.getAsString().equals(process);
        if (!known) return error(400, "Generic_Error", "Processo di pagamento sconosciuto");
        JsonObject reply = status();
        reply.add("merId", account.getAsJsonObject("wallet").get("merId"));
        for (String key : new String[]{"merCustId", "info", "salt", "algorithm", "derivedKey"}) reply.add(key, gateway().get(key));
        return ok(reply);
    }

    /** The gateway answers only signed calls for this merchant. */
    private JsonObject gatewayCall(Call c, String merId) {
        if (isBlank(c.header("Authorization")) || !Objects.equals(str(account.getAsJsonObject("wallet"), "merId"), merId)) {
            throw new Failure(error(401, "IGFS_20021", "Richiesta non firmata"));
        }
        return c.json();
    }

    private static JsonObject gatewayReply(String resultCode, String txId, String merId) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", resultCode);
        reply.addProperty("txId", txId);
        reply.addProperty("merId", merId);
        return reply;
    }

    /** The card of a request: a saved method (by billing account) or the plain card sent. */
    private JsonObject gatewayCard(JsonObject pi) {
        if (pi == null) return null;
        JsonObject card = new JsonObject();
        JsonObject saved = find(account.getAsJsonObject("wallet").getAsJsonArray("methods"), "billingData.billAccntId", str(pi, "billAccntId"));
        if (saved != null && saved.has("ccData")) card.add("pan", saved.getAsJsonObject("ccData").get("maskedPan"));
        JsonObject plain = pi.has("plainCardValue") && pi.get("plainCardValue").isJsonObject() ? pi.getAsJsonObject("plainCardValue") : null;
        if (plain != null && str(plain, "pan") != null) card.add("pan", plain.get("pan"));
        if (plain != null && str(plain, "expDate") != null) card.add("expDate", plain.get("expDate"));
        if (plain != null && str(plain, "cardHolder") != null) card.add("cardHolder", plain.get("cardHolder"));
        return card.has("pan") ? card : null;
    }

    private static boolean luhn(String pan) {
        if (pan == null || !pan.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Step one of 3-D Secure: a transaction for a valid card (saved or new). */
    private Reply gatewayInitBrw(Call c) {
        JsonObject request = c.json();
        String merId = str(request, "merId");
        gatewayCall(c, merId);
        JsonObject card = gatewayCard(request.getAsJsonObject("pi"));
        String pan = card == null ? null : str(card, "pan");
        boolean saved = pan != null && pan.contains("*");
        if (!saved && !luhn(pan)) return ok(gatewayReply("IGFS_00007", null, merId));
        JsonObject tx = new JsonObject();
        tx.addProperty("txId", "GW" + String.format("%08d", nextId++));
        tx.addProperty("merId", merId);
        tx.add("card", card);
        tx.addProperty("state", "INIT");
        tx.add("notifyURL", request.get("gdiNotifyURL"));
        gatewayList("transactions").add(tx);
        JsonObject reply = gatewayReply("IGFS_000", str(tx, "txId"), merId);
        reply.addProperty("protocolVersion", "2.1.0");
        reply.addProperty("threeDSServerTransID", "3DS-" + str(tx, "txId"));
        return ok(reply);
    }

    private JsonObject gatewayTransaction(String txId) {
        JsonObject tx = find(gatewayList("transactions"), "txId", txId);
        if (tx == null) throw new Failure(ok(gatewayReply("IGFS_00006", txId, null)));
        return tx;
    }

    private void authenticated(JsonObject tx, String status) {
        tx.addProperty("state", status);
        tx.addProperty("dsTransId", "DS-" + str(tx, "txId"));
        tx.addProperty("eci", "05");
        tx.addProperty("authenticationValue", Base64.getEncoder().encodeToString(str(tx, "txId").getBytes(StandardCharsets.UTF_8)));
    }

    private JsonObject authResult(JsonObject tx) {
        JsonObject reply = gatewayReply("IGFS_000", str(tx, "txId"), str(tx, "merId"));
        String state = str(tx, "state");
        reply.addProperty("transStatus", state);
        reply.addProperty("authStatus", "AUTHENTICATED".equals(state) ? "Y" : "N");
        reply.addProperty("enrStatus", "Y");
        reply.add("dsTransId", tx.get("dsTransId"));
        reply.add("eci", tx.get("eci"));
        reply.add("authenticationValue", tx.get("authenticationValue"));
        return reply;
    }

    /** Step two: cards listed for a challenge go to the issuer page, the others pass at once. */
    private Reply gatewayAuthBrw(Call c) {
        JsonObject request = c.json();
        gatewayCall(c, str(request, "merId"));
        JsonObject tx = gatewayTransaction(str(request, "txId"));
        if (!"INIT".equals(str(tx, "state"))) return ok(gatewayReply("IGFS_40900", str(tx, "txId"), str(tx, "merId")));
        tx.add("amount", request.get("amount"));
        tx.add("notifyURL", request.get("authNotifyURL"));
        String pan = str(tx.getAsJsonObject("card"), "pan");
        boolean challenge = false;
        for (JsonElement p : gateway().getAsJsonArray("challengePans")) challenge |= p.getAsString().equals(pan);
        if (!challenge) {
            authenticated(tx, "AUTHENTICATED");
            return ok(authResult(tx));
        }
        tx.addProperty("state", "CHALLENGE");
        JsonObject reply = gatewayReply("IGFS_000", str(tx, "txId"), str(tx, "merId"));
        reply.addProperty("transStatus", "CHALLENGE");
        reply.addProperty("authURL", baseUrl() + "TIM_CG_SERVICES/challenge/" + str(tx, "txId"));
        return ok(reply);
    }

    /** The issuer page: a form asking the code sent to the card holder. */
    private Reply gatewayChallengePage(Call c) {
        JsonObject tx = gatewayTransaction(c.param(0));
        String html = "<html><body><form method=\"post\" action=\"" + baseUrl() + "TIM_CG_SERVICES/challenge/" + str(tx, "txId") + "\">"
                + "<p>Inserisci il codice ricevuto</p><input name=\"code\"/><button type=\"submit\">Conferma</button></form></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The right code authenticates the card holder, a wrong one rejects; the page then goes to the notify address. */
    private Reply gatewayChallengeAnswer(Call c) {
        JsonObject tx = gatewayTransaction(c.param(0));
        if (!"CHALLENGE".equals(str(tx, "state"))) return error(400, "Generic_Error", "Nessuna verifica in corso");
        boolean right = Objects.equals(c.form().get("code"), str(gateway(), "challengeCode"));
        authenticated(tx, right ? "AUTHENTICATED" : "DENIED");
        Reply reply = new Reply(302, "text/html; charset=utf-8", new byte[0]);
        c.exchange.getResponseHeaders().set("Location", str(tx, "notifyURL"));
        return reply;
    }

    /** The result of the challenge, once the page has reported back. */
    private Reply gatewayVerifyBrw(Call c) {
        String query = c.exchange.getRequestURI().getRawQuery();
        String merId = query == null ? null : queryValue(query, "merId");
        gatewayCall(c, merId);
        JsonObject tx = gatewayTransaction(queryValue(query, "txId"));
        if ("CHALLENGE".equals(str(tx, "state"))) return ok(gatewayReply("IGFS_00008", str(tx, "txId"), merId));
        return ok(authResult(tx));
    }

    /**
     * Authorizes a card after 3-D Secure (VERIFICATION of 1 euro or RESERVATION of an amount) and
     * keeps it among the saved methods under the billing account sent.
     */
    private Reply gatewayPaymentAuth(Call c) {
        JsonObject request = c.json();
        JsonObject head = request.getAsJsonObject("txHead");
        String merId = str(head, "merId");
        gatewayCall(c, merId);
        JsonObject reply = new JsonObject();
        JsonObject txHead = gatewayReply("IGFS_000", str(head, "txId"), merId);
        reply.add("txHead", txHead);
        JsonObject threeD = request.has("threeD") && request.get("threeD").isJsonObject() ? request.getAsJsonObject("threeD") : null;
        JsonObject tx = threeD == null ? null : find(gatewayList("transactions"), "dsTransId", str(threeD, "dsTransId"));
        if (threeD != null && (tx == null || !"AUTHENTICATED".equals(str(tx, "state")))) {
            txHead.addProperty("resultCode", "IGFS_20090");
            return ok(reply);
        }
        JsonObject pi = request.getAsJsonObject("pi");
        String billAccount = str(pi, "billAccntId");
        if (isBlank(billAccount)) return error(400, "Generic_Error", "Conto di addebito mancante");
        JsonArray methods = account.getAsJsonObject("wallet").getAsJsonArray("methods");
        JsonObject method = find(methods, "billingData.billAccntId", billAccount);
        JsonObject card = tx != null ? tx.getAsJsonObject("card") : gatewayCard(pi);
        if (method == null) {
            String pan = card == null ? null : str(card, "pan");
            if (!luhn(pan)) {
                txHead.addProperty("resultCode", "IGFS_00007");
                return ok(reply);
            }
            method = new JsonObject();
            JsonObject billing = new JsonObject();
            billing.addProperty("billAccntId", billAccount);
            billing.add("merCustId", pi.get("merCustId"));
            method.add("billingData", billing);
            JsonObject cc = new JsonObject();
            cc.addProperty("brand", pan.startsWith("4") ? "VISA" : pan.startsWith("5") ? "MASTERCARD" : pan.startsWith("3") ? "AMEX" : "CREDIT_CARD");
            String exp = str(card, "expDate");
            cc.addProperty("expDate", exp != null && exp.length() == 4 ? exp.substring(2) + "/" + exp.substring(0, 2) : exp);
            cc.addProperty("maskedPan", "*".repeat(pan.length() - 4) + pan.substring(pan.length() - 4));
            cc.addProperty("cardCategory", "CREDIT");
            method.add("ccData", cc);
            JsonObject instrument = new JsonObject();
            instrument.addProperty("pi", "PI-" + String.format("%04d", nextId++));
            instrument.addProperty("pitype", "CC");
            method.add("payInstrData", instrument);
            JsonObject piStatus = new JsonObject();
            piStatus.addProperty("status", "ACTIVE");
            method.add("piStatus", piStatus);
            JsonObject opStatus = new JsonObject();
            opStatus.addProperty("status", "OK");
            opStatus.addProperty("resultCode", "00");
            method.add("opStatus", opStatus);
            method.addProperty("eligibilityFlag", "Y");
            methods.add(method);
        } else if (card != null && str(card, "expDate") != null && method.has("ccData")) {
            String exp = str(card, "expDate");
            method.getAsJsonObject("ccData").addProperty("expDate", exp.length() == 4 ? exp.substring(2) + "/" + exp.substring(0, 2) : exp);
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentId", "PAY" + String.format("%08d", nextId++));
        payment.addProperty("txId", str(head, "txId"));
        payment.addProperty("merId", merId);
        payment.addProperty("billAccntId", billAccount);
        payment.addProperty("status", "AUTHORIZED");
        payment.add("txReq", request.get("txReq"));
        gatewayList("payments").add(payment);
        JsonObject txRes = new JsonObject();
        txRes.add("paymentId", payment.get("paymentId"));
        txRes.addProperty("status", "AUTHORIZED");
        reply.add("txRes", txRes);
        return ok(reply);
    }

    /** A payment page of the gateway for methods added outside the app (PayPal, Satispay, card page). */
    private Reply initExternalPaymentMethod(Call c) {
        JsonObject request = c.json();
        String merId = str(request, "merId") != null ? str(request, "merId") : str(account.getAsJsonObject("wallet"), "merId");
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentId", "PAY" + String.format("%08d", nextId++));
        payment.addProperty("txId", "GW" + String.format("%08d", nextId++));
        payment.addProperty("merId", merId);
        payment.addProperty("billAccntId", isBlank(str(request, "billAccntId")) ? "BA-" + String.format("%04d", nextId++) : str(request, "billAccntId"));
        payment.add("paymentType", request.get("paymentType"));
        // a request without its notify address gets the one the merchant set up with the gateway
        payment.add("notifyURL", isBlank(str(request, "notifyURL")) ? gateway().get("merchantNotifyURL") : request.get("notifyURL"));
        payment.addProperty("status", "PENDING");
        gatewayList("payments").add(payment);
        JsonObject server = new JsonObject();
        server.add("paymentId", payment.get("paymentId"));
        server.addProperty("redirectURL", baseUrl() + "TIM_CG_SERVICES/external/" + str(payment, "paymentId"));
        server.add("txHead", gatewayReply("IGFS_000", str(payment, "txId"), merId));
        JsonObject reply = status();
        reply.add("responseServer", server);
        return ok(reply);
    }

    private JsonObject gatewayPayment(String paymentId) {
        JsonObject payment = find(gatewayList("payments"), "paymentId", paymentId);
        if (payment == null) throw notFound();
        return payment;
    }

    private Reply gatewayExternalPage(Call c) {
        JsonObject payment = gatewayPayment(c.param(0));
        String html = "<html><body><form method=\"post\" action=\"" + baseUrl() + "TIM_CG_SERVICES/external/" + str(payment, "paymentId") + "\">"
                + "<p>Autorizza il metodo " + str(payment, "paymentType") + "</p><button type=\"submit\">Autorizza</button></form></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The user authorizes the method on the page: it is saved, and the page goes to the notify address. */
    private Reply gatewayExternalConfirm(Call c) {
        JsonObject payment = gatewayPayment(c.param(0));
        if (!"PENDING".equals(str(payment, "status"))) return error(400, "Generic_Error", "Pagamento gia' concluso");
        payment.addProperty("status", "AUTHORIZED");
        JsonArray methods = account.getAsJsonObject("wallet").getAsJsonArray("methods");
        if (find(methods, "billingData.billAccntId", str(payment, "billAccntId")) == null) {
            JsonObject method = new JsonObject();
            JsonObject billing = new JsonObject();
            billing.add("billAccntId", payment.get("billAccntId"));
            billing.add("merCustId", gateway().get("merCustId"));
            method.add("billingData", billing);
            JsonObject instrument = new JsonObject();
            instrument.addProperty("pi", "PI-" + String.format("%04d", nextId++));
            instrument.add("pitype", payment.get("paymentType"));
            method.add("payInstrData", instrument);
            JsonObject payer = new JsonObject();
            payer.add("name", user().get("name"));
            payer.add("lastName", user().get("surname"));
            payer.add("email", user().get("username"));
            payer.add("account", user().get("username"));
            method.add("payerData", payer);
            JsonObject piStatus = new JsonObject();
            piStatus.addProperty("status", "ACTIVE");
            method.add("piStatus", piStatus);
            method.addProperty("eligibilityFlag", "Y");
            methods.add(method);
        }
        Reply reply = new Reply(302, "text/html; charset=utf-8", new byte[0]);
        c.exchange.getResponseHeaders().set("Location", str(payment, "notifyURL"));
        return reply;
    }

    /** Outcome of a gateway payment: still pending (a retry code), or authorized. */
    private Reply verifyGatewayPayment(Call c) {
        JsonObject payment = gatewayPayment(c.param(0));
        if (!Objects.equals(str(payment, "merId"), c.param(1)) || !Objects.equals(str(payment, "txId"), c.param(2))) throw notFound();
        JsonObject server = new JsonObject();
        boolean done = "AUTHORIZED".equals(str(payment, "status"));
        server.add("txHead", gatewayReply(done ? "IGFS_000" : gateway().getAsJsonArray("pendingCodes").get(0).getAsString(), str(payment, "txId"), str(payment, "merId")));
        JsonObject txRes = new JsonObject();
        txRes.add("paymentId", payment.get("paymentId"));
        txRes.add("status", payment.get("status"));
        server.add("txRes", txRes);
        JsonObject reply = status();
        reply.add("responseServer", server);
        return ok(reply);
    }

    /** A saved method of a known process passes the fraud check ("0") unless its account is under suspicion ("1"). */
    private Reply fraudCheck(Call c) {
        boolean known = false;
        for (JsonElement p : gateway().getAsJsonArray("processes")) known |= p.getAsString().equals(c.param(0));
        if (!known) return error(400, "Generic_Error", "Processo di pagamento sconosciuto");
        if (find(account.getAsJsonObject("wallet").getAsJsonArray("methods"), "billingData.billAccntId", c.param(1)) == null) throw notFound();
        boolean suspected = false;
        for (JsonElement id : gateway().getAsJsonArray("fraudSuspected")) suspected |= id.getAsString().equals(c.param(1));
        JsonObject reply = status();
        reply.addProperty("returnCode", suspected ? "1" : "0");
        return ok(reply);
    }

    /** The customer-facing code and text for a gateway result code. */
    private Reply remapGatewayError(Call c) {
        String query = c.exchange.getRequestURI().getRawQuery();
        String code = query == null ? null : queryValue(query, "netsCode");
        JsonObject known = gateway().getAsJsonObject("errors");
        JsonObject reply = status();
        reply.addProperty("netsCode", code);
        JsonObject mapped = code != null && known.has(code) ? known.getAsJsonObject(code) : known.getAsJsonObject("default");
        reply.add("cbeCode", mapped.get("cbeCode"));
        reply.add("description", mapped.get("description"));
        return ok(reply);
    }

    // endregion

    // region myline

    /** The line's "delibera 252" summary (plan, offers and their renewal costs) as a PDF in base64. */
    private Reply deliberaPdf(Call c) {
        JsonObject line = line(c, 0, false);
        JsonObject offers = member(line, "lineOffers");
        List<String> text = new ArrayList<>();
        text.add("Sintesi contrattuale (delibera 252/16/CONS)");
        text.add("Linea " + str(sim(line), "msisdn"));
        if (offers.has("profilo")) text.add("Piano: " + str(offers.getAsJsonObject("profilo"), "profileName"));
        for (JsonElement section : offers.getAsJsonArray("offerSections")) {
            for (String listName : List.of("offers", "items")) {
                JsonArray list = section.getAsJsonObject().getAsJsonArray(listName);
                if (list == null) continue;
                for (JsonElement e : list) {
                    JsonObject offer = e.getAsJsonObject();
                    String name = offer.has("promotionName") ? str(offer, "promotionName") : str(offer, "name");
                    text.add(name + ": rinnovo " + str(offer, "renewalCost") + " euro");
                }
            }
        }
        JsonObject reply = status();
        reply.addProperty("pdf", Base64.getEncoder().encodeToString(pdf(text)));
        return ok(reply);
    }

    /** A signed-looking token for the partner web pages, naming the account's mobile lines; the asked line must be one. */
    private Reply akamaiJwt(Call c) {
        String numTel = queryParam(c, "numTel");
        JsonObject line = findLine(numTel);
        if (line == null) throw notFound();
        JsonArray mobiles = new JsonArray();
        for (JsonElement e : lines()) {
            if ("Mobile".equals(str(sim(e.getAsJsonObject()), "ambito"))) mobiles.add(str(sim(e.getAsJsonObject()), "msisdn"));
        }
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", user().get("username").getAsString());
        claims.addProperty("numTel", str(sim(line), "msisdn"));
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String jwt = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "." + newToken();
        JsonObject reply = status();
        reply.addProperty("jwt", jwt);
        reply.add("lines", mobiles);
        return ok(reply);
    }

    private static String queryParam(Call c, String name) {
        String query = c.exchange.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The open offer-change carts (created by the app, kept until confirmed). */
    private JsonArray offerCarts() {
        if (!account.has("offerCarts")) account.add("offerCarts", new JsonArray());
        return account.getAsJsonArray("offerCarts");
    }

    /** A cart that switches off mobile offers: every item must name an offer of the line. */
    private Reply createOfferCart(Call c) {
        JsonObject cart = c.json().getAsJsonObject("shoppingCart");
        JsonArray items = cart == null || !cart.has("servizio") ? null : cart.getAsJsonObject("servizio").getAsJsonArray("orderItem");
        if (items == null || items.isEmpty()) return error(400, "Generic_Error", "Carrello vuoto");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = findLine(str(item, "linea"));
            if (line == null || (offerList(line, str(item, "id")) == null && !isAutoRechargeItem(line, item))) throw notFound();
        }
        String cartId = "CART" + String.format("%08d", nextId++);
        JsonObject kept = new JsonObject();
        kept.addProperty("cartId", cartId);
        kept.addProperty("state", "OPEN");
        kept.add("orderItem", items.deepCopy());
        offerCarts().add(kept);
        JsonObject reply = status();
        JsonObject errorManagement = new JsonObject();
        errorManagement.addProperty("status", "OK");
        reply.add("errorManagement", errorManagement);
        JsonObject created = new JsonObject();
        created.addProperty("cartId", cartId);
        reply.add("createCartResponse", created);
        return ok(reply);
    }

    /**
     * Confirms an open cart: a "hard" item takes the offer off the line now, a "soft" one leaves it
     * listed as being switched off at its renewal.
     */
    private Reply confirmOfferCart(Call c) {
        JsonObject body = c.json().getAsJsonObject("cart");
        String cartId = c.param(0);
        if (body != null && str(body, "idCarrello") != null && !cartId.equals(str(body, "idCarrello"))) {
            return error(400, "Generic_Error", "Carrello non valido");
        }
        JsonObject cart = find(offerCarts(), "cartId", cartId);
        if (cart == null) throw notFound();
        if (!"OPEN".equals(str(cart, "state"))) return error(400, "Generic_Error", "Carrello gia' confermato");
        for (JsonElement e : cart.getAsJsonArray("orderItem")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = findLine(str(item, "linea"));
            // the line's automatic top-up, switched off
            if (isAutoRechargeItem(line, item)) line.add("autoRecharge", JsonNull.INSTANCE);
            JsonArray offers = line == null ? null : offerList(line, str(item, "id"));
            if (offers == null) continue;
            JsonObject offer = offer(offers, str(item, "id"));
            if ("soft".equals(str(item, "terminationType"))) {
                offer.addProperty("promotionStatus", "IN_DISATTIVAZIONE");
                offer.addProperty("promotionStatusLabel", "In disattivazione");
                offer.remove("cta");
            } else {
                offers.remove(offer);
            }
        }
        cart.addProperty("state", "CONFIRMED");
        return ok(status());
    }

    /** Ceases offers of a fixed line (named by prefix and number): they are gone from the line. */
    private Reply ceaseFixedOffer(Call c) {
        JsonObject cart = c.json().getAsJsonObject("shoppingCart");
        JsonObject info = cart == null ? null : cart.getAsJsonObject("shoppingCartInfo");
        if (info == null) return error(400, "Generic_Error", "Linea mancante");
        JsonObject line = findLine((str(info, "fixedLinePrefix") == null ? "" : str(info, "fixedLinePrefix")) + str(info, "fixedLineNumber"));
        if (line == null || !"Fisso".equals(str(sim(line), "ambito"))) throw notFound();
        JsonArray items = cart.has("servizio") ? cart.getAsJsonObject("servizio").getAsJsonArray("orderItem") : null;
        if (items == null || items.isEmpty()) return error(400, "Generic_Error", "Carrello vuoto");
        for (JsonElement e : items) {
            if (offerList(line, str(e.getAsJsonObject(), "id")) == null) throw notFound();
        }
        for (JsonElement e : items) {
            String id = str(e.getAsJsonObject(), "id");
            JsonArray offers = offerList(line, id);
            offers.remove(find(offers, "promotionId", id));
        }
        String cartId = "CEASE" + String.format("%08d", nextId++);
        JsonObject kept = new JsonObject();
        kept.addProperty("cartId", cartId);
        kept.addProperty("state", "CONFIRMED");
        kept.add("orderItem", items.deepCopy());
        offerCarts().add(kept);
        JsonObject reply = status();
        JsonObject errorManagement = new JsonObject();
        errorManagement.addProperty("status", "OK");
        reply.add("errorManagement", errorManagement);
        JsonObject response = new JsonObject();
        response.addProperty("cartId", cartId);
        reply.add("ceaseItemResponse", response);
        return ok(reply);
    }

    /** The activation QR code (PNG, base64) of the eSIM whose matchingId is asked; the line keeps when it was made. */
    private Reply eSimQrCode(Call c) throws IOException {
        JsonObject request = c.json();
        String matchingId = str(request, "matchingId");
        JsonObject line = null;
        for (JsonElement e : lines()) {
            JsonObject sim = sim(e.getAsJsonObject());
            if ("Y".equals(str(sim, "flagESim")) && matchingId != null && matchingId.equals(str(sim, "matchingId"))) {
                line = e.getAsJsonObject();
            }
        }
        if (line == null) throw notFound();
        String content = (str(request, "string") == null ? "" : str(request, "string")) + matchingId;
        com.google.zxing.common.BitMatrix matrix;
        try {
            matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, 256, 256);
        } catch (com.google.zxing.WriterException e) {
            return error(400, "Generic_Error", "Codice non valido");
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(matrix.getWidth(), matrix.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        line.addProperty("eSimQrCodeAt", LocalDateTime.now().withNano(0).toString());
        JsonObject reply = new JsonObject();
        reply.addProperty("base64", Base64.getEncoder().encodeToString(png.toByteArray()));
        return ok(reply);
    }

    /** The temporary-offer recharges of a fixed-wireless line (top-level "fwaRecharges", by line number). */
    private JsonObject fwaRecharges(String lineNumber) {
        JsonObject line = findLine(lineNumber);
        if (line == null || !"Y".equals(str(sim(line), "flagFwaRicaricabile"))) throw notFound();
        return member(account.getAsJsonObject("fwaRecharges"), str(sim(line), "msisdn"));
    }

    // endregion

    // start-chain: sign-up of an account for a line of the account, password reset by e-mail

    private String pendingRegistrationOtp;

    /** The seeded username and the usernames registered since cannot be taken again. */
    private boolean usernameTaken(String username) {
        if (username.equalsIgnoreCase(str(user(), "username"))) return true;
        if (!account.has("registrations")) return false;
        for (JsonElement e : account.getAsJsonArray("registrations")) {
            if (username.equalsIgnoreCase(str(e.getAsJsonObject(), "username"))) return true;
        }
        return false;
    }

    private Reply regCheckAccount(Call c) {
        String username = str(c.json(), "username");
        if (isBlank(username) || isBlank(str(c.json(), "password"))) return error(400, "Generic_Error", "Dati non validi");
        if (usernameTaken(username)) return error(400, "Generic_Error", "Username gia' registrato");
        JsonObject reply = status();
        reply.addProperty("overwrite", false);
        reply.addProperty("oldAccount", false);
        return ok(reply);
    }

    /** A line of the account: it is already tied to the seeded username, so a new account overwrites it. */
    private Reply regCheckLine(Call c) {
        JsonObject line = findLine(str(c.json(), "line"));
        if (line == null) return error(400, "Generic_Error", "Linea non trovata");
        JsonObject reply = new JsonObject();
        // a mobile line gets its code by SMS at once
        boolean mobile = "Mobile".equalsIgnoreCase(str(sim(line), "ambito"));
        reply.addProperty("status", mobile ? "OK_LINEA_MOBILE" : "OK_LINEA_FISSA");
        if (mobile) pendingRegistrationOtp = str(sim(line), "msisdn") + ":" + str(user(), "otpCode");
        reply.add("oldUsername", user().get("username"));
        reply.addProperty("overwrite", true);
        reply.add("consistenza", sim(line).get("ambito"));
        reply.add("account_type", user().get("accountType"));
        reply.add("fiscalCode", account.getAsJsonObject("identity").get("fiscalCode"));
        return ok(reply);
    }

    private Reply regSendOtp(Call c) {
        JsonObject line = findLine(str(c.json(), "msisdn"));
        if (line == null) return error(400, "Generic_Error", "Linea non trovata");
        pendingRegistrationOtp = str(sim(line), "msisdn") + ":" + str(user(), "otpCode");
        return ok(status());
    }

    /** The right code for the line the code was sent to; with a username and password the account is registered. */
    private Reply regCheckOtp(Call c) {
        JsonObject request = c.json();
        JsonObject line = findLine(str(request, "msisdn"));
        String expected = line == null ? null : str(sim(line), "msisdn") + ":" + str(request, "otp");
        if (pendingRegistrationOtp == null || !pendingRegistrationOtp.equals(expected)) {
            return error(400, "Generic_Error", "Codice non valido");
        }
        pendingRegistrationOtp = null;
        String username = str(request, "username");
        if (!isBlank(username) && !isBlank(str(request, "password"))) {
            if (usernameTaken(username)) return error(400, "Generic_Error", "Username gia' registrato");
            if (!account.has("registrations")) account.add("registrations", new JsonArray());
            JsonObject registration = new JsonObject();
            registration.addProperty("username", username);
            registration.addProperty("password", str(request, "password"));
            registration.add("msisdn", sim(line).get("msisdn"));
            registration.addProperty("registeredAt", LocalDateTime.now().withNano(0).toString());
            account.getAsJsonArray("registrations").add(registration);
        }
        return ok(status());
    }

    /** The reset link goes to the account's e-mail when username and fiscal code match. */
    private Reply recoverSendMail(Call c) {
        JsonObject request = c.json();
        String fiscalCode = str(account.getAsJsonObject("identity"), "fiscalCode");
        if (!str(user(), "username").equalsIgnoreCase(String.valueOf(str(request, "username")))
                || !fiscalCode.equalsIgnoreCase(String.valueOf(str(request, "fiscalcode")))) {
            return error(400, "Generic_Error", "Dati non corrispondenti");
        }
        JsonObject sent = new JsonObject();
        sent.add("mail", account.getAsJsonObject("contact").get("indirizzoEmail"));
        sent.addProperty("sentAt", LocalDateTime.now().withNano(0).toString());
        if (!user().has("passwordResetMails")) user().add("passwordResetMails", new JsonArray());
        user().getAsJsonArray("passwordResetMails").add(sent);
        JsonObject reply = status();
        reply.add("username", user().get("username"));
        reply.add("account_type", user().get("accountType"));
        reply.addProperty("mail", true);
        return ok(reply);
    }

    // endregion

    // start-chain: sign-up of an account without a line (identity by date of birth, OTP on the contact number)

    private String pendingNativeOtp;
    private boolean nativeOtpVerified;

    private static LocalDate parseDay(String text) {
        if (text == null) return null;
        for (String pattern : new String[] {"dd/MM/yyyy", "yyyy-MM-dd", "ddMMyyyy"}) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** The date of birth of the account's holder gives back the contact number the code goes to. */
    private Reply nativeCheckDob(Call c) {
        LocalDate given = parseDay(str(c.json(), "dob"));
        if (given == null || !given.equals(parseDay(str(account.getAsJsonObject("identity"), "dateOfBirth")))) {
            return error(400, "Generic_Error", "Data di nascita non corrispondente");
        }
        JsonObject reply = status();
        reply.add("contact_line", account.getAsJsonObject("contact").get("recapitoTelefonicoNumero"));
        return ok(reply);
    }

    private Reply nativeSendOtp(Call c) {
        String contact = str(account.getAsJsonObject("contact"), "recapitoTelefonicoNumero");
        if (!contact.equals(str(c.json(), "contact_line"))) return error(400, "Generic_Error", "Numero non valido");
        pendingNativeOtp = str(user(), "otpCode");
        nativeOtpVerified = false;
        return ok(status());
    }

    private Reply nativeVerifyOtp(Call c) {
        if (pendingNativeOtp == null || !pendingNativeOtp.equals(str(c.json(), "otp"))) {
            return error(400, "Generic_Error", "Codice non valido");
        }
        pendingNativeOtp = null;
        nativeOtpVerified = true;
        JsonObject reply = status();
        reply.add("email", account.getAsJsonObject("contact").get("indirizzoEmail"));
        return ok(reply);
    }

    /** An e-mail address not used as a username yet. */
    private Reply nativeCheckEmail(Call c) {
        String email = str(c.json(), "email");
        if (isBlank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(400, "Generic_Error", "Indirizzo non valido");
        if (usernameTaken(email)) return error(400, "Generic_Error", "Indirizzo gia' registrato");
        return ok(status());
    }

    /** At least 8 characters with a lower-case letter, an upper-case letter and a digit. */
    private Reply nativeCheckPassword(Call c) {
        String pwd = str(c.json(), "pwd");
        if (pwd == null || pwd.length() < 8 || !pwd.matches(".*[a-z].*") || !pwd.matches(".*[A-Z].*") || !pwd.matches(".*\\d.*")) {
            return error(400, "Generic_Error", "La password non rispetta le regole");
        }
        return ok(status());
    }

    /** After the code is verified: the account (username = e-mail) is registered and its password is sent by e-mail. */
    private Reply nativeGeneratePassword(Call c) {
        JsonObject request = c.json();
        String email = str(request, "email");
        String fiscalCode = str(account.getAsJsonObject("identity"), "fiscalCode");
        if (!nativeOtpVerified) return error(400, "Generic_Error", "Numero non verificato");
        if (isBlank(email) || !fiscalCode.equalsIgnoreCase(String.valueOf(str(request, "fiscalCode")))) {
            return error(400, "Generic_Error", "Dati non corrispondenti");
        }
        if (usernameTaken(email)) return error(400, "Generic_Error", "Indirizzo gia' registrato");
        nativeOtpVerified = false;
        if (!account.has("registrations")) account.add("registrations", new JsonArray());
        JsonObject registration = new JsonObject();
        registration.addProperty("username", email);
        registration.addProperty("native", true);
        registration.addProperty("registeredAt", LocalDateTime.now().withNano(0).toString());
        account.getAsJsonArray("registrations").add(registration);
        return ok(status());
    }

    // common-dashboard: ICD-RTDM campaigns (offers of the account's "cvmCampaigns" for the line, outcomes per line)

    /** The line's campaign offers that have no outcome yet, under a new transaction id. */
    private Reply cvmPrivateCampaign(Call c) {
        JsonObject line = line(c, 0, false);
        String msisdn = str(sim(line), "msisdn");
        JsonArray answered = line.has("cvmOutcomes") ? line.getAsJsonArray("cvmOutcomes") : new JsonArray();
        JsonArray offers = new JsonArray();
        for (JsonElement e : array(account, "cvmCampaigns")) {
            JsonObject campaign = e.getAsJsonObject();
            boolean forLine = false;
            for (JsonElement l : array(campaign, "lines")) forLine |= l.getAsString().equals(msisdn);
            if (!forLine || cvmAnswered(answered, str(campaign, "treatId"))) continue;
            JsonObject offer = campaign.deepCopy();
            offer.remove("lines");
            offers.add(offer);
        }
        JsonObject reply = status();
        String trId = "TR" + String.format("%08d", nextId++);
        reply.addProperty("resultCode", "0");
        reply.addProperty("resultDesc", offers.isEmpty() ? "NESSUNA OFFERTA" : "OK");
        reply.addProperty("trId", trId);
        reply.addProperty("transactionID", trId);
        reply.add("Offerta", offers);
        return ok(reply);
    }

    /** Keeps the outcome on the line; the offers it names are no longer proposed to that line. */
    private Reply cvmCampaignOutcome(Call c) {
        JsonObject line = line(c, 0, false);
        JsonObject report = c.json();
        if (!report.has("offerta") || !report.get("offerta").isJsonArray()) return error(400, "Generic_Error", "Offerta mancante");
        for (JsonElement e : report.getAsJsonArray("offerta")) {
            JsonObject offer = e.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("trId", str(report, "trId"));
            entry.addProperty("canale", str(report, "canale"));
            entry.addProperty("treatId", str(offer, "treatId"));
            entry.addProperty("codiceEsito", str(offer, "codiceEsito"));
            entry.addProperty("descrizioneEsito", str(offer, "descrizioneEsito"));
            record(line, "cvmOutcomes", entry);
        }
        return ok(status());
    }

    private static boolean cvmAnswered(JsonArray outcomes, String treatId) {
        return treatId != null && find(outcomes, "treatId", treatId) != null;
    }

    /** JotURL attribution of an app open: the link the open is attributed to; each open is kept with its user agent. */
    private Reply joturlAttribution(Call c) {
        if (isBlank(queryParam(c, "__pk__")) || isBlank(queryParam(c, "__sec__"))) return error(403, "Generic_Error", "Chiave mancante");
        JsonObject joturl = member(account, "joturl");
        JsonObject open = new JsonObject();
        open.addProperty("userAgent", c.header("User-Agent"));
        record(joturl, "opens", open);
        JsonObject reply = new JsonObject();
        reply.add("tl", joturl.get("attributionLink"));
        reply.add("params", new JsonArray());
        return ok(reply);
    }

    // bills-assistance

    /** A bill payment by an external method: a pending gateway payment for the bill, paid once the user authorizes it. */
    private Reply initBillPayment(Call c) {
        JsonObject request = c.json();
        JsonObject line = findLine(str(request, "lineNumber"));
        if (line == null) throw notFound();
        JsonObject bill = find(line.getAsJsonArray("bills"), "numeroFattura", str(request, "billNumber"));
        if (bill == null) throw notFound();
        if (!isUnpaid(bill)) return error(400, "Generic_Error", "Il conto risulta gia' pagato");
        String merId = str(account.getAsJsonObject("wallet"), "merId");
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentId", "PAY" + String.format("%08d", nextId++));
        payment.addProperty("txId", "GW" + String.format("%08d", nextId++));
        payment.addProperty("merId", merId);
        payment.addProperty("billAccntId", "BA-" + String.format("%04d", nextId++));
        payment.add("paymentType", request.get("paymentType"));
        payment.add("notifyURL", request.get("notifyURL"));
        payment.add("lineNumber", request.get("lineNumber"));
        payment.add("billNumber", request.get("billNumber"));
        payment.addProperty("amount", str(bill, "importoResiduo"));
        payment.addProperty("status", "PENDING");
        gatewayList("payments").add(payment);
        JsonObject reply = status();
        reply.addProperty("amount", str(bill, "importoResiduo"));
        reply.add("invoiceNumber", bill.get("numeroFattura"));
        reply.add("paymentId", payment.get("paymentId"));
        reply.addProperty("redirectURL", baseUrl() + "TIM_CG_SERVICES/external/" + str(payment, "paymentId"));
        reply.add("txHead", gatewayReply("IGFS_000", str(payment, "txId"), merId));
        return ok(reply);
    }

    /** The app tells the outcome of an external bill payment: an authorized one pays the bill. */
    private Reply notifyBillPayment(Call c) {
        JsonObject request = c.json();
        JsonObject payment = gatewayPayment(str(request, "paymentId"));
        if (!Objects.equals(str(payment, "billNumber"), str(request, "billNumber"))) throw notFound();
        if (!"AUTHORIZED".equals(str(payment, "status"))) return error(400, "Generic_Error", "Pagamento non autorizzato");
        JsonObject line = findLine(str(payment, "lineNumber"));
        if (line == null) throw notFound();
        JsonObject bill = find(line.getAsJsonArray("bills"), "numeroFattura", str(payment, "billNumber"));
        if (bill == null) throw notFound();
        payment.addProperty("status", "PAID");
        bill.addProperty("statoPagamento", "Pagata");
        bill.addProperty("importoResiduo", "0,00");
        bill.add("action", new JsonArray());
        bill.remove("infoDashBoard");
        JsonObject reply = status();
        reply.addProperty("transactionId", "TX" + String.format("%08d", nextId++));
        if ("PAYPAL".equalsIgnoreCase(str(payment, "paymentType"))) reply.add("idPaypal", user().get("username"));
        else reply.addProperty("maskedPan", str(payment, "billAccntId"));
        return ok(reply);
    }

    // jobs-menu: the handlers this group adds go right below

    // jobs-payments: the handlers this group adds go right below

    // jobs-dashboard: the handlers this group adds go right below

    /** An account user whose lines are all ceased (usersWithoutLines in the seed), by username; null for others. */
    private JsonObject userWithoutLines(String username) {
        JsonArray users = account.getAsJsonArray("usersWithoutLines");
        if (users == null) return null;
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(username)) return e.getAsJsonObject();
        }
        return null;
    }

    // jobs-line: the handlers this group adds go right below
    /** The offer of the list named by its promotionId or its DBSS offer code (mobile carts name the latter). */
    private static JsonObject offer(JsonArray offers, String id) {
        JsonObject offer = find(offers, "promotionId", id);
        return offer != null ? offer : find(offers, "dbssOfferCode", id);
    }

    /** A short-lived token for the session's web pages (the assistant chat's), naming the signed-in user. */
    private String pageToken(Call c) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", c.session.username);
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "." + newToken();
    }

    // jobs-tickets: the handlers this group adds go right below

    // jobs-start: the handlers this group adds go right below

    /** The user whose legacy session holds this access token, or null; a legacy token is exchanged once. */
    private String migrated(String legacyAccessToken) {
        JsonObject user = user();
        if (legacyAccessToken == null || !legacyAccessToken.equals(str(user, "legacyAccessToken"))) return null;
        user.remove("legacyAccessToken");
        return user.get("username").getAsString();
    }

    /** The username of the account registered with these credentials (username without case, password exactly), or null. */
    private String registered(String username, String password) {
        if (!account.has("registrations") || username == null) return null;
        for (JsonElement e : account.getAsJsonArray("registrations")) {
            JsonObject r = e.getAsJsonObject();
            if (username.equalsIgnoreCase(str(r, "username")) && Objects.equals(password, str(r, "password"))) return str(r, "username");
        }
        return null;
    }

    // jobs-wear: the handlers this group adds go right below

    // jobs-dash7: the handlers this group adds go right below
    /**
     * The ad-targeting parameters of a line of the account (a plain stand-in of that part): the customer's mail and fiscal
     * code, the line and its kind, and the caller's address and port as the gateway sees them.
     */
    private Reply adformParameters(Call c) {
        JsonObject line = findLine(str(c.json(), "ctxLine"));
        if (line == null) throw notFound();
        JsonObject reply = status();
        reply.addProperty("mail", str(user(), "username"));
        reply.addProperty("cf", str(account.getAsJsonObject("identity"), "fiscalCode"));
        reply.addProperty("ctxLine", str(sim(line), "msisdn"));
        reply.addProperty("lineType", str(sim(line), "ambito"));
        InetSocketAddress caller = c.exchange.getRemoteAddress();
        reply.addProperty("ip", caller.getAddress().getHostAddress());
        reply.addProperty("port", String.valueOf(caller.getPort()));
        return ok(reply);
    }

    /** Remote settings published on the CMS after the seed (entries of the strings file's Strings), key to value. */
    private final Map<String, String> publishedStrings = new HashMap<>();

    /** Publishes a remote setting as the CMS's editors would: the strings file serves it among its Strings from then on. */
    public synchronized void publishString(String key, String value) {
        publishedStrings.put(key, value);
    }

    private synchronized String withPublishedStrings(String text) {
        if (publishedStrings.isEmpty()) return text;
        JsonObject file = JsonParser.parseString(text).getAsJsonObject();
        publishedStrings.forEach((key, value) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("value", value);
            file.getAsJsonObject("Strings").add(key, entry);
        });
        return gson.toJson(file);
    }

    // jobs-sca: the handlers this group adds go right below
    /** Whether a cart item names the automatic top-up active on the line (by its offer code). */
    private static boolean isAutoRechargeItem(JsonObject line, JsonObject item) {
        JsonElement ar = line == null ? null : line.get("autoRecharge");
        return ar != null && ar.isJsonObject() && Objects.equals(str(ar.getAsJsonObject(), "codiceOfferta"), str(item, "id"));
    }

    // jobs-hunta: the handlers this group adds go right below
    /** The section the dashboard's offers come under, as the shop's top three ("Scelti per te"). */
    private static JsonArray topOffersSections() {
        JsonObject section = new JsonObject();
        section.addProperty("sectionIdentifier", "TOP3");
        section.addProperty("sectionName", "Scelti per te");
        section.addProperty("sectionSort", 1);
        section.addProperty("defaultSection", "Y");
        JsonArray sections = new JsonArray();
        sections.add(section);
        return sections;
    }
}
