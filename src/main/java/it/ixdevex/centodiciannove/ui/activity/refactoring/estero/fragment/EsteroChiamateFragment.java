/*
 * Shows one country's roaming costs for one kind of traffic: calls (0), messages (1) or data (2),
 * as the icons, strings and tracking events in each branch show. The country list, country cost,
 * zone and traffic kind travel in the arguments bundle and are read back through the getters.
 * onCreateView binds the views, tracks the visit, and fills an outgoing list and an incoming list
 * according to the kind. It then shrinks both lists on three screen densities. The zone decides
 * which explanatory notes appear, with UE treated as Europe.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.Country;
import it.ixdevex.centodiciannove.application.data.bean.CountryCost;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.widget.adapter.CallCostAdapter;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.ArrayList;

public class EsteroChiamateFragment extends CentodiciannoveBaseFragment
{

    private ListView outCallList;
    private ListView inCallList;
    private TextView countryTitle;
    private ImageView inTopDivider;
    private ImageView inBottomDivider;
    private TextView outNote;
    private TextView inNote;

    /**
     * Argument keys; each is written by newInstance and read back by the matching getter.
     */
    private static final String ARG_COUNTRY_COST = "countryCost";
    private static final String ARG_ZONE = "zona";
    private static final String ARG_CALL_TYPE = "intCallType";
    private static final String ARG_COUNTRIES = "countries";

    /**
     * Keeps all inputs in the arguments bundle, which Android restores when it recreates the
     * fragment, so the getters keep working after recreation.
     */
    public static EsteroChiamateFragment newInstance (ArrayList<Country> countries, CountryCost countryCost, String zona, int intCallType)
    {
        EsteroChiamateFragment fragment = new EsteroChiamateFragment();

        Bundle bundle = new Bundle();

        bundle.putSerializable(ARG_COUNTRY_COST, countryCost);
        bundle.putString(ARG_ZONE, zona);
        bundle.putInt(ARG_CALL_TYPE, intCallType);
        bundle.putSerializable(ARG_COUNTRIES, countries);

        fragment.setArguments(bundle);

        return fragment;
    }

    public ArrayList<Country> getCountries ()
    {

        // Unchecked cast of the serialized list back to ArrayList<Country>.
        return (ArrayList<Country>) getArguments().getSerializable(ARG_COUNTRIES);
    }

    public int getCallType ()
    {
        // getInt returns 0 when the key is absent, which selects the calls branch.
        return getArguments().getInt(ARG_CALL_TYPE);
    }

    public CountryCost getCountryCost ()
    {

        return (CountryCost) getArguments().getSerializable(ARG_COUNTRY_COST);
    }

    public String getZone ()
    {
        return getArguments().getString(ARG_ZONE);
    }

     /*-----------------------------------------------------------------------------------------*
     *
     * 	-----	----	----	----	----	Fragment Management	----	----	----	----	-----
     *
     *-------------------------------------------------------------------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EsteroChiamateFragment->onCreateView");
        // Without a parent container no view is inflated, and no tracking or list setup happens.
        if (container == null)
        {
            return null;
        }

        View view = inflater.inflate(R.layout.estero_chiamate_fragment, container, false);
        countryTitle = (TextView) view.findViewById(R.id.country_title);
        countryTitle.setText(getCountryCost().getCountryName());

        inCallList = (ListView) view.findViewById(R.id.country_cost_chiamate_in);
        outCallList = (ListView) view.findViewById(R.id.country_cost_chiamate_out);

        inTopDivider = (ImageView) view.findViewById(R.id.country_cost_chiamate_in_top_divider);
        inBottomDivider = (ImageView) view.findViewById(R.id.country_cost_chiamate_in_bottom_divider);

        // Note informative text visibility
        outNote = (TextView) view.findViewById(R.id.country_cost_chiamate_out_note);
        // inNote must be bound here, before populateOutgoingRows, because that method sets the
        // incoming note's text or hides it.
        inNote = (TextView) view.findViewById(R.id.country_cost_chiamate_in_note);

        // Tracking
        trackCountryDetail(getCallType());

        // Filling the outgoing call list
        populateOutgoingRows(getCallType());

        // Filling the incoming call list
        populateIncomingRows(getCallType());

        // Adjusting the lists according to the screen density
        int density = DeviceUtils.getInstance().getDensityDpi((Context) getActivity());
        // 120, 160 and 240 are the ldpi, mdpi and hdpi densities. Each shrinks a list by a fixed
        // amount per row; for example, 6 outgoing rows at 160 pass -30. Other densities get no
        // adjustment. This step runs after both lists are filled because getCount reads their
        // adapters, and an incoming list without an adapter counts 0 and so gets 0.
        if (density == 120)
        {
            DeviceUtils.getInstance().adjustListHeight(outCallList, -4 * outCallList.getCount());
            DeviceUtils.getInstance().adjustListHeight(inCallList, -4 * inCallList.getCount());
        }
        else if (density == 160)
        {
            DeviceUtils.getInstance().adjustListHeight(outCallList, -5 * outCallList.getCount());
            DeviceUtils.getInstance().adjustListHeight(inCallList, -5 * inCallList.getCount());
        }
        else if (density == 240)
        {
            DeviceUtils.getInstance().adjustListHeight(outCallList, -7 * outCallList.getCount());
            DeviceUtils.getInstance().adjustListHeight(inCallList, -7 * inCallList.getCount());
        }

        return view;
    }

    /**
     * Populating outbound calls rows in the call list.
     *
     * @param callType
     *            call type
     */
    private void populateOutgoingRows (int callType)
    {
        // Row texts for the outgoing list; the first entry is always the header.
        ArrayList<String> outCallText = new ArrayList<String>();
        CallCostAdapter outCallAdapter;

        switch (callType)
        {
            // Calls: a header plus five destination labels (Italy/Europe and zones 1 to 4). This
            // is the only branch where the list stays enabled and forwards row clicks to
            // itemClickListener.
            case 0:
                outCallText.add(getResources().getString(R.string.estero_costo_chiamate_verso));
                outCallText.add(getResources().getString(R.string.estero_italia_europa));
                outCallText.add(getResources().getString(R.string.estero_zona_1));
                outCallText.add(getResources().getString(R.string.estero_zona_2));
                outCallText.add(getResources().getString(R.string.estero_zona_3));
                outCallText.add(getResources().getString(R.string.estero_zona_4));
                outCallAdapter = new CallCostAdapter(getActivity(), R.layout.default_row_layout, outCallText, getCountryCost(), R.drawable.estero_icona_chiamate_uscita, 0);
                outCallList.setAdapter(outCallAdapter);
                outCallList.setEnabled(true);
                outCallList.setOnItemClickListener(itemClickListener);
                // A null or non-UE zone switches both notes to the extra-European texts. For UE
                // the notes keep whatever text the layout gives them.
                if (!"UE".equalsIgnoreCase(getZone()))
                {
                    outNote.setText(R.string.estero_extraEuropa_chiamate_out_note);
                    inNote.setText(R.string.estero_extraEuropa_chiamate_in_note);
                }
                break;
            // Messages: header and the sent-SMS cost, shown disabled, with both notes hidden.
            case 1:
                outCallText.add(getResources().getString(R.string.estero_costo_sms_inviati));
                outCallText.add(getCountryCost().getSentSmsCost());
                outCallAdapter = new CallCostAdapter(getActivity(), R.layout.default_row_layout, outCallText, getCountryCost(), R.drawable.estero_icona_msg_uscita, 1);
                outCallList.setAdapter(outCallAdapter);
                outCallList.setEnabled(false);
                outNote.setVisibility(View.GONE);
                inNote.setVisibility(View.GONE);
                break;
            // Data: header and the data cost, shown disabled. Only the outgoing note stays
            // visible, and its Europe or extra-Europe text is chosen by zone.
            case 2:
                outCallText.add(getResources().getString(R.string.estero_costo_traffico_dati));
                outCallText.add(getCountryCost().getDataCost());
                outCallAdapter = new CallCostAdapter(getActivity(), R.layout.default_row_layout, outCallText, getCountryCost(), R.drawable.estero_icona_dati, 1);
                outCallList.setAdapter(outCallAdapter);
                outCallList.setEnabled(false);
                inNote.setVisibility(View.GONE);
                if ("UE".equalsIgnoreCase(getZone()))
                {
                    outNote.setText(R.string.estero_europa_dati_note);
                }
                else
                {
                    outNote.setText(R.string.estero_extraEuropa_dati_note);
                }
                break;
            default:
                break;
        }
        // Made visible for every traffic kind, including unknown ones that leave the list without
        // an adapter.
        outCallList.setVisibility(View.VISIBLE);
    }

    /**
     * Populating inbound calls rows in the call list.
     *
     * @param callType
     *            call type
     */
    private void populateIncomingRows (int callType)
    {
        ArrayList<String> inCallText = new ArrayList<String>();
        CallCostAdapter inCallAdapter;

        switch (callType)
        {
            // Calls: header, then the incoming cost followed by a space and the per-minute label,
            // so a cost X is shown as X plus that label.
            case 0:
                inCallText.add(getResources().getString(R.string.estero_costo_chiamate_ricevute));
                inCallText.add(getCountryCost().getIncomingCallCost().concat(" ").concat(getResources().getString(R.string.estero_by_min)));
                inCallAdapter = new CallCostAdapter(getActivity(), R.layout.default_row_layout, inCallText, getCountryCost(), R.drawable.estero_icona_chiamate_entrata, 1);
                inCallList.setAdapter(inCallAdapter);
                showIncomingDividers();
                inCallList.setEnabled(false);
                break;
            case 1:
                inCallText.add("Costo SMS ricevuti");
                inCallText.add(getCountryCost().getReceivedSmsCost());
                inCallAdapter = new CallCostAdapter(getActivity(), R.layout.default_row_layout, inCallText, getCountryCost(), R.drawable.estero_icona_msg_entrata, 1);
                inCallList.setAdapter(inCallAdapter);
                showIncomingDividers();
                inCallList.setEnabled(false);
                break;
            // Data has no incoming costs, so the incoming list and both of its dividers are
            // hidden.
            case 2:
                hideIncomingDividers();
                break;
            // An unknown kind leaves the incoming views as the layout defines them.
            default:
                break;
        }
    }

    /**
     * Making incoming call list visible.
     */
    private void showIncomingDividers ()
    {
        // Shows the incoming list together with the dividers that frame it.
        inTopDivider.setVisibility(View.VISIBLE);
        inCallList.setVisibility(View.VISIBLE);
        inBottomDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Making incoming call list invisible.
     */
    private void hideIncomingDividers ()
    {
        // Hides the incoming list and both dividers; GONE also removes their space from the
        // layout.
        inTopDivider.setVisibility(View.GONE);
        inCallList.setVisibility(View.GONE);
        inBottomDivider.setVisibility(View.GONE);
    }
    /*--------------------------------------------------------------------------------------*/
    /*                                                                                      */
    /*               -----	----	----	----	Listener	----	----	-----                      */
    /*                                                                                      */
    /*--------------------------------------------------------------------------------------*/

    AdapterView.OnItemClickListener itemClickListener = new CountryCostItemClickListener(this);

    /**
     * Tracking the country sect.
     *
     * @param callType
     *            call type
     */
    private void trackCountryDetail (int callType)
    {
        // Sends one tracking event per traffic kind; unknown kinds send nothing.
        switch (callType)
        {
            case 0:
                Tracker.track(getActivity(), TrackingEvent.ESTERO_DETTAGLIO_PAESE_CHIAMATE);
                break;
            case 1:
                Tracker.track(getActivity(), TrackingEvent.ESTERO_DETTAGLIO_PAESE_MESSAGGI);
                break;
            case 2:
                Tracker.track(getActivity(), TrackingEvent.ESTERO_DETTAGLIO_PAESE_DATI);
                break;
            default:
                break;
        }
    }
}
