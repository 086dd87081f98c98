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

/**
 * Shows the outcome of a recharge. Success shows the session's phone number, and failure shows the
 * error message carried by the result.
 */
public class RicaricaPayPalResultFragment extends CentodiciannoveBaseFragment {

    private TextView header;
    private TextView body;
    private ImageView icon;
    private ImageView azureRow;
    private TextView rechargedNumber;
    private TextView amount;

    private ServiceResponse result;

    /**
     * The result is kept only in a field, not in the arguments bundle. It must be non-null,
     * because onStart reads it without a check.
     */
    public static RicaricaPayPalResultFragment newInstance(ServiceResponse result) {

        RicaricaPayPalResultFragment fragment = new RicaricaPayPalResultFragment();
        fragment.result = result;
        return fragment;
    }

    /**
     * The views are filled here rather than in onCreateView, so they are already bound. This runs
     * again every time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (result.isSuccess()) {
            DeviceUtils.getInstance().setImage(icon, R.drawable.icon_esito_ok_ricarica);
            header.setText(getString(R.string.ricarica_header_message_ok));
            body.setText(getString(R.string.ricarica_body_message_ok));
            azureRow.setVisibility(View.VISIBLE);
            rechargedNumber.setVisibility(View.VISIBLE);
            rechargedNumber.setText(DeviceUtils.getInstance().formatString(getActivity(), R.string.numero_ricarica, AppSession.getInstance().getPhoneNumber(getActivity())));
        } else {
            DeviceUtils.getInstance().setImage(icon, R.drawable.icon_esito_ko_ricarica);
            header.setText(getString(R.string.ricarica_header_message_ko));

            // the error message is either a string resource id or a plain string
            String error;
            // On failure, getError() must be non-null here. There is no default text, unlike the
            // other result screen.
            if (result.getError().getMessage() instanceof Integer) {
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
