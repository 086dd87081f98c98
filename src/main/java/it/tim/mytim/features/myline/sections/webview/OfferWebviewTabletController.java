/*
 * Shows an offer web page inside a toolbar controller and relays messages between page script, the
 * presenter and app navigation. createPresenter builds the presenter from the bundle's ui model,
 * and onCreateView binds the views, sets up the toolbar and only then notifies the presenter. The
 * view methods the presenter calls post their work to the UI thread through the activity, and do
 * nothing while the controller has no activity. loadPage configures the WebView and registers
 * seven script bridges, each exposing postMessage under its own global name. Back navigation walks
 * the page's history before removing the controller.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.features.myline.sections.webview.OfferWebviewPresenter;
import offerwebview.OfferWebviewTabletPresenter;
import offerwebview.OfferWebviewView;

import it.tim.mytim.features.home.HomeController;

import transitions.DefaultTransition;
import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewDeleteModal;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewDeleteUiModel;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewModal;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewModalUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouTabletController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.model.ErrorStrings;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.utils.WebViewUtils;

import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.listener.ViewClickListener;

public class OfferWebviewTabletController extends ToolbarController<OfferWebviewPresenter, OfferWebviewUiModel>
        implements OfferWebviewView, OfferWebViewDeleteModal.DeleteModalListener {

    /**
     * Assigned by ButterKnife.bind in onCreateView, so it is null before the view is created;
     * loadPage, goBack and setCookies all rely on it.
     */
    @BindView(R.id.webview)
    public WebView webview;

    public OfferWebviewTabletController() {
    }

    public OfferWebviewTabletController(Bundle args) {
        super(args);
    }

    /**
     * Touches the WebView directly, so it must run on the UI thread; loadUrl is the entry point
     * that posts it there.
     */
    private void loadUrlNow(String url) {
        WebViewUtils.loadUrl(webview, url);
    }

    private void setTitleNow(String title) {
        setToolbarTitle(title);
    }

    /**
     * Toolbar navigation handler; the clicked view is ignored, so it behaves the same as the
     * system back button.
     */
    private void onBackClicked(View view) {
        goBack();
    }

    /**
     * Calls the base implementation so it does not re-enter this class's showError override, which
     * would post to the UI thread again.
     */
    private void showErrorNow(ErrorStrings errorStrings, String errorCode) {
        super.showError(errorStrings, errorCode);
    }

    private void showLoadingNow(Boolean mustShow) {
        super.showLoading(mustShow);
    }

    /**
     * Listener callback from OfferWebViewDeleteModal, which receives this controller in
     * showDeleteModal; it only passes the offer id on to the presenter.
     */
    @Override
    public void deleteOffer(String offerToDeleteId) {
        presenter.deleteOffer(offerToDeleteId);
    }

    /**
     * Without an activity the error is dropped and nothing is shown.
     */
    @Override
    public void showError(ErrorStrings errorStrings, final String errorCode) {
        if (ObjectUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() -> showErrorNow(errorStrings, errorCode));
        }
    }

    /**
     * Called by the presenter and by the WebView clients in loadPage; when the controller has no
     * activity the request is ignored.
     */
    @Override
    public void showLoading(final Boolean mustShow) {
        if (ObjectUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() -> showLoadingNow(mustShow));
        }
    }

    /**
     * Binding must come before presenter.onViewCreated, because the presenter may then call
     * loadPage or setCookies, which use webview.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateLayout(inflater, container, R.layout.controller__offer_webview);
        ButterKnife.bind(this, view);
        setupToolbar();
        presenter.onViewCreated();
        return view;
    }

    @Override
    public void setTitle(final String title) {
        if (ObjectUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() -> setTitleNow(title));
        }
    }

    @Override
    public void loadUrl(final String url) {
        if (ObjectUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() -> loadUrlNow(url));
        }
    }

    /**
     * Finds the home controller by the tag "HOME"; if the router has none, nothing happens. This
     * controller is not popped here, and the transition is set before the dashboard navigation so
     * that it uses the default transition.
     */
    @Override
    public void goToHome() {
        HomeController homeController = (HomeController) getRouter().getControllerWithTag("HOME");
        if (ObjectUtils.isNotNull(homeController)) {
            getRouter().setTransitionOptions(new DefaultTransition());
            homeController.refreshHome();
            homeController.navigateTo(R.id.action_dashboard);
        }
    }

    /**
     * Only an exact, case-sensitive "Expired_Session" starts the expired-session flow; for example
     * "expired_session" or null go to reportError.
     */
    @Override
    public void handleError(String errorCode) {
        if (errorCode != null && errorCode.equals("Expired_Session")) {
            presenter.showExpiredSession();
        } else {
            presenter.reportError(errorCode);
        }
    }

    /**
     * Pushed on the parent router rather than on this controller's own router.
     */
    @Override
    public void showDisableEditThankYou(DisableEditThankYouUiModel uiModel) {
        getParentRouter().pushController(new DisableEditThankYouTabletController(toBundle(uiModel)));
    }

    /**
     * Only the action reaches the presenter; ctaText and blackboxId are ignored, and returning
     * true always marks the CTA as handled.
     */
    @Override
    public boolean handleCta(String action, String ctaText, String blackboxId) {
        presenter.onCta(action);
        return true;
    }

    @Override
    public void close() {
        getRouter().popController(this);
    }

    /**
     * When the bundle is missing or yields no "DATA" model, an empty OfferWebviewUiModel is used,
     * so the presenter never receives a null model.
     */
    @Override
    public OfferWebviewPresenter createPresenter(Bundle data) {
        if (data != null) {
            uiModel = BundleUtils.get(data, "DATA", OfferWebviewUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new OfferWebviewUiModel();
        }
        return new OfferWebviewTabletPresenter(this, uiModel);
    }

    /**
     * Always consumes the back press; goBack chooses between page history and popping.
     */
    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    /**
     * Routes the navigation icon through ViewClickListener to onBackClicked, the same path as the
     * back button.
     */
    public final void setupToolbar() {
        setNavigationIcon(R.drawable.ic_back);
        setNavigationClickListener(new ViewClickListener(this::onBackClicked));
    }

    /**
     * Existing cookies are cleared first, and the new cookie is written only in the removal
     * callback, so the asynchronous clear cannot wipe it. The cookie is stored under the fixed
     * address in setCookieValue.
     */
    @Override
    public void setCookies(String domain, final String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webview, true);
        cookieManager.removeAllCookies(success -> setCookieValue(cookieManager, cookie, success));
    }

    /**
     * Runs after removeAllCookies completes; the success flag is not checked, so the cookie is set
     * even when removal reports failure. flush writes the cookie store to persistent storage.
     */
    public static void setCookieValue(CookieManager cookieManager, final String cookie, Boolean value) {
        String domainName = "https://selfcare.example/";
        cookieManager.setCookie(domainName, cookie);
        cookieManager.flush();
    }

    /**
     * Shown as a modal on the child router, unlike the delete modal, which showDeleteModal pushes
     * on this controller's own router.
     */
    @Override
    public void showModal(OfferWebViewModalUiModel data) {
        Bundle modalArguments = toBundle(data);
        getChildRouter().
                pushModal(new OfferWebViewModal(modalArguments), new TransitionOptions(false), new TransitionOptions());
    }

    /**
     * JavaScript and DOM storage are enabled so the page script can run and call the bridges
     * registered below. setSafeBrowsingEnabled exists only from API 26, which is why it is behind
     * the version check.
     */
    @Override
    public void loadPage(String url) {
        WebSettings webSettings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only full progress hides the loader; intermediate values leave it unchanged.
                if (progress == 100) {
                    showLoading(false);
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {

            // Tapped links are handed off instead of loading inside the page
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Anything that is not a tapped anchor, such as a script redirect, returns false
                // and loads inside this WebView.
                if (view.getHitTestResult().getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                ) {
                    openExternalUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Only delegates; history is kept by the WebView itself.
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback also fires for failed sub-resources, so any failed request hides
                // the loader.
                super.onReceivedError(view, request, error);
                showLoading(false);
            }
        });
        // Each object is exposed to the page as a global with the given name, so script calls, for
        // example, showError.postMessage(json). Interfaces added here take effect on the next page
        // load, which is why they are registered before loadUrl.
        webview.addJavascriptInterface(new PageTitleBridge(presenter, this), "setPageTitle");
        webview.addJavascriptInterface(new ThankYouPageBridge(presenter, this), "showThankYouPage");
        webview.addJavascriptInterface(new ShowErrorBridge(presenter, this), "showError");
        webview.addJavascriptInterface(new ShowModalBridge(presenter, this), "showModal");
        webview.addJavascriptInterface(new DeleteModalBridge(presenter, this), "showDeleteModal");
        webview.addJavascriptInterface(new GoToDashboardBridge(presenter, this), "goToDashboard");
        webview.addJavascriptInterface(new CloseWebViewBridge(presenter, this), "closeWebView");
        // Nothing loads when the ui model has no url; otherwise the url argument is loaded.
        if (uiModel.getUrl() != null) {
            WebViewUtils.loadUrl(webview, url);
        }
    }

    /**
     * Interface methods are invoked on a WebView background thread, so this bridge and most of the
     * others post to the UI thread. Each one drops the message when the controller has no
     * activity.
     */
    public static class GoToDashboardBridge {

        public final OfferWebviewPresenter presenter;
        public final BaseController baseController;

        public GoToDashboardBridge(OfferWebviewPresenter presenter, BaseController offerWebviewController) {
            this.presenter = presenter;
            this.baseController = offerWebviewController;
        }

        /**
         * Takes no payload; the call alone triggers the presenter's dashboard navigation.
         */
        @JavascriptInterface
        public void postMessage() {
            if (ObjectUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(this::goHomeOnUi);
            }
        }

        private void goHomeOnUi() {
            this.presenter.goToDashboard();
        }
    }

    /**
     * Passes the page's raw JSON string unchanged to presenter.showThankYou, on the UI thread.
     */
    public static class ThankYouPageBridge {

        public final OfferWebviewPresenter presenter;
        public final BaseController baseController;

        public ThankYouPageBridge(OfferWebviewPresenter presenter, BaseController offerWebviewController) {
            this.presenter = presenter;
            this.baseController = offerWebviewController;
        }

        @JavascriptInterface
        public void postMessage(String jsonString) {
            if (ObjectUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() -> showThankYouOnUi(jsonString));
            }
        }

        private void showThankYouOnUi(String jsonString) {
            this.presenter.showThankYou(jsonString);
        }
    }

    /**
     * Unlike the other bridges, it calls the presenter directly on the bridge thread, with no
     * activity check; this controller's setTitle does its own posting to the UI thread.
     */
    public static class PageTitleBridge {

        public final OfferWebviewPresenter presenter;
        public final BaseController baseController;

        public PageTitleBridge(OfferWebviewPresenter presenter, BaseController offerWebviewController) {
            this.presenter = presenter;
            this.baseController = offerWebviewController;
        }

        @JavascriptInterface
        public void postMessage(String pageTitle) {
            this.presenter.setPageTitle(pageTitle);
        }
    }

    /**
     * Forwards the page's error JSON to presenter.showError on the UI thread.
     */
    public static class ShowErrorBridge {

        public final OfferWebviewPresenter presenter;
        public final BaseController baseController;

        public ShowErrorBridge(OfferWebviewPresenter presenter, BaseController offerWebviewController) {
            this.presenter = presenter;
            this.baseController = offerWebviewController;
        }

        @JavascriptInterface
        public void postMessage(String errorJsonString) {
            if (ObjectUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() -> showErrorOnUi(errorJsonString));
            }
        }

        private void showErrorOnUi(String errorJsonString) {
            this.presenter.showError(errorJsonString);
        }
    }

    /**
     * Forwards the delete-modal JSON to the presenter, whose result reaches showDeleteModal on
     * this controller.
     */
    public static class DeleteModalBridge {

        public final OfferWebviewPresenter presenter;
        public final BaseController baseController;

        public DeleteModalBridge(OfferWebviewPresenter presenter, BaseController offerWebviewController) {
            this.presenter = presenter;
            this.baseController = offerWebviewController;
        }

        @JavascriptInterface
        public void postMessage(String deleteModalJsonString) {
            if (ObjectUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() -> showDeleteModalOnUi(deleteModalJsonString));
            }
        }

        private void showDeleteModalOnUi(String deleteModalJsonString) {
            this.presenter.showDeleteModal(deleteModalJsonString);
        }
    }

    /**
     * Forwards the modal JSON to presenter.showModal on the UI thread.
     */
    public static class ShowModalBridge {

        public final OfferWebviewPresenter presenter;
        public final BaseController baseController;

        public ShowModalBridge(OfferWebviewPresenter presenter, BaseController offerWebviewController) {
            this.presenter = presenter;
            this.baseController = offerWebviewController;
        }

        @JavascriptInterface
        public void postMessage(String modalJsonString) {
            if (ObjectUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(() -> showModalOnUi(modalJsonString));
            }
        }

        private void showModalOnUi(String modalJsonString) {
            this.presenter.showModal(modalJsonString);
        }
    }

    /**
     * Takes no payload; it asks the presenter to close the page on the UI thread.
     */
    public static class CloseWebViewBridge {

        public final OfferWebviewPresenter presenter;
        public final BaseController baseController;

        public CloseWebViewBridge(OfferWebviewPresenter presenter, BaseController offerWebviewController) {
            this.presenter = presenter;
            this.baseController = offerWebviewController;
        }

        @JavascriptInterface
        public void postMessage() {
            if (ObjectUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(this::closeOnUi);
            }
        }

        private void closeOnUi() {
            this.presenter.close();
        }
    }

    /**
     * Hides the loader first, then steps back through page history. For example, after two in-page
     * navigations, two back presses return through the history and a third pops this controller.
     */
    public final void goBack() {
        showLoading(false);
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            getRouter().popController(this);
        }
    }

    /**
     * Passes this controller as the modal's listener, so deleteOffer receives the chosen offer id;
     * the modal is pushed as a transaction with separate push and pop handlers.
     */
    @Override
    public void showDeleteModal(OfferWebViewDeleteUiModel uiModel) {
        Bundle data = toBundle(uiModel);
        OfferWebViewDeleteModal deleteModal = new OfferWebViewDeleteModal(data, this);
        getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(deleteModal)
                .pushChangeHandler(new TransitionOptions(false))
                .popChangeHandler(new TransitionOptions()));
    }

}
