/*
 * Loads the list of countries: execute registers a receiver and sends a GETCOUNTRYLIST request
 * with no parameters, and the receiver hands the EsteroResponse to showCountries and finishes the
 * command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.EsteroResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class EsteroCommand extends BaseCommand {

    public EsteroCommand(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void execute() {
        // Unlike most commands here, execute starts with registerReceiver and does not call
        // super.execute().
        registerReceiver(new EsteroBroadCastReceiver(this));
        sendRequest("load_estero_data", ServiceRequestFactory.createRequest(activityRef.get(), new EsteroResponse(), RequestType.GETCOUNTRYLIST, "load_estero_data"));

    }


    protected class EsteroBroadCastReceiver extends BroadcastReceiver {

        final EsteroCommand command;

        public EsteroBroadCastReceiver(EsteroCommand command) {
            this.command = command;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // "load_estero_data" is also the action of the country cost and country operators
            // commands, and this receiver checks nothing else.
            if (intent.getAction().equals("load_estero_data")) {
                EsteroResponse esteroResponse = (EsteroResponse) intent.getExtras().getSerializable("network_services_handler");
                ((HomeNavigator)command.activityRef.get()).showCountries(esteroResponse);
                command.finish();

            }

        }
    }
}
