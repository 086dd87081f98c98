/*
 * Builds a menu's collapsible header bar as a vertical LinearLayout. It inflates its own binding,
 * lays optional XML attributes over resource defaults, then pushes the result into the inflated
 * views through updateLayout. Background color and shadow tint are applied only when they differ
 * from their defaults, so the layout's own drawables stay untouched otherwise. The right-hand
 * image button shows one of three icons chosen by resource id, and its tag records the id last
 * requested.
 */
package com.lorveren.browser_sdk.views.k_menu

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.KmenuCollapsibleHeaderBinding
import com.lorveren.coreSdk.helpers.dpToPixels

@SuppressLint("CustomViewStyleable")
internal class KMenuCollapsibleHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel height from a dimension resource, possibly overridden by XML; updateLayout truncates
     * it to an Int, so 47.6 px becomes 47.
     */
    private var headerHeight: Float =
        resources.getDimension(R.dimen.kbar_height) // Default height for the header

    // text and other related properties
    private var textSize: Float = resources.getDimension(R.dimen.button_text_size)
    private var textColor: Int = ContextCompat.getColor(context, R.color.kindred_text_primary)

    /**
     * Each icon is kept as an id plus a loaded drawable; setRightIcon matches on the id but shows
     * the drawable, so both must be changed together. The !! throws during construction if a
     * default drawable cannot be loaded.
     */
    var closeIconId: Int = R.drawable.outline_cancel
    var closeIcon: Drawable = ContextCompat.getDrawable(context, closeIconId)!!
    var expandIconId: Int = R.drawable.bar_open
    var expandIcon: Drawable = ContextCompat.getDrawable(context, expandIconId)!!
    var collapseIconId: Int = R.drawable.bar_close
    var collapseIcon: Drawable = ContextCompat.getDrawable(context, collapseIconId)!!

    // background color
    private val defaultHeaderColor = ContextCompat.getColor(context, R.color.kindred_header_color)
    /**
     * Compared with defaultHeaderColor in updateLayout, so an XML value equal to the default
     * counts as no override.
     */
    private var headerColor: Int = defaultHeaderColor

    // shadow
    private val defaultShadowTint = ContextCompat.getColor(context, R.color.white)
    private var shadowTint: Int = defaultShadowTint
    private var barRadius: Float = resources.getDimension(R.dimen.default_corner_radius)

    // View Binding
    val binding: KmenuCollapsibleHeaderBinding

    init {
        orientation = VERTICAL

        // Inflate the layout for the custom view
        binding = KmenuCollapsibleHeaderBinding.inflate(LayoutInflater.from(context), this, true)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.KMenuCollapsibleHeader, 0, 0
            )
            headerHeight = typedArray.getDimension(
                R.styleable.KMenuCollapsibleHeader_headerHeight, headerHeight
            )
            barRadius = typedArray.getDimension(
                R.styleable.KMenuCollapsibleHeader_barRadius, barRadius
            )

            textSize = typedArray.getDimension(R.styleable.KMenuCollapsibleHeader_textSize, textSize)
            textColor =
                typedArray.getColor(R.styleable.KMenuCollapsibleHeader_textColor, textColor)
            headerColor = typedArray.getColor(
                R.styleable.KMenuCollapsibleHeader_headerBackgroundColor, defaultHeaderColor
            )
            closeIconId =
                typedArray.getResourceId(R.styleable.KMenuCollapsibleHeader_closeIcon, R.drawable.outline_cancel)

            // If the id yields no drawable, the old icon stays while closeIconId holds the new id,
            // so setRightIcon(closeIconId) keeps showing the old drawable.
            closeIcon = ContextCompat.getDrawable(context, closeIconId) ?: closeIcon

            expandIconId = typedArray.getResourceId(
                R.styleable.KMenuCollapsibleHeader_barExpandIcon,
                R.drawable.bar_open
            )
            expandIcon = ContextCompat.getDrawable(context, expandIconId) ?: expandIcon

            collapseIconId = typedArray.getResourceId(
                R.styleable.KMenuCollapsibleHeader_barCollapseIcon, R.drawable.bar_close
            )
            collapseIcon = ContextCompat.getDrawable(context, collapseIconId) ?: collapseIcon
            // shadow
            shadowTint = typedArray.getColor(
                R.styleable.KMenuCollapsibleHeader_shadowTint, defaultShadowTint
            )
            // Recycled only after every attribute has been read; the TypedArray cannot be used
            // afterwards.
            typedArray.recycle()
        }

        // Runs after the attribute block so overrides reach the views; without attributes it still
        // applies the defaults.
        updateLayout()
    }

    // Applies the top corner radii to the ripple mask if present, otherwise to the background itself.
    private fun setTopCornerRadius(radius: Float) {
        val bg = binding.collapsibleHeader.background
        val rippleMask: Drawable? = (bg as? RippleDrawable)?.findDrawableByLayerId(android.R.id.mask)
        // mutate() gives this view its own drawable state, so the new radii don't change other
        // views sharing the same background resource. Each corner takes an x and a y radius, so
        // four values cover the two top corners.
        val target = (rippleMask ?: bg)?.mutate()
        (target as? GradientDrawable)?.cornerRadii = floatArrayOf(
            radius, radius, radius, radius, // top-left, top-right
            0f, 0f, 0f, 0f           // bottom-left, bottom-right
        )
    }

    fun updateLayout() {
        binding.collapsibleHeader.layoutParams.height = headerHeight.toInt()
        setTopCornerRadius(barRadius)
        // The outer container is 14 dp, as converted by dpToPixels, taller than the bar, leaving a
        // strip of the parent's background, which is tinted as the shadow below.
        binding.parentHeader.layoutParams.height = binding.collapsibleHeader.layoutParams.height + dpToPixels(14, context)
        if (headerColor != defaultHeaderColor) {
            applyBackground()
        }
        binding.kMenuTitle.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setTextColor(textColor)
        }
        // The header always starts with the close icon, which also resets the button tag to
        // closeIconId.
        setRightIcon(closeIconId)

        // shadow background
        if (shadowTint != defaultShadowTint)
            binding.parentHeader.backgroundTintList = ColorStateList.valueOf(shadowTint)
    }

    fun applyBackground() {
        // Reapply color to the same drawable, don't replace the Ripple
        val bg: Drawable = binding.collapsibleHeader.background.mutate()
        when (bg) {
            is GradientDrawable -> {
                bg.setColor(headerColor)
            }

            is RippleDrawable -> {
                // Ripple: recolor the first content layer, keeping its shape. The mask layer only
                // bounds the ripple and is never drawn.
                val base = (0 until bg.numberOfLayers)
                    .firstOrNull { bg.getId(it) != android.R.id.mask }?.let(bg::getDrawable)
                // If the ripple has no content layer, or it isn't a GradientDrawable, the color
                // stays unchanged.
                if (base is GradientDrawable) {
                    base.setColor(headerColor)
                }
            }

            else -> {
                // Fallback: flat background color
                binding.collapsibleHeader.setBackgroundColor(headerColor)
            }
        }
    }

    /**
     * Returns the three ids in close, expand, collapse order.
     */
    fun getRightIcons() = HeaderRightIcon(closeIconId, expandIconId, collapseIconId)

    fun setRightIcon(iconId: Int) {
        // Ids are compared in the order close, collapse, expand, so if two ids are equal the
        // earlier branch wins; an id matching none leaves the image unchanged.
        when (iconId) {
            closeIconId -> {
                binding.kMenuClose.setImageDrawable(closeIcon)
            }

            collapseIconId -> {
                binding.kMenuClose.setImageDrawable(collapseIcon)
            }

            expandIconId -> {
                binding.kMenuClose.setImageDrawable(expandIcon)
            }
        }
        // The tag is set even for an unmatched id, so it reflects the last request rather than the
        // icon actually shown.
        binding.kMenuClose.tag = iconId
    }
}
