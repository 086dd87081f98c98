/*
 * Shows a counter with no limit: a circular gauge with a caption and a type icon below it, taken
 * from the aggregated counter model passed to the factory. When the view is created, widget
 * references are resolved and then filled; a null model leaves the inflated layout unchanged.
 */
package it.tim.wear.features.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import circle_view.CircularSeekBar;

import it.tim.libcommonmodels.shared.models.ContatoreAggregato;
import it.tim.wear.R;
import it.tim.wear.common.BaseFragment;
import it.tim.wear.features.helpers.DashboardHelper;

public class GaugeUnlimitedDashboardFragment extends BaseFragment {

    private CircularSeekBar csb;

    private ContatoreAggregato mModel;

    ImageView mBottomImage;

    TextView mTextInfo;

    public static GaugeUnlimitedDashboardFragment createInstance(ContatoreAggregato model) {
        GaugeUnlimitedDashboardFragment fragment = new GaugeUnlimitedDashboardFragment();

        fragment.mModel = model;

        return fragment;
    }

    public void initFields(){
        if (mModel == null) {
            return;
        }

        mTextInfo.setText(mModel.getCaption());

        // The helper maps the counter type to a drawable id for the image below the gauge.
        mBottomImage.setImageResource(DashboardHelper.getDrawableIdForType(mModel.getType()));

    }

    public void initUiRefs(View view){
        // The gauge is looked up here but never set from the model, so its look comes only from
        // the layout.
        csb = view.findViewById(R.id.circularSeekBar);

        mBottomImage = view.findViewById(R.id.bottom_image);

        mTextInfo = view.findViewById(R.id.text_info);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dashboard_contator_unlimited, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUiRefs(view);

        initFields();
    }

}
