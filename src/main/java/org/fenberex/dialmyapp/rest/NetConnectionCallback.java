package org.fenberex.dialmyapp.rest;

/**
 * Result of NetConnection.executeWithCallback.
 */
public interface NetConnectionCallback {
    void onSuccess(NetResponseData responseData);

    void onFailure(Exception exception);
}
