/*
 * HTTPS POST helpers that send a JSON or form body and return a HashMap with the status code, as
 * text, under "codeResponse" and the response text under "bodyResponse". All three follow one
 * flow: open the connection, write the body, read the success or error stream, record both values,
 * then throw IOException for any status other than 200. postWithAuth adds a Bearer JWT from
 * SecurePrefs, asks the TokenRetriever for a refresh on 401 and swallows every exception, while
 * postJson and postForm let exceptions reach the caller.
 */
package com.mitavan.smartagentpassivesdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public abstract class SmartAgentHttp {

    /**
     * Returns whatever was recorded before a failure. The map is empty if the connection or write
     * fails, and holds both keys whenever the server answered, even with a code such as 500. Only
     * a malformed URL escapes, as an IllegalArgumentException thrown before the try.
     */
    public static HashMap postWithAuth(Context context, String url, String jsonToPost) {

        HashMap map = new HashMap();

        URL postUrl;
        try {
            postUrl = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + url);
        }

        byte[] postData = jsonToPost.getBytes();

        HttpsURLConnection conn = null;
        try {
            // The cast needs an https URL; with http, the ClassCastException is caught below and
            // the map comes back empty.
            conn = (HttpsURLConnection) postUrl.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(postData.length);
            conn.setRequestMethod("POST");

            // The token is read on every call, so a token refreshed by the retriever is used on
            // the next request.
            String jwt = new SecurePrefs(context).prefs.getString("SDK_jwt", null);
            conn.setRequestProperty ("Authorization", "Bearer " + jwt);

            conn.addRequestProperty("Accept", "application/json");
            conn.addRequestProperty("Content-Type", "application/json");

            try (OutputStream os = conn.getOutputStream()) {
                byte[] input = jsonToPost.getBytes("utf-8");
                os.write(input, 0, input.length);
            }

            BufferedReader br;
            // Status 100 to 399 reads the normal stream. Otherwise the error stream is read, or an
            // empty stream when the server sent no error body, so the read loop below never gets a
            // null stream.
            if (100 <= conn.getResponseCode() && conn.getResponseCode() <= 399) {
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            } else {
                br = new BufferedReader(new InputStreamReader(conn.getErrorStream() != null
                        ? conn.getErrorStream() : new ByteArrayInputStream(new byte[0])));
            }

            StringBuilder jsonStringBuider = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line body is joined into one line; for
            // example, the lines "{", "a:1" and "}" become "{a:1}".
            while ((line = br.readLine()) != null) {
                jsonStringBuider.append(line);
            }

            map.put("codeResponse", String.valueOf(conn.getResponseCode()));
            map.put("bodyResponse", jsonStringBuider.toString());

            // The refresh receives the currently stored token and runs before the 200 check; its
            // exceptions are discarded, so the map is still returned.
            if (conn.getResponseCode() == 401) {
                try {
                    DependenciesReceiver.tokenRetriever.refreshToken(context,
                            new SecurePrefs(context).prefs.getString("SDK_jwt", null));
                } catch (Exception ignored) {
                }
            }

            // This IOException only jumps to the catch below, and because both keys are already in
            // the map, callers still see the code and body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Post failed with error code " + conn.getResponseCode());
            }


        } catch (Exception ignored) {

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return map;
    }

    /**
     * Sends the same request without an Authorization header. Any IOException reaches the caller,
     * including the one thrown for a non-200 status such as 201, and the filled map is then lost.
     */
    public static HashMap postJson(String url, String jsonToPost) throws IOException {

        HashMap map = new HashMap();

        URL postUrl;
        try {
            postUrl = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: ".concat(url));
        }

        byte[] postData = jsonToPost.getBytes();

        HttpsURLConnection conn = null;
        try {
            // With an http URL, this cast throws ClassCastException, which is not an IOException
            // and propagates unchecked.
            conn = (HttpsURLConnection) postUrl.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(postData.length);
            conn.setRequestMethod("POST");

            conn.addRequestProperty("Accept", "application/json");
            conn.addRequestProperty("Content-Type", "application/json");

            try (OutputStream os = conn.getOutputStream()) {
                byte[] input = jsonToPost.getBytes("utf-8");
                os.write(input, 0, input.length);
            }

            BufferedReader br;
            if (100 <= conn.getResponseCode() && conn.getResponseCode() <= 399) {
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            } else {
                br = new BufferedReader(new InputStreamReader(conn.getErrorStream() != null
                        ? conn.getErrorStream() : new ByteArrayInputStream(new byte[0])));
            }

            StringBuilder jsonStringBuider = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                jsonStringBuider.append(line);
            }

            map.put("codeResponse", String.valueOf(conn.getResponseCode()));
            map.put("bodyResponse", jsonStringBuider.toString());

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Post failed with error code " + conn.getResponseCode());
            }

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return map;
    }

    /**
     * Sends mapToPost as an application/x-www-form-urlencoded body and, like postJson, throws for
     * any status other than 200.
     */
    public static HashMap postForm(String url, HashMap mapToPost) throws IOException {

        HashMap map = new HashMap();

        URL postUrl;
        try {
            postUrl = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + url);
        }

        // Keys and values are cast to String and joined as key=value pairs separated by '&', in
        // HashMap iteration order and without percent-encoding. For example, {a=1, b=2} gives
        // "a=1&b=2" or "b=2&a=1", and an empty map sends an empty body.
        StringBuilder jsonStringBuider = new StringBuilder();
        Iterator iterator = mapToPost.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            jsonStringBuider.append((String) pair.getKey()).append('=').append((String) pair.getValue());
            if (iterator.hasNext()) {
                jsonStringBuider.append('&');
            }
        }

        String jsonToPost = jsonStringBuider.toString();
        byte[] postData = jsonToPost.getBytes();

        HttpsURLConnection conn = null;
        try {
            conn = (HttpsURLConnection) postUrl.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(postData.length);
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            try (OutputStream os = conn.getOutputStream()) {
                byte[] input = jsonToPost.getBytes("utf-8");
                os.write(input, 0, input.length);
            }

            BufferedReader br;
            if (100 <= conn.getResponseCode() && conn.getResponseCode() <= 399) {
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            } else {
                br = new BufferedReader(new InputStreamReader(conn.getErrorStream() != null
                        ? conn.getErrorStream() : new ByteArrayInputStream(new byte[0])));
            }

            jsonStringBuider = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                jsonStringBuider.append(line);
            }

            map.put("codeResponse", String.valueOf(conn.getResponseCode()));
            map.put("bodyResponse", jsonStringBuider.toString());

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Post failed with error code " + conn.getResponseCode());
            }

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return map;
    }

}
