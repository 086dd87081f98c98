/*
 * Fills a price block binding from a ShopCardUiModel's price data and shows it, hiding each
 * optional text with GONE when it is blank. A non-blank priceTitle switches the block from the
 * integer/decimal price layout to a title/description label layout. The tooltip and the detail
 * button hand the item back through caller-supplied callbacks. The root's content description is
 * built last from the visibility the earlier steps have already set, so those steps must run
 * before it. An accessibility delegate reports the whole root to accessibility services as one
 * clickable button.
 */
@file:JvmName("IncludeOfferPriceBindingExKt")

package it.tim.mytim.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.google.android.material.button.MaterialButton

import it.ixdevex.centodiciannove.R
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.mytim.databinding.IncludeOfferPriceBinding

fun IncludeOfferPriceBinding.populatePrice(
    item: ShopCardUiModel,
    textColor: Int,
    linkTextColor: Int,
    detailsBtnBackgroundColor: Int,
    detailsBtnIconColor: Int,
    detailBtnCallback: (ShopCardUiModel) -> Unit = {},
    tooltipCallback: (ShopCardUiModel) -> Unit = {},
    showTooltip: Boolean = true,
    showDetailButton: Boolean = true
) {
    root.visibility = View.VISIBLE

    // Announce the whole price block as a button to accessibility services
    ViewCompat.setAccessibilityDelegate(root, object : AccessibilityDelegateCompat() {
        // Reporting the MaterialButton class name makes screen readers describe the block as a
        // button rather than as a plain layout.
        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
            super.onInitializeAccessibilityEvent(host, event)
            event.className = MaterialButton::class.java.name
        }

        // Marking the node clickable lets accessibility services offer an activate action on the
        // block.
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = MaterialButton::class.java.name
            info.isClickable = true
        }
    })

    if (item.price.topTag.isNotBlank()) {
        tagTop.visibility = View.VISIBLE
        tagTop.text = item.price.topTag
        // The weight equals the text's character count, so a 3-character tag next to a 6-character
        // note gets half the note's share of space when both sit in the same LinearLayout.
        tagTop.layoutParams = (tagTop.layoutParams as? LinearLayout.LayoutParams)?.apply {
            weight = item.price.topTag.length.toFloat()
        }
    } else {
        tagTop.visibility = View.GONE
    }
    if (item.price.topNote.isNotBlank()) {
        noteTop.visibility = View.VISIBLE
        noteTop.text = item.price.topNote
        noteTop.layoutParams = (noteTop.layoutParams as? LinearLayout.LayoutParams)?.apply {
            weight = item.price.topNote.length.toFloat()
        }
        noteTop.setTextColor(textColor)
    } else {
        noteTop.visibility = View.GONE
    }
    if (item.price.topStrikethroughNote.isNotBlank()) {
        noteTopCross.visibility = View.VISIBLE
        // The builder starts empty, so startIndex is 0 and the strikethrough span covers the whole
        // note.
        val spannableBuilder = SpannableStringBuilder()
        val strikethroughSpan = StrikethroughSpan()
        val startIndex = spannableBuilder.length
        spannableBuilder.append(item.price.topStrikethroughNote)
        spannableBuilder.setSpan(strikethroughSpan, startIndex, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Wrapping the builder in a SpannedString keeps the strikethrough span in the text handed
        // to the view.
        noteTopCross.text = SpannedString(spannableBuilder)
        noteTopCross.layoutParams = (noteTopCross.layoutParams as? LinearLayout.LayoutParams)?.apply {
            weight = item.price.topStrikethroughNote.length.toFloat()
        }
        noteTopCross.setTextColor(textColor)
    } else {
        noteTopCross.visibility = View.GONE
    }
    // A blank priceTitle selects the integer/decimal layout; any non-blank title selects the label
    // layout instead.
    if (item.price.priceTitle.isBlank()) {
        normalPrice.visibility = View.VISIBLE
        labelPrice.visibility = View.GONE

        priceTv.text = item.price.priceInt
        priceTv.setTextColor(textColor)
        priceDecimalTv.text = item.price.priceDecimal
        priceDecimalTv.setTextColor(textColor)
        // The text is assigned even when the note is hidden, but the content description reads it
        // only when it is visible.
        priceNoteTv.visibility = if (item.price.centerNote.isNotBlank()) View.VISIBLE else View.GONE
        priceNoteTv.text = item.price.centerNote
        priceNoteTv.setTextColor(textColor)
        val priceTooltip = item.price.tooltip
        // With no tooltip, both tooltip views are hidden and given empty click handlers instead of
        // keeping one bound to an earlier item.
        if (priceTooltip == null) {
            priceTooltipIv.visibility = View.GONE
            priceTooltipTv.visibility = View.GONE
            priceTooltipIv.setDebouncedOnClickListener {}
            priceTooltipTv.setDebouncedOnClickListener {}
        } else {
            // The label is shown only when the caller allows tooltips and the label is non-blank;
            // the icon is considered only in that case.
            if (showTooltip && priceTooltip.label.isNotBlank()) {
                priceTooltipTv.visibility = View.VISIBLE
                priceTooltipTv.text = priceTooltip.label
                priceTooltipTv.setTextColor(linkTextColor)
                priceTooltipTv.setDebouncedOnClickListener {
                    tooltipCallback(item)
                }
                // An icon value of -1 hides the icon, and any other value is loaded as a drawable
                // resource tinted with the link color.
                if (-1 != priceTooltip.icon) {
                    priceTooltipIv.visibility = View.VISIBLE
                    priceTooltipIv.setImageResource(priceTooltip.icon)
                    priceTooltipIv.setColorFilter(linkTextColor)
                    priceTooltipIv.setDebouncedOnClickListener {
                        tooltipCallback(item)
                    }
                } else {
                    priceTooltipIv.visibility = View.GONE
                    priceTooltipIv.setDebouncedOnClickListener {}
                }
            } else {
                priceTooltipIv.visibility = View.GONE
                priceTooltipTv.visibility = View.GONE
                priceTooltipIv.setDebouncedOnClickListener {}
                priceTooltipTv.setDebouncedOnClickListener {}
            }
        }
    } else {
        normalPrice.visibility = View.GONE
        labelPrice.visibility = View.VISIBLE
        // Inside this branch priceTitle is never blank, so the title is always visible; only the
        // description can be hidden.
        labelPriceTitle.visibility = if (item.price.priceTitle.isNotBlank()) View.VISIBLE else View.GONE
        labelPriceTitle.text = item.price.priceTitle
        labelPriceTitle.setTextColor(textColor)
        labelPriceDescription.visibility = if (item.price.priceDescription.isNotBlank()) View.VISIBLE else View.GONE
        labelPriceDescription.text = item.price.priceDescription
        labelPriceDescription.setTextColor(textColor)
    }
    if (item.price.bottomTag.isNotBlank()) {
        tagBottom.visibility = View.VISIBLE
        tagBottom.text = item.price.bottomTag
    } else {
        tagBottom.visibility = View.GONE
    }
    if (item.price.bottomNote.isNotBlank()) {
        noteBottom.visibility = View.VISIBLE
        noteBottom.text = item.price.bottomNote
        noteBottom.setTextColor(textColor)
    } else {
        noteBottom.visibility = View.GONE
    }
    if (item.price.forwardNote.isNotBlank()) {
        noteForward.visibility = View.VISIBLE
        noteForward.text = item.price.forwardNote
        noteForward.setTextColor(textColor)
    } else {
        noteForward.visibility = View.GONE
    }
    // The CTA icon is loaded only when item.cta is a ShopCta, with the right-arrow drawable passed
    // as the error placeholder. The load happens even if the button is hidden below.
    val shopCta = item.cta as? ShopCardUiModel.ShopCta
    shopCta?.let {
        detailsBtn.loadImageBasic(it.icon, errorHolder = R.drawable.ic_right_arrow)
    }
    if (showDetailButton) {
        detailsBtn.visibility = View.VISIBLE
        detailsBtn.setBackgroundColor(detailsBtnBackgroundColor)
        detailsBtn.setColorFilter(detailsBtnIconColor)
        detailsBtn.setDebouncedOnClickListener {
            detailBtnCallback(item)
        }
    } else {
        detailsBtn.visibility = View.GONE
        // An empty handler replaces the detail callback while the button is hidden.
        detailsBtn.setDebouncedOnClickListener {}
    }
    // The description gathers only the texts of currently visible views, and tooltip texts are
    // left out. The crossed-out note is wrapped in a string resource, and the fixed
    // offer_price_description text always comes last.
    root.contentDescription = joinNonBlank(
        if (tagTop.visibility == View.VISIBLE) tagTop.text else "",
        if (noteTop.visibility == View.VISIBLE) noteTop.text else "",
        if (noteTopCross.visibility == View.VISIBLE) noteTopCross.context.getString(
            R.string.offer_note_top_cross_description,
            noteTopCross.text
        ) else "",
        if (labelPrice.visibility == View.VISIBLE) {
            // In label mode the title and description are joined by a newline.
            listOfNotNull(
                if (labelPriceTitle.visibility == View.VISIBLE) labelPriceTitle.text else null,
                if (labelPriceDescription.visibility == View.VISIBLE) labelPriceDescription.text else null
            ).joinToString("\n")
        } else {
            // In normal mode the parts are joined by spaces, so "12", "99" and a visible note "per
            // month" become "12 99 per month".
            listOfNotNull(
                priceTv.text,
                priceDecimalTv.text,
                if (priceNoteTv.visibility == View.VISIBLE) priceNoteTv.text else null
            ).joinToString(" ")
        },
        if (tagBottom.visibility == View.VISIBLE) tagBottom.text else "",
        if (noteBottom.visibility == View.VISIBLE) noteBottom.text else "",
        if (noteForward.visibility == View.VISIBLE) noteForward.text else "",
        root.context.getString(R.string.offer_price_description)
    )
}
