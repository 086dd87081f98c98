/*
 * Shows a single counter as a circular gauge with an icon, value text and caption, fed by an
 * aggregated counter model set through the factory. When the view is created, widget references
 * are resolved and then filled. The dashboard helper derives the gauge progress from the current
 * and maximum float values, and the model's default minimum becomes the alert level. Public
 * setters let a caller recolor the gauge afterwards; they need the view created and the fragment
 * attached.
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
import androidx.core.content.ContextCompat;

import circle_view.CircularSeekBar;

import it.tim.libcommonmodels.shared.models.ContatoreAggregato;
import it.tim.wear.R;
import it.tim.wear.common.BaseFragment;
import it.tim.wear.features.helpers.DashboardHelper;

public class GaugeDashboardFragment extends BaseFragment {

    private CircularSeekBar csb;

    private ContatoreAggregato mModel;

    ImageView mProgressIcon;

    TextView mProgressValue;

    TextView totalProgresValue;

    public static GaugeDashboardFragment createInstance(ContatoreAggregato model) {
        GaugeDashboardFragment fragment = new GaugeDashboardFragment();

        fragment.mModel = model;

        return fragment;
    }

    public void initFields(){
        // Filling is skipped only when the model is null or all four of its value fields are null;
        // one non-null field is enough for every step below to run.
        if (mModel == null ||
                (mModel.getValueFloat() == null &&
                mModel.getMaxValueFloat() == null &&
                mModel.getMaxValue() == null &&
                mModel.getValue() == null)) {
            return;
        }

        mProgressValue.setText(mModel.getValue());

        totalProgresValue.setText(mModel.getCaption());

        mProgressIcon.setImageResource(DashboardHelper.getDrawableIdForType(mModel.getType()));

        // Writes to the gauge view, so it depends on initUiRefs having run first.
        setMinimumAlertLevel(mModel.getMinValueDefault());

        csb.setProgress(DashboardHelper.getValue(mModel.getValueFloat(), mModel.getMaxValueFloat()));
    }

    public void initUiRefs(View view){
        csb = view.findViewById(R.id.circularSeekBar);

        mProgressIcon = view.findViewById(R.id.progress_icon);

        mProgressValue = view.findViewById(R.id.progress_value);

        totalProgresValue = view.findViewById(R.id.total_progress_value);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dashboard_contator, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUiRefs(view);

        initFields();
    }

    public void setCircleProgressColor(int color) {
        // getContext is non-null only while the fragment is attached; color is a color resource id
        // that is resolved to an actual color value here.
        csb.setCircleProgressColor(ContextCompat.getColor(getContext(), color));
    }

    public void setCircleSecondProgressColor(int color) {
        csb.setCircleColor(ContextCompat.getColor(getContext(),color));
    }

    public void setMinimumAlertLevel(int value) {
        csb.setmAlertLevelValue(value);
    }

    public void setUnlimitedCircleColor() {
        csb.setCircleProgressColor(ContextCompat.getColor(getContext(),android.R.color.white));
    }
}
