package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Line jobs on the stub backend: switching offers off (mobile cart, fixed cease) and the eSIM QR code. */
public class MyLineBackendTest {

    private StubBackend backend;
    private final HttpClient client = HttpClient.newHttpClient();
    private String access;

    @Before
    public void start() throws Exception {
        backend = new StubBackend().start();
        String form = "grant_type=password&username=" + URLEncoder.encode("mario.rossi@example.it", StandardCharsets.UTF_8)
                + "&password=Prova.2026&client_id=app&client_secret=secret&scope=openid";
        access = json(send("POST", "auth/oauth/v2/token", form, "application/x-www-form-urlencoded"))
                .get("access_token").getAsString();
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void confirmedHardCartTakesTheOfferOffTheLineOnce() throws Exception {
        HttpResponse<String> created = send("POST", "cbe/carts/cho/mobile",
                "{\"shoppingCart\":{\"servizio\":{\"orderItem\":[{\"id\":\"OF-EST\",\"linea\":\"3331234567\",\"terminationType\":\"hard\",\"action\":\"CEASE\"}]}}}", null);
        String cartId = json(created).getAsJsonObject("createCartResponse").get("cartId").getAsString();

        HttpResponse<String> confirmed = send("PUT", "cbe/carts/" + cartId + "/cho/mobile", "{\"cart\":{\"idCarrello\":\"" + cartId + "\"}}", null);
        HttpResponse<String> again = send("PUT", "cbe/carts/" + cartId + "/cho/mobile", "{\"cart\":{\"idCarrello\":\"" + cartId + "\"}}", null);

        assertEquals(200, confirmed.statusCode());
        assertFalse(send("GET", "api/v5/linea/3331234567", null, null).body().contains("OF-EST"));
        assertEquals(400, again.statusCode());
    }

    @Test
    public void cartForAnOfferTheLineLacksIsNotFound() throws Exception {
        HttpResponse<String> created = send("POST", "cbe/carts/cho/mobile",
                "{\"shoppingCart\":{\"servizio\":{\"orderItem\":[{\"id\":\"OF-FIBRA\",\"linea\":\"3331234567\",\"terminationType\":\"hard\"}]}}}", null);

        assertEquals(404, created.statusCode());
    }

    @Test
    public void ceasedFixedOfferIsGoneFromTheLandline() throws Exception {
        HttpResponse<String> ceased = send("POST", "cho-carts/cease",
                "{\"shoppingCart\":{\"shoppingCartInfo\":{\"fixedLinePrefix\":\"06\",\"fixedLineNumber\":\"12345678\"},"
                        + "\"servizio\":{\"orderItem\":[{\"id\":\"OF-MODEM\",\"action\":\"CEASE\",\"linea\":\"0612345678\"}]}}}", null);

        assertEquals("OK", json(ceased).getAsJsonObject("errorManagement").get("status").getAsString());
        assertFalse(send("GET", "api/consistenze/0612345678/linea/v7/fisso", null, null).body().contains("OF-MODEM"));
    }

    @Test
    public void eSimQrCodeIsAPngOnlyForTheLinesMatchingId() throws Exception {
        HttpResponse<String> qr = send("POST", "api/v1/generateQrCode", "{\"matchingId\":\"K2-1Q7ZAB-9X4T2C\",\"string\":\"LPA:1$smdp.example$\"}", null);
        HttpResponse<String> unknown = send("POST", "api/v1/generateQrCode", "{\"matchingId\":\"NONE\",\"string\":\"LPA:1$smdp.example$\"}", null);

        byte[] png = java.util.Base64.getDecoder().decode(json(qr).get("base64").getAsString());
        assertTrue(png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
        assertEquals(404, unknown.statusCode());
    }

    private HttpResponse<String> send(String method, String path, String body, String type) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .header("Content-Type", type == null ? "application/json" : type);
        if (access != null) request.header("Authorization", "Bearer " + access);
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonObject json(HttpResponse<String> reply) {
        return JsonParser.parseString(reply.body()).getAsJsonObject();
    }
}
