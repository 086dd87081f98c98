/*
 * Shows a bottom-sheet dialog that lists the services of one city and reports the tapped service
 * to the target controller through ServiceChosenListener. The model comes from the args bundle
 * under the key "DATA". setupUI creates the sheet behavior hidden and wires the list. Once the
 * enter change ends, openPopup slides the sheet up and expands it, then saves the window's
 * light-status-bar flag and forces it on. A background tap, the back button and the sheet reaching
 * the collapsed state all run closePopup, which slides the sheet down, pops this controller and
 * puts back the saved flag.
 */
package it.tim.mytim.features.ticketing.sections.common.list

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
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.ServiceChooserDialogUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerDialogTicketingServiceChooserBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.ticketing.sections.common.list.adapter.ServiceChooserDialogAdapter
import it.tim.mytim.utils.StringsManager
import it.ixdevex.centodiciannove.R

class ServiceChooserDialogController(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerDialogTicketingServiceChooserBinding>(args) {

    companion object {
        /**
         * The two bounds let the listener be stored as targetController and later be cast back to
         * ServiceChosenListener by the adapter's click callback.
         */
        fun <T> create(model: ServiceChooserDialogUiModel, listener: T) where T : Controller, T : ServiceChosenListener =
            ServiceChooserDialogController(model.toBundle()).also {
                it.targetController = listener
            }
    }

    /**
     * When args is null or has no "DATA" entry, a fresh instance is built by reflection, which
     * needs an accessible no-argument constructor on the model class.
     */
    val model: ServiceChooserDialogUiModel = args?.getParcelableCompat("DATA", ServiceChooserDialogUiModel::class.java)
        ?: ServiceChooserDialogUiModel::class.java.newInstance()

    /**
     * Stays null until setupUI runs, so openPopup's state change does nothing before the view is
     * set up.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Written only in openPopup; if the dialog closes without having opened, closePopup restores
     * false.
     */
    private var lightStatusBars: Boolean = false

    interface ServiceChosenListener {
        fun onServiceChosen(locationCityUiModel: LocationCityUiModel, openDataZona: String, service: ServiceProviderUiModel)
    }

    override fun getBackgroundView(): View? = binding?.bkgContainer

    /**
     * With no close button, the dialog closes only by a background tap, the back button or the
     * sheet collapsing.
     */
    override fun getCloseButton(): View? = null

    private fun setupUI() {
        binding?.run {
            root.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
            bkgContainer.setDebouncedOnClickListener {
                goBack()
            }
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
            bottomSheetBehavior?.let {
                // The sheet starts hidden; the slide-in animation moves it into view and openPopup
                // expands it when the animation ends.
                it.state = BottomSheetBehavior.STATE_HIDDEN
                it.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // Dragging the expanded sheet down to collapsed dismisses the dialog
                            // instead of leaving it half open.
                            BottomSheetBehavior.STATE_COLLAPSED -> goBack()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
            // A missing string map or a missing key leaves an empty title or subtitle rather than
            // null.
            val stringMap = StringsManager.getInstance().stringMap
            title.text = stringMap?.get("Ticketing_List_Item_Multiple_Services_Title") ?: ""
            subTitle.text = stringMap?.get("Ticketing_List_Item_Multiple_Services_Subtitle") ?: ""
            services.addItemDecoration(LinearItemSpacingDecorator(services.context.resources.getDimension(R.dimen.ticketing_service_item_padding).toInt(), vertical = true))
            services.setHasFixedSize(true)
            services.adapter = ServiceChooserDialogAdapter(model.locationCityUiModel.services) { serviceProviderUiModel ->
                val targetControllerLocal = targetController as? ServiceChosenListener
                targetControllerLocal?.onServiceChosen(model.locationCityUiModel, model.openDataZona, serviceProviderUiModel)
            }
        }
    }

    private fun goBack() {
        closePopup {
            // Nothing here
        }
    }

    private fun closePopup(callback: () -> Unit) {
        binding?.let { binding ->
            val animator = ObjectAnimator.ofFloat(binding.bottomSheetLayout, View.TRANSLATION_Y, 0F, binding.bottomSheetLayout.height.toFloat())
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    callback()
                    // The pop happens only here, after the slide-out, which is why handleBack can
                    // claim the event without popping.
                    router?.popController(this@ServiceChooserDialogController)

                    activity?.window?.let {
                        val windowInsetsController = WindowCompat.getInsetsController(it, it.decorView)
                        windowInsetsController.isAppearanceLightStatusBars = lightStatusBars
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            animator.start()
        }
    }

    private fun openPopup(callback: () -> Unit) {
        binding?.let { binding ->
            val animator = ObjectAnimator.ofFloat(binding.bottomSheetLayout, View.TRANSLATION_Y, binding.bottomSheetLayout.height.toFloat(), 0F)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

                    activity?.window?.let {
                        val windowInsetsController = WindowCompat.getInsetsController(it, it.decorView)
                        // The current flag is saved before being forced on, so closePopup can
                        // restore what the window had before the dialog.
                        this@ServiceChooserDialogController.lightStatusBars = windowInsetsController.isAppearanceLightStatusBars
                        windowInsetsController.isAppearanceLightStatusBars = true
                    }

                    callback()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            animator.start()
        }
    }

    override fun handleBack(): Boolean {
        closePopup {
            // Nothing here
        }
        // Returning true stops the router from popping at once; the pop comes at the end of the
        // close animation.
        return true
    }

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        setupUI()
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // The slide-in starts only when the controller enters, not on exit changes.
        if (changeType.isEnter) {
            openPopup {
                // Nothing here
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ControllerDialogTicketingServiceChooserBinding =
        ControllerDialogTicketingServiceChooserBinding.inflate(inflater, container, false)

    override fun setUpUITarget35() {
        binding?.let { binding ->
            binding.bottomSheetLayout.applyInsetter {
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
    }
}
