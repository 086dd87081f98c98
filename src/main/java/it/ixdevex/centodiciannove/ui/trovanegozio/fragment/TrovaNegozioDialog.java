/*
 * Shows one shop in a dialog with its name, address, cap and city, and phone, plus tap targets
 * that start a phone call or driving directions. newInstance stores the Shop in a field and
 * onCreateView reads it, so the shop must be set before the view is built. Each action ends by
 * dismissing the dialog, and the dialog also dismisses itself whenever it pauses. Call taps are
 * wired only when the SIM reports ready.
 */
package it.ixdevex.centodiciannove.ui.trovanegozio.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.Shop;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;

public class TrovaNegozioDialog extends DialogFragment {

	private static final String TAG = "TrovanegozioDialog";
    private Shop  shop;

    /**
     * Shared by the route icon and its text, so tapping either one opens directions.
     */
    View.OnClickListener routeListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			openMaps();
		}
	};
	
	View.OnClickListener callListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			callShop();
		}
	};
    
	
	public TrovaNegozioDialog() 
	{
		
	}
	
    public static TrovaNegozioDialog newInstance(Shop s) 
    {
    	TrovaNegozioDialog f = new TrovaNegozioDialog();
    	f.setShop(s);

        return f;
    }
	
    @Override
    public void onPause() 
    {
        dismiss();
        super.onPause();
    }	
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) 
	{
		Tracker.trackPage(getActivity(), TrackingEvent.TROVA_NEGOZIO_DETTAGLIO_NEGOZI);
        View view = inflater.inflate(R.layout.trovanegozio_row_lista, container);

        ((TextView) view.findViewById(R.id.trovanegozio_header_text)).setText(shop.getName());
        ((TextView) view.findViewById(R.id.trovanegozio_street_text)).setText(shop.getAddress());
        ((TextView) view.findViewById(R.id.trovanegozio_cap_text)).setText(shop.getCap()+" "+shop.getCity());

		ImageView call = (ImageView) view.findViewById(R.id.trovanegozio_imageview_icona_telefona); 
	    TextView call_txt = (TextView) view.findViewById(R.id.trovanegozio_phone_store);     
	    call_txt.setText(shop.getPhone());

		ImageView route = (ImageView) view.findViewById(R.id.trovanegozio_imageview_drive_to_me); 
	    TextView route_txt = (TextView) view.findViewById(R.id.trovanegozio_street_store); 
	    route_txt.setText("Percorso");

	    route.setOnClickListener(routeListener);
	    route_txt.setOnClickListener(routeListener);
	    
		// Without a ready SIM the phone icon and number get no listener, so tapping them does
		// nothing.
		if (isSimReady())
		{
			call.setOnClickListener(callListener);		
			call_txt.setOnClickListener(callListener);		
		}        
        
		getDialog().setCanceledOnTouchOutside(true);

		return view;
    }
	
	@SuppressLint("NewApi")
	public void callShop()
	{
        // The phone string is parsed and turned back into text, so the data becomes tel: followed
        // by the number as stored.
        final Intent i = new Intent(Intent.ACTION_CALL);
        Uri uri = Uri.parse(shop.getPhone());
        i.setData(Uri.parse("tel:" + uri));

		// Below API 23 the manifest permission is enough. From 23 on the call starts only if
		// CALL_PHONE is granted at run time; otherwise nothing happens apart from dismissing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
		{
			getActivity().startActivity(i);
		}            
        dismiss();
	}
	
    final void openMaps() 
    {
        // The destination is the shop's coordinates. For example, latitude 45.46 and longitude
        // 9.19 give daddr=45.46,9.19.
        String uri = "http://maps.google.com/maps?&daddr="+this.shop.getLatitude()+","+this.shop.getLongitude();
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
        Uri.parse(uri));
        // Targets the Google Maps activity explicitly, so the intent is not offered to another map
        // app.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);
        dismiss();
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }
    
	private boolean isSimReady()
	{
        TelephonyManager t = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);  
        // A missing telephony service counts as not ready.
        return (t != null && (t.getSimState() == TelephonyManager.SIM_STATE_READY));
	}    

}
