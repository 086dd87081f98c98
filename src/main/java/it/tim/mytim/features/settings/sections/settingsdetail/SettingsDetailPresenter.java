/*
 * The presenter for a settings detail screen. On resume, model.getType() chooses what to show: 0
 * is the fingerprint toggle, 7 is the consent switch, 2 and 6 are terms, 3 is privacy, 5 is
 * per-line push settings and 8 is feedback. For the consent flow, pushSwitchValue is seeded by
 * syncPushSwitchFromStatus, updated by onPushSwitchChanged, and mapped by resolveConsentStatus.
 * loadSettings then sends an AdForm request, and the resulting status is stored through the
 * interactor off the main thread. Every subscription is added to disposables.
 */
package it.tim.mytim.features.settings.sections.settingsdetail;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.tim.data.datasources.remote.dto.BaseResponseModel;
import it.tim.data.datasources.remote.dto.PushRequestDTO;
import it.tim.data.datasources.remote.dto.user.consents.AdFormConsentRequestDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.Session;
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentInteractor;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.utils.adform.AdFormTrackingManager;
import it.tim.mytim.shared.view_utils.AndroidResourceManager;
import it.tim.mytim.shared.view_utils.ResourceManager;
import it.tim.mytim.utils.DateUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsDetailPresenter extends BasePresenter<SettingsDetailContract.View, SettingsDetailUiModel>
        implements SettingsDetailContract.Presenter {
    public AdobeConsentInteractor adobeConsentInteractor;
    public SettingsDetailInteractor settingsDetailInteractor;
    // Switch mode: boolean value tra l Adobe_Consents_Info_Title il suo stato accettato o rifiutato. Se null - SKIP aka Non ancora risposto.
    public Boolean pushSwitchValue;
    /**
     * Null until onAllLinesToggled runs. onViewCreated writes it only when it is non-null.
     */
    public Boolean fingerprintEnabled;
    /**
     * Set to true only by showPushNotificationLines. Until then, onSaveClicked does nothing.
     */
    public boolean linesLoaded = false;
    public ResourceManager resourceManager;

    public SettingsDetailPresenter(SettingsDetailContract.View view, SettingsDetailUiModel model) {
        super(view, model);
        this.resourceManager = new AndroidResourceManager();
        adobeConsentInteractor = new AdobeConsentInteractor();
        settingsDetailInteractor = new SettingsDetailInteractor();
    }

    // Gli errori nella lettura dell'impostazione Touch ID vengono ignorati
    public static void ignoreError(Throwable e) throws Exception {
    }

    @Override
    public void onViewCreated() {
        // The fingerprint choice is stored only for type 0. The view navigates back in every case.
        if (model.getType() == 0 && ValidationUtils.isNotNull(fingerprintEnabled)) {
            settingsDetailInteractor.setFingerprintEnabled(fingerprintEnabled);
        }
        view.goBack();
    }

    @Override
    public void onSaveClicked() {
        if (linesLoaded) {
            view.setLoadingVisible(true);
            // The items are turned into per-line DTOs on the calling thread. A successful save
            // hides the loader, and a failure goes to onSaveError.
            disposables.add(
                    settingsDetailInteractor.savePushNotificationConsents(view.getContext(), buildLinesDtos(view.getItems()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::hideLoadingAfterSave,
                                    this::onSaveError));
        }

    }

    /**
     * Abilita o disabilita lo switch in base al consenso salvato e memorizza il valore scelto.
     *
     * @param checked il valore dello switch
     */
    @Override
    public void onPushSwitchChanged(boolean checked) {
        // Cases with a recognized stored consent: ACCEPTED with checked true disables the switch,
        // and ACCEPTED with checked false enables it. NOT_ACCEPTED with checked false disables it,
        // and NOT_ACCEPTED with checked true enables it. SKIP enables it either way. The chosen
        // value is stored below in all cases.
        AdobeConsentsStatus consent = settingsDetailInteractor.getAdobeConsentsStatus();
        if (ValidationUtils.isNotEmptyValue(consent)) {
            if (checked && consent == AdobeConsentsStatus.ACCEPTED) {
                view.setSwitchEnabled(false);
            } else {
                view.setSwitchEnabled(checked || consent != AdobeConsentsStatus.NOT_ACCEPTED);
            }
        }
        this.pushSwitchValue = checked;
    }

    @Override
    public void onAllLinesToggled(boolean checked) {
        fingerprintEnabled = checked;
    }

    @Override
    public void onDetailResumed() {
        // Types 1 and 4, and any other value, show nothing but still set the title.
        switch (model.getType()) {
            case 0:
                TrackingManager.trackState("abilitaTouchID", "Configura");
                loadTouchIdSetting();
                break;
            case 7:
                TrackingManager.trackState("Personalizzazione", "Configura");
                showConsentScreen();
                break;
            case 2:
                TrackingManager.trackState("terminiCondizioni", "Configura");
                showTermsScreen();
                break;
            case 3:
                TrackingManager.trackState("informativaPrivacy", "Configura");
                showPrivacyInfo();
                break;
            case 6:
                TrackingManager.trackState("informativaPrivacy", "Configura");
                showMyTimTerms();
                break;
            case 5:
                TrackingManager.trackState("gestisciNotifiche", "Configura");
                showPushNotificationLines();
                break;
            case 8:
                TrackingManager.trackState("feedback", "Configura");
                showFeedbackScreen();
                break;
            default:
                break;
        }
        view.setTitle(model.getTitle());
    }

    /**
     * Build list of {@link it.tim.data.datasources.remote.dto.PushRequestDTO.LinesDTO} from the given items,
     * updating the lines of the model.
     */
    public List<PushRequestDTO.LinesDTO> buildLinesDtos(List<SettingsDetailItemUiModel> items) {
        // Requires model to be a PushNotificationSettingsDetailUiModel whose lines list is at
        // least as long as items, because lines are matched by index. Each model line is
        // overwritten with the item's number and flag. For example, an item with booleanValue true
        // becomes a DTO with "Y".
        List<PushRequestDTO.LinesDTO> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ((PushNotificationSettingsDetailUiModel) model).getLines().get(i).setMsisdn(items.get(i).getTextKey());
            ((PushNotificationSettingsDetailUiModel) model).getLines().get(i).setPushEnabled(items.get(i).getBooleanValue());
            list.add(
                    new PushRequestDTO.LinesDTO(items.get(i).getTextKey(),
                            items.get(i).getBooleanValue() ? "Y" : "N"
                    )
            );
        }
        return list;
    }

    public final void loadTouchIdSetting() {
        // Errors go to ignoreError, so a failed read leaves the screen without the toggle item.
        disposables.add(
                settingsDetailInteractor.observeFingerprintEnabled(view.getContext())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onTouchIdStatusLoaded,
                                SettingsDetailPresenter::ignoreError));
    }

    /**
     * Resolve della {@link AdobeConsentsStatus} del consent da persistere a partire da {@link SettingsDetailPresenter#pushSwitchValue}.
     *
     * @return questa {@link AdobeConsentsStatus} tra {@link AdobeConsentsStatus#ACCEPTED}, {@link AdobeConsentsStatus#NOT_ACCEPTED}
     * e {@link AdobeConsentsStatus#SKIP}.
     * @see AdobeConsentsStatus
     * @see SettingsDetailPresenter#pushSwitchValue
     */
    public AdobeConsentsStatus resolveConsentStatus() {
        if (ValidationUtils.isNotNull(pushSwitchValue)) {
            return ValidationUtils.isTrue(pushSwitchValue) ? AdobeConsentsStatus.ACCEPTED : AdobeConsentsStatus.NOT_ACCEPTED;
        }

        // A null pushSwitchValue, meaning the switch was never set or the stored status was SKIP
        // or NOT_EXISTS, resolves to SKIP.
        return AdobeConsentsStatus.SKIP;
    }


    @Override
    public void loadSettings() {
        Session.setShouldResetLastViewedOffer(true);
        // The click is tracked before any check, so it is recorded even when no request is sent.
        trackSaveClick();
        // When either check fails, nothing is sent and no status is persisted.
        if (ValidationUtils.isNotEmptyValue(resolveConsentStatus()) && ValidationUtils.isNotEmptyValue(view.getContext())) {

            AdFormConsentRequestDTO request = new AdFormConsentRequestDTO();

            request.setDeviceID(settingsDetailInteractor.getOrCreateDeviceId());
            request.setAppID(view.getContext().getPackageName());
            request.setDataExpCons(DateUtils.currentDateTime());
            // SKIP sends "NA", ACCEPTED sends "Y" and NOT_ACCEPTED sends "N". Only ACCEPTED
            // configures AdForm tracking, using the application context, and enables target
            // requests; the other cases disable both.
            switch (resolveConsentStatus()) {
                case SKIP:
                case NOT_EXISTS:
                    AdFormTrackingManager.disableTracking();
                    request.setConsent("NA");
                    Session.setEnableTargetRequest(false);
                    break;
                case ACCEPTED:
                    AdFormTrackingManager.configure(view.getContext().getApplicationContext());
                    request.setConsent("Y");
                    Session.setEnableTargetRequest(true);
                    break;
                case NOT_ACCEPTED:
                    AdFormTrackingManager.disableTracking();
                    request.setConsent("N");
                    Session.setEnableTargetRequest(false);
                    break;
                default:
                    break;
            }

            view.setLoadingVisible(true);
            // The selected line supplies the msisdn inside sendAdformConsent. If that lookup
            // fails, the flow goes to onConsentError.
            disposables.add(
                    settingsDetailInteractor.getSelectedLineSingle().subscribe(model -> sendAdformConsent(request, model),
                            this::onConsentError));
        }

    }

    public final void hideLoadingAfterSave() throws Exception {
        view.setLoadingVisible(false);
    }

    public final void onTouchIdStatusLoaded(Boolean enabled) throws Exception {
        List<SettingsDetailItemUiModel> list = new ArrayList<>();
        // enabled is unboxed here, so it must be non-null.
        list.add(new SettingsDetailItemUiModel(0,
                StringsManager.getInstance().getStringMap().get("Touch_ID_Title_AndroidOnly"), true, enabled.booleanValue()));
        view.hideConfirmation();
        view.showTouchIdConfirmButton();
        view.showItems(list);
    }

    /**
     * Personalizza modello in base alle esigenza della view
     */
    public final void showConsentScreen() {
        List<SettingsDetailItemUiModel> list = new ArrayList<>();
        // The switch value is seeded from the stored status first. Saving without touching the
        // switch then persists the same status again.
        syncPushSwitchFromStatus();
        SettingsDetailItemUiModel object = new SettingsDetailItemUiModel();
        object.setViewType(7);
        object.setTextKey(StringsManager.getInstance().getStringMap().get("Adobe_Consents_Info_Title"));
        object.setAgreeChecked(settingsDetailInteractor.getAdobeConsentsStatus());
        object.setSubtitle(StringsManager.getInstance().getStringMap().get("Adobe_Consents_Info_Message"));
        list.add(object);
        view.showConfirmation();
        view.showItems(list);
        view.setLoadingVisible(false);
    }

    /**
     * Quando l utente ritorna in questa pagina deve ritrovarsi l'ultimo status impostato sullo Switch.
     *
     * @see AdobeConsentsStatus
     */
    public final void syncPushSwitchFromStatus() {
        // Round trip: ACCEPTED becomes TRUE and resolves back to ACCEPTED, NOT_ACCEPTED becomes
        // FALSE, and SKIP or NOT_EXISTS becomes null, which resolves to SKIP.
        switch (settingsDetailInteractor.getAdobeConsentsStatus()) {
            case SKIP:
            case NOT_EXISTS:
                pushSwitchValue = null;
                break;
            case ACCEPTED:
                pushSwitchValue = Boolean.TRUE;
                break;
            case NOT_ACCEPTED:
                pushSwitchValue = Boolean.FALSE;
                break;
            default:
                break;
        }
    }

    public final void showFeedbackScreen() {
        view.showSaveSuccess();
    }

    public final void showPrivacyInfo() {
        List<SettingsDetailItemUiModel> list = new ArrayList<>();
        // Privacy shows a type-3 item with the title string followed by a type-2 item with the
        // HTML body. The terms screens below use the same pattern.
        list.add(new SettingsDetailItemUiModel(3,
                StringsManager.getInstance().getStringMap().get("Alert_infoPrivacyTitle_Redesign")));
        list.add(new SettingsDetailItemUiModel(2, StringsManager.getInstance().getStringMap().get("Privacy_Html_Redesing")));
        view.showItems(list);
    }

    public final void showPushNotificationLines() {
        List<SettingsDetailItemUiModel> list = new ArrayList<>();
        for (PushNotificationSettingsDetailUiModel.Line line : ((PushNotificationSettingsDetailUiModel) model).getLines()) {
            SettingsDetailItemUiModel object = new SettingsDetailItemUiModel();
            object.setViewType(5);
            // A line is shown checked only when the view's switch is on and that line has push
            // enabled. When the switch is off, every line is unchecked and disabled.
            object.setBooleanValue(view.isSwitchChecked() && line.isPushEnabled());
            object.setEnable(view.isSwitchChecked());
            object.setTextKey(line.getMsisdn());
            list.add(object);
        }
        view.showSaveError();
        view.showItems(list);
        // Setting this flag unlocks onSaveClicked once the lines exist in the view.
        linesLoaded = true;
    }

    public final void showTermsScreen() {
        List<SettingsDetailItemUiModel> list = new ArrayList<>();
        list.add(new SettingsDetailItemUiModel(3, StringsManager.getInstance().getStringMap().get("T&C_Title_Alert_Redesign")));
        list.add(new SettingsDetailItemUiModel(2, StringsManager.getInstance().getStringMap().get("T&C_Html_Redesign")));
        view.showItems(list);
    }

    public final void showMyTimTerms() {
        List<SettingsDetailItemUiModel> list = new ArrayList<>();
        list.add(new SettingsDetailItemUiModel(2, StringsManager.getInstance().getStringMap().get("T&C_MyTIM_Html")));
        view.showItems(list);
    }

    /**
     * Invia il consenso AdForm
     *
     * @param request dati richiesta
     * @param item    dati linea
     * @throws Exception eccezione
     */
    public final void sendAdformConsent(AdFormConsentRequestDTO request, ConsistenceLineUiModel item) throws Exception {
        // The request built in loadSettings is completed with the raw line number before it is
        // sent.
        request.setMsisdn(item.getLineNumberRaw());
        disposables.add(adobeConsentInteractor.saveAdformConsents(request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdformSaved, this::onAdformError));
    }

    /**
     * The local status is still stored even though no request was sent.
     */
    public final void onConsentError(final Throwable throwable) throws Exception {
        trackSaveResult("Esito KO");
        view.setLoadingVisible(false);
        // Non mostro nessun errore
        persistConsentStatusAsync();
    }

    public final void onSaveError(Throwable e) throws Exception {
        view.setLoadingVisible(false);
        // An expired session is handled by handleExpiredSession. Any other error is shown as a
        // generic network error.
        if (handleExpiredSession(e)) return;
        handleError(
                new NetworkException(
                        ErrorResponse.generic()
                )
        );
    }

    public final void onAdformSaved(BaseResponseModel baseResponseModel) throws Exception {
        view.setLoadingVisible(false);
        trackSaveResult("Esito OK");
        // The local status is written only after the server accepted the request, or after the
        // failures handled below.
        persistConsentStatusAsync();

    }

    public final void onAdformError(final Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        trackSaveResult("Esito KO");
        // On an expired session the status is not persisted. Any other error still stores it
        // locally.
        if (handleExpiredSession(throwable)) return;
        persistConsentStatusAsync();
    }

    public final void trackSaveResult(final String esito) {
        Map<String, String> map = new HashMap<>();
        map.put("esito", esito);
        // esito is either "Esito OK" or "Esito KO" in this class.
        TrackingManager.dispatchState("Personalizzazione", "Configura", map);
    }

    public final void trackSaveClick() {
        Map<String, String> map = new HashMap<>();
        map.put("buttonName", "Salva");
        TrackingManager.dispatchAction("ClickButton", "Configura", map);
    }

    public final void persistConsentStatusAsync() {
        // The write runs on the computation scheduler. The progress indicator is hidden on the
        // main thread whether the write succeeds or fails.
        disposables.add(Completable.create(this::persistConsentStatus)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPersistSuccess,
                        this::onPersistError));
    }

    public final void persistConsentStatus(final CompletableEmitter emitter) throws Exception {
        // The status is resolved when this runs, so it reflects pushSwitchValue at that moment
        // rather than when loadSettings started.
        AdobeConsentsStatus status = resolveConsentStatus();
        settingsDetailInteractor.saveAdobeConsentsStatus(status);
        emitter.onComplete();
    }

    public final void onPersistSuccess() throws Exception {
        view.hideProgress();
    }

    public final void onPersistError(Throwable ignored) throws Exception {
        // A failed write only hides the progress indicator and is not reported.
        view.hideProgress();
    }

}
