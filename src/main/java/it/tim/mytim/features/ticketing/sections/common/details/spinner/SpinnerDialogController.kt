/*
 * Shows a bottom-sheet picker whose option list snaps one row at a time, and reports the option
 * the user settles on to the target controller through OptionSelectionListener. newInstance packs
 * the model into the args bundle and sets the target controller. setupUI then sizes the list to
 * three rows, attaches the snap helper and pre-scrolls to the current selection. When the user
 * stops scrolling, the scroll listener, selectedIndex, selectionPending and the main-thread
 * handler together delay confirmation by 500 ms. Opening slides the sheet up and switches to light
 * status bars; every close path slides it down, pops the controller and restores the saved
 * status-bar appearance.
 */
package it.tim.mytim.features.ticketing.sections.common.details.spinner

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.ticketing.OptionDataUiModel
import it.tim.domain.models.ticketing.SpinnerUiModel
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerDialogTicketingSpinnerBinding
import it.tim.mytim.databinding.ItemTicketingSpinnerDataBinding
import it.tim.mytim.extensions.findSnapPosition
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.ticketing.sections.common.details.spinner.adapter.SpinnerAdapter

class SpinnerDialogController(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerDialogTicketingSpinnerBinding>(args) {

    /**
     * Implemented by the target controller; mainSpinner is model.mainSpinner passed through
     * unchanged.
     */
    interface OptionSelectionListener {
        fun onOptionSelected(item: OptionDataUiModel, mainSpinner: Boolean)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Read from the "DATA" args key; if it is missing, a model is built by reflection, which needs
     * SpinnerUiModel to have an accessible no-argument constructor.
     */
    private val model = args?.getParcelableCompat("DATA", SpinnerUiModel::class.java)
        ?: SpinnerUiModel::class.java.newInstance()
    /**
     * Captured when the open animation ends and written back when the close animation ends.
     */
    private var lightStatusBarsBefore = false
    private var snapHelper = LinearSnapHelper()
    /**
     * Index into model.items, not an adapter position: the adapter position is this value plus
     * one. -1 means no option is selected.
     */
    private var selectedIndex = -1
    /**
     * True from the moment selectRunnable is posted until it runs. It lets an idle state on an
     * unchanged index reschedule a confirmation that a drag cancelled.
     */
    private var selectionPending = false
    private val selectRunnable = Runnable {
        selectionPending = false
        confirmSelection()
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Starting a new drag cancels any confirmation still waiting, so an option the user
            // passes over is never reported.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                //user is still scrolling the picker
                handler.removeCallbacks(selectRunnable)
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //user has stopped scrolling the picker
                val newSelectedIndex = snapHelper.findSnapPosition(recyclerView) - 1 //list positions are offset by one from the options
                // Example: selectedIndex is 2 and the list snaps to position 4, giving 3, so a
                // confirmation is posted. If a drag cancels it and the list settles back on
                // position 4, the index is unchanged but selectionPending is still true, so the
                // confirmation is posted again.
                if (newSelectedIndex != selectedIndex || selectionPending) {
                    //the selected option has changed or is still unconfirmed: confirm it after a short delay
                    handler.removeCallbacks(selectRunnable)
                    handler.postDelayed(selectRunnable, 500)
                    selectionPending = true
                    selectedIndex = newSelectedIndex
                }
            }
        }
    }

    override fun getBackgroundView(): View? {
        return binding?.bkgContainer
    }

    override fun getCloseButton(): View? {
        return binding?.spinnerClose
    }

    private fun setupUI() {
        // Does nothing if the view binding is not available.
        with(binding ?: return) {
            (root.layoutTransition)?.enableTransitionType(LayoutTransition.CHANGING)

            bkgContainer.setDebouncedOnClickListener(onSafeClick = { goBack() })

            BottomSheetBehavior.from(bottomSheetLayout).apply {
                bottomSheetBehavior = this
                // Starts hidden; animateOpen sets it to expanded after the slide-in, so a later
                // change to collapsed means the user dragged it down.
                setState(BottomSheetBehavior.STATE_HIDDEN)
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            goBack()
                        }
                    }
                })
            }

            spinnerClose.setDebouncedOnClickListener(onSafeClick = { goBack() })

            // Inflated with root only to get layout params and never attached. The width is taken
            // exactly from the list and the height is left unspecified, so the item reports its
            // natural height.
            val mockItemView = ItemTicketingSpinnerDataBinding.inflate(LayoutInflater.from(root.context), root, false)
            //measure one item to make the list three items tall
            mockItemView.root.measure(View.MeasureSpec.makeMeasureSpec(spinnerOptions.measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            spinnerOptions.layoutParams = spinnerOptions.layoutParams.apply {
                // Example: an item measuring 48 px makes the list 144 px tall.
                height = 3 * mockItemView.root.measuredHeight
            }
            spinnerOptions.adapter = SpinnerAdapter(model.items)
            snapHelper.attachToRecyclerView(spinnerOptions)
            // indexOf gives -1 when currentSelection is null or not among the items; in that case
            // no pre-scroll happens.
            selectedIndex = model.currentSelection?.let { model.items.indexOf(it) } ?: -1
            if (selectedIndex != -1) {
                // scrollToPosition only brings the row into the layout. The posted call runs after
                // layout and shifts the row onto the snap target, which scrollToSelected cannot
                // measure before then.
                spinnerOptions.scrollToPosition(selectedIndex + 1)
                spinnerOptions.post {
                    scrollToSelected(spinnerOptions)
                }
            }
            // Added after the initial positioning.
            spinnerOptions.addOnScrollListener(scrollListener)
        }
    }

    /**
     * Moves the list by the snap helper's distance for the row at selectedIndex + 1. It returns
     * without scrolling if that row is not laid out or no distance can be computed.
     */
    private fun scrollToSelected(recyclerView: RecyclerView) {
        recyclerView.layoutManager?.let { layoutManager ->
            val selectedView = layoutManager.findViewByPosition(selectedIndex + 1) ?: return
            val snapDistances = snapHelper.calculateDistanceToFinalSnap(layoutManager, selectedView) ?: return
            val dX = snapDistances.getOrNull(0) ?: return
            val dY = snapDistances.getOrNull(1) ?: return
            if (dX != 0 || dY != 0) {
                recyclerView.scrollBy(dX, dY)
            }
        }
    }

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)

        setupUI()
    }

    private fun confirmSelection() {
        // Rejects -1 and any index past the last option, such as one produced by snapping to a row
        // that has no matching item.
        val currentRange = 0 until model.items.size
        if (selectedIndex in currentRange) {
            (targetController as? OptionSelectionListener)?.onOptionSelected(model.items[selectedIndex], model.mainSpinner)
        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)

        // Drops a confirmation that has not run yet, so no callback fires after the view is
        // detached; that pending selection is not reported.
        handler.removeCallbacks(selectRunnable)
    }

    override fun applyRootInsets() {
        binding?.bottomSheetLayout?.applyInsetter {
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

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ControllerDialogTicketingSpinnerBinding {
        return ControllerDialogTicketingSpinnerBinding.inflate(inflater, container, false)
    }

    /**
     * Starts the slide-in only when an enter transition has finished.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        if (changeType.isEnter) {
            animateOpen {
                //on open
            }
        }
    }

    /**
     * Handle exit animation
     */
    override fun handleBack(): Boolean {
        // Always consumes back; the controller is popped only when the slide-out animation ends.
        animateClose {
            //on close
        }
        return true
    }

    private fun animateOpen(onAnimationEnded: () -> Unit) {
        binding?.let { bind ->
            //slide in bottom sheet from bottom
            bind.bottomSheetLayout.let { spinner ->
                val animator = ObjectAnimator.ofFloat(spinner, View.TRANSLATION_Y, spinner.height.toFloat(), 0f)
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        //not used
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                        //make status bars dark / bright
                        activity?.window?.let { window ->
                            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
                            // Saves the current status-bar appearance before forcing light status
                            // bars, so the close animation can restore it.
                            lightStatusBarsBefore = windowInsetsController.isAppearanceLightStatusBars()
                            windowInsetsController.setAppearanceLightStatusBars(true)
                        }
                        onAnimationEnded()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        //not used
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        //not used
                    }
                })
                animator.start()
            }
        }
    }

    private fun animateClose(onAnimationEnded: () -> Unit) {
        binding?.let { bind ->
            //slide out bottom sheet towards bottom
            bind.bottomSheetLayout.let { spinner ->
                val animator = ObjectAnimator.ofFloat(spinner, View.TRANSLATION_Y, 0f, spinner.height.toFloat())
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        //not used
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        onAnimationEnded()
                        // Pops only this controller, then restores the status-bar appearance
                        // through the activity window.
                        router?.popController(this@SpinnerDialogController)
                        //revert status bars to previous light / dark state
                        activity?.window?.let { window ->
                            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
                            windowInsetsController.setAppearanceLightStatusBars(lightStatusBarsBefore)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        //not used
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        //not used
                    }
                })
                animator.start()
            }
        }
    }

    private fun goBack() {
        animateClose {
            //on close
        }
    }

    companion object {
        /**
         * The type bound requires the listener to be both a Controller and an
         * OptionSelectionListener, so it can be set as the target controller that confirmSelection
         * casts. The model travels in the args bundle that the constructor reads.
         */
        fun <T> newInstance(model: SpinnerUiModel, listener: T): SpinnerDialogController where T : Controller, T : OptionSelectionListener {
            val controller = SpinnerDialogController(model.toBundle())
            controller.targetController = listener
            return controller
        }
    }
}
