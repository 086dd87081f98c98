/*
 * Refreshes a home screen credit widget. Each start runs refreshCredit on a new thread under the
 * service lock. It reads the stored widget configuration, then either reuses the stored credit
 * when the start intent carries fromPreferences, or requests the credit from the server with auth
 * headers, formats it and saves it back. The outcome goes to the handler as a MSG_CREDIT_UPDATE
 * message with a bundle or a MSG_ERROR message with a text, and the service stops itself.
 * showCredit, showError and showProgress rebuild the RemoteViews of every WidgetProvider widget,
 * applying the last read opacity and the click intents.
 */
package it.ixdevex.centodiciannove.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.AppPreferences;
import it.ixdevex.centodiciannove.application.helpers.WidgetConfig;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.NetworkManager;
import it.ixdevex.centodiciannove.network.response.ServerResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.chooser.ChooserActivity;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UpdateWidgetService extends Service {

	/**
	 * What-codes of handler messages. refreshCredit sends MSG_CREDIT_UPDATE with a bundle in data,
	 * and MSG_ERROR with the text in obj.
	 */
	static int MSG_CREDIT_UPDATE=1;
	static int MSG_ERROR=2;
	static int MSG_PROGRESS=3;
	static int MSG_RESET=4;
	/**
	 * Bundle keys written by refreshCredit and read back by showCredit, so both must use the same
	 * keys.
	 */
	private static String KEY_CREDIT_TEXT = "WIDGET_CREDIT_TEXT";
	private static String KEY_CREDIT_TEXT_SIZE = "WIDGET_CREDIT_TEXT_SIZE";
	private static String KEY_CREDIT = "WIDGET_CREDIT";
	static String KEY_OPACITY="WIDGET_OPACITY";
	private static String KEY_USER_TYPE = "WIDGET_USER_TYPE";
	private static String KEY_MOBILE_NUMBER = "MOBILE_NUMBER";
    UpdateWidgetHandler handler;
    /**
     * Set by each worker thread just before refreshCredit, which checks it for the fromPreferences
     * extra.
     */
    Intent lastIntent;
    boolean creditUpdated=false;
    /**
     * Widget background opacity in percent. It is 80 until refreshCredit loads the configured
     * value, which the show methods then turn into an alpha.
     */
    int opacity=80;
    
    @Override
    public void onCreate() {
        super.onCreate();
        // The handler exists from creation, before any start can post to it.
        handler=new UpdateWidgetHandler(this);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Started only, never bound.
        return null;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int currentOrientation = getResources().getConfiguration().orientation;
		if(newConfig.orientation==currentOrientation){
			return;
  	
		}
    }
    
    @Override
    public void onStart(final Intent intent, final int startId) {
        super.onStart(intent, startId);
        AppLogger.getInstance().log(LogCategory.WIDGET, "Service Called");
        // Each worker stores its own intent in lastIntent while holding the lock, so
        // refreshCredit reads the intent of the start that launched it.
        // The network request runs off the main thread. refreshCredit is synchronized, so
        // overlapping starts run one after another.
        new Thread(new Runnable() {
        	public void run() {
        		synchronized (UpdateWidgetService.this) {
        			lastIntent=intent;
        			refreshCredit();
        		}
        	}
        }).start();
        
		
       
    }

    /**
     * Both the preferences path and the network path finish by stopping the service. The network
     * path catches any exception from the request or formatting and reports it as a generic error.
     */
    synchronized void refreshCredit() {
        WidgetConfig config=AppPreferences.getInstance().getWidgetConfig(getApplicationContext());
        // Read before the branch so that later show calls use the configured opacity on either
        // path.
        opacity=config.opacity;
        try {
            // A start with fromPreferences true skips the network: the stored credit, user type
            // and number are sent as they are.
            if(lastIntent!=null && lastIntent.getExtras()!=null && lastIntent.getExtras().getBoolean("fromPreferences", false)){
            	//se l'intent proviene dal refresh delle preferences lo gestiamo li
            	AppLogger.getInstance().log(LogCategory.WIDGET, "creo il messaggio update da preferenze");
            	Message m=handler.obtainMessage();
            	m.what=MSG_CREDIT_UPDATE;
                Bundle bundle = new Bundle();
                bundle.putString(KEY_CREDIT, config.credit);
                bundle.putString(KEY_CREDIT_TEXT,config.userType.equalsIgnoreCase("PP")?(String)getText(R.string.widget_credit_pp):(String)getText(R.string.widget_credit_abb));
                // Label size is 12 for PP and 11 otherwise, as in the network path.
                bundle.putFloat(KEY_CREDIT_TEXT_SIZE,config.userType.equalsIgnoreCase("PP")?12f:11f);
                // True only for user type PP, ignoring case. showCredit uses it to choose the
                // layout and to show the right container.
                bundle.putBoolean(KEY_USER_TYPE, config.userType.equalsIgnoreCase("PP"));
                bundle.putString(KEY_MOBILE_NUMBER, config.mobileNumber);
                creditUpdated=true;
                m.setData(bundle);
                handler.sendMessage(m);
            	AppLogger.getInstance().log(LogCategory.WIDGET, "messaggio update da preferenze inviato");
            	// Returning here keeps the network request from running after the stored values
            	// were sent.
            	this.stopSelf();
            	return;
            }
        	AppLogger.getInstance().log(LogCategory.WIDGET, "aggiorno dall'handler");

        	Map<String, String> header = new HashMap<String, String>();
            // AuthOnNet and UserType are always sent. User name and password are added only when
            // onNet is false, giving four headers instead of two.
            if (config.onNet) {
            	header.put("AuthOnNet", String.valueOf(config.onNet));
            	header.put("UserType", config.userType);
            } else {
            	header.put("AuthOnNet", String.valueOf(config.onNet));
            	header.put("UserType", config.userType);
            	header.put("User-Name", config.username);
            	header.put("Password", config.password);
            }
            
            ServerResponse response = new ServerResponse();
            		
            String error=null;
            // sendRequest fills the passed response, and a false return goes to the error branch
            // below.
            if (NetworkManager.getInstance().sendRequest(RequestType.WIDGETCREDIT, this, response,header) && response!=null) {
                // Only 200 updates the widget. 203, 204, 205, 206 and 240 leave error null, so no
                // message is sent and the widget keeps what it showed. 220 and every other code
                // send an error text.
                switch (response.getResultCode()) {
                    case 200:
                        // PP users get the prepaid credit and everyone else gets the postpaid
                        // credit. The same choice drives the label, size, expiry date and layout
                        // flag below.
                        String value = String.valueOf(response.getUserType().equalsIgnoreCase("PP") ? response.getPrepaidCredit() : response.getPostpaidCredit());
                        String credito="";
                        /*
                         * porto a 2 decimali
                         */
                        try{
                        	// If parsing throws, the exception is logged and credito stays empty,
                        	// so an empty credit is still saved and sent.
                        	float valore=Float.parseFloat(value);
                        	
                        	
                	        // A negative credit for ABB users is not shown. The stored credit is
                	        // kept instead, or n.d. when none is stored.
                	        if(valore<0 && "ABB".equalsIgnoreCase(response.getUserType())){
                	        	credito=config.credit==null?"n.d.":config.credit;
                	        }
                	        else{
                    	        DecimalFormat df;
                    	        // Italian grouping and decimal comma with at least two decimals:
                    	        // 1234.5 becomes 1.234,50 and 12 becomes 12,00.
                    	        df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.ITALIAN);
                    	        df.setMinimumFractionDigits(2);
                    	        credito=df.format(valore);
                	        }
                        }
                        catch(Exception e){
                        	AppLogger.getInstance().log(LogCategory.WIDGET, e.toString());
                        }
                        Message m=handler.obtainMessage();
                        m.what=MSG_CREDIT_UPDATE;
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_CREDIT, credito);
                        bundle.putString(KEY_CREDIT_TEXT,response.getUserType().equalsIgnoreCase("PP")?(String)getText(R.string.widget_credit_pp):(String)getText(R.string.widget_credit_abb));
                        bundle.putFloat(KEY_CREDIT_TEXT_SIZE,response.getUserType().equalsIgnoreCase("PP")?12f:11f);
                        String dateScadenza=response.getUserType().equalsIgnoreCase("PP")?response.getPrepaidExpiryDate():response.getPostpaidExpiryDate();
                        bundle.putBoolean(KEY_USER_TYPE, response.getUserType().equalsIgnoreCase("PP"));
                        String mobiliNumber=response.getMobileNumber();
                        bundle.putString(KEY_MOBILE_NUMBER, mobiliNumber);

                        // Persists the new credit, expiry date and number together with the
                        // unchanged credentials, user type and opacity from the config.
                        AppPreferences.getInstance().saveWidgetConfig(config.onNet, config.username, config.password, config.userType, credito, dateScadenza, mobiliNumber, config.opacity, this);
                        creditUpdated=true;
                        m.setData(bundle);
                        handler.sendMessage(m);
                        break;
                    case 203:
                    	break;
                    case 204:
                    	break;
                    case 205:
                    	break;
                    case 206:
                    	break;
                    case 240:
                    	break;
                    case 220:
                        error=getString(R.string.server_result_msg220);
                        break;
                    default:
                        if (response.getResultMessage() != null && !response.getResultMessage().isEmpty()) {
                			error=response.getResultMessage();
                        } else{
                			error=getString(R.string.server_result_msg500);
                        }
                        break;
                }
            } else{
    			// A failed request uses the server message only for result code 599 with a
    			// non-empty message. Anything else gets the generic text.
    			if (response != null && response.getResultCode() == 599 && response.getResultMessage() != null && !response.getResultMessage().isEmpty()) {
        			error=response.getResultMessage();
            	}
            	else
            		error=getString(R.string.server_result_msg500);
            }
            
            // At most one error message is sent per refresh, and none on success or on the codes
            // that leave error null.
            if(error!=null){
            	Message m=handler.obtainMessage();
            	m.what=MSG_ERROR;
            	m.obj=error;
            	handler.sendMessage(m);
            }
        } catch (Exception e) {
        	//in caso di errore qualunque mando errore
        	Message m=handler.obtainMessage();
        	m.what=MSG_ERROR;
        	m.obj=getString(R.string.server_result_msg500);
        	handler.sendMessage(m);
        }
       // Stops the service after the result has been posted, so each refresh needs a new start.
       this.stopSelf();
    }

    /**
     * Switches every widget to the error state. The credit, label and right container are hidden,
     * the message is shown, the number is cleared and the refresh button is visible.
     */
    synchronized void showError(String msg) {
        AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
        int[] matchBoxWidgetIds = manager.getAppWidgetIds(new ComponentName(getApplicationContext(), WidgetProvider.class));
        for (int widgetId : matchBoxWidgetIds) {
	        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_layout);
	        remoteViews.setViewVisibility(R.id.widget_right_container, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_progress_whell, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_carica, View.VISIBLE);
            remoteViews.setTextViewText(R.id.widget_credit_error_text, msg);
            remoteViews.setViewVisibility(R.id.widget_credit_text, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_credit, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_credit_error_text, View.VISIBLE);
            remoteViews.setTextViewText(R.id.widget_number,  "");
            // Percent to alpha with integer division: 80 gives 80*255/100 = 204, 100 gives 255 and
            // 0 gives 0.
            remoteViews.setInt(R.id.view_background, "setAlpha", opacity * 255 / 100);
            manager.updateAppWidget(matchBoxWidgetIds, attachClickIntents(remoteViews));
        }
    }

    /**
     * Shows the progress wheel and hides the refresh button, so it cannot be tapped while loading.
     */
    synchronized void showProgress() {
        AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
        int[] matchBoxWidgetIds = manager.getAppWidgetIds(new ComponentName(getApplicationContext(), WidgetProvider.class));
        for (int widgetId : matchBoxWidgetIds) {
	        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_layout);
            remoteViews.setViewVisibility(R.id.widget_progress_whell, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.widget_carica, View.GONE);
            remoteViews.setInt(R.id.view_background, "setAlpha", opacity * 255 / 100);
            manager.updateAppWidget(matchBoxWidgetIds, attachClickIntents(remoteViews));
        }
    }

    /**
     * Shows the credit bundle built by refreshCredit. KEY_USER_TYPE picks widget_layout for PP and
     * widget_layout_abb otherwise, and only PP makes the right container visible.
     */
    synchronized void showCredit(Bundle data) {
        AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
        int[] matchBoxWidgetIds = manager.getAppWidgetIds(new ComponentName(getApplicationContext(), WidgetProvider.class));
        for (int widgetId : matchBoxWidgetIds) {
	        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), data.getBoolean(KEY_USER_TYPE)?R.layout.widget_layout:R.layout.widget_layout_abb);
            remoteViews.setViewVisibility(R.id.widget_progress_whell, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_carica, View.VISIBLE);
            remoteViews.setInt(R.id.view_background, "setAlpha", opacity * 255 / 100);
            if(data.getBoolean(KEY_USER_TYPE))remoteViews.setViewVisibility(R.id.widget_right_container, View.VISIBLE);
            remoteViews.setTextViewText(R.id.widget_credit_text, data.getString(KEY_CREDIT_TEXT));
        	
        	// Every branch below assigns a size, so the zero start value is never used.
        	float textCreditSize=0;
        	// A missing KEY_CREDIT counts as empty. Its length picks the size: "12,50" has 5 characters and
        	// "1.234,50" has 8.
        	String eu = data.getString(KEY_CREDIT, "");
        	// On tablets only orientation matters. In portrait, over 7 characters gives 50dp (or
        	// 26dp below API 14) and otherwise 60dp. In landscape it is 14dp or 20dp.
        	if(DeviceUtils.getInstance().isTablet(this)){
        		if(!DeviceUtils.getInstance().isLandscape(this)){
        			textCreditSize=(eu.length()>7?Build.VERSION.SDK_INT<14?DeviceUtils.getInstance().dpToPx(this,26):DeviceUtils.getInstance().dpToPx(this,50):DeviceUtils.getInstance().dpToPx(this,60));
        		}
	        	else{
	        		textCreditSize=((eu.length()>7)?DeviceUtils.getInstance().dpToPx(this,14):DeviceUtils.getInstance().dpToPx(this, 20));
	        	}
        	}
        	else{
	        	int densityDpi = DeviceUtils.getInstance().getDensityDpi(this);
	        	// Phones pick sizes by density bucket, and unlisted densities use the default
	        	// case. Longer credits get smaller sizes: for 240/320, over 7 characters gives 15dp,
	        	// over 5 gives 20dp, otherwise 29dp.
	        	switch(densityDpi){
	        	case 240:
	        	case 320:
	    	        	textCreditSize=(eu.length()>7?DeviceUtils.getInstance().dpToPx(this, 15):eu.length()>5?DeviceUtils.getInstance().dpToPx(this, 20):DeviceUtils.getInstance().dpToPx(this,29));
	        		break;
	        	case 480:
	        	case 560:
	        		// Here the middle step starts at 4 characters, so 9,50 gets 14dp, while an
	        		// empty credit gets 22dp.
	        		textCreditSize=(eu.length()>7?DeviceUtils.getInstance().dpToPx(this, 10):eu.length()>=4?DeviceUtils.getInstance().dpToPx(this, 14):DeviceUtils.getInstance().dpToPx(this,22));
	        		break;
	        	case 640:
	        		// The highest density listed gets the smallest sizes: 8dp, 10dp or 12dp.
	        		textCreditSize=(eu.length()>7?DeviceUtils.getInstance().dpToPx(this, 8):eu.length()>5?DeviceUtils.getInstance().dpToPx(this, 10):DeviceUtils.getInstance().dpToPx(this,12));
	        		break;
	        		
	        		default:
			        		// Any other density gets 25dp over 7 characters, 45dp over 5, and 55dp
			        		// otherwise. For example, 12,50 has 5 characters and gets 55dp.
			        		textCreditSize=(eu.length()>7?DeviceUtils.getInstance().dpToPx(this, 25):eu.length()>5?DeviceUtils.getInstance().dpToPx(this, 45):DeviceUtils.getInstance().dpToPx(this,55));
	        	}

        	}
    		
        	remoteViews.setFloat(R.id.widget_credit, "setTextSize", textCreditSize);
        	remoteViews.setFloat(R.id.widget_credit_text, "setTextSize", data.getFloat(KEY_CREDIT_TEXT_SIZE));
            remoteViews.setTextViewText(R.id.widget_credit,  data.getString(KEY_CREDIT));
            remoteViews.setTextViewText(R.id.widget_number,  data.getString(KEY_MOBILE_NUMBER));
            // The error text is cleared and hidden so a message left by showError does not stay on
            // screen beside the credit.
            remoteViews.setTextViewText(R.id.widget_credit_error_text,  String.valueOf(""));
            remoteViews.setViewVisibility(R.id.widget_credit_text, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.widget_credit, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.widget_credit_error_text, View.GONE);
            // Each pass of the loop updates all widget ids at once with the same views.
            manager.updateAppWidget(matchBoxWidgetIds, attachClickIntents(remoteViews));
        }
    }

    /**
     * Wires the widget taps. The refresh button sends refreshAction as a broadcast to
     * WidgetProvider, the settings icon opens WidgetSettings, and the logos and recharge controls
     * open ChooserActivity with homeAction.
     */
    private synchronized RemoteViews attachClickIntents(RemoteViews remoteViews) {
        Intent i= new Intent(getApplicationContext(), WidgetSettings.class);
        i.setAction(WidgetProvider.settingsAction);
        Intent serviceIntent= new Intent(getApplicationContext(), WidgetProvider.class);
        serviceIntent.setAction(WidgetProvider.refreshAction);
        Intent homeIntent= new Intent(getApplicationContext(), ChooserActivity.class);
        homeIntent.setAction(WidgetProvider.homeAction);
        // Request code 0 and no flags mean a later call with an equal intent gets the existing
        // PendingIntent back, so repeated rebuilds do not create new ones.
        PendingIntent refreshIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, serviceIntent, 0);
        PendingIntent settingsIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        PendingIntent homePendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, homeIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.widget_carica, refreshIntent);
        remoteViews.setOnClickPendingIntent(R.id.widget_impostazioni, settingsIntent);
        
        remoteViews.setOnClickPendingIntent(R.id.widget_119_logo, homePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.widget_tim_logo, homePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.widget_btn_ricarica, homePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.widget_ico_ricarica, homePendingIntent);
        
        return remoteViews;
    }
}
