/*
 * A LinearLayout that shows a landline's title, one of three alternative descriptions and two
 * lists of OfferChartView rows built from bundle models. setBundleData splits the bundles: Mme
 * models go into dataListMme under a titled container, and all other models go into dataList. Both
 * lists are cleared and rebuilt on each call. setTitle and setDescription only switch text and
 * visibility. onInitializeAccessibilityNodeInfo reads that visibility and each row's
 * contentDescription to build one spoken description for the whole view, since the rows themselves
 * are excluded from accessibility.
 */
package it.tim.mytim.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import androidx.core.view.children
import androidx.core.view.isVisible
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.dashboard.Clienti5GPlusType
import it.tim.domain.models.dashboard.LandLineInfo
import it.tim.mytim.databinding.CustomViewLandlineInfoBinding
import it.tim.mytim.extensions.dpToPx
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setHtmlText
import it.tim.mytim.utils.StringsManager
import java.util.Collections

class LandLineInfoView : LinearLayout {
    /**
     * Inflated with this view as parent during construction, so every binding view exists before
     * any setter or accessibility call runs.
     */
    val binding = CustomViewLandlineInfoBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each shorter constructor delegates down the chain, defaulting to the landLineInfoViewStyle
     * attribute and then the Theme_App_MobileLineInfoView style resource.
     */
    constructor(context: Context) : this(context, null, R.attr.landLineInfoViewStyle)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.landLineInfoViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(
        context,
        attrs,
        defStyle,
        R.style.Theme_App_MobileLineInfoView
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, @StyleRes defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    )

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)

        info ?: return

        // A hidden view contributes an empty string, so text left in a view that a later call hid
        // is not announced.
        val title = if (binding.title.isVisible) binding.title.text else ""
        val description = if (binding.description.isVisible) binding.description.text else ""
        val suspended =
            if (binding.descriptionSuspended.isVisible) binding.descriptionSuspended.text else ""
        val descriptionFwa =
            if (binding.descriptionFwa.isVisible) binding.descriptionFwa.text else ""

        // One line per row, taken from the contentDescription set in setBundleData; for example,
        // offers captioned "A" and "B" give "A\nB".
        val offerLines = if (binding.dataList.isVisible && binding.dataList.childCount > 0) {
            binding.dataList.children.map { it.contentDescription }.joinToString(separator = "\n")
        } else ""

        // Gated on the container rather than the list, and prefixed with the section title, so the
        // Mme block is read as its own titled group.
        val mmeLines = if (binding.containerMme.isVisible && binding.dataListMme.childCount > 0) {
            val lines = mutableListOf<CharSequence>()
            lines.add(binding.titleMme.text)
            binding.dataListMme.children.forEach {
                lines.add(it.contentDescription)
            }
            lines.joinToString(separator = "\n")
        } else ""

        info.contentDescription =
            joinNonBlank(title, description, suspended, descriptionFwa, offerLines, mmeLines)
    }

    fun setBundleData(
        bundleList: List<LandLineInfo.LandLineBundleUiModel> = Collections.emptyList(),
        isSuspended: Boolean = false,
        clienti5GPlus: Boolean = false
    ) {
        // Everything that is not Mme goes to the main chart list, including types the when below
        // does not style.
        val bundleListChart = bundleList.filter { it !is LandLineInfo.MmeLandLineBundleUiModel }

        with(binding.dataList) {
            // Clearing first keeps repeated calls from stacking rows on top of earlier ones.
            removeAllViews()

            // A suspended line hides the list even when bundles are present.
            if (bundleListChart.isNotEmpty() && !isSuspended) {
                bundleListChart.forEachIndexed { index, landLineBundleUiModel ->
                    val offerChartView = OfferChartView(context).apply {
                        // base bundle
                        when (landLineBundleUiModel) {
                            is LandLineInfo.OfferLandLineBundleUiModel -> {
                                setChartProfileTitle(landLineBundleUiModel.caption)
                                setChartIcon(landLineBundleUiModel.image)
                                contentDescription = landLineBundleUiModel.caption
                            }
                            is LandLineInfo.FWALandLineBundleUiModel -> {
                                setChartTitle(landLineBundleUiModel.label)
                                setChartTitleStyle()
                                setChartIcon(landLineBundleUiModel.image)
                                setChartCounter(
                                    progress = landLineBundleUiModel.percent,
                                    clienti5GPlusType = if (clienti5GPlus) Clienti5GPlusType.C5GPLUS else Clienti5GPlusType.NORMAL
                                )
                                contentDescription = landLineBundleUiModel.label
                            }
                            else -> {
                                // An unrecognised bundle type still gets an empty row, which keeps
                                // its index in the padding calculation.
                                isVisible = false
                            }
                        }

                        // spacing in case of many bundles
                        setPadding(
                            0,
                            if (index == 0) 0 else 10f.dpToPx(context).toInt(),
                            0,
                            if (index == bundleListChart.size - 1) 0 else 10f.dpToPx(context).toInt()
                        )

                        // The row is not focused on its own; its text reaches TalkBack only
                        // through the parent's combined description.
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }

                    addView(offerChartView)
                }

                isVisible = true
            } else {
                isVisible = false
            }
        }

        val bundleListMme = bundleList.filterIsInstance<LandLineInfo.MmeLandLineBundleUiModel>()

        with(binding.dataListMme) {
            removeAllViews()

            if (bundleListMme.isNotEmpty() && !isSuspended) {
                // The title comes from the StringsManager map; if the map or key is missing, the
                // text becomes null.
                binding.titleMme.text = StringsManager.getInstance().getStringMap()?.get("Land_Bundle_Mme_Title")

                bundleListMme.forEachIndexed { index, landLineBundleUiModel ->
                    val offerChartView = OfferChartView(context).apply {
                        // base bundle
                        setChartProfileTitle(landLineBundleUiModel.caption)
                        setChartIcon(landLineBundleUiModel.image)

                        // spacing in case of many bundles
                        setPadding(
                            0,
                            if (index == 0) 0 else 10f.dpToPx(context).toInt(),
                            0,
                            if (index == bundleListMme.size - 1) 0 else 10f.dpToPx(context).toInt()
                        )

                        contentDescription = landLineBundleUiModel.caption

                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }

                    addView(offerChartView)
                }

                isVisible = true
                // The container's visibility mirrors the list, and the accessibility builder
                // checks the container.
                binding.containerMme.isVisible = true
            } else {
                isVisible = false
                binding.containerMme.isVisible = false
            }
        }
    }

    /**
     * Suspension takes precedence over FWA: if both flags are true, only descriptionSuspended can
     * be shown.
     */
    fun setDescription(
        description: CharSequence? = null,
        isSuspended: Boolean,
        isFWARechargeable: Boolean
    ) {
        when {
            isSuspended -> {
                binding.description.isVisible = false
                binding.descriptionFwa.isVisible = false
                with(binding.descriptionSuspended) {
                    // A null or blank description returns early, so the chosen view keeps whatever
                    // text and visibility it had from an earlier call.
                    if (description.isNullOrBlank()) return@with

                    setHtmlText(description.toString())
                    isVisible = true
                }
            }
            isFWARechargeable -> {
                binding.descriptionSuspended.isVisible = false
                binding.description.isVisible = false
                with(binding.descriptionFwa) {
                    if (description.isNullOrBlank()) return@with

                    setHtmlText(description.toString())
                    isVisible = true
                }
            }
            else -> {
                binding.descriptionFwa.isVisible = false
                binding.descriptionSuspended.isVisible = false
                with(binding.description) {
                    if (description.isNullOrBlank()) return@with

                    setHtmlText(description.toString())
                    isVisible = true
                }
            }
        }
    }

    fun setTitle(
        title: CharSequence? = null
    ) {
        with(binding.title) {
            // A null or blank title hides the view, so it drops out of the accessibility text.
            if (title.isNullOrBlank()) {
                isVisible = false
                return@with
            }

            this.text = title
            isVisible = true
        }
    }
}
