/*
 * Binds a flat list of pin entries into a RecyclerView using two row layouts, title rows and plain
 * item rows, chosen per position from each entry's itemType. Both holders fill their pin area
 * through the shared populatePinData extension. That extension sets texts, visibility flags, the
 * status icon, debounced click handlers that forward to the optional ItemClickListener, and
 * accessibility descriptions. Title rows also fill a header and subtitle and join them into one
 * spoken description for the container. The item list is fixed at construction, and when the
 * listener is null, clicks do nothing.
 */
package it.tim.mytim.features.member.section.pin_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.domain.models.mgm.MgmType
import it.tim.mytim.databinding.MgmPinListItemBinding
import it.tim.mytim.databinding.MgmPinListItemTitleBinding
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setDebouncedOnClickListener

class MgmAdapterPinLIst(
    private val items: List<MemberPinListUiModel.PinUiModel>,
    private var itemClickListener: ItemClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks fired from a row's offer link and share button; each receives values taken from
     * the bound entry rather than a position.
     */
    interface ItemClickListener {
        fun onOfferLinkClick(linkOffer: String, campaignType: String)
        fun onShareCodeClick(pinCode: String)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Title maps to 0 and item to 1. onCreateViewHolder picks the title layout only when viewType
     * equals MgmType.TITLE.ordinal, so these values and the enum order must agree.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items.get(position).itemType) {
            MgmType.ITEM -> 1
            MgmType.TITLE -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.itemType) {
            // Safe casts: if the holder does not match the entry's type, the row stays unbound
            // instead of throwing.
            MgmType.ITEM -> (holder as? ItemViewHolder)?.bind(item)
            MgmType.TITLE -> (holder as? TitleViewHolder)?.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than the title value falls through to the plain item layout.
        return if (viewType == MgmType.TITLE.ordinal) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = MgmPinListItemTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            TitleViewHolder(binding)
        } else {
            val binding =
                MgmPinListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder(binding)
        }
    }

    inner class ItemViewHolder(val binding: MgmPinListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(memberItem: MemberPinListUiModel.PinUiModel) {
            binding.populatePinData(memberItem)
        }
    }

    inner class TitleViewHolder(val binding: MgmPinListItemTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(memberItem: MemberPinListUiModel.PinUiModel) {
            with(binding) {
                // The header text comes from the status label. isTitle and showSubtitle only
                // toggle visibility, so hidden views still receive their text.
                titleType.text = memberItem.status.label
                titleType.visibility = if (memberItem.isTitle) View.VISIBLE else View.GONE
                txtSubTitle.text = memberItem.subTitle
                txtSubTitle.visibility = if (memberItem.showSubtitle) View.VISIBLE else View.GONE
                pinData.populatePinData(memberItem)
                // The header and subtitle are combined through joinNonBlank into one description,
                // so the container is announced as a single element.
                container.contentDescription = titleType.text.joinNonBlank(txtSubTitle.text)
            }

            binding.pinData.apply {
                // Runs after populatePinData has set the code and expiry texts, so the description
                // reads the values bound for this entry.
                topContainer.contentDescription = root.context.getString(R.string.code).joinNonBlank(txtCodiceOfferta.text, txtScadenza.text)
                // Accessibility Delegate type buttons
                ViewCompat.setAccessibilityDelegate(txtLink, object : AccessibilityDelegateCompat() {
                    // Both overrides report the class name as MaterialButton, so accessibility
                    // services announce the link as a button, whatever its real view type.
                    override fun onPopulateAccessibilityEvent(
                        host: View,
                        event: AccessibilityEvent
                    ) {
                        super.onPopulateAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                    }
                })

                // Gives the share icon the same button role as the offer link.
                ViewCompat.setAccessibilityDelegate(
                    ibShareCode,
                    object : AccessibilityDelegateCompat() {
                        override fun onPopulateAccessibilityEvent(
                            host: View,
                            event: AccessibilityEvent
                        ) {
                            super.onPopulateAccessibilityEvent(host, event)
                            event.className = MaterialButton::class.java.name
                        }

                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: AccessibilityNodeInfoCompat
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.className = MaterialButton::class.java.name
                        }
                    })
            }
        }
    }

    /**
     * Extension on the item binding. ItemViewHolder calls it on its own binding, and
     * TitleViewHolder calls it on the nested pinData binding, so both row types bind pin data
     * identically.
     */
    private fun MgmPinListItemBinding.populatePinData(pin: MemberPinListUiModel.PinUiModel) {
        with(txtScadenza) {
            text = pin.expirationDate
            visibility = when {
                pin.expirationDate.isEmpty() -> View.GONE
                else -> View.VISIBLE
            }
            // The expiry text's final visibility follows showExpiration.
            visibility = if (pin.showExpiration) View.VISIBLE else View.GONE
        }
        txtCodiceOfferta.text = pin.code
        txtLink.text = pin.offer
        txtLink.visibility = if (pin.showOffer) View.VISIBLE else View.GONE
        ibShareCode.visibility = if (pin.showShare) View.VISIBLE else View.GONE

        with(txtDesc) {
            text = pin.description
            visibility = if (pin.showDescription) View.VISIBLE else View.GONE
        }
        // resourceID is passed to setImageResource, so it must be a valid drawable resource id.
        imgStatus.setImageResource(pin.resourceID)
        // Listeners are replaced on every bind and capture this pin, so a recycled row reports its
        // current entry. The safe call makes clicks a no-op when no listener was given.
        txtLink.setDebouncedOnClickListener {
            itemClickListener?.onOfferLinkClick(pin.offer, pin.campaignType)
        }
        ibShareCode.setDebouncedOnClickListener {
            itemClickListener?.onShareCodeClick(pin.code)
        }
        // Reads the code and expiry texts set above, so it must stay after them. It joins the
        // string resource R.string.code with the code and the expiry date into one description.
        topContainer.contentDescription = root.context.getString(R.string.code).joinNonBlank(txtCodiceOfferta.text, txtScadenza.text)
        // Accessibility Delegate type buttons
        ViewCompat.setAccessibilityDelegate(txtLink, object : AccessibilityDelegateCompat() {
            override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onPopulateAccessibilityEvent(host, event)
                event.className = MaterialButton::class.java.name
            }

            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = MaterialButton::class.java.name
            }
        })

        // Same button role for the share icon, set on every bind along with its click listener.
        ViewCompat.setAccessibilityDelegate(
            ibShareCode,
            object : AccessibilityDelegateCompat() {
                override fun onPopulateAccessibilityEvent(
                    host: View,
                    event: AccessibilityEvent
                ) {
                    super.onPopulateAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = MaterialButton::class.java.name
                }
            })
    }

}
