/*
 * Shows a combined promotions summary for the current SIM, or an empty-state text when there is
 * nothing to list. onCreateView inflates the layout, resolves three row labels from resources and
 * caches the list, the empty text and two dividers in fields. onViewCreated then reads the
 * arguments, fetches three promotion lists from SimManager and builds the rows. It depends on
 * those cached fields, so it only works after onCreateView has returned a view.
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

public class BonusFragment extends CentodiciannoveBaseFragment {

	private ListView promotionsList;

    private TextView emptyListView;

    private ImageView topDivider;

    private ImageView bottomDivider;

    /**
     * The three labels are resolved in onCreateView and used in onViewCreated as the titles of the
     * extra summary rows.
     */
    String tariffPlanLabel;

    String paidServicesLabel;

    String consumerProtectionLabel;

    /**
     * Taken from the MSITE_URL argument; stays null when the fragment has no arguments.
     */
    String siteUrl;
    
    /**
     * Built with a reference to this fragment and attached to the list only when rows are shown.
     */
    AdapterView.OnItemClickListener itemClickListener = new BonusItemClickListener(this);
    
    /**
     * Sets no arguments, so unless the caller adds some, siteUrl stays null and the paid services
     * count is 0.
     */
    public static BonusFragment newInstance() {
        
        BonusFragment fragment = new BonusFragment();

        return fragment;
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "BonusFragment->onCreateView");

        // With no parent there is no view to return; the framework then skips onViewCreated, so
        // the uncached view fields are never read.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.bonus_fragment, container, false);
        tariffPlanLabel = getResources().getString(R.string.txtPianoTariffario);
        paidServicesLabel = getResources().getString(R.string.txtServiziAContenuto);
        consumerProtectionLabel = getResources().getString(R.string.txtOpzTutelaConsumatore);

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

        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "BonusFragment->onViewCreated");

        // Stays 0 with no arguments; Bundle.getInt also yields 0 when the key is absent.
        int paidServices = 0;

        if (getArguments() != null) {
            siteUrl = getArguments().getString("MSITE_URL");
            paidServices = getArguments().getInt("NUMERO_SERVIZI_A_CONTENUTO");
        }

        ArrayList<Promotion> technicalPromotions = SimManager.getInstance().getPromotions(getActivity());
        ArrayList<Promotion> protectionPromotions = SimManager.getInstance().getTechnicalPromotions(getActivity());
        ArrayList<Promotion> tariffPlanPromotions = SimManager.getInstance().getProfilePromotions(getActivity());

        // The list appears when at least one of the three lists has an entry; the paid services
        // row is always added but cannot make the list appear by itself.
        if ((technicalPromotions != null && !technicalPromotions.isEmpty()) ||
                (protectionPromotions != null && !protectionPromotions.isEmpty()) ||
                (tariffPlanPromotions != null && !tariffPlanPromotions.isEmpty())) {

            ArrayList<Promotion> rows;
            // The getPromotions entries are copied into a new list, so appending the summary rows
            // leaves the list SimManager returned unchanged.
            if (technicalPromotions != null && !technicalPromotions.isEmpty()) {
                rows = new ArrayList<Promotion>(technicalPromotions);
            } else {
                rows = new ArrayList<Promotion>();
            }

            // A non-empty getProfilePromotions result adds a single titled row, not its own
            // entries.
            if (tariffPlanPromotions != null && !tariffPlanPromotions.isEmpty()) {
                Promotion promotion = new Promotion();
                promotion.setTitle(tariffPlanLabel);
                rows.add(promotion);
            }

            Promotion promotion1 = new Promotion();
            // Example: a label of Services and 2 in the arguments give the title Services: 2.
            promotion1.setTitle(paidServicesLabel + ": " + paidServices);

            rows.add(promotion1);

            // A non-empty getTechnicalPromotions result likewise adds one titled row. The row
            // order is therefore: getPromotions entries, tariff plan row, paid services row,
            // consumer protection row.
            if (protectionPromotions != null && !protectionPromotions.isEmpty()) {
                Promotion promotion2 = new Promotion();
                promotion2.setTitle(consumerProtectionLabel);
                rows.add(promotion2);
            }

            promotionsList.setAdapter(
                    new PromotionAdapter(getActivity(), R.layout.default_row_layout, rows));

            promotionsList.setOnItemClickListener(itemClickListener);

            // Showing the list hides the empty text and reveals both dividers; the else branch
            // reverses all three.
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
