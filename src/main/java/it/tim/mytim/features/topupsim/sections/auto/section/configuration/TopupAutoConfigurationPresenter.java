/*
 * Runs the screen for changing the monthly limit of an automatic top-up. start() reads the modify,
 * thank-you and terms string pages from StringsManager, records a tracking state and fills the
 * view with header, threshold list, button text and terms text. Picking an item enables the
 * confirm button only when its text differs from the current threshold. Confirming builds a
 * request and sends it through the interactor, with the loading indicator shown until the success
 * handler (thank-you screen) or the error handler runs. The three page fields are first set in
 * start(), so the handlers that read them rely on start() having run.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.configuration;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeStrings;
import it.tim.mytim.features.topupsim.sections.auto.network.model.request.ActivateArRequestModel;
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.ActivateArResponseModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.AutoTopItemUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.StringsManager;

public class TopupAutoConfigurationPresenter extends BasePresenter<TopupAutoConfigurationContract.View, TopupAutoConfigurationUiModel> implements
                                                                                                                                                          TopupAutoConfigurationContract.Presenter {

                                                                                                                                                                                                      /**
                                                                                                                                                                                                       * True when the last picked item's text differs,
                                                                                                                                                                                                       * ignoring case, from the current threshold; it
                                                                                                                                                                                                       * starts false and refreshSwitch turns it into the
                                                                                                                                                                                                       * confirm button's state.
                                                                                                                                                                                                       */
                                                                                                                                                                                                      public boolean                            thresholdChanged;

    public TopupAutoConfigurationInteractor               interactor;

    public AutomaticRechargeStrings.AutomaticRechargeModifyPage                    modifyPage;


    public AutomaticRechargeStrings.AutomaticRechargeTypPage    typPage;


    public AutomaticRechargeStrings.AutomaticRechargeTermsAndConditionPage termsPage;

    public TopupAutoConfigurationPresenter(TopupAutoConfigurationContract.View view, TopupAutoConfigurationUiModel model) {
        super(view, model);
        this.interactor = new TopupAutoConfigurationInteractor();
    }

    /**
     * The request carries only threshold-change data: the first two slots of AutoRechargeData are
     * null and the ids come from the UI model. The limit is the picked item's text, as
     * onItemConfirmed passes it.
     */
    public final ActivateArRequestModel buildActivateRequest(String monthtlyLimitSelected) {
        ActivateArRequestModel request =  new ActivateArRequestModel();
        request.setServiceOrigin("SLN");
        request.setAutoRechargeData(new ActivateArRequestModel.AutoRechargeData(null, null, new ActivateArRequestModel.ModifyThresholdData(
                  monthtlyLimitSelected)));
        request.setId(model.getArId());
        request.setOfferId(model.getArOfferId());
        request.setProductIdL0(model.getArProductIdL0());
        return request;
    }

    /**
     * The parameter hides the model field, and the response itself is not read. typPage is null
     * until start() has set it.
     */
    public final void onActivateSuccess(ActivateArResponseModel model) throws Exception {
        view.setLoadingVisible(false);
        view.showThankYou(new DisableEditThankYouUiModel(typPage.getToolbarTitle(),typPage.getTextModify(),typPage.getSubMessageModify()
                ,14));

    }

    /**
     * Loading is hidden before branching so both paths clear it; an expired session is handled on
     * its own and stops here.
     */
    public final void onActivateError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) return;
        handleErrorAfterSessionCheck(throwable);
    }

    public final void activateAutoRecharge(String monthtlyLimitSelected) {

        // Loading is shown before subscribing so it covers the whole call until either handler
        // hides it.
        view.setLoadingVisible(true);
        // Callbacks are moved to the main thread because both of them touch the view; the
        // subscription is kept in disposables from BasePresenter.
        disposables.add(interactor.activateAutoRecharge(model.getPhoneNumber(),"UPD", buildActivateRequest(monthtlyLimitSelected))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onActivateSuccess(response), throwable -> onActivateError(throwable))
        );
    }

    @Override
    public void start() {

        modifyPage = StringsManager.getInstance().getAutomaticRechargeStrings().getModifyPageDefault();
        typPage =StringsManager.getInstance().getAutomaticRechargeStrings()
                                             .getTypPageDefault();
        termsPage = StringsManager.getInstance().getAutomaticRechargeStrings().getTermsAndConditionDefault();


                                    TrackingManager.trackStateWithSubsectionData("ricarica automatica configurazione-limite mensile",
                                                                                 "Ricarica",
                                                                                 "rautomatica");

        view.setToolbarTitle(modifyPage.getMonthlyLimitSectionDefault().getNextStepDefault().getToolbarTitle());
        view.showHeader(modifyPage.getMonthlyLimitSectionDefault().getNextStepDefault().getTitle(),
                        modifyPage.getMonthlyLimitSectionDefault().getNextStepDefault().getThresholdLabel(),
                        "",
                        modifyPage.getMonthlyLimitSectionDefault().getNextStepDefault().getSubtitle());
        // The view gets the list together with the current and default values so it can choose the
        // initial selection.
        view.showThresholds(model.getThresholdList(),model.getCurrentThreshold(),model.getDefaultThresholdValue());
        view.setConfirmButtonText(modifyPage.getThresholdAndAmountSectionDefault().getNextStepDefault().getCta());
        // A space is appended so the body text and the link text do not run together.
        view.setTermsText(termsPage.getText() + " ", termsPage.getLinkText());

    }

    @Override
    public void onItemSelected(AutoTopItemUiModel item){
        // Example: current "50", picked "50" gives false and the button is disabled; picked "100"
        // gives true and it is enabled.
        this.thresholdChanged = !model.getCurrentThreshold().equalsIgnoreCase(item.getText());
        refreshSwitch();
    }

    @Override
    public void onItemConfirmed(AutoTopItemUiModel monthlyLimitSelected) {
        activateAutoRecharge(monthlyLimitSelected.getText());

    }

    @Override
    public void onTermsClicked(){
        view.showTermsDialog(new TermsAndConditionDialogUiModel(termsPage.getModalTitle(), termsPage.getModalMessage(),true));
        view.setTermsText(termsPage.getText() + " ", termsPage.getLinkText());
    }

    /**
     * start() does not call this, so until the first selection the button keeps whatever state the
     * view starts with.
     */
    public final void refreshSwitch(){
        view.setConfirmEnabled(this.thresholdChanged);
    }
}
