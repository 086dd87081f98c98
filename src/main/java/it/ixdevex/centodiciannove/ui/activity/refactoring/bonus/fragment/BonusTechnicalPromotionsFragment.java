/*
 * Lists the promotions that SimManager.getTechnicalPromotions returns for the current SIM, or an
 * empty-state text when there are none. onCreateView inflates the layout and caches the list, the
 * empty text and two dividers. onViewCreated reads the promotions and toggles those views, relying
 * on the fields that onCreateView set.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.bonus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.core.AppLogger;
import it.ixdevex.centodiciannove.application.core.LogCategory;
import it.ixdevex.centodiciannove.application.core.SimManager;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.ui.view.adapter.PromotionAdapter;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.ArrayList;

public class BonusTechnicalPromotionsFragment extends CentodiciannoveBaseFragment {

	private ListView promotionsList;

    private TextView emptyListView;

    private ImageView topDivider;

    private ImageView bottomDivider;

    /**
     * Receives this fragment and is attached only when there are promotions to list.
     */
    AdapterView.OnItemClickListener itemClickListener = new BonusTechnicalItemClickListener(this);
    
    /**
     * Sets no arguments or fields, since the fragment reads all its data from SimManager.
     */
    public static BonusTechnicalPromotionsFragment newInstance() {
        
        BonusTechnicalPromotionsFragment fragment = new BonusTechnicalPromotionsFragment();
        

        return fragment;
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "BonusTechnicalPromotionFragment->onCreateView");

        // Without a parent no view exists, and onViewCreated is then skipped by the framework, so
        // the view fields are never read unset.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.bonus_technical_fragment, container, false);


        promotionsList = (ListView) view.findViewById(R.id.promozioni_list);
        emptyListView = (TextView) view.findViewById(R.id.empty_list_view);
        topDivider = (ImageView) view.findViewById(R.id.bonus_top_divider);
        bottomDivider = (ImageView) view.findViewById(R.id.bonus_bottom_divider);


        return view;

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "BonusTechnicalPromotionsFragment->onViewCreated");

        ArrayList<Promotion> promotions = SimManager.getInstance().getTechnicalPromotions(getActivity());

        // Null and empty results both lead to the else branch, which hides the dividers and shows
        // the empty text.
        if (promotions != null && !promotions.isEmpty()) {

            promotionsList.setAdapter(
                    new PromotionAdapter(getActivity(), R.layout.default_row_layout, promotions));

            // The listener is attached only along with an adapter, so the empty state has no item
            // clicks.
            promotionsList.setOnItemClickListener(itemClickListener);

            emptyListView.setVisibility(View.GONE);
            topDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);

        } else {
            topDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            emptyListView.setVisibility(View.VISIBLE);

        }

    }

}
