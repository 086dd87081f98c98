/*
 * Receives the BUY_RICARICA_PAYPAL broadcast that answers PanBuyRicaricaPaypalCommand. It reads
 * the recharge bean and the PanPayPalResponse from the extras, passes them to the home screen's
 * showRechargeResult and finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.network.handler.PanPayPalResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class PanBuyRicaricaPaypalCommand$BuyRicaricaPaypalBroadCastReceiver extends BroadcastReceiver {
    final PanBuyRicaricaPaypalCommand command;

    public PanBuyRicaricaPaypalCommand$BuyRicaricaPaypalBroadCastReceiver(PanBuyRicaricaPaypalCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is a literal here, so it must stay equal to the string the command sends
        // with. Other broadcasts leave the command running.
        if (intent.getAction().equals("BUY_RICARICA_PAYPAL")) {
            RechargeBean ricaricaBean = (RechargeBean) intent.getExtras().getSerializable("RICARICA_BEAN");
            // The activity behind the command must implement HomeNavigator for the call below.
            PanPayPalResponse networkServiceHandler = (PanPayPalResponse)intent.getExtras().getSerializable("network_services_handler");
            ((HomeNavigator) command.activityReference.get()).showRechargeResult(networkServiceHandler, ricaricaBean);
            command.finish();
        }
    }
}
