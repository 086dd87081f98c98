/*
 * Shows a list of actions in a bottom sheet over a dimmed background and reports the chosen one to
 * the controller that opened it. createPresenter builds the model from the args bundle, and
 * bindView asks the presenter to push actions and title back through showActions into the adapter.
 * Once the enter transition ends, openPopup slides the sheet up, expands it and switches the
 * status bar to light appearance. Background taps, back, collapsing the sheet and action taps all
 * go through closePopup, which slides the sheet down, runs its callback, pops this controller and
 * restores the saved status bar setting.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.WindowCompat

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.bottomsheet.BottomSheetBehavior

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.core.MyTIMDialogController
import it.tim.mytim.databinding.ControllerActionBoxBottomDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.actionboxbottom.adapter.ActionBoxBottomDialogAdapter

class ActionBoxBottomDialogController(args: Bundle? = null) :
    MyTIMDialogController<ActionBoxBottomDialogContract.Presenter, ActionBoxBottomDialogUiModel, ControllerActionBoxBottomDialogBinding>(
        args
    ),
    ActionBoxBottomDialogContract.View,
    ActionBoxBottomDialogAdapter.Callback {

    override fun getBackgroundView(): View? = binding?.dialogBackground
    override fun getCloseView(): View? = null

    /**
     * Built with this controller as its click callback, so it exists before bindView attaches it
     * to rv and survives view rebuilds.
     */
    private val adapter: ActionBoxBottomDialogAdapter = ActionBoxBottomDialogAdapter(this)

    override fun createPresenter(args: Bundle?): ActionBoxBottomDialogContract.Presenter {
        // When args are null or hold no model under "DATA", a model is made through its no-arg
        // constructor; that reflective call throws if no accessible no-arg constructor exists.
        uiModel = args?.getParcelableCompat("DATA", ActionBoxBottomDialogUiModel::class.java)
            ?: ActionBoxBottomDialogUiModel::class.java.newInstance()
        return ActionBoxBottomDialogPresenter(this, uiModel as ActionBoxBottomDialogUiModel)
    }

    override fun createContentBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ControllerActionBoxBottomDialogBinding {
        // Passing false leaves the root unattached to container.
        return ControllerActionBoxBottomDialogBinding.inflate(inflater, container, false)
    }

    override fun bindView(view: View) {
        super.bindView(view)
        binding?.apply {
            // The safe call skips this when the layout has no LayoutTransition; with one, size
            // changes such as the title appearing or vanishing animate.
            dialogBackground.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)


            // Closing with an empty callback reports no action to the target.
            dialogBackground.setDebouncedOnClickListener {
                closePopup { }
            }

            sheetBehavior = BottomSheetBehavior.from(layPopup)
            sheetBehavior?.apply {
                // The sheet starts hidden and is only expanded at the end of openPopup's slide.
                state = BottomSheetBehavior.STATE_HIDDEN
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {

                        when (newState) {
                            // A drag down to collapsed counts as a dismissal; every other state is
                            // ignored.
                            BottomSheetBehavior.STATE_COLLAPSED -> closePopup { }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }

            rv.adapter = adapter
            rv.addItemDecoration(
                LinearItemSpacingDecorator(
                    rv.context.resources.getDimension(R.dimen.bills_action_item_padding).toInt(),
                    rv.context.resources.getDimension(R.dimen.bills_action_item_padding).toInt()
                )
            )
        }
        // Called on every bindView, so rebuilt views are filled again with the model's actions and
        // title.
        presenter.onDismiss()
    }

    override fun setUpUITarget35() {
        super.setUpUITarget35()
        // Window insets handling for the popup container
        binding?.layPopup?.applyInsetter {
            type(false, false, true, false, false, false, false, false) {
                margin(false, true, false, false, false, false, false)
            }

            type(false, true, false, false, false, false, false, false) {
                padding(false, false, false, true, false, false, false)
            }
            type(false, false, false, false, true, false, false, false) {
                padding(false, false, false, false, true, false, false)
            }
        }
    }

    private var sheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Status bar appearance saved in openPopup before it is forced to light, and restored by
     * closePopup.
     */
    private var appearanceLightStatusBars = false
    /**
     * Set once a close starts and never cleared here, so one instance can only close once.
     */
    private var isClosing = false

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // Opening waits for the end of the enter change; the slide starts from layPopup's height,
        // e.g. a 600px sheet moves from translationY 600 to 0.
        if (changeType.isEnter) {
            openPopup { }
        }
    }

    override fun showActions(actions: List<ActionBoxBottomDialogUiModel.BtnAction>, dialogTitle: String?) {
        binding?.apply {
            // Null, empty and whitespace-only titles hide the view; the text is still assigned
            // either way.
            dialogTitleTxt.visibility = if (!dialogTitle.isNullOrBlank()) View.VISIBLE else View.GONE
            dialogTitleTxt.text = dialogTitle
            // toList hands the adapter a new list instance rather than the caller's.
            adapter.submitList(actions.toList())
        }
    }

    override fun onActionClick(actionMethod: String) {
        // The target hears about the action only after the slide-down ends; if the target is not a
        // Callback, the safe cast yields null and nothing is reported.
        closePopup {
            (targetController as? Callback?)?.onActionSelected(actionMethod)
        }
    }

    override fun handleBack(): Boolean {
        closePopup { }
        // Back is always consumed, even while a close is already running.
        return true
    }

    private fun openPopup(callback: () -> Unit) {
        binding?.layPopup?.let {
            val valueAnimator = ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, it.height.toFloat(), 0f)

            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {

                    // Expanding only after the slide keeps the sheet hidden during the
                    // translation.
                    sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

                    activity?.window?.apply {
                        val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
                        // The current value is read before overwriting it, so closing can put the
                        // window back as it was.
                        appearanceLightStatusBars = windowInsetsController.isAppearanceLightStatusBars
                        windowInsetsController.isAppearanceLightStatusBars = true
                    }

                    callback.invoke()
                }
            })
            valueAnimator.start()
        }
    }

    private fun closePopup(callback: () -> Unit) {
        // Only the first close runs; a later back or action tap while it runs is ignored.
        if (isClosing) return
        // With no binding nothing happens and isClosing stays false, so a later close can still
        // run.
        binding?.layPopup?.let {
            isClosing = true
            val valueAnimator = ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, 0f, it.height.toFloat())

            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {

                    // Order matters: the action callback runs, then this controller is popped,
                    // then the status bar is restored.
                    callback.invoke()
                    router?.let { safeRouter -> safeRouter.popController(this@ActionBoxBottomDialogController) }

                    activity?.window?.apply {
                        val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
                        windowInsetsController.isAppearanceLightStatusBars = appearanceLightStatusBars
                    }
                }
            })
            valueAnimator.start()
        }
    }

    interface Callback {
        fun onActionSelected(actionMethod: String)
    }

    companion object {
        /**
         * T must be both a Controller and a Callback, so the cast in
         * onActionClick finds the callback.
         */
        fun <T> newInstance(model: ActionBoxBottomDialogUiModel, callback: T): ActionBoxBottomDialogController
                where T : Controller,
                      T : Callback {
            // The model travels as the args bundle, which createPresenter reads back; the target
            // is set so onActionClick can find the callback.
            return ActionBoxBottomDialogController(model.toBundle())
                .also {
                    it.targetController = callback
                }
        }
    }
}
