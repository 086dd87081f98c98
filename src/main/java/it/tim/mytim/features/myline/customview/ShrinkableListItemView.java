/*
 * Shows a list of partner entries in a RecyclerView that snaps to one item at a time. setupViews
 * inflates the layout and keeps a reference to the recycler. setRecyclerPartners then attaches a
 * linear layout manager, the adapter owned by a new ServicePartnerListHandler that receives the
 * caller's callback, and a LinearSnapHelper, and finally fills the list. setupViews must have run
 * first, because setRecyclerPartners uses recyclerPartners.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.myline.adapter.ServicePartnerListHandler;
import it.tim.mytim.features.myline.sections.servicedetail.adapter.ServiceDetailListHandler;

import java.util.List;

public class ShrinkableListItemView extends BaseComponent {

    public ServicePartnerListHandler partnersHandler;
    public LinearLayoutManager layoutManager;
    public ServiceDetailListHandler.ServicePartnersCallback partnersCallback;
    public RecyclerView recyclerPartners;

    public ShrinkableListItemView(Context context) {
        super(context);
    }

    public ShrinkableListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShrinkableListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setupViews() {
        View v = inflate(getContext(), R.layout.component__shrinkable_list_item_view, this);
        this.recyclerPartners = v.findViewById(R.id.recycler_partners);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setRecyclerPartners(List<MyLandLineOffersResponseDTO.Partners> partners, ServiceDetailListHandler.ServicePartnersCallback partnersCallback) {
        this.partnersCallback = partnersCallback;
        // The single-argument LinearLayoutManager lays items out vertically, and a new one
        // replaces any earlier manager on each call.
        layoutManager = new LinearLayoutManager(getRootView().getContext());
        // Sets how many items RecyclerView prefetches when this list is nested inside another
        // scrolling RecyclerView.
        layoutManager.setInitialPrefetchItemCount(1);
        recyclerPartners.setLayoutManager(layoutManager);

        SnapHelper snapHelper = new LinearSnapHelper();
        partnersHandler = new ServicePartnerListHandler(partnersCallback);

        recyclerPartners.setAdapter(partnersHandler.getAdapter());
        // attachToRecyclerView throws IllegalStateException if an OnFlingListener is already set,
        // so the fling listener left by an earlier call's snap helper is cleared first.
        recyclerPartners.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerPartners);
        // The list is filled only after the adapter is attached, so the new items go to the
        // adapter the recycler already shows.
        partnersHandler.populateList(partners);
    }
}
