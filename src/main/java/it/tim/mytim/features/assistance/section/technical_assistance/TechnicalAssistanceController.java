/*
 * Shows technical assistance content in a WebView under a toolbar with a back arrow and a
 * localized title. createPresenter takes the UI model from the "DATA" argument, or creates an
 * empty one, and passes it with this view to the presenter. onCreateView binds the views and
 * starts the presenter. loadUrl, from TechnicalAssistanceView, shows loading until the page
 * reports full progress and sends tapped links to handleExternalLink. Both the toolbar arrow and
 * the system back button pop this controller.
 */
package it.tim.mytim.features.assistance.section.technical_assistance;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController;

import java.util.Map;

import it.tim.mytim.utils.BundleUtils;
import helpers.WebViewLoader;

import it.tim.mytim.utils.LocalizationManager;

import technicalassistance.TechnicalAssistancePresenter;
import technicalassistance.TechnicalAssistancePresenterImpl;
import technicalassistance.TechnicalAssistanceView;

public class TechnicalAssistanceController extends ToolbarController<TechnicalAssistancePresenter, CommercialChatUiModel> implements TechnicalAssistanceView {

    @BindView
    public WebView webView;


    @Override
    public TechnicalAssistancePresenter createPresenter(Bundle args) {
        if (args != null) {
            this.uiModel = BundleUtils.get(args, "DATA", CommercialChatUiModel.class);
        }
        // This covers null args as well as a null result from the bundle lookup, so the presenter
        // never gets a null model.
        if (uiModel == null)
            uiModel = new CommercialChatUiModel();

        return new TechnicalAssistancePresenterImpl(this, uiModel);
    }

    public TechnicalAssistanceController() {
    }

    public TechnicalAssistanceController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateWithToolbar(inflater, container, R.layout.controller__technical_assistance);
        ButterKnife.bind(this, view);
        setNavigationIcon(R.drawable.ic_back);
        setToolbarTitle(LocalizationManager.getInstance().getStrings().get("Technical_Assistance_Webview_Title"));
        setNavigationClickListener(new ViewClickListener(this::onBackClicked));
        // The presenter starts after binding and toolbar setup, so anything it triggers on this
        // view finds the WebView already bound.
        presenter.start();
        return view;
    }

    private void onBackClicked(View view) {
        handleBack();
    }

    @Override
    public boolean handleBack() {
        getRouter().popController(this);
        // Returning true marks the back press as handled after the pop.
        return true;
    }

    public void onAssistanceClosed() {

    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {

        showLoading(true);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress values in between, such as 40 or 90, are ignored; loading is cleared
                // only when progress reaches exactly 100.
                if (progress == 100) showLoading(false);
            }
        });

        webView.getSettings().setUserAgentString("MyTIM_Android");
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The platform's default for this overload passes the request URL to the String
                // overload below, so both overloads reach the link check.
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Taps on links and image links are handled by the controller instead of the WebView
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Example: a tap on a text link or a linked image gives an anchor hit type, so the
                // URL goes to handleExternalLink and true keeps the WebView from loading it. Any
                // other hit type returns false, and the page loads in place.
                if (view.getHitTestResult().getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE || view.getHitTestResult().getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    handleExternalLink(url);
                    return true;
                } else {
                    return false;
                }
            }
        });

        WebViewLoader.loadUrl(webView, url, headers);
    }


}
