/*
 * Provides the shop search form, which works either by postal code (the CAP field) or by address
 * (province, municipality and street). onCreateView looks up the views and attaches text and click
 * listeners; onViewCreated adds focus listeners. onStart updates the parent menu, may show a
 * one-time privacy dialog, resets to CAP mode and attaches the search button listener.
 * setSearchMode keeps the two modes exclusive by clearing the fields of the mode that was left.
 * showProvincePicker switches to address mode and opens a wheel dialog listing every Province. The
 * fragment must sit inside a CercaNegozioContainer, since it casts its parent to that type.
 */
package it.ixdevex.centodiciannove.ui.trovanegozio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.wheel.adapter.ProvinceAdapter;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

public class FindShopFragment extends CentodiciannoveBaseFragment {


    TextView capLabel;
    EditText capField;
    TextView addressLabel;
    EditText provinceField;
    EditText municipalityField;
    EditText streetField;
    Button searchButton;
    ImageView goBackHomeButton;
    /**
     * Null until the first setSearchMode call; setSearchMode compares against it to skip repeated
     * resets.
     */
    SearchMode searchMode;
    boolean locationEnabled;
    /**
     * Reset to null whenever the search mode changes.
     */
    Province selectedProvince;
    LinearLayout mainLayout;


    // Listeners

    View.OnFocusChangeListener capFocusListener = new MySimClickListener(this);

    View.OnFocusChangeListener addressFocusListener = new PanClickListener(this);

    /**
     * This single watcher is added to all four input fields, so any edit in either mode reaches
     * the same instance.
     */
    TextWatcher textWatcher = new NotificationClickListener(this);


    public FindShopFragment() {
        // Required empty public constructor
    }

    public static FindShopFragment newInstance() {
        FindShopFragment fragment = new FindShopFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (container == null) {
            // With no parent container no view is built, and none of the view fields below are
            // set.
            return null;
        }

        View root = inflater.inflate(R.layout.find_shop_fragment, container, false);

        // Initialize member fields
        mainLayout = (LinearLayout) root.findViewById(R.id.mainLayout);
        capLabel = (TextView) root.findViewById(R.id.cerca_negozio_ricerca_cap);
        addressLabel = (TextView) root.findViewById(R.id.cerca_negozio_ricerca_indirizzo);
        capField = (EditText) root.findViewById(R.id.cerca_negozio_cap);
        provinceField = (EditText) root.findViewById(R.id.cerca_negozio_provincia);
        // TYPE_NULL means no text input type, so the province value is meant to come from the
        // listeners attached below rather than from typing.
        provinceField.setInputType(InputType.TYPE_NULL);
        searchButton = (Button) root.findViewById(R.id.cerca_negozio_btn_cerca);
        provinceField.setOnFocusChangeListener(new EsteroPermissionDeniedRunnable(this));

        provinceField.setOnClickListener(new MapPermissionDeniedRunnable(this));
        municipalityField = (EditText) root.findViewById(R.id.cerca_negozio_comune);
        streetField = (EditText) root.findViewById(R.id.cerca_negozio_via);

        capField.addTextChangedListener(textWatcher);

        provinceField.addTextChangedListener(textWatcher);

        municipalityField.addTextChangedListener(textWatcher);

        streetField.addTextChangedListener(textWatcher);

        goBackHomeButton = (ImageView) root.findViewById(R.id.tablet_go_back_home);
        // The go-back-home view and mainLayout are null-checked because a layout may leave them
        // out; findViewById returns null then.
        if (goBackHomeButton != null) {
            goBackHomeButton.setOnClickListener(new CallPermissionDeniedRunnable(this));
        }
        if (mainLayout != null) {
            mainLayout.setOnClickListener(new AboutClickListener(this));
        }




        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached here rather than in onCreateView, after the base class has handled the new
        // view; every field used here was assigned in onCreateView.
        capLabel.setOnFocusChangeListener(capFocusListener);
        capField.setOnFocusChangeListener(capFocusListener);
        addressLabel.setOnFocusChangeListener(addressFocusListener);
        municipalityField.setOnFocusChangeListener(addressFocusListener);
        streetField.setOnFocusChangeListener(addressFocusListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        ((CercaNegozioContainer) getParentFragment()).setMenuState(ContainerPage.SEARCH);
        locationEnabled = AppSession.getInstance().isLocationEnabled(getActivity());
        if (locationEnabled) {
            ((CercaNegozioContainer) getParentFragment()).getMenuFragment().showSelectedState();
            if (AppSession.getInstance().isPrivacyNoticePending(getActivity())) {
                showMessageDialog(R.string.attenzione, R.string.trovanegozio_privacy, R.string.trovanegozio_accetta);
                // The pending flag is cleared right after the dialog is shown, so the notice
                // appears once even if it is dismissed without pressing the accept button.
                AppSession.getInstance().setPrivacyNoticePending(getActivity(), false);
            }
        }

        // Since setSearchMode does nothing when the mode is unchanged, a restart already in CAP
        // mode keeps all fields; a restart from INDIRIZZO mode clears province, municipality and
        // street.
        setSearchMode(SearchMode.CAP);
        searchButton.setOnClickListener(new PrivacyClickListener(this));
    }


    private void setSearchMode(SearchMode searchMode) {
        // Example: moving from CAP to INDIRIZZO disables the search button, clears
        // selectedProvince and empties only the CAP field, keeping any address text.
        if (this.searchMode == null || this.searchMode != searchMode) {
            this.searchMode = searchMode;
            searchButton.setEnabled(false);
            selectedProvince = null;
            if (searchMode == SearchMode.CAP) {
                provinceField.setText("");

                municipalityField.setText("");
                streetField.setText("");
            }
            else if (searchMode == SearchMode.INDIRIZZO) {
                capField.setText("");

            }
        }
    }

    /**
     * The parameters shadow the fields of the same name, and the OK listener receives these
     * parameters, not the fields.
     */
    private void showProvincePicker(final EditText provinceField, final Button searchButton) {
        final Dialog d = new Dialog(getActivity());
        // The mode switches before the dialog opens, so the CAP field is cleared even if the user
        // then closes the dialog without choosing.
        setSearchMode(SearchMode.INDIRIZZO);

        // Android requires requestFeature to be called before setContentView, so this order can't
        // be swapped.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_recharge_amount);
        ArrayList<Province> provinces = new ArrayList<Province>();
        // The wheel lists every Province constant, in declaration order.
        for (Province province: Province.values())
            provinces.add(province);

        final ProvinceAdapter provinceAdapter = new ProvinceAdapter(getActivity(), provinces);
        final WheelView wheelWidget = (WheelView) d.findViewById(R.id.recharge_amount_wheel);
        wheelWidget.setViewAdapter(provinceAdapter);
        Button okButton = (Button) d.findViewById(R.id.recharge_ok_button);
        // The OK listener gets the adapter, the wheel, the province field, the dialog and the
        // search button.
        okButton.setOnClickListener(new LogoutClickListener(this,provinceAdapter,wheelWidget,provinceField,d,searchButton));

        d.show();
        d.setCanceledOnTouchOutside(true); // Cliccando fuori dal dialog, questo si chiude
    }
}
