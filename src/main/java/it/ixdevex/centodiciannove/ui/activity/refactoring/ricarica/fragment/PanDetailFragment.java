/*
 * Shows a card number masked behind three groups of stars, using the "numCdc" argument, and wires
 * the remove button to a click listener. On tablets it also wires a home button, when the layout
 * has one. Acting as the confirm-dialog listener, it navigates home through the hosting activity
 * on confirm and only dismisses the dialog on cancel.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.dialog.ConfirmDialogListener;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class PanDetailFragment extends CentodiciannoveBaseFragment implements ConfirmDialogListener {

    Button removeButton;

    TextView cardNumberText;

    ImageView homeButton;

    /**
     * An empty Bundle keeps getArguments() non-null in onCreateView, so the number falls back to
     * "" and only the mask is shown.
     */
    public static PanDetailFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static PanDetailFragment newInstance(Bundle args) {
        PanDetailFragment fragment = new PanDetailFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View layout = inflater.inflate(R.layout.pan_detail_fragment, container, false);

        // Reads "numCdc" from the arguments; the value is shown after a fixed mask of three
        // starred groups.
        String cartaCdC = getArguments().getString("numCdc", "");

        cardNumberText = (TextView) layout.findViewById(R.id.pan_numero_carta);
        cardNumberText.setText("**** **** **** "+cartaCdC);

        removeButton = (Button) layout.findViewById(R.id.but_rimuovi);


        removeButton.setOnClickListener(new RemoveCardClickListener(this));

        // The home button is only looked up on tablets, and the null check covers layouts that
        // lack that view.
        if (DeviceUtils.getInstance().isTablet(getActivity())) {

            homeButton = (ImageView) layout.findViewById(R.id.tablet_go_back_home);

            if (homeButton != null) {

                homeButton.setOnClickListener(new TabletHomeClickListener(this));

            }
        }


        return layout;
    }

    /**
     * The hosting activity must implement HomeNavigator, or this cast throws ClassCastException.
     */
    @Override
    public void onConfirmClick() {
        ((HomeNavigator)this.getActivity()).navigateHome();
    }

    @Override
    public void onCancelClick() {

        this.dismissConfirmDialog();
    }
}
