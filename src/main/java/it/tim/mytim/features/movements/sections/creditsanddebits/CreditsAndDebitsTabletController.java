/*
 * A tablet controller that shows credit and debit summary sections and consumption rows in a
 * RecyclerView built by a CreditsAndDebitsTabletListHandler. The presenter pushes data through the
 * CreditsAndDebitsView methods, and selections made in the list go back to the presenter through
 * onMovementSelected. onCreateView binds the views, connects the filter to the presenter and
 * creates the list handler before the presenter is attached and told to load. Traffic and detail
 * clicks are tracked and then handed to the parent controller, which is cast to
 * MovementsHomeTabletController. A RECHARGE deep link taken from the arguments selects the CAT01
 * summary item after a model build.
 */
package it.tim.mytim.features.movements.sections.creditsanddebits;

import presentation.CreditsAndDebitsFilterListener;
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsPresenter;
import presentation.CreditsAndDebitsPresenterImpl;
import presentation.CreditsAndDebitsView;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.DiffResult;
import com.airbnb.epoxy.OnModelBuildFinishedListener;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.movements.MovementsHomeTabletController;
import it.tim.mytim.features.movements.customview.FilterView;
import it.tim.mytim.features.movements.sections.creditsanddebits.adapter.CreditsAndDebitsTabletListHandler;
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailUiModel;
import it.tim.mytim.features.movements.sections.traffic.TrafficItemUiModel;
import it.tim.mytim.features.movements.sections.traffic.TrafficUiModel;

import java.util.List;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class CreditsAndDebitsTabletController extends BaseController<CreditsAndDebitsPresenter, CreditsAndDebitsUiModel>
        implements CreditsAndDebitsView, CreditsAndDebitsTabletListHandler.CreditsCallback {

    @BindView(R.id.recycler_data)
    public RecyclerView recyclerData;
    @BindView(R.id.box_filter)
    public FilterView boxFilter;
    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.lineLayout)
    public View lineLayout;
    @BindView(R.id.layout_swipe)
    public SwipeRefreshLayout layoutSwipe;

    /**
     * Latest consumption list from the presenter; selectFirstWithValue scans it when the
     * consumption rows are toggled.
     */
    public List<TrafficItemUiModel> trafficItems;
    public CreditsAndDebitsTabletListHandler listHandler;
    /**
     * Stays null until addSummarySection runs, which keeps applyRechargeDeepLink a no-op before
     * summary data exists.
     */
    public List<CreditsAndDebitsSummaryTabletItemUiModel> summaryItems = null;
    /**
     * Read from the "deepLink" argument in createPresenter. It is cleared only once a RECHARGE
     * link has been handled, so any other link stays set and is checked again on every build.
     */
    public String deepLink;

    public CreditsAndDebitsTabletController(Bundle args) {
        super(args);
    }

    /**
     * Registered on the list handler in setupRecycler, so it runs after every model build, not
     * just the first.
     */
    public final OnModelBuildFinishedListener modelBuildListener = this::applyRechargeDeepLink;

    // When opened from a recharge deep link, selects the CAT01 item once the list has been built
    private void applyRechargeDeepLink(DiffResult result) {
        if (deepLink == null || summaryItems == null || listHandler == null)
            return;

        // Only the part before the first underscore is compared; for "RECHARGE_X" that part is
        // "RECHARGE".
        String[] splittedDeepLink = deepLink.split("_");
        if ("RECHARGE".equals(splittedDeepLink[0])) {
            for (CreditsAndDebitsSummaryTabletItemUiModel summaryItem : summaryItems) {
                if ("CAT01".equals(summaryItem.getId())) {
                    String txtLeft = summaryItem.getTxtLeft();
                    // A null title is passed on as an empty string.
                    onMovementSelected(summaryItem.getId(), txtLeft == null ? "" : txtLeft);
                    break;
                }
            }
            // Cleared even when no CAT01 item was found, so the link is acted on at most once.
            deepLink = null;
        }
    }

    @Override
    public void addSummarySection(String section, List<CreditsAndDebitsSummaryTabletItemUiModel> trafficItems) {
        // Kept so the deep-link handler can search it. addSection appends, so sections accumulate
        // until clearSections. setFirstSelectedItem then requests a build and reports the first
        // item of the first section, which therefore must not be empty.
        summaryItems = trafficItems;
        listHandler.addSection(section, trafficItems);
        listHandler.setFirstSelectedItem();
    }

    @Override
    public void addSummarySectionItems(String section, List<CreditsAndDebitsSummaryItemUiModel> trafficItems) {
        // not implemented
    }

    @Override
    public void setContentHidden(boolean hidden) {
        if (hidden) {
            // Alpha zero hides the content while keeping it laid out, so showing it again needs no
            // re-layout.
            root.setAlpha(0.0f);
        } else {
            root.setAlpha(1.0f);

        }
    }

    @Override
    public void scrollToPosition(final int position) {
        // Posted so the scroll runs after the current pass; the list handler calls this from
        // onModelBound, while items are being bound.
        recyclerData.post(() -> CreditsAndDebitsTabletController.this.scrollRecyclerTo(position));
    }

    @Override
    public void showLineNumber(String line) {
        // The line header becomes visible and gets the line value and a localized header text.
        lineLayout.setVisibility(View.VISIBLE);

        TextView txtNumber = (TextView) lineLayout.findViewById(R.id.line_value_tv);
        txtNumber.setText(line);

        TextView txtHeader = (TextView) lineLayout.findViewById(R.id.line_key_tv);
        txtHeader.setText(LocalizationManager.getInstance().getStrings().get("movements_accredit_list_header_tablet"));
    }

    @Override
    public void hideLine() {
        Log.d("CreditsAndDebits", "Hide");
        // GONE also removes the header's space from the layout.
        lineLayout.setVisibility(View.GONE);
    }

    private void scrollRecyclerTo(int position) {
        recyclerData.smoothScrollToPosition(position);
    }

    @Override
    public void onTrafficClicked(TrafficUiModel uiModel) {
        try {
            // The event name joins type, period and title with colons. Any exception, for example
            // from a null getter result, is ignored so that the navigation below still happens.
            AnalyticsTracker.getInstance().trackEvent(uiModel.getTypeTrackingString().toLowerCase().trim() + ":" + uiModel.getPeriodTrackingString() + ":" + uiModel.getTitle().toLowerCase(), "movimenti");
        } catch (Exception e) {
        }
        // The parent is cast to MovementsHomeTabletController; any other parent type makes this
        // throw ClassCastException.
        Bundle trafficDetailBundle = createBundle(uiModel);
        ((MovementsHomeTabletController) getParentController()).openTraffic(trafficDetailBundle);
    }

    @Override
    public void onMovementSelected(String id, String title) {
        // Reached from list clicks, from the list handler's first-item selection, from the deep
        // link and from selectFirstWithValue.
        presenter.onMovementSelected(id, title);
    }

    @Override
    public void onCreditsDetailClicked(CreditsAndDebitsDetailUiModel uiModel) {
        try {
            // Same tracking format as onTrafficClicked; failures are ignored so the detail still
            // opens.
            AnalyticsTracker.getInstance().trackEvent(uiModel.getTypeTrackingString().trim().toLowerCase() + ":" + uiModel.getPeriodTrackingString() + ":" + uiModel.getTitle().toLowerCase(), "movimenti");
        } catch (Exception e) {
        }

        Bundle creditAndDebitsBundle = createBundle(uiModel);
        ((MovementsHomeTabletController) getParentController()).openCreditsDetail(creditAndDebitsBundle);
    }

    @Override
    public void onServiceError() {
        ((MovementsHomeTabletController) getParentController()).showServiceError();
    }

    @Override
    public void setSelectedFilter(int selectedFilter) {
        boxFilter.setSelectedIndex(selectedFilter, false);
    }

    @Override
    public void setListRefreshing(boolean listRefreshing) {
        layoutSwipe.setRefreshing(listRefreshing);
        // The filter stops taking clicks while the list refreshes and is re-enabled when
        // refreshing ends.
        boxFilter.setClickEnabled(!listRefreshing);
    }

    @Override
    public void clearSections() {
        // Only the stored sections are cleared; no build is requested here, so old rows remain
        // until the next build.
        listHandler.resetSections();
    }

    @Override
    public void updateSeparatorVisibility(boolean hidden) {
        ((MovementsHomeTabletController) getParentController()).setSeparatorHidden(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final View view = super.inflateView(inflater, container, R.layout.controller__credits_and_debits);

        // Binding has to come before boxFilter and layoutSwipe are used below.
        ButterKnife.bind(this, view);
        boxFilter.setListener(new CreditsAndDebitsFilterListener(presenter));
        // Pull-to-refresh is turned off; the spinner is still driven from code through
        // setListRefreshing.
        layoutSwipe.setEnabled(false);

        // listHandler must exist before the presenter starts, because its callbacks such as
        // addSummarySection use it directly.
        setupRecycler();

        presenter.onViewAttached();
        presenter.loadMovements();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views are torn down.
        presenter.onViewDetached();
        super.onDestroyView();
    }

    @Override
    public CreditsAndDebitsPresenter createPresenter(Bundle args) {

        if (args != null) {
            // The model comes from the "DATA" entry; when that is absent or the args are null, an
            // empty CreditsAndDebitsUiModel is used.
            uiModel = BundleUtils.getModel(args, "DATA", CreditsAndDebitsUiModel.class);
        }

        if (uiModel == null) {
            uiModel = new CreditsAndDebitsUiModel();
        }

        if (args != null && args.containsKey("deepLink")) {
            this.deepLink = args.getString("deepLink", null);
        }

        return new CreditsAndDebitsPresenterImpl(this, uiModel);
    }

    public final void setupRecycler() {
        listHandler = new CreditsAndDebitsTabletListHandler(this);
        listHandler.addModelBuildListener(this.modelBuildListener);
        recyclerData.setAdapter(listHandler.getAdapter());
        // With no item animator, rebuilt rows change in place without animating.
        recyclerData.setItemAnimator(null);
        recyclerData.setHasFixedSize(true);
    }

    @Override
    public void setPeriod(String period) {
        listHandler.setPeriod(period);
    }

    @Override
    public void setTrafficItems(List<TrafficItemUiModel> movementsOptional) {
        // No rebuild is requested here; the list shows the new rows on the next build.
        trafficItems = movementsOptional;
        listHandler.setConsumptionResult(movementsOptional);
    }


    /**
     * Selects the first consumption item with a non-empty right-bottom text and returns its index,
     * or -1 when there is none. For right-bottom texts null, "" and "5", item 2 is selected and 2
     * is returned.
     */
    public final int selectFirstWithValue() {

        if (ObjectUtils.isNotNull(trafficItems) && trafficItems.size() > 0) {
            for (int i = 0; i < trafficItems.size(); i++) {
                if (!ObjectUtils.isNullOrEmpty(trafficItems.get(i).getRightBottomText())) {
                    onMovementSelected(trafficItems.get(i).getId(), trafficItems.get(i).getLeftText());
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void restoreSelection() {
        // Marks the tab as selected in the presenter, then selects and reports the first summary
        // item again.
        presenter.setTabSelected(true);
        listHandler.setFirstSelectedItem();
    }

    @Override
    public void toggleConsumption() {
        // Called by the list handler when CATCONS is clicked; the index found here is marked
        // selected unless it is -1.
        listHandler.callShowConsumption(selectFirstWithValue());
    }
}
