/*
 * Shows a list of email apps in a bottom sheet that slides over a dimmed background. The presenter
 * is built from the model stored in the arguments bundle. Binding the view sets up the UI and then
 * asks the presenter to load apps, which come back through showEmailApps. After the enter
 * transition ends, openPopup slides the sheet up and forces light status bar icons, saving the
 * previous setting. Each close path runs closePopup, which slides the sheet down, runs its
 * callback, pops this controller and restores the saved status bar setting.
 */
package it.tim.mytim.shared.view.mailpicker

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.animation.addListener
import androidx.core.view.WindowCompat
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.mailpicker.EmailAppItem
import it.tim.domain.models.mailpicker.EmailPickerUiModel
import it.tim.mytim.core.MyTIMDialogController
import it.tim.mytim.databinding.ComponentEmailPickerBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.shared.view.mailpicker.adapter.EmailAppAdapter
import timber.log.Timber

class EmailPickerDialogController(args: Bundle? = null) :
    MyTIMDialogController<EmailPickerDialogContract.Presenter, EmailPickerUiModel, ComponentEmailPickerBinding>(args),
    EmailPickerDialogContract.View,
    EmailAppAdapter.EmailAppClickListener {

    /**
     * Saved when the open animation ends and restored when the close animation ends; if closing
     * finishes before opening has, the default false is restored.
     */
    private var wasLightStatusBar: Boolean = false
    /**
     * Stays null until setupUI attaches it to bottomSheetLayout.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    override fun getBackgroundView(): View? = binding?.bkgContainer

    /**
     * No dedicated close view; dismissal happens through background taps, back presses and
     * collapsing the sheet.
     */
    override fun getCloseView(): View? = null

    override fun createPresenter(args: Bundle?): EmailPickerDialogContract.Presenter {
        // Reads the "DATA" key and otherwise builds a model reflectively, which throws if
        // EmailPickerUiModel has no accessible no-arg constructor.
        uiModel = args?.getParcelableCompat("DATA", EmailPickerUiModel::class.java) ?: EmailPickerUiModel::class.java.newInstance()
        return EmailPickerDialogPresenter(this, uiModel as EmailPickerUiModel)
    }

    override fun createContentBinding(inflater: LayoutInflater, container: ViewGroup): ComponentEmailPickerBinding = ComponentEmailPickerBinding.inflate(inflater, container, false)

    override fun bindView(view: View) {
        super.bindView(view)
        setupUI()
        // Runs after setupUI so the title, listeners and sheet behavior exist before any result
        // reaches showEmailApps.
        presenter.loadEmailApps()
    }

    override fun setUpUITarget35() {
        super.setUpUITarget35()
        binding?.bottomSheetLayout?.let {
            it.applyInsetter {
                // Each block selects a different set of window insets by positional flags, giving
                // the sheet a top margin, bottom padding and horizontal padding.
                type(false, false, true) {
                    margin(top = true)
                }
                type(false, true) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    private fun setupUI() {
        binding?.apply {
            emailListTitle.text = uiModel.title

            // Setup layout transitions
            bkgContainer.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

            bkgContainer.setDebouncedOnClickListener {
                goBack()
            }

            // Setup bottom sheet
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
            // Starts hidden; openPopup slides it in and then sets it to expanded.
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dragging the sheet down to collapsed dismisses the dialog rather than
                    // leaving it partly visible.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        goBack()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }
            })
        }
    }

    override fun showEmailApps(items: List<EmailAppItem>) {
        // Each call replaces the adapter, with this controller receiving the item clicks.
        binding?.emailList?.adapter = EmailAppAdapter(items, this)
    }

    override fun onEmailAppClick(item: EmailAppItem) {
        // The app is launched inside the close callback, so after the slide-out ends but before
        // the controller is popped; a null intent launches nothing, and failures such as no
        // matching activity are only logged at verbose level.
        closePopup {
            try {
                item.intent?.let {
                    activity?.startActivity(it.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } catch (e: Exception) {
                Timber.tag(TAG).v(e)
            }
        }
    }

    private fun goBack() {
        closePopup {
            // NOP
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        if (changeType.isEnter) {
            // Opening waits for the enter change to end, so the animation runs on an attached
            // view.
            openPopup {
                // Nop
            }
        }
    }

    override fun handleBack(): Boolean {
        closePopup {
            // Nop
        }
        // Always consumes back; the controller is removed only when the close animation ends.
        return true
    }

    /**
     * Slides translationY from 0 to the sheet height, for example 0 to 600 px for a 600 px sheet.
     * If the binding or the layout is null, nothing animates and the callback never runs.
     */
    private fun closePopup(callback: () -> Unit) {
        binding?.bottomSheetLayout?.let {
            ObjectAnimator.ofFloat(
                it,
                View.TRANSLATION_Y,
                0f,
                it.height.toFloat()
            ).apply {
                addListener(
                    onEnd = {
                        callback()
                        router?.popController(this@EmailPickerDialogController)
                        this@EmailPickerDialogController.activity?.window?.let {
                            WindowCompat.getInsetsController(it, it.decorView).isAppearanceLightStatusBars = wasLightStatusBar
                        }
                    }
                )
            }.start()
        }
    }

    private fun openPopup(callback: () -> Unit) {
        binding?.bottomSheetLayout?.let {
            // Mirrors closePopup, starting one sheet height below its resting place; with a height
            // of 600, it goes from 600 to 0.
            ObjectAnimator.ofFloat(
                it,
                View.TRANSLATION_Y,
                it.height.toFloat(),
                0f
            ).apply {
                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                        this@EmailPickerDialogController.activity?.window?.let {
                            val windowInsetsController = WindowCompat.getInsetsController(it, it.decorView)
                            wasLightStatusBar = windowInsetsController.isAppearanceLightStatusBars
                            windowInsetsController.isAppearanceLightStatusBars = true
                        }
                        callback()
                    }

                    // A cancelled animation skips the end work, so the sheet is not expanded and
                    // the status bar is left unchanged.
                    override fun onAnimationCancel(animation: android.animation.Animator) {
                        // Nop
                    }

                    override fun onAnimationRepeat(animation: android.animation.Animator) {
                        // Nop
                    }

                    override fun onAnimationStart(animation: android.animation.Animator) {
                        // Nop
                    }
                })
            }.start()
        }
    }

    companion object {
        private val TAG = EmailPickerDialogController::class.java.simpleName

        fun create(model: EmailPickerUiModel): EmailPickerDialogController {
            // Packs the model into the arguments bundle that createPresenter later reads.
            return EmailPickerDialogController(model.toBundle())
        }
    }
}
