/*
 * Shows a horizontal list of stories with a title, built from a StoryUiModel passed to setData.
 * The model is stored in the view's tag. From there it is written into SavedState on save and fed
 * back through setData on restore. It is also handed to the click listener along with each tapped
 * story. The adapter needs a value derived from the view's width, so setStories either uses the
 * current width or waits for the next layout pass before submitting the items.
 */
package it.tim.mytim.shared.view

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.dashboard.Story
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.mytim.TIMApplication
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.databinding.CustomViewStoriesCarouselBinding
import it.tim.mytim.features.newDashboard.adapters.StoriesAdapter
import timber.log.Timber

class StoriesCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.storiesCarouselViewStyle,
    defStyleRes: Int = R.style.Theme_App_StoriesCarouselView
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), StoriesAdapter.ItemClickListener {

    companion object {
        val TAG: String = StoriesCarouselView::class.java.simpleName
    }

    /**
     * Both paddings stay zero until initViews reads them, and the width sums in setStories use
     * them.
     */
    private var itemPadding: Int = 0
    private var firstLastPadding: Int = 0

    private var storyItemClickListener: StoryItemClickListener? = null

    /**
     * Holds the width last used to size the list; setStories writes it on both of its paths.
     */
    private var cachedWidth: Int = -1

    /**
     * Keep stops shrinking tools from removing or renaming this class.
     */
    @Keep
    class SavedState : BaseSavedState {

        var storyUiModel: StoryUiModel? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(storyUiModel, flags)
        }

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads the model after the superclass state, in the same order writeToParcel wrote it.
         * API 33 and newer use the typed overload; older versions use the deprecated one.
         */
        private constructor(source: Parcel) : super(source) {
            storyUiModel = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                source.readParcelable(StoryUiModel::class.java.classLoader)
            } else {
                source.readParcelable(StoryUiModel::class.java.classLoader, StoryUiModel::class.java)
            }
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    private var binding: CustomViewStoriesCarouselBinding? = null
    private var accessibilityManager: AccessibilityManager? = null
    private val adapter: StoriesAdapter

    init {
        // Inflates through a theme wrapper built from the resolved style attribute, so the child
        // views take the carousel's theme rather than only the caller's.
        binding = CustomViewStoriesCarouselBinding.inflate(
            LayoutInflater.from(ContextThemeWrapper(context, resolveThemeAttr(context, defStyleAttr, defStyleRes))),
            this
        )
        // Null when the application is not a TIMApplication. In that case initViews falls back to
        // the string resource for the pane description.
        accessibilityManager = (context.applicationContext as? TIMApplication)?.accessibilityManager
        adapter = StoriesAdapter(this, accessibilityManager)
        // Views built in code with no attrs are set up here. XML-inflated views get the same setup
        // from onFinishInflate.
        if (attrs == null) initViews()
    }

    /**
     * A null or blank title hides the title view but still sets its text.
     */
    private fun setTitle(title: String?) {
        binding?.title?.also {
            it.isVisible = !title.isNullOrBlank()
            it.text = title
        }
    }

    private fun initViews() {
        this.contentDescription = accessibilityManager?.getRawString("dashboard_stories_pane")
            ?: context.getString(R.string.dashboard_stories_pane)
        itemPadding = context.resources.getDimension(R.dimen.quick_action_item_padding).toInt()
        firstLastPadding = context.resources.getDimension(R.dimen.quick_action_item_first_last_padding).toInt()
        binding?.list?.apply {
            adapter = this@StoriesCarouselView.adapter
            addItemDecoration(LinearItemSpacingDecorator(itemPadding, firstLastPadding))
        }
    }

    /**
     * Looks up attrRes in the context's theme and returns the resource it points to. If the
     * attribute is missing, or the lookup throws (the exception is logged), defaultValue is
     * returned.
     */
    fun resolveThemeAttr(context: Context, attrRes: Int, defaultValue: Int): Int {
        try {
            val typedValue = TypedValue()
            val theme: Resources.Theme = context.theme
            return if (theme.resolveAttribute(attrRes, typedValue, true)) {
                typedValue.resourceId
            } else {
                defaultValue
            }
        } catch (e: java.lang.Exception) {
            Timber.tag(TAG).e(e)
        }
        return defaultValue
    }

    /**
     * Passes the carousel's own model from tag along with the tapped story, or an empty
     * StoryUiModel when no data has been set.
     */
    override fun onItemClick(story: Story) {
        storyItemClickListener?.onStoryClicked(story, tag as? StoryUiModel ?: StoryUiModel())
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    /**
     * Any other state type goes straight to the superclass. A SavedState first hands its parent
     * state up, then rebuilds the list from the stored model.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val state1 = state as? SavedState ?: run {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state1.superState)
        state1.storyUiModel?.also { setData(it) }
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.storyUiModel = this.tag as? StoryUiModel
        return savedState
    }

    fun setData(item: StoryUiModel) {
        setTitle(item.title)
        // Stored before the list is built, so clicks and saved state refer to the model now shown.
        tag = item
        setStories(item.stories)
    }

    /**
     * selectedPosition receives the width left for the items after both edge paddings and the gaps
     * between them. For width 1000, firstLastPadding 16, itemPadding 8 and 5 stories, that is 1000
     * - 32 - 32 = 936.
     */
    private fun setStories(b: List<Story>) {
        if (isLaidOut && !isLayoutRequested) {
            cachedWidth = this.width
            adapter.selectedPosition = this.width - (firstLastPadding * 2) - ((b.size - 1) * itemPadding)
            adapter.submitList(b.toList())
        } else {
            // Before the first layout, or while a layout is pending, the width is not final. A
            // one-shot listener waits for the next layout, removes itself, and then submits the
            // list.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    cachedWidth = v.width
                    adapter.selectedPosition = v.width - (firstLastPadding * 2) - ((b.size - 1) * itemPadding)
                    adapter.submitList(b.toList())
                }
            })
        }
        // Until the first layout the list is emptied, so items from an earlier model do not show
        // while the listener waits.
        if (!isLaidOut) adapter.submitList(emptyList())
    }

    fun setStoryClickedListener(listener: StoryItemClickListener? = null) {
        storyItemClickListener = listener
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface StoryItemClickListener {
        fun onStoryClicked(story: Story, carousel: StoryUiModel)
    }
}
