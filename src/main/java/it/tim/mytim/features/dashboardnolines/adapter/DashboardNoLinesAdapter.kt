/*
 * Displays a fixed list of order-tracking models as RecyclerView rows, each row a three-step
 * progress card. onCreateViewHolder inflates the row binding, and onBindViewHolder passes the
 * model at that position to ViewHolder.bind. bind fills the texts, adds a bold order id to the
 * subtitle, picks the second-step icon from the status and sets up the footer click. That click
 * builds a tracking URL from a template chosen by environment and hands it to the optional
 * ItemClickListener, so the adapter never opens a URL itself.
 */
package it.tim.mytim.features.dashboardnolines.adapter

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.MetricAffectingSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.common.BuildEnvironment
import it.tim.domain.models.dashboardnolines.DashboardTrackingUiModel
import it.tim.domain.models.dashboardnolines.OrderTrackingStatus
import it.tim.mytim.BuildConfig
import it.tim.mytim.databinding.DashboardNoLinesOrderItemBinding
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.createTypefaceSpan
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.stripLinkUnderlines
import it.tim.mytim.extensions.toSpannedHtml
import it.tim.mytim.utils.StringsManager

/**
 * The list is used as given, and getItemCount reads its size on each call; a null listener makes
 * footer taps do nothing.
 */
class DashboardNoLinesAdapter(
    private val trackingList: List<DashboardTrackingUiModel>,
    private val itemClickListener: ItemClickListener?
) : RecyclerView.Adapter<DashboardNoLinesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DashboardNoLinesOrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(trackingList[position])
    }
    override fun getItemCount() = trackingList.size

    inner class ViewHolder(private val itemBinding: DashboardNoLinesOrderItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: DashboardTrackingUiModel) {
            with(itemBinding) {
                tvTitlePage.text = item.titlePage
                tvTitle.text = item.title

                tvTitleFirstStep.text = item.titleStep1
                tvSubtitleFirstStep.text = item.subtitleStep1

                tvTitleSecondStep.text = item.titleStep2

                tvTextFooterTracking.text = item.footer

                // A present subtitle is parsed as HTML; accessible clickable span support lets
                // accessibility services reach its links, and LinkMovementMethod makes them
                // respond to taps. The else branch clears any text left over from a recycled row.
                if (item.subtitleStep2.isNotBlank()) {
                    ViewCompat.enableAccessibleClickableSpanSupport(tvSubtitleSecondStep)
                    tvSubtitleSecondStep.text = item.subtitleStep2.toSpannedHtml()
                    tvSubtitleSecondStep.movementMethod = LinkMovementMethod.getInstance()
                    tvSubtitleSecondStep.stripLinkUnderlines()
                } else {
                    tvSubtitleSecondStep.text = ""
                }

                tvTitleThirdStep.text = item.titleStep3
                // For example, subtitle "Order " with id "123" shows "Order 123", with "123" bold
                // when a span can be made; if the font or the span is null, the elvis branch
                // appends the id as plain text.
                if (item.orderId.isNotBlank())
                    tvSubTitle.text = SpannableStringBuilder(item.subtitle).apply {
                        val boldTypeface =
                            ResourcesCompat.getFont(itemBinding.root.context, R.font.timsans_bold)

                        // Falls back to plain text when no bold span can be applied
                        boldTypeface?.let {

                            val span: MetricAffectingSpan? =
                                it.createTypefaceSpan()
                            span?.let { typefaceSpan -> appendWithSpans(item.orderId, typefaceSpan) }
                        } ?: append(item.orderId)
                    }
                else
                    tvSubTitle.text = ""

                // Reads the subtitle text set just above, so it must run after that assignment;
                // this gives the container one spoken label for title and subtitle.
                itemBinding.titleContainer.contentDescription =
                    item.title.joinNonBlank(tvSubTitle.text?.toString().orEmpty())

                // Each bind sets a new listener that captures the current item, so a recycled row
                // opens the URL of its current order.
                footerTrackingDetails
                    .setDebouncedOnClickListener {
                        itemClickListener?.openExternalUrl(buildTrackingUrl(item))
                    }

                // Any status other than the three listed gets a transparent colour resource, which
                // leaves the icon empty.
                ivIconSecondStep.setImageDrawable(
                    AppCompatResources.getDrawable(
                        itemBinding.root.context,
                        when (item.status) {
                            OrderTrackingStatus.PENDING -> R.drawable.ic_suspended_track
                            OrderTrackingStatus.IN_PROGRESS -> R.drawable.ic_working_track
                            OrderTrackingStatus.CANCELED -> R.drawable.ic_error_field
                            else -> android.R.color.transparent
                        }
                    )
                )
            }
        }

        // Fills the environment-specific URL template placeholders %1, %2 and %3
        private fun buildTrackingUrl(uiModel: DashboardTrackingUiModel): String {
            // The COLL environment reads the collaudo key and every other environment reads the
            // esercizio key; a missing map or key gives an empty template, and the result is then
            // empty.
            val baseUrl = if (BuildConfig.environment == BuildEnvironment.COLL) {
                StringsManager.getInstance().stringMap?.get("OrderTracking_single_url_native_collaudo")
            } else {
                StringsManager.getInstance().stringMap?.get("OrderTracking_single_url_native_esercizio")
            }.orEmpty()

            // Values are trimmed before they replace the placeholders. The final "+" to "%2B" runs
            // over the whole URL after substitution, so aggregators " X+Y " become "X%2BY".
            return baseUrl
                .replace("%1", uiModel.orderId.trim())
                .replace("%2", uiModel.aggregators.trim())
                .replace("%3", uiModel.sCode.trim())
                .replace("+", "%2B")
        }
    }

    /**
     * Implemented by the host so it decides how the tracking URL is opened.
     */
    interface ItemClickListener {
        fun openExternalUrl(url: String)
    }
}
