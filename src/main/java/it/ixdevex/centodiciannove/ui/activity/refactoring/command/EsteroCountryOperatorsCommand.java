/*
 * Loads the operators of one country: the bundle's ID_COUNTRY goes into a GETCOUNTRYOPERATORS
 * request, and the receiver passes the country list, the chosen CountryCost, the response and the
 * bundle to showCountryOperators before finishing. The list and the CountryCost are not sent; the
 * command holds them for the view.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.Country;
import it.ixdevex.centodiciannove.application.data.bean.CountryCost;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.CountryOperatorsResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

import java.util.ArrayList;
import java.util.HashMap;

public class EsteroCountryOperatorsCommand extends BaseCommand {

    protected Bundle bundle;
    ArrayList<Country> countries;
    /**
     * A cost entry that is already loaded and is handed back unchanged with the operators
     * response.
     */
    CountryCost country;

    public EsteroCountryOperatorsCommand(FragmentActivity activity, Bundle bundle, ArrayList<Country> countries, CountryCost country) {
        super(activity);
        this.bundle = bundle;
        this.countries = countries;
        this.country = country;
    }

    @Override
    public void execute() {
        // Registration comes before sending and, as in the other country commands, without
        // super.execute().
        registerReceiver(new EsteroCountryOperatorsBroadCastReceiver(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("ID_COUNTRY", bundle.getString("ID_COUNTRY"));
        sendRequest("load_estero_data", ServiceRequestFactory.createRequest(activityRef.get(), new CountryOperatorsResponse(), RequestType.GETCOUNTRYOPERATORS, "load_estero_data", params, null));
    }

    protected class EsteroCountryOperatorsBroadCastReceiver extends BroadcastReceiver {

        final EsteroCountryOperatorsCommand command;

        public EsteroCountryOperatorsBroadCastReceiver(EsteroCountryOperatorsCommand command) {
            this.command = command;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shares "load_estero_data" with the country list and cost commands, and the filter
            // matches on the action alone.
            if (intent.getAction().equals("load_estero_data")) {
                CountryOperatorsResponse countryOperatorsResponse = (CountryOperatorsResponse) intent.getExtras().getSerializable("network_services_handler");
                ((HomeNavigator)command.activityRef.get()).showCountryOperators(command.countries, command.country, countryOperatorsResponse, command.bundle);
                command.finish();

            }

        }

    }
}
