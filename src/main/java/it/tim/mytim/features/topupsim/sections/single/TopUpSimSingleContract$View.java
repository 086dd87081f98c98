package it.tim.mytim.features.topupsim.sections.single;

import it.tim.domain.models.topup.TrialLineUIModel;
import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.mytim.features.common.dialog.PopUpInfoDialogUiModel;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberUiModel;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel;
import it.tim.mytim.features.topupsim.sections.ricaricard.TopUpSimRicaricardUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.topupautobannerww.CreativePageWeViewUiModel;
import it.tim.mytim.shared.contract.WithAddPaymentBoxContract$BaseView;

/**
 * Screen operations the single top-up presenter drives, on top of the shared payment box view.
 */
public interface TopUpSimSingleContract$View extends WithAddPaymentBoxContract$BaseView{

    /**
     * Total and final price arrive as ready-made strings, so the view does no amount formatting.
     */
    void showRechargeSummary(String s, boolean hasDiscount, boolean hasValidPromo, String total, String finalPrice);

    void showThankYouScreen(ThankYouUiModel thankYouUiModel);

    void showSelectedItem(TopUpSimSingleUiModel uiModel, int index);

    void showMessage(String error);

    void showNumber(String phoneNumber);

    void setSubmitEnabled(boolean isEnabled);

    void showCreativePage(CreativePageWeViewUiModel creativePageWeViewUiModel);

    void showDialogText(String title, String text);

    void showAmount(AmountUiModel amountUiModels);

    void showNotEnoughCredit();

    void navigateBack();

    void showTrialLine(TrialLineUIModel trialLineUIModel);

    void clearFields();

    void hideKeyboard();

    void showInfoDialog(PopUpInfoDialogUiModel popUpInfoDialogUiModel);

    void showValidationError(String key, String errorMessage);

    void showNumberList();

    void showChooseNumber(TopUpSimChooseNumberUiModel topUpSimChooseNumberUiModel);

    void showRicaricard(TopUpSimRicaricardUiModel topUpSimRicaricardUiModel);

    void showScaFlow(SCAPaymentFlowUiModel scaFlow);

    void showPaymentMethod(String name, Integer resId, PaymentBrand paymentBrand);

    void showTermsDialog(TermsAndConditionDialogUiModel termsAndConditionDialogUiModel);

    /**
     * The presenter reads the terms checkbox state back through this query.
     */
    boolean isTermsAccepted();

    /**
     * The step 2 flag comes before the step 1 flag, so callers must pass them in that order.
     */
    void setButtonsState(boolean isStep2, boolean isStep1);

    void setNumberEditable(boolean isEditable1);

    void setProgressVisible(boolean setLoading);

    void hideLoading();

    /**
     * Form validity is decided by the view and read back by the presenter.
     */
    boolean isFormValid();

    void showSummary();

    void setAutoRenewal(Boolean isAutoRenewal);

    void showAddNewNumber(TopUpSimAddNewNumberUiModel topUpSimAddNewNumberUiModel);

    void showError(Throwable err);

    void hideProgress();

    /**
     * The title, subtitle and both button labels are passed as text. hideConfirm is a separate
     * flag for the confirm button.
     */
    void showConfirmation(String string, String subtitleDialog, String confirm, String cancel, boolean hideConfirm);

    void showPhoneNumber(String number);
}
