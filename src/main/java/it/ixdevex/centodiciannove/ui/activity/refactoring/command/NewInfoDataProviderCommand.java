/*
 * Loads the extended home data. execute registers the receiver, builds a string parameter map and
 * sends a NEWINFOEXTENDED request. The map holds the app version, the device type, the environment
 * resource, the offer store's retrieve decision and a screen-resolution class. The three flags set
 * at construction are read back by the receiver when it shows the data. storeOffers runs from the
 * receiver once offers have expired; it merges the offer ids in the reply with the seen flags
 * already stored and saves the result with the current time.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.OfferItem;
import it.ixdevex.centodiciannove.application.data.bean.OfferList;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.application.data.bean.OfferItem2;
import it.ixdevex.centodiciannove.application.helpers.OfferStore;
import it.ixdevex.centodiciannove.network.response.HomeDataResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class NewInfoDataProviderCommand extends BaseCommand {

	/**
	 * Forwarded by the receiver to the navigator, and also given to OfferStore.shouldRetrieve,
	 * which decides the RETRIEVE_PROPONI value.
	 */
	boolean retrieveProposals = false;
	boolean refreshOnly = false;
	FragmentActivity activity = null;
	/**
	 * Not used by the request itself; the receiver forwards it to showNewInfo.
	 */
	boolean firstLoad;
	
	public NewInfoDataProviderCommand(FragmentActivity activity, boolean firstLoad,boolean retrieveProposals, boolean refreshOnly) {
		super(activity);
		this.activity = activity;
		this.firstLoad = firstLoad;
		this.retrieveProposals = retrieveProposals;
		this.refreshOnly = refreshOnly;		
	}

	@Override
	public void execute() {
		super.execute();
		registerReceiver(new NewInfoDataProviderCommand$NewInfoBroadCastReceiver(this));		
		
		String versionApp = AppSession.getInstance().getAppVersion(activity);
		int densityScreen = DeviceUtils.getInstance().getScreenDensity((Context) activity);
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("CHECK_COMMUNICATION", "true");
		
		String tipoDeviceTablet = DeviceUtils.getInstance().isTablet(activityRef.get()) ? "Android Tablet" : "Android Smartphone";
		
	  	params.put("TIPO_DEVICE", tipoDeviceTablet);
	  	params.put("VERSIONE_APP", versionApp);
	  	
	  	params.put("AMBIENTE", activity.getString(R.string.ambiente));
	  	
	  	//se c'è da recuperare i proponi da popolare 
	  	if(OfferStore.getInstance().shouldRetrieve(activityRef.get(), retrieveProposals)){
	    	// The stored flag mirrors the value sent in RETRIEVE_PROPONI.
	    	params.put("RETRIEVE_PROPONI", "true");			
	    	OfferStore.getInstance().setRetrieveProposals(activityRef.get(), true);
	    } else {
	    	params.put("RETRIEVE_PROPONI", "false");
	    	// False is written here as well, so a true left over from an earlier call does not
	    	// stay stored after a request that sent false.
	    	OfferStore.getInstance().setRetrieveProposals(activityRef.get(), false);
	    }
    	
	  	// Tablets send TABLET whatever their density. Only phones are split by density: 160 dpi
	  	// gives BASSA, while exactly 240 or 320 dpi gives ALTA.
	  	if(DeviceUtils.getInstance().isTablet(activityRef.get())){
	  		params.put("RISOLUZIONE", "TABLET");
	  	} else {
	  	    // sotto i 240 dpi la risoluzione è considerata bassa
	  	    params.put("RISOLUZIONE", densityScreen < 240 ? "BASSA" : "ALTA");
	  	}
	  	
	  	// The parameters go in the map argument, and the final bundle argument is null.
	  	sendRequest("LOAD_NEW_INFO_EXTENDEND_ACTION",
	  			ServiceRequestFactory.createRequest(activityRef.get(), new HomeDataResponse(),
	  					RequestType.NEWINFOEXTENDED,
	  					"LOAD_NEW_INFO_EXTENDEND_ACTION",
	  					params,
	  					null));		
	}
	
	/**
	 * Rebuilds the stored offer list from the reply, in reply order. Each reply id is looked up
	 * case-insensitively among the stored ids: a match keeps its stored seen flag, and a new id
	 * starts unseen. Stored ids absent from the reply are dropped. A missing stored list marks
	 * every offer unseen. A null or empty reply list saves an empty list. Example: stored A (seen)
	 * and B (unseen), with a reply of a and C, give a (seen) and C (unseen).
	 */
	void storeOffers (HomeDataResponse offerResponse, Context context) {
        OfferList offersIdList = new OfferList();

        ArrayList<OfferItem2> tempList = new ArrayList<OfferItem2>();
        OfferList tempIdList = OfferStore.getInstance().getOfferList(context);
        // se cè serve lofferta
        if (offerResponse.getOffers() != null && offerResponse.getOffers().size() > 0) {
            // esiste la lista degli id
            if (tempIdList != null && tempIdList.getListOfferId() != null) {
                // scorro la lista delle offerte
                for (int i=0; i<offerResponse.getOffers().size();i++) {
                    // Reset for each offer and set only on a match; the break stops at the first
                    // matching stored id.
                    boolean isIn = false;
                    // scorro la lista degli id
                    for (int j = 0; j < tempIdList.getListOfferId().size(); j++) {
                        // id trovato
                        if (((OfferItem) offerResponse.getOffers().get(i)).getId().equalsIgnoreCase(((OfferItem2) tempIdList.getListOfferId().get(j)).getId())) {
                            // The entry takes its id from the reply, not from the stored item, so
                            // the letter case follows the server.
                            OfferItem2 elementToAdd = new OfferItem2();
                            elementToAdd.setId(((OfferItem) offerResponse.getOffers().get(i)).getId());
                            elementToAdd.setFlag_offVista(((OfferItem2) tempIdList.getListOfferId().get(j)).isFlag_offVista());
                            tempList.add(elementToAdd);
                            isIn = true;
                            break;
                        }
                    }
                    // l'id del nuovo JSON non stato trovato nella lista delle preferences
                    // => metto di default lalert non visto (FALSE)
                    if (!isIn) {
                        OfferItem2 elementToAdd = new OfferItem2();
                        elementToAdd.setId(((OfferItem) offerResponse.getOffers().get(i)).getId());
                        elementToAdd.setFlag_offVista(false);
                        tempList.add(elementToAdd);
                    }
                }
            }
            // lista degli id non presente
            else {
                // scorro la lista delle offerte
                for (int i=0; i<offerResponse.getOffers().size();i++) {
                    // tutti a false
                    OfferItem2 elementToAdd = new OfferItem2();
                    elementToAdd.setId(((OfferItem) offerResponse.getOffers().get(i)).getId());
                    elementToAdd.setFlag_offVista(false);
                    tempList.add(elementToAdd);
                }
            }
        }
        
        // Saved even when empty, which replaces any earlier stored list.
        offersIdList.setListOfferId(tempList);
	    
        //ultimo update del json
        offersIdList.setLastUpdate(new Date().getTime());//setto attualemte il tempo
        // salvataggio nelle preferences
        OfferStore.getInstance().saveOfferList(offersIdList, context);
	}
	
}
