/*
 * A RecyclerView ListAdapter shows one row per license plate and reports user clicks to the
 * ItemClickListener passed to its constructor. DiffUtil uses the plate id to match old and new
 * rows, and the model's equals to decide whether a matched row must be rebound. Each row shows the
 * plate text and the description, and hides the description when it has no visible text. Clicking
 * the edit area sends a DialogLicenseOptionsUiModel built from the row. Clicking the whole row
 * sends the plate model itself. Both clicks use the debounced listener.
 */
package it.tim.mytim.features.ticketing.sections.ztl.license.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.ticketing.LicensePlateUiModel
import it.tim.mytim.databinding.ItemTicketingLicensePlatesAdapterBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.ticketing.common.dialog_license_options.DialogLicenseOptionsUiModel

class LicensePlatesListAdapter(private val itemClickListener: ItemClickListener) :
        ListAdapter<LicensePlateUiModel, LicensePlatesListAdapter.LicensePlatesListHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicensePlatesListHolder {
        val itemBinding = ItemTicketingLicensePlatesAdapterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
        )

        return LicensePlatesListHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: LicensePlatesListHolder, position: Int) {
        // getItem reads from the list most recently given to the adapter, so positions follow the
        // last submitted list.
        holder.bind(getItem(position))
    }

    inner class LicensePlatesListHolder(private val binding: ItemTicketingLicensePlatesAdapterBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(license: LicensePlateUiModel) {
            binding.apply {
                tvLicenseValue.text = license.license

                // A null description is sent to the dialog as an empty string, so the dialog model
                // always gets a non-null description.
                editClickableArea.setDebouncedOnClickListener {
                    itemClickListener.onEditClicked(
                            DialogLicenseOptionsUiModel(
                                    licensePlateId = license.id,
                                    licensePlate = license.license,
                                    licensePlateDescription = license.description ?: ""
                            )
                    )
                }

                licenseDescription.text = license.description
                // isNullOrBlank treats null, "" and whitespace such as "  " the same, and GONE
                // removes the view from the layout. A plate without a real description therefore
                // shows only the plate row.
                licenseDescription.visibility = if (license.description.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            binding.root.setDebouncedOnClickListener {
                itemClickListener.onItemClicked(license)
            }
        }
    }

    companion object  {
        /**
         * Two items with the same id but different descriptions count as the same row with changed
         * contents. DiffUtil then rebinds that row in place instead of removing and inserting it.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<LicensePlateUiModel> = object : DiffUtil.ItemCallback<LicensePlateUiModel>() {
            override fun areContentsTheSame(
                oldItem: LicensePlateUiModel,
                newItem: LicensePlateUiModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: LicensePlateUiModel,
                newItem: LicensePlateUiModel
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    /**
     * Two callbacks: one for the plate row itself and one for its edit area, which carries the
     * data for the options dialog.
     */
    interface ItemClickListener {
        fun onItemClicked(license: LicensePlateUiModel)
        fun onEditClicked(uiModel: DialogLicenseOptionsUiModel)
    }
}
