/*
 * Shows a screen of traffic movements with a period filter, a swipe-to-refresh list and an error
 * panel, passing user actions to a TrafficPresenter and drawing what it pushes back through
 * TrafficContract.View. onCreateView inflates the binding, then bindView wires the filter, swipe
 * gesture, back button and list adapter before asking the presenter to refresh, so the view
 * methods rely on binding and listHandler already being set. A tapped item goes to
 * presenter.openDetail, which calls back navigateToDetail to hand the detail to the target
 * MovementsHomeController.
 */
package it.tim.mytim.features.movements.sections.traffic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.SideKt;
import dev.chrisbanes.insetter.TypesKt;

import it.tim.domain.models.line.movements.TrafficItemUiModel;
import it.tim.mytim.core.MyTIMController;
import it.tim.mytim.databinding.ControllerCreditsAndDebitsBinding;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.features.movements.MovementsHomeController;
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailUiModel;
import it.tim.mytim.features.movements.sections.traffic.adapter.TrafficListHandler;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.StringsManager;

import java.util.List;

public class TrafficController extends MyTIMController<TrafficContract.Presenter, TrafficUiModel, ControllerCreditsAndDebitsBinding> implements TrafficContract.View, TrafficListHandler.Callbacks {

    public TrafficListHandler listHandler;
    public ControllerCreditsAndDebitsBinding binding;

    public TrafficController(Bundle args) {
        super(args);
    }

    /**
     * Swipe-to-refresh handler; filter clicks stay off until setRefreshing(false) turns them back
     * on, so the period cannot be switched while this reload runs.
     */
    private void reloadList() {
        binding.boxFilter.setClickEnabled(false);
        presenter.load();
    }

    @Override
    public TrafficContract.Presenter createPresenter(Bundle args) {
        // Restores the model passed under "DATA"; with no args or no parcel a fresh TrafficUiModel
        // is used, so the presenter never receives null.
        if(args != null) {
            uiModel = BundleExKt.getParcelableCompat(args, "DATA", TrafficUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new TrafficUiModel();
        }
        return new TrafficPresenter(this, uiModel);
    }

    public void setupList() {
        listHandler = new TrafficListHandler(this);

        binding.recyclerData.setAdapter(listHandler.getAdapter());
        binding.recyclerData.setItemAnimator(null);
        binding.recyclerData.setHasFixedSize(true);

    }

    @Override
    public void setFilterVisible(boolean visible) {
        if (visible)
            binding.header.setVisibility(View.VISIBLE);
        else
            binding.header.setVisibility(View.GONE);
    }

    @Override
    public void setSelectedFilter(int selectedFilter) {
        binding.boxFilter.setSelectedIndex(selectedFilter, false);
    }

    @Override
    public void setItems(List<TrafficItemUiModel> uiModelList) {
        // Detaching the adapter before replacing the list and attaching it again makes the
        // RecyclerView drop its current views and bind every row from the new list.
        binding.recyclerData.setAdapter(null);
        listHandler.setList(uiModelList);
        binding.recyclerData.setAdapter(listHandler.getAdapter());
    }

    @Override
    public void setRefreshing(boolean isListRefreshing) {
        binding.layoutSwipe.setRefreshing(isListRefreshing);
        // Filter taps are blocked for exactly as long as the swipe spinner shows.
        binding.boxFilter.setClickEnabled(!isListRefreshing);
    }

    @Override
    public void showPeriod(String period) {
        listHandler.setPeriod(period);
    }

    @Override
    public void disableRefresh() {
        binding.layoutSwipe.setEnabled(false);
        binding.layoutSwipe.setRefreshing(false);
    }

    @Override
    public void onSessionReady() {
        // Called once a session exists; presenter.retry reloads only if onBeforeLogin marked the
        // data stale.
        presenter.retry();
    }

    @Override
    public void setTitle(String pageTitle) {
        binding.toolbar.setTitle(pageTitle);
    }

    @Override
    public void onBeforeLogin() {
        presenter.markStale();
    }

    @Override
    public void onItemClick(String detailType, String detailName) {
        presenter.openDetail(detailType, detailName);
    }

    @Override
    public void showProgress() {
        // Replaces the list and filter with the error panel, whose retry button calls
        // presenter.retry; that reloads only while the model is marked INVALID.
        binding.layoutSwipe.setVisibility(View.GONE);
        binding.boxFilter.setVisibility(View.GONE);

        binding.errorContainer.setVisibility(View.VISIBLE);
        binding.bundleErrorMessage.setText(StringsManager.getString("Bundle_Error_Message"));
        binding.btnRetry.setText(StringsManager.getString("Bundle_Error_Reload"));
        binding.btnRetry.setOnClickListener(new DebouncedOnClickListener(view -> {
            onErrorRetryClicked(view);
        }));
    }

    @Override
    public void bindView(View view) {

        // Each filter index change goes straight to presenter.selectFilter, which reloads the
        // matching period.
        binding.boxFilter.setListener(presenter::selectFilter);

        binding.layoutSwipe.setOnRefreshListener(this::reloadList);

        binding.toolbar.setNavigationOnClickListener(new DebouncedOnClickListener(v -> {
            onBackClicked(v);
        }));

        setupList();

        // Must come after setupList, because refreshContent may push items into listHandler at
        // once.
        presenter.refreshContent();
    }

    @Override
    public void hideFilter() {
        binding.boxFilter.setVisibility(View.GONE);
    }

    @Override
    public void afterBindView() {
        // Each of the two builders adds two padding rules, each pairing a set of window inset
        // types with the sides of the view that those insets pad.
        Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, false, true, false, false, false, false, false), SideKt.sidesOf(false, true, false, false, false, false))
                .padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false))
                .applyToView(binding.toolbar);

        Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, true, false, false, false, false, false, false), SideKt.sidesOf(false, false, false, true, false, false))
                .padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false))
                .applyToView(binding.content);
    }

    public final void onBackClicked(View view) {
        getRouter().popController(this);
    }

    @Override
    public void setContentDimmed(Boolean isHidden) {
        // Alpha 0 hides the content while it keeps its layout; the presenter sets it for retry
        // loads and clears it when a load ends.
        if (isHidden)
            binding.mainContainer.setAlpha(0f);
        else
            binding.mainContainer.setAlpha(1f);
    }

    public final void onErrorRetryClicked(View view) {
        presenter.retry();
    }

    @Override
    public void navigateToDetail(CreditsAndDebitsDetailUiModel detailModel) {
        try {
            // Tracking label, e.g. "traffico:30gg:" followed by the trimmed, lowercased title; any
            // failure, such as a null title, is swallowed so navigation still happens.
            String label =  detailModel.getTypeTrackingString()+":"+detailModel.getPeriodTrackingString() +":"+ detailModel.getTitle().trim().toLowerCase();
            TrackingManager.trackState(label, "movimenti");
        } catch (Exception ignored) {}

        // The target controller must be a MovementsHomeController, or the cast below throws.
        Bundle bundle = createArgs(detailModel);
        ((MovementsHomeController) getTargetController()).showCreditsAndDebitsDetail(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // The binding is created here, before bindView and afterBindView read it; false leaves
        // attaching the returned root to the caller.
        binding = ControllerCreditsAndDebitsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
