/*
 * Offers three traffic periods (last day, last week, a specific day) as a list and turns a choice
 * into a request to open the detail screen. Item clicks go to a FilterItemClickListener built with
 * this fragment. A picked day comes in through onDateSelected. Each path sets dateFilter and ends
 * in openTrafficDetails, which packs the period into a Bundle and asks the hosting HomeNavigator
 * to open either the protected-traffic screen or the detail screen. The lock icon mirrors the
 * session's protection state, and any wait dialog is cancelled as the fragment leaves the
 * foreground or is torn down.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.common.AppUtils;
import it.ixdevex.centodiciannove.application.common.LogCategory;
import it.ixdevex.centodiciannove.application.common.NetworkState;
import it.ixdevex.centodiciannove.application.analytics.AnalyticsTracker;
import it.ixdevex.centodiciannove.application.analytics.AnalyticsPage;
import it.ixdevex.centodiciannove.application.data.bean.DateRangeBuilder;
import it.ixdevex.centodiciannove.application.data.bean.DateRange;
import it.ixdevex.centodiciannove.network.event.DateSelectedEvent;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.widget.list.TrafficFilterAdapter;
import it.ixdevex.centodiciannove.ui.dialog.WaitDialog;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Date;

public class TrafficFragment extends CentodiciannoveBaseFragment {

    /**
     * These values serve both as the items of the filter list and as the dateFilter value passed
     * to the detail screen.
     */
    public static final int FILTER_LAST_DAY = 1;
    public static final int FILTER_LAST_WEEK = 2;
    public static final int FILTER_SPECIFIC_DAY = 3;

    private static final int DATE_FILTER_NONE = 0;
    private static final int DATE_FILTER_DEFAULT = 1;

    // indica il filtro data attualmente selezionato per visualizzare il
    // traffico
    int dateFilter = DATE_FILTER_NONE;
    /**
     * Set only by onDateSelected, and read by openTrafficDetails only when dateFilter is
     * FILTER_SPECIFIC_DAY, so the two are always assigned together first.
     */
    Date selectedDate = null;

    WaitDialog dialog;
    private ImageView lockButton;
    private ListView trafficList;
    private String periodLabel;

    public static TrafficFragment newInstance() {
        return new TrafficFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        AppUtils.getInstance().log(LogCategory.UI, "Traffico onCreate");

        View view = null;
        if (container == null) {
            return view;
        }

        view = inflater.inflate(R.layout.traffico, container, false);

        lockButton = (ImageView) view.findViewById(R.id.button_lock);

        // The order added here is the order the adapter shows the three choices.
        ArrayList<Integer> filterList = new ArrayList<Integer>();
        filterList.add(FILTER_LAST_DAY);
        filterList.add(FILTER_LAST_WEEK);
        filterList.add(FILTER_SPECIFIC_DAY);
        trafficList = (ListView) view.findViewById(R.id.choose_traffic_list);
        trafficList.setAdapter(new TrafficFilterAdapter(getActivity(), R.layout.numeri_row_layout, filterList));

        trafficList.setOnItemClickListener(new FilterItemClickListener(TrafficFragment.this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For non-prepaid users, or with protection off, the lock keeps whatever visibility the
        // layout gives it, since this method never hides it.
        if (AppSession.getInstance().isPrepaid(getActivity())) {
            if (AppSession.getInstance().isTrafficProtectionEnabled(getActivity())) {
                if (AppSession.getInstance().isTrafficLocked(getActivity())) {
                    if (DeviceUtils.getInstance().isTablet(getActivity())) {
                        lockButton.setImageResource(R.drawable.tbl_consumi_btn_lucchetto_chiuso);
                    } else {
                        lockButton.setImageResource(R.drawable.btn_lock);
                    }
                } else {
                    if (DeviceUtils.getInstance().isTablet(getActivity())) {
                        lockButton.setImageResource(R.drawable.tbl_consumi_btn_lucchetto_aperto);
                    } else {
                        lockButton.setImageResource(R.drawable.btn_unlock);
                    }
                }
                lockButton.setOnClickListener(new LockClickListener2(this));
                lockButton.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(getActivity(), AnalyticsPage.CONTROLLO_COSTI_DETTAGLIO_TRAFFICO);
    }

    /**
     * Setting dateFilter before opening means a stale specific-day choice is not sent, because the
     * timestamp is added only for FILTER_SPECIFIC_DAY.
     */
    final void loadLastDay() {
        dateFilter = FILTER_LAST_DAY;
        openTrafficDetails(DateRangeBuilder.build(DateRange.LastDay, new Date()), getString(R.string.traffico_sintesi_title_lastday));
    }

    final void loadLastWeek() {
        dateFilter = FILTER_LAST_WEEK;
        openTrafficDetails(DateRangeBuilder.build(DateRange.LastWeek, new Date()), getString(R.string.traffico_sintesi_title_lastweek));
    }

    /**
     * Leaves dateFilter alone, so the caller must set it to FILTER_SPECIFIC_DAY and set
     * selectedDate beforehand, as onDateSelected does.
     */
    private void loadSpecificDay(Date date) {
        openTrafficDetails(DateRangeBuilder.build(DateRange.SpecificDay, date), AppUtils.getInstance().formatDate(date));
    }

    private void openTrafficDetails(String trafficPeriod, String period) {
        // With no network the call does nothing and shows no message.
        if (AppUtils.getInstance().getNetworkState(getActivity()) != NetworkState.NO_NETWORK) {

            Bundle arguments = new Bundle();
            arguments.putString("traffic_period", trafficPeriod);
            arguments.putString("traffic_period_label", period);
            arguments.putInt("traffic_date_filter", dateFilter);
            if (dateFilter == FILTER_SPECIFIC_DAY) {
                arguments.putLong("traffic_selected_timestamp", selectedDate.getTime());
            }
            // The protected screen is used only when traffic is locked, protection is enabled and
            // the password has not yet been verified. Any other mix opens the details directly
            // with the same arguments.
            if (AppSession.getInstance().isTrafficLocked(getActivity()) && AppSession.getInstance().isTrafficProtectionEnabled(getActivity()) && !AppSession
                    .getInstance().isPasswordVerified(getActivity())) {
                arguments.putInt("protect_traffic_fragment", 3);
                arguments.putBoolean("protect_traffic_request_password_to_view_data", true);

                ((HomeNavigator) getActivity()).openProtectedTraffic(arguments);

            } else {
                ((HomeNavigator) getActivity()).openTrafficDetail(arguments);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissDialog();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissDialog();
    }

    /**
     * Cancels only a dialog that exists and is showing. It is called from onResume, onPause,
     * onDetach and onDestroy, so repeated calls are harmless.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * A pull to refresh is passed straight on to refreshData.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * This loads the picked day with the formatted date as its label. It sets dateFilter and
     * selectedDate to the picked day first.
     */
    public void onDateSelected(DateSelectedEvent event) {
        dateFilter = FILTER_SPECIFIC_DAY;
        selectedDate = event.getDate();
        loadSpecificDay(event.getDate());
    }

}
