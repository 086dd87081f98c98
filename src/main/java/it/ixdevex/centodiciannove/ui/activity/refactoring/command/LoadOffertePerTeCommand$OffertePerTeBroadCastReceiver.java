/*
 * Receives the offers reply broadcast for LoadOffertePerTeCommand. The navigator is notified only
 * for load_offerte_per_te_data, but for any delivered action the command is finished and its
 * stored offers are updated.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.OfferListResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class LoadOffertePerTeCommand$OffertePerTeBroadCastReceiver extends BroadcastReceiver {
    final LoadOffertePerTeCommand command;

    public LoadOffertePerTeCommand$OffertePerTeBroadCastReceiver(LoadOffertePerTeCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {

        final OfferListResponse response = (OfferListResponse) intent.getExtras().getSerializable("network_services_handler");
        if (intent.getAction().equals("load_offerte_per_te_data")) {
            ((HomeNavigator) command.activityRef.get()).onOffertePerTeLoaded(response);
        }
        // For the load_offerte_per_te action set by the two-argument constructor, only finish and
        // updateOffers run.
        command.finish();

        command.updateOffers(response, context);
    }
}
