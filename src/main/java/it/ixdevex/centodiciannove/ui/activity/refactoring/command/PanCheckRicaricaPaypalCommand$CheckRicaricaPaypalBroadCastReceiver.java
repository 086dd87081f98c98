/*
 * Receives the CHECK_RICARICA_PAYPAL broadcast that answers PanCheckRicaricaPaypalCommand. It
 * reads the recharge bean and the PanPayPalWebResponse from the extras, passes them to the home
 * screen's showRechargeResult and finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.network.handler.PanPayPalWebResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class PanCheckRicaricaPaypalCommand$CheckRicaricaPaypalBroadCastReceiver extends BroadcastReceiver {
    final PanCheckRicaricaPaypalCommand command;

    public PanCheckRicaricaPaypalCommand$CheckRicaricaPaypalBroadCastReceiver(PanCheckRicaricaPaypalCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The literal action must match the command's send key. Any other broadcast is ignored
        // without finishing.
        if (intent.getAction().equals("CHECK_RICARICA_PAYPAL")) {
            RechargeBean ricaricaBean = (RechargeBean) intent.getExtras().getSerializable("RICARICA_BEAN");
            // The handler type here differs from the buy step's; showRechargeResult receives
            // whichever response the request produced.
            PanPayPalWebResponse networkServiceHandler = (PanPayPalWebResponse) intent.getExtras().getSerializable("network_services_handler");
            ((HomeNavigator) command.activityReference.get()).showRechargeResult(networkServiceHandler, ricaricaBean);
            command.finish();
        }
    }
}
