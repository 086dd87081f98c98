/*
 * Builds a Retrofit instance for one fixed base URL, with a Gson converter that reads dates as
 * epoch seconds, RxJava 2 call adapters and an OkHttp client set up for client-certificate TLS.
 * The constructor calls createHttpClient, which copies a shared base OkHttp client, sets 30-second
 * timeouts and hands the builder to configureTls. configureTls loads the certificate stream as a
 * PKCS12 keystore and builds a TLS 1.2 SSLContext whose server checks come from the pinning trust
 * managers. It then installs host name verification and connection specs. getInstance caches the
 * first client it builds in the static instance field.
 */
package it.tim.mytim.network.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class RetrofitClient {

    public static final String TAG = "RetrofitClient";

    public static RetrofitClient instance;

    public Retrofit retrofit;

    public static String getTag() {
        return TAG;
    }

    /**
     * With HTML escaping disabled, characters such as < and = are written literally in request
     * bodies. The Date adapter replaces Gson's own date handling for every Date field.
     */
    public RetrofitClient(String baseUrl, InputStream certificate) {

        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) RetrofitClient::deserializeDate)
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createHttpClient(certificate))
                .build();
    }

    /**
     * The first call builds the client from its certificate stream. Every later call returns that
     * cached instance and ignores its argument.
     */
    public static RetrofitClient getInstance(InputStream certificate) {

        if (instance == null) {
            instance = new RetrofitClient("https://apiep.netsgroup.com/TIM_CG_SERVICES/", certificate);
        }

        return instance;
    }

    /**
     * A host passes only if its name ends with the fixed domain suffix and the platform's default
     * verifier also matches it against the session certificate. A null host name fails before the
     * default verifier runs.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return hostname != null && hostname.endsWith(".netsgroup.com")
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    // Le date arrivano come secondi dall'epoch
    public static Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Seconds are turned into milliseconds, for example 1500 becomes 1500000. A value that is
        // not a JSON primitive, or cannot be read as a long, makes getAsJsonPrimitive or getAsLong
        // throw.
        return new Date(json.getAsJsonPrimitive().getAsLong() * 1000);
    }


    /**
     * An alias for computePublicKeyPin, called by the pinning trust manager.
     */
    public static ByteString getPublicKeyPin(X509Certificate certificate) {
        return computePublicKeyPin(certificate);
    }

    /**
     * The pin is the SHA-256 of the certificate's encoded public key, its SubjectPublicKeyInfo,
     * not of the whole certificate. A reissued certificate that keeps the same key therefore still
     * matches.
     */
    public static ByteString computePublicKeyPin(X509Certificate x509Certificate) {
        return ByteString.of(x509Certificate.getPublicKey().getEncoded()).sha256();
    }

    /**
     * Every step runs inside one try block. If any step throws, the error is logged and the
     * builder is returned with only the settings applied before the failure.
     */
    public final OkHttpClient.Builder configureTls(OkHttpClient.Builder okclient, InputStream certificate) {
        try {
            String keyPassword = "KEYSTORE_PASSWORD";

            // KeyStore PKCS12 con il certificato client, usato anche per i trust manager
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // The stream must be a PKCS12 file unlocked by the same password that the key manager
            // uses below. A null stream yields an empty keystore.
            keyStore.load(certificate, keyPassword.toCharArray());

            // These key managers present the client certificate from the keystore when the server
            // asks for client authentication.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
            kmf.init(keyStore, keyPassword.toCharArray());
            KeyManager[] keyManagers = kmf.getKeyManagers();

            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

            // Each pin is written as "sha256/" followed by base64 text, the same form that
            // checkServerTrusted builds for comparison.
            X509TrustManager[] pinnedTrustManagers = createPinningTrustManagers(
                    "sha256/IQBnNBEiFuhj+8x6X8XLgh01V9Ic5/V3IRQLNFFc7v4=",
                    "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=",
                    "sha256/hETpgVvaLC0bvcGG3t0cuqiHvr4XyP2MTwCiqhgRWwU=",
                    "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A="
            );

            // Passing a null SecureRandom lets the provider use its default source.
            sslContext.init(keyManagers, pinnedTrustManagers, null);

            // This second trust manager is built from the client keystore, and it is the one
            // OkHttp receives alongside the socket factory. The sockets themselves are still
            // checked by the pinning managers inside sslContext. The code requires exactly one
            // X509TrustManager here and throws otherwise.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            // The wrapper makes TLSv1.2 the only enabled protocol on every socket the context
            // creates.
            final SSLSocketFactory sf = (new Tls12SocketFactory(sslContext.getSocketFactory()));

            okclient.sslSocketFactory(sf, trustManager);

            // The list order sets OkHttp's preference, with the TLS 1.2 spec first. Including
            // CLEARTEXT lets this client make plain http requests.
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();

            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(spec);
            specs.add(ConnectionSpec.COMPATIBLE_TLS);
            specs.add(ConnectionSpec.CLEARTEXT);

            okclient.hostnameVerifier(RetrofitClient::verifyHostname);

            okclient.connectionSpecs(specs);


        } catch (Exception exc) {
            Timber.tag(TAG).e(exc, "Error while setting TLS 1.2");
        }

        return okclient;
    }

    /**
     * Initializing with a null KeyStore loads the platform's default CA store. The first
     * X509TrustManager found is returned.
     */
    private static X509TrustManager getSystemTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(factory.getTrustManagers()));
    }

    /**
     * Accetta il server solo se la catena è valida per il sistema e se la chiave pubblica
     * di uno degli ultimi due certificati della catena corrisponde a uno dei pin indicati
     */
    public static X509TrustManager[] createPinningTrustManagers(
            final String pin1,
            final String pin2,
            final String pin3,
            final String pin4
    ) {
        // Returns a one-element array, which is the form SSLContext.init takes for its trust
        // managers.
        return new X509TrustManager[]{
                new X509TrustManager() {

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType)
                            throws CertificateException {

                        // A new system trust manager is built on every server check. If it cannot
                        // be obtained, the error is rethrown as CertificateException, which aborts
                        // the handshake.
                        X509TrustManager systemTrustManager;
                        try {
                            systemTrustManager = getSystemTrustManager();
                        } catch (GeneralSecurityException e) {
                            throw new CertificateException(e);
                        }
                        // Standard chain validation runs first and throws on an untrusted chain.
                        // Pins are therefore compared only for chains the platform already
                        // accepts.
                        systemTrustManager.checkServerTrusted(chain, authType);

                        List<String> pinsList = new ArrayList<>();
                        pinsList.add(pin1);
                        pinsList.add(pin2);
                        pinsList.add(pin3);
                        pinsList.add(pin4);

                        // These are the last two certificates of the chain as the server sends it.
                        // For a chain of leaf, intermediate and root, that is the intermediate and
                        // the root. A chain of length one makes the index negative and throws
                        // ArrayIndexOutOfBoundsException.
                        String pin = "sha256/" + RetrofitClient.getPublicKeyPin(chain[chain.length - 2]).base64();
                        // This local pin2 shadows the parameter only from its declaration on, so
                        // pinsList above holds the parameter value.
                        String pin2 = "sha256/" + RetrofitClient.getPublicKeyPin(chain[chain.length - 1]).base64();

                        // The server passes when either of the two keys matches any of the four
                        // pins. Otherwise a CertificateException with no message aborts the
                        // handshake.
                        if (!pinsList.contains(pin) && !pinsList.contains(pin2)) {
                            Timber.tag(getTag()).e("NETS CERTIFICATE PINNING FAILED... throwing exception");
                            throw new CertificateException();
                        } else {
                            Timber.tag(getTag()).e("NETS CERTIFICATE PINNING SUCCESS... proceeding");
                        }

                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };
    }

    /**
     * newBuilder copies the shared base client's interceptors and settings, and all three timeouts
     * are then overridden to 30 seconds.
     */
    public final OkHttpClient createHttpClient(InputStream certificate) {
        HttpLoggingInterceptor bodyInterceptor = new HttpLoggingInterceptor();
        bodyInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okClientBuilder = it.tim.data.datasources.remote.OkHttpBaseClient.INSTANCE.getClient().newBuilder();
        okClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient.Builder bld = configureTls(okClientBuilder, certificate);

        return bld.build();
    }

}
