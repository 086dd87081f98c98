/*
 * Receives the extended home-data reply and shows it through the home navigator, passing the
 * command's first-load, proposal and refresh flags. It then finishes the command. When the offer
 * store reports the offers as expired, it records the current time as the last update in
 * AppSession and has the command save the new offer list.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.helpers.OfferStore;
import it.ixdevex.centodiciannove.network.response.HomeDataResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

import java.util.Calendar;

public class NewInfoDataProviderCommand$NewInfoBroadCastReceiver extends BroadcastReceiver {

	final NewInfoDataProviderCommand command;

	public NewInfoDataProviderCommand$NewInfoBroadCastReceiver(NewInfoDataProviderCommand newInfoDataProviderCommand) {
		command = newInfoDataProviderCommand;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent.getAction().equals("LOAD_NEW_INFO_EXTENDEND_ACTION")) {
	        HomeDataResponse homeData = (HomeDataResponse) intent.getExtras().getSerializable("network_services_handler");
	        
	        ((HomeNavigator)command.activityRef.get()).showNewInfo(homeData, command.firstLoad, command.retrieveProposals, command.refreshOnly);
	        // The view is updated and the command finished before the offer check, so saving
	        // offers comes only after the screen already has its data.
	        command.finish();
	        
	        //  Se le offerte sono scadute, salvo la lista delle offerte nelle preference
	        if (OfferStore.getInstance().isExpired(command.activityRef.get())) {
	            AppSession.getInstance().setLastUpdateTime(context, Calendar.getInstance().getTimeInMillis());
	            command.storeOffers(homeData, context);
	        }
	
	    }
	}
}
