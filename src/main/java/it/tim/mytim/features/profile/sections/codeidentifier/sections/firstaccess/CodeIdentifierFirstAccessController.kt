/*
 * Hosts the new-code screen as a Conductor controller. It reads its model from the arguments
 * bundle, builds a presenter around it and forwards edits, focus changes and confirm clicks to
 * that presenter. onCreateView inflates the binding before asking the presenter to bind texts, so
 * the presenter's setter calls reach live views. Every setter writes through the nullable binding,
 * so calls made after onDestroyView clears it change nothing.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.firstaccess

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.user.codeidentifier.CodeIdentifierFirstAccessUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerCodeIdentifierFirstAccessBinding
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

class CodeIdentifierFirstAccessController(bundle: Bundle? = null) :
    BaseController<CodeIdentifierFirstAccessContract.Presenter, CodeIdentifierFirstAccessUiModel>(bundle),
    CodeIdentifierFirstAccessContract.View {

    /**
     * The cast on the return line relies on uiModel having just been set here to a
     * CodeIdentifierFirstAccessUiModel. Class.newInstance needs an accessible no-argument
     * constructor and throws otherwise.
     */
    override fun createPresenter(bundle: Bundle?): CodeIdentifierFirstAccessContract.Presenter {
        // Falls back to an empty model when no arguments were passed
        uiModel = bundle?.getParcelableCompat("DATA", CodeIdentifierFirstAccessUiModel::class.java)
            ?: CodeIdentifierFirstAccessUiModel::class.java.newInstance()

        return CodeIdentifierFirstAccessPresenter(this, uiModel as CodeIdentifierFirstAccessUiModel)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: ControllerCodeIdentifierFirstAccessBinding? = null

    companion object {
        /**
         * Packs the model into the bundle that createPresenter later reads back.
         */
        fun newInstance(uiModel: CodeIdentifierFirstAccessUiModel): CodeIdentifierFirstAccessController =
            CodeIdentifierFirstAccessController(uiModel.toBundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Must come before bindTexts: the presenter's calls to setHeader, setNewCodeHint and
        // similar methods would do nothing while binding is still null.
        binding = ControllerCodeIdentifierFirstAccessBinding.inflate(inflater, container, false)
        setUpUITarget35()
        presenter?.bindTexts()
        presenter?.trackCreateAccess()
        return binding?.root!!
    }

    /**
     * Pads the header for the status bar and the content for the navigation bar. The positional
     * flag set adds horizontal padding for one further inset type on both.
     */
    override fun setUpUITarget35() {
        with(binding) {
            this?.header?.applyInsetter {
                type(statusBars = true) {
                    padding(top = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
            this?.content?.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        binding = null
    }

    override fun setConfirmEnabled(isEnabled: Boolean) {
        binding?.btnConfirm?.isEnabled = isEnabled
    }

    override fun setHeader(title: String, message: String) {
        with(binding) {
            this?.tvHeaderTitle?.text = title
            this?.tvHeaderMessage?.text = message
        }
    }

    /**
     * Besides the hint, this installs the text, focus and editor-action listeners. Each call
     * registers another TextWatcher, so the presenter then gets one onCodeChanged per watcher for
     * every edit.
     */
    override fun setNewCodeHint(hint: String) {
        with(binding) {
            this?.tilNewCode?.hint = hint
            this?.tilNewCode?.clearError()
            this?.etNewCode?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Typing "12" reports ("12", 2). A null sequence reports (null, 0).
                    presenter?.onCodeChanged(charSequence?.toString(), charSequence?.length ?: 0)
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            })

            // Passes the current text so the presenter can react on both gaining and losing focus.
            this?.etNewCode?.setOnFocusChangeListener { _, hasFocus ->
                presenter?.onFocusChanged(hasFocus, this.etNewCode.text?.toString())
            }

            this?.etNewCode?.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // Clearing focus also fires the focus listener with hasFocus false. Returning
                    // true consumes the action; other actions return false and get the default
                    // handling.
                    EditorInfo.IME_ACTION_DONE -> {
                        hideKeyboard()
                        this.etNewCode.clearFocus()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun setCriteria(title: String, criteria1: String, criteria2: String) {
        with(binding) {
            this?.tvCriteriaTitle?.text = title
            this?.tvCriteria1?.text = criteria1
            this?.tvCriteria2?.text = criteria2
        }
    }

    override fun showCriteria() {
        with(binding) {
            this?.tvCriteriaTitle?.isVisible = true
            this?.tvCriteria1?.isVisible = false
            this?.tvCriteria2?.isVisible = true
        }
    }

    /**
     * A null error is passed straight to showError, and null is the contract's default.
     */
    override fun setNewCodeError(error: String?) {
        binding?.tilNewCode?.showError(error)
    }

    override fun hideKeyboard() {
        hideKeyboardAndClearFocus()
    }

    override fun setToolbarTitle(title: String) {
        binding?.toolbar?.title = title
        // Back navigation pops only this controller.
        binding?.toolbar?.setNavigationOnClickListener { router?.popController(this) }
    }

    /**
     * The button is disabled again each time the label is set, until the presenter calls
     * setConfirmEnabled. A click sends an empty string when the text is null.
     */
    override fun setConfirmLabel(label: String) {
        with(binding) {
            this?.btnConfirm?.text = label
            this?.btnConfirm?.isEnabled = false
            this?.btnConfirm?.setDebouncedOnClickListener {
                hideKeyboard()
                presenter.trackConfirmButtonClick()
                presenter.onConfirmPin(this.etNewCode.text?.toString().orEmpty())
            }
        }
    }

    /**
     * The thank-you controller inherits this controller's target. It is pushed without removing
     * this view, and the pop handler is replaced with a simple swap.
     */
    override fun navigateToThankYou(uiModel: DisableEditThankYouUiModel) {
        val controller: Controller = DisableEditThankYouController(uiModel.toBundle())
        controller.setTargetController(getTargetController())
        pushController(controller, removeView = false)
        overridePopHandler(SimpleSwapChangeHandler())
    }

    override fun showAllCriteria() {
        with(binding) {
            this?.tvCriteriaTitle?.isVisible = true
            this?.tvCriteria1?.isVisible = true
            this?.tvCriteria2?.isVisible = true
        }
    }

    /**
     * Hides the title and both criteria, the opposite of showAllCriteria.
     */
    override fun hideCriteria() {
        with(binding) {
            this?.tvCriteriaTitle?.isVisible = false
            this?.tvCriteria1?.isVisible = false
            this?.tvCriteria2?.isVisible = false
        }
    }
}
