package it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;
import java.io.InputStream;

public interface AddExternalPaymentMethodContract {

    interface Presenter extends BaseContract.BasePresenter {
        void onWebViewReady();
        /**
         * Receives the exact notify url caught by the web view, delivered on the UI thread.
         */
        void onPaymentNotified(String str);
        void notifyOfferPaymentComplete();
    }

    interface View extends BaseContract.BaseView {
        void closeScreen();

        /**
         * Returns null while no activity is attached; the stream is opened here but never closed here.
         */
        InputStream getClientCertificate();

        void goBack();

        void handlePaymentMethodAdded(String billingId);

        void loadPinnedUrl(String url);

        void loadUrl(String url);

        void returnPaymentMethodToOffer(SetPaymentMethodModel setPaymentMethodModel);

        void showToolbarTitle(String title);
    }
}
