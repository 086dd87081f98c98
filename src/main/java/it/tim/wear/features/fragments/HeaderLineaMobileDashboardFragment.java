/*
 * Shows the header for a mobile line from a dashboard response set by the factory: phone number,
 * remaining credit, a copy-text title and a bonus line. After the view is created, the text views
 * are resolved and then filled; all of it is skipped when the model is null.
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

public class HeaderLineaMobileDashboardFragment extends BaseFragment {

    private static final String TAG = "HeaderLineaMobileDashboardFragment";

    private GetInfoDashboardResponse mModel;

    private TextView mPhoneNumber;

    private TextView mCredit;

    private TextView mHeaderTile;

    private TextView mBonus;

    public static HeaderLineaMobileDashboardFragment createInstance(GetInfoDashboardResponse model) {
        HeaderLineaMobileDashboardFragment fragment = new HeaderLineaMobileDashboardFragment();

        fragment.mModel = model;

        return fragment;
    }

    /**
     * Null, empty or exactly "0,00" give a single space; any other value, such as "3,00", becomes
     * "+3,00€ " followed by the extra credit copy text.
     */
    public String setBounsString(String escluso) {

        if(escluso == null || escluso.equals(""))
            return " ";
        else if( escluso.equals("0,00"))
            return " ";
        else
            return "+" + escluso + "€ " + CopyManager.getInstance().get("dashboard_extra_credit_watch");
    }

    public void initFields(){
        if (mModel == null) {
            return;
        }
        mPhoneNumber.setText(mModel.getNumeroTelefono());

        mCredit.setText(mModel.getCreditoResiduo());

        mHeaderTile.setText(CopyManager.getInstance().get("dashboard_remaining_credit_watch"));

        // Visibility tests the bonus string for emptiness, not its number, so "0,00" leaves the
        // view visible showing a single space. getBonus must be non-null here because equals is
        // called on it.
        mBonus.setVisibility(!mModel.getBonus().equals("") ? View.VISIBLE : View.INVISIBLE);

        mBonus.setText(setBounsString(mModel.getBonus()));

    }

    public void initUiRefs(View view){
        mPhoneNumber = view.findViewById(R.id.phone_number);

        mCredit = view.findViewById(R.id.credit_value);

        mHeaderTile = view.findViewById(R.id.title_caption);

        mBonus = view.findViewById(R.id.bonus);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dashboard_linea_mobile_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUiRefs(view);

        initFields();
    }
}
