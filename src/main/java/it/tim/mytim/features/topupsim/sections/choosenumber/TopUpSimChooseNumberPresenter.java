/*
 * Runs number selection for the top-up screen. It loads the user's lines, drops the current number
 * and landlines, and hands the rest to the view as NumberUiModel items. Every chosen number is
 * validated first. In the plain flow it becomes a single top-up model returned to the view. In the
 * auto top-up flow it is checked for an existing auto top-up, the offer catalogue is loaded, and a
 * TopupAutoUiModel is built for the view. Each request is observed on the main thread and stored
 * in disposables inherited from BasePresenter. setLoadingVisible(true) comes before each request
 * in the auto top-up flow, and both the success and error handlers turn it off.
 */
package it.tim.mytim.features.topupsim.sections.choosenumber;

import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberUiModel;
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.CheckRAByLineResponseModel;
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.TopupAutoCatalogoResponseModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoInteractor;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class TopUpSimChooseNumberPresenter extends BasePresenter<TopUpSimChooseNumberContract.View, TopUpSimChooseNumberUiModel> implements TopUpSimChooseNumberContract.Presenter {
    /**
     * Each interactor is created directly with the presenter, one per presenter instance.
     */
    public TopUpSimChooseNumberInteractor chooseNumberInteractor = new TopUpSimChooseNumberInteractor();
    public TopupAutoInteractor topupAutoInteractor = new TopupAutoInteractor();

    public TopUpSimChooseNumberPresenter(TopUpSimChooseNumberContract.View view, TopUpSimChooseNumberUiModel uiModel) {
        super(view, uiModel);
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.Presenter
    public void trackChooseNumber() {
        // The flow flag from the model picks which tracking labels are sent.
        if (this.model.isFromAutoTopup()) {
            TrackingManager.trackStateWithSubsectionData("ricarica automatica seleziona numero", "Ricarica", "rautomatica");
        } else {
            TrackingManager.trackStateWithSubsectionData("seleziona numero", "Ricarica", "seleziona numero");
        }
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.Presenter
    public void loadNumbers() {
        // Lines are filtered off the main thread's observer and delivered to onLinesLoaded on the
        // main thread. A failure goes to ignoreError, which does nothing, so the view then gets no
        // showNumbers call.
        this.disposables.add(this.chooseNumberInteractor.getConsistenceLinesSingle().flatMap(list -> filterLines(list)).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> onLinesLoaded(list), throwable -> ignoreError(throwable)));
    }

    public static void ignoreError(Throwable throwable) throws Exception {
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.Presenter
    public void onContactsPermission(Boolean granted) {
        // Tracked whether or not permission was granted; a denial does nothing further.
        TrackingManager.trackStateWithSubsection("selectRubrica", "ricarica", "seleziona numero");
        if (granted.booleanValue()) {
            this.view.openContactPicker();
        }
    }

    // Keeps only lines other than the current number that are not landlines
    public final SingleSource<List<ConsistenceLineUiModel>> filterLines(List<ConsistenceLineUiModel> consistenceLineUiModels) throws Exception {
        // Input order is kept. When no line passes, toList emits an empty list, so the view shows
        // its empty state instead of getting no result.
        return Observable.fromIterable(consistenceLineUiModels).filter(line -> isNotCurrentNumber(line)).filter(line -> isNotLandline(line)).toList();
    }

    public static boolean isNotLandline(ConsistenceLineUiModel consistenceLineUiModel) throws Exception {
        return !consistenceLineUiModel.hasLandline();
    }

    public final boolean isNotCurrentNumber(ConsistenceLineUiModel consistenceLineUiModel) throws Exception {
        // A null current number lets every line through. Otherwise the raw line number must
        // exactly equal the normalized current number, so a raw value stored in another format is
        // not filtered out.
        return ValidationUtils.isNull(this.model.getCurrentNumber()) || !consistenceLineUiModel.getLineNumberRaw().equals(FormatUtils.normalizePhoneNumber(this.model.getCurrentNumber()));
    }

    public final void onLinesLoaded(List list) throws Exception {
        // Buttons are hidden after the list is shown, and only in the auto top-up flow.
        this.view.showNumbers(toNumberModels(list));
        if (this.model.isFromAutoTopup()) {
            this.view.hideChooseButtons();
        }
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.Presenter
    public void onNumberEntered(String selectedNumber) {
        // Null input, or a number that fails the mobile check after normalization, shows the
        // invalid-number dialog and stops the flow.
        if (selectedNumber == null || !ValidationUtils.isMobileNumberValid(FormatUtils.normalizePhoneNumber(selectedNumber))) {
            this.view.showInfoDialog("Ops...", "Numero non valido", "Il numero selezionato non può essere ricaricato.", "Riprova");
            return;
        }
        // Formatted once here. The plain flow formats it again in createSingleModel, and the auto
        // flow normalizes the formatted value before the availability check.
        String formattedNumber = FormatUtils.formatPhoneNumber(selectedNumber);
        if (!this.model.isFromAutoTopup()) {
            TopUpSimSingleUiModel result = createSingleModel(formattedNumber);
            this.view.returnSingleNumber(result);
        } else {
            checkRechargeAvailability(FormatUtils.normalizePhoneNumber(formattedNumber));
        }
    }

    private TopUpSimSingleUiModel createSingleModel(String selectedNumber) {
        String selectedFormatted = FormatUtils.formatPhoneNumber(selectedNumber);
        // The formatted number is wrapped with the flag true.
        return new TopUpSimSingleUiModel(selectedFormatted, true);
    }

    public final void checkRechargeAvailability(final String selectedNumber) {
        // Loading is shown here and hidden in onRaChecked or onRaError, whichever runs.
        this.view.setLoadingVisible(true);
        this.disposables.add(this.topupAutoInteractor.checkRAByLine(selectedNumber).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onRaChecked(selectedNumber, response), throwable -> onRaError(throwable)));
    }

    public final void onRaError(Throwable throwable) throws Exception {
        this.view.setLoadingVisible(false);
        // An expired session is handled by the base presenter and stops here; any other error goes
        // to handleError, which also stops the list loader.
        if (handleExpiredSession(throwable)) {
            return;
        }
        handleError(throwable);
    }

    public final void onRaChecked(String selectedNumber, CheckRAByLineResponseModel checkRAByLineResponseModel) throws Exception {
        this.view.setLoadingVisible(false);
        handleRaStatus(checkRAByLineResponseModel, selectedNumber);
    }

    public final void handleRaStatus(CheckRAByLineResponseModel checkRAByLineResponseModel, String selectedNumber) {
        // The status string picks the branch. "AR_STATUS_1" carries the active auto top-up record
        // into the catalogue load, and "AR_STATUS_2" loads the catalogue with no record. Any other
        // status does nothing further, and loading is already hidden by then.
        if (checkRAByLineResponseModel.getStatus().equals("AR_STATUS_1")) {
            loadOfferInfo(selectedNumber, checkRAByLineResponseModel.getArActive());
        } else if (checkRAByLineResponseModel.getStatus().equals("AR_STATUS_2")) {
            loadOfferInfo(selectedNumber, null);
        }
    }

    // Switches between activation and configuration depending on whether auto top-up is already active
    public final void updateAutoSection(CheckRAByLineResponseModel.ArActive rechargeAutoModel, TopupAutoUiModel autoUiModel) {
        // Example: the user arrives from section 1 and the line has an active record, so the model
        // switches to section 2 with the configuration section shown. Arriving from section 2 with
        // no record switches to section 1 with it hidden. Any other section value never reaches
        // the view.
        if (this.model.getTopupAutoFromSection() == 1) {
            if (ValidationUtils.isNotNull(rechargeAutoModel)) {
                autoUiModel.setShowConfigurationSection(true);
                autoUiModel.setTopupAutoFromSection(2);
            }
            this.view.showAutoTopupConfig(autoUiModel);
        } else if (this.model.getTopupAutoFromSection() == 2) {
            if (ValidationUtils.isNull(rechargeAutoModel)) {
                autoUiModel.setShowConfigurationSection(false);
                autoUiModel.setTopupAutoFromSection(1);
            }
            this.view.showAutoTopupConfig(autoUiModel);
        }
    }

    public final void buildAutoTopupModel(TopupAutoCatalogoResponseModel apiModel, String selectedNumber, CheckRAByLineResponseModel.ArActive rechargeAutoModel) {
        // With an active record, current values come from that record and payment methods from the
        // renewal list. Without one, values come from catalogue defaults and payment methods from
        // the activation list. Domain values and defaults always come from the catalogue. "Y" and
        // "S" are compared exactly, and nested record objects are assumed non-null, except the
        // monthly threshold: without it the limit is not editable and the catalogue default is used.
        TopupAutoUiModel autoUiModel = new TopupAutoUiModel(false, ValidationUtils.isNull(rechargeAutoModel), ValidationUtils.isNull(rechargeAutoModel), ValidationUtils.isNotNull(rechargeAutoModel) && ValidationUtils.isNotEmptyString(apiModel.getFlagDisattivabile()) && apiModel.getFlagDisattivabile().equals("Y"), ValidationUtils.isNotNull(rechargeAutoModel), !ValidationUtils.isNotNull(rechargeAutoModel) || rechargeAutoModel.getPaymentInfo().isEditDefault(), ValidationUtils.isNotNull(rechargeAutoModel) && rechargeAutoModel.getRechargeCredit().isEditDefault(), ValidationUtils.isNotNull(rechargeAutoModel) && rechargeAutoModel.getPredictive().isEditDefault(), ValidationUtils.isNotNull(rechargeAutoModel) && ValidationUtils.isNotEmptyValue(rechargeAutoModel.getMonthlyThreshold()) && rechargeAutoModel.getMonthlyThreshold().isEditDefault(), ValidationUtils.isNotNull(rechargeAutoModel) ? rechargeAutoModel.getRechargeCredit().getAmount() : apiModel.getAvailableAmounts().getDefaultValue(), ValidationUtils.isNotNull(rechargeAutoModel) ? rechargeAutoModel.getRechargeCredit().getThreshold() : apiModel.getRechargeThreshold().getDefaultValue(), ValidationUtils.isNotNull(rechargeAutoModel) && ValidationUtils.isNotEmptyValue(rechargeAutoModel.getMonthlyThreshold()) ? rechargeAutoModel.getMonthlyThreshold().getAmount() : apiModel.getMonthlyThreshold().getDefaultValue(), (ValidationUtils.isNotNull(rechargeAutoModel) ? rechargeAutoModel.getPredictive().getFlagPredictive() : apiModel.getPredictiveFlag().getDefaultValue()).equals("S"), ValidationUtils.isNotNull(rechargeAutoModel) ? apiModel.getAvailablePaymentMethods().getRenewal() : apiModel.getAvailablePaymentMethods().getActivation(), apiModel.getRechargeThreshold().getDomainValue(), apiModel.getAvailableAmounts().getDomainValue(), apiModel.getMonthlyThreshold().getDomainValue(), selectedNumber, ValidationUtils.isNotNull(rechargeAutoModel) ? rechargeAutoModel.getPaymentInfo().getBillingID() : null, ValidationUtils.isNotNull(rechargeAutoModel) ? rechargeAutoModel.getPaymentInfo().getPaymentMethod() : null, ValidationUtils.isNotNull(rechargeAutoModel) ? rechargeAutoModel.getPaymentInfo().getCdc() : null, ValidationUtils.isNotNull(rechargeAutoModel) ? rechargeAutoModel.getPaymentInfo().getEmailPaypal() : null, apiModel.getAvailableAmounts().getDefaultValue(), apiModel.getMonthlyThreshold().getDefaultValue(), apiModel.getRechargeThreshold().getDefaultValue(), apiModel.getDbssOfferCode(), apiModel.getOfferIdL0(), apiModel.getProductIdL0(), ValidationUtils.isNotNull(rechargeAutoModel) && rechargeAutoModel.isOldServiceDefault(), this.model.getTopupAutoFromSection());
        // The model is built with the screen's current section, and updateAutoSection may switch
        // it to match whether a record exists.
        updateAutoSection(rechargeAutoModel, autoUiModel);
    }

    public final void onOfferLoaded(String selectedNumber, CheckRAByLineResponseModel.ArActive arActive, TopupAutoCatalogoResponseModel topupAutoCatalogoResponseModel) throws Exception {
        // Loading is turned off before the model is built, so an exception while building leaves
        // no spinner showing.
        this.view.setLoadingVisible(false);
        buildAutoTopupModel(topupAutoCatalogoResponseModel, selectedNumber, arActive);
    }

    public final void loadOfferInfo(final String selectedNumber, final CheckRAByLineResponseModel.ArActive rechargeAutoModel) {
        this.view.setLoadingVisible(true);
        // The offer code is sent only when an active record exists; otherwise the catalogue is
        // requested with null.
        this.disposables.add(this.topupAutoInteractor.getAutoTopupCatalogo(ValidationUtils.isNotNull(rechargeAutoModel) ? rechargeAutoModel.getCodiceOfferta() : null).observeOn(AndroidSchedulers.mainThread()).subscribe(catalog -> onOfferLoaded(selectedNumber, rechargeAutoModel, catalog), throwable -> onOfferError(throwable)));
    }

    public final void onOfferError(Throwable throwable) throws Exception {
        this.view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) {
            return;
        }
        handleError(throwable);
    }

    public List<NumberUiModel> toNumberModels(List<ConsistenceLineUiModel> lines) {
        List<NumberUiModel> numbers = new ArrayList<>();
        for (ConsistenceLineUiModel line : lines) {
            // Each row gets an empty first value and the raw line number as its number.
            NumberUiModel number = new NumberUiModel("", line.getLineNumberRaw());
            numbers.add(number);
        }
        return numbers;
    }

    @Override
    public void handleError(Throwable throwable) {
        // The list loader is stopped before base error handling, so any error routed here also
        // ends the list's loading state.
        this.view.showLoading(false);
        super.handleError(throwable);
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.Presenter
    public void onInsertNumberClicked() {
        // Every click passes a new, empty model, so the add-number screen never sees earlier
        // input.
        this.view.showAddNewNumber(new TopUpSimAddNewNumberUiModel());
    }
}
