/*
 * Sends a PIN check for the user: execute registers a VerifyPinBroadCastReceiver and then sends a
 * VERIFYPIN request whose "pin" input comes from the caller's Bundle, with the same Bundle also
 * passed along as the request's last argument.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.BaseTrafficResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

import java.util.HashMap;

public class VerifyPinCommand extends BaseCommand{

    /**
     * Must hold "traffic_password"; it is read only when execute runs.
     */
    protected Bundle params;

    public VerifyPinCommand(FragmentActivity activity,Bundle params) {
        super(activity);
        this.params = params;
    }


    @Override
    public void execute() {
        super.execute();

        VerifyPinBroadCastReceiver receiver = new VerifyPinBroadCastReceiver(this);
        registerReceiver(receiver);

        HashMap<String, String> extraInputMap = new HashMap<>();
        // The value stored under "traffic_password" is sent under the key "pin"; if that key is
        // missing, getString returns null and null is put in the map.
        extraInputMap.put("pin",params.getString("traffic_password"));
        // "VERIFY_PIN_ACTION" must match the receiver's filter, and params is passed whole
        // alongside the extracted PIN.
        sendRequest("VERIFY_PIN_ACTION", ServiceRequestFactory.createRequest(host.get(),
                new BaseTrafficResponse(),
                RequestType.VERIFYPIN,
                "VERIFY_PIN_ACTION",
                extraInputMap,
                params));

    }
}
