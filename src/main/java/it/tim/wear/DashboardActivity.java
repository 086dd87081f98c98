/*
 * Turns a dashboard response, passed in as a JSON intent extra, into the ordered pages of a
 * GridViewPager. The first page is a header chosen by line type, or an error page. Counter pages,
 * one per aggregated counter, or a single counter-error page follow it. When the response is an
 * error, a dashboard is cached and the line is not fixed, the cached response is shown instead of
 * the live one. onCreate fills the page list through configureView before configUiRefs gives that
 * list to the pager adapter.
 */
package it.tim.wear;

import android.os.Bundle;
import android.support.wearable.view.GridViewPager;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.libcommonmodels.shared.enums.DashboardTypeEnum;
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum;
import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum;
import it.tim.libcommonmodels.shared.models.ContatoreAggregato;
import it.tim.wear.common.BaseActivity;
import it.tim.wear.common.BaseFragment;
import it.tim.wear.features.dashboard.DashboardContract;
import it.tim.wear.features.dashboard.DashboardPresenter;
import it.tim.wear.features.fragments.CounterDashboardFragment;
import it.tim.wear.features.fragments.ErrorHeaderDashboardFragment;
import it.tim.wear.features.fragments.GaugeDashboardFragment;
import it.tim.wear.features.fragments.GaugeUnlimitedDashboardFragment;
import it.tim.wear.features.fragments.HeaderInternationalDashboardFragment;
import it.tim.wear.features.fragments.HeaderLineaFissaDashboardFragment;
import it.tim.wear.features.fragments.HeaderLineaMobileDashboardFragment;
import it.tim.wear.shared.adapters.ConsumptionPagerAdapter;
import it.tim.wear.utils.cache.ResponseCache;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends BaseActivity implements DashboardContract.View {

    private static final String TAG = DashboardActivity.class.getSimpleName();

    public static final String EXTRA_DASHBOARD_RESPONSE = "EXTRA_DASHBOARD_RESPONSE";

    private DashboardPresenter mPresenter;
    /**
     * Pages in display order: the header or error page first, then counter pages; configureView
     * and setCountersDashboardFragment append to it.
     */
    private List<BaseFragment> mDashboardFragmentLists = new ArrayList<>();

    /**
     * Decoded once in onCreate and passed to configureView; the cached fallback never replaces
     * this field.
     */
    private GetInfoDashboardResponse mResponse;

    private GridViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        mPresenter = new DashboardPresenter(this);

        // Recupero la risposta della dashboard
        String messageJson = getIntent().getStringExtra(EXTRA_DASHBOARD_RESPONSE);
        // The extra must hold a JSON object, since getAsJsonObject rejects any other kind of
        // element.
        JsonObject jsonElement = new JsonParser().parse(messageJson).getAsJsonObject();
        // mGsonInstance comes from BaseActivity and maps the object onto the response model.
        mResponse = mGsonInstance.fromJson(jsonElement, GetInfoDashboardResponse.class);

        // The pager is looked up first so that configUiRefs can use it after configureView has
        // filled the page list.
        initUiRefs();
        configureView(mResponse);
        // Runs last so the adapter is built after the header and counter pages are in the list.
        configUiRefs();
    }

    /**
     * super is not called, so the back button never closes the dashboard; only finish() in
     * configureView does.
     */
    @Override
    public void onBackPressed() {
        // Disable back hardware press
    }

    /**************
     ** ABSTRACT ********************************************************************************
     **************/

    @Override
    public void onRequestBaseInfo() {
        // DO nothing
    }

    /**************
     ** CONFIGURE DATA **************************************************************************
     **************/

    private BaseFragment getHeaderDashboardFragment(GetInfoDashboardResponse response) {
        // The two mobile variants share one header, and so do the two fixed variants; any other
        // type returns null, which configureView treats as a KO.
        switch (response.getTypeEnum()) {
            case LINEA_MOBILE:
                return HeaderLineaMobileDashboardFragment.createInstance(response);
            case LINEA_FISSA:
                return HeaderLineaFissaDashboardFragment.createInstance(response);
            case LINEA_INTERNATIONAL:
                return HeaderInternationalDashboardFragment.createInstance(response);
            case LINEA_MOBILE_AC:
                return HeaderLineaMobileDashboardFragment.createInstance(response);
            case LINEA_FISSA_AC:
                return HeaderLineaFissaDashboardFragment.createInstance(response);
            default:
                return null;
        }
    }

    /**
     * Fixed lines are kept out of the cached fallback in configureView.
     */
    private boolean isLineaFissa(DashboardTypeEnum dte) {
        return (dte == DashboardTypeEnum.LINEA_FISSA || dte == DashboardTypeEnum.LINEA_FISSA_AC);
    }

    /**
     * Adds nothing for a null response or for DASHBOARD_ALL_KO; otherwise it adds counter pages,
     * or a single error page when the counters failed.
     */
    private void setCountersDashboardFragment(GetInfoDashboardResponse response) {
        if (response == null || response.getStatus() == ResponseStatusEnum.DASHBOARD_ALL_KO) {
            return;
        }
        if (response.isCounters()) {
            BaseFragment fragment = null;
            // One page per aggregated counter; for example, three counters on LINEA_MOBILE with
            // one unlimited give two gauge pages and one unlimited gauge page.
            for (ContatoreAggregato aggregato : response.getContatoriAggregati()) {
                switch (response.getTypeEnum()) {
                    case LINEA_MOBILE:
                        if (aggregato.isUnlimited()) {
                            fragment = GaugeUnlimitedDashboardFragment.createInstance(aggregato);
                        } else {
                            fragment = GaugeDashboardFragment.createInstance(aggregato);
                        }
                        break;
                    case LINEA_MOBILE_AC:
                        fragment = CounterDashboardFragment.createInstance(aggregato);
                        break;
                    case LINEA_FISSA:
                        fragment = CounterDashboardFragment.createInstance(aggregato);
                        break;
                    case LINEA_FISSA_AC:
                        fragment = CounterDashboardFragment.createInstance(aggregato);
                        break;
                    case LINEA_INTERNATIONAL:
                        // The international page ignores the counter, so an international line
                        // still gets one identical page per aggregated counter.
                        fragment = CounterDashboardFragment.createInternationalInstance();
                        break;
                }

                if (fragment != null) {
                    mDashboardFragmentLists.add(fragment);
                }
            }
        } else if (response.isCounterKO()) {
            switch (response.getTypeEnum()) {
                case LINEA_MOBILE:
                    // The status is rewritten on the response object itself, so the error page
                    // built below reads the counter-specific status; LINEA_INTERNATIONAL keeps its
                    // original status.
                    response.setStatus(ResponseStatusEnum.DASHBOARD_MOBILE_NO_CONTATORI);
                    break;
                case LINEA_FISSA:
                    response.setStatus(ResponseStatusEnum.DASHBOARD_FISSO_NO_OFFERTA);
                    break;
                case LINEA_MOBILE_AC:
                    response.setStatus(ResponseStatusEnum.DASHBOARD_MOBILE_NO_CONTATORI);
                    break;
                case LINEA_FISSA_AC:
                    response.setStatus(ResponseStatusEnum.DASHBOARD_FISSO_NO_OFFERTA);
                    break;
            }
            // Built from the response after its status has been rewritten above.
            ErrorHeaderDashboardFragment fragment = ErrorHeaderDashboardFragment.createInstance(response);
            if (fragment != null) {
                mDashboardFragmentLists.add(fragment);
            }
        }
    }

    /**************
     ** INIT DATA *******************************************************************************
     **************/

    public void initUiRefs() {
        // Must run before configUiRefs, which sets the adapter on this pager.
        pager = (GridViewPager) findViewById(R.id.dashboard_grid_pager);
    }

    public void configUiRefs() {
        // The adapter receives the activity's page list and the platform fragment manager.
        pager.setAdapter(new ConsumptionPagerAdapter(this, mDashboardFragmentLists, getFragmentManager()));
    }

     /**************
     ** CONFIGURE VIEWS *************************************************************************
     **************/

    public void configureView(GetInfoDashboardResponse response) {
        // Any exception is logged and shown as a KO dialog without finishing, and pages already
        // added stay in the list.
        try {
            DashboardTypeEnum typeEnum = response.getTypeEnum();
            Log.d(TAG, "DashboardTypeEnum:" + typeEnum);
            BaseFragment tmpFragment = null;

            // Dal momento che in caso di errore c'è sempre:
            // 1) Fissa --> OK (nome offerta in sola lettura)
            // 2) Mobile e Mobile AC --> Mostro errore SOLO IN SOLA LETTURA modalità offline cache disponibile MA mostro i contatori sotto
            if (response.isDashboardError() && !ResponseCache.getInstance().isDataInCache(ResponseTypeEnum.DASHBOARD, this) ) {
                // Error with nothing cached: the error page takes the header slot, and counters
                // from the live response may still follow.
                tmpFragment = ErrorHeaderDashboardFragment.createInstance(response);
            } else if (response.isDashboardError() && ResponseCache.getInstance().isDataInCache(ResponseTypeEnum.DASHBOARD, this) && !isLineaFissa(typeEnum)) {
                // MOBILE --> Carico la risposta salvata in cache
                GetInfoDashboardResponse oldErrorResponse = ResponseCache.getInstance().getInfoDashboardResponse(this);
                // Mobile error with a cached dashboard: both the header and the counters come from
                // the cached response, and the return skips the live response entirely; a
                // fixed-line error with a cache falls to the else branch instead.
                mDashboardFragmentLists.add(getHeaderDashboardFragment(oldErrorResponse));
                setCountersDashboardFragment(oldErrorResponse);
                return;
            } else {
                // Reached for a non-error response, or for a fixed-line error that has a cache,
                // which shows its own header.
                tmpFragment = getHeaderDashboardFragment(response);
            }

            // A null header means an unhandled line type: a KO dialog is shown and the activity
            // closes.
            if (tmpFragment == null) {
                super.showAlertDialog(ResponseStatusEnum.KO);
                finish();
                return;
            }

            mDashboardFragmentLists.add(tmpFragment);
            // Counters are added after the header so the header stays the first page.
            setCountersDashboardFragment(response);

        } catch (Exception e) {
            Log.d(TAG, "EXCEPTION: " + e.getMessage());
            super.showAlertDialog(ResponseStatusEnum.KO);
        }
    }

}
