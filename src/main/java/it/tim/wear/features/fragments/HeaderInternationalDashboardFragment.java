/*
 * Shows the header for an international line from a dashboard response set by the factory: phone
 * number, remaining credit, a localized title and an extra credit line. After the view is created,
 * the text views are resolved and then filled; a null model skips the filling.
 */
package it.tim.wear.features.fragments;

import it.tim.wear.common.CopyManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.wear.R;
import it.tim.wear.common.BaseFragment;

public class HeaderInternationalDashboardFragment extends BaseFragment {

    private static final String TAG = "HeaderInternationalDashboardFragment";

    private GetInfoDashboardResponse mModel;

    private TextView mPhoneNumber;

    private TextView mCredit;

    private TextView mHeaderTile;

    private TextView mBonus;

    public static HeaderInternationalDashboardFragment createInstance(GetInfoDashboardResponse model) {
        HeaderInternationalDashboardFragment fragment = new HeaderInternationalDashboardFragment();

        fragment.mModel = model;

        return fragment;
    }

    public void initFields(){
        if (mModel == null) {
            return;
        }
        mPhoneNumber.setText(mModel.getNumeroTelefono());

        mCredit.setText(mModel.getCreditoResiduo());

        // The title is copy text looked up by key, not taken from the response.
        mHeaderTile.setText(CopyManager.getInstance().get("dashboard_remaining_credit_watch"));

        // The bonus view is shown only when the numeric bonus is above zero; otherwise it is
        // INVISIBLE and still keeps its space.
        mBonus.setVisibility(mModel.getBonusFloat() > 0.0f ? View.VISIBLE : View.INVISIBLE);

        mBonus.setText(setBounsString(mModel.getBonus()));

    }

    public void initUiRefs(View view){
        mPhoneNumber = view.findViewById(R.id.phone_number);

        mCredit = view.findViewById(R.id.credit_value);

        mHeaderTile = view.findViewById(R.id.header_title);

        mBonus = view.findViewById(R.id.bonus);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dashboard_international_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUiRefs(view);

        initFields();
    }

    /**
     * Null, empty or exactly "0,00" give an empty string; any other value, such as "2,50", becomes
     * "+ 2,50" followed by the currency and extra credit copy texts. Only the literal "0,00"
     * counts as zero, so "0" still produces text.
     */
    public String setBounsString(String escluso) {

        if(escluso == null || escluso.equals(""))
            return "";
        else if( escluso.equals("0,00"))
            return "";
        else
            return "+ " + escluso + CopyManager.getInstance().get("amount_currency_watch") + CopyManager.getInstance().get("dashboard_extra_credit_watch");
    }
}
