/*
 * Fetches the details of one partnership promotion. execute registers its receiver, then sends a
 * GETPROMOPARTNERSHIPINFO request whose only parameter is the promo id and which has no extras.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.BonusDetailResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

import java.util.HashMap;

public class PromoPartnershipCommand extends BaseCommand {
    /**
     * The same string is the send key and the receiver's action check.
     */
    public static String ACTION = "GET_PARTNERSHIP_PROMO_DATA_ACTION";
    /**
     * Sent under the PROMOTION_ID key; a null id goes into the map unchecked.
     */
    private String promoId;

    public PromoPartnershipCommand(FragmentActivity activity, String promoId){
        super(activity);
        this.promoId = promoId;
    }

    @Override
    public void execute(){
        super.execute();
        PromoPartnershipCommand$PromoPartnershipBroadCastReceiver promoPartnershipBroadCastReceiver = new PromoPartnershipCommand$PromoPartnershipBroadCastReceiver(this);
        // The receiver is registered before sending, so the reply broadcast is caught.
        this.registerReceiver(promoPartnershipBroadCastReceiver);
        HashMap<String, String> parametri = new HashMap<>();
        parametri.put("PROMOTION_ID", promoId);
        this.sendRequest(ACTION, ServiceRequestFactory.create(activityReference.get(), new BonusDetailResponse(), RequestType.GETPROMOPARTNERSHIPINFO, ACTION, parametri, null));
    }
}
