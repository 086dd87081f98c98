/*
 * Shows one dashboard counter as an icon with a caption, taken either from an aggregated counter
 * model or from a fixed international entry. The factory methods set the model or the
 * international flag directly on the instance rather than through arguments, so this state lives
 * only in fields. On view creation the widget references are looked up first, then initFields
 * picks which content to fill in.
 */
package it.tim.wear.features.fragments;

import it.tim.wear.common.CopyManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.tim.libcommonmodels.shared.models.ContatoreAggregato;
import it.tim.wear.R;
import it.tim.wear.common.BaseFragment;
import it.tim.wear.features.helpers.DashboardHelper;

public class CounterDashboardFragment extends BaseFragment {

    private TextView mCamption;

    private ImageView mIcon;

    private ContatoreAggregato mModel;

    /**
     * Boxed flag that defaults to false; it is true only when built by
     * createInternationalInstance, and in that case the model stays null.
     */
    private Boolean isInternational = false;

    public static CounterDashboardFragment createInstance(ContatoreAggregato model) {
        CounterDashboardFragment fragment = new CounterDashboardFragment();

        fragment.mModel = model;

        return fragment;
    }

    public static CounterDashboardFragment createInternationalInstance() {
        CounterDashboardFragment fragment = new CounterDashboardFragment();

        fragment.isInternational = true;

        return fragment;
    }

    private void initCounterFields() {
        mCamption.setText(mModel.getCaption());
        // The icon is the drawable id that the helper maps from the counter type.
        mIcon.setImageResource(DashboardHelper.getDrawableIdForType(mModel.getType()));
    }

    private void initFields() {
        // The international instance carries no model
        if (mModel == null && !isInternational) {
            return;
        }

        if (isInternational) {
            initInternationalFields();
        } else {
            initCounterFields();
        }
    }

    private void initInternationalFields() {
        mIcon.setImageResource(R.drawable.ic_abroad);

        // The caption is copy text looked up by key, not read from any model.
        mCamption.setText(CopyManager.getInstance().get("key_title_international"));
    }

    private void initUiRefs(View root) {
        mIcon = root.findViewById(R.id.icon);

        mCamption = root.findViewById(R.id.caption);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dashboard_contator_two, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both widgets must be resolved before initFields writes to them.
        initUiRefs(view);

        initFields();
    }
}
