/*
 * Shows the user's lines in a bottom sheet and reports the chosen line, a rename, a reactivation
 * request or a plain dismissal back to the controller that opened it. `create` packs the model
 * into the arguments and sets the opener as `targetController`; `createPresenter` unpacks it, and
 * `bindView` wires the views before asking the presenter to load. The sheet starts hidden, slides
 * up once the push transition ends, and expands again whenever a new list is committed. Every exit
 * runs `slideOutAndRemove`, which pops this controller and only then calls the callback, so the
 * parent hears about the result after the sheet is gone.
 */
package it.tim.mytim.features.switchlines

import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.switchlines.SwitchLineItemUiModel
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.common.helpers.SnackbarHelper
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSwitchLinesBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.switchlines.adapter.SwitchLinesListAdapter
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Switch Lines Controller — shows the user's lines in a bottom sheet.
 */
class SwitchLinesController(args: Bundle? = null) : MyTIMController<SwitchLinesContract.Presenter, SwitchLinesUiModel, ControllerSwitchLinesBinding>(args),
    SwitchLinesContract.View,
    SwitchLinesListAdapter.ItemClickListener,
    KoinComponent {

    companion object {
        /**
         * The generic bound makes the caller both a `Controller` and a `SwitchLineCallback`, so
         * `targetController` can later be cast back to the callback. The model travels inside the
         * arguments bundle, not in a field.
         */
        fun <T> create(
            model: SwitchLinesUiModel,
            switchLineCallback: T,
        ): SwitchLinesController where T : Controller, T : SwitchLineCallback =
            SwitchLinesController(model.toBundle()).apply {
                targetController = switchLineCallback
            }
    }

    /**
     * Implemented by the opening controller; this controller reaches it only through
     * `targetController as? SwitchLineCallback`, so a target that does not implement it silently
     * receives nothing.
     */
    interface SwitchLineCallback {
        fun onReactivateLine(lineNumber: String)
        fun onLineRenamed(consistenceLineUiModel: ConsistenceLineUiModel)
        fun onChangeLine(consistenceLineUiModel: ConsistenceLineUiModel)
        /**
         * Called from `goBack` when the presenter reports no selected line at the time the sheet
         * closes.
         */
        fun onDismiss()
    }

    /**
     * Created once per controller with this controller as its click listener, and attached to each
     * newly inflated list in `initView`.
     */
    private val adapter: SwitchLinesListAdapter = SwitchLinesListAdapter(this)
    /**
     * Null until `initView` runs; it is rebuilt on every `bindView` because each new view has a
     * new sheet layout.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    override fun createPresenter(args: Bundle?): SwitchLinesContract.Presenter {
        // If the arguments hold no model under "DATA", an empty model is built by reflection,
        // which needs a public no-argument constructor on `SwitchLinesUiModel`.
        model = args?.getParcelableCompat("DATA", SwitchLinesUiModel::class.java)
            ?: SwitchLinesUiModel::class.java.newInstance()
        return SwitchLinesPresenter(this, model as SwitchLinesUiModel)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // Only a push entrance slides the sheet in; for example, when a popup pushed on top with
        // `removeView = false` is popped, the change is not `PUSH_ENTER`, so the sheet is not
        // animated again.
        if (changeType == ControllerChangeType.PUSH_ENTER) {
            slideInAndExpand { }
        }
    }

    override fun bindView(view: View) {
        // Views must be wired first so that `showLines` finds the adapter and
        // `bottomSheetBehavior` already set when the presenter answers.
        initView()

        presenter?.loadLines()
        presenter?.loadData()
    }

    override fun setUpUITarget35() {
        binding?.let { binding ->
            binding.bottomSheetLayout.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    margin(false, true, false, false, false, false, false)
                }
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
            }

            binding.lineListRv.applyInsetter {
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }

            // Sets the sheet's bottom padding to the keyboard's height, so the list stays above
            // the soft keyboard while it is open and the padding returns to 0 when it closes.
            ViewCompat.setOnApplyWindowInsetsListener(binding.bottomSheetLayout) { view, insets ->
                val newInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                view.updatePadding(bottom = newInsets.bottom)
                insets
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View {
        // The binding is stored in the base class field that `bindView`, `initView` and the
        // snackbar methods read through `binding?`.
        return ControllerSwitchLinesBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    // ── View contract ────────────────────────────────────────────────────────

    override fun showLines(data: List<SwitchLineItemUiModel>) {
        // A copy of the list is submitted, and the sheet is expanded in the commit callback, that
        // is, after the adapter has applied the new items.
        adapter.submitList(data.toList()) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * The `changeLine` flag is not passed on; the presenter decides what a click means from the
     * line model alone.
     */
    override fun onLineChangeRequested(consistenceLineUiModel: ConsistenceLineUiModel, changeLine: Boolean) {
        presenter?.onLineClicked(consistenceLineUiModel)
    }

    override fun onLineSelected(consistenceLineUiModel: ConsistenceLineUiModel, changeLine: Boolean) {
        onLineChangeRequested(consistenceLineUiModel, changeLine)
    }

    /**
     * The "show more" link of a suspended or limited line opens the matching info popup.
     */
    override fun onLineDetailsRequested(consistenceLineUiModel: ConsistenceLineUiModel) {
        // Suspension takes priority: a line flagged both suspended and limited gets the suspended
        // popup. The line's `isMobile` value is passed as the `changeLine` flag.
        if (consistenceLineUiModel.isSuspend) {
            showSuspendedLineInfo(consistenceLineUiModel, consistenceLineUiModel.isMobile)
        } else {
            showLimitedLineInfo(consistenceLineUiModel, consistenceLineUiModel.isMobile)
        }
    }

    override fun onLineFavoriteToggled(consistenceLineUiModel: ConsistenceLineUiModel) {
        presenter?.onFavouriteChoice(consistenceLineUiModel)
    }

    override fun onLineRenamed(consistenceLineUiModel: ConsistenceLineUiModel) {
        presenter.onLineRenamed(consistenceLineUiModel)
    }

    /**
     * Pushes an info popup over the sheet without removing the sheet's view. Confirming it closes
     * the sheet and opens the support chat section.
     */
    fun showLimitedLineInfo(consistenceLineUiModel: ConsistenceLineUiModel, changeLine: Boolean) {
        val controller = PopupDialogController.create(
            buildLimitedLinePopup(consistenceLineUiModel.lineNumberRaw),
            object : PopupDialogController.OnPopupClickListener {
                override fun onCancel() = Unit
                override fun onThirdOptionClick() = Unit
                override fun onClose() = Unit
                override fun onConfirm() {
                    // A blank raw number makes the confirm button do nothing, and the sheet stays
                    // open.
                    if (consistenceLineUiModel.lineNumberRaw.isNotEmpty()) {
                        // The sheet is closed first, so the parent gets its `onChangeLine` or
                        // `onDismiss` callback once the slide-out ends, while navigation starts
                        // right away.
                        goBack()

                        val deeplinkStructure = DeeplinkCreatorHelper.supportChatDeeplink()

                        // For mobile lines the number is added as an `msisdn` query parameter to
                        // the chat link, e.g. a link with no query gains `?msisdn=<raw number>`.
                        // Otherwise only the section name is opened.
                        if (changeLine) {
                            getHomeController()?.navigateToSection(
                                deeplinkStructure.first,
                                Uri.parse(deeplinkStructure.second)
                                    .buildUpon()
                                    .appendQueryParameter("msisdn", consistenceLineUiModel.lineNumberRaw)
                                    .build()
                                    .toString(),
                            )
                        } else {
                            getHomeController()?.openSectionByName(
                                deeplinkStructure.first,
                            )
                        }
                    }
                }
            },
        )
        pushController(controller, removeView = false)

        hideKeyboardAndClearFocus()
    }

    /**
     * Same flow as `showLimitedLineInfo`, but it uses the suspended-line texts; the confirm
     * behaviour is identical.
     */
    fun showSuspendedLineInfo(consistenceLineUiModel: ConsistenceLineUiModel, changeLine: Boolean) {
        val controller = PopupDialogController.create(
            buildSuspendedLinePopup(consistenceLineUiModel.lineNumberRaw),
            object : PopupDialogController.OnPopupClickListener {
                override fun onCancel() = Unit
                override fun onThirdOptionClick() = Unit
                override fun onClose() = Unit
                override fun onConfirm() {
                    if (consistenceLineUiModel.lineNumberRaw.isNotEmpty()) {
                        goBack()

                        val deeplinkStructure = DeeplinkCreatorHelper.supportChatDeeplink()

                        if (changeLine) {
                            getHomeController()?.navigateToSection(
                                deeplinkStructure.first,
                                Uri.parse(deeplinkStructure.second)
                                    .buildUpon()
                                    .appendQueryParameter("msisdn", consistenceLineUiModel.lineNumberRaw)
                                    .build()
                                    .toString(),
                            )
                        } else {
                            getHomeController()?.openSectionByName(
                                deeplinkStructure.first,
                            )
                        }
                    }
                }
            },
        )
        pushController(controller, removeView = false)

        hideKeyboardAndClearFocus()
    }

    /**
     * A missing string map or key gives an empty title or button label. The description is a
     * formatted string that takes the line number as its argument.
     */
    fun buildSuspendedLinePopup(lineNumber: String): PopupDialogUiModel {
        return PopupDialogUiModel(
            title = StringsManager.getInstance().getStringMap()?.get("Switch_Line_Suspended") ?: "",
            description = StringsManager.getInstance().getFormattedString("Switch_Line_Alert_Suspend_Message", lineNumber),
            btnConfirmMessage = StringsManager.getInstance().getStringMap()?.get("Switch_Line_Alert_Suspend_CTA") ?: "",
            iconResource = R.drawable.ic_alert_triangle,
        )
    }

    fun buildLimitedLinePopup(lineNumber: String): PopupDialogUiModel {
        return PopupDialogUiModel(
            title = StringsManager.getInstance().getStringMap()?.get("LimitedLine_Changeline_AlertText") ?: "",
            description = "${StringsManager.getInstance().getStringMap()?.get("LimitedLine_Single_Description_Incipit") ?: ""} $lineNumber ${StringsManager.getInstance().getStringMap()?.get("LimitedLine_Single_Description_Text") ?: ""}",
            btnConfirmMessage = StringsManager.getInstance().getStringMap()?.get("LimitedLine_Popup_Landline") ?: "",
            iconResource = R.drawable.ic_alert_triangle,
        )
    }

    /**
     * Records the tap for tracking, then hands the number to the parent for reactivation without
     * closing the sheet.
     */
    override fun onLineNumberChanged(lineNumber: String) {
        presenter?.trackButtonClick("Seleziona_linea_riattiva_linea")
        (targetController as? SwitchLineCallback)?.onReactivateLine(lineNumber)
    }

    /**
     * The snackbar is attached to the list, so it appears only while a binding exists, but the
     * parent is told about the rename even when no view is attached.
     */
    override fun showSwitchConfirmation(consistenceLineUiModel: ConsistenceLineUiModel) {
        binding?.let { binding ->
            SnackbarHelper.buildSnackbar(
                binding.lineListRv,
                StringsManager.get("Switch_Line_Rename_Line_Done") ?: "",
            ).show()
        }

        (targetController as? SwitchLineCallback)?.onLineRenamed(consistenceLineUiModel)
    }

    override fun showError() {
        binding?.let { binding ->
            SnackbarHelper.buildSnackbar(
                binding.lineListRv,
                StringsManager.get("Switch_Line_Favorite_Saved") ?: "",
            ).show()
        }
    }

    /**
     * Closes the sheet and delivers the selected line to the parent.
     */
    override fun showLineSelected(consistenceLineUiModel: ConsistenceLineUiModel) {
        slideOutAndRemove {
            (targetController as? SwitchLineCallback)?.onChangeLine(consistenceLineUiModel)
        }
    }

    /**
     * Back is always consumed, so the router never handles it itself. While a loader view is
     * showing, back does nothing at all.
     */
    override fun handleBack(): Boolean {
        if (this.loaderView == null) {
            goBack()
        }
        return true
    }

    // ── private helpers ──────────────────────────────────────────────────────

    private fun initView() {
        binding?.apply {
            tvTitle.apply {
                ViewCompat.setAccessibilityHeading(this, true)
                // Marked as an accessibility heading, so screen readers can jump to it with
                // heading navigation.
                text = StringsManager.get("Switch_Lines_Title")
            }

            // A lazy Koin delegate, resolved on its first use in this block.
            val accessibilityManager: AccessibilityManager by inject()

            // Background tap → close sheet
            bkgContainer.apply {
                contentDescription =
                    accessibilityManager.getRawString("dialog_background")
                        ?: context.getString(R.string.dialog_background_description)
                // Screen readers announce the dim background as a button with a labelled click
                // action. Each label falls back to a bundled resource string when the manager has
                // no value for the key.
                ViewCompat.setAccessibilityDelegate(
                    this, object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                            super.onInitializeAccessibilityEvent(host, event)
                            event.className = MaterialButton::class.java.name
                        }

                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                            super.onInitializeAccessibilityNodeInfo(host, info)

                            info.setClassName(MaterialButton::class.java.name)
                            info.setClickable(true)
                            info.addAction(
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                    AccessibilityNodeInfoCompat.ACTION_CLICK,
                                    accessibilityManager.getRawString("dialog_background_action")
                                        ?: context.getString(R.string.dialog_close_action),
                                ),
                            )
                        }
                    },
                )
                // A tap outside the sheet closes it the same way the back key does.
                setDebouncedOnClickListener {
                    goBack()
                }
            }

            // Close button
            ivClose.apply {
                // The close icon's description and click-action label are set on its accessibility
                // node, again falling back to resource strings.
                ViewCompat.setAccessibilityDelegate(
                    this, object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.setContentDescription(
                                accessibilityManager.getRawString("close_button")
                                    ?: context.getString(R.string.dialog_close_description),
                            )
                            info.addAction(
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                    AccessibilityNodeInfoCompat.ACTION_CLICK,
                                    accessibilityManager.getRawString("dialog_background_action")
                                        ?: context.getString(R.string.dialog_close_action),
                                ),
                            )
                        }
                    },
                )
                setDebouncedOnClickListener {
                    goBack()
                }
            }

            // The sheet starts hidden and is shown only by `slideInAndExpand` after the push
            // transition, or by `showLines` once a list is committed.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout).also { behavior ->
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                behavior.addBottomSheetCallback(
                    object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // The user dragging the sheet down to its collapsed height is handled
                            // as a close; other states, including hidden, are ignored here.
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                goBack()
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                    },
                )
            }

            lineListRv.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@SwitchLinesController.adapter
                // With no item animator, submitted lists replace the rows without change
                // animations.
                itemAnimator = null
            }
        }
    }

    /**
     * Moves the sheet from one sheet-height below its place up to 0, then expands the behavior.
     * For example, an 800 px sheet starts at translationY 800 and ends at 0.
     */
    private fun slideInAndExpand(onEnd: () -> Unit) {
        // With no binding, nothing animates and `onEnd` is never called.
        binding?.bottomSheetLayout?.let { sheet ->
            ObjectAnimator.ofFloat(sheet, View.TRANSLATION_Y, sheet.height.toFloat(), 0f).apply {
                addListener(
                    object : android.animation.Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                            onEnd()
                        }
                        override fun onAnimationStart(animation: android.animation.Animator) = Unit
                        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
                        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
                    },
                )
                start()
            }
        }
    }

    /**
     * The reverse slide from 0 down to the sheet's height. The controller is popped only when the
     * animation ends, and `onEnd` runs after the pop.
     */
    private fun slideOutAndRemove(onEnd: () -> Unit) {
        binding?.bottomSheetLayout?.let { sheet ->
            ObjectAnimator.ofFloat(sheet, View.TRANSLATION_Y, 0f, sheet.height.toFloat()).apply {
                addListener(
                    object : android.animation.Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            // Popping this specific controller, rather than the top one, leaves
                            // any controller pushed above it in place.
                            router?.popController(this@SwitchLinesController)
                            onEnd()
                        }
                        override fun onAnimationStart(animation: android.animation.Animator) = Unit
                        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
                        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
                    },
                )
                start()
            }
        }
    }

    /**
     * The single close path used by back, the background tap, the close icon, a collapse and the
     * popup confirm buttons. The keyboard and error are cleared before the slide-out starts.
     */
    private fun goBack() {
        hideKeyboardAndClearFocus()
        hideError()
        slideOutAndRemove {
            // If the presenter has a selected line and the target implements the callback, the
            // parent gets `onChangeLine`; in every other case the elvis branch runs, which calls
            // `onDismiss` when the target implements the callback.
            presenter?.getSelectedLine()?.let { selectedLine ->
                (targetController as? SwitchLineCallback)?.onChangeLine(selectedLine)
            } ?: (targetController as? SwitchLineCallback)?.onDismiss()
        }
    }
}
