/*
 * Shows a bottom-sheet dialog that offers delete and edit actions for one payment method. After
 * the enter change ends, the sheet slides up from below and is expanded, and the status bar is
 * switched to light appearance. Every exit path goes through slideOutPopup: a tap on the
 * background, back, dragging the sheet to collapsed, and both buttons. slideOutPopup runs only
 * once, runs the action callback, pops this controller and restores the saved status bar
 * appearance. The model in the args supplies the index and billAccountId for the delete flow,
 * which is forwarded to the target controller.
 */
package it.tim.mytim.features.common.dialog

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerDialogOptionPaymentMethodBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.models.DialogOptionPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController
import it.tim.mytim.utils.StringsManager

class DialogOptionPaymentMethodController(args: Bundle? = null) : MyTIMBoundStandaloneDialogController<ControllerDialogOptionPaymentMethodBinding>(args) {

    companion object {
        /**
         * The model goes into the args, and onDeleteTapped reads it back under the "DATA" key.
         */
        fun newInstance(model: DialogOptionPaymentMethodUiModel) = DialogOptionPaymentMethodController(model.toBundle())
    }

    /**
     * The status bar appearance from before this dialog forced light icons; it stays false if the
     * slide-in never finishes.
     */
    private var lightStatusBars: Boolean = false
    /**
     * Set when a slide-out starts and never reset, since the controller is popped when that
     * slide-out ends.
     */
    private var isSlidingOut = false
    /**
     * Kept so that the end of the slide-in can expand the sheet; it is assigned in setupUI.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) = ControllerDialogOptionPaymentMethodBinding.inflate(inflater, container, false)

    private fun slideInPopup(callback: () -> Unit) {
        binding?.bottomSheetLayout?.let {
            // Starts one full sheet height below the rest position; for example, a 600 px sheet
            // animates translationY from 600 to 0.
            val ta: ObjectAnimator = ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, it.height.toFloat(), 0f)
            ta.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    // Expanded only after the slide, because setupUI leaves the sheet hidden until
                    // then.
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

                    activity?.window?.let {
                        val controller = WindowCompat.getInsetsController(it, it.decorView)
                        // Saved before it is overwritten so that slideOutPopup can restore it.
                        lightStatusBars = controller.isAppearanceLightStatusBars()
                        controller.setAppearanceLightStatusBars(true)
                    }
                    callback()
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
            ta.start()
        }
    }

    private fun slideOutPopup(callback: () -> Unit) {
        // Only the first slide-out runs; a later back, drag or tap while it runs is ignored.
        if (isSlidingOut) return
        binding?.bottomSheetLayout?.let {
            // Set only when a binding exists, so a call made without a view does nothing and does
            // not block a later attempt.
            isSlidingOut = true
            val ta: ObjectAnimator = ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, 0f, it.height.toFloat())
            ta.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    // The action runs before the pop, while this controller's target and router
                    // are still in place.
                    callback()
                    router?.popController(this@DialogOptionPaymentMethodController)

                    activity?.window?.let {
                        val controller = WindowCompat.getInsetsController(it, it.decorView)
                        controller.setAppearanceLightStatusBars(lightStatusBars)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
            ta.start()
        }
    }

    private fun setupUI() {
        binding?.apply {
            bkgContainer.apply {
                layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
                setDebouncedOnClickListener { goBack() }
            }
            deleteBtn.apply {
                text = StringsManager.getInstance().stringMap?.get("Payment_Method_Delete")
                setDebouncedOnClickListener { onDeleteTapped() }
            }
            modifyBtn.apply {
                text = StringsManager.getInstance().stringMap?.get("Payment_method_edit")
                setDebouncedOnClickListener { onEditTapped() }
            }

            BottomSheetBehavior.from(bottomSheetLayout).apply {
                this@DialogOptionPaymentMethodController.bottomSheetBehavior = this
                // The sheet starts hidden, and slideInPopup expands it once its animation ends.
                state = BottomSheetBehavior.STATE_HIDDEN
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Dragging the sheet down to collapsed counts as a dismissal.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                            goBack()
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })

            }
        }
    }

    private fun goBack() {
        slideOutPopup { }
    }

    fun onDeleteTapped() {
        // Missing args or a missing entry fall back to a default model, which is built by
        // reflection and needs a no-argument constructor.
        val (index, billAccountId) = args?.getParcelableCompat("DATA", DialogOptionPaymentMethodUiModel::class.java)
            ?: DialogOptionPaymentMethodUiModel::class.java.newInstance()

        slideOutPopup {
            DialogDeletePaymentMethodController.create().apply {
                // A UserPaymentListController target first gets the index and billAccountId and
                // then becomes the delete dialog's target; any other target is passed on as it is.
                setTargetController((this@DialogOptionPaymentMethodController.getTargetController() as? UserPaymentListController)?.apply {
                    updatePaymentMethod(index, billAccountId)
                } ?: this@DialogOptionPaymentMethodController.getTargetController())
                this@DialogOptionPaymentMethodController.pushController(this, removeView = false)
            }
        }
    }

    fun onEditTapped() {
        slideOutPopup {
            (getTargetController() as? UserPaymentListController)?.closeOptionsDialog()
        }
    }

    override fun handleBack(): Boolean {
        slideOutPopup { }
        // Back is always consumed here; the pop itself happens when the slide-out ends.
        return true
    }

    override fun getBackgroundView() = binding?.bkgContainer

    /**
     * There is no close button, so the dialog is dismissed by the background, back, a drag, or the
     * two actions.
     */
    override fun getCloseButton() = null

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        // The listeners and the sheet behaviour are wired after the base view callbacks have been
        // set up.
        setupUI()
    }

    override fun applyRootInsets() {
        binding?.bottomSheetLayout?.applyInsetter {
            type(false, false, true) {
                padding(false, true)
            }
            type(false, true) {
                margin(false, false, false, true)
            }
            type(false, false, false, false, true) {
                margin(false, false, false, false, true)
            }
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // The slide starts only after the enter change, when the sheet's height is available for
        // the starting offset.
        if (changeType.isEnter)
            slideInPopup { }
    }
}
