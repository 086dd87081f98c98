/*
 * Fills a RecyclerView with placeholder shimmer cards, one per element of data, and never reads
 * the contents of those elements.
 */
package it.tim.mytim.features.newshop.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.tim.mytim.databinding.ItemShopOfferCardShimmerBinding

class OffersShimmerAdapter(
    val data: List<Any>
): RecyclerView.Adapter<OffersShimmerAdapter.OffersShimmerViewHolder>() {

    /**
     * Nothing is bound here, since the shimmer layout shows no item-specific data.
     */
    override fun onBindViewHolder(holder: OffersShimmerViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersShimmerViewHolder {
        // Inflating with attachToRoot set to false lets the RecyclerView attach the view itself.
        val binding = ItemShopOfferCardShimmerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OffersShimmerViewHolder(binding)
    }

    inner class OffersShimmerViewHolder(binding: ItemShopOfferCardShimmerBinding): RecyclerView.ViewHolder(binding.root)

}
