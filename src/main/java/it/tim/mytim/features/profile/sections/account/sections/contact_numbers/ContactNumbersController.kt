/*
 * Hosts the contact numbers screen inside the profile flow. The controller rebuilds its model from
 * the arguments bundle, passes that model to the presenter it creates, and then renders whatever
 * the presenter sends back through the view contract: a list of numbers, whether the change button
 * is shown, and a request to open the edit screen. Back navigation and the edit push both go
 * through homeController, and the login hook is forwarded to the parent profile controller.
 */
package it.tim.mytim.features.profile.sections.account.sections.contact_numbers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerContactNumbersBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.profile.ProfileController
import it.tim.mytim.features.profile.adapter.ProfileContactNumberListHandler
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineController
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class ContactNumbersController(
    args: Bundle? = null,
) : MyTIMController<ContactNumbersContract.Presenter, ContactNumbersUiModel, ControllerContactNumbersBinding>(args),
    ContactNumbersContract.View {

    companion object {
        @JvmField
        val TAG: String = ContactNumbersController::class.java.simpleName

        /**
         * Packs the model into the arguments bundle, which createPresenter later reads back under
         * the "DATA" key.
         */
        fun newInstance(model: ContactNumbersUiModel?) = ContactNumbersController(model.toBundle())
    }

    @JvmField
    var listHandler: ProfileContactNumberListHandler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View {
        val b = ControllerContactNumbersBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun createPresenter(args: Bundle?): ContactNumbersContract.Presenter {
        // If the bundle is missing or has no model under "DATA", an empty model (null numbers,
        // type 0, null username) is used, so the presenter always receives a non-null model.
        uiModel = args?.getParcelableCompat("DATA", ContactNumbersUiModel::class.java)
            ?: ContactNumbersUiModel()

        return ContactNumbersPresenter(this, uiModel)
    }

    override fun bindView(view: View) {
        trackScreen()
        setUpToolbar()
        // Loading starts only after tracking and toolbar setup, and runs again each time the view
        // is bound.
        presenter.loadContactNumbers()
    }

    override fun afterBindView() {
        binding?.apply {
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true, horizontal = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
            container.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    private fun trackScreen() {
        TrackingManager.trackAction("dettagli numero recupero password", "Profilo")
    }

    /**
     * The parent must be a ProfileController or null. With a null parent this does nothing, and
     * any other parent type makes the cast throw.
     */
    override fun onBeforeLogin() {
        (parentController as ProfileController?)?.onBeforeLogin()
    }

    //region === SETUP Toolbar ==================================================================================================================
    private fun setUpToolbar() {
        binding?.toolbar?.apply {
            // A missing localized string leaves the toolbar title empty instead of null.
            title = StringsManager.get("ProfileEditNumber_title") ?: ""
            setNavigationOnClickListener { goBack() }
        }
    }
    //endregion

    //region === SETUP CONTACT NUMBERS ==================================================================================================================
    override fun showContactNumbers(itemList: List<ProfileContactNumberItemUiModel>) {
        // Each call builds a new handler and adapter, replacing the old ones, so the list always
        // shows only the latest items.
        listHandler = ProfileContactNumberListHandler().apply {
            setItemsList(itemList)
        }
        binding?.rv?.adapter = listHandler?.adapter
    }

    override fun setChangeContactVisible(show: Boolean) {
        binding?.btnNext?.apply {
            if (show) {
                text = StringsManager.get("ProfileAccount_changeContact_Button")
                visibility = View.VISIBLE
                // The click listener is attached only in the visible branch. Hiding the button
                // does not remove the listener, but a GONE button cannot be tapped.
                setDebouncedOnClickListener { onChangeContact() }
            } else {
                visibility = View.GONE
            }
        }
    }
    //endregion

    //region ===== ACTIONS ==================================================================================================================
    private fun onChangeContact() {
        presenter.changeContact()
    }
    //endregion

    //region === MISC ==================================================================================================================
    private fun goBack() {
        // With no homeController, back navigation from the toolbar does nothing.
        homeController?.router?.popController(this@ContactNumbersController)
    }
    //endregion

    //region === CONTRACT ==================================================================================================================
    override fun openEditContactLine(uiModel: EditContactLineUiModel) {
        homeController?.apply {
            // This controller is set as the target so the edit screen can report back to it, and
            // nothing is pushed when homeController is null.
            pushHorizontal(EditContactLineController.newInstance(uiModel).setTargetController(this@ContactNumbersController))
        }
    }
    //endregion
}
