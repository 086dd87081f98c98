/*
 * Requests the offer list, choosing GETOFFERTEPERTEPP or GETOFFERTEPERTEABB by the session's
 * post-paid flag, and sends it under the action name chosen by the constructor. When the reply
 * arrives, the receiver calls updateOffers. That method merges the new offer ids with those
 * OfferStore has saved, keeping each still-offered id's seen flag and marking new ones unseen. It
 * saves the result with a fresh timestamp, asks the visible offers fragment to relayout, and calls
 * DeviceUtils.refreshCounter with that fragment's index.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.helpers.OfferStore;
import it.ixdevex.centodiciannove.application.data.bean.OfferList;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.application.data.bean.OfferItem2;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.OfferListResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabHomePage1Fragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabHomePagesContainerFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoadOffertePerTeCommand extends BaseCommand {
    /**
     * The action name is used to send the request and is compared by the receiver to decide
     * whether to call the navigator; it is set by whichever constructor is used.
     */
    String actionName = null;

    public LoadOffertePerTeCommand(FragmentActivity activityRef) {
        super(activityRef);
        actionName = "load_offerte_per_te_data";
    }

    /**
     * The loadHeader flag goes to BaseCommand; this constructor's action, load_offerte_per_te,
     * gets the offers merged and stored but no onOffertePerTeLoaded call.
     */
    public LoadOffertePerTeCommand(FragmentActivity activityRef, boolean loadHeader) {
        super(activityRef, loadHeader);
        actionName = "load_offerte_per_te";
    }

    @Override
    public void execute() {
        super.execute();
        registerReceiver(new LoadOffertePerTeCommand$OffertePerTeBroadCastReceiver(this));
        RequestType requestType;
        // Post-paid sessions use the PP request type and all others the ABB type; the response
        // type is OfferListResponse either way.
        if(AppSession.getInstance().isPostPaid(activityRef.get())) {
            requestType = RequestType.GETOFFERTEPERTEPP;
        }
        else {
            requestType = RequestType.GETOFFERTEPERTEABB;
        }
        sendRequest(actionName, ServiceRequestFactory.create(activityRef.get(), new OfferListResponse(), requestType, actionName));
    }

    /**
     * Rebuilds the stored id list so that it holds exactly the response's offers, in response
     * order, dropping stored ids no longer offered. Example: stored A (seen) and B (unseen), with
     * a response of a and C, gives a (seen) and C (unseen). B is gone, and the kept id uses the
     * response's spelling because matching ignores case.
     */
    void updateOffers(OfferListResponse response, Context context) {
        Fragment homePage1Fragment = null;

        OfferList updateOffertePerTeListLastUpdate = new OfferList();
        List<OfferItem2> wrapperList = new ArrayList<OfferItem2>();
        //Utilizzo OfferStore per mantenere il flag [Vista]
        OfferList lastUpdateWrapper = OfferStore.getInstance().load(context);
        // A null or empty offer list leaves wrapperList empty, so an empty list is still saved and
        // every stored seen flag is discarded.
        if (response.getOffers()!= null && response.getOffers().size() > 0){
            if(lastUpdateWrapper != null && lastUpdateWrapper.getListOfferId()!=null) {

                //Itero i valori provenienti dall'aggiornamenti
                for (int i = 0; i < response.getOffers().size(); i++) {
                    boolean isPresent = false;

                    // For each response offer the stored list is scanned linearly, and the first
                    // case-insensitive match wins via break.
                    for (int a = 0; a < lastUpdateWrapper.getListOfferId().size(); a++) {

                        //Se l'id in arrivo è uguale ad uno presente sul wrapper
                        if (response.getOffers().get(i).getId().equalsIgnoreCase(lastUpdateWrapper.getListOfferId().get(a).getId())) {
                            isPresent = true;
                            OfferItem2 wrapperItem = new OfferItem2();
                            wrapperItem.setId(response.getOffers().get(i).getId());
                            wrapperItem.setFlag_offVista(lastUpdateWrapper.getListOfferId().get(a).isFlag_offVista());
                            wrapperList.add(wrapperItem);

                            break;
                        }
                    }
                    //Se l'id corrente non è presente
                    if (!isPresent) {
                        OfferItem2 wrapperItem = new OfferItem2();
                        wrapperItem.setId(response.getOffers().get(i).getId());
                        wrapperItem.setFlag_offVista(false);
                        wrapperList.add(wrapperItem);
                    }
                }
            }

            else {
                //La lista su memoria è vuota
                for (int i = 0; i < response.getOffers().size(); i++) {
                    OfferItem2 wrapperItem = new OfferItem2();
                    wrapperItem.setId(response.getOffers().get(i).getId());
                    wrapperItem.setFlag_offVista(false);
                    wrapperList.add(wrapperItem);
                }
            }
        }

        // The timestamp is set on every save, including the empty case.
        updateOffertePerTeListLastUpdate.setListOfferId(wrapperList);
        updateOffertePerTeListLastUpdate.setLastUpdate(new Date().getTime());

        OfferStore.getInstance().save(updateOffertePerTeListLastUpdate, context);

        // Tablets look in the first page of the current TabHomePagesContainerFragment for the
        // offers fragment, while phones take whatever occupies fragment_container. For these
        // casts, the context must be a TabHomeActivity or a NewHomeActivity respectively.
        if(DeviceUtils.getInstance().isTablet(context)) {
            if(((TabHomeActivity)context).getCurrentFragment() instanceof TabHomePagesContainerFragment) {
                homePage1Fragment = ((TabHomePage1Fragment)((TabHomePagesContainerFragment)((TabHomeActivity)context).getCurrentFragment())
                        .getPages().get(0)).getOffersFragment();
            }
        }
        else {
            homePage1Fragment = ((NewHomeActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        // The index is taken before the null check, so getFragmentIndex receives null when no
        // fragment was found on a tablet.
        int indexOfFragment = OfferStore.getInstance().getFragmentIndex(homePage1Fragment);
        if (homePage1Fragment != null) {
            homePage1Fragment.getView().requestLayout();
        }
        DeviceUtils.getInstance().refreshCounter(indexOfFragment, context);
    }
}
