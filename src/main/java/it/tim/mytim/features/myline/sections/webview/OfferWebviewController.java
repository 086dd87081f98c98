/*
 * Hosts an offer web page in a WebView and connects the page's JavaScript to the app. onCreateView
 * binds the WebView and calls presenter.load, which calls back into setCookies and loadUrl.
 * loadUrl configures the WebView, registers seven bridge objects and then loads the model URL.
 * Each bridge receives postMessage calls from the page and forwards the payload to the presenter;
 * all except the title bridge first move onto the UI thread. The presenter parses the payload and
 * calls view methods here such as showModal, showThankYouPage or goToDashboard. Back navigation
 * steps through the WebView history first and pops the controller only when no history is left.
 */
package it.tim.mytim.features.myline.sections.webview;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.ControllerExKt;
import it.tim.mytim.extensions.WebViewExKt;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewDeleteModal;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewDeleteUiModel;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewModal;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewModalUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.utils.ValidationUtils;

/**
 * Serves both as the presenter's view and as the delete modal's callback, so a delete chosen in
 * that modal comes back here and goes on to presenter.requestDelete.
 */
public class OfferWebviewController extends ToolbarController<OfferWebviewContract.Presenter, OfferWebviewUiModel> implements OfferWebviewContract.View, OfferWebViewDeleteModal.DeleteModalCallback {
    /**
     * Assigned in onCreateView; every method that uses it relies on the view having been created
     * first.
     */
    public WebView webView;

    public OfferWebviewController() {
    }

    /**
     * createPresenter later reads the ui model from a parcelable stored under "DATA" in a bundle.
     */
    public OfferWebviewController(Bundle bundle) {
        super(bundle);
    }

    /**
     * Reached only through loadUrlOnUiThread, which posts it to the UI thread so the WebView is
     * touched only there.
     */
    private void loadUrlInternal(String url) {
        WebViewExKt.loadUrl(this.webView, url);
    }

    private void setTitleInternal(String title) {
        setToolbarTitle(title);
    }

    /**
     * Runs as the completion callback of removeAllCookies in setCookies, so the new cookie is
     * written only after the old ones are cleared; flush then writes the cookie store to
     * persistent storage.
     */
    private static void setCookieAndFlush(CookieManager cookieManager, String cookieString, Boolean removed) {
        cookieManager.setCookie("https://webapp.example/", cookieString);
        cookieManager.flush();
    }

    private void setupBackButton() {
        // The toolbar's navigation button takes the same goBack path as the system back button in
        // handleBack.
        setNavigationClickListener(new DebouncedOnClickListener(view -> onBackClicked(view)));
    }

    /**
     * The loading indicator is hidden before navigating so it is not left showing. With WebView
     * history the page steps back; otherwise this controller is popped.
     */
    private void goBack() {
        setLoadingVisible(false);
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            getRouter().popController(this);
        }
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.View
    public void loadUrl(String url) {
        // JavaScript must be enabled for the page scripts to run and to reach the bridge objects
        // registered below; DOM storage is enabled for the page's own use.
        WebSettings settings = this.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // setSafeBrowsingEnabled exists only from API level 26, hence the version check.
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }
        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reaches 100 when the page has finished loading, which ends the spinner
                // that presenter.load turned on.
                if (newProgress == 100) {
                    OfferWebviewController.this.setLoadingVisible(false);
                }
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            // A failed request also hides the spinner.
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                OfferWebviewController.this.setLoadingVisible(false);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tapped link (SRC_ANCHOR_TYPE) is handled by the app instead of the web view
                if (view.getHitTestResult().getType() != WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    return false;
                }
                // showMessage displays the URL, and returning true stops the WebView from loading
                // it; returning false above lets the WebView navigate normally.
                OfferWebviewController.this.showMessage(url);
                return true;
            }
        });
        // Injected objects only appear in JavaScript after the next page load, so they are
        // registered before the URL is loaded. The page calls name.postMessage(...) on each one,
        // and the WebView runs these calls on its own background thread.
        this.webView.addJavascriptInterface(new SetPageTitleInterface(this.presenter, this), "setPageTitle");
        this.webView.addJavascriptInterface(new ShowThankYouPageInterface(this.presenter, this), "showThankYouPage");
        this.webView.addJavascriptInterface(new ShowErrorInterface(this.presenter, this), "showError");
        this.webView.addJavascriptInterface(new ShowModalInterface(this.presenter, this), "showModal");
        this.webView.addJavascriptInterface(new ShowDeleteModal(this.presenter, this), "showDeleteModal");
        this.webView.addJavascriptInterface(new GoToDashboard(this.presenter, this), "goToDashboard");
        this.webView.addJavascriptInterface(new CloseWebView(this.presenter, this), "closeWebView");
        String pageUrl;
        // The page URL is read from uiModel, not from the url parameter; a null URL falls back to
        // an empty string.
        if (this.uiModel.getUrl() != null) {
            pageUrl = this.uiModel.getUrl();
        } else {
            pageUrl = "";
        }
        WebViewExKt.loadUrl(this.webView, pageUrl);
    }

    public final void onBackClicked(View view) {
        goBack();
    }

    /**
     * This can be called from bridge and WebView threads, so the work is posted to the UI thread.
     * With no attached activity the request is dropped.
     */
    @Override
    public void setLoadingVisible(final boolean show) {
        if (ValidationUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() -> setLoadingInternal(show));
        }
    }

    /**
     * Goes straight to the base implementation; the showError override below only schedules this
     * call on the UI thread.
     */
    public final void showErrorInternal(ErrorStrings errorStrings, String code) {
        super.showError(errorStrings, code);
    }

    /**
     * Calls the base implementation directly. Calling the override instead would post to the UI
     * thread again and loop forever.
     */
    public final void setLoadingInternal(boolean show) {
        super.setLoadingVisible(show);
    }

    @Override
    public OfferWebviewContract.Presenter createPresenter(Bundle bundle) {
        if (bundle != null) {
            this.uiModel = BundleExKt.getParcelableCompat(bundle, "DATA", OfferWebviewUiModel.class);
        }
        if (this.uiModel == null) {
            this.uiModel = new OfferWebviewUiModel();
        }
        return new OfferWebviewPresenter(this, this.uiModel);
    }

    @Override
    public void showError(final ErrorStrings errorStrings, final String code) {
        if (ValidationUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() -> showErrorInternal(errorStrings, code));
        }
    }

    @Override
    public boolean handleErrorAction(String code, String ctaLink, String ctaText) {
        this.presenter.handleCode(code);
        return true;
    }

    @Override
    public void handleSessionError(String errorCode) {
        // An "Expired_Session" code makes the presenter run onPageLoaded; any other code, null
        // included, goes to onCodeHandled.
        if (errorCode == null || !"Expired_Session".equals(errorCode)) {
            this.presenter.onCodeHandled(errorCode);
        } else {
            this.presenter.onPageLoaded();
        }
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.View
    public void showDeleteModal(OfferWebViewDeleteUiModel uiModel) {
        // Passing this as the callback is how a delete chosen in the modal reaches
        // onOfferDeleteRequested.
        ControllerExKt.pushWithFade(this, OfferWebViewDeleteModal.Companion.create(uiModel, this), null, 50L, false);
    }

    @Override
    public boolean handleBack() {
        goBack();
        return true;
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.View
    public void showModal(OfferWebViewModalUiModel uiModel) {
        // FadeChangeHandler(false) keeps this controller's view in place under the modal instead
        // of removing it on push.
        getHomeController().pushController(OfferWebViewModal.Companion.create(uiModel), new FadeChangeHandler(false), new FadeChangeHandler());
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.View
    public void setPageTitle(final String title) {
        if (ValidationUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() -> setTitleInternal(title));
        }
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.View
    public void goToDashboard() {
        // The dashboard item is selected on the home controller before any popping. If the router
        // holds a "HOME"-tagged controller, everything above the root is popped and that
        // controller shows the dashboard; otherwise the router pops back to the "HOME" tag.
        getHomeController().selectDashboardItem();
        HomeController homeController = (HomeController) getRouter().getControllerWithTag("HOME");
        if (ValidationUtils.isNotNull(homeController)) {
            getRouter().popToRoot(new FadeChangeHandler());
            homeController.showContent();
            homeController.selectItem(R.id.action_dashboard);
            return;
        }
        getRouter().popToTag("HOME");
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.View
    public void setCookies(String cookieDomain, String cookieString) {
        // Cookie removal is asynchronous, so the new cookie is set in the removal callback; a
        // cookie set right after the call could be wiped by the pending removal.
        final CookieManager instance = CookieManager.getInstance();
        instance.setAcceptThirdPartyCookies(this.webView, true);
        instance.removeAllCookies(removed -> setCookieAndFlush(instance, cookieString, removed));
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.View
    public void loadUrlOnUiThread(final String url) {
        // Used by presenter.requestDelete to run a javascript: URL on the page. The call is posted
        // to the UI thread and dropped when no activity is attached.
        if (ValidationUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() -> loadUrlInternal(url));
        }
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.View
    public void closeWebView() {
        // Unlike goBack, this pops the controller regardless of the WebView history.
        getRouter().popController(this);
    }

    @Override // it.tim.mytim.features.myline.sections.webview.view.OfferWebViewDeleteModal.DeleteModalCallback
    public void onOfferDeleteRequested(String offerToDeleteId) {
        // The presenter turns the id back into a JavaScript call on the page.
        this.presenter.requestDelete(offerToDeleteId);
    }

    @Override // it.tim.mytim.features.myline.sections.webview.OfferWebviewContract.View
    public void showThankYouPage(DisableEditThankYouUiModel uiModel) {
        // The ui model is wrapped into controller arguments with createArgs and pushed on the home
        // controller.
        getHomeController().pushHorizontal(new DisableEditThankYouController(createArgs(uiModel)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View contentView = createContentView(inflater, container, R.layout.controller__offer_webview);
        this.webView = (WebView) contentView.findViewById(R.id.webview);
        setupBackButton();
        this.presenter.load();
        return contentView;
    }

    /**
     * Exposed to the page as "showError". The JSON is handed to presenter.showError on the UI
     * thread because that path can open dialogs. Like most bridges here, it drops the message when
     * the controller has no activity.
     */
    public static class ShowErrorInterface {
        public OfferWebviewContract.Presenter presenter;
        public BaseController controller;

        public ShowErrorInterface(OfferWebviewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.controller = controller;
        }

        @JavascriptInterface
        public void postMessage(String errorJson) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> dispatchError(errorJson));
            }
        }

        public final void dispatchError(String jsonString) {
            this.presenter.showError(jsonString);
        }
    }

    /**
     * Exposed as "showModal"; on the UI thread the presenter parses the JSON and pushes a modal.
     */
    public static class ShowModalInterface {
        public OfferWebviewContract.Presenter presenter;
        public BaseController controller;

        public ShowModalInterface(OfferWebviewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.controller = controller;
        }

        @JavascriptInterface
        public void postMessage(String modalJson) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> dispatchModal(modalJson));
            }
        }

        public final void dispatchModal(String jsonString) {
            this.presenter.showModal(jsonString);
        }
    }

    /**
     * Exposed as "setPageTitle". Only this bridge calls the presenter on the JavaScript thread; it
     * can do so because view.setPageTitle posts the toolbar change to the UI thread itself.
     */
    public static class SetPageTitleInterface {
        public OfferWebviewContract.Presenter presenter;
        public BaseController controller;

        public SetPageTitleInterface(OfferWebviewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.controller = controller;
        }

        @JavascriptInterface
        public void postMessage(String pageTitle) {
            this.presenter.setPageTitle(pageTitle);
        }
    }

    /**
     * Exposed as "showThankYouPage"; on the UI thread the presenter builds the thank-you screen
     * from the JSON.
     */
    public static class ShowThankYouPageInterface {
        public OfferWebviewContract.Presenter presenter;
        public BaseController controller;

        public ShowThankYouPageInterface(OfferWebviewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.controller = controller;
        }

        @JavascriptInterface
        public void postMessage(String jsonString) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> dispatchThankYou(jsonString));
            }
        }

        public final void dispatchThankYou(String jsonString) {
            this.presenter.showThankYou(jsonString);
        }
    }

    /**
     * Exposed as "closeWebView"; postMessage takes no arguments, and calling it pops the
     * controller through the presenter.
     */
    public static class CloseWebView {
        public OfferWebviewContract.Presenter presenter;
        public BaseController controller;

        public CloseWebView(OfferWebviewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.controller = controller;
        }

        @JavascriptInterface
        public void postMessage() {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> dispatchClose());
            }
        }

        public final void dispatchClose() {
            this.presenter.closeWebView();
        }
    }

    /**
     * Exposed as "goToDashboard"; postMessage takes no arguments and routes to the dashboard
     * through the presenter on the UI thread.
     */
    public static class GoToDashboard {
        public final OfferWebviewContract.Presenter presenter;
        public final BaseController controller;

        public GoToDashboard(OfferWebviewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.controller = controller;
        }

        @JavascriptInterface
        public void postMessage() {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> dispatchDashboard());
            }
        }

        public final void dispatchDashboard() {
            this.presenter.goToDashboard();
        }
    }

    /**
     * Exposed as "showDeleteModal"; on the UI thread the presenter parses the JSON and shows the
     * delete confirmation modal.
     */
    public static class ShowDeleteModal {
        public final OfferWebviewContract.Presenter presenter;
        public final BaseController controller;

        public ShowDeleteModal(OfferWebviewContract.Presenter presenter, BaseController controller) {
            this.presenter = presenter;
            this.controller = controller;
        }

        @JavascriptInterface
        public void postMessage(String deleteModalJsonString) {
            if (ValidationUtils.isNotNull(this.controller.getActivity())) {
                this.controller.getActivity().runOnUiThread(() -> dispatchDelete(deleteModalJsonString));
            }
        }

        public final void dispatchDelete(String modalJsonString) {
            this.presenter.deleteModal(modalJsonString);
        }
    }
}
