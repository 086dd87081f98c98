/*
 * Hosts a web page inside a WebView and connects it to native screens through a presenter.
 * showLoading sets up the WebView, installs the page and chrome clients, exposes one bridge object
 * per JavaScript entry name and then loads the localized start URL. Each bridge's postMessage
 * forwards to a presenter method, and the presenter drives navigation back through the
 * OfferDetailsContract.View methods below, such as the PDF viewers, the SCA flow, the payment
 * screens, the thank-you screen and popping to home. Three pieces of state are shared: pageUrl,
 * recorded by the page client and read by back handling; filesCallback, handed from the chrome
 * client's file chooser to the activity result; and the static serviceNumber, written by the
 * change-line bridge and reported by showSuccess. onCreateView must assign the view fields before
 * showLoading, bindView or afterBindView touch them.
 */
package it.tim.mytim.features.shop.sections.angie;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.badoo.mobile.util.WeakHandler;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;
import com.google.gson.Gson;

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
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsContract;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ChangeLineLinkModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.DeepLinkModel;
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
 * Implements the View side of the offer-details contract, so the presenter chosen in
 * createPresenter calls the navigation and loader methods below. Its views are public fields that
 * are filled in onCreateView.
 */
public class AngieOfferDetailsController
        extends MyTIMController<OfferDetailsContract.Presenter, AngieOfferDetailsUiModel, ControllerOfferDetailsBinding>
        implements OfferDetailsContract.View {
    public Toolbar toolbar;
    public WebView webView;
    /**
     * It is static, so one value is shared by every instance and outlives any single controller.
     * ChangeLineAngie writes it from a JavaScript call and showSuccess reads it. While it is null,
     * showSuccess does nothing.
     */
    public static String serviceNumber;
    /**
     * Set in onShowFileChooser and consumed once by handleFileResult, which then clears it so the
     * next chooser starts fresh.
     */
    public ValueCallback<Uri[]> filesCallback;
    /**
     * Read only in onActivityResult, and only when filesCallback is null. It is delivered at most
     * once, then cleared.
     */
    public ValueCallback<Uri> fileCallback;
    public View bottomBar;
    public View rootView;
    /**
     * Kept after showScaFlow pushes the SCA screen so that showThankYouScreen can stop its loader
     * and pop it from the home router.
     */
    public SCAPaymentFlowController scaFlowController;
    /**
     * The first finished URL that differs from the normalized start URL, set once per controller.
     * handleWebViewBack treats it as the web flow's root, so back from this page closes the
     * controller instead of walking further back in history.
     */
    public String pageUrl = null;

    public AngieOfferDetailsController() {
    }

    /**
     * createPresenter reads the AngieOfferDetailsUiModel from these args under the key "DATA".
     */
    public AngieOfferDetailsController(Bundle args) {
        super(args);
    }

    /**
     * Asks for any openable file of any MIME type through a system chooser. The request code 9999
     * must match the checks in handleFileResult and onActivityResult, or the result is dropped and
     * the page's callback never fires.
     */
    private void openFileChooser() {

        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Because this is the controller's own startActivityForResult, the result comes back
        // through this controller's onActivityResult.
        startActivityForResult(
                Intent.createChooser(intent, "Seleziona file"),
                9999);
    }

    /**
     * Configures the WebView, registers the clients and bridges, and only then loads the page.
     * JavaScript and DOM storage are enabled because the page talks to the app through the bridge
     * objects.
     */
    @Override
    public void showLoading(String URL) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // setSafeBrowsingEnabled only exists from API 26 on, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String homeUrl = WebViewExKt.toUrlString(Uri.parse(URL), true);
                if (!url.equals(homeUrl) && pageUrl == null) {
                    pageUrl = url;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("tel:")) {
                    openDialer(url);
                    return true;
                }

                // The hit test describes the last touch, so SRC_ANCHOR_TYPE picks out plain link
                // taps from other navigations.
                WebView.HitTestResult hr = webView.getHitTestResult();
                if (hr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    String currentUrl = webView.getUrl();
                    // Host comparison: a page on host a linking to host b opens externally through
                    // openUrl, while a link on host a stays inside. When currentUrl is null the
                    // link is loaded in place.
                    if (currentUrl != null && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(currentUrl).getHost())) {
                        openUrl(url);
                        return true;
                    }
                    // showMessage loads the URL on the UI thread; returning true stops the WebView
                    // from also loading it.
                    showMessage(url);
                    return true;
                }

                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A load error hides the loader so the spinner does not stay up over a failed
                // page.
                setLoadingVisible(Boolean.FALSE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Only the final value of 100 hides the loader; partial progress is ignored, and this
            // client never shows the loader.
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    setLoadingVisible(Boolean.FALSE);
                }
            }

            // file upload callback
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {

                // The callback is stored for handleFileResult. Returning true tells the WebView
                // the app will answer it later, and handleFileResult does so with null when the
                // user cancels.
                filesCallback = filePathCallback;

                launchFileChooser(AngieOfferDetailsController.this);

                return true;
            }

        });

        // pwaUrl is the raw URL passed in; it is mapped through the presenter before loading.
        String pwaUrl = URL;


        // Each object becomes a global JavaScript object under the given name, and the page calls
        // name.postMessage(...). Only methods marked @JavascriptInterface are reachable. These
        // calls arrive on a WebView background thread, which is why most bridges switch to the UI
        // thread through the activity.
        webView.addJavascriptInterface(new GetInitParametersInterface(presenter, this), "getInitParametersAngie");

        // This bridge and the next three call the presenter directly on the JavaScript thread,
        // without switching threads.
        webView.addJavascriptInterface(new GetSessionParametersInterface(presenter, this), "getSessionParameters");


        webView.addJavascriptInterface(new SetPageTitleInterface(presenter, this), "setPageTitle");


        webView.addJavascriptInterface(new SelectPaymentMethodInterface(presenter, this), "selectPaymentMethod");


        webView.addJavascriptInterface(new ShowThankYouPageInterface(presenter, this), "showThankYouPage");


        webView.addJavascriptInterface(new ShowErrorInterface(presenter, this), "showError");


        webView.addJavascriptInterface(new ShowModalInterface(presenter, this), "showModal");

        webView.addJavascriptInterface(new StartSCAFlowInterface(presenter, this), "startScaFlow");


        webView.addJavascriptInterface(new OpenUrl(presenter, this), "openUrl");


        webView.addJavascriptInterface(new GoToDashboard(presenter, this), "goToDashboard");


        webView.addJavascriptInterface(new ShowErrorMessage(presenter, this), "showErrorMessage");


        // These two names form a pair: the first reports true and the second false to
        // presenter.onConsentChanged.
        webView.addJavascriptInterface(new ShowLoader(presenter, this), "notifyWebContentLoading");

        webView.addJavascriptInterface(new DismissLoader(presenter, this), "notifyWebContentLoaded");


        webView.addJavascriptInterface(new OpenPdf(presenter, this), "openPdf");
        webView.addJavascriptInterface(new OpenPdf64(presenter, this), "openPdf64");
        webView.addJavascriptInterface(new OpenDeepLink(presenter, this), "openDeepLink");
        webView.addJavascriptInterface(new CloseWebView(presenter, this), "closeWebView");

        // This bridge only stores serviceNumber for later showSuccess calls; it does not reach the
        // presenter.
        webView.addJavascriptInterface(new ChangeLineAngie(presenter, this), "changeLineAngie");


        // Loading comes last because interfaces added with addJavascriptInterface only become
        // visible to the page loaded after they are added.
        String finalUrl = presenter.getLocalizedText(pwaUrl);
        WebViewExKt.loadPage(webView, finalUrl);
    }

    /**
     * Forwards the three error values to the presenter and always reports the action as handled.
     */
    @Override
    public boolean handleErrorAction(String nickname,
                                     String ctaText,
                                     String ctaLink) {
        presenter.onCardDataEntered(nickname, ctaText, ctaLink);
        return Boolean.TRUE;
    }

    @Override
    public void handleSessionError(String code) {
        // Only the exact code "Expired_Session" goes to onPageLoaded. Any other code, including
        // null, goes to onDeepLink.
        if (code != null && code.equals("Expired_Session")) {
            presenter.onPageLoaded();
            return;
        }
        presenter.onDeepLink(code);
    }

    /**
     * Notifies the presenter, then reports the service number through showSuccess before leaving.
     * If the home router holds a controller tagged HOME, this router pops to root with an instant
     * swap and the dashboard tab is reselected; otherwise this router pops back to the HOME tag.
     */
    @Override
    public void hideLoading() {
        presenter.onPaymentSuccess();
        HomeController homeController = (HomeController) getHomeController().getRouter().getControllerWithTag("HOME");
        showSuccess();
        if (ValidationUtils.isNotNull(homeController)) {
            getRouter().popToRoot(new SimpleSwapChangeHandler());
            homeController.ensureDashboard();
            homeController.showContent();
            homeController.selectItem(R.id.action_dashboard);
        } else {
            getRouter().popToTag("HOME");
        }
    }

    /**
     * The argument is loaded as a URL on the UI thread. If the controller is detached from its
     * activity, nothing happens.
     */
    @Override
    public void showMessage(String message) {
        if (ValidationUtils.isNotNull(getActivity())) {

            getActivity().runOnUiThread(() ->
                    loadUrl(message));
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
     * Notifies the presenter before popping back to the controller tagged HOME.
     */
    @Override
    public void closePage() {
        presenter.onPaymentSuccess();
        getRouter().popToTag("HOME");
    }

    /**
     * Passes the title on to the base class's handleSessionError.
     */
    @Override
    public void showTitle(String title) {
        super.handleSessionError(title);
    }

    /**
     * Reports the service number, then removes this controller from its router.
     */
    @Override
    public void showProgress() {
        showSuccess();
        getRouter().popController(this);
    }

    /**
     * Writes the text into the toolbar title on the UI thread; setToolbarTitle touches a view and
     * must not run on the JavaScript thread.
     */
    @Override
    public void showError(String error) {
        if (ValidationUtils.isNotNull(getActivity())) {

            getActivity().runOnUiThread(() ->
                    setToolbarTitle(error));
        }
    }

    /**
     * Acts only when the link is non-empty and a home controller exists. The router pops to root
     * with a fade, and 500 ms later the home controller navigates to ctaLink, so the navigation
     * does not start in the same step as the pop.
     */
    @Override
    public void showCardForm(String nickname, String ctaText,
                             String ctaLink) {
        if (ValidationUtils.isNotEmptyString(ctaLink) && ValidationUtils.isNotNull(getHomeController())) {
            getRouter().popToRoot(new FadeChangeHandler());
            new WeakHandler().postDelayed(() -> openLink(ctaLink), 500L);
        }
    }

    /**
     * The full PDF viewer is pushed on the home controller's stack under the tag PDF_VIEWER, not
     * on this controller's router.
     */
    @Override
    public void showPdf(OpenPdfUiModel pdfUiModel) {
        PdfViewerController controller = new PdfViewerController(createArgs(pdfUiModel));
        getHomeController().pushHorizontalBack(controller, "PDF_VIEWER");
    }

    /**
     * Hands the downloaded bytes and their model back to the presenter.
     */
    @Override
    public void showPdfLight(OpenPdfUiLightModel pdfUiModel, byte[] buffer) {
        presenter.onPdfLoaded(pdfUiModel, buffer);
    }

    /**
     * Order matters here: the service number is reported and the home controller navigates to the
     * deep link before this controller pops itself.
     */
    @Override
    public void openDeepLink(DeepLinkModel deepLinkService) {
        showSuccess();
        getHomeController().navigateToSection(deepLinkService.getDeeplink(), "");
        getRouter().popController(this);
    }

    /**
     * Always consumes back; handleWebViewBack decides whether to go back in web history or close
     * the controller.
     */
    @Override
    public boolean handleBack() {
        handleWebViewBack();
        return true;
    }

    /**
     * Pushes the terms dialog over the home controller. FadeChangeHandler(false) on push keeps the
     * screen underneath in place behind the dialog.
     */
    @Override
    public void showTermsDialog(TermsAndConditionDialogUiModel termsAndConditionDialogUiModel) {
        Bundle args = createArgs(termsAndConditionDialogUiModel);
        getHomeController().pushController(new TermsAndConditionDialogController(args),
                new FadeChangeHandler(false),
                new FadeChangeHandler());
    }


    /**
     * Of the four SCA callbacks, only onAuthenticate does anything: it passes the parameters to
     * presenter.startScaFlow. The new controller is kept in scaFlowController and pushed on the
     * home router under the tag SCACONTROLLER.
     */
    @Override
    public void showScaFlow(SCAPaymentFlowUiModel uiModel) {
        Bundle bundle = createArgs(uiModel);
        scaFlowController =
                new SCAPaymentFlowController(bundle, new SCAOperationCallback() {
            @Override
            public void onRetryAuthentication(SCAParameters scaParameters) {

            }

            @Override
            public void onAuthenticationFailed(SCAParameters scaParameters) {

            }

            @Override
            public void onCheckoutComplete(CheckoutResponseDTO checkOutResponseModel) {

            }

            @Override
            public void onAuthenticate(SCAParameters scaParameters) {
                presenter.startScaFlow(scaParameters);
            }
        });
        getHomeController().pushControllerWithTag(scaFlowController,
                new HorizontalChangeHandler(), new FadeChangeHandler(), "SCACONTROLLER");

    }

    /**
     * Hides the loader and notifies the presenter first. With web history, the page recorded as
     * pageUrl closes the controller and any other page goes back one step; with no history, the
     * service number is reported before popping. For example, with pages S, P (pageUrl) and Q,
     * back from Q shows P, and back from P pops the controller.
     */
    public final void handleWebViewBack() {
        setLoadingVisible(Boolean.FALSE);
        presenter.onPaymentSuccess();

        if (webView.canGoBack()) {
            if (webView.getUrl().equals(pageUrl)) {
                getRouter().popController(this);
            } else {
                webView.goBack();
            }
        } else {
            showSuccess();
            getRouter().popController(this);
        }
    }


    /**
     * Sends the static service number to the presenter with false as the second argument; this
     * happens on every successful exit path that calls it.
     */
    @Override
    public void showSuccess() {
        if (serviceNumber != null) {
            presenter.onSelectionChanged(serviceNumber, false);
        }
    }

    /**
     * Switches to the UI thread because this is called from WebView client callbacks and from
     * JavaScript bridge threads. Nothing happens when there is no activity.
     */
    @Override
    public void setLoadingVisible(final boolean visible) {
        if (ValidationUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() ->
                    updateLoading(visible));
        }
    }

    /**
     * The controller returned by targetController(this) is what gets pushed on this router under
     * the tag ADD_NATIVE_PAYMENT.
     */
    @Override
    public void showAddPaymentMethod(AddPaymentMethodUiModel model) {
        AddPaymentMethodController controller =
                AddPaymentMethodController.Companion.create(model, null);

        pushHorizontalBack(controller.targetController(this), "ADD_NATIVE_PAYMENT");
    }

    /**
     * Same pattern as showAddPaymentMethod, pushed under the tag PAYMENT_METHOD_LIST.
     */
    @Override
    public void showUserPaymentList(UserPaymentListUiModel userPaymentListUiModel) {
        UserPaymentListController controller =
                UserPaymentListController.Companion.create(userPaymentListUiModel, null);
        pushHorizontalBack(controller.targetController(this), "PAYMENT_METHOD_LIST");
    }


    /**
     * Reads the ui model from args. When args are null or lack "DATA", an empty model is created,
     * so the presenter never gets a null model.
     */
    @Override
    public OfferDetailsContract.Presenter createPresenter(Bundle args) {
        if (args != null) {
            uiModel = BundleExKt.getParcelableCompat(args, "DATA", AngieOfferDetailsUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new AngieOfferDetailsUiModel();
        }

        return new AngieOfferDetailsPresenter(this, uiModel);
    }

    /**
     * The toolbar close button uses the same path as the system back button.
     */
    private void onCloseClicked(View view) {
        handleWebViewBack();
    }

    /**
     * Inflates without attaching, since the router attaches the returned root. Caches toolbar,
     * WebView, header and root in the public fields used by every other method.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater,
                             @NonNull ViewGroup viewGroup, Bundle bundle) {
        ControllerOfferDetailsBinding binding =
                ControllerOfferDetailsBinding.inflate(layoutInflater, viewGroup, Boolean.FALSE);
        setBinding(binding);

        toolbar = binding.toolbar;
        webView = binding.wvContainer;
        bottomBar = binding.header;
        rootView = binding.getRoot();

        return binding.getRoot();
    }

    /**
     * Ignores other request codes, and ignores results when no callback is pending. A cancel or a
     * missing intent delivers null. A multi-selection fills one Uri per ClipData item, but a
     * non-null data string then replaces that array with a single Uri. For example, three clip
     * items with no data string give three Uris, and a single pick gives an array of one.
     */
    public void handleFileResult(
            int requestCode,
            int resultCode,
            Intent intent) {

        if (requestCode != 9999) {
            return;
        }

        if (filesCallback == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {

            if (intent != null) {

                String dataString = intent.getDataString();

                ClipData clipData = intent.getClipData();

                if (clipData != null) {

                    results = new Uri[clipData.getItemCount()];

                    for (int i = 0; i < clipData.getItemCount(); i++) {

                        ClipData.Item item = clipData.getItemAt(i);

                        results[i] = item.getUri();
                    }

                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        // The pending callback is answered exactly once and then cleared, even when the result is
        // null.
        filesCallback.onReceiveValue(results);
        filesCallback = null;

    }

    /**
     * presenter.onPurchaseClicked runs before the toolbar is set up and presenter.onViewCreated
     * runs last. The close label comes from the accessibility manager, with a string resource as
     * the fallback when it returns null.
     */
    @Override
    public void bindView(@NonNull final View view) {
        presenter.onPurchaseClicked();

        String closeCD = AccessibilityManagerHelper.getManager().getLabel("web_view_close");

        if (closeCD == null) {
            closeCD = view.getContext().getString(R.string.web_view_close_description);
        }

        toolbar.setNavigationContentDescription(closeCD);
        // The debounced listener stops a quick double tap from running the back logic twice.
        toolbar.setNavigationOnClickListener(new DebouncedOnClickListener(this::onCloseClicked));
        presenter.onViewCreated();
    }

    /**
     * Despite the parameter name, this takes the controller; it only calls the private
     * openFileChooser.
     */
    public static void launchFileChooser(AngieOfferDetailsController activity) {

        activity.openFileChooser();
    }

    /**
     * Applies two inset padding rules each to the bottom bar and to the root view, choosing inset
     * types and sides by the boolean flags. Each view is skipped when it has not been created.
     */
    @Override
    public void afterBindView() {
        if (bottomBar != null) {

            Insetter.builder()
                    .padding(
                            TypesKt.windowInsetTypesOf(false, false, true,
                                    false, false, false, false, false),
                            SideKt.sidesOf(false, true, false, false, false,
                                    false)
                    )
                    .padding(
                            TypesKt.windowInsetTypesOf(false, false, false,
                                    false, true, false, false, false),
                            SideKt.sidesOf(true, false, true, false, true,
                                    false)
                    )
                    .applyToView(bottomBar);
        }

        if (rootView != null) {
            Insetter.builder()
                    .padding(
                            TypesKt.windowInsetTypesOf(false, true, false,
                                    false, false, false, false, false),
                            SideKt.sidesOf(false, false, false, true, false,
                                    false)
                    )
                    .padding(
                            TypesKt
                                    .windowInsetTypesOf(false, false, false,
                                            false, true, false, false, false),
                            SideKt.sidesOf(true, false, true, false, true,
                                    false)
                    )
                    .applyToView(rootView);
        }
    }

    /**
     * Switches to the UI thread before showing the thank-you screen, since this may be reached
     * from a bridge thread.
     */
    @Override
    public void showThankYou(ThankYouUiModel thankYouUiModel) {
        if (ValidationUtils.isNotNull(getActivity())) {

            getActivity().runOnUiThread(() ->
                    showThankYouScreen(thankYouUiModel));
        }
    }

    /**
     * If an SCA flow was pushed, its loader is stopped and it is popped from the home router
     * before the thank-you controller is handed to replaceWithFade. The service number is reported
     * in between.
     */
    public final void showThankYouScreen(ThankYouUiModel thankYouUiModel) {
        presenter.onPaymentSuccess();
        if (ValidationUtils.isNotNull(scaFlowController)) {
            scaFlowController.setLoadingVisible(Boolean.FALSE);
            getHomeController().getRouter().popController(scaFlowController);
        }
        showSuccess();
        ThankYouController fragment = new ThankYouController(createArgs(thankYouUiModel));
        replaceWithFade(fragment);
    }


    /**
     * Calls super first, then acts only on request code 9999 while a callback is pending. The
     * multi-file callback takes priority through handleFileResult; otherwise the single-file
     * callback gets the data Uri, or null when the user cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9999 && (fileCallback != null || filesCallback != null)) {
            Uri uri = intent != null && resultCode == Activity.RESULT_OK ?
                    intent.getData() :
                    null;
            if (filesCallback != null) {
                handleFileResult(requestCode, resultCode, intent);
            } else {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(uri);
                    fileCallback = null;
                }
            }
        }
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in but places no call. The whole tel:
     * string is parsed, so the scheme is kept. If no app can dial, the exception is swallowed and
     * nothing happens.
     */
    public void openDialer(String phoneNo) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNo));
        try {
            startActivity(dialIntent);
        } catch (ActivityNotFoundException ignored) {
            // no app available to handle the dial intent
        }
    }

    public final void loadUrl(String url) {
        WebViewExKt.loadPage(webView, url);
    }

    /**
     * Despite the parameter name, the value is a link target that the home controller resolves to
     * a section.
     */
    public final void openLink(String ctaText) {
        getHomeController().navigateToSection(ctaText, "");
    }

    public static class OpenPdf {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public OpenPdf(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        public final void openPdf(String url) {
            presenter.onSharePdf(url);
        }

        @JavascriptInterface
        public void postMessage(String stringJson) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {

                baseController.getActivity().runOnUiThread(() ->
                        openPdf(stringJson));
            }
        }
    }

    public static class OpenPdf64 {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public OpenPdf64(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * The Base64 payload goes unchanged to presenter.onOfferCodeEntered.
         */
        public final void openPdfBase64(String base64) {
            presenter.onOfferCodeEntered(base64);
        }


        @JavascriptInterface
        public void postMessage(String stringJson) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {

                baseController.getActivity().runOnUiThread(() ->
                        openPdfBase64(stringJson));
            }
        }
    }

    public static class OpenDeepLink {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public OpenDeepLink(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * The deep-link JSON goes to presenter.onPaymentError.
         */
        public final void openDeepLink(String deepLinkJson) {
            presenter.onPaymentError(deepLinkJson);
        }


        @JavascriptInterface
        public void postMessage(String deepLinkJson) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {

                baseController.getActivity().runOnUiThread(() ->
                        openDeepLink(deepLinkJson));
            }
        }
    }

    /**
     * postMessage is overloaded so the page can call it with or without an argument. Both forms
     * end in presenter.onBackPressed, and the string argument is not used.
     */
    public static class GetInitParametersInterface {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public GetInitParametersInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

    
        public final void sendInitParameters() {
            presenter.onBackPressed();
        }
    
        public final void sendInitParametersNoArgs() {
            presenter.onBackPressed();
        }


    
        @JavascriptInterface
        public void postMessage(String param) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {

                baseController.getActivity().runOnUiThread(() ->
                    sendInitParameters());
            }
        }

        @JavascriptInterface
        public void postMessage() {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {

                baseController.getActivity().runOnUiThread(() ->
                        sendInitParametersNoArgs());
            }
        }
    }

    public static class CloseWebView {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        
        public CloseWebView(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }


        /**
         * A close request from the page becomes presenter.onResume on the UI thread; it takes no
         * argument.
         */
        public final void closeWebView() {
            presenter.onResume();
        }

        @JavascriptInterface
        public void postMessage() {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {

                baseController.getActivity().runOnUiThread(() ->
                        closeWebView());
            }
        }
    }

    public static class GetSessionParametersInterface {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        
        public GetSessionParametersInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * Runs on the JavaScript thread and ignores its argument; it only triggers
         * presenter.onCloseRequested.
         */
        @JavascriptInterface
        public void postMessage(String stringJson) {

            presenter.onCloseRequested();
        }
    }

    public static class SetPageTitleInterface {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public SetPageTitleInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * Runs on the JavaScript thread; any view work the presenter does from here must switch
         * threads itself.
         */
        @JavascriptInterface
        public void postMessage(String title) {
            presenter.onErrorMessage(title);
        }
    }

    public static class SelectPaymentMethodInterface {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public SelectPaymentMethodInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * Passes the enabled-methods JSON to the presenter from the JavaScript thread.
         */
        @JavascriptInterface
        public void postMessage(String enabledMethodsJson) {
            presenter.onLinkClicked(enabledMethodsJson);
        }
    }

    public static class ShowThankYouPageInterface {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public ShowThankYouPageInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * Runs without a thread switch; showThankYou switches to the UI thread itself if the
         * presenter ends up there.
         */
        @JavascriptInterface
        public void postMessage(String jsonString) {
            presenter.onPdfRequested(jsonString);
        }
    }

    public static class ShowErrorInterface {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public ShowErrorInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        
        /**
         * Called on the UI thread by postMessage with the error JSON exactly as sent.
         */
        public final void displayError(String errorToJson) {
            presenter.onPhoneNumberChanged(errorToJson);
        }

        @JavascriptInterface
        public void postMessage(String errorToJson) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {

                baseController.getActivity().runOnUiThread(() ->
                        displayError(errorToJson));
            }
        }
    }

    public static class ShowModalInterface {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public ShowModalInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        
        /**
         * Called on the UI thread with the modal JSON exactly as received.
         */
        public final void showModalDialog(String modalToJson) {
            presenter.onUrlOpened(modalToJson);

        }


        @JavascriptInterface
        public void postMessage(String modalToJson) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() ->
                        showModalDialog(modalToJson));
            }
        }
    }

    public static class StartSCAFlowInterface {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public StartSCAFlowInterface(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * Called on the UI thread by postMessage; the JSON goes unchanged to
         * presenter.onTermsClicked.
         */
        public final void startScaFlow(String jsonString) {
            presenter.onTermsClicked(jsonString);
        }

        @JavascriptInterface
        public void postMessage(String jsonString) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() ->
                        startScaFlow(jsonString));
            }
        }
    }

    public static class OpenUrl {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public OpenUrl(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * Called on the UI thread; the JSON goes to presenter.onDownloadPdf.
         */
        public final void openUrl(String jsonString) {
            presenter.onDownloadPdf(jsonString);
        }

        @JavascriptInterface
        public void postMessage(String strJson) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() ->
                        openUrl(strJson));
            }
        }
    }

    public static class GoToDashboard {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public GoToDashboard(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        public final void goToDashboard() {
            presenter.onRetry();
        }


        /**
         * Takes no argument, matching a page call of goToDashboard.postMessage().
         */
        @JavascriptInterface
        public void postMessage() {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() ->
                        goToDashboard());
            }
        }
    }

    public static class ShowErrorMessage {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public ShowErrorMessage(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        
        public final void showErrorMessage(String errorMessage) {
            presenter.onPaymentMethodSelected(errorMessage);
        }

        @JavascriptInterface
        public void postMessage(String errorMessage) {
            // The activity is read once, so the null check and runOnUiThread use the same
            // reference.
            Activity activity = baseController.getActivity();
            if (ValidationUtils.isNotNull(activity)) {
                activity.runOnUiThread(() ->
                        showErrorMessage(errorMessage));
            }
        }
    }

    public static class ShowLoader {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public ShowLoader(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        public final void showLoader() {
            presenter.onConsentChanged(Boolean.TRUE);
        }


        /**
         * The argument is ignored; any call reports true to the presenter on the UI thread.
         */
        @JavascriptInterface
        public void postMessage(String strJson) {
            Activity activity = baseController.getActivity();
            if (ValidationUtils.isNotNull(activity)) {
                activity.runOnUiThread(() ->
                        showLoader());
            }

        }
    }

    public static class DismissLoader {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public DismissLoader(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        
        public final void dismissLoader() {
            presenter.onConsentChanged(Boolean.FALSE);
        }

        /**
         * The argument is ignored; any call reports false to the presenter on the UI thread.
         */
        @JavascriptInterface
        public void postMessage(String strJson) {
            Activity activity = baseController.getActivity();
            if (ValidationUtils.isNotNull(activity)) {
                activity.runOnUiThread(() ->
                        dismissLoader());
            }

        }
    }

    /**
     * The authority is the package name plus ".fileprovider" and must match a provider declared
     * for the app. The file must lie under a path that provider exposes, or getUriForFile throws
     * IllegalArgumentException.
     */
    public Uri getPdfUri(String pdfLocalUrl) {
        return FileProvider.getUriForFile(
                getApplicationContext(),
                getApplicationContext().getPackageName() + ".fileprovider",
                new File(pdfLocalUrl));
    }

    /**
     * Calls the base implementation directly, because calling this class's setLoadingVisible here
     * would switch threads again and never reach the base loader.
     */
    public final void updateLoading(final boolean visible) {
        super.setLoadingVisible(visible);
    }

    public final void setToolbarTitle(final String title) {
        toolbar.setTitle(title);
    }

    /**
     * Offers the PDF to an external viewer with read permission granted and no history entry. When
     * no installed app resolves the intent, the in-app SimplePdfViewerController is pushed on the
     * home stack instead.
     */
    @Override
    public void showPdfLightViewer(OpenPdfUiLightModel uiModel) {

        Uri uri = getPdfUri(uiModel.getFilePath());

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            SimplePdfViewerController controller = new SimplePdfViewerController(createArgs(uiModel));
            getHomeController().pushHorizontalBack(controller, "PDF_VIEWER");
        } else {
            startActivity(intent);
        }
    }

    public static class ChangeLineAngie {
        public OfferDetailsContract.Presenter presenter;
        public BaseController baseController;

        public ChangeLineAngie(OfferDetailsContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * Parses the JSON with Gson on the JavaScript thread and stores its service number in the
         * static field, but only while the controller has an activity. For example, a payload
         * whose serviceNumber is X makes the next showSuccess report X.
         */
        @JavascriptInterface
        public void postMessage(String jsonString) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {

                Gson gson = new Gson();
                ChangeLineLinkModel changeLineLinkModel = gson.fromJson(jsonString, ChangeLineLinkModel.class);
                AngieOfferDetailsController.serviceNumber = changeLineLinkModel.getServiceNumber();
            }
        }
    }
}
