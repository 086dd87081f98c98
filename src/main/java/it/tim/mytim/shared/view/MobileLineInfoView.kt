/*
 * Shows one mobile line's details: a title, optional renewal, profile, description, subtitle and
 * detail texts, and a list of chart rows built from bundle models. The optional text setters hide
 * their view and clear its text on null or empty input, and show it otherwise, so callers can pass
 * every field and let the missing ones collapse. setBundleData rebuilds the chart list from
 * scratch on each call. The accessibility description is built on request from whichever views are
 * visible at that moment, so it follows the latest setter calls.
 */
package it.tim.mytim.shared.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.dashboard.MobileLineInfo
import it.tim.mytim.databinding.CustomViewMobileLineInfoBinding
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.createTypefaceSpan
import it.tim.mytim.extensions.dpToPx
import it.tim.mytim.extensions.joinNonBlank

/**
 * Widget che gestisce lo stile dei dati informativi di ogni linea mobile
 */
class MobileLineInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.mobileLineInfoViewStyle,
    @StyleRes defStyleRes: Int = R.style.Theme_App_MobileLineInfoView
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with this view as parent, so the child views are created once at construction and
     * reused by every setter.
     */
    private val binding = CustomViewMobileLineInfoBinding.inflate(LayoutInflater.from(context), this)

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Only visible fields contribute to the content description
        info?.contentDescription = with(binding) {
            // Hidden views pass an empty string for joinNonBlank to handle. Chart rows add their
            // contentDescription, which setBundleData sets to each bundle's current value or
            // title, and these are joined one per line.
            joinNonBlank(
                if (title.isVisible) title.getText() else "",
                if (renewal.isVisible) renewal.getText() else "",
                if (profileDescription.isVisible) profileDescription.getText() else "",
                if (description.isVisible) description.getText() else "",
                if (subtitle.isVisible) subtitle.getText() else "",
                if (dataMessage.isVisible) dataMessage.getText() else "",
                if (dataList.isVisible && dataList.childCount > 0)
                    dataList.children.map { it.contentDescription }.joinToString("\n")
                else ""
            )
        }
    }

    /**
     * Unlike the other setters, this leaves the title's visibility untouched, so a cleared title
     * keeps whatever visibility it had.
     */
    fun setTitle(title: CharSequence? = null) = binding.title.setText(title)

    fun setRenewal(
        renewal: CharSequence? = null,
        renewalSuffix: CharSequence = "",
        renewalInProgress: Boolean = false
    ) = with(binding.renewal) {
        // A null or empty renewal hides the row and drops any previous text, so the suffix is
        // discarded too.
        if (renewal.isNullOrEmpty()) {
            isVisible = false
            text = null
        } else {
            isVisible = true
            // While a renewal is in progress, the text is shown as given, without the medium font
            // and without the suffix.
            if (renewalInProgress) {
                text = renewal
            } else {
                val spannableStringBuilder = SpannableStringBuilder()
                // The renewal gets the medium font span when the font loads. If getFont returns
                // null, the renewal is appended unstyled. Either way the suffix follows without
                // the span, so only the renewal part looks medium weight.
                ResourcesCompat.getFont(context, R.font.timsans_medium)
                    ?.createTypefaceSpan()
                    ?.let { spannableStringBuilder.appendWithSpans(renewal, it) }
                    ?: spannableStringBuilder.append(renewal)
                spannableStringBuilder.append(renewalSuffix)
                text = spannableStringBuilder
            }
        }
    }

    fun setProfileDescription(description: CharSequence? = null) = with(binding.profileDescription) {
        if (description.isNullOrEmpty()) {
            isVisible = false
            text = null
        } else {
            isVisible = true
            text = description
        }
    }

    fun setDescription(description: CharSequence? = null) = with(binding.description) {
        if (description.isNullOrEmpty()) {
            isVisible = false
            text = null
        } else {
            isVisible = true
            text = description
        }
    }

    fun setSubtitle(subtitle: CharSequence? = null) = with(binding.subtitle) {
        if (subtitle.isNullOrEmpty()) {
            isVisible = false
            text = null
        } else {
            isVisible = true
            text = subtitle
        }
    }

    fun setBundleData(bundleList: List<MobileLineInfo.MobileBundleUiModel> = emptyList()) {
        with(binding.dataList) {
            // Old rows are removed before the empty check, so an empty list also clears charts
            // left by an earlier call.
            removeAllViews()
            when {
                bundleList.isEmpty() -> {
                    isGone = true
                    // This returns from setBundleData itself and skips the visibility update at
                    // the end.
                    return
                }
                else -> {
                    bundleList.forEachIndexed { index, bundle ->
                        val chartView = OfferChartView(context).apply {
                            when (bundle) {
                                is MobileLineInfo.AggregateBundleUiModel -> {
                                    setChartTitle(bundle.currentValue)
                                    setChartIcon(bundle.image)
                                    setChartCounter(
                                        progress = bundle.currentPercentage,
                                        warningThreshold = bundle.warningPercentageThreshold,
                                        clienti5GPlusType = bundle.clienti5GPlusType
                                    )
                                    // This is read back by onInitializeAccessibilityNodeInfo when
                                    // it builds the line's description.
                                    contentDescription = bundle.currentValue
                                }

                                is MobileLineInfo.ProfileBundleUiModel -> {
                                    setChartProfileTitle(bundle.title)
                                    setChartIcon(bundle.image)
                                    contentDescription = bundle.title
                                }
                            }
                        }
                        with(chartView) {
                            // Padding only separates neighbours. With three bundles, the first
                            // gets top 0 and bottom 10, the middle gets 10 and 10, and the last
                            // gets 10 and 0. A single bundle gets none. Values go through dpToPx
                            // and are truncated to Int.
                            val paddingTop =
                                if (index != 0) TOP_ITEM_PADDING.dpToPx(context).toInt() else 0
                            val paddingBottom =
                                if (index != bundleList.size - 1) BOTTOM_ITEM_PADDING.dpToPx(context).toInt() else 0
                            setPadding(0, paddingTop, 0, paddingBottom)
                        }
                        addView(chartView)
                    }

                    isVisible = true
                }
            }
        }
    }

    /**
     * This fills the dataMessage view, which the accessibility description reads after subtitle
     * and before the chart rows.
     */
    fun setDetailDescription(detailDescription: CharSequence? = null) = with(binding.dataMessage) {
        if (detailDescription.isNullOrEmpty()) {
            isVisible = false
            text = null
        } else {
            isVisible = true
            text = detailDescription
        }
    }

    companion object {
        /**
         * This is the top padding of every chart row except the first.
         */
        private const val TOP_ITEM_PADDING = 10f
        /**
         * This is the bottom padding of every row except the last, so two adjacent rows are 10
         * plus 10, or 20 before conversion, apart.
         */
        private const val BOTTOM_ITEM_PADDING = 10f
    }
}
