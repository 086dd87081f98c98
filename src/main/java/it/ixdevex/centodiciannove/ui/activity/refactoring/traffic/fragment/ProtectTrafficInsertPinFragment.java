/*
 * Shows a PIN entry screen and acts on the server's reply to the PIN in one of two modes, chosen
 * by the protect_traffic_request_password_to_view_data argument. In unlock mode, a 200 reply marks
 * traffic data unlocked and navigates to the traffic detail or summary. In toggle mode, a 200
 * reply flips traffic protection on or off, shows a toast and closes the protection UI.
 * onViewCreated wires the views to listener classes built with this fragment. Any failing reply,
 * as handlePinResponse judges it, shows an error dialog instead.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.common.AppLogger;
import it.ixdevex.centodiciannove.application.common.LogCategory;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.response.BaseTrafficResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class ProtectTrafficInsertPinFragment extends CentodiciannoveBaseFragment {

    /**
     * Public flag set to true in onViewCreated when the arguments request a password to view data.
     * Nothing in this class sets it back to false.
     */
    public boolean passwordRequested = false;

    LinearLayout mainLayout;
    Button verifyPinButton;
    EditText pinEditText;

    ImageView goBackHomeImage;

    /**
     * Built at construction, before any view exists, so the same watcher instance is the one added
     * to the PIN field.
     */
    TextWatcher pinTextWatcher = new PinTextWatcher(this);

    /**
     * The bundle becomes the fragment's arguments, which onViewCreated and handlePinResponse read
     * through getArguments(). A fragment created without arguments would fail there with a
     * NullPointerException.
     */
    public static ProtectTrafficInsertPinFragment newInstance(Bundle extras) {
        ProtectTrafficInsertPinFragment fragment = new ProtectTrafficInsertPinFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "ProtectTrafficInsertPinFragment->onActivityCreated");
        // Retaining the instance keeps this object, its arguments and passwordRequested across
        // configuration changes, while the views are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "ProtectTrafficInsertPinFragment->onCreateView");

        if (container == null) {
            return null;
        }

        return inflater.inflate(R.layout.protect_traffic_insert_pin_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        verifyPinButton = (Button) view.findViewById(R.id.verify_pin_button);
        pinEditText = (EditText) view.findViewById(R.id.verify_pin_password);
        goBackHomeImage = (ImageView) view.findViewById(R.id.tablet_go_back_home);

        // mainLayout and goBackHomeImage are null-checked so layouts without them still work.
        // verifyPinButton and pinEditText are used unchecked, so the layout must contain both.
        if (mainLayout != null) {
            mainLayout.setOnClickListener(new PinMainLayoutClickListener(this));
        }

        verifyPinButton.setOnClickListener(new VerifyPinClickListener(this));
        pinEditText.addTextChangedListener(pinTextWatcher);

        if (goBackHomeImage != null) {
            goBackHomeImage.setOnClickListener(new PinGoBackHomeClickListener(this));
        }

        // A missing key reads as false, leaving passwordRequested false and the fragment in toggle
        // mode.
        if (getArguments().getBoolean("protect_traffic_request_password_to_view_data")) {
            passwordRequested = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same page is tracked under a cost-control event name or the regular one, depending
        // on the session mode.
        if (AppSession.getInstance().isCostControlMode(getActivity())) {
            Tracker.trackPage(getActivity(), TrackingEvent.CONTROLLO_COSTI_DETTAGLIO_TRAFFICO_PROTEZIONE_DATI_INSERISCI_PASSWORD);
        } else {
            Tracker.trackPage(getActivity(), TrackingEvent.DETTAGLIO_TRAFFICO_INSERISCI_PASSWORD);
        }
    }

    public void handlePinResponse(BaseTrafficResponse response) {
        // A null response, a status of -1, or in unlock mode any status other than 200 counts as
        // failure and falls through to the error dialog.
        if (response != null && (response.getStatusCode() == 200 || (response.getStatusCode() != -1
                && !getArguments().getBoolean("protect_traffic_request_password_to_view_data")))) {
            // Unlock mode: the response test above has already required status 200 here.
            if (getArguments().getBoolean("protect_traffic_request_password_to_view_data")) {
                AppSession.getInstance().setTrafficDataUnlocked(getActivity(), true);
                // Coming from the account statement, only the period and traffic type are
                // forwarded to the detail screen. Otherwise the whole argument bundle goes to the
                // summary.
                if (getArguments().getBoolean("from_estratto_conto_cr")) {
                    Bundle extras = new Bundle();
                    extras.putString("traffic_period", getArguments().getString("traffic_period"));
                    extras.putInt("traffic_type", getArguments().getInt("traffic_type"));
                    ((HomeNavigator) getActivity()).showTrafficDetail(extras);
                } else {
                    ((HomeNavigator) getActivity()).showTrafficSummary(getArguments());
                }
            } else {
                // Toggle mode accepts any status except -1. For example, 404 passes the check
                // above, falls to default and does nothing, so no error dialog appears.
                switch (response.getStatusCode()) {
                    case 200:
                        //show protection enabled/disabled message on gui
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The soft keyboard is hidden before the toast appears and the protection
                        // screen closes.
                        imm.hideSoftInputFromWindow(pinEditText.getApplicationWindowToken(), 0);
                        // The stored protection state is inverted: if enabled it is disabled, and
                        // if disabled it is enabled. Each branch tracks its own page and shows a
                        // matching toast.
                        if (AppSession.getInstance().isTrafficProtectionEnabled(getActivity())) {
                            if (AppSession.getInstance().isCostControlMode(getActivity())) {
                                Tracker.trackPage(getActivity(), TrackingEvent.CONTROLLO_COSTI_DETTAGLIO_TRAFFICO_PROTEZIONE_DATI_DISATTIVAZIONE_PROTEZIONE);
                            } else {
                                Tracker.trackPage(getActivity(), TrackingEvent.DISATTIVAZIONE_PASSWORD_DETTAGLIO_TRAFFICO);
                            }
                            AppSession.getInstance().setTrafficProtectionEnabled(getActivity(), false);
                            Toast.makeText(getActivity(), getString(R.string.locktrafficpass_disabled), Toast.LENGTH_LONG).show();
                        } else {
                            if (AppSession.getInstance().isCostControlMode(getActivity())) {
                                Tracker.trackPage(getActivity(), TrackingEvent.CONTROLLO_COSTI_DETTAGLIO_TRAFFICO_PROTEZIONE_DATI_ATTIVAZIONE_PROTEZIONE);
                            } else {
                                Tracker.trackPage(getActivity(), TrackingEvent.ATTIVAZIONE_PASSWORD_DETTAGLIO_TRAFFICO);
                            }
                            AppSession.getInstance().setTrafficProtectionEnabled(getActivity(), true);
                            Toast.makeText(getActivity(), getString(R.string.locktrafficpass_enabled), Toast.LENGTH_LONG).show();
                        }

                        // On tablets the activity must be a TabHomeActivity, whose side drawer is
                        // closed. On phones the HomeNavigator closes the protect-traffic screen.
                        if (DeviceUtils.getInstance().isTablet(getActivity())) {
                            ((TabHomeActivity) getActivity()).closeSideDrawer();
                        } else {
                            ((HomeNavigator) getActivity()).closeProtectTraffic();
                        }
                        break;

                    default:
                        break;
                }
            }
        } else {
            // Reached for a null response, status -1, or any non-200 status in unlock mode.
            showMessageDialog(R.string.locktrafficpass_error_title, R.string.locktrafficpass_error_msg, R.string.close_title);
        }
    }
}
