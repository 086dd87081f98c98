/*
 * Plays one story as an ordered series of layers, each showing a static image (optionally with
 * background sound), a YouTube video, or an mp4/hls video played through ExoPlayer, while a
 * segmented StoriesProgressView tracks time per layer. setupUI fills the views for the first layer
 * without starting any media. loadLayer renders a layer and starts its media. onNextLayer and
 * onPrev move currentIndex and tear down the per-layer ExoPlayer before loading the next one.
 * Player callbacks push real durations into the progress view and advance or skip layers when
 * media ends or fails, and at either end of the story control goes to the parent
 * StoriesPagerController, which also owns the mute flag and the media cache. When an accessibility
 * service is enabled, the tap zones are replaced by previous/next buttons, autoplay is suppressed
 * and playback is toggled from the details container.
 */
package it.tim.mytim.features.newDashboard.stories

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.google.android.material.button.MaterialButton
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.dashboard.Layer
import it.tim.domain.models.dashboard.Story
import it.tim.domain.models.dashboard.StoryDetailUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerStoryBinding
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.isAccessibilityServiceEnabled
import it.tim.mytim.extensions.loadImage
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.view.storiesprogressview.StoriesProgressView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as its own listener for both the progress view and the YouTube player, so segment
 * completion, navigation and player events all arrive here and are routed through the same
 * currentIndex state.
 */
class StoriesController(args: Bundle? = null) :
    MyTIMController<StoriesContract.Presenter, StoryDetailUiModel, ControllerStoryBinding>(args),
    StoriesContract.View, StoriesProgressView.StoriesListener,
    YouTubePlayerListener, KoinComponent {

    /**
     * Index into uiModel.story.layers of the layer on screen. onNextLayer and onPrev clamp it back
     * to 0 or size-1 when a step runs past either end.
     */
    internal var currentIndex = 0
    /**
     * One player per layer. It is created in playMedia and stopped, released and nulled by
     * onNextLayer, onPrev and onDestroyView before the next layer or teardown.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Stays null until onReady delivers the player, so every call through it before then does
     * nothing. It is cleared again in onDestroyView.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Last playback second reported by onCurrentSecond. playCurrentLayer seeks to it before
     * resuming a YouTube layer, and only setupUI resets it to 0.
     */
    private var videoSecond = 0f
    /**
     * Direction of the last layer change: true after onPrev and false after onNextLayer.
     * onLayerFailed uses it to skip a broken layer in the same direction the user was moving.
     */
    private var goingBack: Boolean = false
    /**
     * Time of the last ACTION_DOWN on either tap zone. The ACTION_UP handler compares against it
     * to tell a hold from a tap.
     */
    private var touchDownTime: Long = 0
    /**
     * Whether the user started playback via the details container under accessibility.
     * onDetailsToggle flips it, and setupUI, loadLayer and a YouTube ENDED state reset it to
     * false.
     */
    internal val playbackActive = AtomicBoolean(false)

    /**
     * Supplies server-side accessibility strings. Every lookup falls back to a bundled string
     * resource when getRawString or getString returns null.
     */
    private val accessibilityManager: AccessibilityManager by inject()

    companion object {
        internal val logTag: String = StoriesController::class.java.simpleName
        // Packs the model into the controller arguments, from which createPresenter reads it back,
        // so the model survives controller recreation.
        fun create(model: StoryDetailUiModel): StoriesController {
            val args = model.toBundle()
            return StoriesController(args)
        }
    }

    override fun createPresenter(args: Bundle?): StoriesContract.Presenter {
        // uiModel is assigned before the presenter is built. If the arguments hold no model, an
        // empty one is created through its no-argument constructor by reflection.
        uiModel = args?.getParcelableCompat("DATA", StoryDetailUiModel::class.java) ?: StoryDetailUiModel::class.java.newInstance()
        return StoriesPresenter(this, uiModel)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupUI() {
        // Prepares the static UI for layer 0: listeners, progress segments, navigation controls
        // and texts. It never starts media or sends tracking; that is done by loadLayer.
        playbackActive.set(false)
        binding?.apply {
            stories.setStoriesListener(this@StoriesController)
            // IFrame options with player controls and related videos turned off, so the story
            // overlay is the only UI over the video.
            val ops = IFramePlayerOptions.Builder().controls(0).rel(0).build()
            videoSecond = 0f
            // Registers this controller as the player listener; the player object arrives later
            // through onReady.
            youtubePlayerView.initialize(this@StoriesController, ops)
            // durations are given in seconds, the progress view expects milliseconds
            val durations = uiModel.story.layers?.map { we -> we.time?.let { it * 1000 } } ?: emptyList()
            // Layer times are multiplied into milliseconds here (time 5 becomes 5000). A layer
            // with no time keeps a null entry, and a story with no layers gives zero segments.
            stories.setStoriesCountWithDurations(durations.toMutableList())
            // Rendering below starts from the first layer regardless of any earlier index.
            currentIndex = 0

            // Read once here, so toggling the service while this view is shown does not swap the
            // controls until the layer is rendered again.
            val isTalkBack = root.context.isAccessibilityServiceEnabled()

            // The invisible left tap zone is only used without accessibility; screen-reader users
            // get the previous button instead.
            reverse.visibility = if (isTalkBack) View.GONE else View.VISIBLE
            // Any touch pauses immediately on ACTION_DOWN. On ACTION_UP, a hold longer than 500 ms
            // only resumes (for example 800 ms), while a shorter tap (for example 200 ms) goes to
            // the previous layer without resuming first.
            reverse.setOnTouchListener { _, event ->
                var result = false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        this@StoriesController.touchDownTime = System.currentTimeMillis()
                        this@StoriesController.pauseForTouch()
                    }

                    MotionEvent.ACTION_UP -> {
                        val downTime = System.currentTimeMillis() - this@StoriesController.touchDownTime
                        if (downTime > 500L) {
                            this@StoriesController.resumeStory()
                        } else {
                            this@StoriesController.showPreviousLayer()
                        }
                        // Only the up event is reported as consumed; the down event returns false
                        // and is left to the view's own handling.
                        result = true
                    }
                }
                result
            }

            skip.visibility = if (isTalkBack) View.GONE else View.VISIBLE
            // Mirror of the left zone: a hold longer than 500 ms resumes, and a shorter tap
            // advances to the next layer or story.
            skip.setOnTouchListener { _, event ->
                var result = false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        this@StoriesController.touchDownTime = System.currentTimeMillis()
                        this@StoriesController.pauseForTouch()
                    }

                    MotionEvent.ACTION_UP -> {
                        val downTime = System.currentTimeMillis() - this@StoriesController.touchDownTime
                        if (downTime > 500L) {
                            this@StoriesController.resumeStory()
                        } else {
                            this@StoriesController.showNextLayer()
                        }
                        result = true
                    }
                }
                result
            }
            // Explicit previous and next buttons exist only for accessibility users, complementing
            // the hidden tap zones.
            previous.visibility = if (isTalkBack) View.VISIBLE else View.GONE

            previous.contentDescription = accessibilityManager.getRawString("story_previous") ?: previous.context.getString(R.string.story_previous_description)

            // Debounced so a double activation by a screen reader cannot skip two layers at once.
            previous.setDebouncedOnClickListener {
                showPreviousLayer()
            }

            next.visibility = if (isTalkBack) View.VISIBLE else View.GONE

            next.contentDescription = accessibilityManager.getRawString("story_next") ?: next.context.getString(R.string.story_next_description)

            next.setDebouncedOnClickListener {
                showNextLayer()
            }

            // Renders the texts, colours and buttons for the first layer. The same steps are
            // repeated in loadLayer, which a maintainer changing one must keep in sync with the
            // other.
            uiModel.story.layers?.get(currentIndex)?.let { layer ->
                iconStory.loadImage(layer.icon)
                iconStory.setBackgroundColor(layer.iconColor)
                titleStory.setTextColor(layer.titleColor)
                titleStory.text = layer.title

                audioImage.contentDescription = accessibilityManager.getRawString("story_audio") ?: audioImage.context.getString(R.string.story_audio_description)
                audioImage.setColorFilter(layer.titleColor)

                closeIcon.contentDescription = accessibilityManager.getRawString("story_close") ?: closeIcon.context.getString(R.string.story_close_description)
                closeIcon.setColorFilter(layer.titleColor)
                closeIcon.let {
                    // Makes the close icon announce its content description both in events and as
                    // node text, while reporting its real view class.
                    ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
                        override fun onPopulateAccessibilityEvent(
                            host: View,
                            event: AccessibilityEvent
                        ) {
                            super.onPopulateAccessibilityEvent(host, event)
                            event.text.add(host.contentDescription)
                        }
                        override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                            super.onInitializeAccessibilityNodeInfo(v, info)

                            info.text = v.contentDescription
                            info.className = v::class.java.name
                        }
                    })
                }


                subtitleStory.setTextColor(layer.subtitleColor)
                subtitleStory.text = layer.subtitle

                // Chooses the spoken media type: the image label for "static" and the video label
                // for any other backgroundType.
                val getType = if (layer.backgroundType == "static") accessibilityManager.getRawString("story_type_image") ?: titleBarrier.context.getString(R.string.story_type_image_description) else accessibilityManager.getRawString("story_type_video") ?: titleBarrier.context.getString(R.string.story_type_video_description)
                // Header announcement built from type, title, subtitle and a 1-based position,
                // with blank parts dropped. For example, index 0 of 3 layers reads as position 1
                // of 3.
                titleBarrier.contentDescription = joinNonBlank(
                    getType,
                    layer.title ?: "",
                    layer.subtitle ?: "",
                    accessibilityManager.getString("story_position", currentIndex+1, uiModel.story.layers?.size ?: 0) ?: titleBarrier.context.getString(R.string.story_position_description, currentIndex + 1, uiModel.story.layers?.size ?: 0)
                )

                titleDetailStory.setTextColor(layer.detailTitleColor)
                // The bold span starts at the builder length before appending, which is 0 on a
                // fresh builder, so it covers exactly the appended detail title. SpannedString
                // freezes the result.
                titleDetailStory.text = SpannedString(SpannableStringBuilder().apply {
                    if (layer.detailTitleBold == true) {
                        val bss = StyleSpan(Typeface.BOLD)
                        val s = length
                        append(layer.detailTitle)
                        setSpan(bss, s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        append(layer.detailTitle)
                    }
                })

                descriptionStory.setTextColor(layer.descriptionColor)
                descriptionStory.text = SpannedString(SpannableStringBuilder().apply {
                    if (layer.descriptionBold == true) {
                        val bss = StyleSpan(Typeface.BOLD)
                        val s = length
                        append(layer.description)
                        setSpan(bss, s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        append(layer.description)
                    }
                })

                // Receives the texts exactly as rendered above, so the spoken description matches
                // what is shown.
                initializeDetailsDescription(layer, titleDetailStory.text, descriptionStory.text, isTalkBack)

                // A ctaTheme starting with "Dark" in any case (for example "dark" or "DarkBlue")
                // selects the dark button. The two CTA buttons are always set to opposite
                // visibilities.
                ctaStory.visibility = if (layer.ctaTheme.startsWith("Dark", ignoreCase = true)) View.GONE else View.VISIBLE
                ctaStory.text = layer.ctaLabel
                // The parent receives the layer captured at render time together with currentIndex
                // as read at click time.
                ctaStory.setDebouncedOnClickListener {
                    (parentController as? StoriesPagerController)?.onLayerClicked(layer, uiModel.story, currentIndex)
                }
                ctaDarkStory.visibility = if (layer.ctaTheme.startsWith("Dark", ignoreCase = true)) View.VISIBLE else View.GONE
                ctaDarkStory.text = layer.ctaLabel
                ctaDarkStory.setDebouncedOnClickListener {
                    (parentController as? StoriesPagerController)?.onLayerClicked(layer, uiModel.story, currentIndex)
                }
                // Flips the parent-owned mute flag, then updateAudioState reapplies it to the
                // icon, its accessibility state and both players.
                audioImage.setDebouncedOnClickListener {
                    (parentController as? StoriesPagerController)?.setMuted(!(parentController as? StoriesPagerController)?.isMuted()!!)
                    updateAudioState()
                }

                // Players are paused before leaving, so audio does not continue while the parent
                // navigates back.
                closeIcon.setDebouncedOnClickListener {
                    pauseAllPlayers()
                    (parentController as? StoriesPagerController)?.goBack()
                }
                // Only three background combinations are handled: static image, YouTube video, and
                // mp4/hls video. Any other combination leaves the media views as the layout
                // defines them.
                if (layer.backgroundType == "static") {
                    binding!!.storyImage.visibility = View.VISIBLE
                    youtubePlayerView.visibility = View.GONE
                    videoView.visibility = View.GONE

                    storyImage.loadImage(
                        layer.backgroundImage,
                        placeholder = R.drawable.placeholder_dettaglio_storie,
                        errorHolder = R.drawable.placeholder_dettaglio_storie
                    )
                    // The audio toggle appears on an image layer only when it has a non-blank
                    // background sound to control.
                    if (!layer.backgroundSound.isNullOrBlank()) {
                        audioImage.visibility = View.VISIBLE
                        updateAudioState()
                    } else {
                        audioImage.visibility = View.GONE
                    }
                } else if (layer.backgroundType == "video" && layer.videoType == "youtube") {
                    youtubePlayerView.visibility = View.VISIBLE
                    audioImage.visibility = View.VISIBLE

                    updateAudioState()

                    storyImage.visibility = View.GONE
                    videoView.visibility = View.GONE
                    // Moves the progress view to this segment without starting it; starting waits
                    // for a known duration.
                    stories.current = currentIndex
                } else if (layer.backgroundType == "video" && (layer.videoType == "mp4" || layer.videoType == "hls")) {
                    binding!!.storyImage.visibility = View.GONE
                    audioImage.visibility = View.VISIBLE

                    updateAudioState()

                    binding!!.youtubePlayerView.visibility = View.GONE
                    videoView.visibility = View.VISIBLE
                    stories.current = currentIndex
                }
            }
        }
    }

    /**
     * The progress bar resumes on every attach. Media resumes only without an accessibility
     * service, where the user starts it from the details container.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        binding?.stories?.resume()
        if (!view.context.isAccessibilityServiceEnabled())
            playCurrentLayer()
    }

    /**
     * Pauses both players and the progress bar whenever the view leaves the window, for example
     * when the pager shows another story.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)
        pauseAllPlayers()
        binding?.stories?.pause()
    }

    /**
     * Order matters: media is paused and the ExoPlayer released, the YouTube listener removed and
     * its view released, and the progress view reset, all before super tears down the binding.
     * Nulling the fields makes later pause or mute calls no-ops.
     */
    override fun onDestroyView(view: View) {
        pauseAllPlayers()
        exoPlayer?.apply {
            stop()
            release()
        }
        exoPlayer = null
        youTubePlayer?.apply {
            removeListener(this@StoriesController)
        }
        binding?.youtubePlayerView?.release()
        binding?.stories?.reset()
        youTubePlayer = null
        super.onDestroyView(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View {
        // Inflated without attaching, and the binding is kept so every later method can reach the
        // views through it.
        val binding = ControllerStoryBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        // The presenter is asked to load first, then the first layer is rendered from uiModel.
        presenter?.loadStories()
        setupUI()
    }

    override fun afterBindView() {
        binding?.apply {
            // Applies window-inset handling to the header, progress bar, navigation buttons and
            // both CTA buttons once the views are bound.
            linearLayout10.applyInsetter(Target35HeaderInsetter)
            stories.applyInsetter(Target35StoriesProgressInsetter)
            previous.applyInsetter(Target35PreviousInsetter)
            next.applyInsetter(Target35NextInsetter)
            ctaDarkStory.applyInsetter(Target35CtaDarkStoryInsetter)
            ctaStory.applyInsetter(Target35CtaStoryInsetter)
        }
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        // Remembered so a later resume can seek back to where the video was paused.
        videoSecond = second
    }

    /**
     * Sets up the details container, which is shown only to accessibility users. Video layers and
     * image layers with sound become a play/pause toggle with a custom action label. Any other
     * layer becomes a non-clickable heading that reads its texts and CTA label.
     */
    private fun initializeDetailsDescription(layer: Layer, titleDetailStory: CharSequence, descriptionStory: CharSequence, isTalkBack: Boolean) {
        val detailsContainer = binding?.detailsContainer ?: return
        // Without accessibility the container is hidden, and none of the delegate setup below
        // happens.
        detailsContainer.visibility = if (isTalkBack) View.VISIBLE else View.GONE
        if (!isTalkBack) return

        if (layer.backgroundType == "video") {
            detailsContainer.contentDescription = accessibilityManager.getRawString("story_type_video") ?: detailsContainer.context.getString(R.string.story_type_video_description)
            // A tap here drives playback, because autoplay is off under accessibility.
            detailsContainer.setDebouncedOnClickListener { onDetailsToggle() }
            detailsContainer.let {
                ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        // Reported as a button class, so screen readers announce the container as
                        // a control.
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(v, info)
                        info.isHeading = true

                        info.className = MaterialButton::class.java.name

                        // Relabels the standard click action, so the spoken hint describes playing
                        // the video rather than a generic activation.
                        val close = accessibilityManager.getRawString("story_video_action") ?: detailsContainer.context.getString(R.string.story_video_action)
                        val closeAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            close
                        )
                        info.addAction(closeAction)
                    }
                })
            }
        } else if (layer.backgroundType == "static" && !layer.backgroundSound.isNullOrBlank()) {
            // Image layers with sound speak their detail title, description and CTA label, while
            // still acting as the audio toggle.
            detailsContainer.contentDescription = joinNonBlank(
                titleDetailStory,
                descriptionStory,
                layer.ctaLabel.orEmpty()
            )
            detailsContainer.setDebouncedOnClickListener { onDetailsToggle() }
            detailsContainer.let {
                ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(v, info)
                        info.isHeading = true

                        info.className = MaterialButton::class.java.name

                        // Same relabelling as for video, using the audio action text.
                        val close = accessibilityManager.getRawString("story_audio_action") ?: detailsContainer.context.getString(R.string.story_audio_action)
                        val closeAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            close
                        )
                        info.addAction(closeAction)
                    }
                })
            }
        } else {
            detailsContainer.contentDescription = joinNonBlank(
                titleDetailStory,
                descriptionStory,
                layer.ctaLabel.orEmpty()
            )
            // An empty listener replaces any toggle left by a previous layer. isClickable is
            // cleared after it, so installing the listener cannot leave the container clickable.
            detailsContainer.setDebouncedOnClickListener { }
            detailsContainer.isClickable = false
            detailsContainer.let {
                ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(
                        host: View,
                        event: AccessibilityEvent,
                    ) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }
                    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(v, info)
                        info.isHeading = true

                        // Reported as a plain view rather than a button, since this variant has no
                        // action.
                        info.className = "android.view.View"
                    }
                })
            }
        }
    }

    /**
     * Toggles between paused and playing. playWhenReady is set as well, because a player prepared
     * under accessibility starts with it false. For example, the first activation sets the flag to
     * true and plays the current layer.
     */
    private fun onDetailsToggle() {
        if (playbackActive.get()) {
            playbackActive.set(false)
            exoPlayer?.playWhenReady = false
            pauseAllPlayers()
        } else {
            playbackActive.set(true)
            exoPlayer?.playWhenReady = true
            playCurrentLayer()
        }
    }

    /**
     * Renders a layer fully and starts its media. It is reached through onNextLayer, onPrev and
     * onPrevStory, and each of them releases the previous ExoPlayer before calling it.
     */
    private fun loadLayer(layer: Layer) {
        playbackActive.set(false)
        binding?.apply {
            // Tracking is sent only for layers with an id. Carousel position 0 reports the layer
            // with its 1-based index, while other positions report the layer under a
            // carousel-specific key.
            if (layer.id != null) {
                if (uiModel.carouselPosition == 0) {
                    TrackingManager.dispatchState("layer iniziativa","storie",hashMapOf("nome_layer" to layer.identifier, "posizione_iniziativa" to (currentIndex + 1).toString()))
                } else {
                    TrackingManager.dispatchState("layer carousel ${uiModel.carouselPosition}","Carousel ${uiModel.carouselPosition}",hashMapOf("nome_layer_carousel_${uiModel.carouselPosition}" to layer.identifier))
                }
            }
            iconStory.loadImage(layer.icon)
            iconStory.setBackgroundColor(layer.iconColor)
            titleStory.setTextColor(layer.titleColor)
            titleStory.text = layer.title

            audioImage.contentDescription = accessibilityManager.getRawString("story_audio") ?: audioImage.context.getString(R.string.story_audio_description)
            audioImage.setColorFilter(layer.titleColor)

            closeIcon.contentDescription = accessibilityManager.getRawString("story_close") ?: closeIcon.context.getString(R.string.story_close_description)
            closeIcon.setColorFilter(layer.titleColor)
            closeIcon.let {
                ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
                    override fun onPopulateAccessibilityEvent(
                        host: View,
                        event: AccessibilityEvent
                    ) {
                        super.onPopulateAccessibilityEvent(host, event)
                        event.text.add(host.contentDescription)
                    }
                    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(v, info)

                        info.text = v.contentDescription
                        info.className = v::class.java.name
                    }
                })
            }
            subtitleStory.setTextColor(layer.subtitleColor)
            subtitleStory.text = layer.subtitle

            val getType = if (layer.backgroundType == "static") accessibilityManager.getRawString("story_type_image") ?: titleBarrier.context.getString(R.string.story_type_image_description) else accessibilityManager.getRawString("story_type_video") ?: titleBarrier.context.getString(R.string.story_type_video_description)
            titleBarrier.contentDescription = joinNonBlank(
                getType,
                layer.title ?: "",
                layer.subtitle ?: "",
                accessibilityManager.getString("story_position", currentIndex+1, uiModel.story.layers?.size ?: 0) ?: titleBarrier.context.getString(R.string.story_position_description, currentIndex + 1, uiModel.story.layers?.size ?: 0)
            )

            titleDetailStory.setTextColor(layer.detailTitleColor)
            titleDetailStory.text = SpannedString(SpannableStringBuilder().apply {
                if (layer.detailTitleBold == true) {
                    val bss = StyleSpan(Typeface.BOLD)
                    val s = length
                    append(layer.detailTitle)
                    setSpan(bss, s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    append(layer.detailTitle)
                }
            })
            descriptionStory.setTextColor(layer.descriptionColor)
            descriptionStory.text = SpannedString(SpannableStringBuilder().apply {
                if (layer.descriptionBold == true) {
                    val bss = StyleSpan(Typeface.BOLD)
                    val s = length
                    append(layer.description)
                    setSpan(bss, s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    append(layer.description)
                }
            })

            // Re-read for every layer, so the details container follows the current accessibility
            // state.
            val isTalkBack = detailsContainer.context.isAccessibilityServiceEnabled()
            initializeDetailsDescription(layer, titleDetailStory.text, descriptionStory.text, isTalkBack)


            ctaStory.visibility = if (layer.ctaTheme.startsWith("Dark", ignoreCase = true)) View.GONE else View.VISIBLE
            ctaStory.text = layer.ctaLabel
            ctaStory.setDebouncedOnClickListener {
                (parentController as? StoriesPagerController)?.onLayerClicked(layer, uiModel.story, currentIndex)
            }
            ctaDarkStory.visibility = if (layer.ctaTheme.startsWith("Dark", ignoreCase = true)) View.VISIBLE else View.GONE
            ctaDarkStory.text = layer.ctaLabel
            ctaDarkStory.setDebouncedOnClickListener {
                (parentController as? StoriesPagerController)?.onLayerClicked(layer, uiModel.story, currentIndex)
            }
            audioImage.setDebouncedOnClickListener {
                (parentController as? StoriesPagerController)?.setMuted(!(parentController as? StoriesPagerController)?.isMuted()!!)
                updateAudioState()
                // The post defers the focus event until after the click is handled, so the screen
                // reader reads the new mute state from the refreshed button.
                audioImage.post {audioImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)}
            }
            closeIcon.setDebouncedOnClickListener {
                pauseAllPlayers()
                (parentController as? StoriesPagerController)?.goBack()
            }
            if (layer.backgroundType == "static") {
                binding!!.storyImage.visibility = View.VISIBLE
                youtubePlayerView.visibility = View.GONE
                videoView.visibility = View.GONE

                binding!!.storyImage.loadImage(
                    layer.backgroundImage,
                    placeholder = R.drawable.placeholder_dettaglio_storie,
                    errorHolder = R.drawable.placeholder_dettaglio_storie
                )
                // An image with sound starts its progress segment at once and plays the sound
                // through an ExoPlayer not attached to the video view. Because that player has
                // isCurrentVideo false, its readiness only updates the duration and its errors do
                // not skip the layer.
                if (!layer.backgroundSound.isNullOrBlank()) {
                    binding!!.stories.startAt(currentIndex)
                    playMedia(layer.backgroundSound!!, false)
                    audioImage.visibility = View.VISIBLE
                    updateAudioState()
                } else {
                    // A silent image layer runs purely on the timer from layer.time.
                    binding!!.stories.startAt(currentIndex)
                    audioImage.visibility = View.GONE
                }
            } else if (layer.backgroundType == "video" && layer.videoType == "youtube") {
                youtubePlayerView.visibility = View.VISIBLE
                audioImage.visibility = View.VISIBLE

                updateAudioState()

                storyImage.visibility = View.GONE
                videoView.visibility = View.GONE
                // Selects and clears this segment but leaves it stopped. It is started inside the
                // ready callback or again from onVideoDuration once the real length is known.
                stories.current = currentIndex
                stories.resetCurrent()
                youtubePlayerView.getYouTubePlayerWhenReady(
                    object : YouTubePlayerCallback { override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                        // The layer is looked up again at callback time, since currentIndex may
                        // have moved while the player was getting ready. The last path segment of
                        // backgroundVideo is used as the video id.
                        uiModel.story.layers?.get(currentIndex)?.let { layer ->
                            val uri = Uri.parse(layer.backgroundVideo)
                            uri?.lastPathSegment?.let { lastPathSegment ->
                                if (!this@StoriesController.isDestroyed()) {
                                    stories.startAt(currentIndex)
                                    if (!root.context.isAccessibilityServiceEnabled())
                                        // loadVideo loads and plays. Under an accessibility
                                        // service nothing is loaded and playback waits for the user.
                                        youTubePlayer.loadVideo(lastPathSegment, 0f)
                                }
                            }
                        }
                    } }
                )
            } else if (layer.backgroundType == "video" && (layer.videoType == "mp4" || layer.videoType == "hls")) {
                binding!!.storyImage.visibility = View.GONE
                audioImage.visibility = View.VISIBLE

                updateAudioState()

                binding!!.youtubePlayerView.visibility = View.GONE
                videoView.visibility = View.VISIBLE
                stories.current = currentIndex
                stories.resetCurrent()
                // With no video URL, no player is created and the progress segment stays stopped.
                layer.backgroundVideo?.let { videoUrl ->
                    playMedia(videoUrl, true)
                }
            }
            // Posted so the header receives focus after the new layout is applied, and screen
            // readers start reading each layer from its title.
            titleBarrier.post {
                titleBarrier.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    private fun showNextLayer() {
        // Compares the progress view's segment, not currentIndex. With 3 layers, segment 2 hands
        // over to the next story and segments 0 and 1 advance within this one.
        if (binding?.stories?.current == uiModel.story.layers.orEmpty().size - 1) {
            (parentController as? StoriesPagerController)?.goToNextStory(uiModel.story.id)
        } else {
            onNextLayer()
        }
    }

    private fun showPreviousLayer() {
        // On the first segment, going back leaves this story for the previous one.
        if (binding?.stories?.current == 0) {
            (parentController as? StoriesPagerController)?.goToPreviousStory()
        } else {
            onPrev()
        }
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        // Player callbacks are forwarded to the UI thread. If the controller has no activity, the
        // state is dropped.
        this.getActivity()?.runOnUiThread {
            logPlayerState(state)
        }
    }

    /**
     * Only ENDED changes state, by clearing playbackActive so the next details toggle starts
     * playback again. Every other state is only logged.
     */
    private fun logPlayerState(state: PlayerState) {
        when (state) {
            PlayerState.UNSTARTED -> Timber.tag(logTag).e("Youtube state unstarted")
            PlayerState.ENDED -> {
                playbackActive.set(false)
                Timber.tag(logTag).e("Youtube video ended")
            }
            PlayerState.PLAYING -> Timber.tag(logTag).e("Youtube video playing")
            PlayerState.PAUSED -> Timber.tag(logTag).e("Youtube video paused")
            PlayerState.BUFFERING -> Timber.tag(logTag).e("Youtube video buffering")
            PlayerState.VIDEO_CUED -> Timber.tag(logTag).e("Youtube state cued")
            PlayerState.UNKNOWN -> Timber.tag(logTag).e("Youtube state unrecognized")
        }
    }

    /**
     * Used by the tap zones: stops the players and freezes the progress bar together, so a hold
     * shows a still frame.
     */
    fun pauseForTouch() {
        pauseAllPlayers()
        binding?.stories?.pause()
    }

    /**
     * Builds a new ExoPlayer for a URL. When the parent exposes a cache, reads go through it and
     * the network fills it. isCurrentVideo decides whether the player is shown in videoView,
     * whether readiness restarts the progress segment, and whether a failure skips the layer.
     */
    private fun playMedia(url: String, isCurrentVideo: Boolean) {
        // Without an application context nothing is created, and the layer shows with no media.
        val context = applicationContext ?: return
        try {
            val exoPlayerBuilder = ExoPlayer.Builder(context).apply {
                val mediaSourceFactory = (parentController as? StoriesPagerController)?.cache?.let { cache ->
                    // Configure a DefaultMediaSourceFactory with a CacheDataSource.Factory
                    val upstreamFactory = DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory())
                    val cacheDataSourceFactory = CacheDataSource.Factory()
                        .setCache(cache)
                        .setCacheWriteDataSinkFactory(
                            CacheDataSink.Factory().setCache(cache)
                        )
                        .setCacheReadDataSourceFactory(FileDataSource.Factory())
                        .setUpstreamDataSourceFactory(upstreamFactory)
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

                    DefaultMediaSourceFactory(cacheDataSourceFactory)
                }
                mediaSourceFactory?.let { setMediaSourceFactory(it) }
            }

            exoPlayer = exoPlayerBuilder
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .build(),
                    true
                )
                .setHandleAudioBecomingNoisy(true)
                .build()
                .apply {
                    if (isCurrentVideo) {
                        // Only a real video layer renders into videoView; a background-sound
                        // player stays invisible.
                        binding?.videoView?.player = this
                    }
                    addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            when (playbackState) {
                                Player.STATE_READY -> {
                                    if (isCurrentVideo) {
                                        val layer =
                                            uiModel.story.layers.orEmpty().getOrNull(currentIndex)
                                                ?: return
                                        val duration = if (listOf("static").contains(layer.backgroundType)) (exoPlayer?.duration ?: 0L)
                                            .takeIf { it > 0 }
                                            ?: (layer.time ?: 0L).toLong() else (exoPlayer?.duration ?: 0L)
                                                .takeIf { it > 0 } ?: (layer.time ?: 0L).toLong() * 1000

                                        // STATE_READY can be reached again after buffering, so the
                                        // duration may be pushed several times. The segment is
                                        // restarted only when updateDuration reports true.
                                        if (binding?.stories?.updateDuration(currentIndex, duration) == true) {
                                            binding?.stories?.startAt(currentIndex)
                                        }
                                    } else {
                                        val layer =
                                            uiModel.story.layers.orEmpty().getOrNull(currentIndex)
                                                ?: return
                                        // The player duration is unknown until prepared and
                                        // reports a negative value, so the layer time is used
                                        // instead. For example, time 6 gives 6000 ms.
                                        val duration = (exoPlayer?.duration ?: 0L).takeIf { it > 0 }
                                            ?: (layer.time ?: 0L).toLong() * 1000

                                        binding?.stories?.updateDuration(currentIndex, duration)
                                    }
                                }

                                Player.STATE_ENDED -> {
                                    // The end of either video or background sound advances to the
                                    // next layer.
                                    onNextLayer()
                                }

                                Player.STATE_BUFFERING -> {
                                }

                                Player.STATE_IDLE -> {}
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            Timber.tag(logTag).i(error)
                            // Failed background sound is only logged and the image stays; a failed
                            // video skips the layer.
                            if (isCurrentVideo) {
                                onLayerFailed()
                            }
                        }
                    })
                }

            val mediaItem = MediaItem.Builder()
                .setUri(url)
                .build()

            exoPlayer?.apply {
                this.setMediaItem(mediaItem)
                // Autoplays only without an accessibility service; otherwise onDetailsToggle
                // starts playback later.
                this.playWhenReady = !context.isAccessibilityServiceEnabled()
                this.prepare()
            }
        } catch (e: Exception) {
            // A failure while building the player is handled the same way as a playback error.
            Timber.tag(logTag).i(e)
            if (isCurrentVideo) {
                onLayerFailed()
            }
        }
    }

    fun resumeStory() {
        // Resumes the progress bar and whichever player the current layer uses.
        binding?.stories?.resume()
        playCurrentLayer()
    }

    private fun updateAudioState() {
        // A missing parent counts as unmuted, because only an explicit true selects the muted
        // branch.
        if ((parentController as? StoriesPagerController)?.isMuted() == true) {
            binding?.audioImage?.let { audioImage ->
                audioImage.setImageResource(R.drawable.icon_audio_off)
                ViewCompat.setAccessibilityDelegate(audioImage, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(v, info)
                        info.isHeading = true
                        // State description and relabelled click action let a screen reader say
                        // that audio is off and that activating will turn it on.
                        info.stateDescription = accessibilityManager.getRawString("story_audio_state_inactive")
                            ?: audioImage.context.getString(R.string.story_audio_state_inactive_description)
                        info.className = MaterialButton::class.java.name

                        val activate = accessibilityManager.getRawString("story_audio_activate_action") ?: audioImage.context.getString(R.string.story_audio_activate_action)
                        val activateAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            activate
                        )
                        info.addAction(activateAction)
                    }
                })
            }
            // Volume 0 silences the ExoPlayer without pausing, so the progress and video continue.
            exoPlayer?.volume = 0f
            youTubePlayer?.mute()
        } else {
            binding?.audioImage?.let { audioImage ->
                audioImage.setImageResource(R.drawable.icon_audio_on)
                ViewCompat.setAccessibilityDelegate(audioImage, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(v, info)
                        info.isHeading = true
                        // Mirror of the muted case: the state reads as on and the action as
                        // turning audio off.
                        info.stateDescription = accessibilityManager.getRawString("story_audio_state_active")
                            ?: audioImage.context.getString(R.string.story_audio_state_active_description)
                        info.className = MaterialButton::class.java.name

                        val deactivate = accessibilityManager.getRawString("story_audio_deactivate_action") ?: audioImage.context.getString(R.string.story_audio_deactivate_action)
                        val deactivateAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            deactivate
                        )
                        info.addAction(deactivateAction)
                    }
                })
            }
            exoPlayer?.volume = 1f
            youTubePlayer?.unMute()
        }
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        // Seconds are truncated before conversion, so 12.7 s becomes 12000 ms. The segment is
        // started only when updateDuration reports true.
        if (binding?.stories?.updateDuration(currentIndex, duration.toLong() * 1000) == true) {
            binding?.stories?.startAt(currentIndex)
        }
    }

    /**
     * Asks the parent to show the given story, then reloads the current layer of this story with a
     * fresh ExoPlayer if currentIndex is in range.
     */
    fun onPrevStory(story: Story) {
        (parentController as? StoriesPagerController)?.navigateToStory(story.id)
        val layersSize = uiModel.story.layers.orEmpty().size
        if (currentIndex >= 0 && currentIndex < layersSize) {
            uiModel.story.layers?.getOrNull(currentIndex)?.let { layer ->
                exoPlayer?.release()
                exoPlayer = null
                loadLayer(layer)
            }
        }
    }

    /**
     * Pauses without releasing, so playCurrentLayer can resume from the same position.
     */
    private fun pauseAllPlayers() {
        exoPlayer?.pause()
        youTubePlayer?.pause()
    }

    fun stopStory() {
        pauseAllPlayers()
        // Pauses media and resets the progress bar, leaving currentIndex as it is.
        binding?.stories?.reset()
    }

    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) {
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
    }

    /**
     * Resumes players that already exist and never creates one. A YouTube layer seeks to the last
     * reported second when it is above 0, and image or video layers resume the ExoPlayer. Silent
     * image layers only log.
     */
    private fun playCurrentLayer() {
        uiModel.story.layers?.let { layers ->
            if (currentIndex >= 0 && currentIndex < layers.size) {
                layers[currentIndex].let { layer ->
                    if (layer.backgroundType == "video" && layer.videoType == "youtube") {
                        if (videoSecond > 0) {
                            youTubePlayer?.seekTo(videoSecond)
                        }
                        youTubePlayer?.play()
                    } else if ((layer.backgroundType == "static" && !layer.backgroundSound.isNullOrBlank()) || (layer.backgroundType == "video" && (layer.videoType == "mp4" || layer.videoType == "hls"))) {
                        exoPlayer?.play()
                    } else {
                        Timber.tag(logTag).e("No media to play")
                    }
                }
            }
        }
    }

    override fun onComplete() {
        (parentController as? StoriesPagerController)?.goToNextStory(uiModel.story.id)
    }


    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        // YouTube errors skip the layer in the same way as ExoPlayer video errors.
        onLayerFailed()
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Until this runs, every YouTube call in this controller goes to a null player and does
        // nothing.
        this.youTubePlayer = youTubePlayer
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlaybackQuality,
    ) {
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {
    }

    /**
     * Skips a layer that cannot play, in the direction the user was moving. Going back at index 0
     * opens the previous story, and going forward from the last index opens the next story. Under
     * accessibility nothing is skipped, while a null context still allows skipping.
     */
    internal fun onLayerFailed() {
        if (context?.isAccessibilityServiceEnabled() != true) {
            if (goingBack) {
                if (currentIndex == 0) {
                    (parentController as? StoriesPagerController)?.goToPreviousStory()
                } else {
                    onPrev()
                }
            } else if (currentIndex >= uiModel.story.layers.orEmpty().size - 1) {
                (parentController as? StoriesPagerController)?.goToNextStory(uiModel.story.id)
            } else {
                onNextLayer()
            }
        }
    }

    override fun onNextLayer() {
        // Marks forward movement, so a failure in the layer being loaded skips further forward.
        goingBack = false

        uiModel.story.layers?.let { layers ->
            if (currentIndex >= 0 && currentIndex < layers.size) {
                // Teardown runs only for a valid index, so a clamped index is never released
                // twice.
                pauseAllPlayers()
                exoPlayer?.apply {
                    stop()
                    release()
                }
                exoPlayer = null
                binding?.stories?.apply {
                    reset()
                }
            }

            // With 3 layers, index 2 becomes 3, which is out of range, so it is clamped back to 2
            // and nothing new is loaded; leaving the story is done by showNextLayer, onComplete or
            // onLayerFailed.
            currentIndex++

            if (currentIndex >= 0 && currentIndex < layers.size) {
                loadLayer(layers[currentIndex])
            } else {
                currentIndex = layers.size - 1
            }
        }
    }

    override fun onPrev() {
        // Marks backward movement for onLayerFailed.
        goingBack = true

        uiModel.story.layers?.let { layers ->
            if (currentIndex >= 0 && currentIndex < layers.size) {
                pauseAllPlayers()
                exoPlayer?.apply {
                    stop()
                    release()
                }
                exoPlayer = null
                binding?.stories?.apply {
                    // Clears the current segment before resetting the whole bar, so the layer
                    // being left does not appear completed.
                    resetCurrent()
                    reset()
                }
            }
            // At index 0 this gives -1, which is clamped back to 0 and loads nothing.
            currentIndex--

            if (currentIndex >= 0 && currentIndex < layers.size) {
                loadLayer(layers[currentIndex])
            } else {
                currentIndex = 0
            }
        }
    }
}
