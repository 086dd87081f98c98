/*
 * Shows a credits and charges statement for one period: a coloured period caption above a list of
 * operations, or a warning dialog when there are no day records. A factory method stores the
 * response's day records and the period type directly in fields, plus start and end dates for a
 * custom period. onCreateView then builds the caption, flattens each day's operations into one
 * list tagged with its day index, and hands both lists to the adapter. createTrafficBundle maps
 * the same period type to a tracking event and a traffic query string. Footer, row and tablet
 * back-button clicks go to listener objects that receive this fragment.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.TrafficType;
import it.ixdevex.centodiciannove.application.data.bean.EstrattoContoCRItem;
import it.ixdevex.centodiciannove.application.data.bean.EstrattoContoCRDetail;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.response.EstrattoContoCRResponse;
import it.ixdevex.centodiciannove.ui.widget.adapter.OperationsAdapter;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.dialog.StandardFragmentMessageDialog;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EstrattoContoCRFragment extends CentodiciannoveBaseFragment
{
    /**
     * Drives both the caption and the traffic parameters: 1, 2 and 3 are fixed periods (yesterday,
     * current month, previous month) and 4 is the custom range in fromDate and toDate. Any other
     * value gives an empty caption and an empty traffic parameter.
     */
    int periodType;

    TextView periodText;

    ListView operationsList;

    ImageView tabletBackButton;

    /**
     * Day entries taken from the response; each holds its own operations, and the list is passed
     * to the adapter together with the flattened operations.
     */
    List<EstrattoContoCRItem> dayRecords;
    /**
     * Custom-period bounds, read only when periodType is 4. The substring offsets below treat them
     * as eight-character ddmmyyyy strings such as 01032020.
     */
    private String fromDate;
    private String toDate;
    private OperationsAdapter adapter;
    private List<EstrattoContoCRDetail> operations;

    /**
     * Builds a fragment for a fixed period. fromDate and toDate stay null, so period type 4 must
     * not be passed here because the caption code reads both dates.
     */
    public static EstrattoContoCRFragment newInstance (EstrattoContoCRResponse cr, int periodType)
    {
        EstrattoContoCRFragment fragment = new EstrattoContoCRFragment();

        fragment.dayRecords = cr.getDayRecords();
        fragment.periodType = periodType;

        return fragment;
    }

    /**
     * Builds a fragment for a custom range. from and to must be ddmmyyyy strings, since
     * onCreateView and createTrafficBundle slice them at offsets 2 and 4.
     */
    public static EstrattoContoCRFragment newPeriodInstance (EstrattoContoCRResponse cr, int periodType, String from, String to)
    {
        EstrattoContoCRFragment fragment = new EstrattoContoCRFragment();

        fragment.dayRecords = cr.getDayRecords();
        fragment.periodType = periodType;
        fragment.fromDate = from;
        fragment.toDate = to;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EstrattoContoCRFragment->onCreateView");
        // Without a parent container no view is inflated, and nothing below runs.
        if (container == null)
        {
            return null;
        }

        View view = inflater.inflate(R.layout.accreditiaddebiti_lista_cr_records_fragment, container,
                false);

        // The back button is looked up only on tablets, and its listener is attached under the
        // same check further down, so on phones this field stays null.
        if(DeviceUtils.getInstance().isTablet(getActivity()))
        {
            tabletBackButton = (ImageView) view.findViewById(R.id.tablet_go_back_home);
        }

        periodText = (TextView) view.findViewById(R.id.periodo);

        String period = "";

        switch (periodType)
        {
            case 1:
                period = "Ieri";
                break;
            case 2:
                period = "Mese corrente";
                break;
            case 3:
                period = "Mese precedente";
                break;
            case 4:
                // Reformats ddmmyyyy into dd/mm/yyyy; for example 01032020 and 31032020 give
                // Periodo dal 01/03/2020 al 31/03/2020.
                period = "Periodo dal " + fromDate.substring(0, 2) + "/" + fromDate.substring(2, 4) + "/" + fromDate.substring(4) + " al "
                                + toDate.substring(0, 2) + "/" + toDate.substring(2, 4) + "/" + toDate.substring(4);
                break;
            default:
                break;
        }

        SpannableStringBuilder scs = new SpannableStringBuilder();

        if (periodType == 4)
        {
            // Highlighting the two dates (dd/mm/yyyy) of the chosen period
            int length = 12;
            scs.append(period);
            // Periodo dal with its trailing space is 12 characters, so the first date spans 12 to
            // 22 (12 + 12 - 2). After the 4 characters of " al ", the second date spans 26 to 36.
            // Both spans are 10 characters, which matches dd/mm/yyyy only when the inputs are
            // ddmmyyyy.
            scs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.azure_medium)), 12, 12 + length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            scs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.azure_medium)), 26, 26 + length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        else
        {
            scs.append(period);
            // For fixed periods the whole caption is coloured.
            scs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.azure_medium)), 0, scs.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        periodText.setText(scs);

        // Building the operation list
        operations = buildOperations();

        // With no day records, a warning dialog is shown instead, and the list gets no adapter,
        // footer or row listener.
        if (dayRecords.size() > 0)
        {
            adapter = new OperationsAdapter(getActivity(), R.layout.default_row_layout, dayRecords, operations);
            operationsList = (ListView) view.findViewById(R.id.estratto_conto_record_cr_operations_list);

            // The footer is added before setAdapter, because older ListView versions accept footer
            // views only before an adapter is set.
            ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.accreditiaddebiti_footerlist_layout, operationsList, false);
            footer.setOnClickListener(new FooterClickListener(this));
            operationsList.addFooterView(footer);

            operationsList.setAdapter(adapter);
            operationsList.setOnItemClickListener(new OperationClickListener(this));
        }
        else
        {
            StandardFragmentMessageDialog alert = StandardFragmentMessageDialog.newInstanceWithIds(R.string.attenzione, R.string.estratto_conto_lbl_no_records, R.string.ok_uppercase);
            alert.show(getFragmentManager(), "EstrattoContoCRNoRecords");
        }

        if(DeviceUtils.getInstance().isTablet(getActivity()))
        {
            tabletBackButton.setOnClickListener(new BackClickListener(this));
        }

        return view;
    }

    /**
     * Extracting operations from dayRecords list
     *
     * @return
     *            operations to show
     */
    private List<EstrattoContoCRDetail> buildOperations ()
    {
        // Flattens the day records in order and tags each operation with the position of its day.
        // For example, days holding 2 and 3 operations give day indexes 0, 0, 1, 1, 1. The
        // operation objects themselves are modified, and a null day list yields an empty result.
        List<EstrattoContoCRDetail> result = new ArrayList<>();

        if (dayRecords != null)
        {
            for (int i = 0; i < dayRecords.size(); i++)
            {
                List<EstrattoContoCRDetail> detail = dayRecords.get(i).getOperations();

                for (EstrattoContoCRDetail operation : detail)
                {
                    operation.setDayIndex(i);
                    result.add(operation);
                }
            }
        }

        return result;
    }

    /**
     * Building the bundle for the traffic
     *
     * @return
     *            bundle with the traffic period and the services traffic type
     */

    final Bundle createTrafficBundle()
    {
        // Each call also sends the tracking event for the current period, so building the bundle
        // is itself a tracked action.
        Bundle bundle = new Bundle();

        String param = "";

        switch (periodType)
        {
            case 1:
                Tracker.track(getActivity(), TrackingEvent.CONTROLLO_COSTI_ACCREDITI_ADDEBITI_IERI_OGGI_COSTI_TRAFFICO);
                param = "d=-1&t=servizialtro";
                break;
            case 2:
                Tracker.track(getActivity(), TrackingEvent.CONTROLLO_COSTI_ACCREDITI_ADDEBITI_MESE_CORRENTE_COSTI_TRAFFICO);
                param = "d=MC&t=servizialtro";
                break;
            case 3:
                Tracker.track(getActivity(), TrackingEvent.CONTROLLO_COSTI_ACCREDITI_ADDEBITI_MESE_PRECEDENTE_COSTI_TRAFFICO);
                param = "d=MP&t=servizialtro";
                break;
            case 4:
                Tracker.track(getActivity(), TrackingEvent.CONTROLLO_COSTI_ACCREDITI_ADDEBITI_SCEGLI_PERIODO_COSTI_TRAFFICO);
                // Reverses each ddmmyyyy date to yyyymmdd and joins the two with a dash; for
                // example 01032020 to 31032020 gives d=20200301-20200331&t=servizialtro.
                param = "d=" + fromDate.substring(4) + fromDate.substring(2, 4) + fromDate.substring(0, 2) + "-" + toDate.substring(4)
                                + toDate.substring(2, 4) + toDate.substring(0, 2) + "&t=servizialtro";
                break;
            // Any other period type sends no event and leaves traffic_period as an empty string.
            default:
                break;
        }

        // Building the bundle
        bundle.putString("traffic_period", param);
        // The traffic type is stored as an enum ordinal, so the reader must map it back with the
        // same enum order.
        bundle.putInt("traffic_type", TrafficType.Services.ordinal());

        return bundle;
    }
}
