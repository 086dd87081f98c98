/*
 * Shows a RecyclerView list of section labels and phone lines for switching the active line, with
 * updates diffed through ListAdapter. Each item's itemType picks one of three row holders. The
 * selected and unselected line rows share the same steps: showing the alias or the number, an
 * inline rename mode, expired, suspended and limited alerts, and a favourite heart. Rename mode is
 * driven by the inEditing and showKeyboard flags on the items, which change by resubmitting the
 * list. User actions leave the adapter through ItemClickListener, and when that listener is a
 * BaseController it also shows and hides the soft keyboard.
 */
package it.tim.mytim.features.switchlines.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.switchlines.ItemType
import it.tim.domain.models.switchlines.SwitchLineItemUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.Session
import it.tim.mytim.databinding.SwitchLinesItemLabelRowBinding
import it.tim.mytim.databinding.SwitchLinesItemSelectedRowBinding
import it.tim.mytim.databinding.SwitchLinesItemUnselectedRowBinding
import it.tim.mytim.extensions.isAccessibilityServiceEnabled
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toSpannedHtml
import it.tim.mytim.utils.StringsManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The listener is cast to BaseController wherever the keyboard is shown or hidden. When it is some
 * other type, those keyboard calls are skipped, but the ItemClickListener callbacks still fire.
 */
class SwitchLinesListAdapter(internal val clickListener: ItemClickListener) :
    ListAdapter<SwitchLineItemUiModel, RecyclerView.ViewHolder>(DIFF_CALLBACK),
    KoinComponent {

    /**
     * Koin resolves this lazily on first use. Its getRawString lookups may return null, and each
     * caller then falls back to the bundled string resource with the same name.
     */
    private val accessibilityManager: AccessibilityManager by inject()

    companion object {
        // DiffUtil uses these two callbacks to decide whether a row is kept, rebound or replaced
        // when submitList delivers a new list.
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SwitchLineItemUiModel>() {
            // This relies on the model's data-class equals, so flipping inEditing or showKeyboard
            // through copy makes DiffUtil rebind that row.
            override fun areContentsTheSame(
                oldItem: SwitchLineItemUiModel,
                newItem: SwitchLineItemUiModel
            ): Boolean = oldItem == newItem

            // Identity is decided by the line number for line items and by the label text for
            // items without a line, so renaming a line keeps the same item.
            override fun areItemsTheSame(
                oldItem: SwitchLineItemUiModel,
                newItem: SwitchLineItemUiModel
            ): Boolean {
                val oldLine = oldItem.consistenceLineUiModel
                val newLine = newItem.consistenceLineUiModel
                // Because && binds tighter than ||, this reads as (both lines present with equal
                // lineNumberRaw) or (both absent with equal label). For example, two items whose
                // lines share a lineNumberRaw match even if their aliases differ. A line item and
                // a label item never match, because exactly one side is null.
                return oldLine != null && newLine != null && oldLine.lineNumberRaw == newLine.lineNumberRaw ||
                    oldLine == null && newLine == null &&
                    oldItem.label == newItem.label
            }
        }
    }

    init {
        // Stable ids let RecyclerView keep row identity across resubmits through getItemId.
        // RecyclerView refuses this change once observers are registered, so it is made here,
        // before the adapter can be attached.
        setHasStableIds(true)
    }

    /**
     * These constants define the types of items in the list.
     */
    private object HorizontalListItemType {
        /**
         * getItemViewType returns these codes, but onCreateViewHolder compares viewType against
         * ItemType ordinals. Each code therefore has to equal the ordinal of the matching ItemType
         * for the right holder to be inflated.
         */
        const val SELECTED_LINE = 0
        const val UNSELECTED_LINE = 1
        const val LABEL = 2
    }

    /**
     * Gives each element in the list a unique identifier, ensuring that RecyclerView can track
     * the elements efficiently when the list changes.
     */
    override fun getItemId(position: Int): Long = currentList[position].run {
        // Lines are keyed by the hash of lineNumberRaw and labels by the hash of their text, the
        // same keys areItemsTheSame uses. A renamed line therefore keeps its id. The Int hash is
        // widened to Long, so ids span only Int values.
        consistenceLineUiModel?.lineNumberRaw?.hashCode() ?: label.hashCode()
    }.toLong()

    /**
     * Determines the type of item at a given position in the list and returns an integer code
     * corresponding to the type of layout to be used for that item.
     *
     * @param position The index of the item in the list.
     * @return An integer code representing the type of the item.
     */
    override fun getItemViewType(position: Int): Int = when (currentList[position].itemType) {
        // The when is an expression over the ItemType enum and must be exhaustive, so a new
        // ItemType constant will not compile until it is mapped here.
        ItemType.LABEL ->
            HorizontalListItemType.LABEL
        ItemType.SELECTED_LINE ->
            HorizontalListItemType.SELECTED_LINE
        ItemType.UNSELECTED_LINE ->
            HorizontalListItemType.UNSELECTED_LINE
    }

    /**
     * Binds the data of a `SwitchLineItemUiModel` item to the corresponding `ViewHolder` of the matching
     * type (label, selected line, or unselected line). This method ensures that the appropriate data
     * is displayed for each type of view.
     *
     * @param holder The `ViewHolder` instance for the current item to be bound, based on the `viewType`.
     * @param position The position of the item in the dataset.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        // The type is read again from the model rather than from the holder. The safe casts mean a
        // holder of the wrong class is left unbound instead of throwing.
        when (item.itemType) {
            ItemType.LABEL ->
                (holder as? LabelTypeViewHolder)?.bind(item)
            ItemType.SELECTED_LINE ->
                (holder as? LineSelectedViewHolder)?.bind(item)
            ItemType.UNSELECTED_LINE ->
                (holder as? LineTypeViewHolder)?.bind(item)
        }
    }

    /**
     * Creates a new `RecyclerView.ViewHolder` based on the specified `viewType`. It inflates the correct
     * layout for either a label, a selected line, or an unselected line item, returning the appropriate
     * `ViewHolder` instance for that type of view.
     *
     * @param parent The parent `ViewGroup` into which the new `View` will be added after binding to its position.
     * @param viewType The type of the view to create, compared against the `ItemType` ordinals.
     * @return A new `ViewHolder` instance of the appropriate type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Any viewType other than the SELECTED_LINE and UNSELECTED_LINE ordinals, including
            // unknown codes, falls through to the label holder.
            ItemType.SELECTED_LINE.ordinal -> LineSelectedViewHolder(
                SwitchLinesItemSelectedRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            ItemType.UNSELECTED_LINE.ordinal -> LineTypeViewHolder(
                SwitchLinesItemUnselectedRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> LabelTypeViewHolder(
                SwitchLinesItemLabelRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

    /**
     * Interface that defines callbacks for handling user interactions with lines in the switchLine list.
     */
    interface ItemClickListener {
        // Called when a line is selected
        fun onLineSelected(
            consistenceLineUiModel: ConsistenceLineUiModel,
            changeLine: Boolean
        )
        // Called when a line change is requested
        fun onLineChangeRequested(
            consistenceLineUiModel: ConsistenceLineUiModel,
            changeLine: Boolean
        )
        // Called when a line is marked or unmarked as favorite
        fun onLineFavoriteToggled(consistenceLineUiModel: ConsistenceLineUiModel)
        // Called when a line is renamed
        fun onLineRenamed(consistenceLineUiModel: ConsistenceLineUiModel)
        // Called with a line number
        fun onLineNumberChanged(lineNumber: String)
        // Called when suspended/limitated details are needed
        fun onLineDetailsRequested(consistenceLineUiModel: ConsistenceLineUiModel)
    }

    /**
     * RecyclerView.ViewHolder for a label-type item in the list.
     *
     * @property itemBinding The view binding for the label item layout.
     */
    inner class LabelTypeViewHolder(private val itemBinding: SwitchLinesItemLabelRowBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * The label text is used both as the visible text and as the root's content description,
         * so screen readers announce the whole row as the label.
         */
        fun bind(switchLineItemUiModel: SwitchLineItemUiModel) = with(itemBinding) {

            root.contentDescription = switchLineItemUiModel.label

            label.text = switchLineItemUiModel.label
        }
    }

    /**
     * RecyclerView.ViewHolder for a selected line item in the list.
     *
     * @property itemBinding The view binding for the selected line item layout.
     */
    inner class LineSelectedViewHolder(
        private val itemBinding: SwitchLinesItemSelectedRowBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Holders are recycled between lines, so most view states are set on both sides of each
         * condition. The order of the blocks matters: later blocks override what earlier ones set
         * for containerAlert and its texts.
         */
        fun bind(switchLineItemUiModel: SwitchLineItemUiModel) {
            // Rows without a line model return here before any view is touched, so they keep
            // whatever the recycled holder last displayed.
            val lineModel: ConsistenceLineUiModel = switchLineItemUiModel.consistenceLineUiModel ?: return

            with(itemBinding) {
                // Accessibility for line data and text views
                if (lineModel.lineName.isBlank()) {
                    // Without an alias only the line number is shown
                    lineData.contentDescription = lineModel.splitCharsWithSpace()
                    tvLine.text = lineModel.lineNumberRaw
                    tvLineUserName.visibility = View.GONE
                } else {
                    // Both alias (lineName) and lineNumberRaw are available
                    lineData.contentDescription = "${lineModel.splitCharsWithSpace()} ${lineModel.lineName}"
                    tvLineUserName.visibility = View.VISIBLE
                    // With an alias, the alias becomes the main text and the raw number moves to
                    // the secondary text. The content description still puts the
                    // splitCharsWithSpace value first, then the alias.
                    tvLine.text = lineModel.lineName
                    tvLineUserName.text = lineModel.lineNumberRaw
                }

                // Editing mode swaps the normal card for the rename card. The flag comes from the
                // list that the rename link or the Done action submits.
                if (switchLineItemUiModel.inEditing) {
                    cardViewContainer.visibility = View.GONE
                    cardViewContainerRename.visibility = View.VISIBLE

                    if (switchLineItemUiModel.showKeyboard) {
                        // Posting defers filling the field, focusing it and opening the keyboard
                        // until the view's message queue runs, after this bind has returned. The
                        // field is cleared first, so it ends up holding exactly the current alias.
                        etRenameLine.post {
                            etRenameLine.setText("")
                            etRenameLine.append(lineModel.lineName)
                            etRenameLine.requestFocus()
                            (clickListener as? BaseController<*, *>)?.showKeyboard(etRenameLine)
                        }
                        // The flag is cleared on the model object held in currentList. Later
                        // rebinds of the same item, for example on scroll, therefore do not
                        // refocus the field or reopen the keyboard.
                        switchLineItemUiModel.showKeyboard = false
                    }

                    // While editing, tvRenameLine shows the raw number for reference. Outside
                    // editing, the same view becomes the underlined rename link.
                    tvRenameLine.text = lineModel.lineNumberRaw

                    // Accessibility for ivCancel
                    ivCancel.apply {
                        contentDescription = accessibilityManager.getRawString("rename_line_cancel")
                            ?: context.getString(R.string.rename_line_cancel)
                        // Cancel swaps the cards back, moves accessibility focus to the line data
                        // and hides the keyboard. It does not resubmit the list, so the item's
                        // inEditing flag in currentList stays as it was and no rename is reported.
                        setDebouncedOnClickListener {
                            cardViewContainerRename.visibility = View.GONE
                            cardViewContainer.visibility = View.VISIBLE
                            lineData.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                            (clickListener as? BaseController<*, *>)?.hideKeyboardAndClearFocus()
                        }
                    }

                    // The hint uses the same StringsManager key as the rename link text shown
                    // outside editing.
                    etRenameLine.hint = StringsManager.get("Switch_Line_Rename_Lines")
                    // Only IME_ACTION_DONE is handled. Returning true consumes it, and returning
                    // false lets the field's default handling run for any other action.
                    etRenameLine.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Every item leaves editing mode, not only this one. The rebind that
                            // follows shows the normal card again, so, unlike the cancel and
                            // confirm buttons, this path does not swap the cards by hand.
                            submitList(currentList.map { item ->
                                item.copy(
                                    inEditing = false,
                                    showKeyboard = false
                                )
                            }) {
                                // Accessibility focus returns to the line data after the rebound
                                // row is back on the normal card.
                                lineData.sendAccessibilityEvent(
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                                )
                                (clickListener as? BaseController<*, *>)?.hideKeyboardAndClearFocus()
                                // etRenameLine is read when the callback runs, after the diff. The
                                // rename is only reported when the typed text differs from the
                                // current alias, including a change to empty.
                                if (lineModel.lineName != etRenameLine.text.toString()) {
                                    // The old alias compared here is the one captured in this
                                    // bind's lineModel, not the one in the newly submitted list.
                                    clickListener.onLineRenamed(lineModel.copy(lineName = etRenameLine.text.toString()))
                                }
                            }
                            true
                        } else {
                            false
                        }
                    }

                    // Accessibility for ivDone
                    ivDone.apply {
                        contentDescription = accessibilityManager.getRawString("rename_line_confirm")
                            ?: context.getString(R.string.rename_line_confirm)
                        // Confirm swaps the cards directly without resubmitting the list. It then
                        // reports the rename under the same rule as the Done action. For example,
                        // with alias Home, a field reading Home sends nothing, and a field reading
                        // Office sends onLineRenamed with a copy whose lineName is Office.
                        setDebouncedOnClickListener {
                            cardViewContainerRename.visibility = View.GONE
                            cardViewContainer.visibility = View.VISIBLE
                            lineData.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                            (clickListener as? BaseController<*, *>)?.hideKeyboardAndClearFocus()
                            if (lineModel.lineName != etRenameLine.text.toString()) {
                                clickListener.onLineRenamed(lineModel.copy(lineName = etRenameLine.text.toString()))
                            }
                        }
                    }

                } else {
                    cardViewContainer.visibility = View.VISIBLE
                    cardViewContainerRename.visibility = View.GONE

                    // paintFlags is assigned rather than combined, so any other paint flags on
                    // this text view are replaced by the underline alone.
                    tvRenameLine.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                    tvRenameLine.text = StringsManager.get("Switch_Line_Rename_Lines")
                    tvRenameLine.setDebouncedOnClickListener {
                        // Only the item equal to this row's model enters editing with a keyboard
                        // request, and every other item is forced out. For example, with the list
                        // label, A, B, tapping B's link submits B with both flags true and the
                        // rest false. DiffUtil sees B's contents change, rebinds it, and the bind
                        // takes the inEditing branch above.
                        submitList(currentList.map { item ->
                            item.copy(
                                inEditing = item == switchLineItemUiModel,
                                showKeyboard = item == switchLineItemUiModel
                            )
                        })
                    }
                }

                // An expired mobile line hides the favourite heart and offers reactivation
                // instead. The landline block below runs afterwards and can still override
                // containerAlert and the title.
                if (lineModel.isMobile && lineModel.isExpired) {
                    // The heart is hidden here and made visible again in the else branch, so a
                    // recycled holder shows it only for lines that are not expired mobile lines.
                    ivFavorite.visibility = View.GONE
                    containerAlert.visibility = View.VISIBLE
                    tvAlert.text = StringsManager.get("Switch_Line_Expired")
                    tvMoreInfo.text = StringsManager.get("Switch_Line_Reactivation")

                    // This branch sets the reactivation handler but leaves any change-line
                    // listeners on mainContainer and lineData as they were.
                    tvMoreInfo.setDebouncedOnClickListener(onSafeClick = LineSelectedMoreInfoNumberClick(this@SwitchLinesListAdapter, lineModel))

                    // Accessibility for the details container
                    alertData.apply {
                        // The container joins the alert title and the link text with a newline, so
                        // both are read as one announcement.
                        contentDescription = "${tvAlert.text}\n${tvMoreInfo.text}"

                        ViewCompat.setAccessibilityDelegate(
                            this,
                            object : AccessibilityDelegateCompat() {
                                override fun onInitializeAccessibilityNodeInfo(
                                    host: View,
                                    info: AccessibilityNodeInfoCompat
                                ) {
                                    super.onInitializeAccessibilityNodeInfo(host, info)
                                    // Reporting the Button class makes screen readers announce the
                                    // container as a button.
                                    info.className = Button::class.java.name
                                }
                            }
                        )
                        // The container gets its own click handler only while an accessibility
                        // service is on. Otherwise only tvMoreInfo receives a handler in this
                        // bind.
                        if (context.isAccessibilityServiceEnabled()) {
                            setDebouncedOnClickListener(onSafeClick = LineSelectedAlertNumberClick(this@SwitchLinesListAdapter, lineModel))
                        }
                    }
                } else {
                    containerAlert.visibility = View.GONE

                    // Change-line clicks on this row are wired only when the stored session value
                    // equals 4. changeLine carries whether the line is mobile.
                    if (Session.getStoredValue() == 4) {
                        // lineData gets its own handler only while an accessibility service is on,
                        // whereas mainContainer always gets one in this case.
                        if (itemBinding.lineData.context.isAccessibilityServiceEnabled()) {
                            lineData.setDebouncedOnClickListener {
                                clickListener.onLineChangeRequested(
                                    consistenceLineUiModel = lineModel,
                                    changeLine = lineModel.isMobile
                                )
                            }
                        }
                        mainContainer.setDebouncedOnClickListener {
                            clickListener.onLineChangeRequested(
                                consistenceLineUiModel = lineModel,
                                changeLine = lineModel.isMobile
                            )
                        }
                    }

                    ivFavorite.visibility = View.VISIBLE

                    // A full heart is made non-clickable, and only an empty heart gets a listener,
                    // so this row offers marking a line as favourite but not unmarking it.
                    if (lineModel.isFavourite) {
                        ivFavorite.setImageResource(R.drawable.ic_switch_line_heart_full)
                        ivFavorite.isClickable = false
                        // The content description follows the same pattern as the rename buttons:
                        // the remote string if present, otherwise the bundled resource.
                        ivFavorite.contentDescription = accessibilityManager.getRawString("is_favorite_line") ?: ivFavorite.context.getString(R.string.is_favorite_line)
                    } else {
                        ivFavorite.setImageResource(R.drawable.ic_switch_line_heart)
                        ivFavorite.contentDescription = accessibilityManager.getRawString("set_favorite_line") ?: ivFavorite.context.getString(R.string.set_favorite_line)

                        // Marks the line as favourite
                        ivFavorite.setDebouncedOnClickListener {
                            clickListener.onLineFavoriteToggled(consistenceLineUiModel = lineModel)
                        }
                    }
                }

                // Evaluated after the expired/mobile branch, so for lines with a landline this
                // block decides containerAlert's final state. Suspended takes precedence over
                // limited, and neither hides it.
                if (lineModel.hasLandline()) {
                    if (lineModel.isSuspend) {
                        containerAlert.visibility = View.VISIBLE
                        tvAlert.text = StringsManager.get("Switch_Line_Suspended")
                        // The show-more text is parsed as HTML. The container description below
                        // interpolates tvMoreInfo.text, so it reads the rendered text rather than
                        // the markup.
                        tvMoreInfo.text = StringsManager.get("Switch_Line_Show_More").toSpannedHtml()

                        // The suspended and limited branches send the same details request with
                        // the same line model. The alert title is the only difference between
                        // them.
                        tvMoreInfo.setDebouncedOnClickListener {
                            clickListener.onLineDetailsRequested(consistenceLineUiModel = lineModel)
                        }

                        // Accessibility for the details container
                        alertData.apply {
                            contentDescription = "${tvAlert.text}\n${tvMoreInfo.text}"

                            ViewCompat.setAccessibilityDelegate(
                                this,
                                object : AccessibilityDelegateCompat() {
                                    override fun onInitializeAccessibilityNodeInfo(
                                        host: View,
                                        info: AccessibilityNodeInfoCompat
                                    ) {
                                        super.onInitializeAccessibilityNodeInfo(host, info)
                                        info.className = Button::class.java.name
                                    }
                                }
                            )
                            if (context.isAccessibilityServiceEnabled()) {
                                setDebouncedOnClickListener {
                                    clickListener.onLineDetailsRequested(consistenceLineUiModel = lineModel)
                                }
                            }
                        }

                    } else if (lineModel.isLimited) {
                        containerAlert.visibility = View.VISIBLE
                        tvAlert.text = StringsManager.get("Switch_Line_Connection_Limitated")
                        tvMoreInfo.text = StringsManager.get("Switch_Line_Show_More").toSpannedHtml()

                        tvMoreInfo.setDebouncedOnClickListener {
                            clickListener.onLineDetailsRequested(consistenceLineUiModel = lineModel)
                        }

                        // Accessibility for the details container
                        alertData.apply {
                            contentDescription = "${tvAlert.text}\n${tvMoreInfo.text}"

                            ViewCompat.setAccessibilityDelegate(
                                this,
                                object : AccessibilityDelegateCompat() {
                                    override fun onInitializeAccessibilityNodeInfo(
                                        host: View,
                                        info: AccessibilityNodeInfoCompat
                                    ) {
                                        super.onInitializeAccessibilityNodeInfo(host, info)
                                        info.className = Button::class.java.name
                                    }
                                }
                            )
                            if (context.isAccessibilityServiceEnabled()) {
                                setDebouncedOnClickListener {
                                    clickListener.onLineDetailsRequested(consistenceLineUiModel = lineModel)
                                }
                            }
                        }
                    } else {
                        // Landline lines that are neither suspended nor limited hide the alert,
                        // even when the expired branch above has just shown it.
                        containerAlert.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * RecyclerView.ViewHolder for an unselected line item in the list.
     *
     * @property itemBinding The view binding for the unselected line item layout.
     */
    inner class LineTypeViewHolder(
        private val itemBinding: SwitchLinesItemUnselectedRowBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * This follows LineSelectedViewHolder.bind step for step with two differences. The expired
         * branch clears change-line listeners and uses different click handlers, and change-line
         * clicks are gated on the item type instead of the session value.
         */
        fun bind(switchLineItemUiModel: SwitchLineItemUiModel) {
            // As in the selected row, items without a line model return before any view is
            // updated.
            val lineModel: ConsistenceLineUiModel = switchLineItemUiModel.consistenceLineUiModel ?: return

            with(itemBinding) {
                // Accessibility for line data and text views
                if (lineModel.lineName.isBlank()) {
                    // Without an alias only the line number is shown
                    lineData.contentDescription = lineModel.splitCharsWithSpace()
                    tvLine.text = lineModel.lineNumberRaw
                    tvLineUserName.visibility = View.GONE
                } else {
                    // Both alias (lineName) and lineNumberRaw are available
                    lineData.contentDescription = "${lineModel.splitCharsWithSpace()} ${lineModel.lineName}"
                    tvLineUserName.visibility = View.VISIBLE
                    tvLine.text = lineModel.lineName
                    tvLineUserName.text = lineModel.lineNumberRaw
                }

                if (switchLineItemUiModel.inEditing) {
                    cardViewContainer.visibility = View.GONE
                    cardViewContainerRename.visibility = View.VISIBLE

                    if (switchLineItemUiModel.showKeyboard) {
                        etRenameLine.post {
                            etRenameLine.setText("")
                            etRenameLine.append(lineModel.lineName)
                            etRenameLine.requestFocus()
                            (clickListener as? BaseController<*, *>)?.showKeyboard(etRenameLine)
                        }
                        // This is the same one-shot flag as in the selected row. It is cleared on
                        // the shared model so the keyboard request runs once per rename link tap.
                        switchLineItemUiModel.showKeyboard = false
                    }

                    tvRenameLine.text = lineModel.lineNumberRaw

                    // Accessibility for ivCancel
                    ivCancel.apply {
                        contentDescription = accessibilityManager.getRawString("rename_line_cancel")
                            ?: context.getString(R.string.rename_line_cancel)
                        setDebouncedOnClickListener {
                            cardViewContainerRename.visibility = View.GONE
                            cardViewContainer.visibility = View.VISIBLE
                            lineData.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                            (clickListener as? BaseController<*, *>)?.hideKeyboardAndClearFocus()
                        }
                    }

                    etRenameLine.hint = StringsManager.get("Switch_Line_Rename_Lines")
                    etRenameLine.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Every item leaves editing, and the rebind restores the normal card.
                            // Any rename is reported only from the completion callback, after the
                            // new list is committed.
                            submitList(currentList.map { item ->
                                item.copy(
                                    inEditing = false,
                                    showKeyboard = false
                                )
                            }) {
                                lineData.sendAccessibilityEvent(
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                                )
                                (clickListener as? BaseController<*, *>)?.hideKeyboardAndClearFocus()
                                // The comparison uses the alias captured when this row was bound.
                                // For example, with alias Home, a field reading Home sends
                                // nothing, and any other text, including none, is reported.
                                if (lineModel.lineName != etRenameLine.text.toString()) {
                                    clickListener.onLineRenamed(lineModel.copy(lineName = etRenameLine.text.toString()))
                                }
                            }
                            true
                        } else {
                            false
                        }
                    }

                    // Accessibility for ivDone
                    ivDone.apply {
                        contentDescription = accessibilityManager.getRawString("rename_line_confirm")
                            ?: context.getString(R.string.rename_line_confirm)
                        setDebouncedOnClickListener {
                            cardViewContainerRename.visibility = View.GONE
                            cardViewContainer.visibility = View.VISIBLE
                            lineData.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                            (clickListener as? BaseController<*, *>)?.hideKeyboardAndClearFocus()
                            if (lineModel.lineName != etRenameLine.text.toString()) {
                                clickListener.onLineRenamed(lineModel.copy(lineName = etRenameLine.text.toString()))
                            }
                        }
                    }

                } else {
                    cardViewContainer.visibility = View.VISIBLE
                    cardViewContainerRename.visibility = View.GONE

                    // As above, the assignment replaces any other paint flags with the underline.
                    tvRenameLine.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                    tvRenameLine.text = StringsManager.get("Switch_Line_Rename_Lines")
                    tvRenameLine.setDebouncedOnClickListener {
                        // Only the item equal to this row's model is put into editing with a
                        // keyboard request, and all others are cleared.
                        submitList(currentList.map { item ->
                            item.copy(
                                inEditing = item == switchLineItemUiModel,
                                showKeyboard = item == switchLineItemUiModel
                            )
                        })
                    }
                }

                // Same rule as the selected row: an expired mobile line hides the heart, and the
                // landline block below may still override containerAlert.
                if (lineModel.isMobile && lineModel.isExpired) {
                    ivFavorite.visibility = View.GONE
                    containerAlert.visibility = View.VISIBLE
                    tvAlert.text = StringsManager.get("Switch_Line_Expired")
                    tvMoreInfo.text = StringsManager.get("Switch_Line_Reactivation")

                    // A recycled holder may still carry change-line listeners from an earlier
                    // non-expired line. They are removed so that tapping an expired line does not
                    // request a switch. The hasOnClickListeners checks skip the call when nothing
                    // is set.
                    if (mainContainer.hasOnClickListeners()) mainContainer.setOnClickListener(null)
                    if (lineData.hasOnClickListeners()) lineData.setOnClickListener(null)
                    // The reactivation link uses NumberChangeClick, and the accessible container
                    // uses AlertNumberChangeClick. Both are built from this adapter and the line
                    // model.
                    tvMoreInfo.setDebouncedOnClickListener(onSafeClick = NumberChangeClick(this@SwitchLinesListAdapter, lineModel))

                    // Accessibility for the details container
                    alertData.apply {
                        contentDescription = "${tvAlert.text}\n${tvMoreInfo.text}"

                        ViewCompat.setAccessibilityDelegate(
                            this,
                            object : AccessibilityDelegateCompat() {
                                override fun onInitializeAccessibilityNodeInfo(
                                    host: View,
                                    info: AccessibilityNodeInfoCompat
                                ) {
                                    super.onInitializeAccessibilityNodeInfo(host, info)
                                    info.className = Button::class.java.name
                                }
                            }
                        )
                        if (context.isAccessibilityServiceEnabled()) {
                            setDebouncedOnClickListener(onSafeClick = AlertNumberChangeClick(this@SwitchLinesListAdapter, lineModel))
                        }
                    }
                } else {
                    containerAlert.visibility = View.GONE

                    // onBindViewHolder sends only UNSELECTED_LINE items to this holder, so this
                    // check passes for every bind that comes through it.
                    if (switchLineItemUiModel.itemType == ItemType.UNSELECTED_LINE) {
                        if (itemBinding.lineData.context.isAccessibilityServiceEnabled()) {
                            // lineData gets a handler only while an accessibility service is on,
                            // while mainContainer always gets one.
                            lineData.setDebouncedOnClickListener {
                                clickListener.onLineChangeRequested(
                                    consistenceLineUiModel = lineModel,
                                    changeLine = lineModel.isMobile
                                )
                            }
                        }
                        mainContainer.setDebouncedOnClickListener {
                            clickListener.onLineChangeRequested(
                                consistenceLineUiModel = lineModel,
                                changeLine = lineModel.isMobile
                            )
                        }
                    }

                    ivFavorite.visibility = View.VISIBLE

                    // A full heart is made non-clickable, and an empty heart gets the favourite
                    // listener, so this row can only mark a line as favourite.
                    if (lineModel.isFavourite) {
                        ivFavorite.setImageResource(R.drawable.ic_switch_line_heart_full)
                        ivFavorite.isClickable = false
                        ivFavorite.contentDescription = accessibilityManager.getRawString("is_favorite_line") ?: ivFavorite.context.getString(R.string.is_favorite_line)
                    } else {
                        ivFavorite.setImageResource(R.drawable.ic_switch_line_heart)
                        ivFavorite.contentDescription = accessibilityManager.getRawString("set_favorite_line") ?: ivFavorite.context.getString(R.string.set_favorite_line)

                        // Marks the line as favourite
                        ivFavorite.setDebouncedOnClickListener {
                            clickListener.onLineFavoriteToggled(consistenceLineUiModel = lineModel)
                        }
                    }
                }

                // Runs last, so for landline lines it overrides containerAlert as set by the expired
                // branch. Suspended takes precedence over limited.
                if (lineModel.hasLandline()) {
                    // The suspended and limited rows differ only in the alert title. Both send
                    // onLineDetailsRequested from the link and, while an accessibility service is
                    // on, from the container.
                    if (lineModel.isSuspend) {
                        containerAlert.visibility = View.VISIBLE
                        tvAlert.text = StringsManager.get("Switch_Line_Suspended")
                        tvMoreInfo.text = StringsManager.get("Switch_Line_Show_More").toSpannedHtml()

                        tvMoreInfo.setDebouncedOnClickListener {
                            clickListener.onLineDetailsRequested(consistenceLineUiModel = lineModel)
                        }

                        // Accessibility for the details container
                        alertData.apply {
                            // The description joins the title and the rendered show-more text with
                            // a newline for a single announcement.
                            contentDescription = "${tvAlert.text}\n${tvMoreInfo.text}"

                            ViewCompat.setAccessibilityDelegate(
                                this,
                                object : AccessibilityDelegateCompat() {
                                    override fun onInitializeAccessibilityNodeInfo(
                                        host: View,
                                        info: AccessibilityNodeInfoCompat
                                    ) {
                                        super.onInitializeAccessibilityNodeInfo(host, info)
                                        // Announced as a button so screen-reader users know the
                                        // container can be activated.
                                        info.className = Button::class.java.name
                                    }
                                }
                            )
                            if (context.isAccessibilityServiceEnabled()) {
                                setDebouncedOnClickListener {
                                    clickListener.onLineDetailsRequested(consistenceLineUiModel = lineModel)
                                }
                            }
                        }

                    } else if (lineModel.isLimited) {
                        containerAlert.visibility = View.VISIBLE
                        tvAlert.text = StringsManager.get("Switch_Line_Connection_Limitated")
                        tvMoreInfo.text = StringsManager.get("Switch_Line_Show_More").toSpannedHtml()

                        tvMoreInfo.setDebouncedOnClickListener {
                            clickListener.onLineDetailsRequested(consistenceLineUiModel = lineModel)
                        }

                        // Accessibility for the details container
                        alertData.apply {
                            contentDescription = "${tvAlert.text}\n${tvMoreInfo.text}"

                            ViewCompat.setAccessibilityDelegate(
                                this,
                                object : AccessibilityDelegateCompat() {
                                    override fun onInitializeAccessibilityNodeInfo(
                                        host: View,
                                        info: AccessibilityNodeInfoCompat
                                    ) {
                                        super.onInitializeAccessibilityNodeInfo(host, info)
                                        info.className = Button::class.java.name
                                    }
                                }
                            )
                            if (context.isAccessibilityServiceEnabled()) {
                                setDebouncedOnClickListener {
                                    clickListener.onLineDetailsRequested(consistenceLineUiModel = lineModel)
                                }
                            }
                        }
                    } else {
                        // With neither flag set, the alert is hidden, overriding the expired
                        // branch for a mobile line that also has a landline.
                        containerAlert.visibility = View.GONE
                    }
                }
            }
        }
    }
}
