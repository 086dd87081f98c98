/*
 * Lets the user pick a traffic period (last day, last week or a custom range) and opens the
 * traffic summary for it. The last-day and last-week handlers build a period string with
 * DateRangeBuilder from the current time, store the matching filter constant in dateFilter and
 * call loadTraffic. loadTraffic packs the period, label and filter into a bundle. It then either
 * routes through the traffic password screen or shows the summary directly. dateFilter is shared
 * state that loadTraffic reads from whichever handler ran last.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.common.AppLogger;
import it.ixdevex.centodiciannove.application.common.NetworkType;
import it.ixdevex.centodiciannove.application.data.bean.DateRangeBuilder;
import it.ixdevex.centodiciannove.application.data.bean.DateRange;
import it.ixdevex.centodiciannove.network.event.DateSelectedEvent;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.Date;

public class ScegliPeriodoTrafficoFragment extends CentodiciannoveBaseFragment {

    private final static int LAST_DAY_FILTER = 1;
    private final static int LAST_WEEK_FILTER = 2;
    private final static int CUSTOM_PERIOD_FILTER = 3;

    Button lastDayButton;
    Button lastWeekButton;
    Button choosePeriodButton;

    ImageView goBackHomeImage;

    /**
     * Stays 0 until a handler sets it; loadTraffic passes the current value on as
     * traffic_date_filter.
     */
    int dateFilter = 0;

    /**
     * Read only when dateFilter is CUSTOM_PERIOD_FILTER, and then it must be non-null, because
     * getTime is called on it.
     */
    private Date selectedDate = null;

    public static ScegliPeriodoTrafficoFragment newInstance() {
        return new ScegliPeriodoTrafficoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view or fields are created, and the listener wiring in
        // onViewCreated does not run.
        if (container == null)
            return null;

        View view = inflater.inflate(R.layout.traffico_scegli_periodo, container, false);

        lastDayButton = (Button) view.findViewById(R.id.traffico_ultimo_giorno);
        lastWeekButton = (Button) view.findViewById(R.id.traffico_ultima_settimana);
        choosePeriodButton = (Button) view.findViewById(R.id.traffico_scegli_periodo);
        goBackHomeImage = (ImageView) view.findViewById(R.id.tablet_go_back_home);

        // Unlike the other screens, this listener is set without a tablet or null check, so the
        // layout must contain tablet_go_back_home on every device.
        goBackHomeImage.setOnClickListener(new PeriodGoBackHomeClickListener(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This relies on the button fields that onCreateView assigned just before.
        lastDayButton.setOnClickListener(new LastDayClickListener(this));
        lastWeekButton.setOnClickListener(new LastWeekClickListener(this));
        choosePeriodButton.setOnClickListener(new ChoosePeriodClickListener(this));
    }

    final void onLastDayClicked() {
        // The range is relative to the current time, so each click yields a period ending at that
        // moment's day.
        String trafficPeriod = DateRangeBuilder.buildPeriod(DateRange.LastDay, new Date());
        String customLabel = getString(R.string.traffico_sintesi_title_lastday);
        // The filter must be set before loadTraffic, which reads the field rather than taking it
        // as a parameter.
        dateFilter = LAST_DAY_FILTER;

        loadTraffic(trafficPeriod, customLabel);
    }

    final void onLastWeekClicked() {
        String trafficPeriod = DateRangeBuilder.buildPeriod(DateRange.LastWeek, new Date());
        String customLabel = getString(R.string.traffico_sintesi_title_lastweek);
        dateFilter = LAST_WEEK_FILTER;
        loadTraffic(trafficPeriod, customLabel);
    }

    private void loadTraffic(final String period, String title) {
        // With no network the click does nothing visible.
        if (AppLogger.getInstance().getNetworkType(getActivity()) == NetworkType.NO_NETWORK) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putString("traffic_period", period);
        extras.putString("traffic_period_label", title);
        extras.putInt("traffic_date_filter", dateFilter);

        if (dateFilter == CUSTOM_PERIOD_FILTER) {
            // Only custom periods carry the chosen date, stored as epoch milliseconds.
            extras.putLong("traffic_selected_timestamp", selectedDate.getTime());
        }


        // Same gate as ConsumiScegliPeriodoFragment: only protection enabled, password set and
        // data locked leads to the PIN screen. Unlike that screen, every other path opens the
        // summary through HomeNavigator rather than executing a command.
        if (AppSession.getInstance().isTrafficProtectionEnabled(getActivity())) {
            if (AppSession.getInstance().isTrafficPasswordSet(getActivity())) {
                if (!AppSession.getInstance().isTrafficDataUnlocked(getActivity())) {
                    // These are the values ProtectTrafficInsertPinFragment checks. When this
                    // bundle arrives as its arguments without from_estratto_conto_cr, a successful
                    // unlock passes this same bundle to showTrafficSummary.
                    extras.putInt("protect_traffic_fragment", 3);
                    extras.putBoolean("protect_traffic_request_password_to_view_data", true);
                    ((HomeNavigator) getActivity()).showProtectTraffic(extras);
                } else {
                    ((HomeNavigator) getActivity()).showTrafficSummary(extras);
                }
            } else {
                ((HomeNavigator) getActivity()).showTrafficSummary(extras);
            }
        } else {
            ((HomeNavigator) getActivity()).showTrafficSummary(extras);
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
