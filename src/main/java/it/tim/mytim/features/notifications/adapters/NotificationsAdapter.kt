/*
 * Shows a mixed list of notification rows and line-info header rows in a RecyclerView, and gives
 * notification rows a swipe-to-reveal delete action. ListAdapter diffs submitted lists with
 * DIFF_CALLBACK, getItemViewType maps each model subtype to a view type, onCreateViewHolder picks
 * the holder and onBindViewHolder casts the item to match it. One ViewBinderHelper is shared by
 * every notification holder and keyed by notification id. The scroll listener is added on attach
 * and removed on detach, and it closes all open swipes as soon as scrolling starts. Row taps and
 * delete taps go to the optional listener.
 */
package it.tim.mytim.features.notifications.adapters

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.notifications.AppNotificationUiModel
import it.tim.domain.models.notifications.LineInfoUIModel
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.mytim.databinding.ItemAppNotificationBinding
import it.tim.mytim.databinding.ItemAppNotificationLineBinding
import it.tim.mytim.extensions.formatDate
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.utils.StringsManager
import it.tim.swipelayout.binder.ViewBinderHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationsAdapter(
    private val listener: NotificationActionsListener?
) : ListAdapter<AppNotificationUiModel, RecyclerView.ViewHolder>(DIFF_CALLBACK), KoinComponent {
    
    /**
     * Notifications map to 0, line info to 1 and any other subtype to 2; onCreateViewHolder only
     * tests for 1, so types 0 and 2 both get a NotificationViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is NotificationUIModel -> 0
        is LineInfoUIModel -> 1
        else -> 2
    }
    
    /**
     * The adapter holds this listener as nullable, so with null both taps are ignored.
     */
    interface NotificationActionsListener {
        fun onNotificationClick(notification: NotificationUIModel)
        fun onDelete(notification: NotificationUIModel)
    }
    
    /**
     * Swipe state is tracked here by notification id rather than per view, so a recycled row takes
     * on the state of the item bound to it.
     */
    private val binderHelper = ViewBinderHelper()
    
    /**
     * Any state other than idle, such as a drag or a settling fling, closes every open row before
     * it scrolls out of sight.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                binderHelper.closeAll()
            }
        }
    }
    
    /**
     * Resolved lazily through Koin on first access, which happens during the first notification
     * bind.
     */
    private val accessibilityManager: AccessibilityManager by inject()
    
    /**
     * Lets callers close every swiped-open row without going through a scroll.
     */
    fun closeAllSwipes() {
        binderHelper.closeAll()
    }
    
    /**
     * This registration is paired with the removal in onDetachedFromRecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }
    
    inner class NotificationViewHolder(
        val binding: ItemAppNotificationBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Each bind resets every view state and listener, because the holder may still carry a
         * different notification's read state and click targets.
         */
        fun bind(data: NotificationUIModel) {
            binding.run {
                frontView.run {
                    if (!data.read) {
                        setBackgroundColor(ContextCompat.getColor(context, R.color.unread_notification))
                        unreadFlag.isVisible = true
                    } else {
                        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                        unreadFlag.isVisible = false
                    }

                    // The lambda captures this bind's item, and rebinding replaces it, so a
                    // recycled row never deletes the previous notification.
                    actionsContainer.setDebouncedOnClickListener {
                        listener?.onDelete(data)
                    }

                    // A null string map or a missing key leaves the label null.
                    deleteLabel.text = StringsManager.getInstance().getStringMap()?.get("NC_Delete_Button_Label")
                    
                    title.text = data.title
                    message.text = data.text
                    date.text = data.sentTimestamp.formatDate()
                    
                    // Unread rows get a spoken unread marker before the title; the accessibility
                    // manager's text wins, and the string resource is only the fallback.
                    val titleDescription = if (!data.read) {
                        joinNonBlank(
                            accessibilityManager.getRawString("notification_center_data_unread")
                                ?: context.getString(R.string.notification_center_data_unread_description),
                            data.accessibleTitle
                        )
                    } else {
                        data.accessibleTitle
                    }
                    
                    val text = data.accessibleText
                    
                    // The date label is built from the already formatted date text, so the spoken
                    // date matches the visible one.
                    val dateLabel = accessibilityManager.getString(
                        "notification_center_data_date", date.text
                    ) ?: context.getString(
                        R.string.notification_center_data_date_description, date.text
                    )
                    
                    val accessibilityLabel = accessibilityManager.getRawString(
                        "notification_center_data_detail"
                    ) ?: context.getString(
                        R.string.notification_center_data_detail_description
                    )
                    
                    // The spoken order is unread marker with title, body, date, then the detail
                    // hint.
                    contentDescription =
                        joinNonBlank(titleDescription, text, dateLabel, accessibilityLabel)
    
                    // Announce the row as a button to accessibility services
                    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                            super.onInitializeAccessibilityEvent(host, event)
                            event.className = MaterialButton::class.java.name
                        }

                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.setClassName(MaterialButton::class.java.name)
                        }
                    })

                    // A tap on a swiped-open row closes it instead of opening the notification
                    setDebouncedOnClickListener {
                        if (!binding.root.isClosed()) {
                            binding.root.close(true)
                        } else {
                            listener?.onNotificationClick(data)
                        }
                    }
                }
    
                // Binding the swipe layout to data.id after the setup means a reused row shows the
                // open or closed state of this notification, not of the one it showed before.
                binderHelper.bind(swipeLayout, data.id)
            }
        }
    }
    
    inner class LineViewHolder(
        val binding: ItemAppNotificationLineBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: LineInfoUIModel) {
            binding.run {
                // The bold span starts after the prefix and its space. For example, a 9-character
                // prefix gives pos 10, and a 10-character msisdn is bolded over 10 to 20. With no
                // prefix string, pos is 1.
                val msisdnSpan = SpannableStringBuilder().apply {
                    append(StringsManager.getInstance().getStringMap()?.get("NC_Line_Info") ?: "")
                    append(" ")
                    val pos = length
                    append(data.msisdn)
                    setSpan(StyleSpan(Typeface.BOLD), pos, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
    
                // Wrapping the builder in a SpannedString gives the TextView an immutable copy.
                lineInfo.text = SpannedString(msisdnSpan)
    
                root.run {
                    val bgColor = if (!data.read) {
                        ContextCompat.getColor(context, R.color.unread_notification)
                    } else {
                        ContextCompat.getColor(context, R.color.white)
                    }
                    setBackgroundColor(bgColor)
                    // The row reads out the same styled line text, with no unread marker, unlike
                    // notification rows.
                    contentDescription = lineInfo.text
                }
            }
        }
    }
    
    /**
     * Only view type 1 inflates the line layout; every other type gets the notification layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 1) {
        LineViewHolder(
            binding = ItemAppNotificationLineBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    } else {
        NotificationViewHolder(
            binding = ItemAppNotificationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
    
    /**
     * The safe casts mean an item whose type doesn't match its holder is not bound, and the row
     * keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LineViewHolder)
            (getItem(position) as? LineInfoUIModel)?.let(holder::bind)
        else
            (getItem(position) as? NotificationUIModel)?.let {
                if (holder is NotificationViewHolder)
                    holder.bind(it)
            }
    }
    
    /**
     * Removing the listener here stops the recycler from keeping a reference to this adapter after
     * detach.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }
    
    companion object {
        /**
         * Equality of the whole model decides whether an already matched row must be rebound.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AppNotificationUiModel>() {
            override fun areContentsTheSame(
                oldItem: AppNotificationUiModel,
                newItem: AppNotificationUiModel
            ): Boolean = (oldItem == newItem)
            
            // Identity is by id for notifications and by msisdn for line info; other pairs fall
            // back to equality. For example, id 7 unread before and read after counts as the same
            // item with changed contents, so the row is rebound in place.
            override fun areItemsTheSame(
                oldItem: AppNotificationUiModel,
                newItem: AppNotificationUiModel
            ): Boolean = when {
                oldItem is NotificationUIModel &&
                        newItem is NotificationUIModel && oldItem.id == newItem.id -> true
                oldItem is LineInfoUIModel &&
                        newItem is LineInfoUIModel && oldItem.msisdn == newItem.msisdn -> true
                else -> oldItem == newItem
            }
        }
    }
}
