/*
 * Screen that lists saved license plates, lets the user pick one, and opens the insert/edit screen
 * or an options dialog for each plate. The presenter loads plates on every bind and pushes them
 * back through showLicensePlates. Choices and changes flow back to the opening screen, which is
 * stored as targetController and must implement LicensePlateSelectionListener. The insert screen
 * calls back here because this class is its LicensePlateOperationListener. The options dialog gets
 * this controller as its own target.
 */
package it.tim.mytim.features.ticketing.sections.ztl.license

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.ticketing.LicensePlateUiModel
import it.tim.domain.models.ticketing.ZTLTicketingInsertLicenseUiModel
import it.tim.domain.models.ticketing.ZTLTicketingLicenseUiModel
import it.tim.mytim.common.adapters.decorators.GradientSeparator
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerZtlTicketingLicenseBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushWithFade
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.ticketing.common.TicketingController
import it.tim.mytim.features.ticketing.common.dialog_license_options.DialogLicenseOptionsController
import it.tim.mytim.features.ticketing.common.dialog_license_options.DialogLicenseOptionsUiModel
import it.tim.mytim.features.ticketing.sections.ztl.license.adapter.LicensePlatesListAdapter

class ZTLTicketingLicenseController(args: Bundle? = null) : MyTIMController<
    ZTLTicketingLicensePresenter,
    ZTLTicketingLicenseUiModel,
    ControllerZtlTicketingLicenseBinding
>(args),
    LicensePlatesListAdapter.ItemClickListener,
    ZTLTicketingLicenseContract.View,
    ZTLTicketingInsertLicenseController.LicensePlateOperationListener,
    TicketingController {

    // Callbacks for the screen that opened this list. They are reached only through a cast of
    // targetController, so a target without this interface gets no callbacks.
    interface LicensePlateSelectionListener {
        fun onLicensePlateSelected(licensePlate: LicensePlateUiModel)
        fun onSelectedLicensePlateUpdated(licensePlate: LicensePlateUiModel)
        fun onSelectedLicensePlateRemoved()
    }

    private lateinit var newListAdapter: LicensePlatesListAdapter
    private var optionsController: com.bluelinelabs.conductor.Controller? = null

    // Takes the model from the DATA parcelable in args. If args are null or hold no such entry, it
    // falls back to a model built by Class.newInstance, which needs an accessible no-argument
    // constructor.
    override fun createPresenter(args: Bundle?): ZTLTicketingLicensePresenter {
        uiModel =
            args
                ?.getParcelableCompat("DATA", ZTLTicketingLicenseUiModel::class.java)
                ?: ZTLTicketingLicenseUiModel::class.java.newInstance()
        return ZTLTicketingLicensePresenter(this, uiModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val binding = ControllerZtlTicketingLicenseBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        hideKeyboard()
        // binding is nullable, so each access is guarded. If binding is null, no list setup or
        // toolbar listener happens.
        with(binding) {
            this?.toolbar?.setNavigationOnClickListener { onNavigationClick(it) }

            this?.licensePlatesList?.apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(GradientSeparator(context))
                // The adapter is kept in a lateinit field because showLicensePlates submits to it
                // later. Calling that before bindView would throw.
                newListAdapter = LicensePlatesListAdapter(this@ZTLTicketingLicenseController)
                adapter = newListAdapter
            }
        }
        // Plates are reloaded on every bind, not cached across view re-creation.
        presenter?.loadLicensePlates()
        setLoadingVisible(false)
        // Opens the insert screen with no model, which is the create case. This controller is the
        // listener, so completion lands in onLicensePlateCreationDone or onLicensePlateSelected.
        binding?.addNewLicenseButton?.setDebouncedOnClickListener {
            pushController(
                ZTLTicketingInsertLicenseController.newInstance(listener = this@ZTLTicketingLicenseController),
                removeView = true
            )
        }
    }

    // Runs after binding. Each type block selects window inset types by the position of its true
    // flag, and the inner call picks which sides receive them. The header gets padding and the add
    // button gets margins.
    override fun afterBindView() {
        binding?.header?.applyInsetter {
            type(false, false, true, false, false, false, false, false) {
                padding(false, true, false, false, false, false, false)
            }
            type(false, false, false, false, true, false, false, false) {
                padding(false, false, false, false, true, false, false)
            }
        }

        binding?.addNewLicenseButton?.applyInsetter {
            type(false, true, false, false, false, false, false, false) {
                margin(false, false, false, true, false, false, false)
            }
            type(false, false, false, false, true, false, false, false) {
                margin(false, false, false, false, true, false, false)
            }
        }
    }

    private fun onNavigationClick(view: View) {
        router?.popController(this)
    }

    // Reports the tapped plate to the opener, if it is a LicensePlateSelectionListener, and then
    // closes this screen.
    override fun onItemClicked(license: LicensePlateUiModel) {
        (targetController as? LicensePlateSelectionListener)?.onLicensePlateSelected(license)
        router?.popController(this)
    }

    // The empty-state text and the list are mutually exclusive. An empty list hides the
    // RecyclerView and shows noLicenseText.
    override fun showLicensePlates(licensePlates: List<LicensePlateUiModel>) {
        binding?.apply {
            newListAdapter.submitList(licensePlates)
            if (licensePlates.isNotEmpty()) {
                noLicenseText.visibility = View.GONE
                licensePlatesList.visibility = View.VISIBLE
            } else {
                licensePlatesList.visibility = View.GONE
                noLicenseText.visibility = View.VISIBLE
            }
        }
    }

    // Public entry for deleting a plate by id; it needs an attached presenter.
    fun deleteLicensePlate(licensePlateId: Long) {
        presenter?.deleteLicensePlate(licensePlateId)
    }

    // Notifies the opener only when the deleted plate is the one currently chosen. For example, if
    // the current id is 7, deleting 7 calls onSelectedLicensePlateRemoved, while deleting 3 does
    // nothing. A null current plate never matches.
    override fun onLicensePlateDeleted(licensePlateId: Long) {
        if (uiModel.currentLicensePlate?.id == licensePlateId) {
            (targetController as? LicensePlateSelectionListener)?.onSelectedLicensePlateRemoved()
        }
    }

    // Called for an edited plate. The opener hears about it only if its id matches the current
    // plate. The list is reloaded in every case so it shows the edit.
    override fun onLicensePlateSelected(newLicensePlate: LicensePlateUiModel) {
        if (uiModel.currentLicensePlate?.id == newLicensePlate.id) {
            (targetController as? LicensePlateSelectionListener)?.onSelectedLicensePlateUpdated(newLicensePlate)
        }
        presenter?.loadLicensePlates()
    }

    override fun onLicensePlateCreationDone() {
        presenter?.loadLicensePlates()
    }

    override fun onEditClicked(uiModel: DialogLicenseOptionsUiModel) {
        showLicenseOptionsDialog(uiModel)
    }

    // The dialog's target is this controller, which gives it a way back to the public
    // deleteLicensePlate and pushInsertLicenseController methods.
    private fun showLicenseOptionsDialog(methodUiModel: DialogLicenseOptionsUiModel) {
        optionsController =
            DialogLicenseOptionsController.create(methodUiModel).apply {
                targetController = this@ZTLTicketingLicenseController
            }
                .also {
                    pushWithFade(it, duration = 50, removeView = true)
                }
    }

    // Opens the insert screen in edit mode, prefilled with the id, plate and description from the
    // dialog's model. This controller is again the listener.
    fun pushInsertLicenseController(methodUiModel: DialogLicenseOptionsUiModel) {
        pushController(
            ZTLTicketingInsertLicenseController.newInstance(
                ZTLTicketingInsertLicenseUiModel(
                    methodUiModel.licensePlateId,
                    methodUiModel.licensePlate, methodUiModel.licensePlateDescription
                ),
                this
            ),
            removeView = true
        )
    }

    companion object {
        /**
         * The type bound makes the listener both a Controller and a LicensePlateSelectionListener,
         * so the targetController casts above succeed for instances built here.
         */
        fun <T> newInstance(
            model: ZTLTicketingLicenseUiModel,
            listener: T
        ) where T : com.bluelinelabs.conductor.Controller,
                T : LicensePlateSelectionListener =
            ZTLTicketingLicenseController(
                model.toBundle()
            ).apply {
                targetController = listener
            }
    }
}
