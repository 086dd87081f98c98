/*
 * IntentService that takes two URLs from the start intent's extras, runs one request per URL, each
 * with its own CercaNegozioLocation handler, and then broadcasts the outcome. The two requests run
 * one after the other on the service's worker thread. The result broadcast reuses the incoming
 * action string and the same extras bundle, adds both handlers as serializable extras, and is
 * limited to this app's package.
 */
package it.ixdevex.centodiciannove.network.core.refactoring;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.LogCategory;
import it.ixdevex.centodiciannove.network.core.NetworkClient;
import it.ixdevex.centodiciannove.network.handler.CercaNegozioLocation;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.CercaNegozioCommand;

import java.net.URI;
import java.net.URISyntaxException;

public class CercaNegozioService extends IntentService {

	public CercaNegozioService() {
		super("CercaNegozioService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		// The action given by the caller is echoed back as the broadcast action, so a receiver
		// registered for that action gets this result.
		String action = intent.getExtras().getString("network_services_action");
		
		// definisco i due handler
		CercaNegozioLocation mapHandler = new CercaNegozioLocation();
		CercaNegozioLocation shopListHandler = new CercaNegozioLocation();
		
		// recupero le url che mi servono per l'esecuzione della chiamata
		Bundle extras = intent.getExtras();
		String shortUrl = extras.getString(CercaNegozioCommand.SHORT_URL_PATH);
		String longUrl = extras.getString(CercaNegozioCommand.LONG_URL_PATH);
		
		// The short URL must be present, because calling toString on a missing value throws before
		// any request is made.
		AppLogger.getInstance().log(LogCategory.NETWORK, shortUrl.toString());
		
		// If the short URL cannot be parsed, the long-URL request is skipped too. The broadcast is
		// still sent with both handlers, untouched by any request.
		try {
			NetworkClient.getInstance().request(new URI(shortUrl), mapHandler, this);
			NetworkClient.getInstance().request(new URI(longUrl), shopListHandler, this);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		// pubblico il risultato
		Intent resultIntent = new Intent();
		resultIntent.setAction(action);
		resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// Setting the package makes only receivers inside this app get the result.
		resultIntent.setPackage(getPackageName());
		// These keys are added to the incoming bundle, so the two URLs and the action also travel
		// back to the receiver.
		extras.putSerializable("CERCA_NEGOZIO_MAP_HANDLER", mapHandler);
		extras.putSerializable("CERCA_NEGOZIO_SHOP_LIST_HANDLER", shopListHandler);
		resultIntent.putExtras(extras);
		sendBroadcast(resultIntent);
	}
}
