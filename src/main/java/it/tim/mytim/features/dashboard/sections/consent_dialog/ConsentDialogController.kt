/*
 * Shows a consent dialog as a Conductor controller and forwards its outcome to the controller that
 * opened it. The model comes from the "DATA" bundle entry and is handed to the presenter. Buttons
 * and back go to the presenter, which answers through the View callbacks. Each callback pops this
 * controller, then notifies the target controller through ConsentActionListener.
 */
package it.tim.mytim.features.dashboard.sections.consent_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bluelinelabs.conductor.Controller

import it.tim.domain.models.common.PopulatedConsentItemUiModel
import it.tim.domain.models.dashboard.ConsentsDialogUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerConsentDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.utils.StringsManager

class ConsentDialogController(args: Bundle? = null)
    : BaseController<ConsentDialogContract.Presenter, ConsentsDialogUiModel>(args),
      ConsentDialogContract.View
{
    var binding: ControllerConsentDialogBinding? = null

    companion object {
        /**
         * The type bound makes the caller both a Controller and a ConsentActionListener, so the
         * later casts of targetController to the listener succeed.
         */
        fun <T> create(model: ConsentsDialogUiModel,
                       actionsListener: T
        ): ConsentDialogController
                where T : Controller, T : ConsentActionListener
        {
            val controller = ConsentDialogController(model.toBundle())
            controller.targetController = actionsListener
            return controller
        }
    }

    private fun setupUI() {
        // The string map may be null; every lookup then yields null, and the labels are shown
        // empty.
        val map = StringsManager.getInstance().stringMap
        binding?.apply {
            title.text = map?.get("ConsentsDashboardDialog_Title")
            // The description is filled only when the consent is a PopulatedConsentItemUiModel;
            // otherwise it is set to null.
            description.text = (uiModel.consent as? PopulatedConsentItemUiModel)?.description

            acceptBtn.apply {
                text = map?.get("ConsentsDashboardDialog_ButtonAccept")
                setDebouncedOnClickListener {
                    presenter?.onAcceptClicked()
                }
            }

            refuseBtn.apply {
                text = map?.get("ConsentsDashboardDialog_ButtonRefuse")
                setDebouncedOnClickListener {
                    presenter?.onRefuseClicked()
                }
            }

            close.setDebouncedOnClickListener {
                presenter?.cancel()
            }
        }
    }

    // The dialog pops itself before notifying the target. A target that is not a listener gets no
    // callback.
    override fun onConsentAccepted() {
        goBack()
        (targetController as? ConsentDialogController.ConsentActionListener)?.onConsentAccepted()
    }

    override fun onConsentRefused() {
        goBack()
        (targetController as? ConsentDialogController.ConsentActionListener)?.onConsentRefused()
    }

    // Back is always consumed; it only cancels when no loader is showing
    override fun handleBack(): Boolean {
        if (loaderView == null) {
            presenter?.cancel()
        }
        return true
    }

    override fun onConsentDismissed() {
        goBack()
        (targetController as? ConsentDialogController.ConsentActionListener)?.onConsentDismissed()
    }

    fun goBack() {
        // A null router means the controller is not attached, and nothing is popped.
        router?.popController(this)
    }

    override fun createPresenter(args: Bundle?): ConsentDialogContract.Presenter {
        // With no model in the arguments, a blank model is built by reflection, which needs an
        // accessible no-argument constructor. uiModel is set before the presenter is created, so
        // the presenter receives it.
        uiModel = args?.getParcelableCompat("DATA", ConsentsDialogUiModel::class.java)
            ?: ConsentsDialogUiModel::class.java.newInstance()
        return ConsentDialogPresenter(this, uiModel)
    }


    override fun onCreateView (inflater: LayoutInflater,
                               container: ViewGroup,
                               savedViewState: Bundle?
    ) : View {
        // The binding must exist before setupUI runs, because setupUI only touches views through
        // binding.
        binding = ControllerConsentDialogBinding.inflate (inflater, container, false)
        setupUI()
        return binding?.root!!
    }

    // Clearing the binding drops references to views that no longer exist.
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        binding = null
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    // The opener implements this to learn whether the user accepted, refused or dismissed the
    // dialog.
    interface ConsentActionListener {
        fun onConsentAccepted()
        fun onConsentRefused()
        fun onConsentDismissed()
    }
}
