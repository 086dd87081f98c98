/*
 * Shows a list of top-up amounts as selectable tiles in a RecyclerView, with two row layouts:
 * numeric amounts with a separate euro-sign label, and text entries for every other type. The view
 * type is the enum ordinal, chosen in getItemViewType and matched in onCreateViewHolder, so the
 * casts in onBindViewHolder find the right holder. Each bind styles the tile from the model's
 * selected flag. Selected tiles get the primary-variant background, white text, no click listener
 * and an accessibility node without a click action. Other tiles get a grey-outlined white
 * background, black text and a debounced click that passes the model to the listener given at
 * construction. The adapter never changes selection itself, so whoever owns the listener must
 * update the data and notify the adapter.
 */
package it.tim.mytim.features.topupsim.sections.single.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import it.ixdevex.centodiciannove.R
import it.tim.mytim.databinding.ItemAutoTopupAmountValueBinding
import it.tim.mytim.databinding.ItemTopupTextValueBinding
import it.tim.mytim.extensions.buildContentDescription
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel

/**
 * The context is used only to resolve text colors, and data is read by position and never modified
 * here.
 */
class TopUpAmountItemsAdapter(
    private val context: Context,
    val data: List<AmountUiModel>,
    private val onCheckedChangeListener: OnCheckedChangeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        val item = data[position]

        // Any type other than NUMERIC maps to the RICARICARD ordinal, so it gets the text layout.
        return if (item.type == AmountUiModel.AmountType.NUMERIC) AmountUiModel.AmountType.NUMERIC.ordinal else AmountUiModel.AmountType.RICARICARD.ordinal
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = data[position]
        // This is the same NUMERIC test that getItemViewType uses. If holder and item ever
        // disagree, the safe casts skip binding instead of throwing.
        if (item.type == AmountUiModel.AmountType.NUMERIC) {
            (holder as? AmountViewHolder)?.bind(item)
        } else {
            (holder as? TextViewHolder)?.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any viewType other than the NUMERIC ordinal inflates the text layout. Passing false for
        // attach lets RecyclerView add the row itself.
        return if (viewType == AmountUiModel.AmountType.NUMERIC.ordinal) {
            AmountViewHolder(
                ItemAutoTopupAmountValueBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            TextViewHolder(
                ItemTopupTextValueBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }


    /**
     * Declared inner so it can reach the adapter's context and listener.
     */
    inner class TextViewHolder(private val binding: ItemTopupTextValueBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(amountUiModel: AmountUiModel) {
            binding.valueTv.text = amountUiModel.value
            // Setting the selected state lets state-dependent drawables and accessibility services
            // see which tile is chosen.
            binding.root.isSelected = amountUiModel.selected
            binding.root.contentDescription = binding.valueTv.text
            if (amountUiModel.selected) {
                binding.root.setBackgroundResource(R.color.colorPrimaryVariant)
                // Holders are recycled, so a holder last bound to an unselected item would keep
                // its old click callback unless it is cleared here.
                binding.root.setOnClickListener(null)
                binding.valueTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.zalbetia.digital.mobilesdk.R.color.white
                    )
                )
                // The delegate is replaced on every bind for the same recycling reason. A selected
                // tile is announced as a button but marked not clickable, and ACTION_CLICK is
                // removed, so it cannot be chosen again through accessibility actions.
                ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.setClickable(false)
                        info.setClassName(MaterialButton::class.java.name)
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                    }

                })
            } else {
                binding.valueTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.zalbetia.digital.mobilesdk.R.color.black
                    )
                )

                // An unselected tile is announced as a clickable button with an explicit click
                // action, which matches the listener set below.
                ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.setClickable(true)
                        info.setClassName(MaterialButton::class.java.name)
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                    }

                })
                binding.root.setBackgroundResource(R.drawable.background_white_rect_grey)
                // The lambda captures the model from this bind, so a tap reports the item that was
                // shown when the holder was last bound.
                binding.root.setDebouncedOnClickListener {
                    onCheckedChangeListener.onCheckedChange(amountUiModel)
                }
            }
        }

    }

    /**
     * Works like TextViewHolder, but it adds a fixed euro-sign label and colors it together with
     * the value.
     */
    inner class AmountViewHolder(private val binding: ItemAutoTopupAmountValueBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(amountUiModel: AmountUiModel) {
            binding.valueTv.text = amountUiModel.value
            // The currency symbol is hard-coded here rather than taken from the model.
            binding.currencyTv.text = "€"
            binding.root.isSelected = amountUiModel.selected
            // The description is built from both the value text and the symbol, so a screen reader
            // gets the amount and currency together.
            binding.root.contentDescription = buildContentDescription(binding.valueTv.text,binding.currencyTv.text)

            if (amountUiModel.selected) {
                binding.root.setBackgroundResource(R.color.colorPrimaryVariant)
                // Clears any listener left over from a previous unselected binding of this
                // recycled holder.
                binding.root.setOnClickListener(null)
                binding.valueTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.zalbetia.digital.mobilesdk.R.color.white
                    )
                )
                // The currency label must follow the value's color, or a recycled tile could show
                // mismatched colors.
                binding.currencyTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.zalbetia.digital.mobilesdk.R.color.white
                    )
                )
                // A selected amount is reported as a non-clickable button with no click action,
                // the same as a selected text tile.
                ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.setClickable(false)
                        info.setClassName(MaterialButton::class.java.name)
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                    }

                })
            } else {
                binding.valueTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.zalbetia.digital.mobilesdk.R.color.black
                    )
                )
                // Resets the currency label to black so a tile that was selected earlier does not
                // keep white text.
                binding.currencyTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.zalbetia.digital.mobilesdk.R.color.black
                    )
                )
                // Restores the clickable-button accessibility role that the selected branch
                // removes.
                ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.setClickable(true)
                        info.setClassName(MaterialButton::class.java.name)
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                    }

                })
                binding.root.setBackgroundResource(R.drawable.background_white_rect_grey)
                // Taps are debounced, and each tap hands this bind's model to the listener.
                binding.root.setDebouncedOnClickListener {
                    onCheckedChangeListener.onCheckedChange(amountUiModel)
                }
            }
        }

    }

    /**
     * Called only from unselected tiles. It receives the full model of the tapped entry, which the
     * implementer uses to update selection and refresh the list.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChange(checkedId: AmountUiModel)
    }

}
