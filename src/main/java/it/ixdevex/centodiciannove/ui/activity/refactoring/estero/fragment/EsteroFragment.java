/*
 * Shows the country-selection screen for calling abroad: a three-page map pager on phones, or a
 * set of continent buttons on tablets. Every map page receives the country list stored in the
 * arguments. On phones the order is onCreateView (which finds the pager), then onResume (which
 * builds the pages or restores the last one), then onPause (which saves the page index into a
 * static field). On tablets, showRechargeDialog opens a dialog with a wheel of the countries in
 * one zone, and onPause dismisses that dialog.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.Country;
import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.CountryFilter;
import it.ixdevex.centodiciannove.application.util.LogCategory;
import it.ixdevex.centodiciannove.network.response.EsteroResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.listener.EsteroPageChangeListener;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.view.adapter.CountryWheelAdapter;
import it.ixdevex.centodiciannove.ui.view.adapter.EsteroPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class EsteroFragment extends CentodiciannoveBaseFragment {

	// Country wheel
	private static final int WHEEL_TEXT_SIZE = 24;

	// World Map Pager
	private ViewPager pager;
	/**
	 * Null until the first phone onResume builds it; onResume uses this null check to decide
	 * between building the pages and restoring a saved page.
	 */
	private EsteroPagerAdapter pagerAdapter;
	private EsteroPageChangeListener pageChangeListener;
	/**
	 * Because this field is static, the saved index is shared by every instance and outlives any
	 * single one; onPause writes it from the pager and onResume reads it back through showPage.
	 */
	private static int currentPage;
	
	// Argument Keys
	private static final String COUNTRIES_KEY = "countries";

    // Fragment UI widgets
	private TextView call119Button;
	private ImageView americaButton;
	private ImageView europeButton;
	private ImageView africaButton;
	private ImageView asiaButton;
	private ImageView oceaniaButton;
	private ImageView goBackButton;
	
	// Dialogs
	Dialog rechargeDialog;
	
	// Beans
    Country countryBean;
	
	// Fragments
	private List<Fragment> pages = new ArrayList<Fragment>();

	/**
	 * The countries are stored as a Serializable argument, and getCountries casts them back, so
	 * the list survives the fragment being recreated from its arguments.
	 */
	public static EsteroFragment newInstance(EsteroResponse esteroResponse) {
		EsteroFragment fragment = new EsteroFragment();    
		Bundle args = new Bundle();
		args.putSerializable(COUNTRIES_KEY, esteroResponse.getCountries());
		fragment.setArguments(args);
		return fragment;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<Country> getCountries() {
		return (ArrayList<Country>) getArguments().getSerializable(COUNTRIES_KEY);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EsteroFragment->onCreateView");
		if (container == null) {
			return null;
		}
		
		View layout = null;
		
		// Setup the layout
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			layout = inflater.inflate(R.layout.estero_fragment, container, false);
			pager = (ViewPager)layout.findViewById(R.id.estero_viewpager);
			call119Button = (TextView) layout.findViewById(R.id.call_119);
			call119Button.setOnClickListener(new Call119ClickListener(this));
		} else {
			// The tablet layout has one button per continent plus a back button, and each button
			// gets its listener only if it is present in the layout.
			layout = inflater.inflate(R.layout.tab_estero_fragment, container, false);
			americaButton = (ImageView) layout.findViewById(R.id.estero_btn_america);
			europeButton = (ImageView) layout.findViewById(R.id.estero_btn_europa);
			africaButton = (ImageView) layout.findViewById(R.id.estero_btn_africa);
			asiaButton = (ImageView) layout.findViewById(R.id.estero_btn_asia);
			oceaniaButton = (ImageView) layout.findViewById(R.id.estero_btn_oceania);
			goBackButton = (ImageView) layout.findViewById(R.id.tablet_go_back_home);
			
			if (americaButton != null) {
				americaButton.setOnClickListener(new AmericaClickListener(this));
			}
			
			if (europeButton != null) {
				europeButton.setOnClickListener(new EuropeClickListener(this));
			}
			
			if (africaButton != null) {
				africaButton.setOnClickListener(new AfricaClickListener(this));
			}
			
			if (asiaButton != null) {
				asiaButton.setOnClickListener(new AsiaClickListener(this));
			}
			
			if (oceaniaButton != null) {
				oceaniaButton.setOnClickListener(new OceaniaClickListener(this));
			}
			
			if (goBackButton!= null) {
				goBackButton.setOnClickListener(new GoBackHomeClickListener(this));
			}
		}

		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EsteroFragment->onViewCreated");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Actually display the view
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {			
			if (pagerAdapter == null) {
				initPages();
			} else {
				// Restore the current page
				showPage(currentPage);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// On phones the current page index is saved for the next onResume; on tablets an open zone
		// dialog is closed so it does not outlive the pause.
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			if (pager != null) {
				currentPage = pager.getCurrentItem();
			}
		} else {
			if (rechargeDialog != null ) {
				rechargeDialog.dismiss();
			}
		}
	}

	/**
	 * Appends three map pages that all receive the same country list, then shows index 1, the
	 * middle page. The pages list is only ever appended to, so this method is meant to run once
	 * per instance, which the null pagerAdapter check in onResume ensures.
	 */
	private void initPages() {
		// Create page 1
		pages.add(EsteroWorldMapPage1Fragment.newInstance(getCountries()));
		// Create page 2
		pages.add(EsteroWorldMapPage2Fragment.newInstance(getCountries()));
		// Create page 3
		pages.add(EsteroWorldMapPage3Fragment.newInstance(getCountries()));
    	
		// The child fragment manager is used because the map pages are nested inside this
		// fragment.
		pagerAdapter = new EsteroPagerAdapter(getChildFragmentManager(), pages);
		showPage(1);
	}
	
    private void showPage(int index) {
    	// On tablets pager is never assigned, so nothing below runs there.
    	if (pager == null) {
    		return;
    	}
    	// The adapter and a newly created page-change listener are set on every call, so each
    	// restore replaces the listener attached by the previous call.
    	pager.setAdapter(pagerAdapter);
    	pageChangeListener = new EsteroPageChangeListener(getActivity());
    	pager.setOnPageChangeListener(pageChangeListener);
    	
    	if (pager != null && pageChangeListener != null) {
        	pager.setCurrentItem(index);
        	
    		// Only the selector for the chosen index is switched to the on drawable; the others
    		// are left as they are, and an index outside 0 to 2 changes no selector. The selectors
    		// are looked up through the activity, so they must already be in its view tree.
    		switch (index) {
    		case 0 : 
    			ImageView first = (ImageView)getActivity().findViewById(R.id.estero_first_page_selector);
    			first.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.estero_circle_on));
    			break;
    		case 1 :
    			ImageView second = (ImageView)getActivity().findViewById(R.id.estero_second_page_selector);
    			second.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.estero_circle_on));
    			break;
    		case 2 :
    			ImageView third = (ImageView)getActivity().findViewById(R.id.estero_third_page_selector);
    			third.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.estero_circle_on));
    			break;
    		}
    	}
   	
    }
    
	@SuppressWarnings("deprecation")
	private void showRechargeDialog(String zone) {

		rechargeDialog = new Dialog(super.getActivity());
		rechargeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		rechargeDialog.setContentView(R.layout.dialog_recharge_amount);
		
		TextView dialogTitle = (TextView) rechargeDialog.findViewById(R.id.recharge_title);
		// The title's text size is read before the zone text is set and is applied again
		// afterwards.
		float textSize = dialogTitle.getTextSize();
		dialogTitle.setText(zone);
		dialogTitle.setTextSize(textSize);
		dialogTitle.setHeight(DeviceUtils.getInstance().dpToPx(getActivity(), 60));
		dialogTitle.setVisibility(View.VISIBLE);

		// The filtered countries are copied into a new list, and that list is handed to the wheel
		// adapter.
		List<Country> countries = new ArrayList<Country>();
		for (Country c : CountryFilter.filterByZone(getCountries(), zone)) {
			countries.add(c);
		}
		CountryWheelAdapter adapter = new CountryWheelAdapter(getActivity(), countries);
		adapter.setTextSize(WHEEL_TEXT_SIZE);
		WheelView amountWheel = (WheelView) rechargeDialog.findViewById(R.id.recharge_amount_wheel);
		amountWheel.setViewAdapter(adapter);
		
		Button dialogButton= (Button) rechargeDialog.findViewById(R.id.recharge_ok_button);
		// Increases the OK button's top margin by 5 dp, converted to pixels for the current
		// screen, and keeps the other three margins unchanged.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dialogButton.getLayoutParams();
		layoutParams.setMargins(layoutParams.leftMargin ,
				layoutParams.topMargin + DeviceUtils.getInstance().dpToPx(getActivity(), 5),
				layoutParams.rightMargin, 
				layoutParams.bottomMargin);

		View titleContainer = rechargeDialog.findViewById(R.id.recharge_title_container);
		titleContainer.setBackgroundColor(Color.BLACK); 

		// The OK listener receives this fragment together with the adapter and the wheel that this
		// method just built.
		dialogButton.setOnClickListener(new RechargeOkClickListener(this, adapter, amountWheel));

		// The dialog is kept in rechargeDialog so that the tablet branch of onPause can dismiss
		// it; tapping outside the dialog cancels it.
		rechargeDialog.show();
		rechargeDialog.setCanceledOnTouchOutside(true);
	}
}
