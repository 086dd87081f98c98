/*
 * Handles the load_offerte_per_te_detail_data reply by reading the OffertePerTeDetailResponse.
 * Depending on the session's extended-detail flag, it either shows the detail with the intent's
 * full extras or passes only the response to onOfferDetailLoaded, and it finishes the command in
 * both cases.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.network.response.OffertePerTeDetailResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class LoadOffertePerTeDetailCommand$OffertePerTeDetailBroadCastReceiver extends BroadcastReceiver {
    final LoadOffertePerTeDetailCommand command;

    public LoadOffertePerTeDetailCommand$OffertePerTeDetailBroadCastReceiver(LoadOffertePerTeDetailCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("load_offerte_per_te_detail_data")) {
            OffertePerTeDetailResponse response = (OffertePerTeDetailResponse) intent.getExtras().getSerializable("network_services_handler");
            // This is the same AppSession flag the command checks when deciding whether to send
            // the extended fields; here it is read again when the reply arrives.
            if(!AppSession.getInstance().isExtendedDetail()) {
                ((HomeNavigator) command.activityRef.get()).showOfferDetail(response, intent.getExtras());
            }
            else {
                ((HomeNavigator) command.activityRef.get()).onOfferDetailLoaded(response);
            }

            command.finish();
        }
    }
}
