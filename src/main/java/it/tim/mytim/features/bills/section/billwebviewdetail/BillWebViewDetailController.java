/*
 * Shows a bill detail page in a WebView and connects it to a presenter in both directions.
 * bindView finds the views, resets the progress counter, wires the toolbar and then tells the
 * presenter the view is ready. From then on the presenter drives the screen through view methods
 * such as setCookies, loadUrl, setTitle and the open* navigation calls. loadUrl installs clients
 * that show and hide the loader and registers seven JavaScript bridge objects, each forwarding a
 * page message to the presenter on the UI thread. New screens are pushed through the home
 * controller, while closing pops this controller from its own router.
 */
package it.tim.mytim.features.bills.section.billwebviewdetail;

import android.app.Activity;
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

import com.badoo.mobile.util.WeakHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.appbar.MaterialToolbar;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.SideKt;
import dev.chrisbanes.insetter.TypesKt;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.models.line.bills.BillPDFViewerUiModel;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.MyTIMBaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.ControllerExKt;
import it.tim.mytim.extensions.WebViewExKt;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel;
import it.tim.mytim.features.bills.section.billpdfviewer.BillPDFViewerController;
import it.tim.mytim.features.bills.section.billreport.BillReportController;
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel;
import it.tim.mytim.features.bills.section.billwebviewdetail.webviewmodels.DeepLinkModel;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;

import java.util.concurrent.atomic.AtomicInteger;

public class BillWebViewDetailController extends MyTIMBaseController<BillWebViewDetailContract.Presenter, BillWebViewDetailUiModel> implements BillWebViewDetailContract.View {

    /**
     * The view fields are assigned in bindView and stay null until then, so setup code such as
     * loadUrl, setCookies and setTitle must only run after the view is bound.
     */
    public WebView webView;
    public MaterialToolbar toolbar;
    public View headerView;
    public View mainContentView;

    /**
     * Holds the last progress value reported by the WebChromeClient, so the loader is hidden on
     * the change to 100 and not on repeated reports of 100.
     */
    public final AtomicInteger progress = new AtomicInteger(0);

    public BillWebViewDetailController() {}

    public BillWebViewDetailController(Bundle args) {
        super(args);
    }


    /**
     * Pattern shared by every bridge class below: the page calls postMessage on a WebView
     * background thread, and the call is moved to the UI thread before the presenter sees it. If
     * the controller has no activity at that moment, the message is dropped.
     */
    public static class SetPageTitleInterface {
        public BillWebViewDetailContract.Presenter presenter;
        public BaseController baseController;

        public SetPageTitleInterface(BillWebViewDetailContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        @JavascriptInterface
        public void postMessage(String data) {
            Activity activity = baseController.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> dispatchPageTitle(data));
            }
        }

        public final void dispatchPageTitle(String data) {
            presenter.setPageTitle(data);
        }

    }

    /**
     * Exposed to the page as showError; the page's string goes unchanged to the presenter's error
     * handler.
     */
    public static class ShowErrorInterface {
        public BillWebViewDetailContract.Presenter presenter;
        public BaseController baseController;

        public ShowErrorInterface(BillWebViewDetailContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        @JavascriptInterface
        public void postMessage(String data) {
            Activity activity = baseController.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> dispatchError(data));
            }
        }

        public final void dispatchError(String data) {
            presenter.onErrorReceived(data);
        }

    }

    /**
     * Exposed as tapOnPDF; the page's string is passed to the presenter, which decides what to
     * open.
     */
    public static class TapOnPDFInterface {
        public BillWebViewDetailContract.Presenter presenter;
        public BaseController baseController;

        public TapOnPDFInterface(BillWebViewDetailContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        @JavascriptInterface
        public void postMessage(String data) {
            Activity activity = baseController.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> dispatchPdfTap(data));
            }
        }

        public final void dispatchPdfTap(String data) {
            presenter.onPdfTapped(data);
        }

    }

    /**
     * Exposed as tapOnPay; the payload is ignored and only the tap itself reaches the presenter.
     */
    public static class TapOnPayInterface {
        public BillWebViewDetailContract.Presenter presenter;
        public BaseController baseController;

        public TapOnPayInterface(BillWebViewDetailContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        @JavascriptInterface
        public void postMessage(String data) {
            Activity activity = baseController.getActivity();
            if (activity != null) {
                activity.runOnUiThread(this::dispatchPaTap);
            }
        }

        public final void dispatchPaTap() {
            presenter.onPayTapped();
        }

    }

    /**
     * Exposed as tapOnReport; like the pay bridge, it ignores the payload.
     */
    public static class TapOnReportInterface {
        public BillWebViewDetailContract.Presenter presenter;
        public BaseController baseController;

        public TapOnReportInterface(BillWebViewDetailContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        @JavascriptInterface
        public void postMessage(String data) {
            Activity activity = baseController.getActivity();
            if (activity != null) {
                activity.runOnUiThread(this::dispatchReportTap);
            }
        }

        public final void dispatchReportTap() {
            presenter.onReportTapped();
        }

    }

    /**
     * Exposed as openDeepLink; the raw string goes to the presenter, which turns it into the model
     * that openDeepLink(DeepLinkModel) receives.
     */
    public static class OpenDeepLink {
        public BillWebViewDetailContract.Presenter presenter;
        public BaseController baseController;

        public OpenDeepLink(BillWebViewDetailContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        @JavascriptInterface
        public void postMessage(String data) {
            Activity activity = baseController.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> dispatchDeepLink(data));
            }
        }

        public final void dispatchDeepLink(String data) {
            presenter.onDeepLinkOpened(data);
        }

    }

    /**
     * Exposed as goToThirdParty; the string is forwarded for the presenter to turn into a
     * third-party page request.
     */
    public static class GoToThirdParty {
        public BillWebViewDetailContract.Presenter presenter;
        public BaseController baseController;

        public GoToThirdParty(BillWebViewDetailContract.Presenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        @JavascriptInterface
        public void postMessage(String data) {
            Activity activity = baseController.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> dispatchThirdParty(data));
            }
        }

        public final void dispatchThirdParty(String data) {
            presenter.onThirdPartyTapped(data);
        }

    }


    @Override
    public BillWebViewDetailContract.Presenter createPresenter(Bundle arguments) {
        // Reads the screen model stored under "DATA"; with no arguments or no stored value, an
        // empty model is used so the presenter never gets null.
        if (arguments != null)
            uiModel = BundleExKt.getParcelableCompat(arguments, "DATA", BillWebViewDetailUiModel.class);
        if (uiModel == null) uiModel = new BillWebViewDetailUiModel();

        return new BillWebViewDetailPresenter(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        return super.inflateLayout(inflater, container, R.layout.controller__bill_web_view_detail);
    }

    @Override
    public void bindView(View view) {
        webView = view.findViewById(R.id.webview);
        toolbar = view.findViewById(R.id.toolbar);
        headerView = view.findViewById(R.id.header);
        mainContentView = view.findViewById(R.id.mainContent);
        // Resets progress so a re-bound view hides its loader again when its first page finishes.
        progress.set(0);
        setupToolbar();
        // Called last so the presenter only starts once the views and the toolbar are ready.
        presenter.onViewReady();
    }

    @Override
    public void setUpUITarget35() {
        if (headerView != null) {
            // Pads the header and the main content for two kinds of window insets each, on
            // different sides per view; each view is skipped if the layout lacks it.
            Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, false, true, false, false, false, false, false), SideKt.sidesOf(false, true, false, false, false, false)).padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false)).applyToView(headerView);
        }

        if (mainContentView != null) {
            Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, true, false, false, false, false, false, false), SideKt.sidesOf(false, false, false, true, false, false)).padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false)).applyToView(mainContentView);
        }
    }

    private void setupToolbar() {
        String closeString = AccessibilityManagerHelper.getManager().getLabel("web_view_close");
        // Uses the accessibility manager's label when it has one, otherwise the bundled string
        // resource.
        if (closeString == null) closeString = toolbar.getContext().getString(R.string.web_view_close_description);
        toolbar.setNavigationContentDescription(closeString);
        // The debounced listener keeps a quick double tap from triggering back handling twice.
        toolbar.setNavigationOnClickListener(new DebouncedOnClickListener(this::onCloseClicked));
    }

    private void onCloseClicked(View view) {
        handleBack();
    }

    @Override
    public boolean handleBack() {
        // While the loader is shown, back is swallowed with no action. Otherwise the presenter
        // decides what to do. Returning true in both cases means the back press never passes
        // beyond this controller.
        if (loaderView != null) return true;
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void closeScreen() {
        popController();
    }

    private static void setCookieAndFlush(CookieManager cookieManager, String value, Boolean accepted) {
        cookieManager.setCookie("https://portal.example/", value);
        cookieManager.flush();
    }

    @Override
    public void setCookies(String domain, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        // Cookies are set inside the removal callback, after the asynchronous clear finishes, so
        // the clear cannot wipe the new cookie.
        cookieManager.removeAllCookies((value) -> setCookieAndFlush(cookieManager, cookies, value));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void loadUrl(String url) {
        // The loader is shown before the page starts, and the clients below hide it on full load
        // or on error.
        showLoading(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            // Example: reports of 10, 60 and 100 hide the loader at 100, and a second 100 changes
            // nothing. A new navigation drops progress below 100, so its own 100 hides the loader
            // again.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hide the loader only on the first transition to a fully loaded page
                if (progress.getAndSet(newProgress) != 100 && newProgress == 100) {
                    showLoading(false);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Hiding the loader on a resource error keeps the screen from being stuck behind
                // it.
                showLoading(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Every navigation inside the page shows the loader again, and the default result
                // lets the WebView load the URL itself.
                showLoading(true);
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showLoading(true);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The second argument of each call is the global name under which page scripts reach that
        // bridge.
        webView.addJavascriptInterface(new SetPageTitleInterface(presenter, this), "setPageTitle");
        webView.addJavascriptInterface(new ShowErrorInterface(presenter, this), "showError");
        webView.addJavascriptInterface(new TapOnPDFInterface(presenter, this), "tapOnPDF");
        webView.addJavascriptInterface(new TapOnPayInterface(presenter, this), "tapOnPay");
        webView.addJavascriptInterface(new TapOnReportInterface(presenter, this), "tapOnReport");
        webView.addJavascriptInterface(new OpenDeepLink(presenter, this), "openDeepLink");
        webView.addJavascriptInterface(new GoToThirdParty(presenter, this), "goToThirdParty");
        WebViewExKt.loadPage(webView, url);
    }


    @Override
    public void runJavascript(String function) {
        Activity activity = getActivity();
        if (activity != null) {
            Router router = getRouter();
            // The router is captured before the switch to the UI thread, so the later pop uses the
            // router this controller had when the call was made.
            activity.runOnUiThread(() -> evaluateJavascriptThenClose(function, router));
        }
    }


    private void evaluateJavascriptThenClose(String function, Router router) {
        // The callback receives the script's result as a JSON-encoded string.
        webView.evaluateJavascript(function, value -> {
            popIfResultNotFalse(router, value);
        });
    }

    private void popIfResultNotFalse(Router router, String value) {
        // The screen closes unless the result contains "false". Example: "false" keeps it open,
        // while "true", "null" or a null value closes it.
        if (value == null || !value.contains("false")) {
            router.popController(this);
        }
    }

    @Override
    public void openPayment(BillPaymentUiModel uiModel) {
        BillPaymentController controller = new BillPaymentController(createArgs(uiModel));
        // Tagged "BILLPAY", the same tag openPdfViewer checks before pushing.
        getHomeController().pushHorizontalWithTag(controller, "BILLPAY");
    }

    @Override
    public void openDeepLink(DeepLinkModel deepLinkModel) {
        // Navigates to the deep link's target section first, then removes this screen.
        getHomeController().navigateToSection(deepLinkModel.getTarget(), "");
        popController();
    }

    @Override
    public boolean handleErrorAction(String message, String link, String ctaText) {
        // Errors with a call-to-action go to the presenter first instead of straight to the base
        // handling.
        presenter.onErrorWithCta(message, link, ctaText);
        return true;
    }

    @Override
    public void showErrorWithCta(String message, String link, String ctaText) {
        // Reaches the base class error handling directly, without going back through the
        // presenter.
        super.handleErrorAction(message, link, ctaText);
    }

    @Override
    public void openThirdPartyPage(String url) {
        TimPartyWebViewController controller = new TimPartyWebViewController(createArgs(new TimPartyWebViewUiModel(url)));

        // Pushed on the home controller's router, so the third-party page stacks above the home
        // screen and not inside this controller's router.
        getHomeController().getRouter().pushController(RouterTransaction.with(controller));
    }

    @Override
    public void openReport(BillReportUiModel uiModel) {
        BillReportController controller = new BillReportController(createArgs(uiModel));
        // Pushed through the extension helper; the null and true arguments are passed to it
        // unchanged.
        ControllerExKt.pushController(getHomeController(), controller, null, true);
    }

    @Override
    public void handleSessionError(String error) {

        // Only the exact string "Expired_Session" is sent to onPageLoaded; null or any other value
        // goes to the service-error path.
        if (error != null && error.equals("Expired_Session")) {
            presenter.onPageLoaded();
        } else {
            presenter.onServiceError(error);
        }


    }

    @Override
    public void showServiceError(String error) {
        // Reaches the base session-error handling, the counterpart of handleSessionError, which
        // itself hands off to the presenter.
        super.handleSessionError(error);
    }

    private void popController() {
        Router router = getRouter();
        // Pops from this controller's own router, unlike the pushes, which go through the home
        // controller.
        router.popController(this);

    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void openPdfViewer(BillPDFViewerUiModel uiModel, boolean popController) {
        BillPDFViewerController controller = new BillPDFViewerController(createArgs(uiModel));
        BaseController baseController = getHomeController();
        // Without a home controller, nothing is pushed and this screen is not popped.
        if (baseController == null) return;

        // If a controller tagged "BILLPAY" already exists, the push and the pop are both skipped,
        // so a second PDF viewer or a viewer above a payment screen is never opened.
        if (!ControllerExKt.hasControllerWithTag(baseController, "BILLPAY")) {
            baseController.pushHorizontalWithTag(controller, "BILLPAY");
            if (popController) {
                // The pop waits 200 ms so the new screen is pushed before this one is removed.
                new WeakHandler().postDelayed(this::popController, 200L);
            }
        }
    }


    public void showLoading(boolean loading) {

        Activity activity = getActivity();
        if (activity != null) {
            // Callers include WebView callbacks and bridge paths, so the change is moved to the UI
            // thread; with no activity, the request is ignored.
            activity.runOnUiThread(() -> superSetLoadingVisible(loading));
        }

    }

    private void superSetLoadingVisible(boolean loading) {
        // Wraps the superclass call so the lambda in showLoading can reach the base
        // implementation.
        super.setLoadingVisible(loading);
    }


}
