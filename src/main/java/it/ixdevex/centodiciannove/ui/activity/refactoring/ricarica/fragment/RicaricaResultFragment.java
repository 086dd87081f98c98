/*
 * Shows the outcome of a recharge by picking a success or failure state for the icon, header,
 * body, destination number and amount from a ServiceResponse. All inputs live only in fields set
 * by newInstance, with no arguments bundle, so they are lost when the framework recreates the
 * fragment. A null result then takes the failure branch with the default message. On tablets the
 * unused outcome icon is hidden rather than a single icon being set. A ServiceFailure with result
 * code 510 also shows a fast-recharge button bound to the number its handler returns.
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
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.network.service.CdcServiceHandler;
import it.ixdevex.centodiciannove.network.response.ServiceFailure;
import it.ixdevex.centodiciannove.network.response.ServiceResponse;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class RicaricaResultFragment extends CentodiciannoveBaseFragment {

    private TextView headerMessage;
    private TextView bodyMessage;
    private ImageView iconEsito;
    private Button fastButton;
    private ImageView okIcon;
    private ImageView koIcon;
    private ImageView homeButton;
    private ImageView azureRow;
    private TextView rechargedNumber;
    private TextView rechargeAmount;

    private RechargeBean rechargeBean;
    private ServiceResponse result;
    private boolean showAmount;

    /**
     * Keeps the three values in fields only. Passing showAmount true needs a non-null
     * rechargeBean, since onStart reads its amount without a check.
     */
    public static RicaricaResultFragment newInstance(RechargeBean rechargeBean, ServiceResponse result, boolean showAmount) {

        RicaricaResultFragment fragment = new RicaricaResultFragment();
        fragment.result = result;
        fragment.rechargeBean = rechargeBean;
        fragment.showAmount = showAmount;
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null result counts as failure, so only a present and successful response reaches this
        // branch.
        if (result != null && result.isSuccess()) {
            // Tablets have separate ok and ko icons and hide the ko one; phones set the single
            // outcome icon instead.
            if (DeviceUtils.getInstance().isTablet(getActivity())) {
                koIcon.setVisibility(View.GONE);
            } else {
                DeviceUtils.getInstance().setImage(iconEsito, R.drawable.icon_esito_ok_ricarica);
            }

            headerMessage.setText(getString(R.string.ricarica_header_message_ok));
            bodyMessage.setText(getString(R.string.ricarica_cdc_body_message_ok));
            azureRow.setVisibility(View.VISIBLE);

            if (rechargeBean != null) {
                rechargedNumber.setVisibility(View.VISIBLE);
                // A null or empty destination means the user's own line, so a bean with
                // destination "" shows the session phone number.
                String destNumber = rechargeBean.getDestinationNumber() != null && !rechargeBean.getDestinationNumber().equals("") ? rechargeBean.getDestinationNumber() : AppSession.getInstance().getPhoneNumber(getActivity());
                rechargedNumber.setText(DeviceUtils.getInstance().formatString(getActivity(), R.string.numero_ricaricato, destNumber));
            }

            if (showAmount) {
                rechargeAmount.setVisibility(View.VISIBLE);
                // The text is the bean amount, a space and RechargeBean.CURRENCY, formatted into
                // the confirm_importo string.
                rechargeAmount.setText(DeviceUtils.getInstance().formatString(getActivity(), R.string.confirm_importo, rechargeBean.getAmount() + " " + RechargeBean.CURRENCY));
            }

        } else {

            if (DeviceUtils.getInstance().isTablet(getActivity())) {
                okIcon.setVisibility(View.GONE);
            } else {
                DeviceUtils.getInstance().setImage(iconEsito, R.drawable.icon_esito_ko_ricarica);
            }

            headerMessage.setText(getString(R.string.ricarica_header_message_ko));

            // the error message is either a string resource id or a plain string
            String error;
            // If result, its error or its message is missing, the default text is shown; otherwise
            // an Integer message is a resource id and anything else is cast to String.
            if (result == null || result.getError() == null || result.getError().getMessage() == null) {
                error = getString(R.string.ricarica_result_msg_default);
            } else {
                if (result.getError().getMessage() instanceof Integer) {
                    error = getString((Integer) result.getError().getMessage());
                } else {
                    error = (String) result.getError().getMessage();
                }
            }

            bodyMessage.setText(error);

            // Only a ServiceFailure is checked for the fast-recharge case, and its handler is cast
            // to CdcServiceHandler to read the message and the number.
            if (result instanceof ServiceFailure) {
                // result code 510 offers a fast recharge for the returned number
                if (result.getHandler().getResultCode() == 510) {
                    // Replaces the body text set just above with the handler's own error message.
                    bodyMessage.setText(((CdcServiceHandler) result.getHandler()).getErrorMessage());
                    String numeroRicaricato = ((CdcServiceHandler) result.getHandler()).getPhoneNumber();
                    fastButton.setVisibility(View.VISIBLE);
                    // The listener gets this fragment and the number returned by the handler, so
                    // the offered recharge targets that number.
                    fastButton.setOnClickListener(new FastRechargeClickListener(this, numeroRicaricato));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ricarica_result_fragment, container, false);

        okIcon = (ImageView) view.findViewById(R.id.icon_esito_ok);
        koIcon = (ImageView) view.findViewById(R.id.icon_esito_ko);
        homeButton = (ImageView) view.findViewById(R.id.home_btn);
        iconEsito = (ImageView) view.findViewById(R.id.icon_esito);
        headerMessage = (TextView) view.findViewById(R.id.header_message);
        bodyMessage = (TextView) view.findViewById(R.id.body_message);
        azureRow = (ImageView) view.findViewById(R.id.azure_row);
        rechargedNumber = (TextView) view.findViewById(R.id.recharged_number);
        rechargeAmount = (TextView) view.findViewById(R.id.recharge_amount);
        fastButton = (Button) view.findViewById(R.id.ricarica_fast_button);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Wired here because homeButton is assigned in onCreateView, which runs before this
        // method.
        homeButton.setOnClickListener(new HomeClickListener(this));

    }
}
