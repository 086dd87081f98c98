/*
 * Shows the result of a PayPal recharge by filling an icon, a header and a body text from a
 * ServiceResponse. On success it uses fixed success texts and the session's phone number, and on
 * failure it shows the response's error message. newInstance keeps the response in a field and
 * also saves its outcome and message in the arguments bundle. onStart prefers the field and falls
 * back to the bundle when the field is null, as it is after the framework recreates the fragment
 * from its arguments. onCreateView must run first, because onStart writes into the views it looks
 * up.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.network.response.ServiceResponse;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class RicaricaPayPalResultFragment extends CentodiciannoveBaseFragment {

    private TextView header;
    private TextView body;
    private ImageView icon;
    private ImageView azureRow;
    private TextView rechargedNumber;
    private TextView amount;

    private ServiceResponse result;

    /**
     * Argument keys; at most one of ARG_ERROR_RES and ARG_ERROR_TEXT is ever written, so onStart
     * tells the message form by which key is present.
     */
    private static final String ARG_SUCCESS = "result_success";
    private static final String ARG_ERROR_RES = "result_error_res";
    private static final String ARG_ERROR_TEXT = "result_error_text";

    /**
     * The result is kept in a field, and its outcome and error message are also copied into the
     * arguments bundle. It must be non-null, because onStart reads it without a check.
     */
    public static RicaricaPayPalResultFragment newInstance(ServiceResponse result) {

        RicaricaPayPalResultFragment fragment = new RicaricaPayPalResultFragment();
        fragment.result = result;
        Bundle args = new Bundle();
        args.putBoolean(ARG_SUCCESS, result.isSuccess());
        if (!result.isSuccess()) {
            Object message = result.getError().getMessage();
            // An Integer message is a string resource id and is saved under ARG_ERROR_RES; any
            // other message is cast to String and saved under ARG_ERROR_TEXT.
            if (message instanceof Integer) {
                args.putInt(ARG_ERROR_RES, (Integer) message);
            } else {
                args.putString(ARG_ERROR_TEXT, (String) message);
            }
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // The field wins when it is set; once it is null, the boolean saved by newInstance
        // decides, and getBoolean yields false if the key is absent.
        boolean success = result != null ? result.isSuccess() : args.getBoolean(ARG_SUCCESS);
        if (success) {
            DeviceUtils.getInstance().setImage(icon, R.drawable.icon_esito_ok_ricarica);
            header.setText(getString(R.string.ricarica_header_message_ok));
            body.setText(getString(R.string.ricarica_body_message_ok));
            azureRow.setVisibility(View.VISIBLE);
            rechargedNumber.setVisibility(View.VISIBLE);
            // The number shown comes from the session, not from the response.
            rechargedNumber.setText(DeviceUtils.getInstance().formatString(getActivity(), R.string.numero_ricarica, AppSession.getInstance().getPhoneNumber(getActivity())));
        } else {
            DeviceUtils.getInstance().setImage(icon, R.drawable.icon_esito_ko_ricarica);
            header.setText(getString(R.string.ricarica_header_message_ko));

            // the error message is either a string resource id or a plain string
            String error;
            if (result == null) {
                // Without the field, the presence of ARG_ERROR_RES picks the form: a saved
                // resource id is resolved with getString, otherwise the saved text is shown as is.
                error = args.containsKey(ARG_ERROR_RES) ? getString(args.getInt(ARG_ERROR_RES)) : args.getString(ARG_ERROR_TEXT);
            } else if (result.getError().getMessage() instanceof Integer) {
                error = getString((Integer) result.getError().getMessage());
            } else {
                error = (String) result.getError().getMessage();
            }

            body.setText(error);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ricarica_result_fragment, container, false);

        icon = (ImageView) view.findViewById(R.id.icon_esito);
        header = (TextView) view.findViewById(R.id.header_message);
        body = (TextView) view.findViewById(R.id.body_message);
        azureRow = (ImageView) view.findViewById(R.id.azure_row);
        rechargedNumber = (TextView) view.findViewById(R.id.recharged_number);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }
}
