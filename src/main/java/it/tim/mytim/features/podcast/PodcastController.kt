/*
 * Shows the podcast web page in a web view and drives a player bar beneath it. Arguments carry a
 * PodcastUiModel under "DATA" and an optional "deepLinkUri", whose series and episode paths are
 * queued and loaded one after another over the base URL. The player manager is connected on attach
 * and disconnected on detach. Once it is ready it asks the presenter to start timer updates, and
 * those updates come back through updateTiming into the remaining-time label. Opening an episode
 * pushes a controller tagged "PLAYER" after popping any existing one.
 */
package it.tim.mytim.features.podcast

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.media3.common.Player
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.podcast.PodcastItemUiModel
import it.tim.domain.models.podcast.PodcastUiModel
import it.tim.domain.models.podcast.TimingUpdateUiModel
import it.tim.mytim.common.player.BasePlayerManager
import it.tim.mytim.common.webview.WebViewController
import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient
import it.tim.mytim.common.webview.webclients.MyTimWebViewClient
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadPage
import it.tim.mytim.extensions.formatDurationLocalized
import it.tim.mytim.extensions.popFromAncestors
import it.tim.mytim.extensions.setupPlayerButton
import it.tim.mytim.features.podcast.jsinterfaces.PlayPodcast
import it.tim.mytim.features.podcast.player.PlayerController
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class PodcastController(
    args: Bundle? = null
) : WebViewController<PodcastContract.Presenter, PodcastUiModel>(args), PodcastContract.View, KoinComponent {

    /**
     * A list of urls that should be appended to the main one when loading.
     * This is only used when opening deeplinks.
     */
    private val pendingUrls: MutableList<String> = mutableListOf()

    /**
     * Manages the player.
     */
    private val playerManager = BasePlayerManager().apply {
        // Timer updates start only after the player reports ready, so updateTiming is not driven
        // before then.
        onPlayerReady = {
            presenter?.startTimerUpdates()
        }
    }

    private var deepLinkUri: String = ""

    init {
        // A missing key and a null bundle both leave this empty, which skips deep-link handling in
        // onCreateView.
        deepLinkUri = args?.getString("deepLinkUri", "").orEmpty()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        playerManager.disconnect()
    }

    override fun setupUI() {
        super.setupUI()
        val stringsMap = StringsManager.getInstance().getStringMap()
        val accessibilityManager: AccessibilityManager by inject()
        binding?.webViewToolbar?.apply {
            navigationContentDescription = accessibilityManager.getRawString("web_view_close")
                ?: context.getString(R.string.web_view_close_description)
            title = stringsMap?.get("Podcast_Title")
        }
    }

    override fun createPresenter(args: Bundle?): PodcastContract.Presenter {
        // Without "DATA" a fresh default model is used. uiModel is assigned first, so the
        // presenter and later uiModel.url reads share the same instance.
        val newUiModel = args?.getParcelableCompat("DATA", PodcastUiModel::class.java)
            ?: PodcastUiModel::class.java.newInstance()
        uiModel = newUiModel
        return PodcastPresenter(this, uiModel as PodcastUiModel)
    }

    /**
     * Popping by tag keeps a single "PLAYER" controller on the router.
     */
    override fun openPlayer(uiModel: PodcastItemUiModel) {
        // Remove the old player if it was opened
        router?.getControllerWithTag("PLAYER")?.let {
            router?.popController(it)
        }
        // Open the new one
        popFromAncestors(PlayerController.create(uiModel), "PLAYER", false)
    }

    fun openStandalonePlayer() {
        // Open the new one
        popFromAncestors(PlayerController.create(PodcastItemUiModel()), "PLAYER", false)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        playerManager.connect(activity)
    }

    override fun updateTiming(timingUpdateUiModel: TimingUpdateUiModel) {
        // Does nothing until onCreateView has found the timeRemaining label.
        playerManager.textView?.let {
            it.text = timingUpdateUiModel.remaining.formatDurationLocalized(it.context)
        }
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        if (changeType.isEnter) {
            // Sets the controller's visibility
            val isPlayerBarVisible =
                playerManager.mediaController?.playbackState?.let { it != Player.STATE_ENDED && it != Player.STATE_IDLE } ?: false
            binding?.player?.visibility = if (isPlayerBarVisible) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initializeWebView(callback: (WebView) -> Unit) {
        // Without an activity or a bound web view, the method returns before the callback runs.
        val activity = this.activity ?: return
        val webView: WebView = binding?.webView ?: return
        val loadingController: (Boolean) -> Unit = {
            setLoadingVisible(it)
        }
        val webViewClient = object : MyTimWebViewClient(
            loading = { isLoading ->
                loadingController(isLoading)
            }
        ) {
            // With a deep link giving both paths, the first page start loads the series URL and
            // the next loads the episode URL. Only the third start, when the queue is empty,
            // reaches the base handling and its loading indicator.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Check if there are pending urls in the list
                if (pendingUrls.isNotEmpty()) {
                    binding?.webView?.stopLoading()
                    binding?.webView?.loadPage(pendingUrls.removeAt(0))
                } else {
                    super.onPageStarted(view, url, favicon)
                }
            }
        }

        val bridges = listOf(
            PlayPodcast(activity, presenter)
        )
        val chromeClient = MyTimWebChromeClient { isLoading ->
            loadingController(isLoading)
        }

        webView.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                @Suppress("InlinedApi")
                safeBrowsingEnabled = false
            }
        }

        webView.webChromeClient = chromeClient
        webView.webViewClient = webViewClient

        bridges.forEach {
            // Each bridge is exposed to page scripts under its own getName(), which lets the page
            // call the presenter through PlayPodcast.
            webView.addJavascriptInterface(it, it.getName())
        }

        callback.invoke(webView)

        // These settings are applied after the callback has received the web view.
        webView.settings.apply {
            userAgentString = "MyTIM_Android"
            mediaPlaybackRequiresUserGesture = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)
        // The label lookup depends on the player view, so both are set here before any timing
        // update can write to it.
        playerManager.playerControlView = binding?.player
        playerManager.textView = binding?.player?.findViewById<TextView>(R.id.timeRemaining)

        if (deepLinkUri.isNotBlank()) {
            val uri = Uri.parse(deepLinkUri)
            uri.getQueryParameter("seriesPath").orEmpty().trim().let {
                if (it.isNotBlank()) {
                    // With base URL "base", a seriesPath of "s1" or "/s1" both become "base/s1". A
                    // path that is blank after trimming is not queued.
                    pendingUrls.add("${uiModel.url}${if (it.startsWith("/")) "" else "/"}$it")
                }
            }
            uri.getQueryParameter("episodePath").orEmpty().trim().let {
                if (it.isNotBlank()) {
                    pendingUrls.add("${uiModel.url}${if (it.startsWith("/")) "" else "/"}$it")
                }
            }
        }
        // Clearing the link means a later view recreation loads only the base URL and does not
        // queue the same paths again.
        deepLinkUri = ""

        presenter?.let {
            it.prepareContent()
            // The base URL is loaded here, and any queued deep-link paths take over from it in
            // onPageStarted.
            it.loadUrl(uiModel.url)
        }

        binding?.player?.setupPlayerButton(
            accessibilityManager = get<AccessibilityManager>(),
            playerActionsListener = playerManager,
            onViewClicked = {
                openStandalonePlayer()
            }
        )

        return view
    }

    companion object {
        fun newInstance(
            uiModel: PodcastUiModel? = null,
            deeplinkUri: String? = null
        ) = PodcastController(Bundle().apply {
            uiModel?.let {
                putParcelable("DATA", it)
            }
            // Blank links are not stored, so the init block reads an empty string for them.
            deeplinkUri?.takeIf { it.isNotBlank() }?.let {
                putString("deepLinkUri", it)
            }
        })
    }
}
