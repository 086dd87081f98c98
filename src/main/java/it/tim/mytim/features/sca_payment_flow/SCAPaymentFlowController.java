package it.tim.mytim.features.sca_payment_flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.utils.ValidationUtils;

/**
 * Hosts the strong-authentication flow of a card payment: the payment gateway's pages (GDI step
 * and issuer challenge) open in a web view, and each page hands control back by navigating to
 * the notify address. The outcome goes to the SCAOperationCallback of the screen that started it.
 */
public class SCAPaymentFlowController extends ToolbarController<SCAPaymentFlowContract.Presenter, SCAPaymentFlowUiModel> implements SCAPaymentFlowContract.View {

    public static final String TAG = "SCAPaymentFlowController";
    public static final String NOTIFY_URL = "https://www.merchant.com/gdi/notify";

    public WebView webView;
    public SCAOperationCallback operationCallback;
    public BaseController<?, ?> callerController;
    /**
     * True while the issuer challenge is shown, false during the GDI step.
     */
    public boolean challengeShown;

    public SCAPaymentFlowController(Bundle args) {
        this(args, null);
    }

    public SCAPaymentFlowController(Bundle args, SCAOperationCallback operationCallback) {
        super(args);
        this.operationCallback = operationCallback;
    }

    @Override
    public SCAPaymentFlowContract.Presenter createPresenter(Bundle args) {
        if (args != null) {
            uiModel = BundleExKt.getParcelableCompat(args, "DATA", SCAPaymentFlowUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new SCAPaymentFlowUiModel();
        }
        return new SCAPaymentFlowPresenter(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = createContentView(inflater, container, R.layout.controller_sca_payment_flow);
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith(NOTIFY_URL)) {
                    onPageNotified();
                    return true;
                }
                return false;
            }
        });
        hideWebView();
        if (ValidationUtils.isNotEmptyString(uiModel.getTitle())) {
            setToolbarTitle(uiModel.getTitle());
        }
        setNavigationClickListener(v -> closeFlow(false));
        presenter.onViewCreated();
        return view;
    }

    /**
     * The page reached the notify address: the GDI step or the challenge is over.
     */
    public final void onPageNotified() {
        if (challengeShown) {
            challengeShown = false;
            presenter.onNotifyReceived();
        } else {
            hideWebView();
            presenter.onGdiCompleted();
        }
    }

    @Override
    public InputStream getClientCertificate() {
        if (ValidationUtils.isNotNull(getActivity()) && ValidationUtils.isNotNull(getActivity().getResources())) {
            return getActivity().getResources().openRawResource(R.raw.client_certificate);
        }
        return null;
    }

    @Override
    public void showGdiWebView(String url) {
        challengeShown = false;
        showPage(url);
    }

    @Override
    public void showAuthWebView(String url) {
        challengeShown = true;
        showPage(url);
    }

    public final void showPage(String url) {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
    }

    @Override
    public void hideWebView() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void openAuthentication(SCAParameters scaParameters) {
        if (operationCallback != null) operationCallback.onAuthenticate(scaParameters);
    }

    @Override
    public void openRetryAuthentication(SCAParameters scaParameters) {
        if (operationCallback != null) operationCallback.onRetryAuthentication(scaParameters);
    }

    @Override
    public void openAuthenticationFailure(SCAParameters scaParameters) {
        if (operationCallback != null) operationCallback.onAuthenticationFailed(scaParameters);
    }

    @Override
    public void showCheckoutResult(CheckoutResponseDTO checkoutResponse) {
        if (operationCallback != null) operationCallback.onCheckoutComplete(checkoutResponse);
    }

    /**
     * An error met by the screen that started the flow is shown here, over the flow.
     */
    public void showError(Throwable throwable) {
        presenter.onError(throwable);
    }

    public void setCallerController(BaseController<?, ?> callerController) {
        this.callerController = callerController;
    }

    /**
     * Leaves the flow; the loader stays only when keepLoading is true.
     */
    public void closeFlow(boolean keepLoading) {
        if (!keepLoading) {
            setLoadingVisible(false);
        }
        if (getRouter() != null) {
            getRouter().popController(this);
        }
    }

    @Override
    public boolean handleBack() {
        closeFlow(false);
        return true;
    }
}
