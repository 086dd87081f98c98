/*
 * Shows the consent switches for one phone line, keeps a parallel list of on/off states and sends
 * that list to the presenter when the user confirms. bindView disables saving, wires the button,
 * adapter and toolbar, then asks the presenter to load the consents, which come back through
 * showConsents. Each switch toggle writes into activationStates by index, refreshes the list and
 * calls presenter.checkChanges, which can turn the save button back on through
 * setSaveButtonEnabled. A successful save ends in showThankYou, which swaps this screen for the
 * thank-you controller.
 */
package it.tim.mytim.features.myline.sections.consentdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.myline.ConsentItemDTO
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerConsentDetailsBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.myline.sections.consentdetail.adapter.ConsentListHandler
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class ConsentDetailsController(args: Bundle? = null) :
    MyTIMController<ConsentDetailsContract.Presenter, ConsentDetailsUiModel, ControllerConsentDetailsBinding>(args),
    ConsentDetailsContract.View,
    ConsentListHandler.ConsentDetailCallback {

    /**
     * Created in setUpList, so it stays null until bindView has run, and calls made on it before
     * then do nothing.
     */
    private var consentListHandler: ConsentListHandler? = null
    private val activationStates = ArrayList<Boolean>()

    /**
     * Takes the model from the "DATA" argument, or falls back to a reflective no-arg instance. It
     * sets uiModel before building the presenter so that the view and the presenter hold the same
     * object.
     */
    override fun createPresenter(args: Bundle?): ConsentDetailsContract.Presenter {
        val model = args?.getParcelableCompat("DATA", ConsentDetailsUiModel::class.java)
            ?: ConsentDetailsUiModel::class.java.newInstance()

        uiModel = model

        return ConsentDetailsPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerConsentDetailsBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    /**
     * Saving starts disabled. setUpList runs before loadConsents, so the list handler already
     * exists when showConsents fills it.
     */
    override fun bindView(view: View) {
        trackScreen()

        setSaveButtonEnabled(false)
        setUpButtonListener()
        setButtonText()
        setUpList()
        setUpToolbar()

        presenter.loadConsents()
    }

    /**
     * The header gets top padding for the status bar and the root gets bottom padding for the
     * navigation bar. In each block, the positional type call with only its fifth flag set adds
     * horizontal padding for that inset kind.
     */
    override fun afterBindView() {
        binding?.run {

            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true, horizontal = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }

            root.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    /**
     * "Expired_Session" asks the presenter to run onPageLoaded again, and any other code pops this
     * screen.
     */
    override fun handleSessionError(code: String) {
        when (code) {
            "Expired_Session" -> presenter.onPageLoaded()
            else -> goBack()
        }
    }

    /**
     * The code and the CTA values are ignored. Every error sends the user home, and returning true
     * reports the error as handled.
     */
    override fun handleErrorAction(
        code: String?,
        ctaLink: String?,
        ctaText: String?
    ): Boolean {
        returnToHome()
        return true
    }

    /**
     * The index must fall inside activationStates, which showConsents sized to match consentItems.
     * For example, with [true, true, true], switching index 1 off gives [true, false, true] before
     * checkChanges compares it.
     */
    override fun onSwitchChanged(index: Int, activated: Boolean) {
        activationStates[index] = activated

        consentListHandler?.setData(uiModel?.consentItems)

        presenter.checkChanges(activationStates)
    }

    /**
     * Stores the items and the intro on the shared uiModel. An empty line number is used when the
     * model has no line.
     */
    override fun showConsents(consentItems: List<ConsentItemDTO>, intro: String) {
        uiModel?.consentItems = consentItems
        uiModel?.description = intro
        consentListHandler?.setParameters(uiModel?.line ?: "", intro)

        // Rebuilds one entry per consent item in list order, which keeps activationStates aligned
        // with consentItems by index.
        populateActivationStates()
        consentListHandler?.setList(activationStates)
        consentListHandler?.setData(consentItems)
    }

    override fun setSaveButtonEnabled(isEnabled: Boolean) {
        binding?.btnConfirm?.isEnabled = isEnabled
    }

    /**
     * Replacing the top controller means going back from the thank-you screen skips this one. The
     * current target controller is handed on and must be a BaseController for the cast to succeed.
     */
    override fun showThankYou(disableEditThankYouUiModel: DisableEditThankYouUiModel) {
        val args = Bundle()
        args.putParcelable("DATA", disableEditThankYouUiModel)

        router.replaceTopController(
            RouterTransaction
                .with(DisableEditThankYouController(args).targetController(getTargetController() as BaseController<*, *>))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler())
        )
    }

    /**
     * Clears the list first, so repeated loads never leave stale entries behind.
     */
    private fun populateActivationStates() {
        activationStates.clear()
        uiModel?.consentItems?.forEach {
            activationStates.add(it.isActivated())
        }
    }

    private fun setUpList() {
        consentListHandler = ConsentListHandler(this)
        binding?.recycler?.adapter = consentListHandler?.adapter
    }

    /**
     * The debounced listener passes the live activationStates list, so the save uses whatever the
     * switches show at the time of the click.
     */
    private fun setUpButtonListener() {
        binding?.btnConfirm?.setDebouncedOnClickListener {
            presenter.saveConsents(activationStates)
        }
    }

    private fun trackScreen() {
        TrackingManager.trackStateWithSubsectionData("consensi", "La mia linea", "Gestisci")
    }

    private fun setButtonText() {
        binding?.btnConfirm?.text = StringsManager.getInstance().stringMap?.get("ConsentsMyLine_Button")
    }

    private fun setUpToolbar() {
        binding?.run {
            toolbar?.apply {
                setNavigationOnClickListener { popBackStack() }

                title = uiModel?.title
            }
        }
    }

    /**
     * If a "HOME" controller exists, the router pops to the root without animation, shows its
     * content and selects the dashboard tab. Otherwise it pops to the "HOME" tag.
     */
    private fun returnToHome() {
        val controller = router.getControllerWithTag("HOME") as HomeController?
        if (controller != null) {
            router.popToRoot(SimpleSwapChangeHandler())
            controller.showContent()

            controller.selectItem(R.id.action_dashboard)
        } else {
            router.popToTag("HOME")
        }
    }

    private fun goBack() {
        router.popCurrentController()
    }

    fun popBackStack() {
        // The toolbar back action does nothing unless router.getBackstackSize() is above 1.
        if (router.getBackstackSize() > 1) {
            router.popCurrentController()
        }
    }

    companion object {
        val TAG = ConsentDetailsController::class.java.simpleName
    }
}
