/*
 * Hosts a web page where the user adds an external payment method, then reports the result back to
 * the screen that opened it. After bindView finds the views, setupWebView clears cache and
 * cookies, enables JavaScript and tells the presenter the WebView is ready. loadUrl and
 * loadPinnedUrl each install a client that watches navigations: an error address shows a generic
 * error, and the exact notify address is passed to the presenter through onPaymentNotified. The
 * pinned variant gives SecureWebViewClient an OkHttp client whose trust manager compares chain key
 * hashes with four given pins, and it reads currentUrl to decide whether pinning applies. The
 * window is marked secure while this screen is entered.
 */
package it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.SideKt;
import dev.chrisbanes.insetter.TypesKt;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.MyTIMBaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController;
import it.tim.mytim.features.profile.ProfileController;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;
import it.tim.mytim.features.topupsim.TopUpSimController;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.webview.DomainWhitelistInterceptor;
import it.tim.mytim.shared.webview.SchemeWhitelistInterceptor;
import it.tim.mytim.shared.webview.SecureWebViewClient;
import it.tim.mytim.shared.webview.WhiteListGenerator;
import it.tim.mytim.utils.ValidationUtils;
import it.tim.mytim.utils.WebViewUtils;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import okio.ByteString;

import timber.log.Timber;

public class AddExternalPaymentMethodController extends MyTIMBaseController<AddExternalPaymentMethodContract.Presenter, AddExternalPaymentMethodUiModel> implements AddExternalPaymentMethodContract.View {
    /**
     * Tag for the Timber lines written by the pinning trust manager.
     */
    public static final String TAG87 = "AddExternalPaymentMethodController";
    public View headerView;
    public View mainContentView;

    /**
     * Holds the last URL passed to shouldOverrideUrlLoading. shouldCheckPinning reads it during
     * TLS checks to pick a whitelist entry, so the latest navigation decides whether pins are
     * compared.
     */
    public String currentUrl;
    /**
     * Set to true when the notify address is intercepted and reset to false at every page start.
     */
    public boolean notifyReceived;
    public Toolbar toolbar;
    public WebView webView;

    public AddExternalPaymentMethodController() {
    }

    public AddExternalPaymentMethodController(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void afterBindView() {
        // The header and the main content each get padding from two inset type sets, on the sides
        // chosen by the boolean flags. This runs after bindView, so both views are already
        // assigned.
        Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, false, true, false, false, false, false, false), SideKt.sidesOf(false, true, false, false, false, false)).padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false)).applyToView(this.headerView);
        Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, true, false, false, false, false, false, false), SideKt.sidesOf(false, false, false, true, false, false)).padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false)).applyToView(this.mainContentView);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.inflateLayout(layoutInflater, viewGroup, R.layout.controller__add_external_payment_method);
    }

    @Override
    public void bindView(View view) {
        // The fields must be assigned before setupToolbar and setupWebView run, because both
        // dereference toolbar and webView.
        this.webView = (WebView) view.findViewById(R.id.webview);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.headerView = view.findViewById(R.id.header);
        this.mainContentView = view.findViewById(R.id.mainContent);
        initViews();
        setupToolbar();
        setupWebView();
    }

    @Override
    public AddExternalPaymentMethodContract.Presenter createPresenter(Bundle bundle) {
        // Restores the ui model saved under "DATA". If the bundle is null or has no such entry, a
        // fresh model is created, so the presenter never receives null.
        if (bundle != null) {
            this.uiModel = BundleExKt.getParcelableCompat(bundle, "DATA", AddExternalPaymentMethodUiModel.class);
        }
        if (this.uiModel == null) {
            this.uiModel = new AddExternalPaymentMethodUiModel();
        }
        return new AddExternalPaymentMethodPresenter(this, this.uiModel);
    }

    private void setupToolbar() {
        // Uses the accessibility label when the helper has one, and otherwise falls back to the
        // string resource.
        String label = AccessibilityManagerHelper.getManager().getLabel("web_view_close");
        this.toolbar.setNavigationContentDescription(label != null ? label : this.toolbar.getContext().getString(R.string.web_view_close_description));
        this.toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
    }

    private void onNavigationClicked(View view) {
        goBack();
    }

    private void initViews() {
    }

    public final void setupWebView() {
        // Wiping cache and cookies means the payment page starts without data left over from
        // earlier loads.
        this.webView.clearCache(true);
        WebViewUtils.clearCookies(getActivity());
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The call is guarded because this setting exists only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }
        // The presenter is told only after the settings are applied, so any page loaded in
        // response already runs with JavaScript enabled.
        presenter.onWebViewReady();
    }

    @Override
    public void loadUrl(String url) {
        // The loader stays visible until progress reaches 100, a load error is reported, or the
        // error address is intercepted.
        setLoadingVisible(true);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the final value 100 hides the loader; intermediate progress values are
                // ignored.
                if (newProgress == 100) {
                    AddExternalPaymentMethodController.this.setLoadingVisible(false);
                }
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AddExternalPaymentMethodController.this.notifyReceived = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is invoked for failing resources in general, not only the main
                // page, and any such failure hides the loader.
                super.onReceivedError(view, request, error);
                AddExternalPaymentMethodController.this.setLoadingVisible(false);
            }

            public final void notifyPresenter(String url) {
                AddExternalPaymentMethodController.this.presenter.onPaymentNotified(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // The URL is stored before any checks, so error and notify URLs also become the
                // value that shouldCheckPinning sees.
                AddExternalPaymentMethodController.this.currentUrl = url;
                // The error address is matched as a substring, so the same address with a query
                // string appended still triggers. Returning true keeps the WebView from loading
                // it.
                if (url.contains("https://www.merchant.com/error")) {
                    AddExternalPaymentMethodController.this.setLoadingVisible(false);
                    AddExternalPaymentMethodController.this.showGenericError();
                    return true;
                }
                // The notify address must match exactly; with a query string appended it returns
                // false here and the WebView loads it like any other page.
                if (!url.equals("https://www.merchant.com/notify")) {
                    return false;
                }
                AddExternalPaymentMethodController.this.notifyReceived = true;
                // The presenter is notified only while an activity is attached, and the call is
                // posted to the UI thread.
                if (ValidationUtils.isNotNull(AddExternalPaymentMethodController.this.getActivity())) {
                    AddExternalPaymentMethodController.this.getActivity().runOnUiThread(() -> notifyPresenter(url));
                }
                return true;
            }
        });
        this.webView.loadUrl(url);
    }

    @Override
    public void loadPinnedUrl(String url) {
        setLoadingVisible(true);
        try {
            // One whitelist serves two purposes: the per-domain pinning opt-out and the allowed
            // hosts for the domain interceptor.
            final List<WhiteListGenerator.Domain> prodWhiteList = WhiteListGenerator.prodWhiteList();
            this.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        AddExternalPaymentMethodController.this.setLoadingVisible(false);
                    }
                }
            });
            // The client pins TLS to the four hashes, in the parameter order of
            // createHttpClientBuilder, and adds interceptors that allow only the https scheme and
            // the whitelisted domains. Navigation handling matches loadUrl, except that no
            // load-error hook is overridden.
            this.webView.setWebViewClient(new SecureWebViewClient(createHttpClientBuilder(prodWhiteList, "sha256/PL1/TTDEe9Cm2lb2X0tixyQC7zaPREm/V0IHJscTCmw=", "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=", "sha256/hETpgVvaLC0bvcGG3t0cuqiHvr4XyP2MTwCiqhgRWwU=", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=").addInterceptor(new SchemeWhitelistInterceptor(new String[]{"https"})).addInterceptor(new DomainWhitelistInterceptor(WhiteListGenerator.getStringArrayDomains(prodWhiteList))).build()) {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    AddExternalPaymentMethodController.this.notifyReceived = false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                public final void notifyPresenter(String url) {
                    AddExternalPaymentMethodController.this.presenter.onPaymentNotified(url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    AddExternalPaymentMethodController.this.currentUrl = url;
                    if (url.contains("https://www.merchant.com/error")) {
                        AddExternalPaymentMethodController.this.setLoadingVisible(false);
                        AddExternalPaymentMethodController.this.showGenericError();
                        return true;
                    }
                    if (!url.equals("https://www.merchant.com/notify")) {
                        return false;
                    }
                    AddExternalPaymentMethodController.this.notifyReceived = true;
                    if (ValidationUtils.isNotNull(AddExternalPaymentMethodController.this.getActivity())) {
                        AddExternalPaymentMethodController.this.getActivity().runOnUiThread(() -> notifyPresenter(url));
                    }
                    return true;
                }
            });
            this.webView.loadUrl(url);
        } catch (Throwable throwable) {
            setLoadingVisible(false);
            showGenericError();
        }
    }

    /**
     * Wraps the pinning trust manager in an SSLContext and hands its socket factory to a new
     * OkHttp builder. OkHttp's sslSocketFactory needs the matching trust manager, which is element
     * 0 of the one-element array. Checked exceptions are rethrown as RuntimeException.
     */
    public final OkHttpClient.Builder createHttpClientBuilder(List<WhiteListGenerator.Domain> whiteList, String intermediateCertificate, String rootCertificate, String intermediateCertificate2, String rootCertificate2) {
        try {
            X509TrustManager[] createPinningTrustManagers = createPinningTrustManagers(whiteList, intermediateCertificate, rootCertificate, intermediateCertificate2, rootCertificate2);
            SSLContext instance = SSLContext.getInstance("SSL");
            instance.init(null, createPinningTrustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = instance.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(socketFactory, createPinningTrustManagers[0]);
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a single trust manager that first applies the platform's default validation and then
     * the pin check. A null KeyStore makes the factory use the system CA store, and its first
     * trust manager is cast to X509TrustManager.
     */
    public final X509TrustManager[] createPinningTrustManagers(final List<WhiteListGenerator.Domain> whiteList, final String intermediateCertificate, final String rootCertificate, final String intermediateCertificate2, final String rootCertificate2) {
        final X509TrustManager systemTrustManager;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            systemTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // This becomes the cause of the RuntimeException raised by createHttpClientBuilder.
            throw new IllegalStateException(e);
        }
        return new X509TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // The chain has to be valid for the system trust store before the pins are compared
                systemTrustManager.checkServerTrusted(chain, authType);
                // Evaluated on every server check, so it reflects whatever currentUrl holds at
                // handshake time.
                boolean checkPinning = AddExternalPaymentMethodController.this.shouldCheckPinning(whiteList);
                // The four pins form one pool, so the intermediate hash and the root hash each
                // only need to appear somewhere in the list.
                ArrayList arrayList = new ArrayList();
                arrayList.add(intermediateCertificate);
                arrayList.add(rootCertificate);
                arrayList.add(intermediateCertificate2);
                arrayList.add(rootCertificate2);
                if (checkPinning) {
                    // The last two certificates of the chain are the intermediate and the root one
                    String intermediatePin = "sha256/" + AddExternalPaymentMethodController.this.computePublicKeyHash(chain[chain.length - 2]).base64();
                    String rootPin = "sha256/" + AddExternalPaymentMethodController.this.computePublicKeyHash(chain[chain.length - 1]).base64();
                    // Both hashes must be in the pool. For example, an intermediate hash equal to
                    // the third argument and a root hash equal to the second one passes. If either
                    // is absent, the CertificateException fails the TLS handshake.
                    if (!arrayList.contains(intermediatePin) || !arrayList.contains(rootPin)) {
                        Timber.tag(AddExternalPaymentMethodController.TAG87).e("CERTIFICATE PINNING FAILED... throwing exception");
                        throw new CertificateException();
                    }
                    Timber.tag(AddExternalPaymentMethodController.TAG87).e("CERTIFICATE PINNING SUCCESS... proceeding");
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
    }

    /**
     * Hashes the public key's standard X.509 encoding, SubjectPublicKeyInfo, with SHA-256.
     * Prefixed with "sha256/" and base64-encoded, this gives the same pin format that OkHttp's
     * CertificatePinner uses.
     */
    public final ByteString computePublicKeyHash(X509Certificate x509Certificate) {
        return ByteString.of(x509Certificate.getPublicKey().getEncoded()).sha256();
    }

    // Pinning is skipped only when the current url belongs to a whitelisted domain that opts out of it
    public final boolean shouldCheckPinning(List<WhiteListGenerator.Domain> list) {
        // A null or empty currentUrl, or no matching entry, keeps pinning on. Entries are tried in
        // list order with a substring test, and the first domain text found anywhere in the URL
        // decides the result.
        if (ValidationUtils.isNotEmptyString(this.currentUrl)) {
            for (WhiteListGenerator.Domain next : list) {
                if (this.currentUrl.contains(next.getDomain())) {
                    return next.isShouldCheckPinning();
                }
            }
        }
        return true;
    }

    @Override
    public void closeScreen() {
        // Removes only this controller and leaves the rest of the back stack in place.
        getRouter().popController(this);
    }

    @Override
    public void goBack() {
        // The keyboard is dismissed before popping, so it does not stay open over the previous
        // screen.
        hideKeyboardAndClearFocus();
        getRouter().popController(this);
    }

    @Override
    public void handlePaymentMethodAdded(String billingId) {
        // Dispatches on the target controller's type, and the first matching branch wins. Top-up
        // forwards the billing id and auto top-up reloads its info, then both pop to root. Offer
        // details defers to the presenter. Profile returns to "PAYMENT_METHOD_LIST". Bill payment
        // is notified and returns to "BILLPAY". Any other target simply pops this screen.
        if (getTargetController() instanceof TopUpSimController) {
            ((TopUpSimController) getTargetController()).forwardBillingId(billingId);
            getRouter().popToRoot();
        } else if (getTargetController() instanceof TopupAutoController) {
            ((TopupAutoController) getTargetController()).reloadAutoTopupInfo();
            getRouter().popToRoot();
        } else if (getTargetController() instanceof OfferDetailsController) {
            // No navigation happens here; closing is left to the presenter's follow-up, such as
            // returnPaymentMethodToOffer.
            this.presenter.notifyOfferPaymentComplete();
        } else if (getTargetController() instanceof ProfileController) {
            getRouter().popToTag("PAYMENT_METHOD_LIST");
        } else if (getTargetController() instanceof BillPaymentController) {
            ((BillPaymentController) getTargetController()).notifyPaymentFlow(true, "PPAL", null);
            getRouter().popToTag("BILLPAY");
        } else {
            getRouter().popController(this);
        }
    }

    @Override
    public InputStream getClientCertificate() {
        // Returns null when no activity or resources are available. Otherwise it returns a new
        // stream over the raw resource, which the caller must read and close.
        if (ValidationUtils.isNotNull(getActivity()) && ValidationUtils.isNotNull(getActivity().getResources())) {
            return getActivity().getResources().openRawResource(R.raw.client_certificate);
        }
        return null;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
    }

    @Override
    public boolean handleBack() {
        // Returning true consumes the back press, so it closes the screen rather than stepping
        // back through the WebView's own history.
        setLoadingVisible(false);
        getRouter().popController(this);
        return true;
    }

    @Override
    public void onErrorShown(String code) {
        // Any shown error ends the flow by closing this screen.
        getRouter().popController(this);
    }

    @Override
    public boolean handleErrorAction(String code, String ctaLink, String ctaText) {
        // Returning true tells the caller the error action has been handled here.
        getRouter().popController(this);
        return true;
    }

    @Override
    public void returnPaymentMethodToOffer(SetPaymentMethodModel setPaymentMethodModel) {
        // Does nothing unless the target is the offer details screen.
        if (getTargetController() instanceof OfferDetailsController) {
            ((OfferDetailsController) getTargetController()).setPaymentMethod(setPaymentMethodModel);
            // Pops back to the tagged offer details entry with a horizontal transition.
            getRouter().popToTag("SHOP_OFFERDETAILS", new HorizontalChangeHandler());
        }
    }

    @Override
    public void showToolbarTitle(String title) {
        this.toolbar.setTitle(title);
    }

    @Override
    public void onChangeEnded(ControllerChangeHandler controllerChangeHandler, ControllerChangeType controllerChangeType) {
        Window window;
        // FLAG_SECURE is set whenever this screen enters. On a pop exit it is cleared only when
        // the new top of the back stack, at index size minus one, is a UserPaymentListController.
        // For example, with [..., UserPaymentList] left after the pop the flag is cleared; with
        // any other top controller it stays set.
        super.onChangeEnded(controllerChangeHandler, controllerChangeType);
        Activity activity = getActivity();
        if (activity != null && (window = activity.getWindow()) != null) {
            if (controllerChangeType.isEnter) {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } else if (ControllerChangeType.POP_EXIT == controllerChangeType) {
                Router router = getRouter();
                int backstackSize = router.getBackstackSize() - 1;
                if (backstackSize >= 0 && (router.getBackstack().get(backstackSize).controller() instanceof UserPaymentListController)) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }
}
