/*
 * Binds an overlay banner model into an inflated layout and forwards taps to a listener. setData
 * fills the image, the close button, the "show no more" checkbox and the CTA button. Taps on the
 * image or CTA report an action, and taps on the close button or bottom area report a close. Every
 * callback also passes whether the visible checkbox is checked. Hiding the view clears both the
 * stored banner and the listener, so after it becomes visible again setData and
 * setBannerActionsListener must be called again.
 */
package it.tim.mytim.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.core.view.updateMargins

import com.google.android.material.button.MaterialButton

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.mytim.databinding.CustomViewBannerBinding
import it.tim.mytim.extensions.loadImageBasic
import it.tim.mytim.extensions.setDebouncedOnClickListener

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.bannerViewStyle,
    defStyleRes: Int = R.style.Theme_App_BannerView
) : ConstraintLayout(context, attrs, defStyle, defStyleRes), KoinComponent {

    /**
     * showNoMoreSelected is true only when the checkbox container is visible and the checkbox is
     * checked, so a banner that cannot be hidden always reports false.
     */
    interface BannerActionsListener {
        fun onBannerActionClicked(banner: OverlayBannerUiModel, showNoMoreSelected: Boolean)
        fun onBannerClosed(banner: OverlayBannerUiModel, showNoMoreSelected: Boolean)
    }

    /**
     * Inflated with this view as parent and attached at construction, so every child view exists
     * before setData runs.
     */
    private val binding: CustomViewBannerBinding =
        CustomViewBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Written only by setData and reset to null whenever the view stops being VISIBLE.
     */
    var banner: OverlayBannerUiModel? = null
        private set
    private var actionsListener: BannerActionsListener? = null

    fun setBannerActionsListener(listener: BannerActionsListener?) {
        actionsListener = listener
    }

    /**
     * The top margin changes only when this view's layout params are
     * CoordinatorLayout.LayoutParams; under any other parent only the relayout request takes
     * effect.
     */
    fun setActionBarHeight(height: Int) {
        val headerLayoutParamsRef = layoutParams.let {
            (it as? CoordinatorLayout.LayoutParams)
        }
        headerLayoutParamsRef?.updateMargins(top = height)
        requestLayout()
    }

    fun setData(data: OverlayBannerUiModel) {
        // Each click lambda captures this data object, not the banner field, so it reports the
        // model bound at the time of the call. While the listener is null, taps do nothing.
        banner = data.also { banner ->

            binding.image.apply {
                loadImageBasic(banner.imageUrl)
                contentDescription = banner.contentDescription
                // Announces the image to accessibility services as a clickable button, because its
                // click triggers the banner action.
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(
                        host: View,
                        event: AccessibilityEvent
                    ) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                        info.isClickable = true
                    }
                })
                setDebouncedOnClickListener {
                    actionsListener?.onBannerActionClicked(
                        banner,
                        binding.showNoMoreContainer.isVisible && binding.showNoMore.isChecked
                    )
                }
            }

            binding.bannerBottom.setDebouncedOnClickListener {
                actionsListener?.onBannerClosed(
                    banner,
                    binding.showNoMoreContainer.isVisible && binding.showNoMore.isChecked
                )
            }

            binding.close.apply {
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)

                        // The manager is resolved through Koin each time node info is built for
                        // the close button.
                        val accessibilityManager: AccessibilityManager by inject()
                        // Each label comes from the raw-string lookup first and falls back to the
                        // app resource when that lookup returns null.
                        val closeLabel =
                            accessibilityManager.getRawString("close_button")
                                ?: context.getString(R.string.dialog_close_description)
                        info.contentDescription = closeLabel
                        val closeHint =
                            accessibilityManager.getRawString("dialog_background_action")
                                ?: context.getString(R.string.dialog_close_action)
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.ACTION_CLICK, closeHint
                            )
                        )
                    }
                })
            }.setDebouncedOnClickListener {
                actionsListener?.onBannerClosed(
                    banner,
                    binding.showNoMoreContainer.isVisible && binding.showNoMore.isChecked
                )
            }

            binding.showNoMore.apply {
                // A blank label hides the checkbox even when canBeHidden is true. For example, a
                // label of "   " leaves both checkbox and container hidden, so callbacks always
                // get false.
                isVisible = banner.showNoMoreLabel.isNotBlank() && banner.canBeHidden
                // The container mirrors the checkbox visibility, and the click callbacks read this
                // container state.
                binding.showNoMoreContainer.isVisible = isVisible
                text = banner.showNoMoreLabel
            }

            binding.ctaButton.apply {
                isVisible = banner.ctaVisible
                text = banner.ctaLabel
            }.setDebouncedOnClickListener {
                actionsListener?.onBannerActionClicked(
                    banner,
                    binding.showNoMoreContainer.isVisible && binding.showNoMore.isChecked
                )
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // GONE and INVISIBLE both drop the banner and the listener, so taps on a hidden banner
        // cannot reach a stale listener.
        if (visibility != VISIBLE) {
            banner = null
            actionsListener = null
        }
    }
}
