/*
 * Shows the registration screen in the login flow. Given a container, it records the
 * REGISTRATI_AL_119 tracking event, inflates the layout and wires the close button to a listener
 * holding this fragment. With a null container, it returns null and records nothing.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.logging.AppLogger;
import it.ixdevex.centodiciannove.application.logging.LogCategory;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

/**
 * Register Fragment
 */
public class RegisterFragment extends CentodiciannoveBaseFragment {

    /**
     * Bound only when a view is inflated; it stays null when onCreateView gets no container.
     */
    Button closeButton;

    /**
     * New instance register fragment.
     *
     * @return the register fragment
     */
    public static RegisterFragment newInstance() {
        AppLogger.getInstance().log(LogCategory.UI, "RegisterFragment->newInstance");
        return new RegisterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.UI, "SplashFragment->onCreateView");
        View root = null;
        if (container != null) {
            // Tracking sits inside the container check, so the event is recorded once per inflated
            // view, not once per call.
            Tracker.track(getActivity(), TrackingEvent.REGISTRATI_AL_119);
            root = inflater.inflate(R.layout.new_login_register, container, false);
            closeButton = (Button) root.findViewById(R.id.but_register_close);
            closeButton.setOnClickListener(new CloseRegisterClickListener(this));
        }
        return root;
    }
}
