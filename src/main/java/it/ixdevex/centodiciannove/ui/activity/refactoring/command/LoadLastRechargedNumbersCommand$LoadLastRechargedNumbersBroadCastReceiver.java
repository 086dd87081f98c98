/*
 * Handles the GET_USER_LAST_RECHARGED_NUMBER reply by casting the network_services_handler extra
 * to CdcInfoResponse and reading the RechargeBean under RICARICA_BEAN. It forwards both to
 * HomeNavigator.onCdcInfo and finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.network.response.CdcInfoResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class LoadLastRechargedNumbersCommand$LoadLastRechargedNumbersBroadCastReceiver extends BroadcastReceiver {
    final LoadLastRechargedNumbersCommand command;

    public LoadLastRechargedNumbersCommand$LoadLastRechargedNumbersBroadCastReceiver(LoadLastRechargedNumbersCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The action constant comes from the command class, so the match follows whatever string
        // the command sent; a broadcast with another action leaves the command unfinished.
        if (intent.getAction().equals(LoadLastRechargedNumbersCommand.LAST_RECHARGED_NUMBERS_ACTION)) {
            CdcInfoResponse response = (CdcInfoResponse) intent.getExtras().getSerializable("network_services_handler");
            RechargeBean rechargeBean = (RechargeBean) intent.getExtras().getSerializable("RICARICA_BEAN");
            ((HomeNavigator) command.activityRef.get()).onCdcInfo(response, rechargeBean);
            command.finish();
        }
    }
}
