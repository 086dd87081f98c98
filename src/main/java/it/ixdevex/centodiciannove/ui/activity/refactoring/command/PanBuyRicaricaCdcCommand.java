/*
 * Builds and sends a card purchase request for a recharge. execute registers a receiver keyed on
 * ACTION, turns the RechargeBean into request parameters and sends a CDCBUYUNIVERSAL request that
 * carries the bean in its extras. The receiver later shows the result and finishes the command.
 * The parameters fall into three cases: a saved card, a new card that is saved, or a new card used
 * once.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.CdcServiceHandler;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

import java.util.HashMap;

public class PanBuyRicaricaCdcCommand extends BaseCommand {
    /**
     * This one action string is both the send key and the action the receiver checks, so the two
     * always agree.
     */
    public static String ACTION = "BUY_RICARICA_CDC";
    private RechargeBean ricaricaBean;

    public PanBuyRicaricaCdcCommand(FragmentActivity activity, RechargeBean ricaricaBean) {
        super(activity);
        this.ricaricaBean = ricaricaBean;
    }

    @Override
    public void execute() {
        super.execute();

        // The receiver is registered before the request goes out, so it is already listening when
        // the reply with this action is broadcast.
        PanBuyRicaricaCdcCommand$BuyRicaricaCdcBroadCastReceiver buyRicaricaCdcBroadCastReceiver = new PanBuyRicaricaCdcCommand$BuyRicaricaCdcBroadCastReceiver(this);
        this.registerReceiver(buyRicaricaCdcBroadCastReceiver);

        HashMap<String, String> parametri = new HashMap<>();
        // A null or empty receiver number falls back to the session's own number, so a recharge
        // with no target goes to the current user.
        parametri.put("receiverMsisdn", ricaricaBean.getReceiverMsisdn() != null && !ricaricaBean.getReceiverMsisdn().equals("") ? ricaricaBean.getReceiverMsisdn() : AppSession.getInstance().getMsisdn(activityReference.get()));
        parametri.put("cost", ricaricaBean.getCost());
        // With a saved card, no card details are sent. Only the flags go, plus cvv2 when the bean
        // asks for it.
        if(ricaricaBean.isUseSavedCard()){
            parametri.put("saveCDC", "0");
            parametri.put("useSavedCDC", "1");
            if(ricaricaBean.isCvvRequested()){
                parametri.put("isCvvRequested", "1");
                parametri.put("cvv2", ricaricaBean.getCvv2());
            }else{
                parametri.put("isCvvRequested", "0");
            }
        }else{
            // The two new-card cases differ only in saveCDC; both send the full card details
            // below.
            if(ricaricaBean.isSaveCard()) {
                parametri.put("saveCDC", "1");
                parametri.put("useSavedCDC", "0");
                parametri.put("isCvvRequested", "0");
            }else{
                parametri.put("saveCDC", "0");
                parametri.put("useSavedCDC", "0");
                parametri.put("isCvvRequested", "0");
            }
            // The expiry date must contain a slash, or reading index 1 throws. For example,
            // "ab/cd" is sent as "cdab".
            String[] dataSplit = ricaricaBean.getExpiryDate().split("/");
            parametri.put("trademarkId", ricaricaBean.getTrademarkId(ricaricaBean.getTrademarkName()));
            parametri.put("trademarkName", ricaricaBean.getTrademarkName());
            parametri.put("ccId", ricaricaBean.getCcId());
            // the two parts of the expiry date are sent in reverse order
            parametri.put("expDateCdC", dataSplit[1].concat(dataSplit[0]));
            parametri.put("buyerName", ricaricaBean.getBuyerName());
            parametri.put("email", ricaricaBean.getEmail());
            parametri.put("cvv2", ricaricaBean.getCvv2());
        }


        // The bean travels in the request extras under RICARICA_BEAN, which is the key the
        // receiver reads it back from.
        Bundle extra = new Bundle();
        extra.putSerializable("RICARICA_BEAN", ricaricaBean);
        this.sendRequest(ACTION, ServiceRequestFactory.create(activityReference.get(), new CdcServiceHandler(), RequestType.CDCBUYUNIVERSAL, ACTION,
                parametri, extra));
    }
}
