/*
 * Shows a screen for picking a custom start and end date for traffic data, then opens that period.
 * onCreateView inflates the layout and attaches click listeners, each built with this fragment. At
 * first only the start-date row takes clicks. loadPeriod turns the two dates into a period string
 * and a readable label. openTrafficPeriod then either sends them to the protect-traffic screen for
 * a password or hands them to the host activity as a LoadTrafficPeriodCommand. refreshData and
 * onTrafficLoaded only manage the message dialog.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.common.AppLogger;
import it.ixdevex.centodiciannove.application.common.NetworkType;
import it.ixdevex.centodiciannove.network.event.DateSelectedEvent;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadTrafficPeriodCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.dialog.WaitDialog;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.host.FragmentHost;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.Date;

public class ConsumiScegliPeriodoFragment extends CentodiciannoveBaseFragment {

    LinearLayout fromDateLayout;
    LinearLayout toDateLayout;

    Button nextButton;

    ImageView goBackHomeImage;

    TextView fromDateText;
    TextView toDateText;

    Date startDate;
    Date endDate;
    String periodFilter;

    String periodLabel;

    WaitDialog dialog;

    public static ConsumiScegliPeriodoFragment newInstance() {
        return new ConsumiScegliPeriodoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built and none of the
        // fields below are assigned.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.consumi_scegli_periodo, container, false);

        fromDateLayout = (LinearLayout) view.findViewById(R.id.cc_scegli_periodo_da);
        toDateLayout = (LinearLayout) view.findViewById(R.id.cc_scegli_periodo_a);

        nextButton = (Button) view.findViewById(R.id.button_avanti);

        // goBackHomeImage is looked up only on tablets and stays null on phones, so its listener
        // further down sits behind the same tablet check.
        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            goBackHomeImage = (ImageView) view.findViewById(R.id.tablet_go_back_home);
        }

        fromDateText = (TextView) fromDateLayout.findViewById(R.id.txt_data_inizio);
        fromDateText.setText(R.string.data_inizio);

        toDateText = (TextView) toDateLayout.findViewById(R.id.txt_data_fine);
        toDateText.setText(R.string.data_fine);

        fromDateLayout.setEnabled(true);
        fromDateLayout.setClickable(true);

        // The end-date row and the next button start disabled and unclickable, so only the
        // start-date row responds when the view first appears.
        toDateLayout.setEnabled(false);
        toDateLayout.setClickable(false);

        nextButton.setEnabled(false);
        nextButton.setClickable(false);

        fromDateLayout.setOnClickListener(new ConsumiStartDateClickListener(this));
        toDateLayout.setOnClickListener(new ConsumiEndDateClickListener(this));
        nextButton.setOnClickListener(new ConsumiNextClickListener(this));

        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            goBackHomeImage.setOnClickListener(new ConsumiGoBackHomeClickListener(this));
        }

        return view;
    }


    private void loadPeriod(final Date from, final Date to) {
        // Both dates use the yyyyMMdd pattern joined by a dash after "d=". For example, the 1st to
        // the 15th of one month gives d=YYYYMM01-YYYYMM15. The label uses AppLogger's formatDate
        // for each end.
        String trafficPeriod = "d=" + DateFormat.format("yyyyMMdd", from).toString() + "-" + DateFormat.format("yyyyMMdd", to).toString();
        String customLabel = "Periodo dal " + AppLogger.getInstance().formatDate(from) + " al " + AppLogger.getInstance().formatDate(to);

        openTrafficPeriod(trafficPeriod, customLabel);
    }

    private void openTrafficPeriod(final String period, String title) {

        // With no network the method returns silently: no command runs and no message is shown.
        if (AppLogger.getInstance().getNetworkType(getActivity()) == NetworkType.NO_NETWORK) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putString("traffic_period", period);
        extras.putString("traffic_period_label", title);
        // 3 matches CUSTOM_PERIOD_FILTER in ScegliPeriodoTrafficoFragment, marking a user-chosen
        // range.
        extras.putInt("traffic_date_filter", 3);

        // Only the combination of protection enabled, password set and data still locked goes to
        // the password screen. Every other combination loads the period at once. The host activity
        // must implement both HomeNavigator and FragmentHost, or these casts throw
        // ClassCastException.
        if (AppSession.getInstance().isTrafficProtectionEnabled(getActivity())) {
            if (AppSession.getInstance().isTrafficPasswordSet(getActivity())) {
                if (!AppSession.getInstance().isTrafficDataUnlocked(getActivity())) {
                    extras.putInt("protect_traffic_fragment", 3);
                    // ProtectTrafficInsertPinFragment reads this flag to set passwordRequested,
                    // and it then treats a 200 reply as an unlock rather than a protection toggle.
                    extras.putBoolean("protect_traffic_request_password_to_view_data", true);
                    ((HomeNavigator) getActivity()).showProtectTraffic(extras);
                } else {
                    ((FragmentHost) getActivity()).executeCommand(new LoadTrafficPeriodCommand(getActivity(), extras));
                }
            } else {
                ((FragmentHost) getActivity()).executeCommand(new LoadTrafficPeriodCommand(getActivity(), extras));
            }
        } else {
            ((FragmentHost) getActivity()).executeCommand(new LoadTrafficPeriodCommand(getActivity(), extras));
        }
    }

    /**
     * Refreshing reloads nothing; it only closes any open message dialog.
     */
    @Override
    public void refreshData() {
        dismissMessageDialog();
    }

    /**
     * The dialog content comes entirely from the event's message.
     */
    public void onTrafficLoaded(DateSelectedEvent event) {
        showDialogFromParams(event.getMessage());
    }

}
