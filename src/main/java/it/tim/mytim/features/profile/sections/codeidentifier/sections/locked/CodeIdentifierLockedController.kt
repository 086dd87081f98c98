/*
 * Hosts the locked code-identifier screen as a Conductor controller that only renders what its
 * presenter asks for. createPresenter reads the model from the argument bundle and hands it to
 * CodeIdentifierLockedPresenter. onCreateView inflates the binding, applies insets, then calls
 * onViewCreated, and the presenter answers through the setter methods. The binding exists only
 * between onCreateView and onDestroyView, so every view method does nothing while it is null.
 * setHint and setConfirmLabel also attach the field and button listeners, so input reaches the
 * presenter only after the presenter has called them.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.locked

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.user.codeidentifier.CodeIdentifierLockedUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerCodeIdentifierLockedBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.resetValidIcon
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

class CodeIdentifierLockedController(args: Bundle? = null) :
    BaseController<CodeIdentifierLockedContract.Presenter, CodeIdentifierLockedUiModel>(args),
    CodeIdentifierLockedContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var binding: ControllerCodeIdentifierLockedBinding? = null

    companion object {
        fun newInstance(uiModel: CodeIdentifierLockedUiModel): CodeIdentifierLockedController {
            return CodeIdentifierLockedController(uiModel.toBundle())
        }
    }

    override fun createPresenter(args: Bundle?): CodeIdentifierLockedContract.Presenter {
        // Falls back to a fresh model built by reflection when the bundle is null or has no "DATA"
        // entry; that path needs an accessible no-arg constructor on the model.
        val model = args?.getParcelableCompat(
            "DATA",
            CodeIdentifierLockedUiModel::class.java
        ) ?: CodeIdentifierLockedUiModel::class.java.newInstance()
        // Assigned before the presenter is built, so the controller's uiModel is the same instance
        // the presenter receives.
        this.uiModel = model
        return CodeIdentifierLockedPresenter(this, model)
    }

    /**
     * The header gets status-bar padding on top and the content gets navigation-bar padding at the
     * bottom. Both get horizontal padding for the mandatory system gesture areas.
     */
    private fun setUpInsets() {
        val binding = binding ?: return

        binding.header.applyInsetter {
            type(navigationBars = false, statusBars = true) {
                padding(top = true)
            }

            type(mandatorySystemGestures = true) {
                padding(horizontal = true)
            }
        }

        binding.content.applyInsetter {
            type(navigationBars = true, statusBars = false) {
                padding(bottom = true)
            }

            type(mandatorySystemGestures = true) {
                padding(horizontal = true)
            }
        }
    }

    override fun setTitleAndMessage(title: String, message: String) {
        val binding = binding ?: return
        binding.tvHeaderTitle.text = title
        binding.tvHeaderMessage.text = message
    }

    override fun setHint(hint: String) {
        val binding = binding ?: return
        binding.tilNewCode.setHint(hint)
        binding.tilNewCode.resetValidIcon()

        // Forwards every edit with the text and its length; a null sequence is sent as null with
        // length 0.
        binding.etNewCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* no-op */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter?.onCodeChanged(s?.toString(), s?.length ?: 0)
            }

            override fun afterTextChanged(s: Editable?) { /* no-op */ }
        })

        // Reports each focus change together with the field's current text.
        binding.etNewCode.setOnFocusChangeListener { _, hasFocus ->
            presenter?.onCodeFocusChanged(
                hasFocus,
                binding.etNewCode.text?.toString()
            )
        }

        // Done hides the keyboard and clears focus, which fires the focus listener above with
        // hasFocus false. Returning true consumes Done; other actions return false and are not
        // consumed.
        binding.etNewCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                binding.etNewCode.clearFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun showThankYou(uiModel: DisableEditThankYouUiModel) {
        // The thank-you controller takes over this controller's target controller.
        val ctrl = DisableEditThankYouController(uiModel.toBundle()).apply {
            targetController = this@CodeIdentifierLockedController.targetController
        }
        pushController(ctrl, removeView = false)
        overridePopHandler(SimpleSwapChangeHandler())
    }

    override fun setCriteria(title: String, criteria1: String, criteria2: String) {
        val binding = binding ?: return
        binding.tvCriteriaTitle.text = title
        binding.tvCriteria1.text = criteria1
        binding.tvCriteria2.text = criteria2
    }

    /**
     * Only the first criterion is hidden; the title and the second criterion stay visible.
     */
    override fun setFirstCriteriaHidden() {
        val binding = binding ?: return
        binding.tvCriteriaTitle.visibility = View.VISIBLE
        binding.tvCriteria1.visibility = View.GONE
        binding.tvCriteria2.visibility = View.VISIBLE
    }

    override fun setNewCodeError(error: String?) {
        binding?.tilNewCode?.showError(error)
    }

    override fun setConfirmEnabled(isEnabled: Boolean) {
        binding?.btnConfirm?.isEnabled = isEnabled
    }

    /**
     * Only hides the keyboard; popping this controller is done by the toolbar navigation click.
     */
    override fun goBack() {
        hideKeyboard()
    }

    override fun setToolbarTitle(title: String) {
        binding?.toolbar?.let {
            it.title = title
            // Pops this controller from its router; nothing happens when router is null.
            it.setNavigationOnClickListener {
                router?.popController(this@CodeIdentifierLockedController)
            }
        }
    }

    override fun setConfirmLabel(label: String) {
        val binding = binding ?: return
        binding.btnConfirm.let {
            it.text = label

            // The button starts disabled every time the label is set, until the presenter calls
            // setConfirmEnabled.
            it.isEnabled = false

            // Hides the keyboard and confirms the field's current text, or "" when the text is
            // null.
            it.setDebouncedOnClickListener {
                hideKeyboard()
                presenter?.confirmCode(binding.etNewCode.text?.toString() ?: "")
            }
        }
    }

    override fun showAllCriteria() {
        val binding = binding ?: return
        binding.tvCriteriaTitle.visibility = View.VISIBLE
        binding.tvCriteria1.visibility = View.VISIBLE
        binding.tvCriteria2.visibility = View.VISIBLE
    }

    override fun hideAllCriteria() {
        val binding = binding ?: return
        binding.tvCriteriaTitle.visibility = View.GONE
        binding.tvCriteria1.visibility = View.GONE
        binding.tvCriteria2.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerCodeIdentifierLockedBinding.inflate(inflater, container, false)

        setUpInsets()

        // Runs after the binding and insets are ready, so the view calls the presenter makes in
        // response find a non-null binding.
        presenter?.onViewCreated()

        // binding was assigned a few lines above, so the !! cannot fail here.
        return binding?.root!!
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // After this, any view call from the presenter finds a null binding and does nothing.
        binding = null
    }
}
