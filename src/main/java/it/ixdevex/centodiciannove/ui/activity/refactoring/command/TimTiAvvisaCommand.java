/*
 * Loads the user's threshold alerts: execute registers a TimTiAvvisaBroadCastReceiver and then
 * sends a QUERYTHRESHOLDALERTS request that carries no extra parameters.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.TimTiAvvisaResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class TimTiAvvisaCommand extends BaseCommand {

    public TimTiAvvisaCommand(FragmentActivity activity) {
        super(activity);
    }


    @Override
    public void execute() {
        super.execute();
        //create and register receiver
        TimTiAvvisaBroadCastReceiver receiver = new TimTiAvvisaBroadCastReceiver(this);
        // The receiver is registered before the request is sent so the reply has a listener
        // whenever it comes back.
        registerReceiver(receiver);

        // The action "load_tim_ti_avvisa_data" is both the request tag and the action the receiver
        // waits for.
        sendRequest("load_tim_ti_avvisa_data", ServiceRequestFactory.createRequest(host.get(), new TimTiAvvisaResponse(),
                RequestType.QUERYTHRESHOLDALERTS,
                "load_tim_ti_avvisa_data"));
    }


}
