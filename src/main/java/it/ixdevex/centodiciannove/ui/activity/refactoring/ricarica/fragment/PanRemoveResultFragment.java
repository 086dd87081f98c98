/*
 * Shows the result of removing a card: a success message, or a failure message with an error text
 * in the header. Both factories store the outcome in fields and in the arguments Bundle, and
 * onCreateView reads it back from the Bundle, so a fragment rebuilt from its arguments shows the
 * same result. onCreateView binds the views and onStart fills them, so onStart depends on the
 * views already being bound. On tablets two separate icons are shown or hidden, while on phones
 * one icon gets the matching image.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class PanRemoveResultFragment extends CentodiciannoveBaseFragment {

    /**
     * On tablets only iconEsitoOk and iconEsitoKo are used, and on phones only iconEsito. onStart
     * touches only the set for the current device type.
     */
    private ImageView homeButton, iconEsito, iconEsitoKo, iconEsitoOk;

    private TextView headerMessage, bodyMessage;

    String errorMessage;

    private boolean isSuccess;

    private static final String ARG_IS_SUCCESS = "isSuccess";

    private static final String ARG_ERROR_MESSAGE = "errorMessage";


    /**
     * The success path needs no message: onStart clears the header and shows the fixed success
     * string.
     */
    public static PanRemoveResultFragment newInstance() {

        PanRemoveResultFragment fragment = new PanRemoveResultFragment();

        fragment.isSuccess = true;

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SUCCESS, true);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * The error text goes into the arguments as well, so it can be recovered when only the Bundle
     * remains.
     */
    public static PanRemoveResultFragment newInstance(String errorMessage) {

        PanRemoveResultFragment fragment = new PanRemoveResultFragment();

        fragment.isSuccess = false;

        fragment.errorMessage = errorMessage;

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SUCCESS, false);
        args.putString(ARG_ERROR_MESSAGE, errorMessage);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();

        // onStart runs every time the fragment becomes visible, so the texts and icons are set
        // again on each return.
        if (isSuccess) {

            headerMessage.setText("");

            bodyMessage.setText(getString(R.string.rimozione_pan_ok));

            if (DeviceUtils.getInstance().isTablet(getActivity())) {

                iconEsitoKo.setVisibility(View.GONE);
                iconEsitoOk.setVisibility(View.VISIBLE);
            }
            else {

                DeviceUtils.getInstance().setImage(iconEsito, R.drawable.icon_esito_ok_ricarica);
            }

        }
        else {

            bodyMessage.setText(getString(R.string.rimozione_pan_ko));

            headerMessage.setText(errorMessage);

            if (DeviceUtils.getInstance().isTablet(getActivity())) {

                iconEsitoOk.setVisibility(View.GONE);
                iconEsitoKo.setVisibility(View.VISIBLE);
            }
            else {

                DeviceUtils.getInstance().setImage(iconEsito, R.drawable.icon_esito_ko_ricarica);
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        // Without arguments, as when built with the plain constructor, the fields keep their
        // current values, so isSuccess stays false unless a factory set it.
        if (args != null) {
            // getBoolean returns false when the key is missing, so a Bundle without ARG_IS_SUCCESS
            // shows the failure layout.
            isSuccess = args.getBoolean(ARG_IS_SUCCESS);
            errorMessage = args.getString(ARG_ERROR_MESSAGE);
        }

        View layout = inflater.inflate(R.layout.pan_remove_result_fragment, container, false);

        homeButton = (ImageView) layout.findViewById(R.id.home_btn);

        iconEsito = (ImageView) layout.findViewById(R.id.icon_esito);

        headerMessage = (TextView) layout.findViewById(R.id.header_message);

        bodyMessage = (TextView) layout.findViewById(R.id.body_message);

        iconEsitoOk = (ImageView) layout.findViewById(R.id.icon_esito_ok);

        iconEsitoKo = (ImageView) layout.findViewById(R.id.icon_esito_ko);


        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // homeButton was bound in onCreateView, which runs before this method. The layout must
        // contain home_btn, or this call throws NullPointerException.
        this.homeButton.setOnClickListener(new ResultHomeClickListener(this));
    }
}
