/*
 * Sends the purchase step of the Paypal-named recharge flow. execute registers the matching
 * receiver and copies the payment identifiers and amount from the RechargeBean into the
 * parameters. It then sends a NEWPAYPALBUY request with the bean in its extras, and the receiver
 * shows the result and finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.PanPayPalResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

import java.util.HashMap;

public class PanBuyRicaricaPaypalCommand extends BaseCommand {
    private RechargeBean ricaricaBean;
    public PanBuyRicaricaPaypalCommand(FragmentActivity activity, RechargeBean ricaricaBean){
        super(activity);
        this.ricaricaBean = ricaricaBean;
    }

    @Override
    public void execute() {
        super.execute();

        // The receiver is registered before sending, so the reply broadcast already has a
        // listener.
        PanBuyRicaricaPaypalCommand$BuyRicaricaPaypalBroadCastReceiver buyRicaricaPaypalBroadCastReceiver = new PanBuyRicaricaPaypalCommand$BuyRicaricaPaypalBroadCastReceiver(this);
        this.registerReceiver(buyRicaricaPaypalBroadCastReceiver);

        HashMap<String, String> parametri = new HashMap<>();
        // A null or empty receiver number falls back to the session's number for the current user.
        parametri.put("receiverMsisdn", ricaricaBean.getReceiverMsisdn() != null && !ricaricaBean.getReceiverMsisdn().equals("") ? ricaricaBean.getReceiverMsisdn() : AppSession.getInstance().getMsisdn(activityReference.get()));
        parametri.put("cost", ricaricaBean.getCost());
        // The bean's values are copied unchecked, so a null getter result goes into the map as
        // null.
        parametri.put("fiscalCode", ricaricaBean.getFiscalCode());
        parametri.put("businessId", ricaricaBean.getBusinessId());
        parametri.put("token", ricaricaBean.getToken());
        parametri.put("payerId", ricaricaBean.getPayerId());

        Bundle extra = new Bundle();
        extra.putSerializable("RICARICA_BEAN", ricaricaBean);

        // The action literal appears twice, as the send key and as the factory's action, and both
        // must match the receiver's check.
        this.sendRequest("BUY_RICARICA_PAYPAL", ServiceRequestFactory.create(activityReference.get(), new PanPayPalResponse(), RequestType.NEWPAYPALBUY, "BUY_RICARICA_PAYPAL",
                parametri, extra));
    }
}
