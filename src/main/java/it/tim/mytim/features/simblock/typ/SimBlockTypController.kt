/*
 * Shows the outcome screen after a SIM block request, with a success or failure icon, a title and
 * message from the remote string map, and one or two buttons. createPresenter restores the
 * SimBlockTYPUiModel from the DATA bundle entry, which newInstance writes through toBundle. It
 * assigns model before the presenter exists, so bindView can read model.success and model.reason.
 * Button taps and the assistance link go to the presenter, while the View methods here carry out
 * the browser, dialler and home navigation it asks for.
 */
package it.tim.mytim.features.simblock.typ

import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.simblock.SimBlockTYPUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerBlockSimTypBinding
import it.tim.mytim.extensions.dialNumber
import it.tim.mytim.extensions.getParcelableCompat
import androidx.core.text.inSpans
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.utils.StringsManager
import java.util.Locale
import org.koin.core.component.KoinComponent

class SimBlockTypController(args: Bundle? = null) : MyTIMController<SimBlockTypContract.Presenter, SimBlockTYPUiModel, ControllerBlockSimTypBinding>(args), SimBlockTypContract.View, KoinComponent {

    companion object {
        fun newInstance(uiModel: SimBlockTYPUiModel) = SimBlockTypController(uiModel.toBundle())
    }

    override fun openUrl(url: String) {
        activity?.openUrl(url)
    }

    /**
     * Returning true reports the back press as handled, so the default back handling does not run
     * for this screen.
     */
    override fun handleBack() = true

    /**
     * The home controller is looked up before popping. When it is found, the dashboard is selected
     * on it, the stack is popped to the root with a fade, and its content and dashboard menu item
     * are shown. If no controller is tagged HOME, the router only pops to that tag.
     */
    override fun navigateToHome() {
        val homeController = router?.getControllerWithTag("HOME") as? HomeController
        if (homeController != null) {
            homeController.selectDashboardItem()
            router?.popToRoot(FadeChangeHandler())
            homeController.showContent()
            homeController.selectItem(R.id.action_dashboard)
        } else {
            router?.popToTag("HOME")
        }
    }

    override fun openExternalUrl(url: String) {
        // The value is handed to dialNumber rather than to a browser, so callers supply a number
        // or dial link here.
        activity?.dialNumber(url)
    }

    override fun bindView(view: View) {
        // Labels and buttons are set before the presenter is told the view is ready. The icon then
        // follows model.success: the done icon for true and the red alert icon for false.
        setLabel(model.success, model.reason)
        presenter.onViewReady()
        binding?.let {
            val iconDrawable = it.icon.context?.let { context ->
                ContextCompat.getDrawable(
                    context,
                    if (model.success) {
                        R.drawable.ic_done
                    } else {
                        R.drawable.ic_alert_red_circle
                    }
                )
            }
            it.icon.setImageDrawable(iconDrawable)
        }
    }

    override fun setUpUITarget35() {
        // Each type block selects one kind of window inset through its positional flags and
        // applies it as padding on one side of the root view.
        binding?.let { binding ->
            binding.root.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, false, false, false)
                }
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }

    }

    /**
     * Fills the title, message and buttons from StringsManager. A missing key leaves the text
     * null, except the failure description, which falls back to an empty string.
     */
    fun setLabel(statusOk: Boolean, motivation: String) {
        val strings = StringsManager.instance.stringMap

        binding?.let {
            it.title.text = (
                strings?.get(
                    if (statusOk) "SimBlockTYP_Ok_Title" else "SimBlockTYP_Ko_Title"
                )
                )
            if (statusOk) {
                it.message.text =
                    StringsManager.instance.getFormatted(
                        "SimBlockTYP_Ok_Description",
                        motivation.lowercase(Locale.ROOT)
                    )
            } else {
                // The failure message is built from the description, a space, and then an
                // underlined, clickable 119. Tapping 119 passes the Assistance_119_Number_Link
                // string to the presenter.
                it.message.text = buildSpannedString {
                    append(strings?.get("SimBlockTYP_Ko_Description") ?: "")
                    append(" ")
                    inSpans(
                        object : ClickableSpan() {

                            override fun onClick(widget: View) {
                                presenter?.openAssistanceNumber(
                                    StringsManager.instance.stringMap?.get(
                                        "Assistance_119_Number_Link"
                                    )
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = true
                            }
                        },
                    ) { append("119") }
                }
                // LinkMovementMethod routes taps on the text to the ClickableSpan; the transparent
                // highlight color hides the tap highlight.
                it.message.movementMethod = LinkMovementMethod.getInstance()
                it.message.highlightColor = Color.TRANSPARENT
            }
            // On a nullable String, equals with ignoreCase returns false for null, so a missing
            // flag key behaves like false. For example, a success with the value TRUE shows both
            // buttons, while a value of no, or no key at all, falls to the single-button branch.
            if (statusOk && StringsManager.instance.stringMap?.get("SimBlockTYP_Button_FlagVisibility").equals("true", ignoreCase = true)
            ) {
                it.firstButton.text = strings?.get("ConfirmUnsubscribeOffer_button")
                with(it.firstButton) { visibility = View.VISIBLE }
                it.firstButton.setDebouncedOnClickListener {
                    presenter?.onConfirmUnsubscribe()
                }
                it.secondButton.text = strings?.get("SimBlockTYP_Ok_Button")
                with(it.secondButton) { visibility = View.VISIBLE }
                it.secondButton.setDebouncedOnClickListener {
                    presenter?.onNextClick(strings?.get("SimBlockTYP_Next_url"))
                }
            } else {
                // Covers a failure, or a success without the flag: the first button is hidden, and
                // only the second is shown, labelled and wired for confirm-unsubscribe.
                with(it.firstButton) { visibility = View.GONE }
                it.secondButton.text = strings?.get("ConfirmUnsubscribeOffer_button")
                with(it.secondButton) { visibility = View.VISIBLE }
                it.secondButton.setDebouncedOnClickListener {
                    presenter?.onConfirmUnsubscribe()
                }
            }
        }
    }

    override fun createPresenter(args: Bundle?): SimBlockTypContract.Presenter {
        // When no DATA entry is found, a default instance is created by reflection, which requires
        // an accessible no-argument constructor.
        val uiModel = args?.getParcelableCompat("DATA", SimBlockTYPUiModel::class.java) ?: SimBlockTYPUiModel::class.java.newInstance()
        this.model = uiModel
        return SimBlockTypPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // attachToRoot is false because Conductor attaches the returned root view to the container
        // itself. The binding is kept so bindView and setLabel can reach the views.
        val binding = ControllerBlockSimTypBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }
}
