/*
 * Shows the login chooser screen and sends each of its four buttons to a listener. createPresenter
 * reads a LoginUiModel from the args and gives it to the presenter. bindView logs the page view,
 * fills the texts from StringsManager, and wires the buttons. Each button logs its label, then
 * calls the target controller, which create() sets to a listener that is also a Controller.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bluelinelabs.conductor.Controller

import dev.chrisbanes.insetter.applyInsetter

import it.tim.domain.models.prelogin.LoginSection
import it.tim.mytim.core.RootController
import it.tim.mytim.databinding.ControllerLoginChooserBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.login.SectionSwitchListener
import it.tim.mytim.utils.StringsManager

class LoginChooserController(args: Bundle? = null) :
    RootController<LoginChooserContract.Presenter, LoginUiModel, ControllerLoginChooserBinding>(args),
    LoginChooserContract.View {

    override fun createPresenter(args: Bundle?): LoginChooserContract.Presenter {
        // When args are null or hold no "DATA" entry, a reflective no-arg instance is used
        // instead; Class.newInstance throws if LoginUiModel has no accessible no-arg constructor.
        model = args?.getParcelableCompat("DATA", LoginUiModel::class.java)
            ?: LoginUiModel::class.java.newInstance()

        // model was assigned just above, so the !! cannot fail here.
        return LoginChooserPresenter(this, model!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Passing the container with attachToParent false gives the root its layout params without
        // adding it to the container.
        binding = ControllerLoginChooserBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun bindView(view: View) {
        presenter.trackPageView()

        binding?.apply {
            chooserTitle.text = StringsManager.get("Login_Chooser_Title")
            chooserMessage.text = StringsManager.get("Login_Chooser_Message")

            // Set after both texts are filled, so accessibility services read the resolved title
            // and message as one description.
            messageContainer.contentDescription =
                joinNonBlank(chooserTitle.text, chooserMessage.text)

            chooserLogin.apply {
                text = StringsManager.get("Login_Chooser_Button_Login")
                contentDescription = text
                // The click handler logs the button's current text, then notifies the target. The
                // safe cast turns the notify into a no-op when there is no target or the target is
                // not a SectionSwitchListener. In that case the click is only tracked.
                setDebouncedOnClickListener {
                    presenter.trackButtonClick(text.toString())
                    (targetController as? SectionSwitchListener)?.onSectionSelected(LoginSection.LOGIN_ACCESS)
                }
            }

            chooserPublic.apply {
                text = StringsManager.get("Login_Chooser_Button_Prospect")
                contentDescription = text
                setDebouncedOnClickListener {
                    presenter.trackButtonClick(text.toString())
                    (targetController as? SectionSwitchListener)?.onSectionSelected(LoginSection.PUBLIC)
                }
            }

            // The SIM and tracking actions call onSwitchCancelled and onSwitchReset rather than
            // selecting a LoginSection.
            activateSim.apply {
                text = StringsManager.get("Login_Chooser_Action_Sim")
                contentDescription = text
                setDebouncedOnClickListener {
                    presenter.trackButtonClick(text.toString())
                    (targetController as? SectionSwitchListener)?.onSwitchCancelled()
                }
            }

            trackOrder.apply {
                text = StringsManager.get("Login_Chooser_Action_Tracking")
                contentDescription = text
                setDebouncedOnClickListener {
                    presenter.trackButtonClick(text.toString())
                    (targetController as? SectionSwitchListener)?.onSwitchReset()
                }
            }
        }
    }

    override fun setUpUITarget35() {
        binding?.root?.applyInsetter {
            // Pads the root on all four sides by the inset types switched on in type(), so the
            // content stays clear of those system areas.
            type(false, true, true, false, true) {
                padding(top = true, bottom = true, left = true, right = true)
            }
        }
    }

    companion object {
        /**
         * The where clause makes the listener both a Controller, so it can be the
         * targetController, and a SectionSwitchListener, so the cast in the click handlers
         * succeeds.
         */
        fun <T> create(
            model: LoginUiModel? = null,
            sectionSwitchListener: T? = null
        ): LoginChooserController where T : Controller, T : SectionSwitchListener =
            LoginChooserController(model.toBundle()).also {
                it.targetController = sectionSwitchListener
            }
    }
}
