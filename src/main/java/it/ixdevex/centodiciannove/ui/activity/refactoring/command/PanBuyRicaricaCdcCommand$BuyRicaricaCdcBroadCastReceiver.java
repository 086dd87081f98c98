/*
 * Receives the broadcast that answers the card purchase sent by PanBuyRicaricaCdcCommand. It reads
 * the recharge bean and the CdcServiceHandler from the extras, passes both to the home screen's
 * showRechargeResult, and then finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.network.handler.CdcServiceHandler;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class PanBuyRicaricaCdcCommand$BuyRicaricaCdcBroadCastReceiver extends BroadcastReceiver {
    /**
     * Points back to the command that registered this receiver; its activity reference is used to
     * show the result, and the command itself is finished at the end.
     */
    final PanBuyRicaricaCdcCommand command;

    public PanBuyRicaricaCdcCommand$BuyRicaricaCdcBroadCastReceiver(PanBuyRicaricaCdcCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with any other action is ignored and leaves the command unfinished.
        if (intent.getAction().equals(PanBuyRicaricaCdcCommand.ACTION)) {
            RechargeBean ricaricaBean = (RechargeBean) intent.getExtras().getSerializable("RICARICA_BEAN");
            // Both extras are read by key and cast to fixed types. The activity behind the command
            // must implement HomeNavigator for the call that follows, or the cast throws.
            CdcServiceHandler networkServiceHandler = (CdcServiceHandler) intent.getExtras().getSerializable("network_services_handler");
            ((HomeNavigator) command.activityReference.get()).showRechargeResult(networkServiceHandler, ricaricaBean);
            command.finish();
        }
    }
}
