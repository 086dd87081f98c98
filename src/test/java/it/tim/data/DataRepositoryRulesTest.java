package it.tim.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import it.tim.common.dispatchers.SchedulerProvider;
import it.tim.data.datasources.local.UserDataSource;
import it.tim.data.datasources.remote.datasources.common.DownloadFileDataSource;
import it.tim.data.datasources.remote.datasources.line.contractdata.LandLineContractDataDataSource;
import it.tim.data.datasources.remote.dto.line.contractdata.CheckCeasingResponseDTO;
import it.tim.data.datasources.remote.dto.line.contractdata.LandLineContractDataResponseDTO;
import it.tim.data.repositories.LandLineContractDataRepositoryImpl;
import it.tim.data.repositories.UserRepositoryImpl;
import it.tim.domain.exceptions.NetworkException;
import it.tim.data.datasources.remote.cache.NetworkCache;
import it.tim.data.datasources.remote.interceptors.CacheInterceptor;
import it.tim.data.datasources.remote.interceptors.ErrorParserInterceptor;
import it.tim.data.datasources.remote.interceptors.TokenInjectionInterceptor;
import it.tim.domain.exceptions.RemoteErrorException;
import it.tim.domain.exceptions.RemoteRefreshException;
import it.tim.domain.exceptions.SessionExpiredException;
import it.tim.domain.manager.UserManager;
import it.tim.domain.models.AnonymousUser;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.User;
import it.tim.domain.models.UserType;
import java.io.IOException;
import kotlin.coroutines.Continuation;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Rules of the data repositories that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataRepositoryRulesTest {

    private static final SchedulerProvider NOW = new SchedulerProvider() {
        @Override public Scheduler getComputationScheduler() { return Schedulers.trampoline(); }
        @Override public Scheduler getIoScheduler() { return Schedulers.trampoline(); }
        @Override public Scheduler getMainScheduler() { return Schedulers.trampoline(); }
        @Override public Scheduler getNewThreadScheduler() { return Schedulers.trampoline(); }
    };

    private static LandLineContractDataRepositoryImpl ceasingAnswers(String errorCode) {
        LandLineContractDataDataSource source = new LandLineContractDataDataSource() {
            @Override public Object getContractData(String line, Continuation<? super LandLineContractDataResponseDTO> c) {
                throw new UnsupportedOperationException();
            }
            @Override public Object checkCeasing(String line, Continuation<? super CheckCeasingResponseDTO> c) {
                CheckCeasingResponseDTO dto = new CheckCeasingResponseDTO("");
                dto.setErrorCode(errorCode);
                return dto;
            }
        };
        DownloadFileDataSource files = new DownloadFileDataSource() {
            @Override public Object downloadFile(String url, Continuation<? super ResponseBody> c) {
                throw new UnsupportedOperationException();
            }
        };
        return new LandLineContractDataRepositoryImpl(RuntimeEnvironment.getApplication(), source, files, NOW);
    }

    /** Confirming a landline's contract data: only FOL006 (line being ceased) stops it. */
    @Test
    public void contractConfirmationFailsOnlyOnFol006() {
        Throwable error = ceasingAnswers("FOL006").confirmContractData("0612345678").blockingGet();
        assertTrue(error instanceof NetworkException);
        assertEquals("FOL006", ((NetworkException) error).getResponse().getErrorCode());

        assertNull(ceasingAnswers("ABC001").confirmContractData("0612345678").blockingGet());
    }

    // --- the interceptors every backend call goes through ---

    /** Sends a request through the interceptor to a backend that gives the status and body. */
    private static Response call(Interceptor subject, int code, String body) throws IOException {
        return call(subject, new Request.Builder().url("http://backend.test/x").build(),
                chain -> answer(chain, code, body, System.currentTimeMillis()));
    }

    private static Response call(Interceptor subject, Request request, Interceptor backend) throws IOException {
        return new OkHttpClient.Builder().addInterceptor(subject).addInterceptor(backend).build().newCall(request).execute();
    }

    private static Response answer(Interceptor.Chain chain, int code, String body, long receivedAt) {
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(ResponseBody.create(body, MediaType.get("application/json")))
                .sentRequestAtMillis(receivedAt).receivedResponseAtMillis(receivedAt).build();
    }

    private static String errorCodeOf(Interceptor subject, int code, String body) {
        try {
            call(subject, code, body);
            return "no error";
        } catch (SessionExpiredException e) {
            return "session expired";
        } catch (RemoteErrorException e) {
            return e.getResponse().getErrorCode();
        } catch (IOException e) {
            return e.toString();
        }
    }

    /** A backend error body becomes the remote error, with its code, that the screens map. */
    @Test
    public void errorBodyBecomesARemoteErrorWithItsCode() throws Exception {
        ErrorParserInterceptor parser = new ErrorParserInterceptor(new com.google.gson.Gson(), false);
        assertEquals("LGN015", errorCodeOf(parser, 400, "{\"errorCode\":\"LGN015\",\"code\":\"W1\"}"));
        assertEquals("W1", errorCodeOf(parser, 400, "{\"code\":\"W1\",\"message\":\"m\"}"));
        assertEquals("Generic_Error", errorCodeOf(parser, 500, "<html>"));
        assertEquals("Generic_Error", errorCodeOf(parser, 500, ""));
        assertEquals("no error", errorCodeOf(parser, 200, "{\"errorCode\":\"LGN015\"}"));
        // no answer at all
        try {
            call(parser, new Request.Builder().url("http://backend.test/x").build(), chain -> {
                throw new IOException("reset");
            });
            fail("a lost connection passed");
        } catch (RemoteErrorException e) {
            assertEquals("Generic_Error", e.getResponse().getErrorCode());
        }
    }

    /** A 401 ends the session unless the client ignores it; Expired_Session ends it always. */
    @Test
    public void sessionExpiresOn401UnlessIgnoredAndOnItsCode() {
        String body = "{\"errorCode\":\"LGN015\"}";
        assertEquals("session expired", errorCodeOf(new ErrorParserInterceptor(new com.google.gson.Gson(), false), 401, body));
        ErrorParserInterceptor login = new ErrorParserInterceptor(new com.google.gson.Gson(), true);
        assertEquals("LGN015", errorCodeOf(login, 401, body));
        assertEquals("session expired", errorCodeOf(login, 403, "{\"errorCode\":\"Expired_Session\"}"));
    }

    /** The signed-in user of the token rules: refresh gives the next user, or fails with the error. */
    private static final class Session implements UserManager {
        User user;
        User refreshed;
        RemoteRefreshException refreshError;

        Session(User user) {
            this.user = user;
        }

        @Override public void refresh() throws RemoteRefreshException {
            if (refreshError != null) throw refreshError;
            user = refreshed;
        }
        @Override public void login(String username, String password, String token) { }
        @Override public User getUser(boolean useCache, boolean forceCacheUpdate) { return user; }
        @Override public void logout() { }
    }

    private static AuthenticatedUser user(String token, long expiresInMs) {
        return new AuthenticatedUser("u", token, "r", System.currentTimeMillis() + expiresInMs, UserType.NATIVE, "s");
    }

    private static String bearerSent(Session session) {
        String[] sent = new String[1];
        try {
            call(new TokenInjectionInterceptor(session), new Request.Builder().url("http://backend.test/x").build(), chain -> {
                sent[0] = chain.request().header("Authorization");
                return answer(chain, 200, "{}", System.currentTimeMillis());
            });
            return sent[0];
        } catch (SessionExpiredException e) {
            return "session expired";
        } catch (IOException e) {
            return e.toString();
        }
    }

    /** A valid token is sent as it is; one in its last minute is refreshed first; no user, no call. */
    @Test
    public void validTokenIsSentAndOneAboutToExpireIsRefreshedFirst() {
        assertEquals("Bearer a", bearerSent(new Session(user("a", 3_600_000L))));

        Session expiring = new Session(user("a", 30_000L));
        expiring.refreshed = user("b", 3_600_000L);
        assertEquals("Bearer b", bearerSent(expiring));

        assertEquals("session expired", bearerSent(new Session(new AnonymousUser(""))));
    }

    /** A refresh that fails keeps a still valid token, unless the session expired or the token did. */
    @Test
    public void failedRefreshKeepsAStillValidTokenUnlessTheSessionExpired() {
        Session expiring = new Session(user("a", 30_000L));
        expiring.refreshError = new RemoteRefreshException(new ErrorResponse("Generic_Error", null, null, null), "down", null);
        assertEquals("Bearer a", bearerSent(expiring));

        expiring.refreshError = new RemoteRefreshException(new ErrorResponse("Expired_Session", null, null, null), "expired", null);
        assertEquals("session expired", bearerSent(expiring));

        Session expired = new Session(user("a", -1_000L));
        expired.refreshError = new RemoteRefreshException(new ErrorResponse("Generic_Error", null, null, null), "down", null);
        assertEquals("session expired", bearerSent(expired));
    }

    /** Only successful GET answers are kept, and for 30 seconds; a kept one spares the backend the call. */
    @Test
    public void cacheKeepsSuccessfulGetAnswersForThirtySeconds() throws Exception {
        NetworkCache.INSTANCE.clear();
        CacheInterceptor cache = new CacheInterceptor(NetworkCache.INSTANCE);
        int[] calls = new int[1];
        long[] receivedAt = {System.currentTimeMillis()};
        int[] status = {200};
        Interceptor backend = chain -> answer(chain, status[0], "n" + (++calls[0]), receivedAt[0]);

        Request get = new Request.Builder().url("http://backend.test/offers").build();
        assertEquals("n1", call(cache, get, backend).body().string());
        assertEquals("n1", call(cache, get, backend).body().string());

        Request post = new Request.Builder().url("http://backend.test/offers").post(RequestBody.create("", null)).build();
        call(cache, post, backend);
        assertEquals("n3", call(cache, post, backend).body().string());

        status[0] = 500;
        Request failing = new Request.Builder().url("http://backend.test/bills").build();
        call(cache, failing, backend);
        assertEquals("n5", call(cache, failing, backend).body().string());

        status[0] = 200;
        receivedAt[0] = System.currentTimeMillis() - 30_000L;
        Request old = new Request.Builder().url("http://backend.test/lines").build();
        call(cache, old, backend);
        assertEquals("n7", call(cache, old, backend).body().string());
    }

    /** A configuration that brings its own handshake certificates has its client trust them. */
    @Test
    public void configurationsHandshakeCertificatesAreTheClientsTrust() {
        okhttp3.tls.HeldCertificate root = new okhttp3.tls.HeldCertificate.Builder().certificateAuthority(0).build();
        okhttp3.tls.HandshakeCertificates certificates = new okhttp3.tls.HandshakeCertificates.Builder()
                .addTrustedCertificate(root.certificate()).build();
        it.tim.data.datasources.remote.Configuration config = new it.tim.data.datasources.remote.Configuration() {
            @Override public String getBaseUrl() { return "https://backend.test/"; }
            @Override public retrofit2.Converter.Factory getConverterFactory() { return null; }
            @Override public java.util.List<Interceptor> getInterceptors() { return java.util.Collections.emptyList(); }
            @Override public okhttp3.tls.HandshakeCertificates getHandshakeCertificates() { return certificates; }
        };
        OkHttpClient client = (OkHttpClient) new it.tim.data.datasources.remote.NetworkRetrofitClient(config).getRetrofit().callFactory();
        assertTrue(client.x509TrustManager() == certificates.trustManager());
    }

    /** The signed-in user is kept across starts; signing out, a user without refresh token or an unreadable one read as anonymous. */
    @Test
    public void storedUserIsReadBackUnlessSignedOutOrUnusable() {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("users", 0);
        UserRepositoryImpl users = new UserRepositoryImpl(new UserDataSource(new com.google.gson.Gson(), prefs));
        AuthenticatedUser signedIn = user("a", 3_600_000L);

        assertTrue(users.saveUser(signedIn));
        AuthenticatedUser read = (AuthenticatedUser) users.getUser();
        assertEquals(signedIn.getAccessToken() + signedIn.getRefreshToken() + signedIn.getExpiration(),
                read.getAccessToken() + read.getRefreshToken() + read.getExpiration());

        users.saveUser(new AnonymousUser(""));
        assertTrue(users.getUser() instanceof AnonymousUser);

        users.saveUser(new AuthenticatedUser("u", "a", " ", 0L, UserType.NATIVE, "s"));
        assertTrue(users.getUser() instanceof AnonymousUser);

        prefs.edit().putString("auth_state", "{broken").commit();
        assertTrue(users.getUser() instanceof AnonymousUser);
    }
}
