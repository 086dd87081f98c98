/*
 * Shows a WebView-driven home screen with a login entry, built as a Conductor controller over a
 * PublicHomePresenter. createPresenter reads the model from the arguments. bindView then
 * configures the WebView, registers the JavaScript bridge objects (each given the activity and
 * presenter), and asks the presenter to load content. The presenter answers through the view
 * methods: showStories sends data back into the page, while showWebView and showStory push child
 * controllers that get this controller as their target. The login button calls s(), which notifies
 * the target controller set by newInstance.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.button.MaterialButton
import dev.chrisbanes.insetter.applyInsetter
import it.tim.data.extensions.gson
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.domain.models.prelogin.PublicHomeUiModel
import it.tim.domain.models.prelogin.PublicWebViewUiModel
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.core.RootController
import it.tim.mytim.databinding.ControllerLoginPublicBinding
import it.tim.mytim.extensions.PublicWebViewDownloadListener
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadPage
import it.tim.mytim.extensions.pushWithFade
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.newDashboard.stories.StoriesPagerController
import it.tim.mytim.features.prelogin.sections.login.SectionSwitchListener
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.StoryDTO
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.GoToStory
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.HideLoader
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.OpenDeeplink
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.OpenGenericUrl
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.OpenWebView
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.SetStories
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.ShowLoader
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.sections.angie.PublicAngieController
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.sections.generic.PublicWebViewController
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.webclients.ProspectWebChromeClient
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.webclients.ProspectWebViewClient
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.tracking.CdPTracking
import it.tim.mytim.utils.StringsManager

/**
 * The three type arguments bind this screen to its presenter contract, the PublicHomeUiModel it
 * keeps in model, and the generated view binding.
 */
class PublicHomeController(args: Bundle? = null) :
    RootController<PublicWebViewContract.Presenter, PublicHomeUiModel, ControllerLoginPublicBinding>(args),
    PublicWebViewContract.View {

    companion object {
        /**
         * T must be both a Controller and a SectionSwitchListener: the first lets it become
         * targetController, the second lets s() later cast it back and call onSwitchConfirmed.
         */
        fun <T> newInstance(model: PublicHomeUiModel, sectionSwitchListener: T): PublicHomeController where
                T : Controller,
                T : SectionSwitchListener {
            return PublicHomeController(model.toBundle()).apply {
                targetController = sectionSwitchListener
            }
        }
    }

    /**
     * A "No_Network_Connectivity" code is handled here by reloading content and returning true;
     * any other code is left to the base class.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        return if (code == "No_Network_Connectivity") {
            presenter?.loadContent()
            true
        } else {
            super.handleErrorAction(code, ctaLink, ctaText)
        }
    }

    /**
     * Same split as handleErrorAction, but with no result: the connectivity code triggers a
     * reload, and every other code goes to the base handling.
     */
    override fun handleSessionError(code: String) {
        if (code != "No_Network_Connectivity") {
            super.handleSessionError(code)
        } else presenter?.loadContent()
    }

    override fun createPresenter(args: Bundle?): PublicWebViewContract.Presenter {
        // When args is null or holds no parcelable under "DATA", a fresh model is created
        // reflectively through its no-argument constructor. model is assigned first so that the
        // controller and the presenter share the same instance.
        model = args?.getParcelableCompat("DATA", PublicHomeUiModel::class.java)
            ?: PublicHomeUiModel::class.java.newInstance()
        return PublicHomePresenter(this, model as PublicHomeUiModel)
    }

    /**
     * The list is serialized to JSON and passed, wrapped in single quotes, to the page function
     * sortStoriesWebview; Gson turns a null list into the text null. If serialization throws, the
     * loader is hidden so it does not stay on screen.
     */
    override fun showStories(stories: List<StoryDTO>?) {
        binding?.webView?.apply {
            try {
                gson.also { gson ->
                    loadUrl("javascript:sortStoriesWebview('" + gson.toJson(stories) + "')")
                }
            } catch (e: Exception) {
                setLoadingVisible(false)
            }
        }
    }

    /**
     * isAngie picks the controller class; both branches push the same uiModel with removeView =
     * false.
     */
    override fun showWebView(uiModel: PublicWebViewUiModel, isAngie: Boolean) {
        if (isAngie) {
            pushController(
                PublicAngieController.newInstance(uiModel),
                removeView = false,
            )
        } else {
            pushController(
                PublicWebViewController.newInstance(uiModel),
                removeView = false,
            )
        }
    }

    /**
     * The loader is shown before the URL loads into this same WebView, rather than in a new
     * controller.
     */
    override fun openExternalUrl(url: String) {
        setLoadingVisible(true)
        binding?.webView?.let {
            it.loadPage(url)
        }
    }

    /**
     * Sets this controller as the target of every controller pushed this way, so the child can
     * call back into it; the push uses a fade transition with the optional tag.
     */
    override fun pushController(controller: Controller, tag: String?) {
        controller.targetController = this
        router?.pushWithFade(controller, tag)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // isEnter is false when this controller is the one leaving, so any loader still showing is
        // cleared at that point.
        if (!changeType.isEnter) setLoadingVisible(false)
    }

    override fun bindView(view: View) {
        CdPTracking.sendPageProperties(
            mapOf(
                "page" to "prospect"
            )
        )
        // Content loading starts here, before the WebView below is configured.
        presenter?.loadContent()

        TrackingManager.trackState("dashboard prospect", "prospect")

        binding?.run {
            activity?.let {
                webView.apply {
                    settings.apply {
                        domStorageEnabled = true
                        // JavaScript must be on for the bridge objects registered below to be
                        // reachable from the page.
                        javaScriptEnabled = true
                        // Lets the page start media playback without a user tap.
                        mediaPlaybackRequiresUserGesture = false
                        // The safeBrowsingEnabled setting exists only from API 26, hence the
                        // version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            safeBrowsingEnabled = false
                        }
                    }

                    setWebChromeClient(ProspectWebChromeClient(this@PublicHomeController))

                    // Every navigation is handed to the controller instead of being loaded in place
                    setWebViewClient(
                        object : ProspectWebViewClient(this@PublicHomeController) {
                            // Both overloads forward the URL and return true, which stops the
                            // WebView from navigating itself. The request-based one is used from
                            // API 24; the string-based one covers older devices.
                            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                                request?.url?.toString()?.let { url -> controller.showMessage(url) }
                                return true
                            }

                            @Suppress("OVERRIDE_DEPRECATION")
                            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                                url?.let { controller.showMessage(it) }
                                return true
                            }

                        }
                    )

                    // Each object is exposed under its own getName() value, the identifier page
                    // scripts use to call it. Because WebView keeps one object per name, a
                    // repeated name would replace the earlier one.
                    listOf<JSInterface>(
                        ShowLoader(activity = it, presenter = presenter),
                        HideLoader(activity = it, presenter = presenter),
                        OpenGenericUrl(activity = it, presenter = presenter),
                        OpenDeeplink(activity = it, presenter = presenter),
                        OpenWebView(activity = it, presenter = presenter),
                        SetStories(activity = it, presenter = presenter),
                        GoToStory(activity = it, presenter = presenter)
                    ).forEach { jsInterface ->
                        addJavascriptInterface(jsInterface, jsInterface.getName())
                    }

                    // File downloads started by the page are passed to the presenter.
                    setDownloadListener(PublicWebViewDownloadListener(presenter))
                }
            }

            prospectLogin.text = StringsManager.get("Prospect_Navigation_Login")
            loginGroup.run {
                // The group reuses the login label as its description, so screen readers announce
                // the same text as the visible button.
                contentDescription = prospectLogin.text
                // Announced to accessibility services as a button
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                    }
                })

                // Debounced so that rapid taps do not fire repeated section switches; the click is
                // tracked before switching.
                setDebouncedOnClickListener {
                    TrackingManager.trackAction("ClickButton", "prospect", mutableMapOf("buttonName" to "prospect_accedi"))
                    s()
                }
            }
        }
    }

    /**
     * The toolbar takes status-bar padding on top and sides; the root takes navigation-bar padding
     * at the bottom. Both add horizontal padding for mandatory system gestures, so content clears
     * edge-to-edge system areas.
     */
    override fun setUpUITarget35() {
        binding?.run {
            toolbar.applyInsetter {
                type(statusBars = true) {
                    padding(top = true, horizontal = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }

            root.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun showStory(storyUiModel: StoryUiModel, selectedStory: String) {
        // A copy of the model is handed to the stories pager, which is pushed with tag "STORY" and
        // this controller as its target.
        StoriesPagerController.newInstance(storyUiModel.copy(), selectedStory).also {
            it.targetController = this
            pushController(it, "STORY")
        }
    }

    /**
     * Does nothing if the target controller is missing or is not a SectionSwitchListener.
     */
    fun s() {
        (targetController as? SectionSwitchListener)?.onSwitchConfirmed()
    }

    /**
     * Forwards the URL and title to the presenter, which decides how the web view is opened.
     */
    fun xk(url: String, title: String) {
        presenter?.openWebView(url, title)
    }

    /**
     * Forwards the story id to the presenter, which loads it and replies through showStory.
     */
    fun wk(id: String) {
        presenter.loadStory(id)
    }

    /**
     * Inflates without attaching to the container and keeps the binding, which stays null until
     * this runs; every other method reaches views through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return ControllerLoginPublicBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }
}
