/*
 * Lists the offers carried by an OfferListResponse stored in the arguments Bundle. newInstance
 * writes the response under one key, and getHandler reads it back whenever it is needed. Once the
 * view exists, populateOffers either shows the empty view or fills the list through
 * OfferListAdapter. In both cases it hands the response's item data to the click listener made in
 * the constructor. Dismissing a dialog closes the side drawer on tablets or reloads home data on
 * phones.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.offerteperte.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.core.AppLogger;
import it.ixdevex.centodiciannove.application.core.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.OfferItem;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.handler.OfferListResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.list.adapter.OfferListAdapter;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;

public class OffertePerTeFragment extends CentodiciannoveBaseFragment implements DialogCallback {

    private static final String handlerKey="handler";
    protected TextView headerView;
    protected ListView offersListView;
    protected TextView emptyView;
    protected OfferItemClickListener itemClickListener;

    public OffertePerTeFragment(){
        itemClickListener = new OfferItemClickListener(this);
    }

    /**
     * The response goes into the arguments as a Serializable, so it travels with the fragment's
     * arguments rather than in a field.
     */
    public static OffertePerTeFragment newInstance(OfferListResponse handler){
        OffertePerTeFragment fragment = new OffertePerTeFragment();
        Bundle args = new Bundle();
        args.putSerializable(handlerKey, handler);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        AppLogger.getInstance().log(LogCategory.UI, "OffertePerTeFragment->onActivityCreated");
        setRetainInstance(true);
    }

    private OfferListResponse getHandler(){
        return (OfferListResponse) getArguments().getSerializable(handlerKey);
    }

    @Override
    public void onResume() {
        AppLogger.getInstance().log(LogCategory.UI, "OffertePerTeFragment->onResume");
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.UI, "OffertePerTeFragment->onCreateView");

        // No container means no view is built, and the header, list and empty view fields stay
        // unset.
        if(container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.offerte_per_te_fragment, container, false);
        headerView = (TextView) view.findViewById(R.id.offerteTextHeader);
        offersListView = (ListView) view.findViewById(R.id.list_offerte_per_te);
        emptyView = (TextView) view.findViewById(R.id.empty_list_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the header, list and empty view fields are already bound.
        populateOffers();
    }

    private void populateOffers() {
        ArrayList<OfferItem> offerteList = getHandler().getOffers();
        // For an empty list no adapter is set: the header is hidden and the list shows emptyView
        // instead.
        if (offerteList.isEmpty()) {
            Tracker.track(getActivity(), TrackingEvent.OFFERTE_PER_TE_NESSUNA_OFFERTA_DISPONIBILE);
            headerView.setVisibility(View.GONE);
            offersListView.setEmptyView(emptyView);

        } else {
            Tracker.track(getActivity(), TrackingEvent.OFFERTE_PER_TE_ELENCO);
            ListAdapter _adapter = new OfferListAdapter(getActivity(), R.id.offerte_text, offerteList);
            offersListView.setAdapter(_adapter);
        }
        // Runs on both branches, so the item data and click listener are set even when the list is
        // empty.
        itemClickListener.itemData=getHandler().getItemData();
        offersListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onNegativeClick() {

        // The host must be a TabHomeActivity on tablets and a HomeNavigator on phones; otherwise
        // the cast throws ClassCastException.
        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            TabHomeActivity mainActivity = (TabHomeActivity) getActivity();
            mainActivity.closeSideDrawer();
        } else {
            HomeNavigator navigator = (HomeNavigator) getActivity();
            navigator.reloadHomeData();
        }
    }
}
