/*
 * Shows the header for a fixed line from a dashboard response set by the factory: the phone number
 * plus the bill's period, state and amount. When the response has no bill, the bill block is
 * hidden and an error block with copy text takes its place. Widget references are resolved on view
 * creation before the fields are filled.
 */
package it.tim.wear.features.fragments;

import it.tim.wear.common.BillKeys;
import it.tim.wear.common.CopyManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.wear.R;
import it.tim.wear.common.BaseFragment;

public class HeaderLineaFissaDashboardFragment extends BaseFragment {

    private static final String TAG = "HeaderLineaFissaDashboardFragment";

    private GetInfoDashboardResponse mModel;

    private TextView mPhoneNumberTV;

    private TextView mCreditTV;

    private TextView mHeaderTitle;

    private TextView mCaption;

    private TextView mErrorTV;

    /**
     * Holds the bill details; it is hidden when there is no bill, and the error container below is
     * shown instead.
     */
    private ConstraintLayout mBillContainer;

    private ConstraintLayout mBillErrorContainer;

    public static HeaderLineaFissaDashboardFragment createInstance(GetInfoDashboardResponse model) {
        HeaderLineaFissaDashboardFragment fragment = new HeaderLineaFissaDashboardFragment();

        fragment.mModel = model;

        return fragment;
    }

    /**
     * Uses GONE so the hidden bill block takes no space, then shows the no-bill copy text;
     * toString turns the copy value into a String.
     */
    private void showNoBillMessage() {
        mBillContainer.setVisibility(View.GONE);

        mBillErrorContainer.setVisibility(View.VISIBLE);

        String message = CopyManager.getInstance().get(BillKeys.NO_BILL_MESSAGE).toString();

        mErrorTV.setText(message);
    }

    public void initFields(){
        if (mModel == null) {
            return;
        }
        mPhoneNumberTV.setText(mModel.getNumeroTelefono());

        // The phone number is set in both branches; only the bill part depends on a bill being
        // present.
        if (mModel.getFattura() != null) {
            mHeaderTitle.setText(mModel.getFattura().getBillPeriod());

            // The bill state text goes straight to the caption, with no mapping.
            mCaption.setText(mModel.getFattura().getBillState());

            mCreditTV.setText(mModel.getFattura().getImporto());
        } else {
            showNoBillMessage();
        }
    }

    public void initUiRefs(View view){
        mPhoneNumberTV = view.findViewById(R.id.phone_number);

        mCreditTV = view.findViewById(R.id.credit_value);

        mHeaderTitle = view.findViewById(R.id.header_title);

        mCaption = view.findViewById(R.id.caption);

        mErrorTV = view.findViewById(R.id.error_text);

        mBillContainer = view.findViewById(R.id.bill_container);

        mBillErrorContainer = view.findViewById(R.id.bill_error_container);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dashboard_linea_fissa_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUiRefs(view);

        initFields();
    }
}
