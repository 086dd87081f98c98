/*
 * Shows a fixed list of service providers, each row with a logo loaded from a CDN and the
 * provider's name, and reports a tap on a row to an optional listener. The adapter inflates one
 * item binding per view holder, and bind fills that holder from the service at its position.
 */
package it.tim.mytim.features.ticketing.sections.common.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.mytim.databinding.ItemServiceChooserListBinding
import it.tim.mytim.extensions.loadCdnImage
import it.tim.mytim.extensions.setDebouncedOnClickListener

class ServiceChooserDialogAdapter(
    private val services: List<ServiceProviderUiModel>,
    private val clickListener: ServiceClickListener?
) :
    RecyclerView.Adapter<ServiceChooserDialogAdapter.ServiceChooserDialogViewHolder>() {

    override fun onBindViewHolder(holder: ServiceChooserDialogViewHolder, position: Int) {
        holder.bind(services[position])
    }

    override fun getItemCount(): Int {
        return services.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceChooserDialogViewHolder {
        return ServiceChooserDialogViewHolder(ItemServiceChooserListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ServiceChooserDialogViewHolder(private val binding: ItemServiceChooserListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ServiceProviderUiModel) {
            binding.serviceIcon.loadCdnImage(item.serviceLogoUrl)
            binding.serviceName.text = item.serviceName

            // The listener is set again on every bind, so a recycled row reports the service it
            // now shows. With a null clickListener the tap does nothing.
            binding.root.setDebouncedOnClickListener {
                clickListener?.onServiceClick(item)
            }
        }
    }

    fun interface ServiceClickListener {
        fun onServiceClick(service: ServiceProviderUiModel)
    }

}
