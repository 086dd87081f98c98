/*
 * Shows the costs of calls, SMS and data traffic for one country. The arguments hold three things:
 * the cost record, the country whose code matches that record, and the full country list.
 * onCreateView fills the country header, switches three notes for countries outside the EU, and
 * builds five cost lists through the setup methods. It then pads those lists according to screen
 * class and wires the optional buttons. Only the outbound-calls list responds to taps.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.Country;
import it.ixdevex.centodiciannove.application.data.bean.CountryCost;
import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.CountryFilter;
import it.ixdevex.centodiciannove.application.util.LogCategory;
import it.ixdevex.centodiciannove.network.response.CountryCostResponse;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.view.adapter.CallCostAdapter;

import java.util.ArrayList;

public class EsteroTabChiamateFragment extends CentodiciannoveBaseFragment {

	// Argument Keys
    private static final String COUNTRY_KEY = "country";
	private static final String COUNTRY_COST_KEY = "countryCost";
	private static final String COUNTRIES_KEY = "countries";

    // Fragment UI widgets
	private TextView countryTitle;
	private TextView countryZone;
	private TextView countryPrefix;
	private ListView inboundCallsList;
	private ListView outboundCallsList;
	private ListView inboundSmsList;
	private ListView outboundSmsList;
	private ListView dataList;
	private ImageView operatorsButton;
	private ImageView goBackButton;

	/**
	 * A single listener, created along with the fragment, that setupOutboundCalls attaches to the
	 * outbound-calls list only.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new CostItemClickListener(this);
	
	/**
	 * The stored country is the entry of countries that matches the cost record's country code, so
	 * the header and the costs refer to the same country; countryCostResponse must not be null.
	 * The full list is also stored and can be read through getCountries.
	 */
	public static EsteroTabChiamateFragment newInstance(ArrayList<Country> countries, CountryCostResponse countryCostResponse) {
		
		EsteroTabChiamateFragment fragment = new EsteroTabChiamateFragment();    
		Bundle args = new Bundle();
		args.putSerializable(COUNTRY_COST_KEY, countryCostResponse.getCountryCost());
		args.putSerializable(COUNTRY_KEY, CountryFilter.findByCode(countries, countryCostResponse.getCountryCost().getCountryCode()));
		args.putSerializable(COUNTRIES_KEY, countries);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Can return null, for example when the arguments hold no matching country, so onCreateView
	 * checks the result before reading name and zone.
	 */
	public Country getCountry() {
		return (Country) getArguments().getSerializable(COUNTRY_KEY);
	}
	
	public CountryCost getCountryCost() {
		return (CountryCost) getArguments().getSerializable(COUNTRY_COST_KEY);
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<Country> getCountries() {
		return (ArrayList<Country>) getArguments().getSerializable(COUNTRIES_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EsteroChiamateFragment->onCreateView");
		View layout = null;
		if (container == null) {
			// With no container there is nowhere to attach a view, so none of the views or lists
			// are set up.
			return null;
		}

		layout = inflater.inflate(R.layout.tab_estero_chiamate_fragment, container, false);

		countryTitle = (TextView)layout.findViewById(R.id.country_title);
		countryZone = (TextView)layout.findViewById(R.id.country_zone);
		countryPrefix = (TextView)layout.findViewById(R.id.country_prefix);

		// The name and zone stay as the layout defines them when no matching country was stored.
		if (getCountry() != null) {
			countryTitle.setText(getCountry().getName());
			countryZone.setText(getCountry().getZone());
		}
		
		if (getCountryCost() != null) {
			// The plus sign is added in front of the stored prefix, for example "33" becomes
			// "+33".
			countryPrefix.setText("+".concat(getCountryCost().getPrefix()));
		}
		
		outboundCallsList = (ListView)layout.findViewById(R.id.country_cost_chiamate_out);
		inboundCallsList = (ListView)layout.findViewById(R.id.country_cost_chiamate_in);
		outboundSmsList = (ListView)layout.findViewById(R.id.country_cost_messaggi_out);
		inboundSmsList = (ListView)layout.findViewById(R.id.country_cost_messaggi_in);
		dataList = (ListView)layout.findViewById(R.id.country_cost_dati);
		
		TextView outboundCallsNote = (TextView) layout.findViewById(R.id.country_cost_chiamate_out_note);
		TextView inboundCallsNoteNote = (TextView) layout.findViewById(R.id.country_cost_chiamate_in_note);
		TextView dataNote = (TextView) layout.findViewById(R.id.country_cost_dati_note);
		
		// A zone of "UE" or "ue" keeps the notes defined in the layout. Any other zone, or no
		// country at all (equalsIgnoreCase returns false for null), switches the outbound-call,
		// inbound-call and data notes to their extra-EU texts; the SMS sections have no note here.
		if (!"UE".equalsIgnoreCase(getCountry() != null ? getCountry().getZone() : null)) {
			// Countries outside the EU use different notes for these sections
			outboundCallsNote.setText(R.string.estero_extraEuropa_chiamate_out_note);
			inboundCallsNoteNote.setText(R.string.estero_extraEuropa_chiamate_in_note);
			dataNote.setText(R.string.estero_extraEuropa_dati_note);
		}
		
		// These calls must come after the list lookups above, because each setup method uses its
		// own list field. Apart from setupOutboundCalls, they read values from getCountryCost()
		// directly, so a cost record must be present at this point.
		setupOutboundCalls();
		setupInboundCalls();
		setupInboundSms();
		setupOutboundSms();
		setupDataCosts();
		
		// leftPadding is for the outbound calls list, rightPadding for the other lists
		int leftPadding = 40;
		int rightPadding = 0;
		if (DeviceUtils.getInstance().isTablet(getActivity())) {
			leftPadding = 0;
		}
		
		if (DeviceUtils.getInstance().isLargeTablet(getActivity())) {
			leftPadding = 0;
		} else {
			rightPadding = 15;
		}
		
		DeviceUtils.getInstance().setListPadding(outboundCallsList, leftPadding);
		DeviceUtils.getInstance().setListPadding(inboundCallsList, rightPadding);
		DeviceUtils.getInstance().setListPadding(outboundSmsList, rightPadding);
		DeviceUtils.getInstance().setListPadding(inboundSmsList, rightPadding);
		DeviceUtils.getInstance().setListPadding(dataList, rightPadding);
		
		// Both buttons are optional in the layout, so each listener is attached only if its view
		// is found.
		operatorsButton = (ImageView) layout.findViewById(R.id.tab_estero_btn_operatori);
		goBackButton = (ImageView) layout.findViewById(R.id.tablet_go_back_home);

		if (operatorsButton != null) {
			operatorsButton.setOnClickListener(new OperatorsButtonClickListener(this));
		}
		
		if (goBackButton!= null) {
			goBackButton.setOnClickListener(new ChiamateGoBackClickListener(this));
		}
		
		return layout;
	}

	/**
	 * Six rows: a header line followed by five destination labels. The rows hold only labels, and
	 * the CountryCost record is passed to the adapter alongside them. This is the only list given
	 * 0 as the last adapter argument.
	 */
	private void setupOutboundCalls() {
		
		ArrayList<String> children = new ArrayList<String>();
		children.add(getResources().getString(R.string.estero_costo_chiamate_verso));
		children.add(getResources().getString(R.string.estero_italia_europa));
		children.add(getResources().getString(R.string.estero_zona_1));
		children.add(getResources().getString(R.string.estero_zona_2));
		children.add(getResources().getString(R.string.estero_zona_3));
		children.add(getResources().getString(R.string.estero_zona_4));
		CallCostAdapter adapter = new CallCostAdapter(getActivity(), R.layout.default_row_layout, children, getCountryCost(), 
				R.drawable.estero_icona_chiamate_uscita, 
				0);
		outboundCallsList.setAdapter(adapter);
		// Of the five lists, only this one is enabled and has an item click listener; the other
		// four are disabled.
		outboundCallsList.setEnabled(true);
		outboundCallsList.setOnItemClickListener(onItemClickListener);		
	}

	private void setupInboundCalls() {

		ArrayList<String> children = new ArrayList<String>();
		children.add(getResources().getString(R.string.estero_costo_chiamate_ricevute));
		// The value row is the received-call cost, a space, and the per-minute label; for example,
		// a cost string c is shown as c followed by a space and that label.
		children.add(getCountryCost().getReceivedCallCost().concat(" ").concat(getResources().getString(R.string.estero_by_min)));
		CallCostAdapter adapter = new CallCostAdapter(getActivity(), R.layout.default_row_layout, children, getCountryCost(), 
				R.drawable.estero_icona_chiamate_entrata, 
				1);

		inboundCallsList.setAdapter(adapter);
		inboundCallsList.setEnabled(false);
	}
	
	/**
	 * Same pattern as the other single-value sections: a header row, then the value from the cost
	 * record shown as it is, with no unit added.
	 */
	private void setupOutboundSms() {

		ArrayList<String> children = new ArrayList<String>();
		children.add(getResources().getString(R.string.estero_costo_sms_inviati));
		children.add(getCountryCost().getSentSmsCost());
		CallCostAdapter adapter = new CallCostAdapter(getActivity(), R.layout.default_row_layout, children, getCountryCost(), 
				R.drawable.estero_icona_msg_uscita, 
				1);
		outboundSmsList.setAdapter(adapter);
		outboundSmsList.setEnabled(false);
	}
	
	/**
	 * Called before setupOutboundSms in onCreateView; the order has no effect because each method
	 * touches only its own list.
	 */
	private void setupInboundSms() {

		ArrayList<String> children = new ArrayList<String>();
		children.add(getResources().getString(R.string.estero_costo_sms_ricevuti));
		children.add(getCountryCost().getReceivedSmsCost());
		CallCostAdapter adapter = new CallCostAdapter(getActivity(), R.layout.default_row_layout, children, getCountryCost(), 
				R.drawable.estero_icona_msg_entrata, 
				1);
		inboundSmsList.setAdapter(adapter);
		inboundSmsList.setEnabled(false);
	}
	
    private void setupDataCosts() {

    	ArrayList<String> children = new ArrayList<String>();
    	children.add(getResources().getString(R.string.estero_costo_traffico_dati));
    	// The data cost is shown exactly as stored, whereas inbound calls get the per-minute label
    	// appended.
    	children.add(getCountryCost().getDataCost());
    	CallCostAdapter adapter = new CallCostAdapter(getActivity(), R.layout.default_row_layout, children, getCountryCost(), 
    			R.drawable.estero_icona_dati, 
    			1);
    	dataList.setAdapter(adapter);
    	dataList.setEnabled(false);			
	}	  	
}
