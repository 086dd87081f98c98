/*
 * Asks the backend to switch the session to another SIM, identified by the number given at
 * construction. execute registers a SwitchSimBroadCastReceiver first and then sends a SWITCHSIM
 * request whose reply broadcast uses the same action string, so the receiver is ready before any
 * reply can arrive.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.LoginResponse2;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

import java.util.HashMap;

public class SwitchSimCommand extends BaseCommand{

    /**
     * The number sent to the backend under the "SIM-MSISDN" key.
     */
    protected String msisdn;


    public SwitchSimCommand(FragmentActivity activity,String msisdn) {
        super(activity);
        this.msisdn = msisdn;
    }


    @Override
    public void execute() {
        super.execute();
        //create and register receiver
        SwitchSimBroadCastReceiver receiver = new SwitchSimBroadCastReceiver(this);
        // Registering before sending means the reply broadcast always has a listener, even if it
        // comes back at once.
        registerReceiver(receiver);

        HashMap<String,String> extrasMap = new HashMap<>();
        extrasMap.put("SIM-MSISDN",msisdn);
        // Stores the current host in the shared AppSession before the request goes out.
        AppSession.getInstance().setCommandHost(host.get());
        // "SWITCH_SIM_ACTION" must match the action SwitchSimBroadCastReceiver checks, or the
        // reply is never delivered.
        sendRequest("SWITCH_SIM_ACTION", ServiceRequestFactory.createRequest(host.get(),
                new LoginResponse2(),
                RequestType.SWITCHSIM,
                "SWITCH_SIM_ACTION",
                extrasMap,null));
    }
}
