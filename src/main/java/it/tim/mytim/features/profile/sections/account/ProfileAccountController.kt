/*
 * Shows the profile account items in a list and opens the sub-screen for each account action.
 * createPresenter reads the optional "DATA" model and "deepLink" string from the arguments.
 * bindView then wires the toolbar and list and asks the presenter to load. The presenter calls
 * back showProfileItems, which fills the list and, if a deep link is pending, runs its action
 * once. Row taps flow from the list handler to presenter.onItemSelected, and the presenter answers
 * through the show methods, which push child controllers.
 */
package it.tim.mytim.features.profile.sections.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.profile.ProfileItemUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerProfileAccountBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushWithHorizontal
import it.tim.mytim.features.profile.adapter.ProfileAccountListHandler
import it.tim.mytim.features.profile.sections.account.sections.contact_numbers.ContactNumbersController
import it.tim.mytim.features.profile.sections.account.sections.contact_numbers.ContactNumbersUiModel
import it.tim.mytim.features.profile.sections.account.sections.delete_account.DeleteAccountController
import it.tim.mytim.features.profile.sections.account.sections.delete_account.DeleteAccountUiModel
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineController
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineUiModel
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordController
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordUiModel
import it.tim.mytim.features.profile.sections.account.sections.edit_username.EditUsernameUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class ProfileAccountController(args: Bundle? = null) : MyTIMController<ProfileAccountContract.Presenter, ProfileAccountUiModel, ControllerProfileAccountBinding>(args), ProfileAccountContract.View,
    ProfileAccountListHandler.ProfileAccountCallbacks {

    companion object {
        val TAG: String = ProfileAccountController::class.java.simpleName
    }

    /**
     * Created in setUpRecyclerView during bindView; before that it is null, so showProfileItems
     * just skips filling the list.
     */
    private var listHandler: ProfileAccountListHandler? = null
    private var deepLink: String? = null
    /**
     * Set together with deepLink in createPresenter and cleared in handleDeepLink, so the deep
     * link action runs only on the first item list shown.
     */
    private var hasDeepLink = false

    private fun setUpNavigation() {
        binding?.toolbar?.setNavigationOnClickListener {
            router?.popController(this)
        }
    }

    override fun showEditUsername(model: EditUsernameUiModel?) {
        // Opens no editor for the username and only calls showWorkInProgress.
        showWorkInProgress()
    }

    override fun showContactNumbers(contactNumberUiModel: ContactNumbersUiModel?) {
        val controller = ContactNumbersController.newInstance(contactNumberUiModel)
        // Hands on this controller's own target rather than itself, so the contact numbers screen
        // reports to whoever targeted this screen.
        controller.targetController = targetController
        router.pushWithHorizontal(controller)
    }

    override fun showEditContactLine(uiModel: EditContactLineUiModel?) {
        val controller = EditContactLineController.newInstance(uiModel)
        // The target is this controller, but the screen is pushed on the home controller's router,
        // not on this controller's own router.
        controller.targetController = this
        homeController?.router?.pushWithHorizontal(controller)
    }

    override fun onBeforeLogin() {
        presenter?.refreshData()
    }

    override fun onTypeSelected(type: String) {
        // The type comes from the tapped row; the presenter maps it to one of the show methods.
        presenter.onItemSelected(type)
    }

    override fun showEditPassword(model: EditPasswordUiModel?) {
        // Targeting this controller lets the password screen report back here.
        router.pushWithHorizontal(controller = EditPasswordController.newInstance(model).targetController(this))
    }

    override fun setContentHidden(hide: Boolean) {
        binding?.let {
            // Alpha 0 hides the content while keeping its size and place in the layout.
            it.container.alpha = if (hide) 0f else 1F
        }
    }

    override fun bindView(view: View) {
        TrackingManager.trackView("account", "Profilo")
        setUpNavigation()
        setUpRecyclerView()
        setToolbarTitle()
        // With a deep link, the data is refreshed first, and loadProfile runs in every case.
        if (hasDeepLink) {
            presenter?.refreshData()
        }
        presenter?.loadProfile()
    }

    /**
     * The header takes status bar padding on top and sides, and the list takes navigation bar
     * padding at the bottom. Both take side padding for the system gesture areas.
     */
    override fun setUpUITarget35() {
        binding?.run {
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true, horizontal = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }

            profileAccountRecyclerView.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun showDeleteAccount(model: DeleteAccountUiModel?) {
        Bundle().apply {
            // Uses the same "DATA" key this controller reads its own model from; the bundle
            // becomes the delete screen's arguments.
            putParcelable("DATA", model)
            router.pushController(
                RouterTransaction.with(DeleteAccountController(this))
                    .pushChangeHandler(HorizontalChangeHandler(true))
                    .popChangeHandler(HorizontalChangeHandler())
            )
        }
    }

    override fun showProfileItems(profileItemUiModelList: MutableList<ProfileItemUiModel>?) {
        listHandler?.setProfileAccountUiModelList(profileItemUiModelList)
        if (hasDeepLink) {
            // Runs only after the list is filled, so an action opened from the deep link starts
            // from a loaded screen.
            handleDeepLink(deepLink)
        }
    }

    override fun createPresenter(args: Bundle?): ProfileAccountContract.Presenter {
        args?.let {
            // A missing or unreadable "DATA" entry leaves uiModel null, and an empty model
            // replaces it below.
            uiModel = it.getParcelableCompat("DATA", ProfileAccountUiModel::class.java)
        }
        if (uiModel == null) {
            uiModel = ProfileAccountUiModel()
        }

        // Only the key's presence counts: a key with a null value still sets hasDeepLink, and
        // handleDeepLink then just clears the flag.
        if (args?.containsKey("deepLink") == true) {
            hasDeepLink = true
            deepLink = args.getString("deepLink")
        }
        return ProfileAccountPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerProfileAccountBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    private fun setToolbarTitle() {
        // If the string map or the key is missing, the title is empty.
        val title = StringsManager.getInstance().stringMap?.get("ProfileAccount_title") ?: ""
        binding?.toolbar?.title = title
    }

    fun setUpRecyclerView() {
        // A new handler is built on each bind, with this controller as its callback target.
        listHandler = ProfileAccountListHandler(this@ProfileAccountController)
        // The list is wired only when both context and binding exist; otherwise the handler exists
        // but has no view to show in.
        context?.let {
            binding?.let {
                it.profileAccountRecyclerView.layoutManager = LinearLayoutManager(context)
                it.profileAccountRecyclerView.adapter = listHandler?.adapter
            }
        }
    }

    private fun handleDeepLink(deepLink: String?) {
        // Cleared before the action runs, so a later showProfileItems call does not repeat it.
        hasDeepLink = false
        deepLink?.let {
            if (it.isNotEmpty()) {
                // The requested action is the first underscore-separated segment
                val splitted = deepLink.split("_".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                // For example, "PWDRECOVERYNUMBER_1" splits into ["PWDRECOVERYNUMBER", "1"] and
                // opens the recovery number edit, while "_PASSWORD" has an empty first segment and
                // does nothing.
                if (splitted[0].isNotEmpty()) {
                    // Any other first segment is ignored.
                    when (splitted[0]) {
                        "PASSWORD" -> presenter.showPasswordEdit()
                        "PWDRECOVERYNUMBER" -> presenter.showRecoveryNumberEdit()
                    }
                }
            }
        }
    }
}
