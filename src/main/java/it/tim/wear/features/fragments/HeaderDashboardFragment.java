/*
 * Builds a generic dashboard header from a dashboard response: phone number, remaining credit, a
 * title chosen by line type, and an optional extra credit line. Both factories store the response
 * in a field in the same way. On view creation the text views are resolved first and then filled
 * from the model; a null model leaves the layout as inflated.
 */
package it.tim.wear.features.fragments;

import it.tim.wear.common.RetryDefaults;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.libcommonmodels.shared.enums.DashboardTypeEnum;
import it.tim.wear.R;
import it.tim.wear.common.BaseFragment;

public class HeaderDashboardFragment extends BaseFragment {

    private static final String TAG = "HeaderDashboardFragment";

    private GetInfoDashboardResponse mModel;

    private TextView mPhoneNumberTV;

    private TextView mCreditTV;

    private TextView mTitlerHeader;

    private TextView mGetDescriptionExtraTV;

    private View viewRoot;

    public static HeaderDashboardFragment createErrorInstance(GetInfoDashboardResponse model) {
        HeaderDashboardFragment fragment = new HeaderDashboardFragment();

        fragment.mModel = model;

        return fragment;
    }

    public static HeaderDashboardFragment createInstance(GetInfoDashboardResponse model) {
        HeaderDashboardFragment fragment = new HeaderDashboardFragment();

        fragment.mModel = model;

        return fragment;

    }




    /**
     * Mobile and international lines share one title constant, fixed lines get a literal, and any
     * other type keeps the empty string. A null type makes the enum switch throw.
     */
    private String setTitleHeader(DashboardTypeEnum type) {
        String title = "";

        switch (type) {
            case LINEA_MOBILE:
            case LINEA_MOBILE_AC:
            case LINEA_INTERNATIONAL:
                title = RetryDefaults.MOBILE_TITLE;
                break;
            case LINEA_FISSA:
            case LINEA_FISSA_AC:
                title = "TODO Mese Anno";
                break;
        }

        return title;
    }

    private String setBillStateDesc(String state) {
        String value = "";

        if (state == null || state.equals("")) {
            return value;
        }

        return "Da pagare";
    }

    /**
     * Returns an empty string for null or empty input; otherwise it adds a plus prefix and a euro
     * label, so "5" becomes "+ 5€ di credito extra".
     */
    public String setBonusString(String bonus) {
        String value = "";

        if (bonus == null || bonus.equals("")) {
            return value;
        }

        return "+ " + bonus + "€ di credito extra";
    }

    public void initFields(){
        if (mModel == null) {
            return;
        }
        mPhoneNumberTV.setText(mModel.getNumeroTelefono());

        mCreditTV.setText(mModel.getCreditoResiduo());

        mTitlerHeader.setText(setTitleHeader(mModel.getTypeEnum()));

        // Visibility follows the numeric bonus while the text follows the string bonus; INVISIBLE
        // still keeps the view's space in the layout.
        mGetDescriptionExtraTV.setVisibility(mModel.getBonusFloat() > 0.0f ? View.VISIBLE : View.INVISIBLE);

        mGetDescriptionExtraTV.setText(setBonusString(mModel.getBonus()));

    }

    public void initUiRefs(View view){
        mPhoneNumberTV = view.findViewById(R.id.phone_number);

        mCreditTV = view.findViewById(R.id.credit_value);

        mTitlerHeader = view.findViewById(R.id.title_caption);

        mGetDescriptionExtraTV = view.findViewById(R.id.clean_message);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dashboard_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // References must exist before initFields writes to them.
        initUiRefs(view);

        initFields();
    }

}
