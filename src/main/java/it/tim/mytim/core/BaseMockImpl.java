/*
 * Loads canned responses from the app's Android assets, so code can run against local JSON in
 * place of network calls. readMockFile turns a request path into a flat asset name under mockData
 * and reads it as UTF-8 text. loadMock passes that text to the shared Gson instance and returns
 * null on any failure.
 */
package it.tim.mytim.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;

import timber.log.Timber;

public class BaseMockImpl {

    public static final String TAG = "BaseMockImpl";
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json");
    public Gson gson = new GsonBuilder().create();

    /**
     * Every failure, such as a missing asset or JSON that Gson cannot map onto clazz, is logged at
     * verbose level and becomes null, so callers must check the result.
     */
    public <T> T loadMock(String path, Class<T> clazz) {
        try {
            String response = readMockFile(path);
            return gson.fromJson(response, clazz);
        } catch (Exception e) {
            Timber.tag(TAG).v(e);
            return null;
        }
    }

    public String readMockFile(String path) throws IOException {
        // Slashes become underscores, so the path "a/b.json" opens the asset "mockData/a_b.json"
        // and all mocks sit in one flat folder.
        InputStream inputStream = AppFactory.getAssetManager().open("mockData/" + path.replace('/', '_'));
        StringBuilder buf = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so the lines are joined with no separator
                // between them.
                buf.append(line);
            }
        }
        return buf.toString();
    }
}
