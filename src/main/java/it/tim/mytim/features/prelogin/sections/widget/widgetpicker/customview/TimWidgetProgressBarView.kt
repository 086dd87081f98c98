/*
 * A custom view that inflates a seek bar with a text label and keeps the label showing the
 * formatted progress, lined up with the seek bar's thumb. setupViews must have run before
 * setProgress or setSeekBarChangeListener, because both use the lateinit views. When progress is
 * set in code, the label moves after a short delay through a weak handler. Changes reported by the
 * seek bar listener move the label at once and then pass the current progress on to the registered
 * listener.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import com.badoo.mobile.util.WeakHandler

import it.ixdevex.centodiciannove.R
import it.tim.mytim.core.BaseComponent
import it.tim.mytim.utils.FormatUtils

class TimWidgetProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseComponent(
    context,
    attrs
) {

    private lateinit var seekBar: SeekBar
    private lateinit var progressTv: TextView
    private val handler = WeakHandler()
    /**
     * Setting this directly only swaps the callback. The seek bar calls it only after
     * setSeekBarChangeListener has installed the inner listener.
     */
    var progressChangeListener: TimWidgetProgressBarViewListener? = null

    override fun setupViews() {
        val view = View.inflate(context, R.layout.component__progress_view, this)
        seekBar = view.findViewById(R.id.seekBar)
        progressTv = view.findViewById(R.id.tv_progress)
    }

    override fun readAttributes(attrs: AttributeSet?) {
    }

    private fun updateThumbLabel(progress: Int) {
        val label = FormatUtils.formatProgressValue(progress)
        progressTv.text = label
        val rect = seekBar.thumb.bounds
        // Thumb bounds are local to the seek bar's track, which the seek bar draws from its left
        // padding less the thumb offset. Adding those and seekBar.left moves them into this view's
        // coordinates, so the label lines up with the thumb's left edge.
        progressTv.x = seekBar.left + seekBar.paddingLeft - seekBar.thumbOffset + rect.left.toFloat()
    }

    fun setProgress(progress: Int) {
        seekBar.progress = progress
        // The label is placed from the thumb bounds, and reading them is deferred by 80 ms rather
        // than done inline. Repeated calls each post their own update, and the last one to run
        // wins.
        handler.postDelayed({
            updateThumbLabel(progress)
        }, 80)
    }

    fun setSeekBarChangeListener(listener: TimWidgetProgressBarViewListener?) {
        // A null listener is ignored, so this method cannot clear a listener already installed.
        if (listener == null) return
        this.progressChangeListener = listener
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is not checked, so programmatic changes also move the label and notify
                // the listener.
                updateThumbLabel(progress)
                seekBar?.let {
                    progressChangeListener?.onProgressChange(it.progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }
    
    interface TimWidgetProgressBarViewListener {
        fun onProgressChange(progress: Int)
    }
}
