package it.tim.mytim.shared.view.storiesprogressview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * Row of progress segments, one per story layer. Only the segment at [current] runs; when it
 * fills up the listener is told to move on (onNextLayer) or, after the last one, onComplete.
 */
class StoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface StoriesListener {
        fun onNextLayer()
        fun onPrev()
        fun onComplete()
    }

    private var listener: StoriesListener? = null
    private val durations = mutableListOf<Long>()
    private var animator: ValueAnimator? = null

    /** Index of the segment that runs on the next startAt/resume. */
    var current: Int = 0

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesListener(listener: StoriesListener?) {
        this.listener = listener
    }

    /** Durations in milliseconds; a null one takes [DEFAULT_DURATION]. */
    fun setStoriesCountWithDurations(durations: MutableList<Long?>) {
        reset()
        removeAllViews()
        this.durations.clear()
        durations.forEach { duration ->
            this.durations.add(duration?.takeIf { it > 0 } ?: DEFAULT_DURATION)
            addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = MAX
                progress = 0
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        current = 0
    }

    /** Fills the segments before [index], clears the later ones and runs the one at [index]. */
    fun startAt(index: Int) {
        if (index < 0 || index >= childCount) return
        reset()
        current = index
        for (i in 0 until childCount) {
            segment(i)?.progress = if (i < index) MAX else 0
        }
        animator = ValueAnimator.ofInt(0, MAX).apply {
            duration = durations[index]
            interpolator = LinearInterpolator()
            addUpdateListener { segment(index)?.progress = it.animatedValue as Int }
            addListener(object : AnimatorListenerAdapter() {
                private var cancelled = false
                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (cancelled) return
                    if (index >= childCount - 1) listener?.onComplete() else listener?.onNextLayer()
                }
            })
            start()
        }
    }

    /** Sets the duration of the segment at [index]; true when it changed. */
    fun updateDuration(index: Int, duration: Long): Boolean {
        if (index < 0 || index >= durations.size || duration <= 0 || durations[index] == duration) return false
        durations[index] = duration
        return true
    }

    /** Stops the running segment and clears its fill. */
    fun resetCurrent() {
        reset()
        segment(current)?.progress = 0
    }

    /** Stops the running segment where it is, without telling the listener. */
    fun reset() {
        animator?.cancel()
        animator = null
    }

    fun pause() {
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
    }

    private fun segment(index: Int): ProgressBar? = getChildAt(index) as? ProgressBar

    companion object {
        private const val MAX = 1000
        const val DEFAULT_DURATION = 5000L
    }
}
