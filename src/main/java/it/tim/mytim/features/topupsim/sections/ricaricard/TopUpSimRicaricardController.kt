/*
 * Runs the screen where a 16-character code is typed and confirmed. createPresenter reads the
 * model from the "DATA" argument, or builds an empty one, and shares that instance with the
 * presenter. bindView needs the presenter to exist, because every call to it is a safe call that
 * does nothing on null. Field edits go to the presenter, which stores the code and toggles the
 * confirm button. On confirm the presenter builds a result, and returnResult forwards it to the
 * target controller before popping this screen.
 */
package it.tim.mytim.features.topupsim.sections.ricaricard

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTopUpSimRicaricardBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.removeWhitespace
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.topupsim.TopUpSimController
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel
import it.tim.mytim.utils.StringsManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TopUpSimRicaricardController(args: Bundle? = null) :
    MyTIMController<TopUpSimRicaricardContract.Presenter, TopUpSimRicaricardUiModel, ControllerTopUpSimRicaricardBinding>(
        args
    ), TopUpSimRicaricardContract.View, KoinComponent {

    override fun onAttach(view: android.view.View) {
        super.onAttach(view)
        presenter?.trackPageView()
    }

    override fun handleBack(): Boolean {
        hideKeyboard()
        return super.handleBack()
    }

    override fun bindView(view: android.view.View) {
        binding?.let {
            applyStrings()
            // Injected lazily from Koin. The remote "close_button" string wins, and the local
            // resource is used only when that lookup returns null.
            val accessibilityManager: AccessibilityManager by inject()
            with(it.toolbar) {
                setNavigationContentDescription(
                    accessibilityManager.getRawString("close_button")
                        ?: context.getString(R.string.dialog_close_description)
                )
                setNavigationOnClickListener { goBack() }
            }

            with(it.confirmButton) {
                setDebouncedOnClickListener {
                    // The keyboard is closed first, because confirm leads straight to returnResult
                    // and the pop of this screen.
                    hideKeyboard()
                    presenter?.confirm()
                }
            }

            with(it.codeEdit) {
                addTextChangedListener(object : TextWatcher {
                    // Whitespace is stripped before forwarding. Blank input is forwarded too, so
                    // the stored code and the confirm button follow what the field shows.
                    override fun afterTextChanged(s: Editable?) {
                        (s?.toString() ?: "").removeWhitespace().let { code ->
                            presenter?.onCodeChanged(code)
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
                ViewCompat.setBackgroundTintList(
                    this,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.grey_base)
                    )
                )
                // Caps the raw text at 16 characters, the same length the presenter needs to
                // enable confirm. Spaces count toward the cap but are stripped before forwarding.
                // So "1234 567890123456" is cut to "1234 56789012345", reaches the presenter as 15
                // characters and leaves confirm disabled.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
                requestFocus()
            }
        }

        // Must run after the watcher is added. showCode calls setText, which fires
        // afterTextChanged, so the prefilled code reaches onCodeChanged and sets the confirm
        // state. With a null stored code nothing is shown.
        presenter?.prefillCode()
        toggleKeyboard()
    }

    override fun afterBindView() {
        binding?.run {
            // The header takes the status bar height as top padding, and the container takes the
            // navigation bar height as bottom padding, so content clears the system bars.
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }

            container.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): android.view.View {
        val binding = ControllerTopUpSimRicaricardBinding.inflate(inflater, container, false)
        // Stored so that bindView, applyStrings and the view methods can reach the views.
        this.binding = binding
        return binding.root
    }

    override fun createPresenter(args: Bundle?): TopUpSimRicaricardContract.Presenter {
        // Falls back to an empty model with a null code when args is null or holds no "DATA". The
        // presenter gets this same instance, so its writes to code show in uiModel.
        uiModel = args?.getParcelableCompat("DATA", TopUpSimRicaricardUiModel::class.java)
            ?: TopUpSimRicaricardUiModel()
        return TopUpSimRicaricardPresenter(this, uiModel as TopUpSimRicaricardUiModel)
    }

    private fun applyStrings() {
        // The map may be null or miss a key, and then the title, hint or text is set to null.
        val map = StringsManager.getInstance().getStringMap()
        binding?.run {
            toolbar.title = map?.get("TopUpCompleted_ricaricard")
            codeInputLayout.hint = map?.get("TopUpInsertCode_firstFieldPlaceholder")
            messageText.text = map?.get("TopUpInsertRicaricardNumber_firstLabel")
        }
    }

    private fun goBack() {
        hideKeyboard()
        router?.popController(this)
    }

    override fun showCode(value: String) {
        with(binding?.codeEdit) {
            this?.setText(value)
        }
    }

    override fun setConfirmEnabled(value: Boolean) {
        binding?.confirmButton?.isEnabled = value
    }

    /**
     * The result is forwarded only when getTargetController() is a TopUpSimController and the model converts to a
     * bundle. goBack always runs, so the screen closes either way.
     */
    override fun returnResult(simSingleUiModel: TopUpSimSingleUiModel) {
        (getTargetController() as? TopUpSimController)?.let { controller ->
            simSingleUiModel.toBundle()?.let { controller.forwardToSingle(it) }
        }
        goBack()
    }

    companion object
}
