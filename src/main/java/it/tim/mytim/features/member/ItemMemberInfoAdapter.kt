package it.tim.mytim.features.member

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.mgm.MemberGetMemberListUIModel
import it.tim.domain.models.mgm.MgmType
import it.tim.mytim.databinding.MgmInfoItemBinding
import it.tim.mytim.databinding.MgmTitleItemBinding

/**
 * Shows a flat list where each MemberGetMemberListUIModel is drawn as either a section title or an
 * info row, chosen by its itemType. The list is used as passed in, and an empty list gives zero
 * rows.
 */
class ItemMemberInfoAdapter(private val items: List<MemberGetMemberListUIModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Return the view type of the item at position for the purposes
     * of view recycling.
     *
     * <p>The default implementation of this method returns 0, making the assumption of
     * a single view type for the adapter. Unlike ListView adapters, types need not
     * be contiguous. Consider using id resources to uniquely identify item view types.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * position. Type codes need not be contiguous.
     */
    override fun getItemViewType(position: Int): Int {
        // These codes must equal MgmType.TITLE.ordinal (0) and MgmType.ITEM.ordinal (1), because
        // onCreateViewHolder matches on the ordinals. A code matching neither gets the info-row
        // layout there.
        return when (items[position].itemType) {
            MgmType.ITEM -> 1
            MgmType.TITLE -> 0
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the [ViewHolder.itemView] to reflect the item at the given
     * position.
     *
     * Note that unlike [android.widget.ListView], RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the `position` parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use [ViewHolder.getBindingAdapterPosition] which will
     * have the updated position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     *        item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val memberGetMemberItem = items[position]
        when (memberGetMemberItem.itemType) {
            // The safe casts skip binding rather than throw when a holder's class doesn't match
            // the item's type. The row then keeps whatever it showed before.
            MgmType.ITEM -> (holder as? ItemViewHolder)?.bind(memberGetMemberItem)
            MgmType.TITLE -> (holder as? TitleViewHolder)?.bind(memberGetMemberItem)
        }

    }

    /**
     * Called when RecyclerView needs a new [ViewHolder] of the given type to represent
     * an item.
     *
     *
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     *
     * The new ViewHolder will be used to display items of the adapter using
     * [.onBindViewHolder]. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary [View.findViewById] calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     * @see .getItemViewType
     * @see .onBindViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MgmType.TITLE.ordinal -> {
                val binding: MgmTitleItemBinding = MgmTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }
            MgmType.ITEM.ordinal -> {
                val binding: MgmInfoItemBinding = MgmInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }
            else -> {
                val binding: MgmInfoItemBinding = MgmInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }
        }
    }

    /**
     * Info row: title, subtitle and an icon from the item's ResId, which must name a drawable
     * resource.
     */
    inner class ItemViewHolder(private val binding: MgmInfoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MemberGetMemberListUIModel) {
            binding.txtTitle.text = item.title
            binding.txtSubtitle.text = item.subtitle
            binding.imgIcon.setImageResource(item.ResId)
        }
    }

    /**
     * The title row reads titlePage, not title, from the same model type.
     */
    inner class TitleViewHolder(private val binding: MgmTitleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MemberGetMemberListUIModel) {
            binding.titleSection.text = item.titlePage
            ViewCompat.setAccessibilityHeading(binding.titleSection, true)
        }
    }

}
