/*
 * Drives a screen where the user types a new code identifier and confirms it. Text edits, focus
 * changes, the keyboard's done action and the confirm tap are forwarded to the presenter, which
 * calls back into the view methods to set texts, toggle the criteria lines, show errors and enable
 * the confirm button. The presenter is built in createPresenter from the model in the args bundle,
 * and onCreateView then asks it for the screen texts. The binding lives only from onCreateView to
 * onDestroyView, and methods that touch views go through binding?, so they do nothing when no view
 * exists.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.modify

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerCodeIdentifierModifyBinding
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setRootInAncestors
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

class CodeIdentifierModifyController(
    args: Bundle? = null
) : BaseController<
    CodeIdentifierModifyContract.Presenter,
    CodeIdentifierModifyUiModel>(args), CodeIdentifierModifyContract.View {

    companion object {
        /**
         * The model is packed into the args bundle by toBundle, and createPresenter reads it back
         * from that bundle.
         */
        fun newInstance(uiModel: CodeIdentifierModifyUiModel): CodeIdentifierModifyController {
            return CodeIdentifierModifyController(uiModel.toBundle())
        }
    }

    /**
     * Nullable because the controller can outlive its view, and onDestroyView sets it back to
     * null.
     */
    private var binding: ControllerCodeIdentifierModifyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerCodeIdentifierModifyBinding.inflate(inflater, container, false)
        setUpUI()
        // The access is tracked before loadTexts on every view creation.
        presenter?.trackModifyCodeIdentifierAccess()
        presenter?.loadTexts()
        // binding was assigned at the start of this method, so the non-null assertion holds here.
        return binding!!.root
    }

    // Window insets for the header and the scrolling content
    private fun setUpUI() {
        binding?.let {
            it.header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
            it.content.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Clearing after super drops all view references once the view is gone.
        binding = null
    }

    override fun setToolbarTitle(title: String) {
        binding?.toolbar?.title = title
        binding?.toolbar?.setNavigationOnClickListener {
            // Pops this controller instance itself, not simply whatever is on top of the back
            // stack.
            router?.popController(this@CodeIdentifierModifyController)
        }
    }

    override fun setHint(hint: String) {
        binding?.let {
            it.tilNewCode.hint = hint
            it.tilNewCode.clearError()
            // Each edit forwards the full current text and its length, and a null text is sent
            // with length 0.
            it.etNewCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    presenter?.onCodeTextChanged(text?.toString(), text?.length ?: 0)
                }
            })

            // The presenter receives the new focus state together with the field's current text.
            it.etNewCode.setOnFocusChangeListener { _, hasFocus ->
                presenter?.onFocusChanged(hasFocus, it.etNewCode.text?.toString())
            }

            // Only IME_ACTION_DONE is consumed: it returns true after hiding the keyboard and
            // clearing the field's focus. Any other action returns false, so the system's default
            // handling still runs.
            it.etNewCode.setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        hideKeyboardAndClearFocus()
                        it.etNewCode.clearFocus()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun setCtaLabel(label: String) {
        binding?.let { binding ->
            binding.btnConfirm.let { cta ->
                cta.text = label
                // The button starts disabled each time its label is set, and only
                // setConfirmEnabled turns it back on.
                cta.isEnabled = false
                cta.setDebouncedOnClickListener {
                    // The confirm tap is tracked before the submit; null text is submitted as an
                    // empty string.
                    hideKeyboardAndClearFocus()
                    presenter?.trackModifyCodeIdentifierBtnConfirm()
                    presenter?.onClickBtnConfirm(binding.etNewCode.text?.toString() ?: "")
                }
            }
        }
    }

    override fun setConfirmEnabled(isEnabled: Boolean) {
        binding?.btnConfirm?.isEnabled = isEnabled
    }

    override fun createPresenter(args: Bundle?): CodeIdentifierModifyContract.Presenter {
        // When args is null or holds no "DATA" entry, an empty model is created by reflection.
        // This needs an accessible no-argument constructor, and Class.newInstance throws if there
        // is none.
        uiModel = args?.getParcelableCompat("DATA", CodeIdentifierModifyUiModel::class.java)
            ?: CodeIdentifierModifyUiModel::class.java.newInstance()
        return CodeIdentifierModifyPresenter(
            this,
            uiModel as CodeIdentifierModifyUiModel
        )
    }

    override fun showThankYou(uiModel: DisableEditThankYouUiModel) {
        // The thank-you controller is installed through setRootInAncestors with removeView =
        // false, and it inherits this controller's targetController.
        setRootInAncestors(
            DisableEditThankYouController(uiModel.toBundle()).apply {
                targetController = this@CodeIdentifierModifyController.targetController
            },
            removeView = false
        )
        // Going back from here uses a plain swap instead of the controller's usual pop transition.
        overridePopHandler(SimpleSwapChangeHandler())
        hideKeyboardAndClearFocus()
    }

    override fun showCriteria(title: String, criteria1: String, criteria2: String) {
        binding?.let {
            it.tvCriteriaTitle.text = title
            it.tvCriteria1.text = criteria1
            it.tvCriteria2.text = criteria2
        }
    }

    /**
     * The criteria views take three states. Here all three are hidden. showCodeError shows the
     * title and the second criterion and hides the first, and clearCodeStatus shows all three.
     */
    override fun showDefaultState() {
        binding?.let {
            it.tvCriteriaTitle.visibility = View.GONE
            it.tvCriteria1.visibility = View.GONE
            it.tvCriteria2.visibility = View.GONE
        }
    }

    override fun showCodeError() {
        binding?.let {
            it.tvCriteriaTitle.visibility = View.VISIBLE
            it.tvCriteria1.visibility = View.GONE
            it.tvCriteria2.visibility = View.VISIBLE
        }
    }

    override fun clearCodeStatus() {
        binding?.let {
            it.tvCriteriaTitle.visibility = View.VISIBLE
            it.tvCriteria1.visibility = View.VISIBLE
            it.tvCriteria2.visibility = View.VISIBLE
        }
    }

    override fun setNewCodeError(error: String?) {
        // The error text, which may be null, is passed unchanged to the showError extension on the
        // input layout.
        binding?.tilNewCode?.showError(error)
    }

    override fun showCodeValid() {
        // A valid code changes nothing on screen here; it only closes the keyboard and clears
        // focus.
        hideKeyboardAndClearFocus()
    }
}
