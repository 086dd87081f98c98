/*
 * Shows menu entries in a RecyclerView, where an entry with sub-entries can expand to list them
 * inline under its row. The adapter keeps its own list of the entries, and onBindViewHolder hands
 * each entry and its position to the holder's bind. bind fills the row, rebuilds the sub-entry
 * views from scratch and installs click and accessibility handlers. Expanding or collapsing flips
 * the entry's isExpanded flag and then calls notifyItemChanged, so the next bind redraws the row
 * in its new state. Clicks on rows and on sub-entries are all passed to ItemClickListener.
 */
package it.tim.mytim.features.menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import it.tim.domain.models.menu.MenuItemUiModel
import it.tim.mytim.databinding.MenuItemBinding
import it.tim.mytim.databinding.MenuItemChildBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener

class ItemMenuAdapter(
    items: List<MenuItemUiModel>,
    private val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<ItemMenuAdapter.ItemMenuViewHolder>() {

    /**
     * Copying into an ArrayList keeps later changes to the caller's list out of the adapter, but
     * the entry objects are shared, so isExpanded changes made here show in them too.
     */
    private val items: MutableList<MenuItemUiModel> = ArrayList(items)

    /**
     * Returns a read-only snapshot of the list; the entries inside are the same objects the
     * adapter mutates.
     */
    fun copyItems(): List<MenuItemUiModel> = items.toList()

    inner class ItemMenuViewHolder(private val itemBinding: MenuItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(menuItem: MenuItemUiModel, position: Int) {
            // Reports MaterialButton's class name on both events and node info, so screen readers
            // announce the row content as a button.
            ViewCompat.setAccessibilityDelegate(itemBinding.menuItemContent, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClassName(MaterialButton::class.java.name)
                }
            })

            ViewCompat.setAccessibilityDelegate(itemBinding.menuItemContent, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClassName(MaterialButton::class.java.name)
                }
            })

            // The content description matches the title, so screen readers speak the same text
            // that is shown.
            itemBinding.menuItemContent.contentDescription = menuItem.text
            itemBinding.tvItemTitle.text = menuItem.text
            // Puts the scaling pivot at the top edge, so any vertical scale on the submenu grows
            // downward from the row.
            itemBinding.submenu.pivotY = 0f
            // A value of -1 marks an entry without an icon, and setImageResource is skipped for
            // it.
            if(menuItem.drawableResource != -1){
                itemBinding.ivIcon.setImageResource(menuItem.drawableResource)
            }


            if (menuItem.subMenuItems.isNotEmpty()) {
                if (menuItem.isExpanded) {
                    // Minus 90 degrees is the open position of the arrow and 90 the closed one;
                    // the click animation below uses the same two targets.
                    itemBinding.ivArrow.rotation = -90f
                    // The container is cleared before inflating because a recycled holder can
                    // still hold children from an earlier bind; with 3 sub-entries it ends with
                    // exactly 3 children.
                    itemBinding.submenu.removeAllViews()
                    menuItem.subMenuItems.forEach { subMenuItem ->
                        val child = MenuItemChildBinding.inflate(
                            LayoutInflater.from(itemBinding.submenu.context), itemBinding.submenu, false
                        )

                        child.tvItemTitle.text = subMenuItem.text
                        child.root.setDebouncedOnClickListener {
                            itemClickListener.onItemClick(subMenuItem)
                        }
                        itemBinding.submenu.addView(child.root)
                    }
                    itemBinding.submenu.visibility = View.VISIBLE
                } else {
                    itemBinding.ivArrow.rotation = 90f
                    itemBinding.submenu.removeAllViews()
                    itemBinding.submenu.visibility = View.GONE
                }

                itemBinding.root.setDebouncedOnClickListener {
                    itemClickListener.onItemClick(menuItem)
                    // The flag is toggled after the listener is called, so onItemClick sees the
                    // state from before the click.
                    menuItem.isExpanded = !menuItem.isExpanded
                    // The arrow turns over 100 ms, and only when the turn ends does
                    // notifyItemChanged rebind the row, which then builds or clears the submenu
                    // for the new state.
                    itemBinding.ivArrow.animate()
                        .rotation(if (menuItem.isExpanded) -90f else 90f)
                        .setDuration(100)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                notifyItemChanged(position)
                            }
                        })
                }
            } else {
                // Entries without sub-entries only report the click and never show a submenu.
                itemBinding.root.setDebouncedOnClickListener {
                    itemClickListener.onItemClick(menuItem)
                }
                itemBinding.submenu.removeAllViews()
                itemBinding.submenu.visibility = View.GONE
            }


            // Node info is built from the entry's flag as it stands at query time, so an open
            // entry offers collapse and a closed one offers expand; leaf entries offer plain click
            // only.
            ViewCompat.setAccessibilityDelegate(itemBinding.root, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)

                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK
                    )

                    info.setClickable(true)

                    if (menuItem.subMenuItems.isNotEmpty()) {
                        if (menuItem.isExpanded) {
                            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_COLLAPSE)
                        } else {
                            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_EXPAND)
                        }
                    } else {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_COLLAPSE)
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_EXPAND)
                    }
                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {

                    // Expand and collapse both just toggle the flag and rebind, without the arrow
                    // animation, and returning true marks the action as handled; every other
                    // action, click included, goes to the default handling.
                    return if (action == AccessibilityNodeInfoCompat.ACTION_EXPAND || action == AccessibilityNodeInfoCompat.ACTION_COLLAPSE) {
                        menuItem.isExpanded = !menuItem.isExpanded
                        notifyItemChanged(position)
                        true
                    } else {
                        super.performAccessibilityAction(host, action, args)
                    }
                }
            })
        }
    }

    override fun onBindViewHolder(holder: ItemMenuViewHolder, position: Int) {
        // The position is passed along so the holder's handlers can call notifyItemChanged for
        // this row.
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemMenuViewHolder {
        val binding = MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemMenuViewHolder(binding)
    }

    override fun getItemCount() = items.size

    /**
     * Called for every click, on top-level rows (including those that expand) and on sub-entries
     * alike.
     */
    interface ItemClickListener {
        fun onItemClick(item: MenuItemUiModel)
    }
}
