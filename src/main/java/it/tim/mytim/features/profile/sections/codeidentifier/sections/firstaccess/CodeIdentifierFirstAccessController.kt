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

    override fun createPresenter(bundle: Bundle?): CodeIdentifierFirstAccessContract.Presenter {
        // Falls back to an empty model when no arguments were passed
        model = bundle?.getParcelableCompat("DATA", CodeIdentifierFirstAccessUiModel::class.java)
            ?: CodeIdentifierFirstAccessUiModel::class.java.newInstance()

        return CodeIdentifierFirstAccessPresenter(this, model as CodeIdentifierFirstAccessUiModel)
    }

    private var binding: ControllerCodeIdentifierFirstAccessBinding? = null

    companion object {
        fun newInstance(uiModel: CodeIdentifierFirstAccessUiModel): CodeIdentifierFirstAccessController =
            CodeIdentifierFirstAccessController(uiModel.toBundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // The layout is not attached to the container here; the returned root is added by
        // Conductor.
        binding = ControllerCodeIdentifierFirstAccessBinding.inflate(inflater, container, false)
        setUpUITarget35()
        // Texts and listeners are bound again on every view creation because each creation
        // inflates a fresh binding.
        presenter?.bindTexts()
        presenter?.trackCreateAccess()
        // The binding was assigned two lines above, so the assertion cannot fail here.
        return binding?.root!!
    }

    private fun setUpUITarget35() {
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

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller outlives its view, so the binding is dropped here; afterwards every
        // setter's safe call does nothing.
        binding = null
    }

    override fun setConfirmEnabled(isEnabled: Boolean) {
        binding?.confirmButton?.isEnabled = isEnabled
    }

    override fun setHeader(title: String, message: String) {
        with(binding) {
            this?.headerTitleText?.text = title
            this?.headerMessageText?.text = message
        }
    }

    override fun setNewCodeHint(hint: String) {
        with(binding) {
            this?.newCodeLayout?.hint = hint
            this?.newCodeLayout?.clearError()
            // Each call registers one more watcher on the current field, so it should run once per
            // inflated view or onCodeChanged fires once per registration.
            this?.newCodeEditText?.addTextChangedListener(object : TextWatcher {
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
                    // A null text is reported as null with length 0.
                    presenter?.onCodeChanged(charSequence?.toString(), charSequence?.length ?: 0)
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            })

            this?.newCodeEditText?.setOnFocusChangeListener { _, hasFocus ->
                presenter?.onFocusChanged(hasFocus, this.newCodeEditText.text?.toString())
            }

            this?.newCodeEditText?.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // Returning true consumes the action. Clearing focus also fires the focus
                    // listener with hasFocus false, so onFocusChanged runs after Done.
                    EditorInfo.IME_ACTION_DONE -> {
                        hideKeyboard()
                        this.newCodeEditText.clearFocus()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun setCriteria(title: String, criteria1: String, criteria2: String) {
        with(binding) {
            this?.criteriaTitleText?.text = title
            this?.criteria1Text?.text = criteria1
            this?.criteria2Text?.text = criteria2
        }
    }

    override fun showCriteria() {
        with(binding) {
            this?.criteriaTitleText?.isVisible = true
            // Only the first criterion differs from showAllCriteria.
            this?.criteria1Text?.isVisible = false
            this?.criteria2Text?.isVisible = true
        }
    }

    override fun setNewCodeError(error: String?) {
        binding?.newCodeLayout?.showError(error)
    }

    override fun hideKeyboard() {
        hideKeyboard2()
    }

    override fun setToolbarTitle(title: String) {
        binding?.toolbar?.title = title
        // The back listener is installed together with the title, so the toolbar has no back
        // action until this runs.
        binding?.toolbar?.setNavigationOnClickListener { router?.popController(this) }
    }

    override fun setConfirmLabel(label: String) {
        with(binding) {
            this?.confirmButton?.text = label
            // Setting the label always leaves the button disabled; only setConfirmEnabled turns it
            // back on.
            this?.confirmButton?.isEnabled = false
            this?.confirmButton?.setDebouncedOnClickListener {
                hideKeyboard()
                // Tracking runs before the confirm call, so the click is recorded even if
                // confirming fails.
                presenter.trackConfirmButtonClick()
                // A null text is sent as an empty string, never as null.
                presenter.onConfirmPin(this.newCodeEditText.text?.toString().orEmpty())
            }
        }
    }

    override fun navigateToThankYou(uiModel: DisableEditThankYouUiModel) {
        val controller: Controller = DisableEditThankYouController(uiModel.toBundle())
        controller.setTargetController(getTargetController())
        pushController(controller, addToBackStack = false)
        overridePopHandler(SimpleSwapChangeHandler())
    }

    override fun showAllCriteria() {
        with(binding) {
            this?.criteriaTitleText?.isVisible = true
            this?.criteria1Text?.isVisible = true
            this?.criteria2Text?.isVisible = true
        }
    }

    override fun hideCriteria() {
        with(binding) {
            this?.criteriaTitleText?.isVisible = false
            this?.criteria1Text?.isVisible = false
            this?.criteria2Text?.isVisible = false
        }
    }
}
