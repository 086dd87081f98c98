/*
 * Shows a bottom-sheet confirmation that slides up after the controller is pushed and slides down
 * before it is popped. Opening is triggered from onChangeEnded: the sheet expands, the current
 * status bar appearance is saved, and light status bar icons are forced on. Closing animates the
 * sheet away, runs a callback, pops this controller and restores the saved appearance. Back
 * presses, background taps and collapsing the sheet all close it without a callback. Only the
 * delete button's callback passes the stored offer id to the target controller.
 */
package it.tim.mytim.features.myline.sections.webview.view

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
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerOfferWebviewDeleteDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.utils.StringsManager

class OfferWebViewDeleteModal(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerOfferWebviewDeleteDialogBinding>(args) {

    /**
     * Implemented by the target controller set in create; called only after the close animation
     * has finished.
     */
    interface DeleteModalCallback {
        fun onOfferDeleteRequested(offerToDeleteId: String)
    }

    // region properties

    private var lightStatusBars = false
    /**
     * Assigned in setupUI, so it stays null until view callbacks are set up, and calls made
     * through it before then do nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    // endregion

    // region MyTIMBoundStandaloneDialogController

    override fun getBackgroundView(): View? = binding?.bkgContainer
    override fun getCloseButton(): View? = null

    /**
     * Always consumes the back press so the dialog leaves through the slide-down animation rather
     * than an immediate pop.
     */
    override fun handleBack(): Boolean = run {
        closePopup { }
        true
    }

    // endregion

    // region bottom-sheet animation

    private fun animateOpenPopup(callback: () -> Unit) {
        binding?.bottomSheetLayout?.let { sheet ->
            ObjectAnimator.ofFloat(sheet, View.TRANSLATION_Y, sheet.height.toFloat(), 0f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // The behavior stays hidden from setupUI until the slide-in ends; once it
                        // is expanded, a later drag to collapsed triggers goBack.
                        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                        activity?.window?.let { window ->
                            val ic = WindowCompat.getInsetsController(window, window.decorView)
                            // remember the current appearance so it can be restored on close
                            lightStatusBars = ic.isAppearanceLightStatusBars()
                            // The previous value was just saved in lightStatusBars, and closePopup
                            // puts it back.
                            ic.setAppearanceLightStatusBars(true)
                        }
                        callback()
                    }
                    override fun onAnimationCancel(animation: Animator) { }
                    override fun onAnimationRepeat(animation: Animator) { }
                    override fun onAnimationStart(animation: Animator) { }
                })
                start()
            }
        }
    }

    private fun setupUI() {
        binding?.let { b ->
            b.root.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

            b.deleteBtn.apply {
                text = StringsManager.instance.stringMap?.get("OfferWebView_DeleteButton")
                setDebouncedOnClickListener { onDeleteTapped() }
            }

            b.bkgContainer.setDebouncedOnClickListener { goBack() }

            // Starting hidden leaves showing the sheet to animateOpenPopup alone.
            bottomSheetBehavior = BottomSheetBehavior.from(b.bottomSheetLayout).apply {
                setState(BottomSheetBehavior.STATE_HIDDEN)

                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Dragging the sheet down to collapsed dismisses the dialog the same way a
                        // background tap does.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            goBack()
                        }
                    }
                })
            }
        }
    }

    private fun goBack() = closePopup { }

    private fun closePopup(callback: () -> Unit) {
        binding?.bottomSheetLayout?.let { sheet ->
            ObjectAnimator.ofFloat(sheet, View.TRANSLATION_Y, 0f, sheet.height.toFloat()).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // The callback runs before the pop, so the target controller is notified
                        // while this modal is still on the router.
                        callback()
                        router?.popController(this@OfferWebViewDeleteModal)
                        activity?.window?.let { window ->
                            val ic = WindowCompat.getInsetsController(window, window.decorView)
                            // If the opening animation never finished, lightStatusBars still holds
                            // its initial false, and that value is applied.
                            ic.setAppearanceLightStatusBars(lightStatusBars)
                        }
                    }
                    override fun onAnimationCancel(animation: Animator) { }
                    override fun onAnimationRepeat(animation: Animator) { }
                    override fun onAnimationStart(animation: Animator) { }
                })
                start()
            }
        }
    }

    private fun onDeleteTapped() {
        // If the arguments are missing or unreadable, an empty model is used instead, its id is
        // null, and no delete request is sent.
        val model = args?.getParcelableCompat("DATA", OfferWebViewDeleteUiModel::class.java)
            ?: OfferWebViewDeleteUiModel::class.java.newInstance()
        closePopup {
            // If the target controller does not implement DeleteModalCallback, the safe cast
            // yields null and the request is dropped.
            val listener = targetController as? DeleteModalCallback
            model.offerToDeleteId?.let { listener?.onOfferDeleteRequested(it) }
        }
    }

    // endregion

    // region setup

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        setupUI()
    }

    override fun setUpUITarget35() {
        binding?.bottomSheetLayout?.apply {
            applyInsetter {
                type(false, false, true) {
                    margin(false, true)
                }
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // The slide-in starts only after the push transition has ended, so it uses the sheet's
        // height as laid out at that point.
        if (changeType.isEnter) {
            animateOpenPopup { }
        }
    }

    // endregion

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ControllerOfferWebviewDeleteDialogBinding =
        ControllerOfferWebviewDeleteDialogBinding.inflate(inflater, container, false)

    companion object {
        fun <T> create(uiModel: OfferWebViewDeleteUiModel?, listener: T): OfferWebViewDeleteModal
            where T : Controller, T : DeleteModalCallback = OfferWebViewDeleteModal(uiModel.toBundle()).apply {
            targetController = listener
        }
    }
}
