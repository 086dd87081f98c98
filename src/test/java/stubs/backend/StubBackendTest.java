package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The OAuth rules of the stub backend over HTTP, and a write that changes its state. */
public class StubBackendTest {

    private StubBackend backend;
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        backend = new StubBackend().start();
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void passwordGrantGivesATokenThatOpensUserInfo() throws Exception {
        HttpResponse<String> anonymous = get("openid/connect/v2/userinfo", null);
        assertEquals(401, anonymous.statusCode());

        JsonObject token = json(token(Map.of("grant_type", "password",
                "username", "mario.rossi@example.it", "password", "Prova.2026")));
        HttpResponse<String> info = get("openid/connect/v2/userinfo", token.get("access_token").getAsString());

        assertEquals(200, info.statusCode());
        assertEquals("mario.rossi@example.it", json(info).get("preferred_username").getAsString());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheErrorShape() throws Exception {
        HttpResponse<String> reply = token(Map.of("grant_type", "password",
                "username", "mario.rossi@example.it", "password", "sbagliata"));

        assertEquals(400, reply.statusCode());
        assertEquals("LGN015", json(reply).get("errorCode").getAsString());
    }

    @Test
    public void refreshGrantSwapsTheTokensOnce() throws Exception {
        JsonObject first = json(token(Map.of("grant_type", "password",
                "username", "mario.rossi@example.it", "password", "Prova.2026")));
        String refresh = first.get("refresh_token").getAsString();

        JsonObject second = json(token(Map.of("grant_type", "refresh_token", "refresh_token", refresh)));

        assertNotEquals(first.get("access_token"), second.get("access_token"));
        assertEquals(200, get("api/v4/consistenze", second.get("access_token").getAsString()).statusCode());
        assertEquals(401, get("api/v4/consistenze", first.get("access_token").getAsString()).statusCode());
        HttpResponse<String> reused = token(Map.of("grant_type", "refresh_token", "refresh_token", refresh));
        assertEquals("Expired_Session", json(reused).get("errorCode").getAsString());
    }

    @Test
    public void topUpRaisesTheLineCredit() throws Exception {
        String access = json(token(Map.of("grant_type", "password",
                "username", "mario.rossi@example.it", "password", "Prova.2026"))).get("access_token").getAsString();
        String before = json(get("api/credito/3331234567", access)).get("credito").getAsString();

        HttpResponse<String> checkout = client.send(HttpRequest.newBuilder(URI.create(backend.baseUrl() + "api/recharge/checkout"))
                .header("Authorization", "Bearer " + access).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(
                        "{\"subSys\":\"APP\",\"toMsisdn\":\"3331234567\",\"amount\":10,\"billAccntId\":\"BA-0001\"}"))
                .build(), HttpResponse.BodyHandlers.ofString());

        assertEquals(200, checkout.statusCode());
        assertEquals("12,50", before);
        assertEquals("22,50", json(get("api/credito/3331234567", access)).get("credito").getAsString());
    }

    private HttpResponse<String> token(Map<String, String> fields) throws Exception {
        String form = fields.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&")) + "&client_id=app&client_secret=secret&scope=openid";
        return client.send(HttpRequest.newBuilder(URI.create(backend.baseUrl() + "auth/oauth/v2/token"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private HttpResponse<String> get(String path, String access) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path)).GET();
        if (access != null) request.header("Authorization", "Bearer " + access);
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonObject json(HttpResponse<String> reply) {
        return JsonParser.parseString(reply.body()).getAsJsonObject();
    }
}
