/*
 * Hosts an onboarding web page in a WebView and connects it to the app through a JavaScript
 * bridge. onCreate reads the launch flags, registers the bridge and runs setup on a main-thread
 * coroutine scope. setup either loads the home page or, for the offer wall, builds CoreSettings
 * and AuthService, checks the stored token and loads the offer wall, fetching a token first when
 * needed. The WebViewClient drives the loading indicators, records whether the welcome page is
 * showing, and reroutes off-site taps, http links and matching intent URLs. Three flags survive
 * recreation through instance state, and onResume and onNewIntent use them.
 */
package com.lorveren.browser_sdk.onboarding

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.configuration.ConfigObject
import com.lorveren.browser_sdk.databinding.ActivityOnboardingBinding
import com.lorveren.browser_sdk.helpers.KindredFramework
import com.lorveren.browser_sdk.helpers.OnboardingSettings
import com.lorveren.coreSdk.api.AuthService
import com.lorveren.coreSdk.api.AuthServiceCallback
import com.lorveren.coreSdk.configuration.CoreConfiguration
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

class KindredWebViewActivity : AppCompatActivity() {

    companion object
    private lateinit var binding: ActivityOnboardingBinding

    /**
     * Set from the launch extra or restored state; onNewIntent loads the welcome page only when
     * the new intent sets it to true.
     */
    private var hasGrantedAccessibility = false
    /**
     * Set only in onPageFinished, a second after the load; while true, back leaves the activity
     * instead of stepping through WebView history.
     */
    private var onWelcomeScreen = false
    /**
     * Chooses between the plain home page flow and the authenticated offer wall flow in setup, and
     * gates the token refresh in onResume.
     */
    private var openedOfferWall = false
    /**
     * Both stay null until initializeAuthConfig succeeds; once authService is set, onPageFinished
     * stops tracking the welcome screen.
     */
    private var coreSettings: CoreSettings? = null
    private var authService: AuthService? = null
    private val tokenParser = TokenParser()

    /**
     * SupervisorJob keeps one failed child from cancelling the others, Main lets coroutines touch
     * views directly, and the handler only logs; onDestroy cancels the whole scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            onScopeCancelled(throwable)
        }
    )

    /**
     * Built on first access rather than while the activity is being constructed.
     */
    private val onboardingSettings by lazy { OnboardingSettings(this) }
    /**
     * Reads pageLinks from the settings on every access, so nothing is cached here.
     */
    private val pageLinks get() = onboardingSettings.pageLinks


    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView): Unit = webView.run {
        // JavaScript must be on for both the page and the KindredAndroid bridge; file and content
        // access are off, and LOAD_NO_CACHE makes every load fetch from the network.
        settings.javaScriptEnabled = true
        settings.allowContentAccess = false
        settings.allowFileAccess = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Once auth is initialized the page is shown at once; otherwise the welcome check
                // waits 1000 ms before running.
                if (authService != null) {
                    setLoadingVisible(false)
                    return
                }

                val welcomeUrl = onboardingSettings.pageLinks.welcomeUrl
                binding.root.postDelayed({
                    // is on welcome screen?
                    onWelcomeScreen = url == welcomeUrl
                    setLoadingVisible(false)
                }, 1000)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setLoadingVisible(true)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Errors are only logged; the loading indicators are left as they are.
                val errorMessage =
                    "\nError code: ${error.errorCode}.\n Description: ${error.description}"
                KindredLog.error(classTag, "Error loading page ${request.url}. $errorMessage")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val url = request.url.toString()

                // A tapped link to another site than the loaded page opens outside the app, away from the bridge
                val currentUrl = view?.url
                // All five conditions must hold: a user gesture, the main frame, an http(s)
                // scheme, a known current URL and a different host. A redirect without a tap, or a
                // tapped link on the same host, stays inside the WebView.
                if (request.hasGesture() && request.isForMainFrame && url.startsWith("http") &&
                    currentUrl != null && request.url.host != Uri.parse(currentUrl).host) {
                    openUrl(url)
                    return true
                }

                // Upgrade plain http links to https
                if (url.startsWith("http://")) {
                    val httpsUrl = "https://" + url.removePrefix("http://")
                    view?.loadUrl(httpsUrl)
                    return true
                }

                // With no pattern configured, every remaining URL, intent URLs included, is left
                // for the WebView to load itself.
                val urlRegex = onboardingSettings.validIntentPattern ?: return false
                // containsMatchIn accepts a match anywhere in the URL, not only a match of the
                // whole string.
                if (url.startsWith("intent://") && Regex(urlRegex).containsMatchIn(url)) {
                    return runCatching {
                        val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        // The BROWSABLE category and the cleared component and selector mean the
                        // parsed intent can reach only activities that accept browsable intents,
                        // never a class named in the URL.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        // Only start the intent when an app can handle it
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                            true
                        } else {
                            false
                        }
                    }.getOrElse { error ->
                        KindredLog.error(classTag, error.message ?: "Error opening intent $url")
                        false
                    }
                }
                return false
            }
        }

        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                with(binding) {
                    // The first progress callback swaps the auth spinner for the page progress
                    // bar; later calls only update the percentage.
                    if (loadingAuthProgress.visibility == View.VISIBLE) {
                        loadingAuthProgress.visibility = View.GONE
                        onboardingPageProgress.visibility = View.VISIBLE
                    }
                    onboardingPageProgress.progress = newProgress
                }
            }
        }
    }

    private fun onScopeCancelled(throwable: Throwable) {
        KindredLog.error(
            classTag,
            "Activity scope cancelled with error $throwable"
        )
    }

    /**
     * Without an API configuration it shows a toast and leaves both fields null, so a later
     * updateToken returns without doing anything.
     */
    private suspend fun initializeAuthConfig() {
        val apiConfiguration = ConfigObject.apiConfiguration
        if (apiConfiguration == null) {
            Toast.makeText(this, "Error authenticating user", Toast.LENGTH_LONG).show()
            return
        }

        // CoreSettings is built on the IO dispatcher; the assignments below happen back on Main.
        val settings = withContext(Dispatchers.IO) {
            CoreSettings(
                this@KindredWebViewActivity,
                CoreConfiguration(apiConfiguration)
            )
        }

        coreSettings = settings
        authService = AuthService(settings)
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW, with no check that one exists.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun loadOfferWallPage(binding: ActivityOnboardingBinding) {
        val offerWallUrl = onboardingSettings.offerWallUrl
        // A missing offer wall URL is treated as the user not being authenticated.
        if (offerWallUrl == null) {
            KindredLog.error(binding.classTag, "User not authenticated")
            Toast
                .makeText(this, getString(R.string.kindred_no_auth_token_found), Toast.LENGTH_LONG)
                .show()
            return
        }

        binding.onboardingWebview.loadUrl(offerWallUrl)
    }

    /**
     * true hides the WebView behind the page progress bar; false shows the WebView and hides both
     * indicators.
     */
    private fun setLoadingVisible(shouldShowProgress: Boolean) {
        with(binding) {
            if (shouldShowProgress) {
                onboardingWebview.visibility = View.GONE
                onboardingPageProgress.visibility = View.VISIBLE
                return@with
            }

            onboardingWebview.visibility = View.VISIBLE
            onboardingPageProgress.visibility = View.GONE
            loadingAuthProgress.visibility = View.GONE
        }
    }

    private suspend fun setup(binding: ActivityOnboardingBinding) {
        // Configure the Webview
        configureWebView(binding.onboardingWebview)

        if (!openedOfferWall) {
            binding.onboardingWebview.loadUrl(pageLinks.homeUrl)
            return
        }

        // The auth spinner stays up until onProgressChanged or setLoadingVisible replaces it.
        binding.onboardingPageProgress.visibility = View.GONE
        binding.loadingAuthProgress.visibility = View.VISIBLE

        val settings = coreSettings
        if (settings == null || authService == null) {
            initializeAuthConfig()
        }

        // Valid only when credentials exist and the stored access token passes the expiry check; a
        // missing token is passed as an empty string.
        val isTokenValid = coreSettings?.hasCredentials() ?: false &&
                !tokenParser.isExpired(onboardingSettings.accessToken.orEmpty())

        if (isTokenValid) {
            loadOfferWallPage(binding)
            return
        }

        updateToken(shouldLoadPage = true)
    }

    /**
     * Does nothing until authService exists. With shouldLoadPage true, success loads the offer
     * wall, and sign-out shows a toast and closes the activity. With it false, both outcomes only
     * reveal the WebView.
     */
    internal suspend fun updateToken(shouldLoadPage: Boolean = false) {
        val service = authService ?: return

        service.fetchAuthToken(object : AuthServiceCallback {
            override suspend fun refreshSession() {
                if (shouldLoadPage) loadOfferWallPage(binding) else setLoadingVisible(false)
            }

            override suspend fun signOut() {
                setLoadingVisible(false)
                if (!shouldLoadPage) return

                Toast
                    .makeText(
                        this@KindredWebViewActivity,
                        getString(R.string.kindred_no_auth_token_found),
                        Toast.LENGTH_LONG
                    )
                    .show()

                finish()
            }
        })
    }

    override fun onBackPressed() {
        // On the welcome screen back leaves the activity, even when the WebView has history.
        if (binding.onboardingWebview.canGoBack() && !onWelcomeScreen) {
            binding.onboardingWebview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)

        // Both flags are read before setup runs, because setup branches on openedOfferWall.
        hasGrantedAccessibility = intent.getBooleanExtra("hasGrantedAccessibility", false)
        openedOfferWall = intent.getBooleanExtra("opened_offer_wall", false)

        setContentView(binding.root)
        // Registered before setup starts any load, so the first page already sees the
        // KindredAndroid object.
        binding.onboardingWebview.addJavascriptInterface(KindredAndroid(), "KindredAndroid")

        scope.launch {
            setup(binding)
        }
    }

    override fun onDestroy() {
        // Cancels any pending setup or updateToken coroutine together with the scope.
        scope.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        hasGrantedAccessibility = intent?.getBooleanExtra("hasGrantedAccessibility", false) ?: false

        if (!hasGrantedAccessibility) return

        // Shows the progress bar and marks the welcome screen as shown before the welcome page
        // loads.
        setLoadingVisible(true)
        onboardingSettings.isWelcomeShown = true
        binding.onboardingWebview.loadUrl(pageLinks.welcomeUrl)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The keys match onSaveInstanceState; opened_offer_wall is the same key as the launch
        // extra.
        hasGrantedAccessibility = savedInstanceState.getBoolean("hasGrantedAccessibility", false)
        onWelcomeScreen = savedInstanceState.getBoolean("onWelcomeScreen", false)
        openedOfferWall = savedInstanceState.getBoolean("opened_offer_wall", false)
    }

    override fun onResume() {
        super.onResume()
        // The same validity test as in setup, negated.
        val hasInvalidCredentials = !(coreSettings?.hasCredentials() ?: false &&
                !tokenParser.isExpired(onboardingSettings.accessToken.orEmpty()))

        val isAuthInitialized = coreSettings != null && authService != null

        // Refreshes only for the offer wall flow with bad credentials and auth already built;
        // before setup finishes, isAuthInitialized is false and setup does the work.
        if (openedOfferWall && hasInvalidCredentials && isAuthInitialized) {
            scope.launch {
                binding.onboardingPageProgress.visibility = View.GONE
                binding.loadingAuthProgress.visibility = View.VISIBLE
                updateToken()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hasGrantedAccessibility", hasGrantedAccessibility)
        outState.putBoolean("onWelcomeScreen", onWelcomeScreen)
        outState.putBoolean("opened_offer_wall", openedOfferWall)
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, which is why onBackPress
     * posts to the UI thread.
     */
    inner class KindredAndroid {

        @JavascriptInterface
        fun close() {
            finish()
        }

        @JavascriptInterface
        fun isKindredExtensionActivated(): Boolean =
            KindredFramework.isAccessibilityServiceEnabled(this@KindredWebViewActivity)

        @JavascriptInterface
        fun navigateToSettings() {
            val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            startActivity(intent)

            // Set after the accessibility settings screen is launched.
            onboardingSettings.isActivatedFromOnboarding = true
        }

        @JavascriptInterface
        fun onBackPress() {
            runOnUiThread { onBackPressed() }
        }

        @JavascriptInterface
        fun openExternalURL(url: String) {
            openUrl(url)
        }

        @Throws(JSONException::class)
        @JavascriptInterface
        fun getPartnerUserDetailsFromKindredExtension(): String? = onboardingSettings.userProfileJson

        @Throws(JSONException::class)
        @JavascriptInterface
        fun getTokenFromKindredExtension(): String? = onboardingSettings.tokenJson

        /**
         * Expects a JSON object whose payload holds site and couponCode; if either is blank,
         * nothing is copied or opened.
         */
        @JavascriptInterface
        fun sendDataToAndroid(jsonData: String) {
            try {
                val json = JSONObject(jsonData)
                val payload = json.getJSONObject("payload")
                val urlTo = payload.optString("site")

                if(urlTo.isBlank()){
                    KindredLog.error("KindredAndroid", "site missing in json object")
                    return
                }

                val code = payload.optString("couponCode")

                if(code.isBlank()){
                    KindredLog.error("KindredAndroid", "site missing in json object")
                    return
                }

                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Coupon code", code)
                // The code goes to the clipboard before the site opens.
                clipboard.setPrimaryClip(clip)

                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(urlTo)
                    )
                )
            } catch (e: Throwable) {
                KindredLog.debug(classTag, "Error on copy data $e")
                return
            }

            KindredLog.debug(classTag, "Successfully  launched browser")
        }
    }
}
