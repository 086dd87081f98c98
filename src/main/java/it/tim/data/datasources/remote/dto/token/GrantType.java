package it.tim.data.datasources.remote.dto.token;

/**
 * OAuth2 grant types sent as grant_type to the token endpoint: password login and token refresh.
 */
public enum GrantType {
    LOGIN("password"),
    REFRESH("refresh_token");

    private final String value;

    GrantType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
