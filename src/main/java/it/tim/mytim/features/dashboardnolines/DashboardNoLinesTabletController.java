/*
 * Tablet variant of the no-lines dashboard: it reuses the parent controller's layout and views,
 * swaps in tablet list handlers for stories and tracking, and shows a localized swipe hint.
 * createPresenter builds a DashboardNoLinesPresenter from the bundled ui model, and the view
 * callbacks showStories and showTracking then feed data into the handlers' adapters. Tracking is a
 * horizontal pager whose scroll listener keeps the page indicator in step. onDestroyView replaces
 * the parent's teardown with one that clears the stories list and detaches the presenter.
 */
package it.tim.mytim.features.dashboardnolines;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import butterknife.BindView;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import dashboardstories.TabletStoryEntry;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.adapter.DashboardNoLinesStoriesListTabletHandler;
import it.tim.mytim.features.dashboard.adapter.DashboardTrackingTabletListHandler;
import it.tim.mytim.features.dashboard.models.DashboardTrackingUiModel;

import java.util.List;

import it.tim.mytim.features.dashboardnolines.DashboardNoLinesPresenter;
import nolinesdashboard.DashboardNoLinesView;
import nolinesdashboard.TrackingPresenter;

public class DashboardNoLinesTabletController extends DashboardNoLinesController implements DashboardNoLinesView, DashboardNoLinesStoriesListTabletHandler.TabletStoriesListener {
    /**
     * Filled by DashboardNoLinesTabletController_ViewBinding after the parent binding has set the
     * shared fields.
     */
    @BindView(R.id.dashboard_hint_tv)
    public TextView dashboardHintTv;

    public DashboardNoLinesStoriesListTabletHandler storiesHandler;

    public DashboardTrackingTabletListHandler trackingHandler;

    public DashboardNoLinesPresenter noLinesPresenter;

    /**
     * Held so that the next showTracking call can remove the listener added before, instead of
     * stacking one listener per call.
     */
    private RecyclerView.OnScrollListener trackingScrollListener;

    public DashboardNoLinesTabletController(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void onDestroyView(View view) {
        // Keeps the parent from running its cleanup; the tablet cleanup below runs instead
        boolean previousSkip = this.skipDestroyCleanup;
        this.skipDestroyCleanup = true;
        super.onDestroyView(view);
        // The flag is put back to its earlier value. If a caller had already set it, previousSkip
        // is true and the tablet cleanup is skipped as well.
        this.skipDestroyCleanup = previousSkip;
        if (!previousSkip) {
            this.storiesHandler.setStoriesUiModelListTablet(null);
            this.presenter.detachView();
        }
    }

    @Override
    public void showStories(List<TabletStoryEntry> list, boolean isSuspended) {
        // The cast relies on the presenter being the DashboardNoLinesPresenter built in
        // createPresenter. The adapter is set again after the list changes.
        this.storiesHandler.setStoriesUiModelListTablet(((DashboardNoLinesPresenter) this.presenter).mapToTabletStories(list, isSuspended));
        this.rvStories.setAdapter(this.storiesHandler.getAdapter());
    }

    @Override
    public void initStoriesList() {
        DashboardNoLinesStoriesListTabletHandler dashboardNoLinesStoriesListTabletHandler = new DashboardNoLinesStoriesListTabletHandler(this);
        this.storiesHandler = dashboardNoLinesStoriesListTabletHandler;
        this.rvStories.setAdapter(dashboardNoLinesStoriesListTabletHandler.getAdapter());
        // Builds once before any stories are supplied; showStories later replaces the list.
        this.storiesHandler.requestModelBuild();
    }

    @Override
    public void onStoryCtaClick(String ctaTarget) {
        // The parent controller's navigator is preferred and findNavigator is only a fallback. If
        // neither is found, the CTA target is not opened.
        if (ObjectUtils.isNotNull(getParentController()) && ObjectUtils.isNotNull(((BaseController) getParentController()).getNavigator())) {
            ((BaseController) getParentController()).getNavigator().openCtaTarget(ctaTarget, "");
        } else if (ObjectUtils.isNotNull(findNavigator())) {
            getNavigator().openCtaTarget(ctaTarget, "");
        }
        // Runs whether or not a navigator opened the target.
        goBack();
    }

    @Override
    public TrackingPresenter createPresenter(Bundle args) {
        // A null bundle, or one whose DATA entry reads as null, leaves a fresh empty ui model, so
        // the presenter is never built with a null model.
        if (args != null) {
            this.uiModel = BundleUtils.readObject(args, "DATA", DashboardNoLinesUiModel.class);
        }
        if (this.uiModel == null) {
            this.uiModel = new DashboardNoLinesUiModel();
        }
        DashboardNoLinesPresenter dashboardNoLinesPresenter = new DashboardNoLinesPresenter(this, this.uiModel);
        this.noLinesPresenter = dashboardNoLinesPresenter;
        return dashboardNoLinesPresenter;
    }

    public void goBack() {
        // With one controller on the back stack nothing is popped, so the root screen stays. With
        // two or more, this controller is removed.
        if (ObjectUtils.isNotNull(getRouter()) && getRouter().getBackstackSize() > 1) {
            getRouter().popController(this);
        }
    }

    @Override
    public void showTracking(List<DashboardTrackingUiModel> list) {
        // Each call builds a new layout manager, handler and snap helper.
        this.rvTracking.setVisibility(View.VISIBLE);
        ((TrackingPresenter) this.presenter).updateTracking(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.rvTracking.setLayoutManager(linearLayoutManager);
        DashboardTrackingTabletListHandler dashboardTrackingTabletListHandler = new DashboardTrackingTabletListHandler(this);
        this.trackingHandler = dashboardTrackingTabletListHandler;
        this.rvTracking.setAdapter(dashboardTrackingTabletListHandler.getAdapter());
        this.trackingHandler.setTrackingItems(list);
        // attachToRecyclerView throws if an OnFlingListener is already set, and every call here
        // attaches a new snap helper, so the previous one is cleared first.
        this.rvTracking.setOnFlingListener(null);
        final SnapHelper pagerSnapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(this.rvTracking);
        // Each showTracking call replaces the previous scroll listener. The snapped child's position
        // selects the page and the indicator; with no snapped child the indicator is hidden and
        // not shown again here.
        if (this.trackingScrollListener != null) {
            this.rvTracking.removeOnScrollListener(this.trackingScrollListener);
        }
        this.trackingScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
                if (ObjectUtils.isNotNull(snapView)) {
                    // If the snapped card is the third one, position is 2, so page 2 is reported
                    // and the indicator's third dot is selected.
                    int position = linearLayoutManager.getPosition(snapView);
                    DashboardNoLinesTabletController.this.onTrackingPageSelected(position);
                    DashboardNoLinesTabletController.this.indicator.setSelection(position);
                    return;
                }
                DashboardNoLinesTabletController.this.indicator.setVisibility(View.GONE);
            }
        };
        this.rvTracking.addOnScrollListener(this.trackingScrollListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = super.onCreateView(layoutInflater, viewGroup);
        // Hidden on tablet after the parent has built and bound the view.
        this.firstTv.setVisibility(View.GONE);
        this.secondTv.setVisibility(View.GONE);
        String swipeHint = (String) LocalizationManager.getInstance().getLabels().get("NewDashboard_swipeHint");
        // An empty localized label falls back to the built-in Italian text.
        this.dashboardHintTv.setText(swipeHint.isEmpty() ? "Scorri tra le tue linee" : swipeHint);
        return view;
    }
}
