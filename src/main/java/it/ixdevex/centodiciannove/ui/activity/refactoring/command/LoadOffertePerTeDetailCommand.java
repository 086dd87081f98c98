/*
 * Builds the detail request for one offer from the arguments Bundle, using GETINFOOFFERTAPERTEPP
 * for post-paid sessions and GETINFOOFFERTAPERTEABB otherwise. It adds the extended set of offer
 * fields when the session asks for extended detail, and passes the arguments Bundle to the factory
 * as extras.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.OffertePerTeDetailResponse;

import java.util.HashMap;

public class LoadOffertePerTeDetailCommand extends BaseCommand {

    private Bundle arguments;

    public LoadOffertePerTeDetailCommand(FragmentActivity activityRef, Bundle arguments) {
        super(activityRef);
        this.arguments = arguments;
    }

    @Override
    public void execute() {
        super.execute();
        registerReceiver(new LoadOffertePerTeDetailCommand$OffertePerTeDetailBroadCastReceiver(this));
        HashMap<String, String> requestParams = new HashMap<>();
        // Lower-case Bundle keys map to upper-case request parameters; a missing key becomes a
        // null value.
        requestParams.put("CIATRANSACTIONID", arguments.getString("cia_transaction_id"));
        requestParams.put("OFFERID", arguments.getString("offer_id"));
        requestParams.put("TYPE", arguments.getString("offer_type"));
        // The eight extra fields are sent only in extended mode; the receiver checks the same flag
        // to pick its navigator callback.
        if(AppSession.getInstance().isExtendedDetail()) {
            requestParams.put("CODICE_INIZIATIVA", arguments.getString("offer_codice_iniziativa"));
            requestParams.put("PRODUCT_ID", arguments.getString("offer_product_id"));
            requestParams.put("DC", arguments.getString("offer_dc"));
            requestParams.put("DTC", arguments.getString("offer_dtc"));
            requestParams.put("TREAT_ID", arguments.getString("offer_treat_id"));
            requestParams.put("PROD_ID_CHILD_BUNDLE_COD_LINEA", arguments.getString("offer_prod_id_child_bundle_cod_linea"));
            requestParams.put("PROD_ID_CHILD_COD_STS", arguments.getString("offer_prod_id_child_cod_sts"));
            requestParams.put("PROD_ID_CHILD_COD_SIM", arguments.getString("offer_prod_id_child_cod_sim"));
        }
        RequestType requestType;
        // Post-paid sessions use the PP request type and all others ABB, mirroring the offer list
        // command.
        if(AppSession.getInstance().isPostPaid(activityRef.get())) {
            requestType = RequestType.GETINFOOFFERTAPERTEPP;
        }
        else {
            requestType = RequestType.GETINFOOFFERTAPERTEABB;
        }
        // arguments is passed again as the extras Bundle, alongside the parameter map built from
        // it.
        sendRequest("load_offerte_per_te_detail_data", ServiceRequestFactory.create(activityRef.get(), new OffertePerTeDetailResponse(),
                requestType, "load_offerte_per_te_detail_data", requestParams, arguments));
    }
}
