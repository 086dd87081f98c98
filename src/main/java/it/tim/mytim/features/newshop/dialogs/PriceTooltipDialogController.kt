/*
 * Shows a modal dialog that explains a price, made from a PriceTooltip carried in the controller
 * arguments. newInstance packs the tooltip into a Bundle, and setupViewCallbacks reads it back and
 * calls setupUI. setupUI makes the background and the close button pop the dialog. It also builds
 * the description as the message, a space, and then a tappable label that opens the tooltip's URL.
 */
package it.tim.mytim.features.newshop.dialogs

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerOfferPriceTooltipDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.applyBuilderSpans
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle

class PriceTooltipDialogController(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerOfferPriceTooltipDialogBinding>(args) {

    companion object {
        fun newInstance(uiModel: ShopCardUiModel.Price.PriceTooltip): PriceTooltipDialogController =
            PriceTooltipDialogController(uiModel.toBundle())
    }

    override fun getBackgroundView(): View? = binding?.dialogBackground

    override fun getCloseButton(): View? = binding?.dialogClose

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        // Falls back to an empty model when no data was passed in the arguments
        setupUI(
            args?.getParcelableCompat("DATA", ShopCardUiModel.Price.PriceTooltip::class.java)
                ?: ShopCardUiModel.Price.PriceTooltip::class.java.newInstance()
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) =
        ControllerOfferPriceTooltipDialogBinding.inflate(inflater, container, false)

    fun setupUI(tooltip: ShopCardUiModel.Price.PriceTooltip) {
        binding?.apply {
            dialogBackground.setDebouncedOnClickListener {
                router?.popController(this@PriceTooltipDialogController)
            }
            dialogClose.setDebouncedOnClickListener {
                router?.popController(this@PriceTooltipDialogController)
            }
            dialogDescription.run {
                // Without LinkMovementMethod the ClickableSpan below would receive no taps.
                movementMethod = LinkMovementMethod.getInstance()
                isNestedScrollingEnabled = false
                val ssb = SpannableStringBuilder()
                ssb.append(tooltip.dialogMessage)
                ssb.append(" ")
                val underline = UnderlineSpan()
                // This is taken after the space, so the underline and the colour cover only the
                // label. With a 5-character message both starts are 6, and a 4-character label
                // then gives the range 6 to 10.
                val underlineSpanStart = ssb.length
                val primaryVariant = ContextCompat.getColor(
                    root.context,
                    R.color.colorPrimaryVariant
                )
                val primaryVariantColor = ForegroundColorSpan(primaryVariant)
                val primaryVariantColorSpanStart = ssb.length
                // The clickable span goes to applyBuilderSpans together with a block that appends
                // the label. The lengths recorded above mark where that label begins.
                ssb.applyBuilderSpans(
                    *arrayOf(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // If the controller is no longer attached to an activity, the tap
                                // does nothing.
                                activity?.run { openUrl(tooltip.dialogUrl) }
                            }

                            // This is left empty so that ClickableSpan's default link colour and
                            // underline are not drawn, and the explicit spans below style the
                            // label instead.
                            override fun updateDrawState(ds: TextPaint) {}
                        }
                    )
                ) {
                    append(tooltip.dialogUrlLabel)
                }
                // Both ranges end at the current length, so they have to be set after the label
                // has been appended.
                ssb.setSpan(
                    primaryVariantColor,
                    primaryVariantColorSpanStart,
                    ssb.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                ssb.setSpan(
                    underline,
                    underlineSpanStart,
                    ssb.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The view gets an immutable copy of the builder's text and spans.
                text = SpannedString(ssb)
                // This hides the highlight that TextView paints behind a pressed link.
                setHighlightColor(Color.TRANSPARENT)
            }
        }
    }
}
