/*
 * Shows one country's name, zone and dialling prefix, with a list of that country's operators. All
 * of these values are read back from the fragment arguments that newInstance stores. onCreateView
 * chooses a phone or tablet layout and an adapter to match, both over the same operator list, and
 * then fills the header views that both layouts share. onPause closes any dialog the phone adapter
 * has open, so it does not stay on screen after the fragment is paused.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.CountryOperator;
import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.LogCategory;
import it.ixdevex.centodiciannove.network.response.CountryOperatorsResponse;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.view.adapter.CountryOperatorsAdapter;
import it.ixdevex.centodiciannove.ui.view.adapter.OperatorAdapter;

import java.util.ArrayList;

public class EsteroCountryOperatorsFragment extends CentodiciannoveBaseFragment {
	
	public static final String COUNTRY_NAME_KEY = "countryName";
	public static final String COUNTRY_ZONE_KEY = "countryZone";
	public static final String COUNTRY_PREFIX_KEY = "countryPrefix";
	public static final String COUNTRY_OPERATORS_KEY = "countryOperators";
	
	// Operator Models
	private OperatorAdapter operatorsAdapter;
	/**
	 * Set only on the tablet path of onCreateView, while operatorsAdapter is set only on the phone
	 * path, so each view build fills exactly one of the two according to device type.
	 */
	private CountryOperatorsAdapter tabOperatorsAdapter;
	  
	// Views
	private TextView countryTitle;
	private TextView countryZone;
	private TextView countryPrefix;
	private ListView operatorsList;
	private ImageView goBackButton;
	
	
	/**
	 * The operator list is stored as a Serializable argument so the getters below can read it
	 * back, also after the system recreates the fragment from its arguments;
	 * countryOperatorsResponse must not be null here.
	 */
	public static EsteroCountryOperatorsFragment newInstance(CountryOperatorsResponse countryOperatorsResponse, 
			String countryName, String countryZone, String countryPrefix) {
		EsteroCountryOperatorsFragment fragment = new EsteroCountryOperatorsFragment();    
		Bundle args = new Bundle();
		args.putString(COUNTRY_NAME_KEY, countryName);
		args.putString(COUNTRY_ZONE_KEY, countryZone);
		args.putString(COUNTRY_PREFIX_KEY, countryPrefix);
		args.putSerializable(COUNTRY_OPERATORS_KEY, countryOperatorsResponse.getOperators());
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Like the other getters, this needs the arguments set by newInstance; a fragment built
	 * without them gets null from getArguments().
	 */
	public String getCountryName() {
		return getArguments().getString(COUNTRY_NAME_KEY);
	}
	
	public String getCountryZone() {
		return getArguments().getString(COUNTRY_ZONE_KEY);
	}
	
	public String getCountryPrefix() {
		return getArguments().getString(COUNTRY_PREFIX_KEY);
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<CountryOperator> getCountryOperators() {
		// The unchecked cast depends on newInstance having stored the operator list under this
		// key.
		return (ArrayList<CountryOperator>) getArguments().getSerializable(COUNTRY_OPERATORS_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EsteroCountryOperatorsFragment->onCreateView");
		View layout = null;
		// With no parent container there is nowhere to attach a view, so nothing is inflated and
		// none of the view fields are set.
		if (container == null) {
			return null;
		}

		// Setup the view
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			// Both branches look up the list under the same id, so the code after the branch works
			// with either layout.
			layout = inflater.inflate(R.layout.estero_country_operators_fragment, container, false);
			operatorsAdapter = new OperatorAdapter(getActivity(), R.layout.default_row_layout, getCountryOperators());
			operatorsList = (ListView) layout.findViewById(R.id.country_operators_list);
			operatorsList.setAdapter(operatorsAdapter);
		} else {
			layout = inflater.inflate(R.layout.tab_estero_country_operators_fragment, container, false);
			tabOperatorsAdapter = new CountryOperatorsAdapter(getActivity(), R.layout.default_row_layout, getCountryOperators());
			operatorsList = (ListView) layout.findViewById(R.id.country_operators_list);
			operatorsList.setAdapter(tabOperatorsAdapter);
		}

		// These views are looked up after the branch because both layouts provide them under the
		// same ids.
		countryTitle = (TextView)layout.findViewById(R.id.country_title);
		countryZone = (TextView)layout.findViewById(R.id.country_zone);
		countryPrefix = (TextView)layout.findViewById(R.id.country_prefix);

		countryTitle.setText(getCountryName());
		countryZone.setText(getCountryZone());
		// The prefix is stored without a plus sign and shown with one; for example "39" is
		// displayed as "+39".
		countryPrefix.setText("+".concat(getCountryPrefix()));
						
		// This button may be missing from a layout, so its listener is attached only when the view
		// is found.
		goBackButton = (ImageView) layout.findViewById(R.id.tablet_go_back_home);

		if (goBackButton!= null) {
			goBackButton.setOnClickListener(new CountryBackClickListener(this));
		}
		
		return layout;
	}

	@Override
	public void onPause() {
		super.onPause();
		// operatorsAdapter is created only on the phone path when a view is built, so this check
		// keeps the other paths from touching it.
		if (!DeviceUtils.getInstance().isTablet(getActivity()) && operatorsAdapter != null) {
			Dialog dialog = operatorsAdapter.getDialog();
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
}
