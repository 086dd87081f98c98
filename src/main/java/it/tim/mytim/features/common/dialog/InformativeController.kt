/*
 * Shows a dialog that greets the user, names the signed-in account and offers to continue with it
 * or switch to another. createPresenter rebuilds the UI model from the arguments and passes it to
 * InformativePresenter. onCreateView inflates the binding, and bindContent fills the texts,
 * choosing string keys by whether the host activity reports a profile. The change-account button
 * goes through the presenter to the model's deep link, while the proceed button tracks the click
 * and pops the controller itself. The binding exists only between onCreateView and onDestroyView.
 */
package it.tim.mytim.features.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.AuthenticatedUser
import it.tim.mytim.MainActivity
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.databinding.ControllerInformativeBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

open class InformativeController(args: Bundle?) : BaseController<InformativeContract.Presenter, InformativeUIModel>(args),
        InformativeContract.View {

    companion object {
        fun newInstance(model: InformativeUIModel): InformativeController = InformativeController(model.toBundle())
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every later access uses safe calls.
     */
    var binding: ControllerInformativeBinding? = null

    override fun createPresenter(args: Bundle?): InformativeContract.Presenter {
        // A missing bundle or a missing "DATA" entry yields an empty model, so the presenter never
        // receives null and the deep link is simply absent.
        uiModel = args?.getParcelableCompat("DATA", InformativeUIModel::class.java) ?: InformativeUIModel()
        return InformativePresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerInformativeBinding.inflate(inflater, container, false)
        bindContent()
        return binding!!.root
    }

    private fun bindContent() {
        // This records the tracking state each time the view is bound, which includes every
        // recreation of the view.
        presenter.dismiss()
        binding?.apply {
            val user = UserManagerHelper.fetchUserOrDefault()
            val email: String? = (user as? AuthenticatedUser)?.username
            // ILLUSTRATION
            imageViewTop.setImageResource(R.drawable.ic_alert_info_blue)
            // HEADER
            val profile = (activity as? MainActivity)?.profile
            // A null or blank profile selects the base string keys, and any other value selects
            // the "_Dma" variants. For example, a profile of "x" shows "Welcome_Hello_Dma".
            if (profile.isNullOrBlank()) {
                txtTitle.text = StringsManager.get("Welcome_Hello").orEmpty()
                btnEnter.text = StringsManager.get("Login_Info_Proceed_With_This_Account").orEmpty()
                if (!email.isNullOrBlank()) {
                    // The email is stored in the model only when it is non-blank. A blank email
                    // leaves any earlier value in place and shows the message without an email.
                    uiModel.email = email
                    txtMessage.text = StringsManager.getInstance().getFormatted("Login_Info_Message_With_Email", email)
                } else {
                    txtMessage.text = StringsManager.get("Login_Info_Message").orEmpty()
                }
                btnCenter.text = StringsManager.get("Login_Info_Change_Account").orEmpty()
                textFooter.text = StringsManager.get("Login_Info_Footer_Message").orEmpty()
            } else {
                txtTitle.text = StringsManager.get("Welcome_Hello_Dma").orEmpty()
                btnEnter.text = StringsManager.get("Login_Info_Proceed_With_This_Account_Dma").orEmpty()
                if (!email.isNullOrBlank()) {
                    uiModel.email = email
                    txtMessage.text = StringsManager.getInstance().getFormatted("Login_Info_Message_With_Email_Dma", email)
                } else {
                    txtMessage.text = StringsManager.get("Login_Info_Message_Dma").orEmpty()
                }
                btnCenter.text = StringsManager.get("Login_Info_Change_Account_Dma").orEmpty()
                textFooter.text = StringsManager.get("Login_Info_Footer_Message_Dma").orEmpty()
            }
            // If the model has no deep link, a click on this button does nothing.
            btnCenter.setDebouncedOnClickListener {
                uiModel?.deepLinkUri?.let { presenter?.openDeeplink(it) }
            }
            // button action
            btnEnter.setDebouncedOnClickListener {
                proceedWithCurrentAccount()
            }
        }
        applyInsets()
    }

    private fun applyInsets() {
        binding?.root?.applyInsetter {
            type(false, true, true) { padding(false, false, false, false, false, true) }
            type(false, false, false, false, true) { padding(false, false, false, false, true) }
        }
    }

    fun hasNavigationBack(): Boolean = true

    /**
     * Open so that subclasses can change what "proceed" does. The click is tracked only when no
     * profile is set, but the controller is popped in either case.
     */
    open fun proceedWithCurrentAccount() {
        hideError()
        val profile = (activity as? MainActivity)?.profile
        if (profile.isNullOrBlank()) {
            TrackingManager.dispatchAction(
                    action = "ClickButton",
                    section = "dashboard",
                    data = hashMapOf(Pair("buttonName", "modifica_indirizzo_mail_procedi_stesso_account")))
        }
        router.popController(this)
    }

    override fun onDestroyView(view: View) {
        // This is cleared before super so that the binding cannot outlive the destroyed view.
        binding = null
        super.onDestroyView(view)
    }
}
