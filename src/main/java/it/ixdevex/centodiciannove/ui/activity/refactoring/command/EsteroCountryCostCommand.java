/*
 * Loads call costs for one country: the bundle's ID_COUNTRY goes into a GETCOUNTRYCOST request,
 * and the receiver passes the country list, the response and the same bundle to showCountryCost
 * before finishing. The country list is not sent; it only travels through the command back to the
 * view.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.Country;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.CountryCostResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

import java.util.ArrayList;
import java.util.HashMap;

public class EsteroCountryCostCommand extends BaseCommand {

    /**
     * Must hold "ID_COUNTRY" as a String; getString returns null for a missing key, and that null
     * is then sent as the parameter value.
     */
    protected Bundle bundle;
    ArrayList<Country> countries;

    public EsteroCountryCostCommand(FragmentActivity activity, Bundle bundle, ArrayList<Country> countries) {
        super(activity);
        this.bundle = bundle;
        this.countries = countries;
    }

    @Override
    public void execute() {
        // execute registers first and does not call super.execute().
        registerReceiver(new EsteroCountryCostBroadCastReceiver(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("ID_COUNTRY", bundle.getString("ID_COUNTRY"));
        sendRequest("load_estero_data", ServiceRequestFactory.createRequest(activityRef.get(), new CountryCostResponse(), RequestType.GETCOUNTRYCOST, "load_estero_data", params, null));
    }

    protected class EsteroCountryCostBroadCastReceiver extends BroadcastReceiver {

        final EsteroCountryCostCommand command;

        public EsteroCountryCostBroadCastReceiver(EsteroCountryCostCommand command) {
            this.command = command;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // This action is shared with EsteroCommand and EsteroCountryOperatorsCommand, and only
            // the action string is matched here.
            if (intent.getAction().equals("load_estero_data")) {
                CountryCostResponse countryCostResponse = (CountryCostResponse) intent.getExtras().getSerializable("network_services_handler");
                ((HomeNavigator)command.activityRef.get()).showCountryCost(command.countries, countryCostResponse, command.bundle);
                command.finish();

            }

        }

    }
}
