/*
 * Shows either the activate-protection or the deactivate-protection page for traffic data, chosen
 * by the protect_traffic_fragment argument. onCreateView inflates the matching layout.
 * onViewCreated then attaches listeners only to the buttons and back-home image that the chosen
 * layout actually contains. Both toggle buttons share one ProtectionToggleClickListener instance.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.common.AppLogger;
import it.ixdevex.centodiciannove.application.common.LogCategory;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

public class ProtectTrafficProtectionFragment extends CentodiciannoveBaseFragment {

    Button activateButton;
    Button deactivateButton;
    Button registrationButton;

    ImageView goBackHomeImage;

    public static ProtectTrafficProtectionFragment newInstance(Bundle extras) {
        ProtectTrafficProtectionFragment fragment = new ProtectTrafficProtectionFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "ProtectTrafficProtectionFragment->onActivityCreated");
        // Retaining the instance keeps the fragment and its arguments across configuration
        // changes; the view is rebuilt from the same protect_traffic_fragment value.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "ProtectTrafficProtectionFragment->onCreateView");

        if (container == null) {
            return null;
        }

        View view = null;

        // check which is the right view to show - activate or deactivate protection page
        int protectType = getArguments().getInt("protect_traffic_fragment");
        // A missing key reads as 0. Any value other than 1 or 2, including the 3 the period
        // screens use for PIN entry, leaves view null, so this fragment shows no UI.
        switch (protectType) {
            case 1:
                AppLogger.getInstance().log(LogCategory.UI, "show protect_traffic activate protection layout");
                view = inflater.inflate(R.layout.protect_traffic_activate_protection_fragment, container, false);
                break;
            case 2:
                AppLogger.getInstance().log(LogCategory.UI, "show protect_traffic deactivate protection layout");
                view = inflater.inflate(R.layout.protect_traffic_deactivate_protection_fragment, container, false);
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each lookup may return null, because the activate and deactivate layouts contain
        // different buttons. The null checks below let this single method serve both layouts.
        activateButton = (Button) view.findViewById(R.id.traffic_activate_protection);
        deactivateButton = (Button) view.findViewById(R.id.traffic_deactivate_protection);
        registrationButton = (Button) view.findViewById(R.id.traffic_registration);
        goBackHomeImage = (ImageView) view.findViewById(R.id.tablet_go_back_home);

        if (activateButton != null) {
            activateButton.setOnClickListener(toggleClickListener);
        }

        if (deactivateButton != null) {
            deactivateButton.setOnClickListener(toggleClickListener);
        }

        if (registrationButton != null) {
            registrationButton.setOnClickListener(new TrafficRegistrationClickListener(this));
        }

        if (goBackHomeImage != null) {
            goBackHomeImage.setOnClickListener(new ProtectionGoBackHomeClickListener(this));
        }
    }

    /**
     * Field initializers run at construction, so this listener exists before onViewCreated reads
     * it, even though it is declared after the methods.
     */
    View.OnClickListener toggleClickListener = new ProtectionToggleClickListener(this);
}
