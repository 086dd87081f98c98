/*
 * Hosts a WebView with a toolbar and back, forward, home and options buttons. onCreateView reads a
 * WebViewUiModel from the arguments and configures the WebView. It injects one cookie when the
 * model names a key, then installs the page client, which loads the start URL. Whenever the page
 * client reports a URL, updateNavigationState sets the button states against the start URL in
 * uiModel. Uploads go through launchFilePicker and then the activity result, which passes the
 * chosen URIs to the callback the chrome client stored, while PDF URLs are handed to the system.
 */
package it.tim.mytim.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.common.dialog.DialogOptionsWebViewController;
import it.tim.mytim.features.common.models.DialogOptionWebViewUiModel;
import it.tim.mytim.shared.controller.ToolbarController;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient;

import it.tim.mytim.common.webview.webclients.MyTimWebViewClient;
import it.tim.mytim.utils.ShareUtils;

import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.utils.WebViewHelper;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.extensions.ActivityExKt;

import kotlin.Unit;

public class WebViewToolbarController extends ToolbarController<BaseContract.BasePresenter, WebViewUiModel> {

    /**
     * Every injected cookie is set against this fixed URL, whatever domain the model names; the
     * model's domain only goes into the header's Domain attribute.
     */
    private static final String COOKIE_URL = "https://account.example/";
    /**
     * Request code that launchFilePicker sends and that both result handlers check to recognise
     * the chooser's answer.
     */
    public static final int RC_FILE_CHOOSER = 9998;

    @BindView(R.id.webview)
    public WebView webview;

    @BindView(R.id.button_webview_navigation_back)
    public ImageButton backBtn;

    @BindView(R.id.button_webview_navigation_forward)
    public ImageButton forwardBtn;

    @BindView(R.id.button_webview_navigation_home)
    public ImageButton homeBtn;

    @BindView(R.id.button_webview_navigation_options)
    public ImageButton optionsBtn;

    /**
     * Pending upload callbacks. The array form is stored by onShowFileChooser; the single-URI form
     * is only read and cleared in onActivityResult.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;

    public WebViewToolbarController(Bundle args) {
        super(args);
    }

    @Override
    public BaseContract.BasePresenter createPresenter(Bundle args) {
        // No presenter is created; the controller drives the WebView itself.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        final View view = super.inflateLayout(inflater, container, R.layout.controller__webview);

        // Must run before any bound field below is touched, or they are still null.
        ButterKnife.bind(this, view);

        setNavigationIcon(R.drawable.ic_back);
        setNavigationClickListener(new ViewClickListener(this::onCloseClicked));

        // If reading DATA yields null, an empty model is used, so later getters never run on null
        // and the title falls back to an empty string.
        uiModel = BundleUtils.read(getArgs(), "DATA", WebViewUiModel.class);
        if (uiModel == null) {
            uiModel = new WebViewUiModel();
        }
        setToolbarTitle(uiModel.getTitle() != null ? uiModel.getTitle() : "");

        // The spinner stays visible until a progress callback through setLoadingFromProgress turns
        // it off.
        setLoadingVisible(Boolean.TRUE);
        webview.setWebChromeClient(new MyTimWebChromeClient(this::setLoadingFromProgress) {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is stored before the picker starts. Returning true tells the
                // WebView that the app will answer it later through deliverFileChooserResult.
                uploadMessageArray = filePathCallback;
                launchFilePicker();
                return true;
            }
        });

        webview.getSettings().setUserAgentString("SampleApp_Android");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webview.getSettings().setSafeBrowsingEnabled(false);
        }

        // Injection must come before setupWebViewClient, because that call starts loading the
        // start URL.
        if (ObjectUtils.isNotEmpty(uiModel.getCookieKey())) {
            injectCookies(uiModel, buildCookieHeader(uiModel));
        }

        setupWebViewClient();

        backBtn.setOnClickListener(new ViewClickListener(this::onBackClicked));
        forwardBtn.setOnClickListener(new ViewClickListener(this::onForwardClicked));
        homeBtn.setOnClickListener(new ViewClickListener(this::onHomeClicked));
        optionsBtn.setOnClickListener(new ViewClickListener(this::onOptionsClicked));

        return view;
    }

    private void onCloseClicked(View view) {
        popSelf();
    }

    private void onBackClicked(View view) {
        navigateBack();
    }

    private void onForwardClicked(View view) {
        navigateForward();
    }

    private void onHomeClicked(View view) {
        goHome();
    }

    private void onOptionsClicked(View view) {
        showOptionsMenu();
    }

    /**
     * Enabled buttons are fully opaque, while the matching disable methods dim them to 0.2 alpha
     * and block clicks.
     */
    public void enableBackButton() {
        backBtn.setEnabled(true);
        backBtn.setAlpha(1f);
    }

    public void enableForwardButton() {
        forwardBtn.setEnabled(true);
        forwardBtn.setAlpha(1f);
    }

    public void enableHomeButton() {
        homeBtn.setEnabled(true);
        homeBtn.setAlpha(1f);
    }

    /**
     * Example: key sid, value abc, domain .example.com, max age 3600, path /, secure gives
     * "sid=abc; Domain=.example.com; Max-Age=3600; Path=/; secure". Only the key is checked by the
     * caller, so a null field is concatenated as the text null.
     */
    public final String buildCookieHeader(WebViewUiModel model) {
        String cookieHeader = model.getCookieKey() +
                "=" +
                model.getCookieValue() +
                "; Domain=" +
                model.getDomain() +
                "; Max-Age=" +
                model.getMaxAge() +
                "; Path=" +
                model.getPath();

        if (model.isSecure()) {
            cookieHeader += "; secure";
        }

        return cookieHeader;
    }

    public void disableBackButton() {
        backBtn.setEnabled(false);
        backBtn.setAlpha(0.2f);
    }

    public void disableForwardButton() {
        forwardBtn.setEnabled(false);
        forwardBtn.setAlpha(0.2f);
    }

    public void disableHomeButton() {
        homeBtn.setEnabled(false);
        homeBtn.setAlpha(0.2f);
    }

    /**
     * Does nothing when there is no earlier history entry. Forward is not enabled here;
     * updateNavigationState recomputes all three buttons when the page client reports the new URL.
     */
    public final void navigateBack() {
        if (webview.canGoBack()) {
            webview.goBack();
            if (!webview.canGoBack()) {
                disableBackButton();
            }
        }
    }

    public final void navigateForward() {
        if (webview.canGoForward()) {
            webview.goForward();
            if (!webview.canGoForward()) {
                disableForwardButton();
            }
        }
    }

    public void updateNavigationState(String url) {
        if (webview.canGoBack()) {
            enableBackButton();
        } else {
            disableBackButton();
        }

        if (webview.canGoForward()) {
            enableForwardButton();
        } else {
            disableForwardButton();
        }

        if (!url.equals(uiModel.getUrl())) {
            enableHomeButton();
        } else {
            disableHomeButton();
        }
    }

    /**
     * Reloads the start URL when there is one and disables home in any case.
     */
    public final void goHome() {
        if (uiModel.getUrl() != null)
            WebViewHelper.loadUrl(webview, uiModel.getUrl());
        disableHomeButton();
    }

    public void setupWebViewClient() {
        // The page client reports loading through setLoadingFromProgress and each URL through
        // updateNavigationState.
        webview.setWebViewClient(new MyTimWebViewClient(this::setLoadingFromProgress, (view, url) -> {
            updateNavigationState(url);
            return Unit.INSTANCE;
        }) {

            // PDF links are handed to the controller instead of being loaded in the WebView
            @SuppressWarnings("deprecation")
            @Deprecated
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing .pdf, including in its query, is taken out of the WebView;
                // other URLs follow the base client's decision.
                if (url.contains(".pdf")) {
                    WebViewToolbarController.this.openPdf(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A non-PDF request returns false, so the WebView loads it itself without asking
                // the base client's version of this overload.
                if (request != null && request.getUrl() != null && request.getUrl().toString().contains(".pdf")) {
                    WebViewToolbarController.this.openPdf(request.getUrl().toString());
                    return true;
                } else {
                    return false;
                }
            }

        });

        // Loading starts only after the client is set, so the first page already passes through
        // the PDF check and the callbacks.
        if (uiModel.getUrl() != null)
            WebViewHelper.loadUrl(webview, uiModel.getUrl());
    }

    public final void showOptionsMenu() {
        // A fresh, empty option model is built on every tap.
        DialogOptionWebViewUiModel dialogOptionWebViewUiModel = new DialogOptionWebViewUiModel();
        showOptionsDialog(dialogOptionWebViewUiModel);
    }

    public void showOptionsDialog(DialogOptionWebViewUiModel uiModel) {
        // This controller is set as the dialog's target, and the dialog is pushed on the same
        // router, using TransitionOptions with 50L for both push and pop.
        DialogOptionsWebViewController controller = new DialogOptionsWebViewController(createArgs(uiModel));
        controller.setTargetController(this);
        getRouter().pushController(RouterTransaction.with(controller)
                .pushChangeHandler(new TransitionOptions(50L, false))
                .popChangeHandler(new TransitionOptions(50L)));
    }

    /**
     * Adapts the Kotlin-style callback: the Boolean goes straight to setLoadingVisible, and Unit
     * is returned to satisfy the function type.
     */
    private Unit setLoadingFromProgress(Boolean progress) {
        setLoadingVisible(progress);
        return Unit.INSTANCE;
    }

    /** PDF links leave the WebView: the system opens them (ActivityExKt.openUrl). */
    public void openPdf(String url) {
        // While no activity is attached, the URL is dropped.
        if (getActivity() != null) {
            ActivityExKt.openUrl(getActivity(), url);
        }
    }

    public void shareCurrentUrl() {
        ShareUtils.shareUrl(getActivity(), webview.getUrl());
    }

    /**
     * First asks for the Chrome launcher component with the current URL. If it is not installed,
     * ActivityNotFoundException leads to a generic VIEW intent, and any failure there is ignored.
     */
    public void openInChrome() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setData(Uri.parse(webview.getUrl()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webview.getUrl())));
            } catch (Exception ee) {

            }
        }
    }

    public final void injectCookies(WebViewUiModel model, String cookieHeader) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are allowed for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(webview, true);
        // All existing cookies are cleared first. The new cookie is then set and flushed before
        // returning, so the first page load already carries it.
        cookieManager.removeAllCookies(null);
        setCookieAndFlush(cookieManager, cookieHeader, Boolean.TRUE);
    }

    public static void setCookieAndFlush(CookieManager cookieManager, String cookieHeader, Boolean aBoolean) {
        // The cookie header is always stored under COOKIE_URL. flush writes the cookie store to
        // persistent storage.
        cookieManager.setCookie(COOKIE_URL, cookieHeader);
        cookieManager.flush();
    }

    public final void popSelf() {
        // Removes this controller from its router, which is what the toolbar's navigation icon
        // does.
        getRouter().popController(this);
    }

    @Override
    public boolean handleBack() {
        // The spinner is hidden before the parent decides whether back is consumed.
        setLoadingVisible(Boolean.FALSE);
        return super.handleBack();
    }

    // Hands the files picked in the chooser to the pending WebView callback
    public void deliverFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Acts only for the chooser request while an array callback is pending. A cancelled result
        // or a missing intent delivers null, which the WebView treats as no file chosen.
        if (requestCode == RC_FILE_CHOOSER && uploadMessageArray != null) {
            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Clip data gives one URI per item. When a data string is also present, it
                // replaces that array with a single URI; for example, three clip items plus a data
                // string deliver one URI.
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    result = new Uri[]{Uri.parse(dataString)};
            }
            uploadMessageArray.onReceiveValue(result);
            // Cleared so that each callback is answered once and a later chooser starts from a
            // clean state.
            uploadMessageArray = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes only reach the parent. The array callback takes
        // precedence; otherwise the single-URI callback gets the intent's URI, or null on cancel
        // or with no intent.
        if (requestCode == RC_FILE_CHOOSER) {
            if (uploadMessage == null && uploadMessageArray == null)
                return;
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uploadMessageArray != null) {
                deliverFileChooserResult(requestCode, resultCode, data);
            } else {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    public final void launchFilePicker() {
        // Accepts any openable file of any MIME type, wrapped in a system chooser; the answer
        // comes back through onActivityResult with RC_FILE_CHOOSER.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Seleziona file"), RC_FILE_CHOOSER);
    }
}
