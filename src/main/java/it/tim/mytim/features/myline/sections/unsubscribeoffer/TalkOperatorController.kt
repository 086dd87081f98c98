/*
 * Screen where the user enters a phone number to be contacted by an operator about ending an
 * offer. The presenter is built in createPresenter from the "DATA" argument, and the view setup in
 * hideLoader and showLoader fills the toolbar, labels and input listeners. Every text change
 * clears the input error and re-checks the confirm button through the presenter's
 * isValidPhoneNumber. Submission goes to the presenter, which answers with showThankYou or with an
 * error code routed through handleErrorAction.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTalkOperatorBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.hideError
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.utils.StringsManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TalkOperatorController(args: Bundle? = null) :
    MyTIMController<TalkOperatorContract.Presenter, TalkOperatorUiModel, ControllerTalkOperatorBinding>(args),
    TalkOperatorContract.View, KoinComponent {
    /**
     * TAG is the plain class name, exposed as a static field for Java callers.
     */
    companion object {
        @JvmStatic
        val TAG = TalkOperatorController::class.java.simpleName
    }

    /**
     * The binding is stored on the controller so that later callbacks can reach the views; it is
     * inflated without attaching, and the router adds the root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerTalkOperatorBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        // Each time the view is bound, the presenter's cancelRequest is called before any other
        // work on the screen.
        presenter.cancelRequest()
    }

    /**
     * The header takes the status bar height as top padding and the container takes the navigation
     * bar height as bottom padding, so neither is drawn under system bars; both also pad sideways
     * for gesture areas.
     */
    override fun setUpUITarget35() {
        binding?.apply {
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
            container.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun hideLoader() {
        // The AccessibilityManager is resolved lazily through Koin, on first use inside the apply
        // block.
        val accessibilityManager by inject<AccessibilityManager>()
        binding?.apply {
            toolbar?.apply {
                // If the accessibility manager has no "close_button" text, the description falls
                // back to the app's own close-dialog string.
                navigationContentDescription = accessibilityManager.getRawString("close_button")
                    ?: context.getString(R.string.dialog_close_description)
                setNavigationOnClickListener { goBack() }
                title = StringsManager.get("Offers_Termination_TV_Talk_Operator")
            }
        }
    }

    override fun showLoader() {
        binding?.apply {
            // Missing keys give empty text through orEmpty rather than null.
            title.text = StringsManager.get("Offers_Termination_TV_Operator").orEmpty()
            numberInputLayout.hint = StringsManager.get("Offers_Termination_TV_Insert_Number").orEmpty()
            subtitle.text = StringsManager.get("Offers_Termination_TV_Operator_Contact").orEmpty()
            confirmButton.apply {
                text = StringsManager.get("ConfirmUnsubscribeOffer_btnLabel").orEmpty()
                setDebouncedOnClickListener { submitNumber() }
            }
            // Sets the button state before any typing, so an empty field starts with the button
            // disabled.
            updateConfirmButton()
            numberInput.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                        numberInputLayout.hideError()
                        updateConfirmButton()
                    }

                    override fun afterTextChanged(s: Editable?) = Unit
                })
                // Validate the number when leaving a filled field, otherwise clear the error
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus.not() && !text.isNullOrEmpty()) presenter?.isValidPhoneNumber(text?.toString())
                    else numberInputLayout.hideError()
                }
                // Done presses the enabled confirm button, reusing its debounced submit; it
                // returns true even when the button is disabled, so the keyboard action is
                // consumed. Other actions return false and keep their default handling.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (confirmButton.isEnabled) {
                            confirmButton.performClick()
                        }
                        true
                    } else false
                }
            }
        }
    }

    /**
     * When the screen was opened from an offer detail, that screen refreshes its line data and is
     * removed first, so going back from the thank-you page skips it. The thank-you page is then
     * pushed with the tag "TYP".
     */
    override fun showThankYou(uiModel: DisableEditThankYouUiModel) {
        val target = targetController
        if (target is OfferDetailController) {
            target.refreshMyLine()
            homeController!!.router.popController(targetController!!)
        }
        homeController!!.pushHorizontalWithTag(
            DisableEditThankYouController(createArgs(uiModel)),
            "TYP"
        )
    }

    /**
     * ERR_013 is handled here and reported as consumed by returning true; every other code goes to
     * the parent's handling.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean = when (code) {
        "ERR_013" -> {
            (router?.getControllerWithTag("HOME") as? HomeController).apply {
                // With a HOME controller on the stack, the stack is cleared to the root with a
                // fade and the dashboard tab is selected. Without one, the router pops back to the
                // "HOME" tag instead.
                if (this != null) {
                    selectDashboardItem()
                    this@TalkOperatorController.router?.popToRoot(FadeChangeHandler())
                    showContent()
                    selectItem(R.id.action_dashboard)
                } else this@TalkOperatorController.router?.popToTag("HOME")
            }
            true
        }
        else -> super.handleErrorAction(code, ctaLink, ctaText)
    }

    override fun createPresenter(args: Bundle?): TalkOperatorContract.Presenter {
        // With no "DATA" parcelable, a default TalkOperatorUiModel is used, so the presenter
        // always gets a model.
        model = args?.getParcelableCompat("DATA", TalkOperatorUiModel::class.java) ?: TalkOperatorUiModel()
        return TalkOperatorPresenter(this, model)
    }

    fun goBack() {
        router.popController(this)
    }

    /**
     * The button is enabled only for non-blank text that the presenter accepts; with no presenter
     * the check gives false, so it stays disabled.
     */
    private fun updateConfirmButton() {
        binding?.apply {
            confirmButton.isEnabled = !numberInput.text.isNullOrBlank() &&
                    presenter?.isValidPhoneNumber(numberInput.text?.toString()) ?: false
        }
    }

    /**
     * The number is validated again right before sending, so a Done press or click can't submit an
     * invalid value. The presenter receives it together with the fixed value 1.
     */
    fun submitNumber() {
        binding?.apply {
            if (presenter?.isValidPhoneNumber(numberInput.text?.toString()) == true) {
                presenter?.submitOperatorRequest(1, numberInput.text?.toString())
            }
        }
    }
}
