/*
 * Loads traffic movements for one period through TrafficInteractor and feeds them to the view,
 * keeping the last list, period text, page size and source service in fields for later detail
 * navigation. The model's page type picks the flow: type 0 shows data already held in the model
 * with filter and refresh turned off, type 1 shows kept items when the data status is VALID and
 * otherwise fetches. Filter index 0, 1 or 2 maps to period id PROF10, PROF11 or PROF12 and to
 * tracking label 7gg, 30gg or MP. markStale sets the data INVALID, and retry refetches only in
 * that state.
 */
package it.tim.mytim.features.movements.sections.traffic;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.domain.models.line.movements.DetailType;
import it.tim.domain.models.line.movements.TrafficItemUiModel;
import it.tim.domain.models.line.movements.TrafficMovementsUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailUiModel;
import it.tim.mytim.shared.interfaces.DataStatus;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.view_utils.AndroidResourceManager;
import it.tim.mytim.shared.view_utils.ResourceManager;
import it.tim.mytim.utils.StringsManager;

import java.util.ArrayList;
import java.util.List;

public class TrafficPresenter extends BasePresenter<TrafficContract.View, TrafficUiModel> implements TrafficContract.Presenter {

    /**
     * Starts as PROF11 to agree with the default selectedFilter of 1.
     */
    public String periodId = "PROF11";
    public List<TrafficItemUiModel> items = new ArrayList<>();

    public int selectedFilter = 1;
    public Integer movementsPerPage;
    public String sourceService;
    public String period;

    public TrafficInteractor interactor = new TrafficInteractor();
    public ResourceManager resourceManager = new AndroidResourceManager();

    public TrafficPresenter(TrafficContract.View view, TrafficUiModel model) {
        super(view, model);
    }

    /**
     * Tracking label for the current periodId; an id outside the three known ones, such as the
     * empty string refreshContent sets when the model has none, gives "".
     */
    private String periodLabel() {
        String value = "";
        switch (periodId) {
            case "PROF10" :
                value = "7gg";
                break;
            case "PROF11" :
                value = "30gg";
                break;
            case "PROF12" :
                value = "MP";
                break;
        }
        return value;
    }

    private void showItems() {
        view.setSelectedFilter(selectedFilter);
        view.showPeriod(period);
        view.setItems(items);
    }

    /**
     * hideOptions=true dims the content until onMovementsLoaded or onMovementsLoadError undims it. Only
     * retry() passes true.
     */
    private void loadMovements(Boolean hideOptions) {

        if(hideOptions)
            view.setContentDimmed(true);

        view.setLoadingVisible(true);
        // The subscription is kept in disposables, and results are handled on the main thread
        // because both handlers touch the view.
        disposables.add(interactor.getTrafficData(periodId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMovementsLoaded, this::onMovementsLoadError));
    }

    public final void onMovementsLoaded(TrafficMovementsUiModel movementsUiModel) throws Exception {
        movementsPerPage = movementsUiModel.getMovementsPerPage();
        sourceService = movementsUiModel.getSourceService();
        period = movementsUiModel.getStartDate() + " - " + movementsUiModel.getEndDate();

        // Items are replaced, not appended, so a reload after a filter change shows only the new
        // period.
        items.clear();

        view.setLoadingVisible(false);
        // setRefreshing(false) also re-enables the filter box.
        view.setRefreshing(false);

        items.addAll(movementsUiModel.getMovements());

        view.setContentDimmed(false);

        // VALID lets a later refreshContent show the kept items instead of fetching again.
        model.setDataStatus(DataStatus.VALID);
        view.setItems(items);
        view.showPeriod(period);
    }

    public final void onMovementsLoadError(final Throwable ex) throws Exception {
        trackNetworkError(ex);
        view.setLoadingVisible(false);
        // When handleExpiredSession returns true the error panel stays hidden; otherwise the panel
        // replaces the list and any dimming set by retry is cleared.
        if (!handleExpiredSession(ex)) {
            view.showProgress();
            view.setContentDimmed(false);
        }
    }

    public final void restoreFromModel() {
        // Page type 0 flow: list and period come from the model, and period is also stored so
        // openDetail passes it on.
        view.setItems(model.getTrafficUiModelList());
        period = model.getPeriod();
        view.showPeriod(model.getPeriod());
    }
    @Override
    public void load() {
        loadMovements(false);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        loadMovements(false);
    }

    @Override
    public void refreshContent() {

        updateFilterVisibility();

        if (model.getPageType() == 0) {
            restoreFromModel();

            // A missing period id becomes "", which periodLabel turns into "" for tracking.
            periodId = (model.getPeriodId() != null) ? model.getPeriodId() : "";
            view.setTitle(model.getTitle());
            view.hideFilter();
            view.disableRefresh();
            movementsPerPage = model.getMovementsPerPage();
            sourceService = model.getSourceService();

        }
        // The two checks are separate; a page type other than 0 or 1 only updates filter
        // visibility.
        if (model.getPageType() == 1) {
            if (model.getDataStatus() == DataStatus.VALID)
                showItems();
            else {
                view.setSelectedFilter(selectedFilter);
                loadMovements(false);
            }
        }
    }

    @Override
    public void selectFilter(Integer selectedFilter) {
        this.selectedFilter = selectedFilter;
        // Example: index 0 sets PROF10 and tracks "traffico:7gg"; an index outside 0 to 2 keeps
        // the previous periodId and tracks nothing, yet still reloads.
        switch (selectedFilter) {
            case 0 :
                periodId = "PROF10";
                TrackingManager.trackState("traffico:7gg", "movimenti");
                break;
            case 1 :
                periodId = "PROF11";
                TrackingManager.trackState("traffico:30gg", "movimenti");
                break;
            case 2 :
                periodId = "PROF12";
                TrackingManager.trackState("traffico:MP", "movimenti");
                break;
        }
        loadMovements(false);
    }

    @Override
    public void openDetail(String detailType, String detailName) {
        CreditsAndDebitsDetailUiModel detailModel = new CreditsAndDebitsDetailUiModel();
        detailModel.setPeriod(periodId);
        detailModel.setPeriodStringValue(period);
        detailModel.setMovementsPerPage(movementsPerPage);
        detailModel.setDetailType(detailType);
        detailModel.setWithAddPaymentFlag(true);
        detailModel.setSourceService(sourceService);
        // The title key depends on detail type and page type: for CATMESS, page type 0 uses
        // MovementsConsumoSms_title and others MovementsTrafficSms_title; detail types other than
        // these three leave the title unset.
        switch (DetailType.Companion.fromValue(detailType)) {
            case CATMESS:
                if (model.getPageType() == 0) // consumo
                    detailModel.setTitle(StringsManager.getInstance().getStringMap().get("MovementsConsumoSms_title"));
                else
                    detailModel.setTitle(StringsManager.getInstance().getStringMap().get("MovementsTrafficSms_title"));
                break;
            case CATVOCE:
                if (model.getPageType() == 0) // consumo
                    detailModel.setTitle(StringsManager.getInstance().getStringMap().get("MovementsConsumoVoce_title"));
                else
                    detailModel.setTitle(StringsManager.getInstance().getStringMap().get("MovementsTrafficVoce_title"));
                break;
            case CATDATI:
                if (model.getPageType() == 0) // consumo
                    detailModel.setTitle(StringsManager.getInstance().getStringMap().get("MovementsConsumoDati_title"));
                else
                    detailModel.setTitle(StringsManager.getInstance().getStringMap().get("MovementsTrafficDati_title"));
                break;
        }

        // Page type 1 lists all movements in the detail, other page types only paid ones.
        if (model.getPageType() == 1) {
            detailModel.setWithAddPaymentFlag(true);
            detailModel.setOnlyPaidMovements(false);
        } else {
            detailModel.setOnlyPaidMovements(true);
        }

        // With periodId PROF10 the detail is tracked as "traffico:7gg:" plus its title.
        detailModel.setPeriodTrackingString(periodLabel());
        detailModel.setTypeTrackingString("traffico");


        view.navigateToDetail(detailModel);
    }

    @Override
    public void retry() {
        // Reloads with the content dimmed, and only after markStale set INVALID; in any other
        // state nothing happens.
        if (model.getDataStatus() == DataStatus.INVALID) {
            loadMovements(true);
        }
    }

    @Override
    public void markStale() {
        model.setDataStatus(DataStatus.INVALID);
    }

    public final void updateFilterVisibility() {
        // Page type 1 hides the filter header, every other page type shows it.
        if (model.getPageType() == 1) {
            view.setFilterVisible(false);
        } else {
            view.setFilterVisible(true);
        }
    }
}
