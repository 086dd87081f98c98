/*
 * Shows a bottom sheet with delete and edit actions for one license plate, whose model is read
 * from the controller args under the key "DATA". Once the enter transition ends, showPopup slides
 * the sheet up from below, expands it, saves the current status-bar appearance and forces light
 * status bars. Every way of closing it (delete, edit, tapping the background, back, or dragging to
 * collapsed) goes through closePopup. closePopup slides the sheet down, runs its callback, pops
 * this controller and restores the saved appearance. The delete and edit actions are forwarded to
 * the target controller only when it is a ZTLTicketingLicenseController.
 */
package it.tim.mytim.features.ticketing.common.dialog_license_options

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
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.ticketing.sections.ztl.license.ZTLTicketingLicenseController
import it.tim.mytim.utils.StringsManager

class DialogLicenseOptionsController(
    args: Bundle? = null
) : MyTIMBoundStandaloneDialogController<ControllerDialogOptionPaymentMethodBinding>(
    args
) {
    companion object {
        fun create(model: DialogLicenseOptionsUiModel) = DialogLicenseOptionsController(
            model.toBundle()
        )
    }

    /**
     * Holds the status-bar appearance saved at the end of showPopup, and closePopup restores it.
     * If the sheet closes before the slide-in ends, the default false is restored.
     */
    private var lightStatusBar = false

    /**
     * Stays null until setupUI runs. Until then, the expansion at the end of showPopup does
     * nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    /**
     * The delete call runs inside the close callback, after the slide-down ends and just before
     * the pop. If the args have no "DATA", a default model is built through newInstance and its
     * licensePlateId is used.
     */
    private fun onDeleteTapped() {
        closePopup {
            (targetController as? ZTLTicketingLicenseController)?.deleteLicensePlate((args?.getParcelableCompat(
                "DATA",
                DialogLicenseOptionsUiModel::class.java
            ) ?: DialogLicenseOptionsUiModel::class.java.newInstance()).licensePlateId)
        }
    }

    /**
     * Same pattern as delete, but the whole model is passed on to open the insert/edit screen.
     */
    private fun onEditTapped() {
        closePopup {
            (targetController as? ZTLTicketingLicenseController)?.pushInsertLicenseController(args?.getParcelableCompat("DATA",
                DialogLicenseOptionsUiModel::class.java) ?: DialogLicenseOptionsUiModel::class.java.newInstance())
        }
    }

    /**
     * Animates translationY from the sheet's height to 0, so it rises from fully below its own
     * position. For example, a 600 px sheet starts 600 px down. Expansion, the status-bar change
     * and the callback happen only when the animation ends.
     */
    private fun showPopup(callback: () -> Unit) {
        binding?.bottomSheetLayout?.let {
            with(it) {
                ObjectAnimator.ofFloat(this,
                    View.TRANSLATION_Y,
                    height.toFloat(),
                    0f
                ).apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                            activity?.window?.let { window ->
                                val insetsController = WindowCompat.getInsetsController(window, window.decorView)
                                lightStatusBar = insetsController.isAppearanceLightStatusBars
                                insetsController.isAppearanceLightStatusBars = true
                            }
                            callback()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}

                    })
                    start()
                }
            }
        }
    }

    /**
     * Button labels come from the StringsManager map, so a missing map or key leaves the text
     * null. Tapping the background closes the sheet. The sheet behaviour starts hidden, and
     * reaching the collapsed state dismisses the dialog.
     */
    private fun setupUI() {
        binding?.apply {
            deleteBtn.apply {
                text = StringsManager.getInstance().stringMap?.get("Payment_Method_Delete")

                setDebouncedOnClickListener { onDeleteTapped() }
            }

            modifyBtn.apply {
                text = StringsManager.getInstance().stringMap?.get("Payment_method_edit")

                setDebouncedOnClickListener { onEditTapped() }
            }

            bkgContainer.apply {
                (layoutTransition)?.apply {
                    enableTransitionType(LayoutTransition.CHANGING)
                }
                setDebouncedOnClickListener { goBack() }
            }

            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
            bottomSheetBehavior?.apply {
                // Hidden at first so nothing shows before the slide-in, which later sets the sheet
                // to expanded.
                state = BottomSheetBehavior.STATE_HIDDEN

                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            goBack()
                        }
                    }
                })
            }
        }
    }

    private fun goBack() {
        closePopup {}
    }

    /**
     * The reverse of showPopup, from 0 to the height. When it ends, the order is: the callback,
     * then the pop, then the status-bar restore.
     */
    private fun closePopup(callback: () -> Unit) {
        binding?.bottomSheetLayout?.let {
            with(it) {
                ObjectAnimator.ofFloat(this,
                    View.TRANSLATION_Y,
                    0f,
                    height.toFloat()
                ).apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            callback()
                            router?.popController(this@DialogLicenseOptionsController)
                            activity?.window?.let { window ->
                                WindowCompat.getInsetsController(window, window.decorView)
                                    .isAppearanceLightStatusBars = lightStatusBar
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}

                    })
                    start()
                }
            }
        }
    }

    /**
     * Consumes back at once, but the controller is only popped after the slide-down animation.
     */
    override fun handleBack(): Boolean {

        closePopup {}

        return true
    }

    override fun getBackgroundView(): View? {
        return binding?.bkgContainer
    }

    /**
     * No dedicated close button. Dismissal happens through the background, back, or collapsing the
     * sheet.
     */
    override fun getCloseButton(): View? {
        return null
    }

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)

        setupUI()
    }

    override fun setUpUITarget35() {
        // The top margin follows the status-bar inset and the bottom padding follows the
        // navigation-bar inset. A third rule selects an inset type and padding side through
        // positional flags.
        binding?.bottomSheetLayout?.applyInsetter {
            type(statusBars = true) {
                margin(top = true)
            }
            type(navigationBars = true) {
                padding(bottom = true)
            }
            type(false, false, false, false, true) {
                padding(false, false, false, false, true)
            }
        }
    }
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // The slide-in starts only on entering changes and only after the push transition has
        // finished.
        if (changeType.isEnter) {
            showPopup {}
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ControllerDialogOptionPaymentMethodBinding {
        // The view is not attached here, because the controller framework adds it to the
        // container.
        return ControllerDialogOptionPaymentMethodBinding.inflate(inflater, container, false)
    }
}
