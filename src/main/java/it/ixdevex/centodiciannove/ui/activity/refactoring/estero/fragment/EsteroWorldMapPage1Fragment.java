/*
 * Shows one world-map page with a single continent button and, for that continent, a popup dialog
 * listing its countries on a scroll wheel. The full country list is passed once to newInstance,
 * kept in the fragment arguments and read back through getCountries each time a dialog is built.
 * showRechargeDialog creates a new dialog, scales its title by screen density, filters the
 * countries with CountryFilter and puts them on the wheel through an AmountWheelAdapter2. It then
 * hands this fragment, the adapter and the wheel to a Page1RechargeOkListener on the OK button.
 * The rechargeDialog field keeps the latest dialog so onPause can dismiss it.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.common.AppLogger;
import it.ixdevex.centodiciannove.application.common.CountryFilter;
import it.ixdevex.centodiciannove.application.common.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.Country;
import it.ixdevex.centodiciannove.ui.wheel.adapter.AmountWheelAdapter2;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class EsteroWorldMapPage1Fragment extends CentodiciannoveBaseFragment{
	
	private final static String COUNTRIES_KEY = "countries";
	/**
	 * Passed to the adapter's setTextSize, so it is the wheel's item text size, not a number of
	 * items.
	 */
	private final static int AMOUNT_ITEMS = 18;	

	/**
	 * Holds the dialog from the latest showRechargeDialog call; each call replaces it, so onPause
	 * can only dismiss the newest dialog.
	 */
	Dialog rechargeDialog;

	Country selectedCountry;
	
	/**
	 * Puts the list into the arguments Bundle, which the framework restores when it recreates the
	 * fragment; build the fragment through this method rather than the bare constructor.
	 */
	public static EsteroWorldMapPage1Fragment newInstance(ArrayList<Country> countries){
		EsteroWorldMapPage1Fragment fragment = new EsteroWorldMapPage1Fragment();
		
		Bundle bundle = new Bundle();
		bundle.putSerializable(COUNTRIES_KEY, countries);
		fragment.setArguments( bundle );
		return fragment;
	}
	
	public ArrayList<Country> getCountries(){
	   // This is an unchecked cast. If the fragment was not built by newInstance, getArguments()
	   // returns null and this line throws NullPointerException.
	   return (ArrayList<Country>)getArguments().getSerializable( COUNTRIES_KEY );
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EsteroFragment->onCreateView");

		View returnView =  inflater.inflate(R.layout.estero_worldmap_page1_fragment, container, false);

		// Pagina 1
		ImageView americaBtn = (ImageView)returnView.findViewById(R.id.estero_btn_america);
		TextView americaLbl = (TextView)returnView.findViewById(R.id.estero_lbl_america);

		// The click listener is attached only when both the button and its label exist in the
		// inflated layout; otherwise the button does nothing.
		if( null!=americaBtn && null!=americaLbl){
			americaBtn.setOnClickListener(new Page1AmericaClickListener(this));
		}
		
		return returnView;
	}
	
	  @Override
	    public void onPause() {
	        super.onPause();
	        // Stays null until a dialog has been shown. Dismissing it here keeps the dialog from
	        // staying on screen over a paused fragment.
	        if(null!=rechargeDialog){
	            rechargeDialog.dismiss();
	        }
	    }
	  
	  /**
	     * Mostra la dialog con l'elenco dei paesi del continente indicato.
	     */
	    private void showRechargeDialog(String continente) {
	        rechargeDialog = new Dialog(super.getActivity());
	        // requestFeature must run before setContentView; once content is set, the window
	        // throws instead of applying the feature.
	        rechargeDialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE ) ;
	        rechargeDialog.setContentView( R.layout.dialog_recharge_amount ) ;

	        float titleScaleFactor = 1;
	        int screenDensity = DeviceUtils.getInstance().getScreenDensity( (Context) getActivity() );
	        // Densities not listed, such as DENSITY_TV or DENSITY_400, fall to the default factor
	        // of 1.
	        switch (screenDensity) {

	        case DisplayMetrics.DENSITY_LOW:
	            titleScaleFactor = 1;
	            break;

	        case DisplayMetrics.DENSITY_MEDIUM:
	            titleScaleFactor = 2;
	            break;

	        case DisplayMetrics.DENSITY_HIGH:
	            titleScaleFactor = 1.5f;
	            break;

	        case DisplayMetrics.DENSITY_XHIGH:
	            titleScaleFactor = 1.2f;
	            break;

	        case DisplayMetrics.DENSITY_560:
	            titleScaleFactor = 0.7f;
	            break;

	        case DisplayMetrics.DENSITY_XXHIGH:
	            titleScaleFactor = 0.8f;
	            break;

	        case DisplayMetrics.DENSITY_XXXHIGH:
	            titleScaleFactor = 0.5f;
	            break;
	        default:
	            titleScaleFactor = 1;

	        }

	        TextView tv = (TextView) rechargeDialog.findViewById(R.id.recharge_title);

	        float titleSize = tv.getTextSize();

	        tv.setText( continente ) ;
	        // getTextSize gives pixels, but setTextSize(float) reads its argument as sp, so the
	        // size is converted again. For example, a 36 px title on an xhigh screen becomes 1.2 ×
	        // 36 = 43.2 sp.
	        tv.setTextSize( titleScaleFactor * titleSize ) ;
	        tv.setHeight(DeviceUtils.getInstance().dpToPx( getActivity(), 60));
	        tv.setVisibility( View.VISIBLE ) ;

	        List<Country> countries = CountryFilter.filterByContinent(this.getCountries(), continente);
	        List<Country> result = new ArrayList<Country>();
	        // Copies the filtered countries into a new list that is handed only to the adapter; an
	        // empty filter result leaves the wheel empty.
	        for(Country c : countries){
	        	result.add(c);
	        }
	        AmountWheelAdapter2 adapter = new AmountWheelAdapter2(getActivity(), result);
	        adapter.setTextSize( AMOUNT_ITEMS );
	       
	        final WheelView wheel = (WheelView) rechargeDialog.findViewById(R.id.recharge_amount_wheel);
	        wheel.setViewAdapter(adapter);
	        

	        final Button btnOk = (Button) rechargeDialog.findViewById(R.id.recharge_ok_button) ;
	        
	        // The cast needs the button's parent in dialog_recharge_amount to be a RelativeLayout.
	        // The layout is inflated fresh for each dialog, so the extra 5 dp top margin is added
	        // once per dialog and does not build up.
	        RelativeLayout.LayoutParams btnOkLP = (RelativeLayout.LayoutParams) btnOk.getLayoutParams();
	        btnOkLP.setMargins( btnOkLP.leftMargin, btnOkLP.topMargin + DeviceUtils.getInstance().dpToPx( getActivity(), 5) , btnOkLP.rightMargin, btnOkLP.bottomMargin );
	        
	        rechargeDialog.findViewById(R.id.recharge_title_container).setBackgroundColor( Color.BLACK ) ;
	        // The listener gets this fragment together with the same adapter and wheel that this
	        // dialog shows.
	        btnOk.setOnClickListener( new Page1RechargeOkListener(this, adapter, wheel ) );

	        rechargeDialog.show();
	        // chiude al tap esterno
	        rechargeDialog.setCanceledOnTouchOutside( true );
	    }
	  

}
