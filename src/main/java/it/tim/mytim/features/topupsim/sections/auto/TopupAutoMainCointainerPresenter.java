/*
 * Presenter for the automatic top-up tab, which picks a line, asks the backend for that line's
 * auto-top-up status and then shows one of three screens: the active configuration, an in-progress
 * state or the activation offer. start runs the mobile chain (the selected line) or the landline
 * chain (the first mobile line in the consistence list). Both chains end in handleRaStatus. That
 * method then loads either the catalog for the active offer code or the default catalog, and maps
 * the result into a TopupAutoUiModel for the view. Every subscription goes into the shared
 * disposables, and results are observed on the Android main thread before they touch the view.
 */
package it.tim.mytim.features.topupsim.sections.auto;

import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.CheckRAByLineResponseModel;
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.TopupAutoCatalogoResponseModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.inprogress.TopupAutoInProgessUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class TopupAutoMainCointainerPresenter extends BasePresenter<TopupAutoMainCointainerContract.View, TopupAutoMainCointainerUiModel> implements TopupAutoMainCointainerContract.Presenter {
    public TopupAutoMainCointainerInteractor interactor;

    public TopupAutoMainCointainerPresenter(TopupAutoMainCointainerContract.View view,
                                            TopupAutoMainCointainerUiModel model) {
        super(view, model);
        interactor = new TopupAutoMainCointainerInteractor();
    }

    @Override
    public void onRetry() {
        if (model.getAutoTopupStringsDownloaded()) {
            start();
        } else {
            view.goBack();
        }
    }

    /**
     * Mobile chain: reads the selected line, checks its auto-top-up status, then hands the
     * response to handleRaStatus. The loader is not turned on here, because start already turns it
     * on before calling this.
     */
    public final void loadMobileTopup() {
        disposables.add(interactor.getSelectedLineSingle()
                .flatMap(selectedLine -> fetchRaByLine(selectedLine))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(raResponse -> handleRaStatus(raResponse),
                        throwable -> onRaError(throwable)));
    }

    /**
     * Landline path: the RA check runs on the first mobile line in the consistence list. The
     * response goes to onRaResponse, which shows the generic error for responses that have no status.
     */
    public final void loadLandlineTopup() {
        // The line number used for the check is also stored in the model by fetchRaForFirstLine,
        // so the activation screen can show it later.
        disposables.add(interactor.getConsistenceLinesSingle()
                .flatMap(consistenceLines -> findFirstValidLine(consistenceLines))
                .flatMap(validLine -> fetchRaForFirstLine(validLine))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(raResponse -> onRaResponse(raResponse),
                        throwable -> onRaResponseError(throwable)));
    }

    /**
     * A line qualifies only if it is a non-empty value and is flagged as mobile.
     */
    public static boolean isValidLine(ConsistenceLineUiModel line) throws Exception {
        return ValidationUtils.isNotEmptyValue(line) && line.isMobile();
    }

    /**
     * Despite its name, this returns every qualifying line in its original order, not just one.
     * fetchRaForFirstLine picks index 0, and an input with no mobile lines yields an empty list.
     */
    public static SingleSource<List<ConsistenceLineUiModel>> findFirstValidLine(List<ConsistenceLineUiModel> lines) throws Exception {
        return Observable.fromIterable(lines)
                .filter(TopupAutoMainCointainerPresenter::isValidLine)
                .toList();
    }

    /**
     * The catalog default is the starting value, and a non-empty amount on the active offer
     * replaces it. For example, a catalog default of "50" with an active amount of "30" gives
     * "30", and with no active amount it gives "50". If the catalog has no monthly threshold, the
     * result is "" even when the active offer has an amount.
     */
    public final String computeMonthlyAmount(CheckRAByLineResponseModel.ArActive arActive, TopupAutoCatalogoResponseModel topupAutoCatalogoResponseModel) {
        if (ValidationUtils.isNotEmptyValue(topupAutoCatalogoResponseModel.getMonthlyThreshold())) {
            String amount = "";
            if (ValidationUtils.isNotEmptyString(topupAutoCatalogoResponseModel.getMonthlyThreshold().getDefaultValue())) {
                amount = topupAutoCatalogoResponseModel.getMonthlyThreshold().getDefaultValue();
            }
            if (ValidationUtils.isNotEmptyValue(arActive.getMonthlyThreshold()) && ValidationUtils.isNotEmptyString(arActive.getMonthlyThreshold().getAmount())) {
                amount = arActive.getMonthlyThreshold().getAmount();
            }
            return amount;
        }
        return "";
    }

    public final void loadActiveCatalog(CheckRAByLineResponseModel.ArActive arActive) {
        // The loader stays visible until onActiveCatalogLoaded or onActiveCatalogError hides it.
        view.setLoadingVisible(true);
        // The catalog is fetched for the offer code of the active offer, whereas
        // loadActivationCatalog passes null to get the default catalog.
        disposables.add(interactor.getAutoTopupCatalogo(arActive.getCodiceOfferta()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseModel -> onActiveCatalogLoaded(arActive, responseModel), throwable -> onActiveCatalogError(throwable)));
    }

    public final void showActiveConfiguration(CheckRAByLineResponseModel.ArActive arActive, TopupAutoCatalogoResponseModel topupAutoCatalogoResponseModel) {
        TopupAutoUiModel topupAutoUiModel = new TopupAutoUiModel();
        // For an old-service offer only the oldService flag is set, and none of the per-field
        // values or editability flags are read from arActive.
        if (arActive.isOldServiceDefault()) topupAutoUiModel.setOldService(true);
        else {
            topupAutoUiModel.setActualAmount(arActive.getRechargeCredit().getAmount());
            topupAutoUiModel.setAmountList(topupAutoCatalogoResponseModel.getAvailableAmounts().getDomainValue());
            // If the catalog has no monthly threshold, an empty list is used so the view always
            // receives a list.
            topupAutoUiModel.setAmountMonthlyList(ValidationUtils.isNotEmptyValue(topupAutoCatalogoResponseModel.getMonthlyThreshold()) ? topupAutoCatalogoResponseModel.getMonthlyThreshold().getDomainValue() : new ArrayList<>());
            topupAutoUiModel.setActualThreshold(arActive.getRechargeCredit().getThreshold());
            topupAutoUiModel.setThresholdEditable(arActive.getRechargeCredit().isEditDefault());
            topupAutoUiModel.setActualMonthlyAmount(computeMonthlyAmount(arActive, topupAutoCatalogoResponseModel));
            // The monthly limit is editable only when the active offer carries a monthly threshold
            // whose editDefault is true.
            topupAutoUiModel.setMonthlyLimitEditable(ValidationUtils.isNotEmptyValue(arActive.getMonthlyThreshold()) ? arActive.getMonthlyThreshold().isEditDefault() : false);
            topupAutoUiModel.setPredictiveEditable(arActive.getPredictive().isEditDefault());
            // The predictive toggle is on only when the flag is exactly "S". Any other value turns
            // it off.
            topupAutoUiModel.setPredictive(arActive.getPredictive().getFlagPredictive().equals("S"));
            topupAutoUiModel.setPaymentMethodEditable(arActive.getPaymentInfo().isEditDefault());
            topupAutoUiModel.setPaymentMethodBillingId(arActive.getPaymentInfo().getBillingID());
            topupAutoUiModel.setPaymentMethod(arActive.getPaymentInfo().getPaymentMethod());
        }
        // The settings from here on apply to both the old-service case and the regular active
        // case.
        topupAutoUiModel.setShouldShowToolbar(false);
        topupAutoUiModel.setPhoneNumber(arActive.getServiceNumber());
        topupAutoUiModel.setThresholdList(topupAutoCatalogoResponseModel.getRechargeThreshold().getDomainValue());
        topupAutoUiModel.setAvailablePaymentMethods(topupAutoCatalogoResponseModel.getAvailablePaymentMethods().getRenewal());
        topupAutoUiModel.setTopUpAutoEnable(true);
        // The active path marks the model with section 2, and showActivationConfiguration uses 1.
        topupAutoUiModel.setTopupAutoFromSection(2);
        topupAutoUiModel.setDefaultAmountValue(topupAutoCatalogoResponseModel.getAvailableAmounts().getDefaultValue());
        topupAutoUiModel.setDefaultMonthlyValue(ValidationUtils.isNotEmptyValue(topupAutoCatalogoResponseModel.getMonthlyThreshold()) ? topupAutoCatalogoResponseModel.getMonthlyThreshold().getDefaultValue() : "");
        topupAutoUiModel.setDefaultThresholdValue(topupAutoCatalogoResponseModel.getRechargeThreshold().getDefaultValue());
        topupAutoUiModel.setArOfferId(topupAutoCatalogoResponseModel.getOfferIdL0());
        topupAutoUiModel.setArId(topupAutoCatalogoResponseModel.getDbssOfferCode());
        topupAutoUiModel.setArProductIdL0(topupAutoCatalogoResponseModel.getProductIdL0());
        topupAutoUiModel.setShowConfigurationSection(true);
        topupAutoUiModel.setCdc(arActive.getPaymentInfo().getCdc());
        topupAutoUiModel.setShowCarousel(false);
        // The disable button appears only when the catalog flag is non-empty and equal to "Y".
        topupAutoUiModel.setShowDisableButton(ValidationUtils.isNotEmptyString(topupAutoCatalogoResponseModel.getFlagDisattivabile()) && topupAutoCatalogoResponseModel.getFlagDisattivabile().equals("Y"));
        topupAutoUiModel.setName(topupAutoCatalogoResponseModel.getName());
        topupAutoUiModel.setShowTopBannerPromo(false);
        view.showEnabledConfiguration(topupAutoUiModel);
    }

    public final void showInProgress(String status) {
        // The raw status string is passed straight into the in-progress model.
        TopupAutoInProgessUiModel topupAutoInProgessUiModel = new TopupAutoInProgessUiModel(status);
        view.showInProgress(topupAutoInProgessUiModel);
    }

    /**
     * Both the selected line and the default catalog (null offer code) must succeed before the
     * pair reaches onActivationCatalogLoaded. A failure in either one goes to
     * onActivationCatalogError.
     */
    public void loadActivationCatalog() {
        view.setLoadingVisible(true);
        disposables.add(Single.zip(interactor.getSelectedLineSingle(), interactor.getAutoTopupCatalogo(null), (selectedLine, responseModel) -> toPair(selectedLine, responseModel)).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> onActivationCatalogLoaded(pair), throwable -> onActivationCatalogError(throwable)));
    }

    /**
     * Packs the two zipped results so one subscriber can unpack them as first and second.
     */
    public static Pair toPair(ConsistenceLineUiModel selectedLine, TopupAutoCatalogoResponseModel responseModel) throws Exception {
        return new Pair<>(selectedLine, responseModel);
    }

    public final void showActivationConfiguration(ConsistenceLineUiModel consistences, TopupAutoCatalogoResponseModel catologoResponseModel) {
        TopupAutoUiModel topupAutoUiModel = new TopupAutoUiModel();
        topupAutoUiModel.setPaymentMethodEditable(true);
        // This is the mobile number that fetchRaForFirstLine saved on the landline path. On the
        // mobile path it may be unset, and then "" is used.
        topupAutoUiModel.setFirstNumberMobileForLandlineSelected(ValidationUtils.isNotEmptyString(model.getFirstNumberMobileForLandlineSelected()) ? model.getFirstNumberMobileForLandlineSelected() : "");
        // With no active offer, every current value comes from the catalog defaults.
        topupAutoUiModel.setActualAmount(catologoResponseModel.getAvailableAmounts().getDefaultValue());
        topupAutoUiModel.setActualThreshold(catologoResponseModel.getRechargeThreshold().getDefaultValue());
        topupAutoUiModel.setActualMonthlyAmount(ValidationUtils.isNotEmptyValue(catologoResponseModel.getMonthlyThreshold()) ? catologoResponseModel.getMonthlyThreshold().getDefaultValue() : "");
        // Predictive starts on only when the catalog's default predictive flag is exactly "S".
        topupAutoUiModel.setPredictive(catologoResponseModel.getPredictiveFlag().getDefaultValue().equals("S"));
        topupAutoUiModel.setAvailablePaymentMethods(catologoResponseModel.getAvailablePaymentMethods().getActivation());
        topupAutoUiModel.setPhoneNumber(consistences.getLineNumberRaw());
        topupAutoUiModel.setTopupAutoFromSection(1);
        topupAutoUiModel.setArId(catologoResponseModel.getDbssOfferCode());
        topupAutoUiModel.setArOfferId(catologoResponseModel.getOfferIdL0());
        topupAutoUiModel.setArProductIdL0(catologoResponseModel.getProductIdL0());
        topupAutoUiModel.setName(catologoResponseModel.getName());
        topupAutoUiModel.setShowCarousel(true);
        topupAutoUiModel.setShowTopBannerPromo(true);
        topupAutoUiModel.setShowConfigurationSection(false);
        topupAutoUiModel.setShouldShowToolbar(false);
        view.showConfiguration(topupAutoUiModel);
    }

    public final void handleRaStatus(CheckRAByLineResponseModel raResponse) {
        // The active screen is chosen only for status "AR_STATUS_1" with a non-empty active offer.
        // A status-1 response without an active offer falls through to the checks below.
        if (ValidationUtils.isNotNull(raResponse) && raResponse.getStatus().equals("AR_STATUS_1") && ValidationUtils.isNotEmptyValue(raResponse.getArActive()))
            loadActiveCatalog(raResponse.getArActive());
        else {
            // These three statuses show the in-progress screen.
            if (raResponse.getStatus().equals("AR_STATUS_5") || raResponse.getStatus().equals("AR_STATUS_3") || raResponse.getStatus().equals("AR_STATUS_4")) {
                showInProgress(raResponse.getStatus());
                view.setLoadingVisible(false);
            } else {
                // The loader is hidden here, but loadActivationCatalog turns it back on right away
                // for its own request.
                view.setLoadingVisible(false);
                loadActivationCatalog();
            }
        }
    }

    // Mobile RX
    public final SingleSource<CheckRAByLineResponseModel> fetchRaByLine(ConsistenceLineUiModel selectedLine) throws Exception {
        // Checks the raw number of the line the user selected.
        return interactor.checkRAByLine(selectedLine.getLineNumberRaw());
    }

    public final void onRaError(Throwable throwable) throws Exception {
        // An expired session is handled by the base class, and no error screen is shown.
        if (handleExpiredSession(throwable)) {
            return;
        }
        showGenericError();
    }

    // Landline RX
    public final SingleSource<CheckRAByLineResponseModel> fetchRaForFirstLine(List<ConsistenceLineUiModel> consistenceLines) throws Exception {
        // Only the first mobile line is checked, and its number is remembered in the model for
        // showActivationConfiguration.
        if (ValidationUtils.isNotEmptyList(consistenceLines)) {
            model.setFirstNumberMobileForLandlineSelected(consistenceLines.get(0).getLineNumberRaw());
            return interactor.checkRAByLine(consistenceLines.get(0).getLineNumberRaw());
        }
        // With no mobile lines, an empty response is emitted so the chain still ends in
        // onRaResponse and not in the error handler.
        return Single.just(new CheckRAByLineResponseModel());
    }

    public final void onRaResponse(CheckRAByLineResponseModel raResponse) throws Exception {
        // Responses without a status get the generic error, which also hides the loader.
        if (ValidationUtils.isNotEmptyValue(raResponse) && ValidationUtils.isNotEmptyString(raResponse.getStatus())) {
            // Only a non-empty response with a status reaches the shared status routing.
            handleRaStatus(raResponse);
        } else {
            showGenericError();
        }
    }

    public final void onRaResponseError(Throwable throwable) throws Exception {
        if (handleExpiredSession(throwable)) {
            return;
        }
        showGenericError();
    }

    /**
     * Shared failure exit: it hides the loader and calls view.showProgress.
     */
    public final void showGenericError() {
        view.setLoadingVisible(false);
        view.showProgress();
    }

    @Override
    public void start() {
        // Tracking is sent on every start, before any branch.
        TrackingManager.trackStateWithSubsectionData("tab ricarica automatica", "ricarica", "rautomatica");
        // If the auto-top-up strings are not yet downloaded, no status check runs, and any
        // exception from the view call is swallowed.
        if (!model.getAutoTopupStringsDownloaded()) {
            try {
                view.showProgress();
            } catch (Exception e) {
            }
        } else {
            // The loader is turned on once here and is hidden by whichever handler ends the chosen
            // chain.
            view.setLoadingVisible(true);
            // The model's landline flag decides which line the status check uses.
            if (model.isLandlineSelectedFromHome()) {
                loadLandlineTopup();
            } else {
                loadMobileTopup();
            }
        }
    }

    // active catalog RX
    public final void onActiveCatalogLoaded(CheckRAByLineResponseModel.ArActive arActive, TopupAutoCatalogoResponseModel responseModel) throws Exception {
        // Hides the loader before building the screen, so it is already off when the view
        // switches.
        view.setLoadingVisible(false);
        showActiveConfiguration(arActive, responseModel);
    }

    public final void onActiveCatalogError(Throwable throwable) throws Exception {
        // The loader is hidden even on an expired session, because that branch returns without
        // touching the view again.
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) return;
        view.showProgress();
    }

    // activation catalog RX
    public final void onActivationCatalogLoaded(Pair<ConsistenceLineUiModel, TopupAutoCatalogoResponseModel> data) throws Exception {
        view.setLoadingVisible(false);
        showActivationConfiguration(data.first, data.second);
    }

    public final void onActivationCatalogError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) {
            return;
        }
        // Unlike the other failure paths, this one uses the base handleError and not
        // showGenericError.
        handleError(throwable);
    }
}
