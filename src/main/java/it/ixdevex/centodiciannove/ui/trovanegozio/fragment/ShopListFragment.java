/*
 * Lists the shop search results held by the parent fragment, which must be a
 * CercaNegozioContainer, since both populateList and onStart cast getParentFragment() to it.
 * onCreateView records a page view, inflates the layout and looks up the row container, the
 * not-found text and an optional back button. onViewCreated then fills the list, so the views it
 * needs are already bound. Each result becomes one ShopRowView, and an empty result shows only the
 * not-found text. onStart tells the parent that the shop list page is current.
 */
package it.ixdevex.centodiciannove.ui.trovanegozio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.Shop;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.views.row.ShopRowView;

import java.util.ArrayList;

public class ShopListFragment extends CentodiciannoveBaseFragment {

    LinearLayout shopListContainer;
    ImageView backButton;
    TextView notFoundText;

    public static ShopListFragment newInstance() {
        ShopListFragment f = new ShopListFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity=getActivity();
        Tracker.trackPage(activity, TrackingEvent.TROVA_NEGOZIO_LISTA_NEGOZI);
        // The page view is tracked even here. Returning null means onViewCreated is not called, so
        // populateList never runs without its views.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.shop_list_fragment, container, false);
        shopListContainer = (LinearLayout)view.findViewById(R.id.shop_list_container);

        backButton = (ImageView)view.findViewById(R.id.tablet_go_back_home);
        notFoundText=(TextView)view.findViewById(R.id.shop_List_not_found);
        // The back button id may be absent from the layout, so the listener is attached only when
        // the view was found.
        if(backButton!=null)backButton.setOnClickListener(new BackButtonListener(this));

		
		
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            populateList();
    };	
    
    private void populateList() {
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // copy.
        shopListContainer.removeAllViews();
        ArrayList<Shop> l=((CercaNegozioContainer)(getParentFragment())).getSearchResults();
        if(l.isEmpty()){
        	notFoundText.setVisibility(View.VISIBLE);
        }
        else{
        	notFoundText.setVisibility(View.GONE);
	        for (Shop s:l) {
	        	ShopRowView r=new ShopRowView(getActivity(),s);
	        	shopListContainer.addView(r);
	        }
        }
        shopListContainer.requestLayout();
		
    }

    @Override
    public void onStart() {
        super.onStart();
        ((CercaNegozioContainer)(getParentFragment())).setMenuState(ContainerPage.SHOPLIST);
    }
}
