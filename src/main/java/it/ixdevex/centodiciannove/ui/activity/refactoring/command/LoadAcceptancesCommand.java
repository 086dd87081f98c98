/*
 * Requests GESTIONECONSENSI data for the user named in the arguments Bundle and registers the
 * receiver that delivers the reply under load_acceptances_data.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.AcceptancesResponse;

import java.util.HashMap;

public class LoadAcceptancesCommand extends BaseCommand {

    protected Bundle arguments;
    public LoadAcceptancesCommand(FragmentActivity activityRef, Bundle arguments) {
        super(activityRef);
        this.arguments = arguments;
    }

    @Override
    public void execute() {
        super.execute();
        // The receiver is registered before sendRequest so that it exists before any reply can be
        // broadcast; it later reads arguments back for PROVENIENZA.
        registerReceiver(new LoadAcceptancesCommand$LoadAcceptancesBroadCastReceiver(this));
        HashMap<String, String> requestParams = new HashMap<>();

        // User-Name is copied under the same key; a missing value is stored as null.
        requestParams.put("User-Name", arguments.getString("User-Name"));

        sendRequest("load_acceptances_data", ServiceRequestFactory.create(activityRef.get(), new AcceptancesResponse(),
                RequestType.GESTIONECONSENSI, "load_acceptances_data", requestParams, null));
    }
}
