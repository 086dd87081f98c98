/*
 * RecyclerView adapter that shows alternative payment methods from a fixed list. Each row is
 * inflated through view binding. bind fills the logo and the name, and reuses the name as the
 * row's content description. A tap passes the item's type string to the AltPaymentListener
 * supplied at construction. The list is held as given, so the item count and positions follow that
 * same list object.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.tim.mytim.databinding.ComponentAltPaymentMethodItemBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.shared.view_utils.AlternativePaymentMethods

class AltPaymentMethodAdapter(
    data: List<AlternativePaymentMethods>,
    private val listener: AltPaymentListener
) : RecyclerView.Adapter<AltPaymentMethodAdapter.AltPaymentMethodViewHolder>() {

    private val paymentMethods = data

    override fun onBindViewHolder(holder: AltPaymentMethodViewHolder, position: Int) =
        holder.bind(paymentMethods[position])

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AltPaymentMethodViewHolder {
        return AltPaymentMethodViewHolder(
            ComponentAltPaymentMethodItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int =
        paymentMethods.size

    /**
     * The class is inner so that bind can reach the adapter's listener.
     */
    inner class AltPaymentMethodViewHolder(
        private val binding: ComponentAltPaymentMethodItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AlternativePaymentMethods) {
            with(binding) {
                paymentMethodItemImage.setImageResource(item.logo)
                paymentMethodItemText.text =
                    item.name
                root.contentDescription =
                    item.name

                // Click handling sends only the type string, not the whole item, to the listener.
                root.setDebouncedOnClickListener {
                    listener.onPaymentMethodSelected(item.type)
                }
            }
        }
    }

    /**
     * Implemented by the host screen to react when the user picks a method, keyed by its type.
     */
    interface AltPaymentListener {
        fun onPaymentMethodSelected(target: String)
    }
}
