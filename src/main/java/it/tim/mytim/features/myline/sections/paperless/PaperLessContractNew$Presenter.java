package it.tim.mytim.features.myline.sections.paperless;

import it.tim.mytim.core.BaseContract$BasePresenter;

/**
 * Implemented by PaperLessPresenterNew. Toggle callbacks take their own switch's state first, so
 * the argument order differs between the two.
 */
public interface PaperLessContractNew$Presenter extends BaseContract$BasePresenter {

    void checkEmailVerification();

    void onEmailToggleChanged(boolean isEmailChecked, boolean isEmailCertified, boolean isMailChecked);

    void onMailToggleChanged(boolean isMailChecked, boolean isEmailChecked, boolean isEmailCertified);

    void saveChanges();

    void resetToggleState();

    void showTermsAndConditions();

    void loadIp2CliStatus();

    void loadPaperLessStatus();

    void trackInvoiceReceptionView();

    void requestEmailVerification();
}
