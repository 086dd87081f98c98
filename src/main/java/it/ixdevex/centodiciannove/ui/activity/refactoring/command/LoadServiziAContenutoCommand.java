/*
 * Starts the content-services request: it registers the matching receiver, then sends a
 * GETSERVIZIACONTENUTO request whose reply is read into a new ServiziContenutoResponse.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.response.ServiziContenutoResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class LoadServiziAContenutoCommand extends BaseCommand {

    public LoadServiziAContenutoCommand(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void execute() {
        // The receiver is registered before the request is sent, so it is already listening when
        // the reply comes. The load_servizi_a_contenuto string must match the receiver's action
        // check.
        registerReceiver(new LoadServiziAContenutoCommand$AssistenzaBroadCastReceiver(this));
        sendRequest("load_servizi_a_contenuto",
                ServiceRequestFactory.createRequest(activityRef.get(), new ServiziContenutoResponse(),
                        RequestType.GETSERVIZIACONTENUTO,
                        "load_servizi_a_contenuto"));
    }
}
