/*
 * Shows the searchable list of operators, where each row's selected state is read from a
 * SelectionTracker keyed by the item's code. onCreateViewHolder inflates the row binding, and
 * onBindViewHolder passes the item and its selected flag to the holder's bind. bind sets the row's
 * text, making it bold when selected, and sets accessibility actions that depend on that flag.
 * Each holder also builds the ItemDetails that the selection library uses to turn a touch into a
 * key. selectionTracker must be assigned before rows are bound, or they stay empty.
 */
package it.tim.mytim.features.newshop.searcholo.adapters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.shop.SearchShopUiModel
import it.tim.mytim.databinding.ItemShopOloOperatorBinding
import it.tim.mytim.extensions.isAccessibilityServiceEnabled
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OloOperatorsAdapter : ListAdapter<SearchShopUiModel, OloOperatorsAdapter.OloOperatorViewHolder>(
  DIFF_CALLBACK
), KoinComponent {
  private val accessibilityManagerLazy: Lazy<AccessibilityManager> = inject()

  private val accessibilityManager get() = accessibilityManagerLazy.value

  init {
    // Stable ids let RecyclerView match a row across list updates by getItemId instead of by
    // position.
    setHasStableIds(true)
  }

  var selectionTracker: SelectionTracker<String>? = null

  override fun getItemId(position: Int): Long {
    // The id is the hash of the code, so equal codes always give equal ids.
    return getItem(position).code.hashCode().toLong()
  }

  companion object {
    val DIFF_CALLBACK: DiffUtil.ItemCallback<SearchShopUiModel> = object : DiffUtil.ItemCallback<SearchShopUiModel>() {
      override fun areItemsTheSame(oldItem: SearchShopUiModel, newItem: SearchShopUiModel) = oldItem == newItem

      override fun areContentsTheSame(oldItem: SearchShopUiModel, newItem: SearchShopUiModel) =
        oldItem.code == newItem.code
    }
  }

  override fun onBindViewHolder(
    holder: OloOperatorViewHolder,
    position: Int
  ) {
    // While no tracker is set, the holder is left unbound and keeps whatever it showed before.
    selectionTracker?.let { tracker ->
      val searchShop = getItem(position)
      holder.bind(
        searchShop,
        tracker.isSelected(searchShop.code)
      )
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): OloOperatorViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = ItemShopOloOperatorBinding.inflate(inflater, parent, false)

    return OloOperatorViewHolder(binding)
  }

  inner class OloOperatorViewHolder(
    val binding: ItemShopOloOperatorBinding
  ) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
      searchShop: SearchShopUiModel,
      selected: Boolean
    ) {
      // Only a newly selected item is announced, and only while an accessibility service is running
      val announceSelection = !binding.root.isSelected && selected &&
        binding.root.context.isAccessibilityServiceEnabled()

      with(binding) {

        // This must run after announceSelection is computed, because that check reads the row's
        // previous selected state.
        root.isSelected = selected
        root.contentDescription = searchShop.description
        // A new delegate is set on every bind, so the accessibility actions always follow the
        // latest selected value captured here.
        ViewCompat.setAccessibilityDelegate(root, object : AccessibilityDelegateCompat() {
          override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
          ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            if (selected) {
              // A selected row offers no click action to accessibility services.
              info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            } else {
              AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_FOCUS

              // The label for the click action comes from the accessibility manager, falling back
              // to the bundled string resource when it returns null.
              val a11yNoSelectedAction = accessibilityManager.getRawString("select_olo_operator")
                ?: root.context.getString(R.string.select_olo_operator)
              info.addAction(
                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                  AccessibilityNodeInfoCompat.ACTION_CLICK,
                  a11yNoSelectedAction
                )
              )
            }
          }
        })

        // The builder starts empty, so tmp is 0 and the bold span covers exactly the description;
        // for a three-letter description the span is 0..3.
        val description = SpannableStringBuilder().apply {
          if (selected) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            val tmp = this.length
            this.append(searchShop.description)
            this.setSpan(boldSpan, tmp, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
          } else this.append(searchShop.description)
        }
        // An immutable copy is set, so later edits to the builder would not change the shown text.
        operatorName.text = SpannedString(description)

        if (announceSelection) {
          // Moves accessibility focus to the row that has just become selected, so its new state
          // is announced.
          binding.root.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
      }
    }

    /**
     * Details for the row at the holder's current adapter position, keyed by its code so the key
     * matches the one the tracker checks in onBindViewHolder.
     */
    fun createItemDetails(): ItemDetailsLookup.ItemDetails<String> =
      object : ItemDetailsLookup.ItemDetails<String>() {
        override fun getPosition(): Int = adapterPosition

        override fun getSelectionKey(): String? = getItem(adapterPosition).code

        // Returning true makes a touch anywhere on the row count as a selection touch.
        override fun inSelectionHotspot(e: MotionEvent): Boolean {
          return true
        }
      }
  }
}
