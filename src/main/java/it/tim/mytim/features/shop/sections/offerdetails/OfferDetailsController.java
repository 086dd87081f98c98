/*
 * Hosts a web page in a WebView inside a Conductor controller and bridges that page to native
 * screens. showLoading configures the WebView, installs clients for link taps, load progress and
 * file picking, registers seventeen named JavaScript bridge objects, then loads the localized url.
 * Each bridge forwards the page's postMessage call to one presenter method, most of them hopping
 * to the UI thread first. The overridden view methods are what the presenter contract can call to
 * push PDF viewers, payment screens, the SCA flow or a thank-you page, or to pop back. A file pick
 * keeps its pending callback in a field until onActivityResult delivers the result under request
 * code 9999.
 */
package it.tim.mytim.features.shop.sections.offerdetails;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.badoo.mobile.util.WeakHandler;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.SideKt;
import dev.chrisbanes.insetter.TypesKt;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.MyTIMController;
import it.tim.mytim.databinding.ControllerOfferDetailsBinding;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.WebViewExKt;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.sca_payment_flow.SCAOperationCallback;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowController;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.DeepLinkModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiLightModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.PdfViewerController;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.SimplePdfViewerController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouController;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.ValidationUtils;

import java.io.File;

/**
 * Screen controller whose content is a single WebView plus toolbar. It acts as the contract's view
 * for OfferDetailsPresenter, created in createPresenter.
 */
public class OfferDetailsController
extends MyTIMController<OfferDetailsContract.Presenter, OfferDetailsUiModel, ControllerOfferDetailsBinding>
implements OfferDetailsContract.View {
    /**
     * Assigned from the binding in onCreateView. bindView and showError rely on it being set.
     */
    public Toolbar toolbar;
    /**
     * Assigned in onCreateView and configured only by showLoading, so any page load must come
     * after that call.
     */
    public WebView webView;
    /**
     * Set by onShowFileChooser and consumed once in handleFileChooserResult, which nulls it so a
     * later request 9999 result is not delivered twice.
     */
    public ValueCallback<Uri[]> pendingMultiFileCallback;
    /**
     * Checked in onActivityResult only when no multi-file callback is pending. It receives one
     * Uri, or null on cancel, and is then cleared.
     */
    public ValueCallback<Uri> pendingSingleFileCallback;
    /**
     * Set by showScaFlow. showThankYouScreen uses it to stop that screen's loader and pop it from
     * the home router.
     */
    public SCAPaymentFlowController scaPaymentFlowController;
    /**
     * Header view, padded for window insets in afterBindView.
     */
    public View topInsetView;
    /**
     * Root view of the binding, padded for window insets in afterBindView.
     */
    public View bottomInsetView;

    public OfferDetailsController() {
    }

    /**
     * Arguments bundle. createPresenter reads the ui model from it under key "DATA".
     */
    public OfferDetailsController(Bundle bundle) {
        super(bundle);
    }

    /**
     * Despite its name, sets up the whole WebView: settings, both clients and every bridge object,
     * then loads the page. Each call replaces the clients and registers the bridge names again.
     */
    @Override
    public void showLoading(String url) {
        WebSettings settings = this.webView.getSettings();
        // JavaScript and DOM storage are needed for the page to reach the bridge objects
        // registered below.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }
        // Client that decides which navigations stay inside this WebView.
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Hides the loader on a load error so the spinner does not stay up. This overload
                // is also called for failing subresources, not only the main page.
                super.onReceivedError(view, request, error);
                OfferDetailsController.this.setLoadingVisible(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: urls open the dialer with the number filled in, and the WebView never tries
                // to load them.
                if (url.startsWith("tel:")) {
                    OfferDetailsController.this.dialNumber(url);
                    return true;
                }
                // Only taps on plain anchors are intercepted. Redirects and script-driven
                // navigations fall through to false and load normally.
                if (view.getHitTestResult().getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    String currentUrl = view.getUrl();
                    // Hosts are compared exactly. A link to host b tapped while on host a opens
                    // outside the app. A same-host link, or any link when the current url is null,
                    // is loaded in place through showMessage.
                    if (currentUrl != null && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(currentUrl).getHost())) {
                        OfferDetailsController.this.openUrl(url);
                        return true;
                    }
                    OfferDetailsController.this.showMessage(url);
                    return true;
                }
                return false;
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A page counts as loaded at 100 percent progress, which hides the loader.
                if (newProgress == 100) {
                    OfferDetailsController.this.setLoadingVisible(false);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                OfferDetailsController.this.pendingMultiFileCallback = filePathCallback;
                OfferDetailsController.startFileChooser(OfferDetailsController.this);
                return true;
            }

        });
        // Each object is injected into the page's window under the given name. The page calls it
        // as name.postMessage(...). They are registered before loadPage so they exist on the first
        // page.
        this.webView.addJavascriptInterface(new GetInitParametersInterface(this.presenter, this), "getInitParameters");
        this.webView.addJavascriptInterface(new GetSessionParametersInterface(this.presenter, this), "getSessionParameters");
        this.webView.addJavascriptInterface(new SetPageTitleInterface(this.presenter, this), "setPageTitle");
        this.webView.addJavascriptInterface(new SelectPaymentMethodInterface(this.presenter, this), "selectPaymentMethod");
        this.webView.addJavascriptInterface(new ShowThankYouPageInterface(this.presenter, this), "showThankYouPage");
        this.webView.addJavascriptInterface(new ShowErrorInterface(this.presenter, this), "showError");
        this.webView.addJavascriptInterface(new ShowModalInterface(this.presenter, this), "showModal");
        this.webView.addJavascriptInterface(new StartSCAFlowInterface(this.presenter, this), "startScaFlow");
        this.webView.addJavascriptInterface(new OpenUrl(this.presenter, this), "openUrl");
        this.webView.addJavascriptInterface(new GoToDashboard(this.presenter, this), "goToDashboard");
        this.webView.addJavascriptInterface(new ShowErrorMessage(this.presenter, this), "showErrorMessage");
        this.webView.addJavascriptInterface(new ShowLoader(this.presenter, this), "notifyWebContentLoading");
        this.webView.addJavascriptInterface(new DismissLoader(this.presenter, this), "notifyWebContentLoaded");
        this.webView.addJavascriptInterface(new OpenPdf(this.presenter, this), "openPdf");
        this.webView.addJavascriptInterface(new OpenPdf64(this.presenter, this), "openPdf64");
        this.webView.addJavascriptInterface(new OpenDeepLink(this.presenter, this), "openDeepLink");
        this.webView.addJavascriptInterface(new CloseWebView(this.presenter, this), "closeWebView");
        // The url is passed through the presenter's getLocalizedText before loading.
        WebViewExKt.loadPage(this.webView, this.presenter.getLocalizedText(url));
    }

    /**
     * Used by showMessage, always on the UI thread.
     */
    private void loadUrlInWebView(String url) {
        WebViewExKt.loadPage(this.webView, url);
    }

    /**
     * Static entry used by the anonymous chrome client to reach the private openFileChooser.
     */
    public static void startFileChooser(OfferDetailsController offerDetailsController) {
        offerDetailsController.openFileChooser();
    }

    /**
     * Navigates the home controller to the section named by link, with an empty second argument.
     */
    private void openLink(String link) {
        this.getHomeController().navigateToSection(link, "");
    }

    private void onNavigationClick(View view) {
        this.navigateBackInWebView();
    }

    /**
     * Shared by the toolbar navigation button and handleBack. It always hides the loader and calls
     * presenter.onPaymentSuccess. It then steps back through WebView history, and pops this
     * controller only once there is no history left.
     */
    private void navigateBackInWebView() {
        this.setLoadingVisible(false);
        this.presenter.onPaymentSuccess();
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.getRouter().popController(this);
        }
    }

    private void setToolbarTitle(String title) {
        this.toolbar.setTitle(title);
    }

    public void requestRetry() {
        this.presenter.onRetry();
    }

    /**
     * Each view gets two padding rules: one inset type applied to a single side, and a second,
     * shared inset type applied to three sides. The null checks cover a call before onCreateView
     * has assigned the views.
     */
    @Override
    public void afterBindView() {
        if (this.topInsetView != null) {
            Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, false, true, false, false, false, false, false), SideKt.sidesOf(false, true, false, false, false, false)).padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false)).applyToView(this.topInsetView);
        }
        if (this.bottomInsetView != null) {
            Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, true, false, false, false, false, false, false), SideKt.sidesOf(false, false, false, true, false, false)).padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false)).applyToView(this.bottomInsetView);
        }
    }

    /**
     * Calls the base implementation directly. Calling setLoadingVisible from the posted lambda
     * would re-post forever instead of updating the loader.
     */
    private void applyLoading(boolean visible) {
        super.setLoadingVisible(visible);
    }

    /**
     * Posts to the UI thread because callers include bridge methods that run off it. It does
     * nothing when the controller is not attached to an activity.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        if (ValidationUtils.isNotNull(this.getActivity())) {
            this.getActivity().runOnUiThread(() -> this.applyLoading(visible));
        }
    }

    /**
     * Uses the DIAL action, so the dialer only opens with the number and does not place the call.
     */
    public void dialNumber(String url) {
        try {
            this.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // no app available to handle the dial intent
        }
    }

    /**
     * Ignored unless the code is 9999 and a multi-file callback is pending. On cancel, missing
     * data or a non-OK result, null is delivered so the page's picker can be opened again.
     */
    public void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 9999 || this.pendingMultiFileCallback == null) {
            return;
        }
        Uri[] uriArray = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Multiple picks arrive as ClipData, for example three files give an array of three
            // Uris.
            if (clipData != null) {
                uriArray = new Uri[clipData.getItemCount()];
                int index = 0;
                while (index < clipData.getItemCount()) {
                    uriArray[index] = clipData.getItemAt(index).getUri();
                    ++index;
                }
            }
            // A data string, when present, replaces any ClipData array with a single-element
            // array.
            if (dataString != null) {
                uriArray = new Uri[]{Uri.parse(dataString)};
            }
        }
        this.pendingMultiFileCallback.onReceiveValue(uriArray);
        this.pendingMultiFileCallback = null;
    }

    /**
     * Forwards the error action to presenter.onCardDataEntered and always reports it as handled.
     */
    @Override
    public boolean handleErrorAction(String code, String ctaLink, String ctaText) {
        this.presenter.onCardDataEntered(code, ctaLink, ctaText);
        return true;
    }

    /**
     * presenter.onViewCreated runs first and presenter.onViewReady runs last, after the toolbar is
     * configured.
     */
    @Override
    public void bindView(View view) {
        this.presenter.onViewCreated();
        // The accessibility label for the close button comes from the AccessibilityManagerHelper
        // lookup, falling back to the string resource when the lookup returns null.
        String label = AccessibilityManagerHelper.getManager().getLabel("web_view_close");
        String description = label;
        if (label == null) {
            description = view.getContext().getString(R.string.web_view_close_description);
        }
        this.toolbar.setNavigationContentDescription(description);
        // Debounced so rapid taps do not trigger several back steps at once.
        this.toolbar.setNavigationOnClickListener(new DebouncedOnClickListener(clickedView -> this.onNavigationClick(clickedView)));
        this.presenter.onViewReady();
    }

    /**
     * Must run on the UI thread, and showThankYou ensures that. An SCA screen pushed earlier is
     * popped from the home router before this controller is replaced, with a fade, by the
     * thank-you controller.
     */
    private void showThankYouScreen(ThankYouUiModel thankYouUiModel) {
        this.presenter.onPaymentSuccess();
        if (ValidationUtils.isNotNull(this.scaPaymentFlowController)) {
            this.scaPaymentFlowController.setLoadingVisible(false);
            this.getHomeController().getRouter().popController(this.scaPaymentFlowController);
        }
        this.replaceWithFade(new ThankYouController(this.createArgs(thankYouUiModel)));
    }

    /**
     * Pops this controller off its own router.
     */
    @Override
    public void showProgress() {
        this.getRouter().popController(this);
    }

    @Override
    public void showSuccess() {
    }

    /**
     * Loads the url in this WebView on the UI thread, and does nothing when detached from an
     * activity. Same-host anchor taps also come through here.
     */
    @Override
    public void showMessage(String url) {
        if (ValidationUtils.isNotNull(this.getActivity())) {
            this.getActivity().runOnUiThread(() -> this.loadUrlInWebView(url));
        }
    }

    /**
     * Sets the toolbar title on the UI thread, and does nothing when detached.
     */
    @Override
    public void showError(String pageTitle) {
        if (ValidationUtils.isNotNull(this.getActivity())) {
            this.getActivity().runOnUiThread(() -> this.setToolbarTitle(pageTitle));
        }
    }

    /**
     * Only the exact code "Expired_Session" goes to onPageLoaded. Every other code, null included,
     * goes to presenter.onDeepLink.
     */
    @Override
    public void handleSessionError(String code) {
        if (code != null && code.equals("Expired_Session")) {
            this.presenter.onPageLoaded();
        } else {
            this.presenter.onDeepLink(code);
        }
    }

    /**
     * Calls the base class's handleSessionError directly, bypassing the override above.
     */
    @Override
    public void showTitle(String code) {
        super.handleSessionError(code);
    }

    public void setPaymentMethod(SetPaymentMethodModel setPaymentMethodModel) {
        this.presenter.setPaymentMethod(setPaymentMethodModel);
    }

    /**
     * Requires an attached activity. It opens the file through a FileProvider Uri with read
     * permission granted and no history. When no external app can view PDFs, it pushes the in-app
     * SimplePdfViewerController tagged "PDF_VIEWER" instead.
     */
    @Override
    public void showPdfLightViewer(OpenPdfUiLightModel openPdfUiLightModel) {
        Uri uri = this.getPdfUri(openPdfUiLightModel.getFilePath());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(uri, "application/pdf");
        if (intent.resolveActivity(this.getActivity().getPackageManager()) == null) {
            SimplePdfViewerController pdfViewerController = new SimplePdfViewerController(this.createArgs(openPdfUiLightModel));
            this.getHomeController().pushHorizontalBack(pdfViewerController, "PDF_VIEWER");
        } else {
            this.startActivity(intent);
        }
    }

    /**
     * targetController(this) gives the pushed list a reference back to this controller.
     */
    @Override
    public void showUserPaymentList(UserPaymentListUiModel userPaymentListUiModel) {
        this.pushHorizontalBack(UserPaymentListController.Companion.create(userPaymentListUiModel, null).targetController(this), "PAYMENT_METHOD_LIST");
    }

    /**
     * FadeChangeHandler(false) keeps this screen's view in place under the pushed terms dialog.
     */
    @Override
    public void showTermsDialog(TermsAndConditionDialogUiModel termsAndConditionDialogUiModel) {
        Bundle bundle = this.createArgs(termsAndConditionDialogUiModel);
        this.getHomeController().pushController(new TermsAndConditionDialogController(bundle), new FadeChangeHandler(false), new FadeChangeHandler());
    }

    /**
     * Hands the downloaded bytes back to presenter.onPdfLoaded. No view work is done here.
     */
    @Override
    public void showPdfLight(OpenPdfUiLightModel openPdfUiLightModel, byte[] pdfBytes) {
        this.presenter.onPdfLoaded(openPdfUiLightModel, pdfBytes);
    }

    /**
     * Always opens the in-app PDF viewer on the home router, tagged "PDF_VIEWER".
     */
    @Override
    public void showPdf(OpenPdfUiModel openPdfUiModel) {
        PdfViewerController pdfViewerController = new PdfViewerController(this.createArgs(openPdfUiModel));
        this.getHomeController().pushHorizontalBack(pdfViewerController, "PDF_VIEWER");
    }

    /**
     * Looks up the controller tagged "HOME" on the home router. If it is found, this router pops
     * to root with a plain swap and the dashboard is reset, refreshed and selected. Otherwise this
     * router pops to the "HOME" tag.
     */
    @Override
    public void hideLoading() {
        this.presenter.onPaymentSuccess();
        HomeController homeController = (HomeController) this.getHomeController().getRouter().getControllerWithTag("HOME");
        if (ValidationUtils.isNotNull(homeController)) {
            this.getRouter().popToRoot(new SimpleSwapChangeHandler());
            homeController.resetDashboard();
            homeController.refreshData();
            homeController.selectItem(R.id.action_dashboard);
        } else {
            this.getRouter().popToTag("HOME");
        }
    }

    /**
     * Opens the url outside the app.
     */
    @Override
    public void openUrl(String url) {
        it.tim.mytim.extensions.ActivityExKt.openUrl(getActivity(), url);
    }

    /**
     * Calls presenter.onPaymentSuccess before popping, the same call made by every other exit path
     * here.
     */
    @Override
    public void closePage() {
        this.presenter.onPaymentSuccess();
        this.getRouter().popController(this);
    }

    /**
     * Only onAuthenticate does anything: it forwards to presenter.startScaFlow. The other three
     * callbacks are empty. The controller is kept in a field and pushed on the home router with
     * tag "SCACONTROLLER".
     */
    @Override
    public void showScaFlow(SCAPaymentFlowUiModel scaPaymentFlowUiModel) {
        Bundle bundle = this.createArgs(scaPaymentFlowUiModel);
        SCAOperationCallback scaOperationCallback = new SCAOperationCallback(){

            @Override
            public void onAuthenticate(SCAParameters scaParameters) {
                OfferDetailsController.this.presenter.startScaFlow(scaParameters);
            }

            @Override
            public void onRetryAuthentication(SCAParameters scaParameters) {
            }

            @Override
            public void onAuthenticationFailed(SCAParameters scaParameters) {
            }

            @Override
            public void onCheckoutComplete(CheckoutResponseDTO checkoutResponseDTO) {
            }
        };
        this.scaPaymentFlowController = new SCAPaymentFlowController(bundle, scaOperationCallback);
        this.getHomeController().pushControllerWithTag(this.scaPaymentFlowController, new HorizontalChangeHandler(), new FadeChangeHandler(), "SCACONTROLLER");
    }

    /**
     * Always consumes the back press, so system back follows the same path as the toolbar button.
     */
    @Override
    public boolean handleBack() {
        this.navigateBackInWebView();
        return true;
    }

    /**
     * Posts showThankYouScreen to the UI thread, and drops it when the controller is detached.
     */
    @Override
    public void showThankYou(ThankYouUiModel thankYouUiModel) {
        if (ValidationUtils.isNotNull(this.getActivity())) {
            this.getActivity().runOnUiThread(() -> this.showThankYouScreen(thankYouUiModel));
        }
    }

    /**
     * Pushed with this as target controller, tagged "ADD_NATIVE_PAYMENT".
     */
    @Override
    public void showAddPaymentMethod(AddPaymentMethodUiModel addPaymentMethodUiModel) {
        this.pushHorizontalBack(AddPaymentMethodController.Companion.create(addPaymentMethodUiModel, null).targetController(this), "ADD_NATIVE_PAYMENT");
    }

    /**
     * The presenter always receives a non-null model: the one parcelled under "DATA" if present,
     * otherwise a new empty OfferDetailsUiModel.
     */
    @Override
    public OfferDetailsContract.Presenter createPresenter(Bundle bundle) {
        if (bundle != null) {
            this.uiModel = BundleExKt.getParcelableCompat(bundle, "DATA", OfferDetailsUiModel.class);
        }
        if (this.uiModel == null) {
            this.uiModel = new OfferDetailsUiModel();
        }
        return new OfferDetailsPresenter(this, this.uiModel);
    }

    /**
     * Acts only when ctaText is non-empty and a home controller exists. It pops this router to
     * root, then a WeakHandler navigates to the section named by ctaText 500 ms later.
     */
    @Override
    public void showCardForm(String code, String ctaLink, String ctaText) {
        if (ValidationUtils.isNotEmptyString(ctaText) && ValidationUtils.isNotNull(this.getHomeController())) {
            this.getRouter().popToRoot(new FadeChangeHandler());
            new WeakHandler().postDelayed(() -> this.openLink(ctaText), 500L);
        }
    }

    /**
     * Navigates the home controller first, then pops this controller.
     */
    @Override
    public void openDeepLink(DeepLinkModel deepLinkModel) {
        this.getHomeController().navigateToSection(deepLinkModel.getDeeplink(), "");
        this.getRouter().popController(this);
    }

    /**
     * Lets the user pick any openable file of any MIME type. Request code 9999 must match the
     * checks in onActivityResult and handleFileChooserResult.
     */
    private void openFileChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        this.startActivityForResult(Intent.createChooser(intent, "Seleziona file"), 9999);
    }

    /**
     * A pending multi-file callback takes precedence. The single-file callback is used only when
     * that one is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 9999) {
            return;
        }
        if (this.pendingSingleFileCallback == null && this.pendingMultiFileCallback == null) {
            return;
        }
        // Null when the pick was cancelled or returned no intent.
        Uri uri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
        if (this.pendingMultiFileCallback != null) {
            this.handleFileChooserResult(requestCode, resultCode, data);
        } else if (this.pendingSingleFileCallback != null) {
            this.pendingSingleFileCallback.onReceiveValue(uri);
            this.pendingSingleFileCallback = null;
        }
    }

    /**
     * The authority is the package name plus ".fileprovider" and has to match the provider the app
     * declares. FileProvider throws IllegalArgumentException for a path outside its configured
     * roots.
     */
    public Uri getPdfUri(String pdfPath) {
        return FileProvider.getUriForFile(this.getApplicationContext(), this.getApplicationContext().getPackageName() + ".fileprovider", new File(pdfPath));
    }

    /**
     * Caches views from the binding into the public fields the rest of the class uses. The binding
     * root doubles as the bottom inset view.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ControllerOfferDetailsBinding binding = ControllerOfferDetailsBinding.inflate(layoutInflater, viewGroup, false);
        this.setBinding(binding);
        this.toolbar = binding.toolbar;
        this.webView = binding.wvContainer;
        this.topInsetView = binding.header;
        this.bottomInsetView = binding.getRoot();
        return binding.getRoot();
    }

    /**
     * Bridge registered as "getInitParameters". Its payload is ignored, and each call runs
     * presenter.onBackPressed on the UI thread.
     */
    public static class GetInitParametersInterface {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public GetInitParametersInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeInit() {
            this.presenter.onBackPressed();
        }

        /**
         * The WebView calls bridge methods on its own background thread. This one hops to the UI
         * thread and drops the call when the controller has no activity.
         */
        @JavascriptInterface
        public void postMessage(String param) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeInit());
            }
        }
    }

    /**
     * Bridge registered as "getSessionParameters". It calls presenter.onCloseRequested directly on
     * the bridge thread and ignores the payload.
     */
    public static class GetSessionParametersInterface {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public GetSessionParametersInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        @JavascriptInterface
        public void postMessage(String param) {
            this.presenter.onCloseRequested();
        }
    }

    /**
     * Bridge registered as "setPageTitle". It passes the string to presenter.onErrorMessage on the
     * bridge thread, not the UI thread.
     */
    public static class SetPageTitleInterface {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public SetPageTitleInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        @JavascriptInterface
        public void postMessage(String pageTitle) {
            this.presenter.onErrorMessage(pageTitle);
        }
    }

    /**
     * Bridge registered as "selectPaymentMethod". It passes the JSON string straight to
     * presenter.onLinkClicked on the bridge thread.
     */
    public static class SelectPaymentMethodInterface {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public SelectPaymentMethodInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        @JavascriptInterface
        public void postMessage(String enabledMethodsJson) {
            this.presenter.onLinkClicked(enabledMethodsJson);
        }
    }

    /**
     * Bridge registered as "openUrl". It passes the JSON string to presenter.onDownloadPdf on the
     * UI thread.
     */
    public static class OpenUrl {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public OpenUrl(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeOpenUrl(String json) {
            this.presenter.onDownloadPdf(json);
        }

        @JavascriptInterface
        public void postMessage(String json) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeOpenUrl(json));
            }
        }
    }

    /**
     * Bridge registered as "showError". It passes the JSON string to
     * presenter.onPhoneNumberChanged on the UI thread.
     */
    public static class ShowErrorInterface {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public ShowErrorInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeError(String errorJson) {
            this.presenter.onPhoneNumberChanged(errorJson);
        }

        @JavascriptInterface
        public void postMessage(String errorJson) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeError(errorJson));
            }
        }
    }

    /**
     * Bridge registered as "showModal". It passes the JSON string to presenter.onUrlOpened on the
     * UI thread.
     */
    public static class ShowModalInterface {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public ShowModalInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeModal(String modalJson) {
            this.presenter.onUrlOpened(modalJson);
        }

        @JavascriptInterface
        public void postMessage(String modalJson) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeModal(modalJson));
            }
        }
    }

    /**
     * Bridge registered as "startScaFlow". It passes the JSON string to presenter.onTermsClicked
     * on the UI thread.
     */
    public static class StartSCAFlowInterface {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public StartSCAFlowInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeStartSca(String json) {
            this.presenter.onTermsClicked(json);
        }

        @JavascriptInterface
        public void postMessage(String json) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeStartSca(json));
            }
        }
    }

    /**
     * Bridge registered as "goToDashboard". Its postMessage takes no argument and runs
     * presenter.onRetry on the UI thread.
     */
    public static class GoToDashboard {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public GoToDashboard(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeGoToDashboard() {
            this.presenter.onRetry();
        }

        @JavascriptInterface
        public void postMessage() {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeGoToDashboard());
            }
        }
    }

    /**
     * Bridge registered as "showErrorMessage". It passes the JSON string to
     * presenter.onPaymentMethodSelected on the UI thread.
     */
    public static class ShowErrorMessage {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public ShowErrorMessage(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeErrorMessage(String errorJson) {
            this.presenter.onPaymentMethodSelected(errorJson);
        }

        @JavascriptInterface
        public void postMessage(String errorJson) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeErrorMessage(errorJson));
            }
        }
    }

    /**
     * Bridge registered as "notifyWebContentLoading". It ignores the payload and calls
     * presenter.onConsentChanged(true) on the UI thread, the counterpart of DismissLoader.
     */
    public static class ShowLoader {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public ShowLoader(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeShowLoader() {
            this.presenter.onConsentChanged(true);
        }

        @JavascriptInterface
        public void postMessage(String json) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeShowLoader());
            }
        }
    }

    /**
     * Bridge registered as "notifyWebContentLoaded". It ignores the payload and calls
     * presenter.onConsentChanged(false) on the UI thread.
     */
    public static class DismissLoader {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public DismissLoader(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeDismissLoader() {
            this.presenter.onConsentChanged(false);
        }

        @JavascriptInterface
        public void postMessage(String json) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeDismissLoader());
            }
        }
    }

    /**
     * Bridge registered as "openPdf64". It passes the JSON string to presenter.onOfferCodeEntered
     * on the UI thread.
     */
    public static class OpenPdf64 {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public OpenPdf64(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeOpenPdf64(String json) {
            this.presenter.onOfferCodeEntered(json);
        }

        @JavascriptInterface
        public void postMessage(String json) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeOpenPdf64(json));
            }
        }
    }

    /**
     * Bridge registered as "showThankYouPage". It calls presenter.onPdfRequested directly on the
     * bridge thread.
     */
    public static class ShowThankYouPageInterface {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public ShowThankYouPageInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        @JavascriptInterface
        public void postMessage(String json) {
            this.presenter.onPdfRequested(json);
        }
    }

    /**
     * Bridge registered as "openPdf". It passes the JSON string to presenter.onSharePdf on the UI
     * thread.
     */
    public static class OpenPdf {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public OpenPdf(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeOpenPdf(String json) {
            this.presenter.onSharePdf(json);
        }

        @JavascriptInterface
        public void postMessage(String json) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeOpenPdf(json));
            }
        }
    }

    /**
     * Bridge registered as "closeWebView". Its postMessage takes no argument and runs
     * presenter.onResume on the UI thread.
     */
    public static class CloseWebView {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public CloseWebView(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeCloseWebView() {
            this.presenter.onResume();
        }

        @JavascriptInterface
        public void postMessage() {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeCloseWebView());
            }
        }
    }

    /**
     * Bridge registered as "openDeepLink". It passes the JSON string to presenter.onPaymentError
     * on the UI thread.
     */
    public static class OpenDeepLink {
        public BaseController controller;
        public OfferDetailsContract.Presenter presenter;

        public OpenDeepLink(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.controller = baseController;
        }

        public final void invokeOpenDeepLink(String json) {
            this.presenter.onPaymentError(json);
        }

        @JavascriptInterface
        public void postMessage(String json) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> this.invokeOpenDeepLink(json));
            }
        }
    }
}
