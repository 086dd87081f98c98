/*
 * Shows one period's traffic costs, split into voice, data, SMS, services and an overall total,
 * and lets the user open a detail screen for each row. onCreateView inflates the layout, caches
 * the views and reads the label, date filter, chosen day and period string from the fragment
 * arguments. onStart then calls loadData, which passes the response given to newInstance to
 * bindTrafficData. bindTrafficData sends a tracking event picked by the date filter, writes each
 * entry's value into its row, shows the row's arrow only when details exist, and attaches the
 * click listeners. The load helpers build a query string from a traffic type and a date range and
 * hand it to the host activity, which must implement HomeNavigator.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.DateRangeBuilder;
import it.ixdevex.centodiciannove.application.data.bean.DateRange;
import it.ixdevex.centodiciannove.application.data.bean.TrafficType;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.NetworkType;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.response.TrafficPeriodResponse;
import it.ixdevex.centodiciannove.network.event.DateSelectedEvent;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements DialogCallback so that a dialog can ask the host, which must then be a
 * NewHomeActivity, to refresh the home screen.
 */
public class TrafficPeriodFragment extends CentodiciannoveBaseFragment implements DialogCallback {
    private TextView periodLabel;

    ImageView lockButton;
    TrafficPeriodResponse response;
    TextView voiceValue;
    TextView smsValue;
    TextView dataValue;
    TextView servicesValue;
    TextView totalValue;
    RelativeLayout summaryButton;
    RelativeLayout dataButton;
    RelativeLayout smsButton;
    RelativeLayout servicesButton;
    RelativeLayout voiceButton;
    TextView grandTotal;
    ImageView voiceArrow;
    ImageView smsArrow;
    ImageView dataArrow;
    ImageView servicesArrow;
    ImageView totalArrow;
    ImageView goBackButton;
    LinearLayout detailsContainer;
    String period;
    /**
     * Read by loadJoinedPeriod, which sends its ordinal as "traffic_type", so it must be non-null
     * before any load helper runs.
     */
    TrafficType trafficType;

    private boolean initialized = false;

    /**
     * Values used by the tracking branches: 1 is the last day, 2 the last week and 3 a day the
     * user chose. Bundle.getInt gives 0 when the key is missing.
     */
    int dateFilter = 0;
    private Date selectedDate = null;

    /**
     * Formatted amounts from the latest bind, the same text written into the value views.
     */
    String smsText = null;
    String dataText = null;
    String voiceText = null;
    String totalText = null;
    String servicesText = null;

    /**
     * Copied from each entry's hasDetails and used to show or hide the matching arrow.
     */
    boolean smsSelected;
    boolean dataSelected;
    boolean voiceSelected;
    boolean servicesSelected;
    boolean totalSelected;

    /**
     * Passed on unchanged as "traffic_area_total" when a detail screen is opened.
     */
    String trafficAreaTotal = null;

    /**
     * Set to true by bindTrafficData only when the date filter is 3.
     */
    public Boolean dayFilterSelected = false;

    /**
     * The response is kept in a field, not in args, so only the Bundle survives the framework
     * re-creating the fragment with its no-argument constructor. loadData's null check then skips
     * binding. args must be non-null, because onCreateView reads from getArguments without a
     * check.
     */
    public static TrafficPeriodFragment newInstance(TrafficPeriodResponse response, Bundle args) {
        TrafficPeriodFragment fragment = new TrafficPeriodFragment();
        fragment.response = response;

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, after onCreateView has cached the views, so the rows are rebound
        // each time the fragment becomes visible again.
        loadData();
    }

    public void loadData() {
        // Without a response nothing is bound and the rows keep their layout defaults.
        if(response != null){
            bindTrafficData(response);
        }
    }

    /**
     * Casts the host to NewHomeActivity; any other host throws ClassCastException here.
     */
    @Override
    public void onDialogAction() {
        ((NewHomeActivity)getActivity()).refreshHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AppLogger.getInstance().log(LogCategory.UI, "Traffico onCreate");

        // With no parent container no view is built, so every view field stays null.
        if (container == null) {
            return null;
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.traffico_sintesi, container, false);

        // The same isEnabledFor check also hides the services row, gates its click listener and
        // decides whether the lock button appears.
        if (AppSession.getInstance().isEnabledFor(getActivity())) {
            TextView title = (TextView) v.findViewById(R.id.traffic_title);
            title.setText(R.string.tbl_dettaglio_costi_traffico);
        }

        // Only the tablet layout has a back-home button, so goBackButton stays null on phones.
        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            goBackButton = (ImageView) v.findViewById(R.id.tablet_go_back_home);
            goBackButton.setOnClickListener(new BackHomeClickListener(this));
        }

        lockButton = (ImageView) v.findViewById(R.id.button_lock);
        periodLabel = (TextView) v.findViewById(R.id.traffic_period_label);
        periodLabel.setText(getArguments().getString("traffic_period_label"));

        detailsContainer = (LinearLayout) v.findViewById(R.id.traffico_dettagli_container_abb);
        grandTotal = (TextView) v.findViewById(R.id.traffico_tot_val);
        voiceValue = (TextView) v.findViewById(R.id.sintesi_voce_val);
        smsValue = (TextView) v.findViewById(R.id.sintesi_sms_val);
        dataValue = (TextView) v.findViewById(R.id.sintesi_dati_val);
        servicesValue = (TextView) v.findViewById(R.id.sintesi_servizi_val);
        totalValue = (TextView) v.findViewById(R.id.sintesi_totale_val);
        summaryButton = (RelativeLayout) v.findViewById(R.id.but_sintesi_tutto);
        dataButton = (RelativeLayout) v.findViewById(R.id.but_sintesi_dati);
        smsButton = (RelativeLayout) v.findViewById(R.id.but_sintesi_sms);
        servicesButton = (RelativeLayout) v.findViewById(R.id.but_sintesi_servizi);
        voiceButton = (RelativeLayout) v.findViewById(R.id.but_sintesi_voce);

        if (!AppSession.getInstance().isEnabledFor(getActivity())) {
            servicesButton.setVisibility(View.GONE);
        }

        voiceArrow = (ImageView) v.findViewById(R.id.arrow_voce);
        smsArrow = (ImageView) v.findViewById(R.id.arrow_sms);
        dataArrow = (ImageView) v.findViewById(R.id.arrow_dati);
        servicesArrow = (ImageView) v.findViewById(R.id.arrow_servizi);
        totalArrow = (ImageView) v.findViewById(R.id.arrow_tot);

        // A missing key gives 0 here, which matches none of the filter values 1 to 3.
        dateFilter = getArguments().getInt("traffic_date_filter");

        // filter 3: a single day chosen by the user
        if (getArguments().getInt("traffic_date_filter") == 3) {
            // The local variable shadows the field. The stored timestamp is in milliseconds since
            // the epoch, as Date.setTime expects.
            Date selectedDate = new Date();
            selectedDate.setTime(getArguments().getLong("traffic_selected_timestamp"));

            this.selectedDate = selectedDate;
        }

        period = getArguments().getString("traffic_period");

        return v;
    }

    private void bindTrafficData(TrafficPeriodResponse response) {

        AppLogger.getInstance().log(LogCategory.UI, "Dati traffico caricati");

        // A missing key is tracked as the summary view. A key that is present but is not 1, 2 or 3
        // sends no event at all.
        if(getArguments().containsKey("traffic_date_filter")) {
            if(getArguments().getInt("traffic_date_filter") == 1) {
                // tracking traffico ULTIMO_GIORNO
                Tracker.track(getActivity(), TrackingEvent.CONTROLLO_COSTI_DETTAGLIO_TRAFFICO_ULTIMO_GIORNO);
            } else if(getArguments().getInt("traffic_date_filter") == 2){
                // tracking traffico ULTIMA SETTIMANA
                Tracker.track(getActivity(), TrackingEvent.CONTROLLO_COSTI_DETTAGLIO_TRAFFICO_ULTIMA_SETTIMANA);
            } else if(getArguments().getInt("traffic_date_filter") == 3){
                // tracking traffico SCEGLI GIORNO
                this.dayFilterSelected = true;
                Tracker.track(getActivity(), TrackingEvent.CONTROLLO_COSTI_DETTAGLIO_TRAFFICO_SCEGLI_GIORNO);
            }
        } else {
            // tracking traffico RIEPILOGO
            Tracker.track(getActivity(), TrackingEvent.CONTROLLO_COSTI_DETTAGLIO_TRAFFICO_RIEPILOGO);
        }

        // A null list leaves every row as it was, but the listeners below are still attached.
        ArrayList<DateRangeBuilder> availableDateRanges = response.getEntries();

        if (availableDateRanges != null) {
            for (DateRangeBuilder dateRange : availableDateRanges) {
                AppLogger.getInstance().log(LogCategory.UI, "type:" + dateRange.type + "val:" + dateRange.value);
                // Each entry updates only the row of its type, so a repeated type ends up showing
                // its last value. The " %.02f" pattern gives a leading space and two decimals, for
                // example 3.5 becomes " 3.50". The decimal mark follows the default locale.
                switch (dateRange.type) {
                    case Voice:
                        voiceText = String.format(" %.02f", dateRange.value);
                        voiceValue.setText(voiceText);
                        // The arrow is removed with GONE rather than INVISIBLE, so it takes no
                        // space when the type has no details.
                        voiceSelected = dateRange.hasDetails;

                        if (voiceSelected) {
                            voiceArrow.setVisibility(View.VISIBLE);
                        } else {
                            voiceArrow.setVisibility(View.GONE);
                        }
                        break;
                    case Data:
                        dataText = String.format(" %.02f", dateRange.value);
                        dataValue.setText(dataText);
                        dataSelected = dateRange.hasDetails;

                        if (dataSelected) {
                            dataArrow.setVisibility(View.VISIBLE);
                        } else {
                            dataArrow.setVisibility(View.GONE);
                        }
                        break;
                    case SMS:
                        smsText = String.format(" %.02f", dateRange.value);
                        smsValue.setText(smsText);
                        smsSelected = dateRange.hasDetails;

                        if (smsSelected) {
                            smsArrow.setVisibility(View.VISIBLE);
                        } else {
                            smsArrow.setVisibility(View.GONE);
                        }
                        break;
                    case Services:
                        servicesText = String.format(" %.02f", dateRange.value);
                        servicesValue.setText(servicesText);
                        servicesSelected = dateRange.hasDetails;

                        if (servicesSelected) {
                            servicesArrow.setVisibility(View.VISIBLE);
                        } else {
                            servicesArrow.setVisibility(View.GONE);
                        }
                        break;
                    case All:
                        totalText = String.format(" %.02f", dateRange.value);
                        totalValue.setText(totalText);
                        totalSelected = dateRange.hasDetails;

                        if (totalSelected) {
                            totalArrow.setVisibility(View.VISIBLE);
                        } else {
                            totalArrow.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }


        //listener
        voiceButton.setOnClickListener(new VoiceDetailClickListener(this));
        // Listeners are set on every bind and replace the earlier ones. Each one gets this
        // fragment.
        dataButton.setOnClickListener(new DataDetailClickListener(this));
        smsButton.setOnClickListener(new SmsDetailClickListener(this));

        // When the feature is not enabled the services row is already hidden, so it gets no
        // listener.
        if (AppSession.getInstance().isEnabledFor(getActivity())) {
            servicesButton.setOnClickListener(new ServicesDetailClickListener(this));
        }

        summaryButton.setOnClickListener(new SummaryClickListener(this));
    }

    /**
     * Runs after onCreateView has returned a non-null view and before onStart, so the lock button
     * and the rows are already cached here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lock is shown only to logged-in users of an enabled session. It is closed when a SIM
        // is selected and open otherwise, with separate tablet drawables.
        if (lockButton != null) {
            if (AppSession.getInstance().isEnabledFor(getActivity()) && AppSession.getInstance().isLoggedIn(getActivity())) {
                if (AppSession.getInstance().isSimSelected(getActivity())) {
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

                lockButton.setOnClickListener(new LockClickListener(this));
                lockButton.setVisibility(View.VISIBLE);
            } else {
                lockButton.setVisibility(View.GONE);
            }
        }

        // The event wraps this fragment's own response. When it is unconsumed and carries data,
        // the rows are hidden, rebound and shown again.
        DateSelectedEvent selectedEvent = new DateSelectedEvent(response);

        if (!selectedEvent.isConsumed() && selectedEvent.getResponse() != null) {
            if (summaryButton != null) {
                summaryButton.setVisibility(View.INVISIBLE);
            }

            if (dataButton != null) {
                dataButton.setVisibility(View.INVISIBLE);
            }

            if(smsButton != null) {
                smsButton.setVisibility(View.INVISIBLE);
            }

            if (servicesButton != null) {
                servicesButton.setVisibility(View.INVISIBLE);
            }

            if (voiceButton != null) {
                voiceButton.setVisibility(View.INVISIBLE);
            }


            TrafficPeriodResponse data = selectedEvent.getResponse();

            bindTrafficData(data);

            summaryButton.setVisibility(View.VISIBLE);
            dataButton.setVisibility(View.VISIBLE);
            smsButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.VISIBLE);
            // This restores the same rule as onCreateView: the services row stays GONE unless the
            // feature is enabled.
            servicesButton.setVisibility(AppSession.getInstance().isEnabledFor(getActivity()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Combines the type filter with a last-day range ending at the current time, then opens the
     * detail screen.
     */
    private void loadLastDay(TrafficType trafficType) {
        String trafficPeriod = DateRangeBuilder.buildTypeFilter(getActivity(), trafficType);
        String datePeriod = DateRangeBuilder.buildDateFilter(DateRange.LastDay, new Date());
        String period = joinParts(trafficPeriod, datePeriod);
        loadJoinedPeriod(period);
    }

    /**
     * Same as loadLastDay, but with a range covering the last week.
     */
    private void loadLastWeek(TrafficType trafficType) {
        String trafficPeriod = DateRangeBuilder.buildTypeFilter(getActivity(), trafficType);
        String datePeriod = DateRangeBuilder.buildDateFilter(DateRange.LastWeek, new Date());
        String period = joinParts(trafficPeriod, datePeriod);
        loadJoinedPeriod(period);
    }

    /**
     * datePeriod comes ready-built from the caller and is joined after the type filter.
     */
    private void loadSelectedDay(TrafficType trafficType, String datePeriod) {
        String trafficPeriod = DateRangeBuilder.buildTypeFilter(getActivity(), trafficType);
        String period = joinParts(trafficPeriod, datePeriod);
        loadJoinedPeriod(period);
    }

    /**
     * Unlike the other helpers, this one puts the date part first and builds the month range with
     * a null date.
     */
    private void loadMonth(TrafficType trafficType) {
        String datePeriod = DateRangeBuilder.buildDateFilter(DateRange.Month, null);
        String trafficPeriod = DateRangeBuilder.buildTypeFilter(getActivity(), trafficType);
        String period = joinParts(datePeriod, trafficPeriod);
        loadJoinedPeriod(period);
    }

    /**
     * Joins two query parts with "&", for example "a" and "b" become "a&b".
     */
    private String joinParts(String part1, String part2) {
        String separator = part1 == "" || part2 == "" ? "" : "&";
        return part1 + separator + part2;
    }

    private void loadJoinedPeriod(String period) {

        // With no network, nothing happens and no message is shown. Otherwise the host must
        // implement HomeNavigator, or the cast throws ClassCastException.
        if (AppLogger.getInstance().getNetworkType(getActivity().getApplicationContext()) != NetworkType.NO_NETWORK) {
            Bundle args = new Bundle();
            args.putString("traffic_period", period);
            args.putInt("traffic_type", trafficType.ordinal());
            args.putString("traffic_area_total", trafficAreaTotal);

            ((HomeNavigator) getActivity()).openTrafficDetail(args);
        }
    }
}
