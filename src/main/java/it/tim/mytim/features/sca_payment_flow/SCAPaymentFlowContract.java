package it.tim.mytim.features.sca_payment_flow;

import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO;
import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;

import java.io.InputStream;

public interface SCAPaymentFlowContract {

    interface Presenter extends BaseContract.BasePresenter {

        /**
         * Starts the flow once the screen is shown.
         */
        void onViewCreated();

        /**
         * The gateway's GDI page has reported back.
         */
        void onGdiCompleted();

        /**
         * The issuer's challenge page has reported back.
         */
        void onNotifyReceived();

        void onError(Throwable throwable);
    }

    interface View extends BaseContract.BaseView {

        InputStream getClientCertificate();

        void showGdiWebView(String url);

        void showAuthWebView(String url);

        void hideWebView();

        void openAuthentication(SCAParameters scaParameters);

        void openRetryAuthentication(SCAParameters scaParameters);

        void openAuthenticationFailure(SCAParameters scaParameters);

        void showCheckoutResult(CheckoutResponseDTO checkoutResponse);
    }
}
