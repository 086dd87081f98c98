/*
 * Shows a swipeable pager of stories in which each page has its own Conductor router, with a
 * StoriesController for one story at its root. createPresenter reads a StoryUiModel and an
 * optional start story id from the args. It keeps only stories whose action is a
 * StoryDetailActionUiModel and drops those before the start story. The adapter pages over that
 * list, and a page-change callback tracks where each scroll began and which page ended selected,
 * then stops, starts or resumes the child StoriesControllers. Child pages call back into the
 * navigation and tracking methods, which leave the pager one way when the target controller is a
 * PublicHomeController and another way otherwise.
 */
package it.tim.mytim.features.newDashboard.stories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import com.bluelinelabs.conductor.viewpager2.RouterStateAdapter
import it.tim.common.dispatchers.DispatcherProvider
import it.tim.domain.models.dashboard.Layer
import it.tim.domain.models.dashboard.Story
import it.tim.domain.models.dashboard.StoryDetailActionUiModel
import it.tim.domain.models.dashboard.StoryDetailUiModel
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.core.WebViewUiModel
import it.tim.mytim.databinding.ControllerPagerStoryBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openDeeplink
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.setRootWithFade
import it.tim.mytim.extensions.pushController
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicHomeController
import it.tim.mytim.features.webview.GenericWebViewController
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.PopupUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class StoriesPagerController(args: Bundle? = null) : MyTIMController<StoriesPagerContract.Presenter, StoryUiModel, ControllerPagerStoryBinding>(args), StoriesPagerContract.View, KoinComponent {

    companion object {
        private val TAG = StoriesPagerController::class.java.simpleName

        private const val MODEL = "DATA"
        private const val STORY_ID = "storyId"

        /**
         * The model is stored only when non-null and the id only when not blank. createPresenter
         * falls back to a freshly instantiated StoryUiModel and to an empty id.
         */
        fun newInstance(model: StoryUiModel?, selectedStoryID: String): StoriesPagerController {
            val bundle = Bundle()
            model?.let {
                bundle.putParcelable(MODEL, it)
            }
            if (selectedStoryID.isNotBlank()) {
                bundle.putString(STORY_ID, selectedStoryID)
            }
            return StoriesPagerController(bundle)
        }
    }

    /**
     * Page the current drag or programmatic move started from. -1 means no scroll is in progress,
     * and the idle handler resets it to that value.
     */
    private var scrollStartPosition = -1
    /**
     * Last position reported by onPageSelected. At idle it is compared with scrollStartPosition to
     * tell a real page change from a drag that snapped back.
     */
    private var selectedPosition = -1
    private var pagerAdapter: RouterStateAdapter? = null
    private var initialStoryId = ""
    /**
     * Set by goToNextStory and goToPreviousStory so that onPageScrollStateChanged does not
     * overwrite the start position they recorded. It is cleared when the pager goes idle.
     */
    private var programmaticScroll = false
    /**
     * The dispatcher is resolved through Koin on the first read of dispatcherProvider, which
     * happens in onDestroyView.
     */
    private val dispatcherProviderLazy = inject<DispatcherProvider>()

    private val dispatcherProvider: DispatcherProvider
        get() = dispatcherProviderLazy.value

    var isShown = false

    /**
     * Mute state kept at pager level and read or written only through isMuted and setMuted.
     */
    private var muted = false

    fun isMuted(): Boolean = muted

    fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    /**
     * Readable from outside but assigned only here. It is null until init or bindView creates it,
     * and null again after onDestroyView releases it.
     */
    var cache: Cache? = null
        private set

    init {
        applicationContext?.run {
            // Stories are cached in filesDir/stories under a 20971520-byte (20 MiB)
            // least-recently-used limit. The cache exists only if applicationContext is available
            // when the controller is constructed or its view is bound.
            cache = SimpleCache(File(filesDir, "stories"), LeastRecentlyUsedCacheEvictor(20971520L), StandaloneDatabaseProvider(this))
        }
    }

    /**
     * Recreates the cache if it was cleared, then builds the pager, in that order.
     */
    override fun bindView(view: View) {
        if (cache == null) {
            applicationContext?.run {
                cache = SimpleCache(File(filesDir, "stories"), LeastRecentlyUsedCacheEvictor(20971520L), StandaloneDatabaseProvider(this))
            }
        }
        setupPager()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // The coroutine blocks until release has finished on the IO dispatcher. A SimpleCache
        // cannot be opened twice on the same folder, so the next bindView can only open a new
        // instance after this one is released.
        runBlocking {
            withContext(dispatcherProvider.ioDispatcher) {
                cache?.release()
            }
        }
        // bindView rebuilds the cache when a new view is bound.
        cache = null
    }

    /**
     * In both branches homeController navigation runs after the pager has been left.
     */
    override fun goToSection(section: String, deeplink: String?) {
        // When getTargetController() is PublicHomeController, this pager is popped before the line dialog is shown.
        if (getTargetController() is PublicHomeController) {
            goBack()
        } else {
            router?.popToRoot(FadeChangeHandler())
        }
        homeController?.navigateToSection(section, deeplink)
    }

    /**
     * With a PublicHomeController target, this pops the pager and passes the link (empty if null)
     * and the title to that controller's xk. Otherwise it pops to root and pushes a
     * GenericWebViewController tagged WEBVIEW_CONTROLLER.
     */
    override fun openWebView(link: String?, title: String) {
        (getTargetController() as? PublicHomeController)?.let {
            goBack()
            it.xk(link.orEmpty(), title)
        } ?: run {
            router?.popToRoot(FadeChangeHandler())
            pushController(GenericWebViewController.create(WebViewUiModel(url = link, title = title)), "WEBVIEW_CONTROLLER")
        }
    }

    /**
     * The pop to root happens in every case, but the TimParty web view is pushed only when the
     * target is not a PublicHomeController.
     */
    override fun openTimPartyLink(link: String?) {
        router?.popToRoot(SimpleSwapChangeHandler())
        if (getTargetController() !is PublicHomeController) {
            pushController(TimPartyWebViewController.newInstance(TimPartyWebViewUiModel(link)), "TIM_PARTY")
        }
    }

    /**
     * As in openTimPartyLink, the router is always popped to root, and the deeplink is opened only
     * when the target is not a PublicHomeController.
     */
    override fun openExternalApp(deeplink: String, packageName: String, storeLink: String) {
        router?.popToRoot(FadeChangeHandler())
        if (getTargetController() !is PublicHomeController) {
            activity?.openDeeplink(deeplink, packageName, storeLink)
        }
    }

    /**
     * Unlike the other openers, the URL is opened in both branches after leaving the pager.
     */
    override fun openGenericUrl(url: String) {
        if (getTargetController() is PublicHomeController) {
            goBack()
        } else {
            router?.popToRoot(FadeChangeHandler())
        }
        activity?.openUrl(url)
    }

    private fun setupPager() {
        binding?.run {
            viewPager.visibility = View.VISIBLE
            pagerAdapter = object : RouterStateAdapter(this@StoriesPagerController) {

                // This repeats the filter createPresenter already applied, so the count equals
                // model.stories.size. It is 0 if the model or its stories are null.
                override fun getItemCount(): Int = model?.stories?.filter { it.action is StoryDetailActionUiModel }?.size ?: 0

                override fun configureRouter(router: Router, position: Int) {
                    // The root is set only once per router, so a rebound or restored page keeps
                    // its existing StoriesController.
                    if (!router.hasRootController()) {
                        openStoryDetail(router, position, model)
                    }
                }
            }
            viewPager.setPageTransformer(MarginPageTransformer(PopupUtils.dpToPx(12f, context).toInt()))
            // ViewPager2 rejects a limit of 0, hence the floor of 1. With 5 stories the limit is
            // 5, so every page stays attached.
            viewPager.offscreenPageLimit = maxOf(model.stories.size, 1)
            viewPager.isUserInputEnabled = true
            viewPager.adapter = pagerAdapter
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Example: a swipe from page 2 to page 3 calls stopStory on page 2 and
                    // onPrevStory(stories[3]) on page 3. A drag from page 2 that snaps back
                    // resumes page 2.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        programmaticScroll = false
                        if (selectedPosition != scrollStartPosition) {
                            // Both positions may be -1, so each is range-checked against the story
                            // count before its router is looked up.
                            if ((scrollStartPosition >= 0) && (scrollStartPosition < model.stories.size)) {
                                (pagerAdapter?.getRouter(scrollStartPosition)?.backstack?.lastOrNull()?.controller as? StoriesController)?.stopStory()
                            }
                            if (selectedPosition >= 0 && selectedPosition < model.stories.size) {
                                (pagerAdapter?.getRouter(selectedPosition)?.backstack?.lastOrNull()?.controller as? StoriesController)?.onPrevStory(model.stories[selectedPosition])
                            }
                        } else {
                            val storySize = model.stories.size
                            if (scrollStartPosition >= 0 && scrollStartPosition < storySize) {
                                (pagerAdapter?.getRouter(scrollStartPosition)?.backstack?.lastOrNull()?.controller as? StoriesController)?.resumeStory()
                            }
                        }
                        scrollStartPosition = -1
                    } else if (!programmaticScroll) {
                        scrollStartPosition = viewPager.currentItem
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Any non-zero offset, such as while the user is dragging, pauses the story on
                    // the start page.
                    if (positionOffsetPixels != 0) {
                        val storySize = model.stories.size
                        if (scrollStartPosition >= 0 && scrollStartPosition < storySize) {
                            (pagerAdapter?.getRouter(scrollStartPosition)?.backstack?.lastOrNull()?.controller as? StoriesController)?.pauseForTouch()
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectedPosition = position
                    // This starts a page only when no scroll is being tracked, such as the first
                    // selection after the adapter is set. During scrolls the idle handler starts
                    // pages instead.
                    if (scrollStartPosition < 0 && position >= 0 && position < model.stories.size) {
                        (pagerAdapter?.getRouter(position)?.backstack?.lastOrNull()?.controller as? StoriesController)?.onPrevStory(model.stories[position])
                    }
                }
            })
        }
    }

    /**
     * With a PublicHomeController target, a non-null id goes to that controller's wk. Otherwise
     * the presenter records it as shown. A null id does nothing in either branch.
     */
    fun navigateToStory(id: String?) {
        (getTargetController() as? PublicHomeController)?.let {
            id?.let { storyId ->
                it.wk(storyId)
            }
        } ?: run {
            id?.let { storyId ->
                presenter.addStoryIDShown(storyId)
            }
        }
    }

    /**
     * The call is ignored unless the id matches the story on the current page. On the last page it
     * closes the pager. Example: with 4 stories and current page 3, 3 < 3 is false, so goBack
     * runs.
     */
    fun goToNextStory(id: String?) {
        binding?.viewPager?.let { pager ->
            val currentPosition = pager.currentItem
            if (id == model?.stories?.get(currentPosition)?.id) {
                if (currentPosition < ((model?.stories?.size ?: 0)-1)) {
                    // Model position 0 sends a dashboard tracking event, and any other position
                    // sends a carousel event, both naming the trackingId of the story being moved
                    // to.
                    if ((model?.position ?: 0) == 0) {
                        TrackingManager.trackAction("clickAction", "dashboard", mapOf("nome_iniziativa" to model?.stories?.get(currentPosition+1)?.trackingId.orEmpty()))
                    } else {
                        TrackingManager.trackAction("clickAction", "Carousel ${model?.position}", mapOf("buttonName" to "storia_carousel_${model?.position}", "nome_storia_carousel_${model?.position}" to model?.stories?.get(currentPosition+1)?.trackingId.orEmpty()))
                    }
                    // Recording the start page first lets the idle handler stop this page and
                    // start the next one once the animation ends.
                    scrollStartPosition = currentPosition
                    programmaticScroll = true
                    binding?.viewPager?.setCurrentItem(currentPosition+1)
                } else {
                    goBack()
                }
            }
        }
    }

    /**
     * Unlike goToNextStory this takes no id, so it always acts on the current page. On page 0 it
     * closes the pager.
     */
    fun goToPreviousStory() {
        binding?.viewPager?.let { pager ->
            val currentPosition = pager.currentItem
            if (currentPosition == 0) {
                goBack()
            } else {
                if ((model?.position ?: 0) == 0) {
                    TrackingManager.trackAction("clickAction", "dashboard", mapOf("nome_iniziativa" to model?.stories?.get(currentPosition-1)?.trackingId.orEmpty()))
                } else {
                    TrackingManager.trackAction("clickAction", "Carousel ${model?.position}", mapOf("buttonName" to "storia_carousel_${model?.position}", "nome_storia_carousel_${model?.position}" to model?.stories?.get(currentPosition-1)?.trackingId.orEmpty()))
                }
                scrollStartPosition = currentPosition
                programmaticScroll = true
                binding?.viewPager?.setCurrentItem(currentPosition-1)

            }
        }
    }

    /**
     * Presenter navigation always runs, but tracking is sent only when the layer has an action.
     */
    fun onLayerClicked(layer: Layer, story: Story, position: Int) {
        presenter?.navigateStory(layer)
        layer.action?.let {
            if ((model?.position ?: 0) == 0) {
                // posizione_iniziativa is 1-based: position 0 is sent as "1".
                TrackingManager.trackAction(
                    "clickAction",
                    "storie",
                    mapOf(
                        "buttonName" to "Clic layer",
                        "nome_layer" to layer.identifier,
                        "posizione_iniziativa" to (position + 1).toString(10)
                    )
                )
            } else {
                TrackingManager.trackAction("clickAction", "Carousel ${model?.position}", mapOf("buttonName" to "layer_carousel_${model?.position}", "nome_layer_carousel_${model?.position}" to layer.identifier))
            }
        }
    }

    fun goBack() {
        router?.popController(this)
    }

    /**
     * An out-of-range position is logged and the router is left without a root.
     */
    private fun openStoryDetail(router: Router, position: Int, data: StoryUiModel) {
        if (position < 0 || position >= data.stories.size) {
            Timber.tag(TAG).e("Index out of range: $position of ${data.stories.size}")
            return
        }

        data.let {
            val controller = StoriesController.create(StoryDetailUiModel(data.stories[position], data.position))
            // The child gets this pager as its target controller. Its router entry is tagged with
            // the position as a string.
            controller.targetController = this
            router.setRootWithFade(controller, "$position")
        }
    }

    /**
     * Example: stories [A detail, B other, C detail, D detail] with id "D" filter to [A, C, D], D
     * is at index 2, and the sublist is [D]. An unknown id gives -1, which is coerced to 0 and
     * keeps the whole list. An empty list gives subList(0, 0).
     */
    override fun createPresenter(args: Bundle?): StoriesPagerContract.Presenter {
        model = args?.getParcelableCompat(MODEL, StoryUiModel::class.java) ?: StoryUiModel::class.java.newInstance()
        initialStoryId = args?.getString(STORY_ID, "") ?: ""
        // The model is narrowed in place before the presenter receives it, so the adapter and the
        // presenter share this list.
        model.stories = model.stories.filter { it.action is StoryDetailActionUiModel }
        val position = if (initialStoryId.isBlank()) 0 else model?.stories?.indexOfFirst { it.id == initialStoryId } ?: -1
        model.stories = model.stories.subList(position.coerceIn(0, maxOf(model.stories.size - 1, 0)), model.stories.size)
        return StoriesPagerPresenter(this, model)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val binding = ControllerPagerStoryBinding.inflate(inflater, container, false)
        // Kept on the controller so that setupPager and the navigation methods can reach the view
        // pager.
        this.binding = binding
        return binding.root
    }
}
