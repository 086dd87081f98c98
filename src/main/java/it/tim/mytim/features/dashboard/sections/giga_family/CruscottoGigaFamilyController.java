/*
 * Shows a web page in a WebView on a toolbar screen and lets the page's JavaScript call back into
 * the presenter. createPresenter builds the model from the "DATA" bundle entry, and onCreateView
 * binds the views, sets up the toolbar and then starts the presenter, which hands the page URL to
 * setupWebView. The page reaches four named JavaScript objects, each with a postMessage method,
 * and each one forwards to a presenter method. The presenter answers through the view callbacks
 * showUrl, showThankYou, setLoading and goToDashboard. Most of these post their work to the UI
 * thread with the activity's runOnUiThread, and drop it when no activity is attached.
 */
package it.tim.mytim.features.dashboard.sections.giga_family;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.tim.mytim.shared.listener.ViewClickListener;

import bm.GigaFamilyPresenter;
import bm.GigaFamilyPresenterImpl;
import bm.GigaFamilyView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.models.InvitationUIModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.controller.ToolbarController;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.utils.WebViewHelper;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class CruscottoGigaFamilyController extends ToolbarController<GigaFamilyPresenter, InvitationUIModel> implements GigaFamilyView {

    /**
     * Assigned by the view binding inside onCreateView, so it is null before the view is created.
     */
    @BindView(R.id.wv_container) public WebView wvContainer;

    // region BRIDGES
    public static class InitParamsBridge {

        /**
         * The no-argument constructor leaves both fields null, so a bridge must be built with the
         * two-argument constructor before the page calls it.
         */
        public GigaFamilyPresenter presenter;
        public BaseController baseController;

        public InitParamsBridge() {
            /* empty constructor */
        }

        public InitParamsBridge(GigaFamilyPresenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        @JavascriptInterface
        public void postMessage() {
            if (ObjectUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(this::runInitParams);
            }
        }

        private void runInitParams() {
            presenter.onInitParamsRequest();
        }
    }

    public static class SessionParamsBridge {

        public GigaFamilyPresenter presenter;
        public BaseController baseController;

        public SessionParamsBridge() {
            /* empty constructor */
        }

        public SessionParamsBridge(GigaFamilyPresenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * Unlike the init and dashboard bridges, this calls the presenter directly on the
         * WebView's JavaScript thread, with no activity check.
         */
        @JavascriptInterface
        public void postMessage() {
            presenter.onSessionParamsRequest();
        }
    }

    public static class DashboardBridge {

        public GigaFamilyPresenter presenter;
        public BaseController baseController;

        public DashboardBridge() {
            /* empty constructor */
        }

        public DashboardBridge(GigaFamilyPresenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * Posted to the UI thread because the presenter ends in goToDashboard, which refreshes the
         * host and changes the router.
         */
        @JavascriptInterface
        public void postMessage() {
            if (ObjectUtils.isNotNull(baseController.getActivity())) {
                baseController.getActivity().runOnUiThread(this::runGoToDashboard);
            }
        }

        private void runGoToDashboard() {
            presenter.onDashboardRequest();
        }
    }

    public static class ThankYouBridge {

        public GigaFamilyPresenter presenter;
        public BaseController baseController;

        public ThankYouBridge() {
            /* empty constructor */
        }

        public ThankYouBridge(GigaFamilyPresenter presenter, BaseController baseController) {
            this.presenter = presenter;
            this.baseController = baseController;
        }

        /**
         * Passes the page's string to the presenter unchanged. Any resulting showThankYou call
         * does its own thread switch.
         */
        @JavascriptInterface
        public void postMessage(String message) {
            presenter.onThankYouMessage(message);
        }
    }
    // endregion

    public CruscottoGigaFamilyController() {
        super();
    }

    public CruscottoGigaFamilyController(Bundle args) {
        super(args);
    }

    @Override
    public GigaFamilyPresenter createPresenter(Bundle args) {
        // args is null when the no-argument constructor was used, and a missing "DATA" entry also
        // leaves model null. Either case falls back to an empty model, so the presenter never
        // receives null.
        if (args != null) {
            model = BundleUtils.get(args, "DATA", InvitationUIModel.class);
        }
        if (model == null) {
            model = new InvitationUIModel();
        }
        return new GigaFamilyPresenterImpl(this, model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateLayout(inflater, container, R.layout.cruscotto_giga_family_layout);
        ButterKnife.bind(this, view);
        setupToolbar();
        // Runs last because the view callbacks it may trigger, such as setupWebView, need
        // wvContainer to be bound already.
        presenter.onViewCreated();
        return view;
    }

    //region CALLBACKS
    @Override public void setupWebView(String url) {
        WebSettings set = wvContainer.getSettings();
        // Scripts must be enabled for the page to reach the bridges registered below.
        set.setDomStorageEnabled(true);
        set.setJavaScriptEnabled(true);
        // The safe-browsing setter exists only from API 26 (O), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            set.setSafeBrowsingEnabled(false);
        }
        wvContainer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only a progress value of exactly 100 hides the loader. Intermediate values leave
                // it as it is.
                if (progress == 100) {
                    setLoading(false);
                }
            }
        });

        wvContainer.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload also fires for failed subresource requests, not only the main
                // document, so any failed request clears the loader.
                super.onReceivedError(view, request, error);
                setLoading(false);
            }
        });

        // The second argument is the global object name the page's scripts use. The bridges are
        // added before loadUrl so they are present for the page being loaded.
        wvContainer.addJavascriptInterface(new InitParamsBridge(presenter, this), "getInitParameters");
        wvContainer.addJavascriptInterface(new SessionParamsBridge(presenter, this), "getSessionParameters");
        wvContainer.addJavascriptInterface(new ThankYouBridge(presenter, this), "showThankYouPage");
        wvContainer.addJavascriptInterface(new DashboardBridge(presenter, this), "goToDashboard");
        WebViewHelper.loadUrl(wvContainer, url);
    }

    @Override
    public void showUrl(String url) {
        // Can be reached from a bridge thread, so the load is posted to the UI thread.
        if (ObjectUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread( () -> this.loadUrl(url));
        }
    }

    @Override
    public void showThankYou(DisableEditThankYouUiModel model) {
        // The model is packed under "DATA" before the thread switch. The push is skipped when no
        // activity is attached.
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", model);
        if (ObjectUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() -> this.openThankYou(bundle));
        }
    }

    @Override
    public void setLoading(Boolean show) {
        if (ObjectUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread( () -> showLoading(show));
        }
    }

    @Override
    public void goToDashboard() {
        // Has no thread switch of its own. The dashboard bridge already posts it to the UI thread.
        getHostController().refresh();
        getRouter().popToRoot(new TransitionOptions());
    }
    //endregion

    //region PRIVATE METHODS
    private void loadUrl(String url) {
        WebViewHelper.loadUrl(wvContainer, url);
    }

    private void showLoading(Boolean show) {
        super.setLoading(show);
    }

    /**
     * Pops only this controller, leaving the rest of the back stack as it is.
     */
    private void onBackClicked(View view) {
        getRouter().popController(this);
    }

    private void openThankYou(Bundle bundle) {
        pushController(new DisableEditThankYouController(bundle));
    }
    //endregion

    //region NAVIGATION
    public final void setupToolbar() {
        setNavigationIcon(R.drawable.ic_back);
        setNavigationClickListener(new ViewClickListener(this::onBackClicked));
        // The title is set only when the localization key resolves. Otherwise the toolbar keeps
        // its current title.
        String title = LocalizationManager.getString("InvitationWebView_default_page_title");
        if (title != null) setTitle(title);
    }
    //endregion

}
