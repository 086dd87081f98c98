package com.mitavan.smartagentpassivesdk.models;

/**
 * Reply of the login call: the outcome and, on success, the login data.
 */
public class ServerResponseLogin {

    private String response;
    private LoginData data;

    public ServerResponseLogin() {
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }
}
