/*
 * Shows the header of a country's roaming detail: name, zone and dialling prefix, plus four image
 * buttons for calls, data, messages and operators, whose listeners receive this fragment.
 * newInstance looks up the Country that matches the cost response's country code. It stores that
 * country, the full country list and the cost in the arguments bundle. onCreateView binds the
 * views and listeners, and onViewCreated, which Android runs after it, fills the texts from those
 * arguments.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.CountryFilter;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.Country;
import it.ixdevex.centodiciannove.application.data.bean.CountryCost;
import it.ixdevex.centodiciannove.network.response.CountryCostResponse;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.ArrayList;

public class EsteroCountryDetailFragment extends CentodiciannoveBaseFragment
{

    private TextView countryTitle;
    private TextView countryZone;
    private TextView countryPrefix;
    private ImageView callButton;
    private ImageView dataButton;
    private ImageView messagesButton;
    private ImageView operatorsButton;

    private static final String ARG_COUNTRY = "country";
    private static final String ARG_COUNTRY_COST = "countryCost";
    private static final String ARG_COUNTRIES = "countries";

    public static EsteroCountryDetailFragment newInstance (ArrayList<Country> countries, CountryCostResponse countryCostResponse)
    {
        EsteroCountryDetailFragment fragment = new EsteroCountryDetailFragment();

        Bundle bundle = new Bundle();

        // The country is matched by the cost's country code; onViewCreated allows a null result
        // and then leaves name and zone unset.
        bundle.putSerializable(ARG_COUNTRY, CountryFilter.findCountry(countries, countryCostResponse.getCountryCost().getCountryCode()));
        bundle.putSerializable(ARG_COUNTRIES, countries);
        // The cost is stored separately from the matched country, so the prefix can still be shown
        // when no country matched.
        bundle.putSerializable(ARG_COUNTRY_COST, countryCostResponse.getCountryCost());

        fragment.setArguments(bundle);

        return fragment;
    }

    public Country getCountry ()
    {

        return (Country) getArguments().getSerializable(ARG_COUNTRY);
    }


    public CountryCost getCountryCost ()
    {
        return (CountryCost) getArguments().getSerializable(ARG_COUNTRY_COST);
    }

    public ArrayList<Country> getCountries ()
    {
        // Unchecked cast of the serialized list back to ArrayList<Country>.
        return (ArrayList<Country>) getArguments().getSerializable(ARG_COUNTRIES);
    }

     /*-----------------------------------------------------------------------------------------*
     *
     * 	-----	----	----	----	----	Fragment Management	----	----	----	----	-----
     *
     *-------------------------------------------------------------------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EsteroFragment->onCreateView");
        // Without a parent container no view is created, and onViewCreated is not reached with
        // these fields bound.
        if (container == null)
        {
            return null;
        }

        View view = inflater.inflate(R.layout.estero_country_detail_fragment, container, false);

        countryTitle = (TextView) view.findViewById(R.id.country_title);
        countryZone = (TextView) view.findViewById(R.id.country_zone);
        countryPrefix = (TextView) view.findViewById(R.id.country_prefix);
        callButton = (ImageView) view.findViewById(R.id.estero_btn_chiamata);
        dataButton = (ImageView) view.findViewById(R.id.estero_btn_dati);
        messagesButton = (ImageView) view.findViewById(R.id.estero_btn_messaggi);
        operatorsButton = (ImageView) view.findViewById(R.id.estero_btn_operatori);

        // Each button gets its own listener object built with this fragment, which it can use to
        // reach the getters.
        callButton.setOnClickListener(new CallClickListener(this));
        messagesButton.setOnClickListener(new MessagesClickListener(this));
        dataButton.setOnClickListener(new DataClickListener(this));
        operatorsButton.setOnClickListener(new OperatorsClickListener(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Texts are filled here rather than in onCreateView; the view fields were already bound
        // there, since Android calls onCreateView first.
        super.onViewCreated(view, savedInstanceState);

        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EsteroCountryDetailFragment->onViewCreated");

        // Name and zone come from the matched Country, not from the cost, so they stay at the
        // layout's text when no country matched.
        if (getCountry() != null)
        {
            // Showing country name and zone
            countryTitle.setText(getCountry().getName());
            countryZone.setText(getCountry().getZone());
        }

        // Showing country prefix
        if (getCountryCost() != null)
        {
            // Puts a plus sign before the stored prefix, so 39 is shown as +39.
            countryPrefix.setText("+".concat(getCountryCost().getPrefix()));
        }
    }
}
