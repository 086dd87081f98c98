/*
 * Drives the unsubscribe confirmation. confirm fetches an auth token, sends the unsubscribe
 * request for the model's service authorization id, and reports the outcome back to the view on
 * the main thread. Tracking goes through trackAction, which waits for the selected line before
 * dispatching so the line kind can be attached. Every subscription is added to the inherited
 * disposables container.
 */
package it.tim.mytim.features.myline.sections.confirmdisable;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.myline.MyServiceUnsubscribeResponseDTO;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfirmDisablePresenter extends BasePresenter<ConfirmDisableContract.View, ConfirmDisableUiModel> implements ConfirmDisableContract.Presenter {
    public ConfirmDisableInteractor interactor = new ConfirmDisableInteractor();

    public ConfirmDisablePresenter(ConfirmDisableContract.View view, ConfirmDisableUiModel model) {
        super(view, model);
    }

    /**
     * A non-empty action name is sent as a "ClickButton" action carrying that name. An empty or
     * null name sends the page state instead, as with trackAction("") from view creation.
     */
    public static void trackLine(Map tagParams, String actionName, ConsistenceLineUiModel line) throws Exception {
        tagParams.put("tipolinea", line.getLineKind());
        if (ValidationUtils.isNotEmptyString(actionName)) {
            tagParams.put("buttonName", actionName);
            TrackingManager.dispatchAction("ClickButton", "La mia linea", tagParams);
            return;
        }
        TrackingManager.dispatchState("Disattivazione servizio", "La mia linea", tagParams);
    }

    /**
     * Tracking failures are dropped so they never reach the user.
     */
    public static void ignoreTrackingError(Throwable e) throws Exception {
    }

    public DisableEditThankYouUiModel createThankYouModel() {
        // The thank-you model carries the service name and action type 6.
        return new DisableEditThankYouUiModel(this.model.getServiceName(), 6);
    }

    public final SingleSource<MyServiceUnsubscribeResponseDTO> requestUnsubscribe(String authToken) throws Exception {
        return this.interactor.unsubscribe(authToken, this.model.getServiceAuthorizationId());
    }

    public final void onUnsubscribeSuccess(MyServiceUnsubscribeResponseDTO response) throws Exception {
        // Loading is hidden before the thank-you screen is pushed.
        this.view.setLoadingVisible(false);
        this.view.showThankYou(createThankYouModel());
    }

    public final void onUnsubscribeError(Throwable throwable) throws Exception {
        this.view.setLoadingVisible(false);
        // An expired session is handled by the base class and stops here; every other error goes
        // to the generic handler.
        if (handleExpiredSession(throwable)) {
            return;
        }
        handleError(throwable);
    }

    @Override
    public void confirm() {
        trackAction("Conferma");
        this.view.setLoadingVisible(true);
        // The steps run in order: token, then unsubscribe, then a switch to the main thread, so
        // both callbacks can safely update views.
        this.disposables.add(this.interactor.getAuthToken().flatMap(authToken -> requestUnsubscribe(authToken)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onUnsubscribeSuccess(response), throwable -> onUnsubscribeError(throwable)));
    }

    @Override
    public void trackAction(String actionName) {
        // Nothing is tracked when the service name is null or empty.
        if (ValidationUtils.isNotEmptyString(this.model.getServiceName())) {
            Map<String, String> tagParams = new HashMap<>();
            tagParams.put("subsect1", "Servizi");
            tagParams.put("sottopagina", "Disattiva servizio");
            if (ValidationUtils.isNotEmptyString(this.model.getServiceName())) {
                tagParams.put("offerName", this.model.getServiceName());
            }
            this.disposables.add(this.interactor.getSelectedLineSingle().subscribe(line -> trackLine(tagParams, actionName, line), e -> ignoreTrackingError(e)));
        }
    }
}
