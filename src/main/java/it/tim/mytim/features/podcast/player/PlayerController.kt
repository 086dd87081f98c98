/*
 * Full-screen podcast player screen that drives playback through a media session hosted by
 * PlayerService. On attach it builds a MediaController asynchronously. When the future completes,
 * the controller is bound to the player view, the playback listener is registered and the
 * presenter is asked to load data. The presenter answers through showMediaItems, showSettings and
 * updateTimer. Speed and sleep-timer choices come back from a popup list: speed is set on the
 * player directly, while the timer goes to the session as the custom command "set_pause_timer" and
 * is read back with "get_pause_timer". On detach the controller is released and the future
 * cleared, so the next attach reconnects.
 */
package it.tim.mytim.features.podcast.player

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.button.MaterialButton
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.podcast.PlaybackSpeedItem
import it.tim.domain.models.podcast.PodcastItemUiModel
import it.tim.domain.models.podcast.PodcastSettingItem
import it.tim.domain.models.podcast.SettingsType
import it.tim.domain.models.podcast.TimerItem
import it.tim.domain.models.podcast.TimingUpdateUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerPlayerBinding
import it.tim.mytim.extensions.formatElapsedClock
import it.tim.mytim.extensions.formatMultiplier
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.initializeExtendPlayerView
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.updateMetadata
import it.tim.mytim.features.podcast.player.adapter.PlayerSettingsAdapter
import it.tim.mytim.services.PlayerService
import it.tim.mytim.utils.StringsManager
import it.ixdevex.centodiciannove.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

/**
 * Serves as the presenter's view, as the action listener handed to the extended player view in
 * bindView, and as the click listener of the settings popup adapter.
 */
class PlayerController(args: Bundle? = null) : MyTIMController<PlayerContract.Presenter, PodcastItemUiModel, ControllerPlayerBinding>(args), PlayerContract.View, PlayerActionsListener, PlayerSettingsAdapter.SettingClickListener, KoinComponent {

    companion object {

        private val TAG = PlayerController::class.java.simpleName

        /**
         * A null model is replaced by PodcastItemUiModel.EMPTY, so the arguments always carry a
         * model.
         */
        fun create(uiModel: PodcastItemUiModel?): PlayerController {
            return PlayerController(args = (uiModel ?: PodcastItemUiModel.EMPTY).toBundle())
        }
    }

    override fun createPresenter(args: Bundle?): PlayerContract.Presenter {

        // uiModel is assigned here, before the presenter is built, because bindView later reads
        // uiModel.showDetailsLink; with no "DATA" entry a fresh instance is made through the
        // class's no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", PodcastItemUiModel::class.java) ?: PodcastItemUiModel::class.java.newInstance()

        return PlayerPresenter(this, uiModel as PodcastItemUiModel)
    }

    /**
     * These three fields snapshot the controller's playback state in releaseController.
     */
    private var savedPosition = 0L
    private var savedMediaItemIndex = 0
    private var savedPlayWhenReady = true
    private var mediaController: MediaController? = null
    private var controllerFuture: ListenableFuture<MediaController>? = null
    private var playbackSpeedButton: View? = null
    private var speedText: TextView? = null
    private var speedLabel: TextView? = null
    private var timerContainer: View? = null
    private var timerIcon: ImageView? = null
    private var timerLabel: TextView? = null
    private var timeRemaining: TextView? = null
    private var timePosition: TextView? = null
    private var settingsWindow: PopupWindow? = null
    private var settingsList: RecyclerView? = null

    override fun onDetach(view: View) {
        super.onDetach(view)
        releaseController()
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // A future exists from connection until releaseController clears it on detach, so each
        // attach that follows a detach builds exactly one new connection.
        if(controllerFuture==null) {
            connectController()
        }
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // Light status-bar appearance (dark icons) is turned on as the screen enters, and
        // onChangeEnded turns it off once an exit finishes; any failure is only logged at verbose
        // level.
        if (changeType.isEnter) {
            try {
                activity?.window?.let { window ->
                    WindowInsetsControllerCompat(window, window.decorView)
                        .setAppearanceLightStatusBars(true)
                }
            } catch (e: Exception) {
                Timber.tag(TAG).v(e)
            }
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        if (!changeType.isEnter) {
            try {
                activity?.window?.let { window ->
                    WindowInsetsControllerCompat(window, window.decorView)
                        .setAppearanceLightStatusBars(false)
                }
            } catch (e: Exception) {
                Timber.tag(TAG).v(e)
            }
            // The loading indicator is hidden here, and only on exit, as the non-enter branch
            // shows.
            setLoadingVisible(false)
        }
    }

    private fun connectController() {
        // With no attached activity nothing is built and controllerFuture stays null, so a later
        // call to onAttach retries.
        val context = activity ?: return
        // The token points at the PlayerService component, so the controller talks to that
        // service's session.
        val sessionToken = SessionToken(context, ComponentName(context, PlayerService::class.java))
        // buildAsync returns at once; with directExecutor the listener runs on whichever thread
        // completes the future.
        controllerFuture = MediaController.Builder(context, sessionToken).buildAsync()
        controllerFuture?.addListener(
            { onControllerConnected() },
            MoreExecutors.directExecutor()
        )
    }

    private fun onControllerConnected() {
        val controllerFuture = controllerFuture
        // get() is reached only after isDone, so it does not block.
        if (controllerFuture?.isDone == true) {
            mediaController = controllerFuture.get()
            mediaController?.let { controller ->
                binding?.player?.let { player ->
                    player.player = controller
                    controller.addListener(
                        playbackStateListener
                    )
                    binding?.player?.let { playerView ->
                        playerView.updateMetadata(controller.getMediaMetadata())
                    }
                    // The listener added above reports only later changes, so a session that is
                    // already READY at connect time would otherwise never start the presenter's
                    // timer updates.
                    if (controller.getPlaybackState() == Player.STATE_READY) {
                        presenter?.startTimerUpdates()
                    }
                }
            }
            presenter?.loadData()
        }
    }

    /**
     * Runs when the details link is tapped and hands the controller's current metadata to the
     * presenter; without a controller nothing happens.
     */
    private fun notifyMetadata() {
        mediaController?.let {
            // A null getMediaMetadata() result skips the presenter call.
            presenter?.onMediaMetadataChanged(it.getMediaMetadata() ?: return)
        }
    }

    /**
     * Buffering or ready playback is stopped before the queue is replaced; idle and ended states
     * are left as they are.
     */
    override fun showMediaItems(mediaItems: List<MediaItem>) {
        mediaController?.let { controller ->
            val playbackState = controller.getPlaybackState()
            val isPaused = playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED
            if (!isPaused) {
                controller.stop()
            }
            // Items are queued only while the view is attached. The first item's artist becomes
            // the playlist title and its artwork is reused; an empty list skips the playlist
            // metadata but is still set and prepared, with playback starting once ready.
            if (isAttached()) {
                controller.setMediaItems(mediaItems)
                val firstMediaItem = mediaItems.firstOrNull()
                val mediaMetadata = firstMediaItem?.mediaMetadata
                if (mediaMetadata != null) {
                    controller.setPlaylistMetadata(
                        MediaMetadata.Builder()
                            .setTitle(mediaMetadata.artist)
                            .setArtworkUri(mediaMetadata.artworkUri)
                            .build()
                    )
                }
                controller.setPlayWhenReady(true)
                controller.prepare()
            }
        }
    }

    private fun onTimerSet() {
        Timber.tag(TAG).e("Set timer pause completed")
    }

    /**
     * Despite its name, this asks the session for the current sleep timer with the custom command
     * "get_pause_timer" and applies the answer in onPauseTimerResult; with no controller nothing
     * is sent.
     */
    override fun showEmptyState() {
        mediaController?.sendCustomCommand(
            SessionCommand("get_pause_timer", Bundle.EMPTY),
            Bundle.EMPTY
        )?.apply {
            addListener({
                onPauseTimerResult(this)
            }, MoreExecutors.directExecutor())
        }
    }

    private fun onPauseTimerResult(resultFuture: ListenableFuture<SessionResult>) {
        if (resultFuture.isDone) {
            // A null result, null extras or a missing key all give 0, which both label helpers
            // treat as no timer set.
            val timer = resultFuture.get()?.extras?.getLong("pause_timer_extra")?.toInt() ?: 0
            updateTimerLabel(timer)
            // The value goes to the presenter exactly as the session returned it, with no unit
            // conversion.
            presenter?.setSleepTimer(timer)
            // Speed labels are refreshed from the controller's current speed, falling back to 1
            // (unhighlighted) when there is no controller.
            updateSpeedLabels(speed = mediaController?.playbackParameters?.speed ?: 1f)
        }
    }

    /**
     * Registered in onControllerConnected and removed in releaseController. Buffering and ready
     * states re-read the sleep timer, ready also starts the presenter's timer updates, and every
     * state is logged.
     */
    private val playbackStateListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val stateString: String = when (playbackState) {
                Player.STATE_IDLE -> "ExoPlayer.STATE_IDLE"
                Player.STATE_BUFFERING -> {
                    showEmptyState()
                    "ExoPlayer.STATE_BUFFERING"
                }
                Player.STATE_READY -> {
                    showEmptyState()
                    presenter?.startTimerUpdates()
                    "ExoPlayer.STATE_READY"
                }
                Player.STATE_ENDED -> "ExoPlayer.STATE_ENDED"
                else -> "UNKNOWN_STATE"
            }
            Timber.tag(TAG).e("Changed state to $stateString")
        }

        // On every item change the view's metadata is replaced with the new item's; a null item or
        // null metadata leaves it unchanged.
        override fun onMediaItemTransition(
            mediaItem: MediaItem?,
            @Player.MediaItemTransitionReason reason: Int
        ) {
            mediaItem?.mediaMetadata?.let { mediaMetadata ->
                binding?.player?.let { playerView -> playerView.updateMetadata(mediaMetadata) }
            }
        }

    }

    /**
     * A new adapter is built on every call. The popup is shown only when the window, the list and
     * the player view all exist.
     */
    override fun showSettings(items: List<PodcastSettingItem>, type: SettingsType) {
        settingsList?.adapter = PlayerSettingsAdapter(
            items, this
        )
        settingsWindow?.let { popup ->
            settingsList?.let { listPlayer ->
                binding?.player?.let { playerView ->
                    sizeSettingsWindow(popup, listPlayer, playerView)
                    // Dismissing before showing lets an already open popup move to the new anchor
                    // instead of staying where it was.
                    popup.dismiss()
                    val anchor = when(type) {
                        SettingsType.SPEED -> playbackSpeedButton
                        SettingsType.TIMER -> timerContainer
                    }
                    val xPos = when(type) {
                        // For the timer the popup is shifted left so its right edge lines up with
                        // the container's: a 300 px popup over a 120 px container gives x = -180.
                        SettingsType.TIMER -> - popup.width + (timerContainer?.width ?: 0)
                        else -> 0
                    }
                    popup.showAsDropDown(anchor, xPos, 0)
                }
            }
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the list reports its natural size. Width is
     * capped by the player width but never goes below the list's minimum width: measured 500,
     * player 400 and minimum 200 give 400. Height is capped by the player height.
     */
    private fun sizeSettingsWindow(popup: PopupWindow, listPlayer: View, playerView: View) {
        listPlayer.measure(0, 0)
        popup.width = max(
            min(
                listPlayer.measuredWidth,
                playerView.width
            ), listPlayer.minimumWidth
        )
        popup.height = min(
            playerView.height,
            listPlayer.measuredHeight
        )
    }

    /**
     * The player view reports the speed currently in use, and the presenter decides what to show
     * next.
     */
    override fun onSpeedChanged(currentSpeed: Float) {
        presenter?.onSpeedClicked(currentSpeed)
    }

    /**
     * The popup is dismissed first for every kind of item.
     */
    override fun onSettingClicked(item: PodcastSettingItem) {
        settingsWindow?.dismiss()

        when (item) {
            is PlaybackSpeedItem -> {
                updateSpeedLabels(speed = item.value)
                // The speed is set on the view's player, which is the MediaController once
                // connected, so it reaches the session.
                binding?.player?.player?.setPlaybackSpeed(item.value)
                settingsWindow?.dismiss()
            }
            is TimerItem -> {
                // The session gets the raw item value as a long under "pause_timer_extra", and the
                // presenter gets it converted to milliseconds: 15 becomes 900000.
                mediaController?.sendCustomCommand(
                    SessionCommand("set_pause_timer", Bundle().apply { putLong("pause_timer_extra", item.value.toLong()) }),
                    Bundle.EMPTY
                )?.apply {
                    addListener({ onTimerSet() }, MoreExecutors.directExecutor())
                }
                presenter?.setSleepTimer(item.value * 1000 * 60) // measured in ms
                // A value of 0 resets the timer icon and label to their default styling.
                updateTimerLabel(timer = item.value)
            }
            else -> {
                Timber.tag(TAG).e("Unknown item")
                settingsWindow?.dismiss()
            }
        }
    }

    override fun openDeeplink(url: String) {
        activity?.openUrl(url)
    }

    /**
     * The player view's pause action is forwarded to the presenter's timer handling.
     */
    override fun onPauseClicked() {
        presenter?.onTimerClicked()
    }

    /**
     * Only the minified player's close button sends this; the full player has none.
     */
    override fun onPlayClicked() = Unit

    /**
     * The listener is removed before release so no callback reaches this screen afterwards.
     * releaseFuture is called even when the future is still pending, which covers a detach that
     * happens before the connection completes.
     */
    private fun releaseController() {
        mediaController?.let { controller ->
            savedPosition = controller.getCurrentPosition()
            savedMediaItemIndex = controller.getCurrentMediaItemIndex()
            savedPlayWhenReady = controller.getPlayWhenReady()
            controller.removeListener(
                playbackStateListener
            )
            controller.release()
        }
        controllerFuture?.let { controllerFuture ->
            MediaController.releaseFuture(controllerFuture)
        }
        // Clearing the future lets onAttach connect again.
        this.controllerFuture = null
    }

    /**
     * The step comes from the string map in seconds and falls back to 30 when the key is missing
     * or not a number: at 60000 ms with a step of 30 the seek goes to 90000 ms.
     */
    override fun onSeekForward() {
        binding?.player?.player?.run {
            val position = getCurrentPosition()
            // step in seconds, 30 when not configured
            val forwardSeconds = StringsManager.getInstance().getStringMap()?.get("Podcast_Forward_Step")?.toLongOrNull() ?: 30L
            seekTo(position + forwardSeconds * 1000)
        }
    }

    /**
     * Same lookup with a default of 10 seconds; the target is not clamped here, so at 5000 ms it
     * seeks to -5000.
     */
    override fun onSeekBackward() {
        binding?.player?.player?.run {
            val position = getCurrentPosition()
            // step in seconds, 10 when not configured
            val rewindedSeconds = StringsManager.getInstance().getStringMap()?.get("Podcast_Rewind_Step")?.toLongOrNull() ?: 10L
            seekTo(position - rewindedSeconds * 1000)
        }
    }

    /**
     * Both values are formatted with formatElapsedClock before they are shown.
     */
    override fun updateTimer(timingUpdateUiModel: TimingUpdateUiModel) {
        timeRemaining?.text = timingUpdateUiModel.remaining.formatElapsedClock()
        timePosition?.text = timingUpdateUiModel.current.formatElapsedClock()
    }

    /**
     * The icon is tinted with the primary-variant color for a non-zero timer and with the text
     * color for 0.
     */
    private fun updateTimerLabel(timer: Int) {
        timerIcon?.let {
            it.imageTintList = ColorStateList.valueOf(if(timer != 0) ContextCompat.getColor(it.context, R.color.colorPrimaryVariant) else ContextCompat.getColor(it.context, R.color.colorText))
        }
        timerLabel?.let {
            // The label's text is rebuilt from its plain string, which drops any earlier spans. A
            // zero timer therefore clears the highlight, and a non-zero one applies bold and color
            // over the whole text, because the start index is 0 on an empty builder.
            val spannable = SpannableStringBuilder()
            if(timer!=0) {
                val styleSpan = StyleSpan(Typeface.BOLD)
                val startIndexLabel = spannable.length
                val colorPrimary =
                    ContextCompat.getColor(it.context, R.color.colorPrimaryVariant)
                val colorSpan = ForegroundColorSpan(colorPrimary)
                spannable.append(
                    it.text.toString()
                )
                spannable.setSpan(
                    colorSpan,
                    startIndexLabel,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    styleSpan,
                    startIndexLabel,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                spannable.append(
                    it.text.toString()
                )
            }
            it.text = SpannedString(spannable)
        }
    }

    /**
     * Exactly 1f counts as normal speed and is shown plain; any other value, 1.5 for instance, is
     * shown bold in the primary-variant color.
     */
    private fun updateSpeedLabels(speed: Float) {
        speedText?.let {
            val spannable = SpannableStringBuilder()
            if (speed == 1f) {
                spannable.append(
                    speed.formatMultiplier()
                )
            } else {
                val styleSpan = StyleSpan(Typeface.BOLD)
                val startIndexLabel = spannable.length
                val colorPrimary =
                    ContextCompat.getColor(it.context, R.color.colorPrimaryVariant)
                val colorSpan = ForegroundColorSpan(colorPrimary)
                spannable.append(
                    speed.formatMultiplier()
                )
                spannable.setSpan(
                    colorSpan,
                    startIndexLabel,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    styleSpan,
                    startIndexLabel,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            it.text = SpannedString(spannable)
        }
        // The companion label keeps its own text and is only restyled, again from its plain
        // string, so earlier spans do not pile up.
        speedLabel?.let { it ->
            val spannable = SpannableStringBuilder()
            if(speed == 1f) {
                spannable.append(it.text.toString())
            } else {
                val styleSpan = StyleSpan(Typeface.BOLD)
                val startIndexLabel = spannable.length
                val colorPrimary =
                    ContextCompat.getColor(it.context, R.color.colorPrimaryVariant)
                val colorSpan = ForegroundColorSpan(colorPrimary)
                spannable.append(it.text.toString())
                spannable.setSpan(
                    colorSpan,
                    startIndexLabel,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    styleSpan,
                    startIndexLabel,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            it.text = SpannedString(spannable)
        }
        // The button's content description is built after both texts are updated, joining the
        // multiplier and the label with joinNonBlank so that a blank part is left out.
        playbackSpeedButton?.let {
            val speedStr = speedText?.text?.toString() ?: ""
            val speedDesc = speedLabel?.text?.toString()
            it.contentDescription = joinNonBlank(speedStr, speedDesc ?: "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container, and the binding is kept for
        // later use by bindView and the other callbacks.
        val binding = ControllerPlayerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindView(view: View) {
        val strings = StringsManager.getInstance().getStringMap()
        val accessibility by inject<AccessibilityManager>()

        binding?.apply {
            // consume touches so they don't reach the screen below
            root.setOnTouchListener { _, _ -> true }
            root.isClickable = false

            // These views are looked up inside the player view by id; each later use goes through
            // a null-safe call, so a missing id only skips that update.
            timeRemaining = player.findViewById(R.id.timeRemaining)
            timePosition = player.findViewById(R.id.timePosition)
            playbackSpeedButton = player.findViewById(R.id.exo_playback_speed)
            speedText = player.findViewById(R.id.speed)
            speedLabel = player.findViewById(R.id.speedLabel)
            timerContainer = player.findViewById(R.id.timerContainer)
            timerIcon = player.findViewById(R.id.timer)
            timerLabel = player.findViewById(R.id.timerLabel)

            // The accessibility manager's "close_button" text is used first, then the app's own
            // close description.
            close.contentDescription =
                accessibility.getString("close_button") ?: close.context.getString(R.string.dialog_close_description)

            // Tapping close pops this controller from its router, which leads to onDetach and the
            // release of the controller.
            close.setDebouncedOnClickListener {
                router?.popController(this@PlayerController)
            }
            // Screen readers are told the close view is a clickable MaterialButton, so they
            // announce it as a button.
            ViewCompat.setAccessibilityDelegate(close, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClickable(true)
                    info.className = MaterialButton::class.java.name
                }
            })

            // The link text comes from the string map, and the container's content description is
            // set to match it.
            linkTitle.text = strings?.get("Podcast_CTA_Label")
            linkContainer.contentDescription = linkTitle.text
            linkContainer.setDebouncedOnClickListener {
                notifyMetadata()
            }
            // The link shows only when the model asks for it; this relies on uiModel being set in
            // createPresenter.
            linkContainer.isVisible = uiModel.showDetailsLink
            ViewCompat.setAccessibilityDelegate(linkContainer, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClickable(true)
                    info.className = MaterialButton::class.java.name
                }
            })

            // This controller is passed as the player view's action listener, which wires up the
            // seek, speed, pause and play callbacks above.
            player.initializeExtendPlayerView(StringsManager.getInstance().getStringMap(), accessibility, this@PlayerController)
            // The list is inflated with no parent. If the result is not a RecyclerView, both
            // settingsList and settingsWindow stay null and showSettings does nothing.
            val settingsView = LayoutInflater.from(root.context).inflate(R.layout.player_settings_list, null) as? RecyclerView
            settingsList = settingsView?.also {
                // The popup is focusable, so it takes input focus while it is shown.
                settingsWindow = PopupWindow(it, WRAP_CONTENT, WRAP_CONTENT, true)
            }
        }
        presenter?.onDetach()
        // Stays visible until onChangeEnded hides it.
        setLoadingVisible(true)
    }

    /**
     * Header padding takes the top and side insets of the status and navigation bars, and the main
     * container takes the bottom and side insets of the navigation bars and mandatory gesture
     * areas.
     */
    override fun setUpUITarget35() {
        binding?.apply {
            header.applyInsetter {
                type(navigationBars = true, statusBars = true) {
                    padding(top = true, horizontal = true)
                }
            }
            mainContainer.applyInsetter {
                type(navigationBars = true, mandatorySystemGestures = true) {
                    padding(bottom = true, horizontal = true)
                }
            }
        }
    }

}
