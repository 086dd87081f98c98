/*
 * Runs the web-callback request screen, with a presenter built from a parcelable ui model that it
 * shares with this controller. bindView sets up the toolbar and then calls the presenter's
 * onCloseClicked and onConfirmClicked, in that order. The presenter drives the screen through the
 * view callbacks. showError fills the phone-number form and checks the input before calling
 * requestCallback. showLoading asks for checkAvailability and swaps the form for a placeholder
 * chosen by model.fromPage. showThankYou pushes the confirmation screen. Status-bar icon
 * appearance is set to light in showLoading and reset in onChangeEnded, with failures only logged.
 */
package it.tim.mytim.features.myline.sections.webcallback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerOfferWebcallbackBinding
import it.tim.mytim.extensions.dialNumber
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.hideError
import it.tim.mytim.extensions.isValidPhoneNumber
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class OfferWebCallbackController(args: Bundle? = null) :
    MyTIMController<OfferWebCallbackContract.Presenter, AvailabilityWebCallbackUiModel, ControllerOfferWebcallbackBinding>(
        args
    ),
    OfferWebCallbackContract.View, KoinComponent {

    override fun createPresenter(args: Bundle?): OfferWebCallbackContract.Presenter {
        // Falls back to a reflectively created instance when args is null or has no "DATA" entry,
        // so the model class needs a public no-argument constructor or this throws.
        val uiModel: AvailabilityWebCallbackUiModel =
            args?.getParcelableCompat("DATA", AvailabilityWebCallbackUiModel::class.java)
                ?: AvailabilityWebCallbackUiModel::class.java.newInstance()
        // The model is assigned before the presenter is built, so the view and presenter hold the
        // same model reference.
        this.model = uiModel
        return OfferWebCallbackPresenter(this, this.model)
    }

    override fun showThankYou(thankYouUiModel: DisableEditThankYouUiModel) {
        pushController(
            DisableEditThankYouController.newInstance(
                uiModel = thankYouUiModel
            )
        )
    }

    override fun bindView(view: View) {
        // Koin resolves this lazily, on the first access to accessibilityManager below.
        val accessibilityManager: AccessibilityManager by inject()
        binding?.run {
            toolbar.run {
                title = StringsManager.instance.stringMap?.get("WCB_page_title")
                setNavigationContentDescription(
                    accessibilityManager.getRawString("close_button")
                        ?: context.getString(R.string.dialog_close_description),
                )
                setNavigationOnClickListener {
                    router?.popController(this@OfferWebCallbackController)
                }
            }
        }
        // Both presenter calls run on every bind, after the toolbar is configured.
        presenter?.run {
            onCloseClicked()
            onConfirmClicked()
        }
    }

    /**
     * Fills the form texts and clears any old field error before wiring the listeners, so running
     * it again resets the form.
     */
    override fun showError() {
        updateTexts()
        clearNumberError()
        binding?.run {
            // Focusing the number field removes a previously shown validation error.
            wcbLineNumberInput.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    clearNumberError()
                }
            }
            button.setDebouncedOnClickListener {
                // An invalid number only shows the field error, and no callback is requested; a
                // valid one hides the keyboard first.
                if (wcbLineNumberInput.text?.toString().isValidPhoneNumber()) {
                    hideKeyboard()
                    presenter?.let {
                        it.requestCallback(wcbLineNumberInput.text?.toString().orEmpty())
                    }
                } else {
                    showNumberError()
                }
            }
        }
    }

    /**
     * After any controller change finishes, the keyboard is hidden and the status bar icons are
     * set back to non-light, undoing the setting made in showLoading.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        hideKeyboard()
        try {
            val window = activity?.window
            window?.apply {
                val windowInsetsController =
                    WindowInsetsControllerCompat(
                        window,
                        decorView
                    )
                windowInsetsController.setAppearanceLightStatusBars(false)
            }
        } catch (e: Exception) {
            // Errors while changing the window appearance are logged at verbose level and
            // swallowed, so the transition continues.
            Timber.tag(TAG).v(e)
        }
    }

    /**
     * Applies window insets as padding to the header, the content and the placeholder root; the
     * placeholder consumes its insets so its descendants do not pad for them again.
     */
    override fun setUpUITarget35() {
        binding?.run {
            headerToolbar.applyInsetter {
                type(false, false, true) {
                    padding(false, true, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
            content.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
            noServiceContainer.root.applyInsetter {
                consume(true)
                type(false, true, true) {
                    padding(false, true, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    /**
     * Starts the availability check, sets light status-bar icons, then hides the form and shows
     * the placeholder container in its place.
     */
    override fun showLoading() {
        presenter?.checkAvailability()
        try {
            val window = activity?.window
            window?.apply {
                val windowInsetsController =
                    WindowInsetsControllerCompat(
                        window,
                        decorView
                    )
                windowInsetsController.setAppearanceLightStatusBars(true)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).v(e)
        }
        val strings = StringsManager.instance.stringMap
        binding?.run {
            mainContent.isGone = true
            noServiceContainer.root.run {
                isVisible = true
                // This insetter is attached again on each call, on top of the one set in
                // setUpUITarget35.
                applyInsetter {
                    type(false, true, true) {
                        padding(false, false, false, false, false, true)
                    }
                    type(false, false, false, false, true) {
                        padding(false, false, false, false, true)
                    }
                }
            }
            toolbar.title = StringsManager.getString("WCB_signup_page_title")
            noServiceContainer.apply {
                var title: String? = ""
                var description: String? = ""
                // A null model or fromPage falls into the else branch. Example: fromPage 5 with
                // placeholderMessage "X" gives description "X\n\n" plus the signup subtitle, while
                // a null message gives "".
                when (model?.fromPage) {
                    4, 6, 5, 8, 9 -> {
                        title = strings?.get("WCB_Placeholder_signup_Title")
                        description = if (model?.placeholderMessage != null)
                            "${model?.placeholderMessage.orEmpty()}\n\n" +
                                strings?.get("WCB_Placeholder_signup_Subtitle")
                        else ""
                        noServiceContainer.button.run {
                            this.text = strings?.get("WCB_Placeholder_signup_btn_title")
                            this.isVisible = true
                            this.setDebouncedOnClickListener {
                                openLogin()
                            }
                        }
                    }
                    // Only these values show the extra bottom label, and their button opens the
                    // magnifica link instead of login.
                    13, 14, 15 -> {
                        title = strings?.get("WCB_serviceNotAvailable_first_text")
                        description = model?.placeholderMessage
                        noServiceContainer.button.run {
                            this.text = strings?.get("WCB_Placeholder_magnifica_btn_title")
                            this.isVisible = true
                            this.setDebouncedOnClickListener {
                                openMagnificaLink()
                            }
                        }
                        noServiceContainer.bottomLabel.run {
                            this.isVisible = true
                            this.text = strings?.get("WCB_serviceNotAvailable_button_info_message")
                        }
                    }
                    else -> {
                        title = strings?.get("WCB_serviceNotAvailable_first_text")
                        // orEmpty keeps a null message from printing, so the text then starts with
                        // two blank lines before the second text.
                        description = model?.placeholderMessage.orEmpty() + "\n\n" +
                            strings?.get("WCB_serviceNotAvailable_second_text")
                    }
                }

                // A title or description that is null or blank hides its view instead of leaving
                // empty space.
                noServiceTitle.isGone = title.isNullOrBlank()
                noServiceTitle.text = title
                noServiceSubtitle.isGone = description.isNullOrBlank()
                noServiceSubtitle.text = description
                // Blank parts are turned into "" before joinNonBlank builds one accessibility
                // description for the text container.
                textContainer.contentDescription =
                    (if (title.isNullOrBlank()) "" else title).joinNonBlank(
                        if (!description.isNullOrBlank()) description else ""
                    )
            }
            // This sets the form's main button, not the placeholder button; updateTexts overwrites
            // it if showError runs later.
            button.text = strings?.get("WCB_Placeholder_signup_btn_title")
        }
    }

    /**
     * Inflates without attaching to the container and keeps the binding, which every other method
     * reads through binding?. and which does nothing before this runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View =
        ControllerOfferWebcallbackBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }

    /**
     * Prefills the number field; a null msisdn leaves it empty.
     */
    override fun showPhoneNumber(msisdn: String?) {
        binding?.wcbLineNumberInput?.setText(msisdn)
    }

    /**
     * Sets default texts first, then lets the fromPage branch override them. Example: fromPage 15
     * sets the support toolbar title and the generic privacy text, while 13 or 14 use the
     * magnifica variants. Branches that do not set toolbar.title keep the title set in bindView.
     */
    private fun updateTexts() {
        val strings = StringsManager.instance.stringMap
        binding?.run {
            title.text = strings?.get("WCB_first_text")
            wcbLineNumber.hint = strings?.get("WCB_number_title")
            infoData.text = model?.placeholderMessage
            button.text = strings?.get("WCB_btn_title")
            when (model?.fromPage) {
                4, 6, 8 -> {
                    title.text = strings?.get("WCB_signup_first_text")
                    infoPrivacy.text = strings?.get("WCB_signup_infoPrivacy_title")
                    button.text = strings?.get("WCB_btn_title")
                    toolbar.title = strings?.get("WCB_signup_page_title")
                }
                // fromPage 1 changes only the privacy text and keeps the default title and button.
                1 -> {
                    infoPrivacy.text = strings?.get("WCB_infoPrivacy_message_ricarica")
                }
                13, 14, 15 -> {
                    if (model?.fromPage == 15) {
                        toolbar.title = strings?.get("WCB_support_page_title")
                        infoPrivacy.text = strings?.get("WCB_infoPrivacy_message")
                    } else {
                        toolbar.title = strings?.get("WCB_signup_magnifica_page_title")
                        infoPrivacy.text = strings?.get("WCB_infoPrivacy_magnifica_message")
                    }
                    title.text = strings?.get("WCB_magnifica_first_text")
                    button.text = strings?.get("WCB_btn_title")
                }
                else -> infoPrivacy.text = strings?.get("WCB_infoPrivacy_message_offerte")
            }
        }
    }

    /**
     * Shows the error of the MSISDN Number
     */
    private fun showNumberError() {
        // The message may be null when the string map lacks "WCB_NumberField_Error".
        binding?.wcbLineNumber?.run {
            showError(StringsManager.instance.stringMap?.get("WCB_NumberField_Error"))
        }
    }

    /**
     * Clears the error of the MSISDN Number
     */
    fun clearNumberError() {
        binding?.wcbLineNumber?.run {
            hideError()
        }
    }

    /**
     * Pushes the login switch screen with a fresh LoginUiModel under the tag "LOGIN".
     */
    private fun openLogin() {
        pushController(
            LoginSwitchController.newInstance(
                LoginUiModel()
            ),
            "LOGIN"
        )
    }

    /**
     * opens magnifica link
     */
    fun openMagnificaLink() {
        // Nothing happens if the string map, the link key or the activity is missing; otherwise
        // the link value is passed to dialNumber.
        StringsManager.instance.stringMap?.let {
            it["MyLine_cuscinetto_magnifica_enabled_link"]?.let { link ->
                activity?.let { activity -> activity.dialNumber(link) }
            }
        }
    }

    companion object {
        /**
         * Used as the Timber tag for the window-appearance errors above.
         */
        @JvmField
        val TAG: String = OfferWebCallbackController::class.java.simpleName

        /**
         * createPresenter reads the model back from the "DATA" key and creates a fresh instance if
         * it is missing.
         */
        fun create(uiModel: AvailabilityWebCallbackUiModel) =
            OfferWebCallbackController(uiModel.toBundle())
    }
}
