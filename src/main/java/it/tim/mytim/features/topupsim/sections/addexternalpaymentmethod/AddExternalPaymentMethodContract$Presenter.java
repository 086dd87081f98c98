package it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod;

import it.tim.mytim.core.BaseContract$BasePresenter;

public interface AddExternalPaymentMethodContract$Presenter extends BaseContract$BasePresenter {
    void onWebViewReady();
    /**
     * Receives the exact notify url caught by the web view, delivered on the UI thread.
     */
    void onPaymentNotified(String str);
    void notifyOfferPaymentComplete();
}
