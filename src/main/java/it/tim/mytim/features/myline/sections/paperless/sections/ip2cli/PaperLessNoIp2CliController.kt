/*
 * Shows the fallback screen for a paperless or contact-data request: Wi-Fi, email and call cards
 * whose taps and presenter callbacks lead to texts, popups, dialing and navigation.
 * createPresenter runs first. It reads the PaperLessUiModel from the args, or builds an empty one,
 * and passes that same instance to PaperLessNoIp2CliPresenter. bindView then asks the presenter to
 * submit the request and to handle the data-contract entry, and the presenter drives the screen
 * back through the View methods below. Each text choice follows one precedence: isFromDataContract
 * first, then the CONTACT_DATA section, then the default paperless keys.
 */
package it.tim.mytim.features.myline.sections.paperless.sections.ip2cli

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.user.paperless.PaperLessUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerPaperNoCli2ipLessNewBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

/**
 * Inflates ControllerPaperNoCli2ipLessNewBinding and keeps uiModel as the model that both this
 * controller and its presenter read; uiModel is only assigned inside createPresenter.
 */
class PaperLessNoIp2CliController(args: Bundle? = null) :
    MyTIMController<
        PaperlessNoIp2CliContract.Presenter,
        PaperLessUiModel,
        ControllerPaperNoCli2ipLessNewBinding
    >(args),
    PaperlessNoIp2CliContract.View {
    companion object {

        val TAG: String = PaperLessNoIp2CliController::class.java.simpleName

        /**
         * Packs the model into args with toBundle; createPresenter reads the model back from the
         * args under the "DATA" key and falls back to an empty model when that entry is missing.
         */
        fun newInstance(
            model: PaperLessUiModel
        ): PaperLessNoIp2CliController =
            PaperLessNoIp2CliController(model.toBundle())
    }

    // Toolbar navigation handler registered in showInfoText; the clicked view is ignored and the
    // screen is simply popped.
    private fun onNavigationClick(
        view: View
    ) {
        onNavigateUp()
    }

    /**
     * Navigate Up from controller
     * */
    private fun onNavigateUp() {
        // Removes this controller from its router's back stack, so whatever controller was below
        // it becomes visible again.
        getRouter().popController(this)
    }

    // Fills every visible card text from StringsManager; a missing key yields an empty string,
    // never null, so views are always overwritten.
    override fun showConfirmationScreen() {
        binding?.run {
            noIp2cliWifiCta.text = StringsManager.getString("Paperless_Email_Wifi_CTA") ?: ""
            noIp2cliCallCta.text =
                StringsManager.getString("Paperless_Email_Call_Support_CTA") ?: ""

            // Branch order decides precedence. For example, a model with isFromDataContract = true
            // and section CONTACT_DATA takes the first branch and never reaches the CONTACT_DATA
            // texts.
            when {
                // This branch leaves the email title, description and CTA unset, matching
                // hideAddressField, which sets the email card to GONE for data-contract models.
                uiModel.isFromDataContract -> {
                    labelDescriptionNoIp2cliTv.text =
                        StringsManager.getString("Profile_Contactinfo_noip2cli_description") ?: ""
                    noIp2cliWifiTitleTv.text =
                        StringsManager.getString("Profile_Contactinfo_noip2cli_wifi_title") ?: ""
                    noIp2cliWifiDescriptionTv.text =
                        StringsManager.getString("Profile_Contactinfo_noip2cli_wifi_description")
                            ?: ""
                    labelActionNoIp2cliTv.text =
                        StringsManager.getString("Profile_Contactinfo_noip2cli_no_wifi") ?: ""
                    noIp2cliCallTitleTv.text =
                        StringsManager.getString("Profile_Contactinfo_noip2cli_call_title") ?: ""
                    noIp2cliCallDescriptionTv.text =
                        StringsManager.getString("Profile_Contactinfo_noip2cli_call_description")
                            ?: ""
                }

                uiModel.section == PaperLessUiModel.PaperLessSection.CONTACT_DATA -> {
                    labelDescriptionNoIp2cliTv.text =
                        StringsManager.getString("Profile_ContactInfo_Email_NoIp2Cli_Title")
                            ?: ""
                    labelActionNoIp2cliTv.text =
                        StringsManager.getString("Profile_ContactInfo_Email_NoIp2Cli_No_Wifi")
                            ?: ""
                    noIp2cliWifiTitleTv.text =
                        StringsManager.getString("Profile_ContactInfo_Email_NoIp2Cli_Wifi_Title")
                            ?: ""
                    noIp2cliWifiDescriptionTv.text =
                        StringsManager.getString("Profile_ContactInfo_Email_NoIp2Cli_Wifi_Description")
                            ?: ""
                    noIp2cliEmailTitleTv.text =
                        StringsManager.getString("Profile_ContactInfo_Email_NoIp2Cli_Email_Title")
                            ?: ""
                    noIp2cliEmailDescriptionTv.text =
                        StringsManager.getString("Profile_ContactInfo_Email_NoIp2Cli_Email_Description")
                            ?: ""
                    noIp2cliCallTitleTv.text =
                        StringsManager.getString("Profile_ContactInfo_Email_NoIp2Cli_Call_Title")
                            ?: ""
                    noIp2cliCallDescriptionTv.text =
                        StringsManager.getString("Profile_ContactInfo_Email_NoIp2Cli_Call_Description")
                            ?: ""
                    noIp2cliEmailCta.text =
                        StringsManager.getString("Profile_ContactInfo_Email_NoIp2Cli_Sendmail_Cta")
                            ?: ""
                }

                else -> {
                    labelDescriptionNoIp2cliTv.text =
                        StringsManager.getString("Paperless_NoIp2Cli_Title") ?: ""
                    labelActionNoIp2cliTv.text =
                        StringsManager.getString("Paperless_NoIp2Cli_No_Wifi") ?: ""
                    noIp2cliWifiTitleTv.text =
                        StringsManager.getString("Paperless_NoIp2Cli_Wifi_Title") ?: ""
                    noIp2cliWifiDescriptionTv.text =
                        StringsManager.getString("Paperless_NoIp2Cli_Wifi_Description") ?: ""
                    noIp2cliEmailTitleTv.text =
                        StringsManager.getString("Paperless_NoIp2Cli_Email_Title") ?: ""
                    noIp2cliEmailDescriptionTv.text =
                        StringsManager.getString("Paperless_NoIp2Cli_Email_Description") ?: ""
                    noIp2cliCallTitleTv.text =
                        StringsManager.getString("Paperless_NoIp2Cli_Call_Title") ?: ""
                    noIp2cliCallDescriptionTv.text =
                        StringsManager.getString("Paperless_NoIp2Cli_Call_Description") ?: ""
                    noIp2cliEmailCta.text =
                        StringsManager.getString("Paperless_Email_Send_Mail_CTA") ?: ""
                }
            }
        }
    }

    // Wires each card to a presenter action through setDebouncedOnClickListener: Wi-Fi card to
    // onBackClicked, email card to onPaperlessConfirmed, call card to loadPaperlessState.
    override fun hideAddressField() {
        binding?.run {
            wifiCardView.setDebouncedOnClickListener {
                presenter.onBackClicked()
            }

            // The email card is hidden for data-contract models. Its click listener is attached
            // only when the card is visible.
            if (uiModel.isFromDataContract) {
                emailCardView.visibility = View.GONE
            } else {
                emailCardView.visibility = View.VISIBLE
                emailCardView.setDebouncedOnClickListener {
                    presenter.onPaperlessConfirmed()
                }
            }

            callCardView.setDebouncedOnClickListener {
                presenter.loadPaperlessState()
            }
        }
    }

    // toolbar is nullable in the binding, so when it is absent neither the title nor the back
    // navigation is set and the text is dropped.
    override fun showInfoText(text: String?) {
        binding?.run {
            toolbar?.apply {
                setNavigationOnClickListener(::onNavigationClick)
                title = text
            }
        }
    }

    // Shows nothing itself; it forwards the data-contract flag to the presenter, which decides how
    // the contact-data flow continues.
    override fun showEmailInput() {
        presenter.onContactDataFlow(uiModel.isFromDataContract)
    }

    // Builds the Wi-Fi popup with the same precedence as showConfirmationScreen and then shows it;
    // if the string map is null, every popup field becomes an empty string.
    override fun showPaperlessSuccess() {
        val map = StringsManager.getInstance().stringMap
        val model = when {
            uiModel.isFromDataContract -> PopupDialogUiModel(
                title = map?.get("Profile_Contactinfo_noip2cli_popup_wifi_title")
                    ?: "",
                description = map?.get("Profile_Contactinfo_noip2cli_popup_wifi_description")
                    ?: "",
                btnConfirmMessage = map?.get("Profile_Contactinfo_noip2cli_popup_wifi_close_CTA")
                    ?: "",
                btnCtaDeepLink = map?.get("Profile_Contactinfo_noip2cli_popup_wifi_settings_CTA")
                    ?: ""
            ).also {
                // Only the data-contract popup records a tracking state; the CONTACT_DATA and
                // default popups are shown without tracking.
                TrackingManager.trackStateWithSubsectionData(
                    "modale collegati alla rete tim",
                    "Profilo",
                    "Verifica numero contatto"
                )
            }

            uiModel.section == PaperLessUiModel.PaperLessSection.CONTACT_DATA -> PopupDialogUiModel(
                title = map?.get("Profile_ContactInfo_Email_NoIp2Cli_Popup_Wifi_Title")
                    ?: "",
                description = map?.get("Profile_ContactInfo_Email_NoIp2Cli_Popup_Wifi_Description")
                    ?: "",
                btnConfirmMessage = map?.get("Profile_ContactInfo_Email_NoIp2Cli_Wifi_Close_Cta")
                    ?: "",
                btnCtaDeepLink = map?.get("Profile_ContactInfo_Email_NoIp2Cli_Wifi_Settings_Cta")
                    ?: ""
            )

            else -> PopupDialogUiModel(
                title = map?.get("Paperless_NoIp2Cli_PopUp_Wifi_Title") ?: "",
                description = map?.get("Paperless_NoIp2Cli_PopUp_Wifi_Description")
                    ?: "",
                btnConfirmMessage = map?.get("Paperless_NoIp2Cli_PopUp_Wifi_Close_CTA")
                    ?: "",
                btnCtaDeepLink = map?.get("Paperless_NoIp2Cli_PopUp_Wifi_Settings_CTA")
                    ?: ""
            )
        }
        // Of the four callbacks, only the third option acts: it starts the system Wi-Fi settings
        // screen. Cancel, close and confirm add no behaviour beyond what showPopupWithListener
        // does itself.
        showPopupWithListener(
            model,
            object : PopupDialogController.OnPopupClickListener {
                override fun onCancel() {
                }

                override fun onThirdOptionClick() = startActivity(
                    Intent(
                        Settings.ACTION_WIFI_SETTINGS
                    )
                )

                override fun onClose() {
                }

                override fun onConfirm() {
                }
            }
        )
    }

    // The thank-you controller gets this controller's target controller, so it refers back to the
    // same target.
    override fun showThankYouScreen(uiModelBuilder: DisableEditThankYouUiModel?) {
        val controller = DisableEditThankYouController(createArgs(uiModelBuilder))
        controller.setTargetController(getTargetController())
        // Without a homeController nothing is pushed, yet the pop handler on the following line is
        // still overridden.
        homeController?.run {
            pushFadeWithRemove(controller, false)
        }
        overridePopHandler(SimpleSwapChangeHandler())
    }

    // Submits the paperless request before reporting the data-contract entry, so the presenter
    // receives the two calls in that order; a null uiModel skips only the second call.
    override fun bindView(view: View) {
        presenter.submitPaperlessRequest()

        val model = uiModel
        if (model != null) {
            val isFromDataContract = model.isFromDataContract
            presenter.handleDataContractEntry(isFromDataContract)
        }
    }

    // Applies the window insets to the header and to the scroll container
    override fun setUpUITarget35() {
        binding?.run {
            // Each applyInsetter block adds two type rules, each mapped to padding on that view;
            // the boolean flags are positional, so reordering them changes which insets and which
            // sides get padding.
            header.applyInsetter {
                type(false, false, true) {
                    padding(false, true, false, false, true)
                }

                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
            container.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }

                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    // Reads the model from the args under "DATA"; when the args or the entry are missing, it
    // creates an empty PaperLessUiModel by reflection, which needs an accessible no-argument
    // constructor or the call throws.
    override fun createPresenter(args: Bundle?): PaperlessNoIp2CliContract.Presenter {
        var model = args?.getParcelableCompat("DATA", PaperLessUiModel::class.java)
        if (model == null) {
            model = PaperLessUiModel::class.java.newInstance()
        }

        // Assigned before the presenter is built, so the controller and the presenter hold the
        // same model instance.
        uiModel = model

        return PaperLessNoIp2CliPresenter(
            this,
            uiModel
        )
    }

    // A null number is ignored; otherwise the number is passed to dialPhone unchanged.
    override fun showLineNumber(number: String?) {
        if (number != null) {
            dialPhone(number)
        }
    }

    // binding is stored before the root view is returned; until this runs, every binding?.run
    // block above does nothing.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        return ControllerPaperNoCli2ipLessNewBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }
}
