/*
 * Shows one traffic detail page for a response object stored in the fragment arguments, with the
 * row layout chosen by whether the session is prepaid. onCreateView reads the traffic type and
 * area total from the arguments and binds the views of either the prepaid or the subscription
 * layout. onViewCreated then sets up the lock icon and calls showDetails. showDetails picks an
 * outcome from the response result code and, on success, hands the detail list to showPpDetailRows
 * or showAbbDetailRows, which fill the views bound earlier, so the calls must happen in that
 * order.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.traffic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.common.AppUtils;
import it.ixdevex.centodiciannove.application.common.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.TrafficType;
import it.ixdevex.centodiciannove.application.data.bean.AbbTrafficDetail;
import it.ixdevex.centodiciannove.application.data.bean.PpTrafficDetail;
import it.ixdevex.centodiciannove.network.response.BaseTrafficResponse;
import it.ixdevex.centodiciannove.network.response.PpTrafficResponse;
import it.ixdevex.centodiciannove.network.response.AbbTrafficResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.widget.list.AbbTrafficRowView;
import it.ixdevex.centodiciannove.ui.widget.list.PpTrafficRowView;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;

public class TrafficDetailFragment extends CentodiciannoveBaseFragment {

    TextView headerTypeView;
    TextView headerNumberView;
    TextView headerOperatorView;
    TextView headerDateView;
    TextView headerCostView;
    TextView detailNoteView;
    RelativeLayout noTrafficNoteView;

    TextView titleView;

    TextView totalValueView;
    LinearLayout headerRowView;
    LinearLayout footerRowView;
    ListView listView;
    ImageView lockButton;
    ImageView goBackHomeButton;
    TextView emptyListView;
    LinearLayout ppContainer;

    TextView abbTypeView;
    TextView abbCostView;
    LinearLayout abbContainer;

    private String trafficAreaTotal = null;
    private static final String BASIC_HANDLER_KEY = "basicHandler";
    private TrafficType trafficType;

    /**
     * The response is added to the caller's Bundle, which then becomes the fragment arguments, so
     * it must be Serializable. The same Bundle must also carry "traffic_type" (an enum ordinal)
     * and "traffic_area_total", which onCreateView reads.
     */
    public static TrafficDetailFragment newInstance(BaseTrafficResponse baseTrafficResponseHandler, Bundle arguments) {
        TrafficDetailFragment trafficFragment = new TrafficDetailFragment();
        arguments.putSerializable(BASIC_HANDLER_KEY, baseTrafficResponseHandler);
        trafficFragment.setArguments(arguments);
        return trafficFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the fields, such as trafficType and the bound views, on the
        // same object across configuration changes instead of building a new fragment.
        setRetainInstance(true);
    }

    /**
     * Reads the response back on every call, so showDetails always works from whatever newInstance
     * stored.
     */
    private BaseTrafficResponse getBasicHandler() {
        return (BaseTrafficResponse) getArguments().getSerializable
                (BASIC_HANDLER_KEY);
    }

    /**
     * The result code picks the outcome: 200 fills the table, 530 shows a long toast, 599 shows an
     * error dialog with the server's message, 210 does nothing, and -1, any other code or a
     * missing response shows the generic error dialog.
     */
    public void showDetails() {

        BaseTrafficResponse trafficResponse;
        if (getBasicHandler() instanceof PpTrafficResponse) {
            trafficResponse = (PpTrafficResponse) getBasicHandler();
        } else {
            // A null response fails the instanceof test and reaches this branch, where the cast
            // lets null through, so the null checks below still handle it.
            trafficResponse = (AbbTrafficResponse) getBasicHandler();
        }

        if (trafficResponse != null) {
            // loggo l'esito
            AppUtils.getInstance().log(LogCategory.UI, trafficResponse.getResultMessage() + " " + trafficResponse.getResultCode());
        }

        if (trafficResponse != null && trafficResponse.getResultCode() != -1) {
            if (trafficResponse.getResultCode() == 200) {

                // The branch follows the session's prepaid flag, not the response class, so the
                // stored response must match it or the cast throws ClassCastException.
                if (AppSession.getInstance().isPrepaid(getActivity())) {
                    showPpDetailRows(((PpTrafficResponse) trafficResponse).getDetails());
                } else {

                    showAbbDetailRows(((AbbTrafficResponse) trafficResponse).getDetails());
                }
            } else if (trafficResponse.getResultCode() == 530) {
                // toast data non disponibile
                Toast.makeText(getActivity(), getString(R.string.traffico_dettagli_not_available), Toast.LENGTH_LONG).show();

            } else if (trafficResponse.getResultCode() == 599) {
                ((HomeNavigator) getActivity()).showErrorDialog(R.string.traffico_details_error_title, trafficResponse.getResultMessage());
            } else if (trafficResponse.getResultCode() == 210) {
                // nessuna azione
            } else {
                showMessageDialog(R.string.traffico_details_error_title, R.string.traffico_details_error_msg, R.string.close_title);
            }
        } else {
            showMessageDialog(R.string.traffico_details_error_title, R.string.traffico_details_error_msg, R.string.close_title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = null;
        AppUtils.getInstance().log(LogCategory.UI, "Traffico onCreate");
        // With no parent container the fragment inflates nothing and returns null, and none of the
        // view fields are bound.
        if (container == null) {
            return view;
        }

        // The argument holds the enum ordinal. A missing key reads as 0, the first constant, and
        // an ordinal outside the enum throws ArrayIndexOutOfBoundsException.
        trafficType = TrafficType.values()[getArguments().getInt("traffic_type")];
        trafficAreaTotal = getArguments().getString("traffic_area_total");

        if (AppSession.getInstance().isPrepaid(getActivity())) {
            // Only the prepaid layout binds the header cells, the row container, the footer and
            // the two notes. Only the subscription layout binds abbContainer and its type and cost
            // cells, so each show method may touch only its own layout's fields.
            view = inflater.inflate(R.layout.traffico_table_pp, container, false);
            emptyListView = (TextView) view.findViewById(R.id.empty_list_view);
            totalValueView = (TextView) view.findViewById(R.id.traffico_tot_val);
            titleView = (TextView) view.findViewById(R.id.dettagli_title);

            ppContainer = (LinearLayout) view.findViewById(R.id.traffico_dettagli_container_pp);
            headerTypeView = (TextView) view.findViewById(R.id.traffico_header_1);
            headerNumberView = (TextView) view.findViewById(R.id.traffico_header_2);
            headerOperatorView = (TextView) view.findViewById(R.id.traffico_header_3);
            headerDateView = (TextView) view.findViewById(R.id.traffico_header_4);
            headerCostView = (TextView) view.findViewById(R.id.traffico_header_5);
            footerRowView = (LinearLayout) view.findViewById(R.id.pp_table_footer_view);
            headerRowView = (LinearLayout) view.findViewById(R.id.pp_table_header_view);
            detailNoteView = (TextView) view.findViewById(R.id.notaDettaglioDati);
            noTrafficNoteView = (RelativeLayout) view.findViewById(R.id.notaTrafficoNonPresente);
        } else {

            view = inflater.inflate(R.layout.traffico_table_abb, container, false);

            abbContainer = (LinearLayout) view.findViewById(R.id.traffico_dettagli_container_abb);
            totalValueView = (TextView) view.findViewById(R.id.traffico_tot_val);

            abbTypeView = (TextView) view.findViewById(R.id.traffico_row_tipo_abb);
            abbCostView = (TextView) view.findViewById(R.id.traffico_row_costo_abb);
            titleView = (TextView) view.findViewById(R.id.dettagli_title);

        }
        // The back-home button is looked up only on tablets and may still be absent from the
        // layout, hence the null check before wiring the click.
        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            goBackHomeButton = (ImageView) view.findViewById(R.id.tablet_go_back_home);
            if (goBackHomeButton != null) {
                goBackHomeButton.setOnClickListener(new GoBackClickListener(this));
            }
        }
        lockButton = (ImageView) view.findViewById(R.id.button_lock);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // sistemo il lucchetto in base ai dati utente
        if (lockButton != null) {
            // The lock is shown only for prepaid users with traffic protection enabled. The icon
            // shows closed or open from isTrafficLocked, with separate tablet and phone drawables,
            // and every other case hides it.
            if (AppSession.getInstance().isPrepaid(getActivity())
                    && AppSession.getInstance().isTrafficProtectionEnabled(getActivity())) {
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
                lockButton.setOnClickListener(new DetailLockClickListener(this));
                lockButton.setVisibility(View.VISIBLE);
            } else {
                lockButton.setVisibility(View.GONE);
            }
        }

        // Runs after the views have been bound in onCreateView, because the show methods write
        // straight into those fields.
        showDetails();
    }

    private void showPpDetailRows(ArrayList<PpTrafficDetail> listaRighe) {
        AppUtils.getInstance().log(LogCategory.UI, "Dati dettaglio traffico caricati");

        // The Services title exists only in this prepaid switch. A type with no case leaves the
        // title as the layout sets it.
        switch (trafficType) {
            case Voice:
                titleView.setText(R.string.traffico_st_dettagli_voce);
                break;
            case SMS:
                titleView.setText(R.string.traffico_st_dettagli_smsmms);
                break;
            case Data:
                titleView.setText(R.string.traffico_st_dettagli_dati);
                break;
            case Services:
                titleView.setText(R.string.traffico_st_dettagli_services);
                break;
            case All:
                titleView.setText(R.string.traffico_st_tutti_traffico);
                break;
        }


        // Only a non-null, non-empty list builds the table. Otherwise just the no-traffic note is
        // shown, and the headers and total stay untouched.
        if (listaRighe != null && (listaRighe == null || listaRighe.size() != 0)) {
            noTrafficNoteView.setVisibility(View.GONE);

            // Voice and SMS share the first four headers and differ only in the last one, cost
            // with duration against cost alone. Data and Services put the APN in the second column
            // and shift the date/time and cost headers one column left.
            switch (trafficType) {
                case Voice:
                    headerTypeView.setText(R.string.traffico_st_tipo);
                    headerNumberView.setText(R.string.traffico_st_numero);
                    headerOperatorView.setText(R.string.traffico_st_operatore);
                    headerDateView.setText(R.string.traffico_st_dataora);
                    headerCostView.setText(R.string.traffico_st_costodurata);

                    break;
                case SMS:
                    headerTypeView.setText(R.string.traffico_st_tipo);
                    headerNumberView.setText(R.string.traffico_st_numero);
                    headerOperatorView.setText(R.string.traffico_st_operatore);
                    headerDateView.setText(R.string.traffico_st_dataora);
                    headerCostView.setText(R.string.traffico_st_costo);

                    break;
                case Data:
                    headerTypeView.setText(R.string.traffico_st_tipo);
                    headerNumberView.setText(R.string.traffico_st_apn);
                    headerOperatorView.setText(R.string.traffico_st_dataora);
                    headerDateView.setText(R.string.traffico_st_costo);
                    headerCostView.setText(R.string.traffico_st_costovolume);

                    // The weights are changed on the existing LayoutParams objects of the third
                    // and fourth headers, giving them 24 and 15 for the data column widths.
                    LinearLayout.LayoutParams parametriColonna3 = (LinearLayout.LayoutParams) headerOperatorView.getLayoutParams();
                    parametriColonna3.weight = 24;
                    LinearLayout.LayoutParams parametriColonna4 = (LinearLayout.LayoutParams) headerDateView.getLayoutParams();
                    parametriColonna4.weight = 15;

                    // The detail note is shown for Data and All only, not for Services.
                    detailNoteView.setVisibility(View.VISIBLE);

                    break;
                case Services:
                    headerTypeView.setText(R.string.traffico_st_tipo);
                    headerNumberView.setText(R.string.traffico_st_apn);
                    headerOperatorView.setText(R.string.traffico_st_dataora);
                    headerDateView.setText(R.string.traffico_st_costo);
                    headerCostView.setText(R.string.traffico_st_costovolume);

                    LinearLayout.LayoutParams parametriColonna3b = (LinearLayout.LayoutParams) headerOperatorView.getLayoutParams();
                    parametriColonna3b.weight = 24;
                    LinearLayout.LayoutParams parametriColonna4b = (LinearLayout.LayoutParams) headerDateView.getLayoutParams();
                    parametriColonna4b.weight = 15;

                    break;
                case All:
                    headerTypeView.setText(R.string.traffico_st_tipo);
                    headerNumberView.setText(R.string.traffico_st_numeroapn);
                    headerOperatorView.setText(R.string.traffico_st_operatore);
                    headerDateView.setText(R.string.traffico_st_dataora);
                    headerCostView.setText(R.string.traffico_st_costoduratavolume);

                    detailNoteView.setVisibility(View.VISIBLE);

                    break;
            }


            // i counts the rows so that every odd index gets the blue stripe. For three rows,
            // index 0 keeps the default background, 1 is blue and 2 keeps the default.
            int i = 0;
            for (PpTrafficDetail riga : listaRighe) {

                // Each row is built with the application context and the current traffic type,
                // which controls how PpTrafficRowView lays out its cells.
                PpTrafficRowView trafficDetailRowView = new PpTrafficRowView(getActivity().getApplicationContext(), riga, trafficType);
                if (i % 2 != 0) {
                    DeviceUtils.getInstance().setBackgroundResource(trafficDetailRowView, R.drawable.tbl_consumi_riga_tab_blu);
                }
                i++;
                ppContainer.addView(trafficDetailRowView);
            }


            headerRowView.setVisibility(View.VISIBLE);
            // riempio i label inferiori: a prescindere dal traffic type c'è
            // sempre il riferimento all'area totale
            totalValueView.setText(trafficAreaTotal);

        } else {
            // The note is the only feedback for an empty result, and no rows are added.
            noTrafficNoteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects a non-null list, since the for-each below dereferences it. The Services type has no
     * title case here, so it keeps the layout's title.
     */
    private void showAbbDetailRows(ArrayList<AbbTrafficDetail> listaRighe) {
        AppUtils.getInstance().log(LogCategory.UI, "Dati dettaglio traffico caricati");
        // Clearing the container first keeps a repeated call, such as after the retained
        // fragment's view is rebuilt, from stacking a second copy of the rows.
        abbContainer.removeAllViews();
        abbContainer.removeAllViewsInLayout();

        switch (this.trafficType) {
            case Voice:
                titleView.setText(R.string.traffico_st_dettagli_voce);
                break;
            case SMS:
                titleView.setText(R.string.traffico_st_dettagli_smsmms);
                break;
            case Data:
                titleView.setText(R.string.traffico_st_dettagli_dati);
                break;
            case All:
                titleView.setText(R.string.traffico_st_tutti_traffico);
                break;
        }


        int colore = this.getResources().getColor(R.color.black);
        int dim = DeviceUtils.getInstance().dpToPx(getActivity().getApplicationContext(), 12);
        int lmRow;
        if (DeviceUtils.getInstance().getDensityDpi((Context) getActivity()) == DisplayMetrics.DENSITY_XXHIGH) {
            lmRow = DeviceUtils.getInstance().dpToPx(getActivity().getApplicationContext(), 7);
        } else if (DeviceUtils.getInstance().getDensityDpi((Context) getActivity()) == DisplayMetrics.DENSITY_MEDIUM || DeviceUtils.getInstance().getDensityDpi((Context) getActivity()) == DisplayMetrics.DENSITY_LOW) {
            lmRow = DeviceUtils.getInstance().dpToPx(getActivity().getApplicationContext(), 14);
        } else {
            lmRow = DeviceUtils.getInstance().dpToPx(getActivity().getApplicationContext(), 10);
        }
        int lmLargeRow;
        if (DeviceUtils.getInstance().isTablet(getActivity()) && !DeviceUtils.getInstance().isLandscape(getActivity())) {
            lmLargeRow = (int) (lmRow * 1.7);
        }
        // l'ultima riga della lista non viene aggiunta al contenitore
        int rawCounter = 0;
        // With four details, rawCounter runs 0, 1 and 2 and adds three rows. With one detail or an
        // empty list, size() - 1 is 0 or -1 and nothing is added.
        for (AbbTrafficDetail riga : listaRighe) {
            if (rawCounter < listaRighe.size() - 1) {
                AbbTrafficRowView countryInfo = new AbbTrafficRowView(getActivity().getApplicationContext(), riga);

                // dettagli
                TextView nameView = (TextView) countryInfo.findViewById(R.id.traffico_row_tipo_abb);
                TextView volumeView = (TextView) countryInfo.findViewById(R.id.traffico_row_costo_abb);

                // Stripes here start from blue: even indexes get the blue selector and odd ones
                // the white, the opposite phase from the prepaid table.
                if (rawCounter != listaRighe.size() - 1) {
                    if (rawCounter % 2 != 0) {
                        DeviceUtils.getInstance().setBackgroundResource(countryInfo, R.drawable.white_list_selector);
                    } else {
                        DeviceUtils.getInstance().setBackgroundResource(countryInfo, R.drawable.blue_list_selector);
                    }
                }
                rawCounter++;

                // Rows are appended in list order, so the server's ordering is the display
                // ordering.
                abbContainer.addView(countryInfo);
            }
        }
    }

}
