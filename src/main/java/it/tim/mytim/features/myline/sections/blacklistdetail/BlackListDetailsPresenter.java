/*
 * Loads and saves a line's blacklist settings through the interactor and drives the view.
 * fetchBlackList shows loading, observes the result on the main thread and stores the items and
 * descriptions in the shared model before asking the view to show them. onSwitchesChanged compares
 * the view's toggles with the loaded states to enable saving. saveBlackList pairs each item code
 * with the toggle at the same index, sends them, and then opens the thank-you screen or handles
 * the error. Each subscription is added to disposables, and a tracking event goes out for screen
 * loads, save outcomes and each saved item.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.BaseResponseModel;
import it.tim.data.datasources.remote.dto.myline.BlackListSendRequestDTO;
import it.tim.data.datasources.remote.dto.myline.BlacklistResponseDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.ErrorResponse;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BlackListDetailsPresenter extends BasePresenter<BlackListDetailsContract.View, BlackListDetailsUiModel> implements BlackListDetailsContract.Presenter {

    public BlackListDetailsInteractor interactor = new BlackListDetailsInteractor();

    public BlackListDetailsPresenter(BlackListDetailsContract.View view, BlackListDetailsUiModel model){
        super(view, model);
    }

    private DisableEditThankYouUiModel createThankYouModel() {
        DisableEditThankYouUiModel thankYouUiModel = new DisableEditThankYouUiModel();
        thankYouUiModel.setServiceName(StringsManager.getInstance().getStringMap().get("BlacklistThankYou_Title"));
        // Action type 18 and the model's landline flag are passed on to the thank-you screen as
        // they are.
        thankYouUiModel.setActionType(18);
        thankYouUiModel.setLandLine(model.isLandline());
        return thankYouUiModel;
    }

    /**
     * Builds the request items by index, so currentSwitchState needs at least as many entries as
     * the model has items. One save-click tracking action is sent per item, with "on" or "off"
     * taken from its switch.
     */
    public final ArrayList<BlackListItem> buildBlackListItems(ArrayList<Boolean> currentSwitchState){
        ArrayList<BlackListItem> blackListItems = new ArrayList<>();
        for (int i = 0; i < model.getBlackListItems().size(); i++) {
            blackListItems.add(new BlackListItem(model.getBlackListItems().get(i).getCode(), currentSwitchState.get(i), null));
            trackSave(currentSwitchState.get(i) ? "on" : "off");
        }
        return blackListItems;
    }

    public final void fetchBlackList() {
        trackScreen("");
        this.view.setLoadingVisible(true);
        this.disposables.add(interactor.fetchBlackListDetails(this.model.getLine())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadSuccess,
                        this::onBlackListLoadError));
    }

    public final void onLoadSuccess(BlacklistResponseDTO blacklistResponseDTO) throws Exception {
        this.view.setLoadingVisible(false);
        handleLoadResponse(blacklistResponseDTO);
    }

    public final void handleLoadResponse(BlacklistResponseDTO blacklistResponseDTO) {
        model.setBlackListItems(blacklistResponseDTO.getBlackListItems());
        this.model.setDescription(blacklistResponseDTO.getDescription());
        this.model.setDescriptionOn(blacklistResponseDTO.getDescriptionOn());
        this.model.setDescriptionOff(blacklistResponseDTO.getDescriptionOff());
        // The toggle description is chosen from the first item's state, so the response is
        // expected to hold at least one item.
        this.view.showBlackList(this.model.getBlackListItems(), blacklistResponseDTO.getDescription(), getToggleDescription(this.model.getBlackListItems().get(0), this.model.getDescriptionOn(), this.model.getDescriptionOff()));
    }

    @Override
    public void onRetry() {
        fetchBlackList();
    }

    public final void onBlackListLoadError(Throwable t) throws Exception {
        view.setLoadingVisible(false);
        // When the error is not an expired session, the view shows its progress state.
        if (!handleExpiredSession(t)) {
            view.showProgress();
        }
    }

    public final String getToggleDescription(BlackListItem blackListItem, String descriptionOn, String descriptionOff){
        return blackListItem.isActivated() ? descriptionOn : descriptionOff;
    }

    @Override
    public void loadDetails(){
        fetchBlackList();
    }

    @Override
    public void onSwitchesChanged(ArrayList<Boolean> currentSwitchState) {
        if (ValidationUtils.isNotNull(currentSwitchState)) {
            // Enables saving as soon as one switch differs from the loaded state. For example,
            // with loaded states [true, false] and switches [true, true], index 1 differs and
            // saving is enabled. If every switch matches, saving is disabled again.
            for (int i = 0; i < currentSwitchState.size(); i++) {
                if (currentSwitchState.get(i) != model.getBlackListItems().get(i).isActivated()){
                    view.setSaveButtonEnabled(true);
                    return;
                }
            }
            view.setSaveButtonEnabled(false);
        }
    }

    @Override
    public void saveBlackList(ArrayList<Boolean> currentSwitchState) {
        this.view.setLoadingVisible(true);
        ArrayList<BlackListItem> blackListItems = buildBlackListItems(currentSwitchState);
        BlackListSendRequestDTO dto = new BlackListSendRequestDTO(blackListItems);
        this.disposables.add(interactor.sendBlackListRequest(this.model.getLine(), dto)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveSuccess,
                        this::onSaveError));
    }

    public final void onSaveSuccess(BaseResponseModel baseResponseModel) throws Exception {
        trackScreen("Esito OK");
        // The thank-you screen opens before loading is hidden, because on success this screen is
        // replaced.
        view.openThankYouScreen(createThankYouModel());
        view.setLoadingVisible(false);
    }

    public final void onSaveError(Throwable t) throws Exception {
        trackScreen("Esito KO");
        this.view.setLoadingVisible(false);
        // Expired sessions are left to the base presenter. A NetworkException is tracked and
        // wrapped with the "Blacklist_InMyLine_Dialog_Error" code, keeping its message, and any
        // other error goes to handleError unchanged.
        if (!this.handleExpiredSession(t)) {
            if (t instanceof NetworkException) {
                trackNetworkError(t);
                NetworkException blErrorDialogException = new NetworkException(ErrorResponse.of( "Blacklist_InMyLine_Dialog_Error", t.getMessage()));
                this.handleError(blErrorDialogException);
            }else {
                this.handleError(t);
            }
        }
    }

    public final void trackSave(String termStatus) {
        Map<String, String> dataMap = new HashMap();
        dataMap.put("subsect1", "Gestisci");
        dataMap.put("buttonName", "Blocco servizi a contenuto - Salva");
        dataMap.put("blacklist", termStatus);
        TrackingManager.dispatchAction("ClickButton", "La mia linea", dataMap);

    }

    public void trackScreen(String esito) {
        Map<String, String> dataMap = new HashMap();
        dataMap.put("subsect1", "Gestisci");
        // The "esito" key is added only for a non-empty outcome, so the load event omits it while
        // save outcomes include it.
        if (ValidationUtils.isNotEmptyString(esito)) {
            dataMap.put("esito", esito);
        }

        TrackingManager.dispatchState("Blocco servizi a contenuto", "La mia linea", dataMap);
    }
}
