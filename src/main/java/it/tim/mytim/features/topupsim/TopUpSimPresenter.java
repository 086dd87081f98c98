/*
 * Loads and shows the two top-up sections, a single top-up and an automatic top-up, with a spinner
 * shown while loading. loadData first waits for the interactor's strings, then zips three Singles
 * into one InitializationData: the single-section model, the auto-section model and the
 * consistence lines filtered down to mobile ones. The result is delayed 500 ms and delivered on
 * the main thread to onDataLoaded, which renders both sections and picks the landline or mobile
 * state from showTab. Any failure in the chain goes to onLoadError, which hides the spinner and,
 * unless the session handler consumes the error, shows fallback models flagged as not having all
 * strings.
 */
package it.tim.mytim.features.topupsim;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.topupsim.sections.auto.TopupAutoMainCointainerUiModel;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;
import it.tim.mytim.shared.interfaces.DataStatus;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.view_utils.AndroidResourceManager;
import it.tim.mytim.shared.view_utils.ResourceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TopUpSimPresenter extends BasePresenter<TopUpSimContract.View, TopUpSimUiModel> implements TopUpSimContract.Presenter {

    /**
     * Created once per presenter; loadData and loadConsistenceLines both go through this instance.
     */
    public final TopUpSimInteractor interactor = new TopUpSimInteractor();
    public final ResourceManager resourceManager = new AndroidResourceManager();

    public TopUpSimPresenter(TopUpSimContract.View view, TopUpSimUiModel model) {
        super(view, model);
    }

    /**
     * Immutable result of the zip in loadData, handed unchanged to onDataLoaded.
     */
    public static class InitializationData {
        public final TopUpSimSingleUiModel singleModel;
        public final TopupAutoMainCointainerUiModel autoModel;
        public final boolean showTab;

        public InitializationData(TopUpSimSingleUiModel singleModel,
                           TopupAutoMainCointainerUiModel autoModel,
                           boolean showTab) {
            this.singleModel = singleModel;
            this.autoModel = autoModel;
            this.showTab = showTab;
        }
    }

    /**
     * Keeps only the lines whose isMobile is true, in their original order; an empty response
     * gives an empty list. Used as the flatMap step of loadConsistenceLines.
     */
    public static SingleSource flattenConsistenceLines(List<ConsistenceLineUiModel> response) throws Exception {
        return Observable.fromIterable(response)
                .filter(ConsistenceLineUiModel::isMobile)
                .toList();
    }

    /**
     * Fallback used only by onLoadError with false; unlike buildAutoUiModelSingle it does not pass
     * the landline flag.
     */
    public TopupAutoMainCointainerUiModel buildAutoUiModel(boolean allStringsDownloaded){
        return new TopupAutoMainCointainerUiModel(DataStatus.INITIAL,allStringsDownloaded);
    }

    /**
     * The model is built when this method is called, which is while loadData assembles the chain
     * and before the strings finish loading, so model.isFromLandLine() is read at that moment.
     */
    public Single<TopupAutoMainCointainerUiModel> buildAutoUiModelSingle(boolean allStringsDownloaded){
        return Single.just(new TopupAutoMainCointainerUiModel(model.isFromLandLine(),DataStatus.INITIAL,allStringsDownloaded));
    }

    /**
     * As with the auto model, the landline flag, the promo banner and the selected value are read
     * when the chain is assembled, not when the strings arrive.
     */
    public Single<TopUpSimSingleUiModel> buildSingleUiModelSingle(boolean allStringsDownloaded){
        return Single.just(new TopUpSimSingleUiModel(
                model.isFromLandLine(),
                true,
                DataStatus.TO_LOAD,
                resourceManager.getPaypalPromoBanner(),
                model.getSelectedValue(),
                allStringsDownloaded
        ));
    }

    /**
     * Error fallback built without the landline flag, still in TO_LOAD status.
     */
    public TopUpSimSingleUiModel buildSingleUiModel(boolean allStringsDownloaded){
        return new TopUpSimSingleUiModel(
                true,
                DataStatus.TO_LOAD,
                resourceManager.getPaypalPromoBanner(),
                model.getSelectedValue(),
                allStringsDownloaded
        );
    }


    /**
     * Emits the mobile-only subset of the interactor's lines; an error from the interactor fails
     * the whole zip in loadData.
     */
    public final Single<List<ConsistenceLineUiModel>> loadConsistenceLines() {
        return interactor.getConsistenceLinesSingle()
                .flatMap(TopUpSimPresenter::flattenConsistenceLines);
    }


    // The tabs are shown for mobile lines, or for landlines that have at least one matching line
    public final InitializationData combineInitData(TopUpSimSingleUiModel singleModel,
                                               TopupAutoMainCointainerUiModel autoModel,
                                               List consistenceLines) throws Exception {
        // Example: a landline user whose filtered list is empty gets showTab false; a non-landline
        // user gets true even with an empty list.
        return new InitializationData(singleModel, autoModel,
                !model.isFromLandLine() || !consistenceLines.isEmpty()
        );
    }

    @Override
    public void trackDetailsClick(){
        // Sends a fixed button name as the extra data of a click action on the top-up page.
        final Map<String, String> extraData = new HashMap<>();
        extraData.put("buttonName", "ricarica_singola_vai_ai_dettagli");
        TrackingManager.trackAction("clickAction", "Ricarica", extraData);
    }

    @Override
    public void onRetry() {
        // Re-runs the whole load, spinner included.
        loadData();
    }


    /**
     * tab is the value captured when loading began. showTab true selects showLandLineState and
     * false selects showMobileState; the spinner is hidden only after content and state are set.
     */
    public final void onDataLoaded(final int tab, InitializationData data) throws Exception {
        view.showContent(
                data.singleModel,
                data.autoModel,
                tab
        );
        if(data.showTab){
            view.showLandLineState();
        }else{
            view.showMobileState();
        }
        view.setLoadingVisible(false);
    }

    public final void onLoadError(final int tab, Throwable error) throws Exception {
        // The spinner is hidden before the expired-session check, so it also goes away when that
        // handler takes over.
        view.setLoadingVisible(false);
        // When handleExpiredSession returns true, no content is shown at all.
        if (!handleExpiredSession(error)) {
            view.showContent(
                    buildSingleUiModel(false),
                    buildAutoUiModel(false),
                    tab
            );
        }
    }

    /**
     * If loadStrings or any of the three zipped sources fails, the zip fails and onLoadError runs
     * instead of onDataLoaded. The subscription is kept in the presenter's disposables.
     */
    @Override
    public void loadData() {
        // Captured before the asynchronous work, so the result is shown on the tab that was
        // selected when loading started.
        final int tabSelected = model.getTabSelected();
        view.setLoadingVisible(true);
        // Loads the strings first, then builds both section models together with the consistence lines
        disposables.add(
                interactor.loadStrings().observeOn(Schedulers.computation())
                        .andThen(
                                Single.zip(
                                        buildSingleUiModelSingle(true),
                                        buildAutoUiModelSingle(true),
                                        loadConsistenceLines(),
                                        this::combineInitData
                                )
                        )
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                data -> onDataLoaded(tabSelected, data),
                                e -> onLoadError(tabSelected,e)
                        )
        );
    }
}
