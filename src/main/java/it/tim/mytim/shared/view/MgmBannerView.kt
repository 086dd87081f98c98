/*
 * A banner that shows a title and message from an MgmBannerUiModel and reports taps on its close
 * icon to a registered listener. setActionBarHeight moves it below an action bar when it sits in a
 * CoordinatorLayout. Making it anything other than visible clears both the stored banner and the
 * listener, so a caller must register the listener again after showing it.
 */
package it.tim.mytim.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.banner.MgmBannerUiModel
import it.tim.mytim.databinding.CustomMgmViewBannerBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener

class MgmBannerView : ConstraintLayout {
    private var actionsListener: MgmBannerActionsListener? = null
    var banner: MgmBannerUiModel? = null

    val binding = CustomMgmViewBannerBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    constructor(context: Context) : this(context, null, R.attr.mgmBannerViewStyle)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.mgmBannerViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(
        context,
        attrs,
        defStyle,
        R.style.Theme_App_MgmBannerView
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, @StyleRes defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    )

    fun setBannerActionsListener(listener: MgmBannerActionsListener?) {
        actionsListener = listener
    }

    fun setData(data: MgmBannerUiModel) = with(binding) {
        titleText.text = data.title
        messageText.text = data.message

        // The listener is read when the tap happens, not when setData runs, so replacing or
        // clearing it later changes what a tap does.
        closeIcon.setDebouncedOnClickListener {
            actionsListener?.onBannerClose(data)
        }
    }

    fun setActionBarHeight(height: Int) {
        val topMargin = height
        (layoutParams as? CoordinatorLayout.LayoutParams)?.let {
            it.setMargins(it.leftMargin, topMargin, it.rightMargin, it.bottomMargin)
        }

        requestLayout()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Both INVISIBLE and GONE count as hidden here.
        if (visibility != View.VISIBLE) {
            this.banner = null
            this.actionsListener = null
        }
    }

    interface MgmBannerActionsListener {
        fun onBannerClose(banner: MgmBannerUiModel)
    }
}
