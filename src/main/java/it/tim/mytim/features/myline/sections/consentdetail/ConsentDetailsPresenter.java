/*
 * Loads and saves a line's consent switches. fetchConsents, reached through loadConsents or
 * onRetry, stores the returned items and description on the model and shows them. saveConsents
 * compares the view's switch states with those stored items and sends only the changed ones, then
 * tracks the result and shows a thank-you screen. checkChanges uses the same index-by-index
 * comparison to enable or disable the save button, so both expect the switch list to follow the
 * order of the stored items.
 */
package it.tim.mytim.features.myline.sections.consentdetail;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO;
import it.tim.data.datasources.remote.dto.myline.ConsentItemDTO;
import it.tim.data.datasources.remote.dto.myline.ConsentSendRequestDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.ErrorResponse;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConsentDetailsPresenter extends BasePresenter<ConsentDetailsContract.View, ConsentDetailsUiModel> implements ConsentDetailsContract.Presenter {
    public ConsentDetailsInteractor interactor = new ConsentDetailsInteractor();

    public ConsentDetailsPresenter(ConsentDetailsContract.View view, ConsentDetailsUiModel model) {
        super(view, model);
    }

    private DisableEditThankYouUiModel createThankYouModel() {
        DisableEditThankYouUiModel uiModel = new DisableEditThankYouUiModel();
        uiModel.setServiceName(StringsManager.getInstance().getStringMap().get("ConsentsThankYou_Title"));
        // Action type 8 together with the localized consents title fills the shared thank-you
        // screen.
        uiModel.setActionType(8);
        return uiModel;
    }

    public final void fetchConsents() {
        this.view.setLoadingVisible(true);
        this.disposables.add(this.interactor.getConsentDetails(this.model.getLine()).observeOn(AndroidSchedulers.mainThread()).subscribe(consents -> onConsentsLoaded(consents), e -> onConsentsError(e)));
    }

    public final void onConsentsLoaded(ConsentGetResponseDTO consents) throws Exception {
        this.view.setLoadingVisible(false);
        // The stored items become the baseline that saveConsents and checkChanges later compare
        // against.
        this.model.setConsentItems(consents.getConsentsList());
        this.model.setDescription(consents.getConsentsListDescription());
        this.view.showConsents(this.model.getConsentItems(), consents.getConsentsListDescription());
    }

    public final void onConsentsError(Throwable e) throws Exception {
        this.view.setLoadingVisible(false);
        if (handleExpiredSession(e)) {
            return;
        }
        // Failures other than an expired session call showProgress, and onRetry reruns the same
        // fetch.
        this.view.showProgress();
    }

    public final void onConsentsSaved(ArrayList consentItemsToUpdate) throws Exception {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("subsect1", "gestisci");
        new ArrayList<>();
        // Each changed item writes the same "consenso" key, so the event keeps only the last one,
        // for example "<Title>-on" for flag "Y".
        for (ConsentItemDTO consent : (ArrayList<ConsentItemDTO>) consentItemsToUpdate) {
            eventParams.put("consenso", "<" + consent.getTitle() + ">-" + (consent.getFlag().equals("Y") ? "on" : "off"));
        }
        TrackingManager.dispatchState("consensi OK", "La mia linea", eventParams);
        // Loading is hidden after the thank-you screen is requested, whereas both error paths hide
        // it first.
        this.view.showThankYou(createThankYouModel());
        this.view.setLoadingVisible(false);
    }

    public final void onSaveError(Throwable e) throws Exception {
        this.view.setLoadingVisible(false);
        if (handleExpiredSession(e)) {
            return;
        }
        // Network failures are tracked and then rewrapped with a consent-specific error key that
        // keeps the original message.
        if (e instanceof NetworkException) {
            BasePresenter.trackNetworkError(e);
            handleError(new NetworkException(ErrorResponse.of("Consent_InMyLine_Dialog_Error", e.getMessage())));
            return;
        }
        handleError(e);
    }

    @Override
    public void onRetry() {
        fetchConsents();
    }

    @Override
    public void saveConsents(ArrayList<Boolean> currentSwitchState) {
        this.view.setLoadingVisible(true);
        // Example: stored [on, off] with switches [on, on] gives one DTO, for the second item,
        // with flag "Y"; unchanged items are never sent. The switch list must hold at least as
        // many entries as there are stored items.
        ArrayList<ConsentItemDTO> consentItemsToUpdate = new ArrayList<>();
        for (int i = 0; i < this.model.getConsentItems().size(); i++) {
            if (this.model.getConsentItems().get(i).isActivated() != currentSwitchState.get(i).booleanValue()) {
                consentItemsToUpdate.add(new ConsentItemDTO(this.model.getConsentItems().get(i).getType(), this.model.getConsentItems().get(i).getTypology(), currentSwitchState.get(i).booleanValue() ? "Y" : "N"));
            }
        }
        // The success callback receives the same list of changed items that was sent, and uses it
        // for tracking.
        this.disposables.add(this.interactor.updateConsents(this.model.getLine(), new ConsentSendRequestDTO(consentItemsToUpdate)).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> onConsentsSaved(consentItemsToUpdate), e -> onSaveError(e)));
    }

    @Override
    public void loadConsents() {
        fetchConsents();
    }

    @Override
    public void checkChanges(ArrayList<Boolean> currentSwitchState) {
        // A null state list leaves the button as it is.
        if (ValidationUtils.isNotNull(currentSwitchState)) {
            for (int index = 0; index < currentSwitchState.size(); index++) {
                // The first difference enables saving and ends the scan; if nothing differs, the
                // button is disabled. The loop runs over the switch count, so there must be at
                // least as many stored items as switches.
                if (currentSwitchState.get(index).booleanValue() != this.model.getConsentItems().get(index).isActivated()) {
                    this.view.setSaveButtonEnabled(true);
                    return;
                }
            }
            this.view.setSaveButtonEnabled(false);
        }
    }
}
