/*
 * Opens the Paypal-named recharge flow. execute registers a receiver for CHECK_RICARICA_PAYPAL and
 * sends a NEWPAYPALCHECK request with the receiver number, cost, email and two fixed return and
 * cancel addresses. The RechargeBean goes in the extras so the receiver can pass it, with the
 * PanPayPalWebResponse, to showRechargeResult.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.PanPayPalWebResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

import java.util.HashMap;

public class PanCheckRicaricaPaypalCommand extends BaseCommand {
    private RechargeBean ricaricaBean;
    public PanCheckRicaricaPaypalCommand(FragmentActivity activity, RechargeBean ricaricaBean){
        super(activity);
        this.ricaricaBean = ricaricaBean;
    }

    @Override
    public void execute() {
        super.execute();

        // The receiver is registered first so it is listening before the request is sent.
        PanCheckRicaricaPaypalCommand$CheckRicaricaPaypalBroadCastReceiver checkRicaricaPaypalBroadCastReceiver = new PanCheckRicaricaPaypalCommand$CheckRicaricaPaypalBroadCastReceiver(this);
        this.registerReceiver(checkRicaricaPaypalBroadCastReceiver);

        HashMap<String, String> parametri = new HashMap<>();
        // A null or empty receiver number is replaced by the session's own number.
        parametri.put("receiverMsisdn", ricaricaBean.getReceiverMsisdn() != null && !ricaricaBean.getReceiverMsisdn().equals("") ? ricaricaBean.getReceiverMsisdn() : AppSession.getInstance().getMsisdn(activityReference.get()));
        parametri.put("cost", ricaricaBean.getCost());
        parametri.put("email", ricaricaBean.getEmail());
        // The return and cancel addresses are constants, not taken from the bean, so every check
        // request carries the same two.
        parametri.put("returnUrl", "http://www.recharge.example/returnurl.do");
        parametri.put("cancelUrl", "http://www.recharge.example/cancelurl.do");

        Bundle extra = new Bundle();
        extra.putSerializable("RICARICA_BEAN", ricaricaBean);

        this.sendRequest("CHECK_RICARICA_PAYPAL", ServiceRequestFactory.create(activityReference.get(), new PanPayPalWebResponse(), RequestType.NEWPAYPALCHECK, "CHECK_RICARICA_PAYPAL",
                parametri, extra));
    }
}
