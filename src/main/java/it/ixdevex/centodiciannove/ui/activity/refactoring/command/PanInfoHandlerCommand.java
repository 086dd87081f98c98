/*
 * Requests the user's stored card info with a GETUSERPANINFO call and leaves it to the receiver to
 * decide how to show the reply. The four constructors differ in whether a RechargeBean is kept and
 * whether showProgress is passed to the base class. A kept bean turns the reply into a recharge
 * result instead of a card info screen.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.RechargeStatusResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class PanInfoHandlerCommand extends BaseCommand {
    /**
     * Left null by the constructors without a bean, which selects the card info display. It is
     * package-visible so the receiver can read it.
     */
    RechargeBean ricaricaBean = null;

    public PanInfoHandlerCommand(FragmentActivity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    public PanInfoHandlerCommand(FragmentActivity activity) {
        super(activity);
    }

    public PanInfoHandlerCommand(FragmentActivity activity, RechargeBean ricaricaBean, boolean showProgress) {
        super(activity, showProgress);
        this.ricaricaBean = ricaricaBean;
    }

    public PanInfoHandlerCommand(FragmentActivity activity, RechargeBean ricaricaBean) {
        super(activity);
        this.ricaricaBean = ricaricaBean;
    }

    @Override
    public void execute(){
        super.execute();
        // The receiver is registered before the request is sent, so the reply is not missed.
        PanInfoHandlerCommand$PanInfoBroadCastReceiver panInfoBroadCastReceiver = new PanInfoHandlerCommand$PanInfoBroadCastReceiver(this);
        registerReceiver(panInfoBroadCastReceiver);

        // Uses the factory overload without parameters or extras; the receiver relies only on the
        // handler and the command's own bean.
        sendRequest("GET_USER_PAN_INFO_ACTION",
                ServiceRequestFactory.create(activityReference.get(), new RechargeStatusResponse(), RequestType.GETUSERPANINFO, "GET_USER_PAN_INFO_ACTION"));
    }
}
