/*
 * A RecyclerView adapter for a fixed list of header and footer entries. getItemViewType turns each
 * entry's subtype into an enum ordinal. onCreateViewHolder uses that ordinal to inflate a footer
 * or header binding, and onBindViewHolder hands each entry to the matching holder. A blank string
 * hides its view, and the footer button forwards clicks to an optional listener. The list is set
 * at construction and is never replaced.
 */
package it.tim.mytim.features.newshop.crossselling.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.databinding.ItemCrossSellingFooterBinding as FooterBinding
import it.tim.mytim.databinding.ItemCrossSellingHeaderBinding as HeaderBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import kotlinx.parcelize.Parcelize

class AdditionalContentAdapter(
    private val data: List<AdditionalContentData> = listOf(),
    private val footerActionListener: FooterActionListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface FooterActionListener {
        fun onFooterAction()
    }

    /**
     * Because the interface is sealed, the when in getItemViewType and onBindViewHolder can list
     * every subtype without an else. A new subtype will not compile until both places handle it.
     */
    sealed interface AdditionalContentData : BaseUiModel

    @Parcelize
    data class HeaderData(
        val title: String = "",
        val description: String = ""
    ) : AdditionalContentData

    @Parcelize
    data class FooterData(
        val message: String = "",
        val buttonLabel: String = ""
    ) : AdditionalContentData

    /**
     * The ordinals serve as view-type ints, so HEADER is 0 and FOOTER is 1.
     */
    enum class AdditionalContentType {
        HEADER,
        FOOTER
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a list of [HeaderData, FooterData] yields view types 0 and then 1.
        return when (data[position]) {
            is HeaderData -> AdditionalContentType.HEADER.ordinal
            is FooterData -> AdditionalContentType.FOOTER.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = data[position]) {
            is HeaderData -> {
                // If the holder does not match the item, nothing is bound and no error is raised.
                when (holder) {
                    is HeaderViewHolder -> holder.bind(item)
                }
            }
            is FooterData -> {
                when (holder) {
                    is FooterViewHolder -> holder.bind(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than the FOOTER ordinal produces a header holder, so an unexpected
        // int falls back to the header layout.
        return if (viewType == AdditionalContentType.FOOTER.ordinal) {
            val binding = FooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FooterViewHolder(binding)
        } else {
            val binding = HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The holder is inner so its click handler can reach the adapter's footerActionListener.
     */
    inner class FooterViewHolder(val binding: FooterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FooterData) {
            with(binding) {
                with(labelBtn) {
                    // isBlank is true for "" and whitespace-only text, so both hide the label. The
                    // text is still assigned.
                    isGone = item.message.isBlank()
                    text = item.message
                }
                with(offersCatalogBtn) {
                    isGone = item.buttonLabel.isBlank()
                    text = item.buttonLabel
                    // The handler is re-registered on each bind. With no listener, a tap does
                    // nothing.
                    setDebouncedOnClickListener {
                        footerActionListener?.onFooterAction()
                    }
                }
            }
        }
    }

    inner class HeaderViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HeaderData) {
            with(binding) {
                with(title) {
                    text = item.title
                    isGone = item.title.isBlank()
                }
                with(description) {
                    text = item.description
                    isGone = item.description.isBlank()
                }
            }
        }
    }
}
