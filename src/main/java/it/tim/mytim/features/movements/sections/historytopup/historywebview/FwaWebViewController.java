/*
 * Hosts a web page for a top-up flow and bridges it with native screens. The page talks to the app
 * through ten JavaScript bridge objects, each holding the same presenter; most of them move to the
 * UI thread before calling it, and the rest call it directly. The controller implements the view
 * contract: it loads the page, sets the session cookie, updates the toolbar and loader, and pushes
 * payment, SCA, terms and thank-you screens on this router or on the home controller. Calls that
 * touch views from other threads go through the activity's runOnUiThread and are dropped when no
 * activity is attached. Back presses first move back through the page history and only then pop
 * the controller.
 */
package it.tim.mytim.features.movements.sections.historytopup.historywebview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.badoo.mobile.util.WeakHandler;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.google.android.material.appbar.MaterialToolbar;

import dev.chrisbanes.insetter.Insetter;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO;
import it.tim.domain.models.line.fwa.FwaHistoryCheckTopUpUiModel;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.MyTIMBaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.WebViewExKt;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.sca_payment_flow.SCAOperationCallback;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowController;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouController;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.ValidationUtils;

public class FwaWebViewController extends MyTIMBaseController<FwaWebViewContract.Presenter, FwaHistoryCheckTopUpUiModel> implements FwaWebViewContract.View {

    /**
     * Bound from R.id.wv_container in bindView, so loadWebPage, navigateBack and setCookies need
     * bindView to have run first.
     */
    public WebView webView;

    /**
     * Its title is set by the page through the setPageTitle bridge, and its navigation icon goes
     * through navigateBack.
     */
    public MaterialToolbar toolbar;

    /**
     * May be null if the layout lacks it; afterBindView checks before applying insets.
     */
    public View header;

    public View mainContainer;

    /**
     * Set by showScaFlow so that showThankYouScreen can pop that screen from the home router
     * before showing the result.
     */
    public SCAPaymentFlowController scaPaymentFlowController;

    public FwaWebViewController() { /* Required empty constructor. */}

    /**
     * Bundle the controller is built from; createPresenter reads its model from the bundle it
     * receives, under the key "DATA".
     */
    public FwaWebViewController(Bundle bundle) {
        super(bundle);
    }

    /**
     * Falls back to an empty model when the bundle is null or has no "DATA" entry, so the
     * presenter is never built with a null model.
     */
    @Override
    public FwaWebViewContract.Presenter createPresenter(@Nullable Bundle bundle) {
        if (bundle != null) {
            uiModel = BundleExKt.getParcelableCompat(bundle, "DATA", FwaHistoryCheckTopUpUiModel.class);
        }

        if (uiModel == null) {
            uiModel = new FwaHistoryCheckTopUpUiModel();
        }
        return new FwaWebviewPresenter(this, uiModel);
    }

    /**
     * Reached only through loadUrl, which posts it to the UI thread.
     */
    private void loadUrlInWebView(String url) {
        WebViewExKt.loadPage(webView, url);
    }

    /**
     * Toolbar close acts like the hardware back button, so it also steps back in the page history
     * before leaving.
     */
    private void onNavigationClicked(View v) {
        navigateBack();
    }

    private void setToolbarTitle(String pageTitle) {
        toolbar.setTitle(pageTitle);
    }

    /**
     * Writes the cookie string for a fixed portal origin. flush then persists the cookie store, so
     * the next page load sends it.
     */
    public static void setSessionCookie(CookieManager cookieManager, String cookieString, Boolean value) {
        cookieManager.setCookie("https://portal.example/", cookieString);
        cookieManager.flush();
    }

    /**
     * Gives the lambda in setLoadingVisible a way to reach the base implementation; calling
     * setLoadingVisible there would re-enter the override and post again forever.
     */
    private void updateLoadingVisible(boolean progress) {
        super.setLoadingVisible(progress);
    }

    private void resetViews() { /* Empty Method */ }

    /**
     * Gestore Back Fisico
     */
    public void navigateBack() {
        // Example: after the page has moved through two screens, the first two back presses go
        // back inside the WebView and the third removes this controller.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getRouter().popController(this);
        }
    }

    @Override
    public boolean handleBack() {
        // Always reports the back press as consumed, even when navigateBack pops this controller.
        navigateBack();
        return true;
    }

    @Override
    public void loadWebPage(String url) {
        // Settings are applied before the bridges are added and the page is loaded; the bridges
        // can only be called from script when JavaScript is enabled.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only a complete load hides the loader, and intermediate values leave it
                // unchanged. This setLoadingVisible is the controller's override, which posts to
                // the UI thread.
                if (progress == 100) {
                    setLoadingVisible(false);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload fires for failed subresources as well as the main page, so any
                // failed request hides the loader.
                setLoadingVisible(false);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer and are never loaded in the WebView.
                if (url.startsWith("tel:")) {
                    dialNumber(url);
                    return true;
                }

                // When the hit test reports a tapped link, the URL is given to showMessage instead
                // of being loaded; any other navigation returns false and loads in the WebView.
                WebView.HitTestResult hr = view.getHitTestResult();
                if (hr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    showMessage(url);
                    return true;
                }

                return false;
            }

        });

        // Each object becomes a global with the given name in page script, which calls its
        // postMessage. They are added before loadPage because added interfaces only become visible
        // to script from the next page load.
        webView.addJavascriptInterface(new GetInitParametersInterface(presenter, this), "getInitParameters");
        webView.addJavascriptInterface(new GetSessionParametersInterface(presenter, this), "getSessionParameters");
        webView.addJavascriptInterface(new SetPageTitleInterface(presenter, this), "setPageTitle");
        webView.addJavascriptInterface(new SelectPaymentMethodInterface(presenter, this), "selectPaymentMethod");
        webView.addJavascriptInterface(new ShowThankYouPageInterface(presenter, this), "showThankYouPage");
        webView.addJavascriptInterface(new ShowErrorInterface(presenter, this), "showError");
        webView.addJavascriptInterface(new ShowModalInterface(presenter, this), "showModal");
        webView.addJavascriptInterface(new StartSCAFlowInterface(presenter, this), "startScaFlow");
        webView.addJavascriptInterface(new OpenUrl(presenter, this), "openUrl");
        webView.addJavascriptInterface(new GoToDashboard(presenter, this), "goToDashboard");

        WebViewExKt.loadPage(webView, url);
    }

    /**
     * Delegates to the presenter, which decides how to close.
     */
    public void onCloseRequested() {
        presenter.onCloseRequested();
    }


    /**
     * Argument-less signal: postMessage ignores its string and asks the presenter to handle the
     * init parameters on the UI thread.
     */
    public static class GetInitParametersInterface {

        public final FwaWebViewContract.Presenter presenter;
        public final BaseController baseController;

        public GetInitParametersInterface(FwaWebViewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.baseController = controller;
        }

        public final void dispatchInitParameters() {
            presenter.handleInitParameters();
        }

        /**
         * Bridge methods run on a WebView background thread, hence the hop to the UI thread. If
         * the controller has no activity, the message is dropped.
         */
        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void postMessage(String eventEntityString) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(this::dispatchInitParameters);
            }
        }
    }

    /**
     * Ignores its argument and calls the presenter directly on the bridge thread, without a
     * UI-thread hop.
     */
    public static class GetSessionParametersInterface {

        public final FwaWebViewContract.Presenter presenter;
        public final BaseController baseController;

        public GetSessionParametersInterface(FwaWebViewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.baseController = controller;
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void postMessage(String eventEntityString) {
            presenter.handleSessionParameters();
        }
    }

    /**
     * Forwards the title on the bridge thread; the view's setPageTitle is what posts the toolbar
     * change to the UI thread.
     */
    public static class SetPageTitleInterface {

        public final FwaWebViewContract.Presenter presenter;
        public final BaseController baseController;

        public SetPageTitleInterface(FwaWebViewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.baseController = controller;
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void postMessage(String pageTitle) {
            presenter.setPageTitle(pageTitle);
        }
    }

    /**
     * Passes the page's JSON array of enabled methods to the presenter as an unparsed string, on
     * the bridge thread.
     */
    public static class SelectPaymentMethodInterface {

        public final FwaWebViewContract.Presenter presenter;
        public final BaseController baseController;

        public SelectPaymentMethodInterface(FwaWebViewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.baseController = controller;
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void postMessage(String enabledMethodsJSONArray) {
            presenter.selectPaymentMethod(enabledMethodsJSONArray);
        }
    }

    /**
     * Passes the event string unparsed on the bridge thread; the view's showThankYou posts the
     * screen change to the UI thread.
     */
    public static class ShowThankYouPageInterface {

        public final FwaWebViewContract.Presenter presenter;
        public final BaseController baseController;

        public ShowThankYouPageInterface(FwaWebViewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.baseController = controller;
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void postMessage(String event) {
            presenter.showThankYouPage(event);
        }
    }

    /**
     * Routes the page's error text to presenter.onUrlLoaded on the UI thread.
     */
    public static class ShowErrorInterface {

        public final FwaWebViewContract.Presenter presenter;
        public final BaseController baseController;

        public ShowErrorInterface(FwaWebViewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.baseController = controller;
        }

        public final void dispatchError(String error) {
            presenter.onUrlLoaded(error);
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void postMessage(String error) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() -> dispatchError(error));
            }
        }
    }

    /**
     * Hands the modal string from the page to presenter.showModal on the UI thread.
     */
    public static class ShowModalInterface {

        public final FwaWebViewContract.Presenter presenter;
        public final BaseController baseController;

        public ShowModalInterface(FwaWebViewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.baseController = controller;
        }

        public final void dispatchModal(String modal) {
            presenter.showModal(modal);
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void postMessage(String modal) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() -> dispatchModal(modal));
            }
        }
    }

    /**
     * Hands the page's JSON string to presenter.startScaFlow on the UI thread.
     */
    public static class StartSCAFlowInterface {

        public final FwaWebViewContract.Presenter presenter;
        public final BaseController baseController;

        public StartSCAFlowInterface(FwaWebViewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.baseController = controller;
        }

        public final void dispatchScaStart(String jsonString) {
            presenter.startScaFlow(jsonString);
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void postMessage(String jsonString) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() -> dispatchScaStart(jsonString));
            }
        }
    }

    /**
     * Hands the page's JSON string to presenter.openUrl on the UI thread.
     */
    public static class OpenUrl {

        public final FwaWebViewContract.Presenter presenter;
        public final BaseController baseController;

        public OpenUrl(FwaWebViewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.baseController = controller;
        }

        public final void dispatchOpenUrl(String stringJson) {
            presenter.openUrl(stringJson);
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void postMessage(String stringJson) {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() -> dispatchOpenUrl(stringJson));
            }
        }
    }

    /**
     * Its postMessage takes no argument, so the page calls it with none; the presenter's
     * goToDashboard then runs on the UI thread.
     */
    public static class GoToDashboard {

        public final FwaWebViewContract.Presenter presenter;
        public final BaseController baseController;

        public GoToDashboard(FwaWebViewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.baseController = controller;
        }

        public final void dispatchDashboard() {
            presenter.goToDashboard();
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void postMessage() {
            if (ValidationUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(this::dispatchDashboard);
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. The
     * URI keeps its tel: scheme.
     */
    public void dialNumber(String url) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        startActivity(dialIntent);
    }

    @Override
    public void showUserPaymentList(UserPaymentListUiModel model) {
        // The target controller is set to this, so the pushed list can address its result back to
        // this controller.
        pushHorizontalBack(UserPaymentListController.Companion.create(model, null).setTargetController(this), "PAYMENT_METHOD_LIST");
    }

    /**
     * Entry point for other screens: the chosen method goes to the presenter, which sends it on to
     * the page.
     */
    public void setPaymentMethod(SetPaymentMethodModel setPaymentMethodModel) {
        presenter.sendPaymentMethodToPage(setPaymentMethodModel);
    }

    public final void sendCtaMessage(String ctaText) {
        // Uses the text as the section to open, with an empty second argument.
        getHomeController().navigateToSection(ctaText, "");
    }

    @Override
    public void showCodeDialog(String errorCode, String errorSmsNumber, String errorSmsContent) {
        // The router is reset to its root first. The navigation is posted 500 ms later through a
        // WeakHandler, and only when there is content and a home controller.
        getRouter().popToRoot(new FadeChangeHandler());

        if (ValidationUtils.isNotEmptyString(errorSmsContent) && ValidationUtils.isNotNull(getHomeController())) {
            new WeakHandler().postDelayed(() -> sendCtaMessage(errorSmsContent), 500);
        }
    }

    /**
     * Can be called from bridge or WebView callback threads, so it posts to the UI thread and
     * reaches the base implementation through updateLoadingVisible.
     */
    @Override
    public void setLoadingVisible(boolean progress) {
        if (ValidationUtils.isNotNull(getActivity()))
            getActivity().runOnUiThread(() -> updateLoadingVisible(progress));
    }

    public final void showThankYouScreen(ThankYouUiModel model) {
        // If an SCA screen was pushed, its loader is hidden and it is popped from the home router
        // first. This controller is then replaced by the thank-you screen.
        if (ValidationUtils.isNotNull(scaPaymentFlowController)) {
            scaPaymentFlowController.setLoadingVisible(false);
            getHomeController().getRouter().popController(scaPaymentFlowController);
        }
        replaceWithFade(new ThankYouController(createArgs(model)));
    }

    @Override
    public void showThankYou(ThankYouUiModel model) {
        // Hops to the UI thread because the presenter may call this from a bridge thread.
        if (ValidationUtils.isNotNull(getActivity())) getActivity().runOnUiThread(() -> showThankYouScreen(model));
    }

    @Override
    public boolean handleErrorAction(String errorCode, String errorSmsNumber, String errorSmsContent) {
        // Forwards all three values to the presenter and always reports the action as handled.
        presenter.onCtaAction(errorCode, errorSmsNumber, errorSmsContent);
        return true;
    }

    @Override
    public void handleSessionError(String code) {
        // A code equal to "Expired_Session" reloads the flow through onPageLoaded. Any other code,
        // including null, goes to presenter.showError; the null check prevents a
        // NullPointerException in equals.
        if (code != null && code.equals("Expired_Session")) {
            presenter.onPageLoaded();
        } else {
            presenter.showError(code);
        }
    }

    @Override
    public void setPageTitle(String pageTitle) {
        // Posted to the UI thread because SetPageTitleInterface reaches this path from the bridge
        // thread.
        if (ValidationUtils.isNotNull(getActivity()))
            getActivity().runOnUiThread(() -> setToolbarTitle(pageTitle));
    }

    @Override
    public void navigateToDashboard() {
        // The home controller's dashboard item is selected first. Then, if a "HOME" controller is
        // on this router, the router returns to root and that controller shows the dashboard tab;
        // otherwise the router pops back to the "HOME" tag.
        getHomeController().selectDashboardItem();
        HomeController homeController = ((HomeController) getRouter().getControllerWithTag("HOME"));
        if (ValidationUtils.isNotNull(homeController)) {
            getRouter().popToRoot(new FadeChangeHandler());
            homeController.selectDashboardItem();
            homeController.showContent();
            homeController.selectItem(R.id.action_dashboard);
        } else {
            getRouter().popToTag("HOME");
        }
    }

    @Override
    public void setCookies(String cookieDomain, String cookieString) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are allowed for this WebView. The new cookie is written only in the
        // callback of removeAllCookies, because the clear runs asynchronously and could otherwise
        // remove the fresh session cookie.
        cookieManager.setAcceptThirdPartyCookies(this.webView, true);
        cookieManager.removeAllCookies((Boolean value) -> setSessionCookie(cookieManager, cookieString, value));
    }

    @Override
    public void loadUrl(String url) {
        // Posts the load to the UI thread, since WebView methods must run there; it is dropped
        // when there is no activity.
        if (ValidationUtils.isNotNull(getActivity()))
            getActivity().runOnUiThread(() -> loadUrlInWebView(url));
    }

    @Override
    public void showScaFlow(SCAPaymentFlowUiModel scaPaymentFlowUiModel) {
        Bundle args = createArgs(scaPaymentFlowUiModel);
        // Kept in a field so showThankYouScreen can pop it. It is pushed on the home controller's
        // router under the tag "SCACONTROLLER".
        scaPaymentFlowController = new SCAPaymentFlowController(args, new SCAOperationCallback() {
            @Override
            public void onAuthenticate(SCAParameters scaParameters) {
                // The SCA parameters from authentication go to the presenter, which then continues
                // the flow.
                presenter.onScaResult(scaParameters);
            }

            @Override
            public void onCheckoutComplete(CheckoutResponseDTO checkOutResponseModel) {

            }

            @Override
            public void onAuthenticationFailed(SCAParameters scaParameters) {

            }

            @Override
            public void onRetryAuthentication(SCAParameters scaParameters) {

            }
        });
        getHomeController().pushControllerWithTag(scaPaymentFlowController, new HorizontalChangeHandler(), new FadeChangeHandler(),
                "SCACONTROLLER");
    }

    @Override
    public void showAddPaymentMethod(AddPaymentMethodUiModel uiModel) {
        // Like the payment list, it is pushed with this as the target controller.
        pushHorizontalBack(AddPaymentMethodController.Companion.create(uiModel, null).setTargetController(this), "ADD_NATIVE_PAYMENT");
    }

    @Override
    public void bindView(@NonNull View view) {
        // Views are bound before presenter.onViewAttached, so any view calls the presenter makes
        // during attach find them.
        webView = view.findViewById(R.id.wv_container);
        toolbar = view.findViewById(R.id.toolbar);
        header = view.findViewById(R.id.header);
        mainContainer = view.findViewById(R.id.mainContainer);

        resetViews();

        // The close button's accessibility text comes from the accessibility manager, with a
        // string resource as fallback when it has no label.
        String accessibilityValue = AccessibilityManagerHelper.getManager().getLabel("web_view_close");

        if (accessibilityValue == null) {
            accessibilityValue = toolbar.getContext().getString(R.string.web_view_close_description);
        }
        toolbar.setNavigationContentDescription(accessibilityValue);
        // The debounced listener guards the close button against repeated taps.
        toolbar.setNavigationOnClickListener(new DebouncedOnClickListener(this::onNavigationClicked));
        presenter.onViewAttached();


    }

    @Override
    public void afterBindView() {
        // Applies window-inset padding to the header and main container when the layout contains
        // them, each with two inset-type and side combinations.
        if (header != null) {
            Insetter.builder().padding(dev.chrisbanes.insetter.TypesKt.windowInsetTypesOf(false, false, true, false, false, false, false, false),
                    dev.chrisbanes.insetter.SideKt.sidesOf(false, true, false, false, false, false))
                    .padding(dev.chrisbanes.insetter.TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false),
                            dev.chrisbanes.insetter.SideKt.sidesOf(true, false, true, false, true, false))
                    .applyToView(header);
        }

        if (mainContainer != null) {
            Insetter.builder().padding(dev.chrisbanes.insetter.TypesKt.windowInsetTypesOf(false, true, false, false, false, false, false, false),
                    dev.chrisbanes.insetter.SideKt.sidesOf(false, false, false, true, false, false))
                    .padding(dev.chrisbanes.insetter.TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false),
                            dev.chrisbanes.insetter.SideKt.sidesOf(true, false, true, false, true, false))
                    .applyToView(mainContainer);
        }
    }

    @Override
    public void showTermsDialog(TermsAndConditionDialogUiModel termsAndConditionDialogUiModel) {
        Bundle args = createArgs(termsAndConditionDialogUiModel);
        // FadeChangeHandler(false) keeps this controller's view in place under the pushed dialog.
        getHomeController().pushController(new TermsAndConditionDialogController(args),
                new FadeChangeHandler(false), new FadeChangeHandler());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        // Inflates the layout through the base class helper.
        return super.inflateLayout(inflater, container, R.layout.controller__fwa_webview);
    }

    @Override
    public void goToHome() {
        // Returns this router to the controller tagged "HOME".
        getRouter().popToTag("HOME");
    }

    @Override
    public void showErrorMessage(String message) {
        // Calls the base class's handleSessionError, not this class's override, so the
        // "Expired_Session" check is not applied here.
        super.handleSessionError(message);
    }
}
