/*
 * Builds and sends a GETESTRATTOCONTOCR service request from a Bundle of arguments, registering
 * its receiver first so that it is in place to catch the reply broadcast under the same action
 * name.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.EstrattoContoCRResponse;

import java.util.HashMap;

public class EstrattoContoCRCommand extends BaseCommand {

    /**
     * The receiver reads this field again and forwards the same Bundle to the navigator alongside
     * the response.
     */
    protected Bundle arguments;

    public EstrattoContoCRCommand(FragmentActivity activityRef, Bundle arguments) {
        super(activityRef);
        this.arguments = arguments;
    }

    @Override
    public void execute() {
        registerReceiver(new EstrattoContoCRCommand$EstrattoContoCRBroadCastReceiver(this));
        HashMap<String, String> requestParams = new HashMap<>();

        requestParams.put("PERIOD", arguments.getString("PERIOD"));

        // The date range is optional: START_DATE and END_DATE are added only when non-null and
        // non-empty, whereas PERIOD, PAGE_NUMBER and TIPO_ORDINAMENTO are always put, stored as
        // null values if the Bundle lacks them.
        if (arguments.getString("START_DATE") != null &&
                !"".equals(arguments.getString("START_DATE")))
        requestParams.put("START_DATE", arguments.getString("START_DATE"));

        if (arguments.getString("END_DATE") != null &&
                !"".equals(arguments.getString("END_DATE")))
        requestParams.put("END_DATE", arguments.getString("END_DATE"));

        requestParams.put("PAGE_NUMBER", arguments.getString("PAGE_NUMBER"));
        requestParams.put("TIPO_ORDINAMENTO", arguments.getString("TIPO_ORDINAMENTO"));

        sendRequest("GET_ESTRATTO_CONTO_CR_ACTION", ServiceRequestFactory.create(activityRef.get(), new EstrattoContoCRResponse(),
                RequestType.GETESTRATTOCONTOCR, "GET_ESTRATTO_CONTO_CR_ACTION",
                requestParams, null));
    }
}
