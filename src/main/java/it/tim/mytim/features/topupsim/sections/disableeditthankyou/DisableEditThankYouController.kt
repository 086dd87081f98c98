/*
 * Shows a confirmation screen after a completed user action, as a Conductor controller whose
 * content depends on an integer action type. createPresenter reads the UI model from the arguments
 * and builds the presenter. onCreateView inflates the view binding, and bindView caches the shared
 * strings map, sets up close-icon accessibility, installs a default showContent click handler and
 * then calls presenter.onViewCreated. Each showThankYouForActionType method fills the titles,
 * header accessibility description, button labels and click actions from the UI model or the
 * strings map. The exits (navigateToHome, showContent, popToHome, popAllControllers,
 * navigateToLogin) differ in which router they use, their change handler and which HomeController
 * refresh calls they make.
 */
package it.tim.mytim.features.topupsim.sections.disableeditthankyou

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerDisableEditThankYouBinding
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openNotificationSettings
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import kotlin.Lazy

/**
 * Implements the View side of DisableEditThankYouContract. KoinComponent is what lets the field
 * below use inject() without a constructor parameter.
 */
class DisableEditThankYouController(args: Bundle? = null) :
    MyTIMController<DisableEditThankYouContract.Presenter, DisableEditThankYouUiModel, ControllerDisableEditThankYouBinding>(
        args
    ), DisableEditThankYouContract.View, KoinComponent {

    /**
     * Resolved by Koin only on first access, through the accessibilityManager delegate declared
     * further down. That first access happens in bindView.
     */
    private val accessibilityManagerLazy: Lazy<AccessibilityManager> = inject()
    /**
     * Stays null until bindView copies StringsManager's map in. A show method run before that sets
     * texts to null or "" through the safe calls.
     */
    private var strings: Map<String, String>? = null

    /**
     * Swaps this controller out for the login screen with replaceTopController, so this page is
     * not left on the back stack. The new entry is tagged "LOGIN".
     */
    private fun navigateToLogin() {
        router?.replaceTopController(RouterTransaction.with(LoginSwitchController.newInstance(LoginUiModel(true))).tag("LOGIN"))
    }

    override fun createPresenter(args: Bundle?): DisableEditThankYouContract.Presenter {
        // Reads the model from the "DATA" argument entry. If it is absent, a fresh instance is
        // built by reflection, which needs a public no-argument constructor and throws otherwise.
        uiModel = args?.getParcelableCompat("DATA", DisableEditThankYouUiModel::class.java)
            ?: DisableEditThankYouUiModel::class.java.newInstance()
        // The !! cannot fail here, because uiModel was assigned non-null on the line above. The
        // same model object is handed to the presenter.
        return DisableEditThankYouPresenter(this, uiModel!!)
    }

    // region View

    override fun showThankYouForActionTypes27Or37(actionType: Int) {
        val map = HashMap<String, String>()
        map["subsect1"] = "Gestisci"
        map["subsect2"] = "ricezione fattura"
        // Tracking runs before the binding check, so the state is dispatched even if the view
        // binding is already gone.
        TrackingManager.dispatchState(
            "modifica_indirizzo_mail_non_connessi",
            "La mia linea",
            map
        )
        // Every view change sits inside binding?.apply, so nothing happens once the binding is
        // null.
        binding?.apply {
            txtCenter.text = uiModel.typMessage ?: ""
            subtitleCenter.text = uiModel.typeSubmessage ?: ""
            // Built after both texts are set, so the header's accessibility description reflects
            // the final title and subtitle. Every show method repeats this step after its own text
            // assignments.
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = uiModel.ctaText

            // Only 37 makes the button return to the dashboard and hides the close icon. Any other
            // value, such as 27, makes the button open an email app and shows the close icon.
            if (actionType == 37) {
                btnHomepage.setDebouncedOnClickListener { showContent() }
                icClose.visibility = View.GONE
            } else {
                btnHomepage.setDebouncedOnClickListener { openEmailApp() }
                icClose.visibility = View.VISIBLE
            }

            icClose.setDebouncedOnClickListener { showContent() }

            // The link is shown and wired only when the model carries a non-empty link. Otherwise
            // linkCenter keeps whatever visibility the layout gives it.
            if (!uiModel.link.isNullOrEmpty()) {
                linkCenter.isVisible = true
                linkCenter.text = uiModel.link ?: ""
                linkCenter.setDebouncedOnClickListener {
                    // Tapping the link asks the presenter to resend the recognition email. The
                    // 28/35/38/39 screen calls sendCertificateEmail instead.
                    presenter.sendRecognitionEmail()
                }
            }
        }
    }

    override fun showThankYouForActionTypes28Or35Or38Or39(actionType: Int) {
        val map = HashMap<String, String>()
        map["subsect1"] = "Gestisci"
        map["subsect2"] = "ricezione fattura"
        TrackingManager.dispatchState("mail_verifica_inviata", "La mia linea", map)

        binding?.apply {
            txtCenter.text = uiModel.typMessage ?: ""
            subtitleCenter.text = uiModel.typeSubmessage ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = uiModel.ctaText ?: ""
            // 38 and 39 return to the dashboard with no close icon. 28 and 35 (any other value)
            // open the email app and show the close icon.
            if (actionType == 38 || actionType == 39) {
                btnHomepage.setDebouncedOnClickListener { showContent() }
                icClose.visibility = View.GONE
            } else {
                btnHomepage.setDebouncedOnClickListener { openEmailApp() }
                icClose.visibility = View.VISIBLE
            }
            icClose.setDebouncedOnClickListener { showContent() }
            if (!uiModel.link.isNullOrEmpty()) {
                linkCenter.isVisible = true
                linkCenter.text = uiModel.link ?: ""
                linkCenter.setDebouncedOnClickListener {
                    presenter.sendCertificateEmail()
                }
            }
        }
    }

    /**
     * Only 45 and 46 set a title. Any other action type leaves txtCenter with its earlier text.
     */
    override fun showThankYouForActionTypes45Or46(actionType: Int) {
        binding?.apply {
            subtitleCenter.text = uiModel?.typMessage ?: ""
            when (actionType) {
                45 -> {
                    txtCenter.text =
                        strings?.get("Confirm_UnsubscribeDaznOffer_Title_Typ") ?: ""
                }

                46 -> {
                    txtCenter.text =
                        strings?.get("Cancel_UnsubscribeDaznOffer_Title_Typ") ?: ""
                }
            }
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("ConfirmUnsubscribeOffer_button") ?: ""
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }

    }

    /**
     * Uses the model's message as title and the service name as subtitle, and forces both visible.
     * Types 1, 19, 21, 33 and 34 follow the same layout with different buttons.
     */
    override fun showThankYouForActionType12() {
        binding?.apply {
            txtCenter.isVisible = true
            subtitleCenter.isVisible = true
            txtCenter.text = uiModel.typMessage
            subtitleCenter.text = uiModel.serviceName
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            // No "?: " fallback here, so the button text becomes null if the key or the map is
            // missing.
            btnHomepage.text = strings?.get("ProfileEditNumberTYP_button")
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    override fun showThankYouForActionType10() {
        // Tracked before the binding check, so it fires even without a view.
        TrackingManager.trackState("numero recupero password impostato", "Profilo")

        binding?.apply {
            txtCenter.text = strings?.get("ProfileEditNumberoTYP_message")
            btnHomepage.text = strings?.get("ProfileEditNumberTYP_button")
            // The subtitle is hidden, so only the title is shown on this screen.
            subtitleCenter.isVisible = false
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    override fun showThankYouForActionType1() {
        binding?.apply {
            txtCenter.isVisible = true
            subtitleCenter.isVisible = true
            txtCenter.text = uiModel.typMessage
            subtitleCenter.text = uiModel.serviceName
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("ProfileEditNumberTYP_button")
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    /**
     * The home button is hidden with isInvisible, which keeps its layout space. The close icon is
     * the only exit, and it hands control to presenter.onDeleteAccountClosed.
     */
    override fun showThankYouForActionType2() {
        binding?.apply {
            txtCenter.text = strings?.get("ProfileDeleteCompleted_firstMessage") ?: ""
            btnHomepage.isInvisible = true
            subtitleCenter.isVisible = true
            subtitleCenter.text = strings?.get("ProfileDeleteCompleted_secondMessage")
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            icClose.isVisible = true
            icClose.setDebouncedOnClickListener {
                presenter.onDeleteAccountClosed()
            }
        }
    }

    override fun showThankYouForActionType19() {
        binding?.apply {
            txtCenter.isVisible = true
            subtitleCenter.isVisible = true
            txtCenter.text = uiModel.typMessage
            subtitleCenter.text = uiModel.serviceName
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("Satispay_TYP_ButtonTitle")
            btnHomepage.setDebouncedOnClickListener { showContent() }
        }
    }

    /**
     * No click listener is set here, so the button keeps the showContent handler installed in
     * bindView. Types 3, 5, 7, 13 and 14 rely on it in the same way.
     */
    override fun showThankYouForActionType4() {
        binding?.apply {
            txtCenter.text =
                strings?.get("ProfileAccount_socialConnect_thankYouPageMessage") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text =
                strings?.get("ProfileAccount_socialConnect_buttonHomepage") ?: ""
        }
    }

    /**
     * Adds a second button that opens the system notification settings. Nothing happens if the
     * controller has no activity at that moment.
     */
    override fun showThankYouForActionType34() {
        binding?.apply {
            txtCenter.isVisible = true
            txtCenter.text = uiModel.typMessage
            subtitleCenter.text = uiModel.serviceName
            subtitleCenter.isVisible = true
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("Request_bonus_typ_btn_homepage")
            btnHomepage.setDebouncedOnClickListener { showContent() }
            btnSurvey.text = strings?.get("Request_bonus_typ_btn_settings")
            btnSurvey.isVisible = true
            // activity is read when the button is tapped, not when the listener is set, so a
            // detached controller simply ignores the tap.
            btnSurvey.setDebouncedOnClickListener { activity?.let { it.openNotificationSettings() } }
        }
    }

    override fun showThankYouForActionType33() {
        binding?.apply {
            txtCenter.isVisible = true
            txtCenter.text = uiModel.typMessage
            subtitleCenter.text = uiModel.serviceName
            subtitleCenter.isVisible = true
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("Request_bonus_typ_btn_homepage")
            btnHomepage.setDebouncedOnClickListener { showContent() }
        }
    }

    override fun showThankYouForActionType17() {
        binding?.apply {
            // The title is set, and made visible, only when the string exists. A missing key
            // leaves txtCenter's earlier text and visibility unchanged. Types 15, 16 and 7 use the
            // same pattern.
            strings?.get("Domiciliation_ConfirmRevoke_typ_message")?.let {
                txtCenter.isVisible = true
                txtCenter.text = it
            }
            subtitleCenter.isVisible = true
            subtitleCenter.text =
                strings?.get("Domiciliation_ConfirmRevoke_typ_secondmessage") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text =
                strings?.get("Domiciliation_ConfirmRevoke_typ_btn") ?: ""
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    override fun showThankYouForActionType16() {
        binding?.apply {
            strings?.get("Domiciliation_Modify_TYP_first_message")?.let {
                txtCenter.isVisible = true
                txtCenter.text = it
            }
            subtitleCenter.isVisible = true
            subtitleCenter.text =
                strings?.get("Domiciliation_Modify_TYP_second_message") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text =
                strings?.get("Domiciliation_Completed_thankYouPage_buttonTitle") ?: ""
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    override fun showThankYouForActionType15() {
        binding?.apply {
            strings?.get("Domiciliation_Completed_thankYouPage_title")?.let {
                txtCenter.isVisible = true
                txtCenter.text = it
            }
            subtitleCenter.isVisible = true
            subtitleCenter.text =
                strings?.get("Domiciliation_Completed_thankYouPage_secondMessage") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text =
                strings?.get("Domiciliation_Completed_thankYouPage_buttonTitle") ?: ""
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    /**
     * The uiModel parameter shadows the controller's uiModel field, so every uiModel in this block
     * refers to the argument passed in. Types 9, 43 and 44 behave the same way.
     */
    override fun showThankYouForActionType41(uiModel: DisableEditThankYouUiModel?) {
        binding?.apply {
            subtitleCenter.text = uiModel?.typMessage ?: ""
            txtCenter.text = uiModel?.title ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("ConfirmUnsubscribeOffer_button") ?: ""
            btnHomepage.setDebouncedOnClickListener {
                navigateToHome()
            }
        }
    }

    override fun showThankYouForActionType43(uiModel: DisableEditThankYouUiModel?) {
        binding?.apply {
            subtitleCenter.text = uiModel?.typMessage ?: ""
            txtCenter.text =
                strings?.get("ConfirmUnsubscribeOffer_title_typ_Soft") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("ConfirmUnsubscribeOffer_button") ?: ""
            btnHomepage.setDebouncedOnClickListener {
                navigateToHome()
            }
        }
    }

    override fun showThankYouForActionType36() {
        binding?.apply {
            txtCenter.text = strings?.get("ProfileContactNumberTYP_message")
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("ProfileContactNumberTYP_button")
            btnHomepage.setDebouncedOnClickListener {
                showContent()
            }
        }
    }

    override fun showThankYouForActionType44(uiModel: DisableEditThankYouUiModel?) {
        binding?.apply {
            // Replaces the confirmation image with an error icon, so this screen reports a failed
            // unsubscribe rather than a success.
            ivDoneTyp.setImageResource(R.drawable.ic_error_circle)
            subtitleCenter.text = uiModel?.typMessage ?: ""
            txtCenter.text = strings?.get("Generic_Unsubscribe_Offer_TimNavSic360_Title_Error")
                ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("ConfirmUnsubscribeOffer_button") ?: ""
            btnHomepage.setDebouncedOnClickListener {
                navigateToHome()
            }
        }
    }

    override fun showThankYouForActionType25() {
        binding?.apply {
            txtCenter.text = uiModel?.typMessage ?: ""
            subtitleCenter.isVisible = true
            // The model's submessage wins when it has text. For example, null or "" falls back to
            // the "Unsuscribe_mme_typ_second_text" string, while "abc" shows "abc".
            subtitleCenter.text = if (uiModel.typeSubmessage.isNullOrEmpty()) {
                strings?.get("Unsuscribe_mme_typ_second_text") ?: ""
            } else {
                uiModel.typeSubmessage
            }
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("Offers_Termination_TV_Mme_TYP_Btn") ?: ""
            btnHomepage.setDebouncedOnClickListener {
                showContent()
            }
            // Survey views are hidden explicitly here, while type 23 shows them.
            msgSurvey.isVisible = false
            btnSurvey.isVisible = false
        }
    }

    /**
     * Tracks the dashboard event first. If HomeController is found, this router is popped to its
     * root with a SimpleSwapChangeHandler (no animation), and the dashboard is ensured, reloaded
     * and selected. Otherwise the router just pops back to the "HOME" tag.
     */
    fun navigateToHome() {
        presenter.trackGoToDashboard()
        // The lookup goes through getParentController()'s router, not this controller's own router as in
        // showContent.
        val homeController = getParentController()?.router?.getControllerWithTag("HOME") as? HomeController
        if (homeController != null) {
            router?.popToRoot(SimpleSwapChangeHandler())
            homeController.ensureDashboard()
            homeController.reloadData()
            homeController.selectItem(R.id.action_dashboard)
        } else {
            router?.popToTag("HOME")
        }
    }

    override fun showThankYouForActionType23() {
        binding?.apply {
            txtCenter.text = uiModel?.typMessage ?: ""
            subtitleCenter.isVisible = true
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("Unsuscribe_mme_typ_hp_btn") ?: ""
            btnHomepage.setDebouncedOnClickListener { showContent() }
            msgSurvey.isVisible = true
            msgSurvey.text = strings?.get("Unsuscribe_survey_msg") ?: ""
            btnSurvey.isVisible = true
            btnSurvey.text = strings?.get("Unsuscribe_mme_typ_survey_btn") ?: ""
            btnSurvey.setDebouncedOnClickListener { presenter.onSurveyClicked() }
        }
    }

    /**
     * Picks the landline or the regular description from the model's isLandLine flag. This and
     * type 8 read StringsManager's map directly instead of the strings field cached in bindView.
     */
    override fun showThankYouForActionType18() {
        binding?.apply {
            if (uiModel.isLandLine) {
                txtCenter.text =
                    StringsManager.getInstance().stringMap?.get("BlacklistThankYou_Description_Landline") ?: ""
            } else
                txtCenter.text =
                    StringsManager.getInstance().stringMap?.get("BlacklistThankYou_Description") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text =
                StringsManager.getInstance().stringMap?.get("BlacklistThankYou_Button") ?: ""
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    override fun showThankYouForActionType24() {
        binding?.apply {
            txtCenter.isVisible = true
            subtitleCenter.isVisible = true
            txtCenter.text = uiModel.title
            subtitleCenter.text = uiModel.typMessage
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("Claims_Typ_Btn")
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    override fun showThankYouForActionType9(uiModel: DisableEditThankYouUiModel?) {
        binding?.apply {
            subtitleCenter.text = uiModel?.typMessage ?: ""
            txtCenter.text =
                strings?.get("ConfirmUnsubscribeOffer_title_typ") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("ConfirmUnsubscribeOffer_button") ?: ""
            btnHomepage.setDebouncedOnClickListener {
                navigateToHome()
            }
        }
    }

    /**
     * Type 20 renders exactly the same screen as type 21.
     */
    override fun showThankYouForActionType20() = showThankYouForActionType21()

    override fun showThankYouForActionType21() {
        binding?.apply {
            txtCenter.isVisible = true
            subtitleCenter.isVisible = true
            txtCenter.text = uiModel.typMessage
            subtitleCenter.text = uiModel.serviceName
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text =
                strings?.get("ProfileEditNumberTYP_button")
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    /**
     * Reads StringsManager's current map at call time, and falls back to "" for any missing key.
     */
    override fun showThankYouForActionType8() {
        binding?.apply {
            txtCenter.text =
                StringsManager.getInstance().stringMap?.get("ConsentsThankYou_Description")
                    ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text =
                StringsManager.getInstance().stringMap?.get("ConsentsThankYou_Button")
                    ?: ""
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    override fun showThankYouForActionType5() {
        binding?.apply {
            txtCenter.text =
                strings?.get("ProfileAccount_socialDisconnect_thankYouPage_message") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text =
                strings?.get("ProfileAccount_socialDisconnect_buttonHomepage") ?: ""
        }
    }

    /**
     * No listener is set here, so the button keeps bindView's showContent handler.
     */
    override fun showThankYouForActionType26() {
        binding?.apply {
            txtCenter.text = uiModel?.typMessage
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            // The button label is overwritten only when ctaText has text. Otherwise it keeps the
            // text it already has.
            if (!uiModel.ctaText.isNullOrEmpty()) {
                btnHomepage.text = uiModel.ctaText
            }
        }
    }

    /**
     * The button and the close icon exit in different ways. The button runs navigateToHome with
     * tracking and dashboard refresh, while the close icon only pops back to the "HOME" tag.
     */
    override fun showThankYouForActionType40() {
        binding?.apply {
            txtCenter.text = uiModel.typMessage
            btnHomepage.text = strings?.get("ConfirmUnsubscribeOffer_button")
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
            subtitleCenter.text = uiModel.serviceName
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            icClose.isVisible = true
            icClose.setDebouncedOnClickListener { popToHome() }
        }
    }

    /**
     * The uiModel parameter is not read here. All texts come from the strings map.
     */
    override fun showThankYouForActionType6(uiModel: DisableEditThankYouUiModel?) {
        binding?.apply {
            txtCenter.text =
                strings?.get("MyLineServiceDetail_confirmesUnsubscribedMessage") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("ProfileEditCompleted_secondButton") ?: ""
            btnHomepage.setDebouncedOnClickListener { navigateToHome() }
        }
    }

    override fun showThankYouForActionType0() {
        binding?.apply {
            txtCenter.isVisible = true
            subtitleCenter.isVisible = true
            txtCenter.text = uiModel.typMessage
            subtitleCenter.text = uiModel.serviceName
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)

            // The button depends on the page the flow started from. For example, fromPage 2 goes
            // through navigateToHome, 14 pops to the "HOME" tag, and 6 replaces this screen with
            // login. Any other value keeps bindView's showContent handler and the button's current
            // text.
            when (uiModel.fromPage) {
                13, 14, 15 -> {
                    btnHomepage.text = strings?.get("WCB_TYP_magnifica_btn_title")
                    btnHomepage.setDebouncedOnClickListener { popToHome() }
                }

                2 -> {
                    btnHomepage.text = strings?.get("WCB_TYP_btn_title")
                    btnHomepage.setDebouncedOnClickListener { navigateToHome() }
                }

                4, 6, 8 -> {
                    btnHomepage.text = strings?.get("WCB_TYP_signup_btn_title")
                    btnHomepage.setDebouncedOnClickListener { navigateToLogin() }
                }
            }
        }
    }

    override fun showThankYouForActionType11() {
        binding?.apply {
            txtCenter.text = strings?.get("ProfileDeleteCompleted_firstMessage") ?: ""
            subtitleCenter.isVisible = true
            subtitleCenter.text = strings?.get("ProfileDeleteCompleted_secondMessage") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            // resources is nullable on a controller, so the label becomes null when the controller
            // has no resources available.
            btnHomepage.text = resources?.getString(R.string.close_button)
            btnHomepage.setDebouncedOnClickListener {
                presenter.onDeleteAccountClosed()
            }
        }
    }

    /**
     * After tracking, popAllControllers pops this router to its root with the default change
     * handler and no HomeController refresh. Types 29 and 31 differ only in their tracking call.
     */
    override fun showThankYouForActionType30() {
        binding?.apply {
            txtCenter.text = uiModel.typMessage
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = uiModel.ctaText
            btnHomepage.setDebouncedOnClickListener {
                presenter.trackModifyCodeIdentifier()
                popAllControllers()
            }
        }
    }

    override fun showThankYouForActionType29() {
        binding?.apply {
            txtCenter.isVisible = true
            txtCenter.text = uiModel.typMessage
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = uiModel.ctaText
            btnHomepage.setDebouncedOnClickListener {
                presenter.trackCreateCodeIdentifier()
                popAllControllers()
            }
        }
    }

    override fun showThankYouForActionType31() {
        binding?.apply {
            txtCenter.isVisible = true
            txtCenter.text = uiModel?.typMessage ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = uiModel?.ctaText
            btnHomepage.setDebouncedOnClickListener {
                presenter.trackDeleteCodeIdentifier()
                popAllControllers()
            }
        }
    }

    /**
     * Tracks the invoice-report state before touching the views, so it runs even without a
     * binding.
     */
    override fun showThankYouForActionType7() {
        TrackingManager.trackState(
            "segnalazione pagamento fattura ok",
            "Fatture"
        )

        binding?.apply {
            strings?.get("Bill_ReportThankYou_Title")?.let {
                txtCenter.isVisible = true
                txtCenter.text = it
            }
            subtitleCenter.isVisible = true
            subtitleCenter.text = strings?.get("Bill_ReportThankYou_Text_v2") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)

            bannerTitle.apply {
                text = strings?.get("Bill_ReportThankYou_Banner_Title")
                // Visibility follows the text just assigned. A null or blank string hides the
                // view. bannerDescription below uses the same rule.
                isVisible = !text.isNullOrBlank()
            }

            bannerDescription.apply {
                text = strings?.get("Bill_ReportThankYou_Banner_Description")
                isVisible = !text.isNullOrBlank()
            }

            banner.apply {
                // The banner shows if either part has text. Its accessibility description passes
                // "" in place of any hidden part, so hidden text is not read out.
                isVisible = bannerTitle.isVisible || bannerDescription.isVisible
                contentDescription =
                    (if (bannerTitle.isVisible) bannerTitle.text else "").joinNonBlank(
                        if (bannerDescription.isVisible) bannerDescription.text else ""
                    )
            }

            btnSurvey.apply {
                isVisible = true
                text = strings?.get("Bill_ReportThankYou_Button_Domiciliation") ?: ""
                setDebouncedOnClickListener {
                    // Opens the second element of the pair returned by invoiceDeeplink through the
                    // activity. Nothing happens when there is no activity.
                    activity?.openUrl(DeeplinkCreatorHelper.invoiceDeeplink().second)
                }
            }

            // No listener is set, so this button keeps bindView's showContent handler.
            btnHomepage.text = strings?.get("Bill_ReportThankYou_Button") ?: ""
        }
    }

    override fun showThankYouForActionType42() {
        binding?.apply {
            txtCenter.text = uiModel?.title ?: ""
            subtitleCenter.text = uiModel?.typMessage ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("ConfirmUnsubscribeOffer_button") ?: ""
            btnHomepage.setDebouncedOnClickListener {
                navigateToHome()
            }
        }
    }

    override fun showThankYouForActionType14() {
        binding?.apply {
            txtCenter.text = strings?.get("TopUpAutoEditCompleted_firstLabel")
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("TopUpAutoEditCompleted_firstButton")
        }
    }

    override fun showThankYouForActionType13() {
        binding?.apply {
            txtCenter.text = strings?.get("TopUpAutoStep4_firstMessage")
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text = strings?.get("TopUpAutoStep4_firstButton")
        }
    }

    override fun showThankYouForActionType3() {
        binding?.apply {
            txtCenter.text = strings?.get("ProfileEditCompleted_firstMessage") ?: ""
            header.contentDescription = txtCenter.text.joinNonBlank(subtitleCenter.text)
            btnHomepage.text =
                strings?.get("ProfileEditCompleted_secondButton") ?: ""
        }
    }

    /**
     * Differs from navigateToHome: the lookup uses this controller's router, showContent runs
     * before the router call with a FadeChangeHandler, and ensureDashboard is never called.
     */
    override fun showContent() {
        // Uses this controller's own router to find "HOME". If HomeController is there, its
        // content is shown before the animated pop to root, then it is reloaded and the dashboard
        // tab is selected. Otherwise the router pops back to the "HOME" tag.
        presenter.trackGoToDashboard()
        val homeController = router?.getControllerWithTag("HOME") as? HomeController
        if (homeController != null) {
            homeController.showContent()
            router?.popToRoot(FadeChangeHandler())
            homeController.reloadData()
            homeController.selectItem(R.id.action_dashboard)
        } else {
            router?.popToTag("HOME")
        }
    }

    /**
     * Pops back to the "HOME" tag with no tracking, no reload and no tab change.
     */
    fun popToHome() {
        router?.popToTag("HOME")
    }
    //endregion

    override fun onChangeStarted(
        changeHandler: ControllerChangeHandler,
        changeType: ControllerChangeType
    ) {
        super.onChangeStarted(changeHandler, changeType)
        // Runs on every change start, push or pop, so the keyboard is never left open over or
        // behind this page.
        hideKeyboard()
    }

    // Back presses are consumed on this page
    override fun handleBack(): Boolean = true

    /**
     * Loads strings first, because the show methods read that field. The default showContent
     * listener is installed before the presenter is notified, so any show method that sets no
     * listener of its own keeps it.
     */
    override fun bindView(view: View) {
        strings = StringsManager.getInstance().stringMap
        binding?.apply {
            // Uses the accessibility manager's raw "close_button" text when it returns one, and
            // the bundled dialog_close_description resource otherwise.
            icClose.contentDescription =
                (accessibilityManager.getRawString("close_button")
                    ?: icClose.context.getString(R.string.dialog_close_description))
            // Reporting the Button class name makes screen readers announce the close icon as a
            // button. linkCenter gets the same delegate below.
            ViewCompat.setAccessibilityDelegate(icClose, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            })
            ViewCompat.setAccessibilityDelegate(linkCenter, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            })
            // Default action for the main button, replaced by any show method that sets its own
            // listener.
            btnHomepage.setDebouncedOnClickListener { showContent() }
        }
        // Called last, once strings and the default listener are in place.
        presenter?.onViewCreated()
    }

    /**
     * Adds the status-bar and navigation-bar insets as padding on the root view, so content is not
     * drawn under the system bars.
     */
    override fun setUpUITarget35() {
        binding?.root?.applyInsetter {
            type(statusBars = true, navigationBars = true) {
                padding()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because Conductor attaches the returned view itself.
        // The binding is stored so the show methods can reach the views.
        val viewBinding = ControllerDisableEditThankYouBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    private fun popAllControllers() {
        // Pops with the default change handler, and no tracking or HomeController calls.
        router?.popToRoot()
    }

    /**
     * Property delegation to the injected Lazy, so Koin resolves the manager on first read.
     */
    private val accessibilityManager: AccessibilityManager by accessibilityManagerLazy

    private fun openEmailApp() {
        try {
            // makeMainSelectorActivity with CATEGORY_APP_EMAIL targets an app that handles the
            // email category, not a compose screen. FLAG_ACTIVITY_NEW_TASK starts it in its own
            // task.
            val intent =
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Reached when no activity can handle the email selector intent. The user sees a short
            // toast and stays on this page.
            Toast.makeText(activity, "Non ci sono client email installati", Toast.LENGTH_SHORT)
                .show()
        }
    }

    companion object {
        val logTag: String = DisableEditThankYouController::class.java.simpleName

        /**
         * Wraps the model into the argument bundle. createPresenter reads it back from the "DATA"
         * entry and uses a fresh instance if none is found.
         */
        fun newInstance(uiModel: DisableEditThankYouUiModel) =
            DisableEditThankYouController(uiModel.toBundle())
    }


}
