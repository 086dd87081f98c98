/*
 * Handles the CDC_INFO reply broadcast for LoadCdcInfoCommand. It reads the PanRechargeResponse,
 * plus the RechargeBean stored under RICARICA_BEAN, which is the key the command uses in the
 * Bundle it passes with the request. It passes both to HomeNavigator.onPanRechargeInfo, then
 * finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.network.response.PanRechargeResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class LoadCdcInfoCommand$LoadLastRechargedNumbersBroadCastReceiver extends BroadcastReceiver {
    final LoadCdcInfoCommand command;

    public LoadCdcInfoCommand$LoadLastRechargedNumbersBroadCastReceiver(LoadCdcInfoCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(LoadCdcInfoCommand.CDC_INFO_ACTION)) {
            PanRechargeResponse response = (PanRechargeResponse) intent.getExtras().getSerializable("network_services_handler");
            // Both extras are cast without null checks; a reply with no RICARICA_BEAN entry passes
            // a null bean on to the navigator.
            RechargeBean rechargeBean = (RechargeBean) intent.getExtras().getSerializable("RICARICA_BEAN");
            ((HomeNavigator) command.activityRef.get()).onPanRechargeInfo(response, rechargeBean);
            command.finish();
        }
    }
}
