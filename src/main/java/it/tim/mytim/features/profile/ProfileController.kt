/*
 * Controller for the profile screen. createPresenter reads the profile model and any deep link
 * from the arguments and builds the presenter. bindView then sets up the header, tracking and the
 * list before telling the presenter the view is shown. When the presenter delivers profile items,
 * a pending deep link is dispatched after a delay to the presenter action its first
 * underscore-separated segment names, and list taps reach the same actions through onTypeSelected.
 * The presenter answers through the show methods, which push section controllers. Some are pushed
 * on this controller's router and some on the home controller's.
 */
package it.tim.mytim.features.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.badoo.mobile.util.WeakHandler

import it.tim.domain.models.profile.ProfileItemUiModel
import it.tim.domain.models.profile.contractData.ContractDataUiModel
import it.tim.domain.models.profile.settings.SettingsUiModel
import it.tim.domain.models.user.ProfileUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierFirstAccessUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierLockedUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierUiModel
import it.tim.domain.models.user.documents.UserDocumentUiModel
import it.tim.mytim.common.header.BaseHeaderController
import it.tim.mytim.core.Session
import it.tim.mytim.databinding.ControllerProfileBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushWithHorizontal
import it.tim.mytim.features.profile.adapter.ProfileListHandler
import it.tim.mytim.features.profile.consents.ConsentsController
import it.tim.mytim.features.profile.sections.account.ProfileAccountController
import it.tim.mytim.features.profile.sections.account.ProfileAccountUiModel
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataController
import it.tim.mytim.features.profile.sections.codeidentifier.CodeIdentifierController
import it.tim.mytim.features.profile.sections.codeidentifier.sections.firstaccess.CodeIdentifierFirstAccessController
import it.tim.mytim.features.profile.sections.codeidentifier.sections.locked.CodeIdentifierLockedController
import it.tim.mytim.features.profile.sections.documents.UserDocumentListController
import it.tim.mytim.features.settings.SettingsController
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils

/**
 * Implements the list handler callbacks, so row taps arrive in onTypeSelected.
 */
internal class ProfileController(args: Bundle? = null) :
    BaseHeaderController<ProfileContract.Presenter, ProfileUiModel, ControllerProfileBinding>(args),
    ProfileContract.View, ProfileListHandler.ProfileCallbacks {

    companion object {
        @JvmField
        val TAG = ProfileController::class.java.simpleName
    }

    /**
     * Rebuilt on every setupRecyclerView call and null before it. Items delivered earlier are
     * dropped by the safe call in showProfileItems.
     */
    var profileListHandler: ProfileListHandler? = null
    private var deepLink: String? = null
    /**
     * Set to true in createPresenter when a deep link is present, and cleared only by
     * handleDeepLink. It is also sent as isFromDeeplink in contract data models.
     */
    private var deepLinkPending: Boolean = false
    private var deepLinkUri:String? = null

    val weakHandler = WeakHandler()

    @Suppress("GoodPractice")
    private fun handleDeepLink(deepLink: String?) {
        // The lambda parameter shadows the field, so this.deepLinkUri below is the stored
        // argument, while deepLink is the full deep-link string.
        deepLink?.let { deepLinkUri ->
            // The first segment selects the section, the following ones form the code
            val subSection = deepLinkUri.split(Regex("_"))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val code = FormatUtils.joinFrom(1, *subSection)
            when(subSection.firstOrNull()) {
                "CONTACTDATA" -> {
                    // deepLinkPending is read before it is cleared, so the model records that the
                    // screen was opened from the pending deep link.
                    presenter.openContractData(
                        contractData = ContractDataUiModel(
                            deeplinkSubSection = deepLink,
                            isFromDeeplink = deepLinkPending,
                            deepLinkUri = this.deepLinkUri
                        )
                    )
                    deepLinkPending = false
                }

                "STRONGPIN" -> {
                    presenter?.onIdCodeTapped()
                    deepLinkPending = false
                }

                "DOCUMENTS" -> {
                    presenter?.onDocumentsTapped()
                    deepLinkPending = false
                }

                "ACCOUNT" -> {
                    // "ACCOUNT" alone has no code and opens the account screen. A non-empty code
                    // opens that account section instead.
                    if (ValidationUtils.isNotEmptyString(code)) {
                        presenter?.onAccountSectionTapped(code)
                    } else {
                        presenter?.onAccountTapped()
                    }
                    deepLinkPending = false
                }

                "MDP" -> {
                    presenter?.onPaymentMethodTapped()
                    deepLinkPending = false
                }

                "CONSENTS" -> {
                    // CONSENTS and SETTINGS pass the whole deep-link string on, not the code.
                    deepLinkPending = false
                    presenter?.onPrivacyTapped(deepLink)
                }

                "SETTINGS" -> {
                    deepLinkPending = false
                    presenter?.onManageAccountTapped(deepLink)
                }

                else -> deepLinkPending = false
            }
            deepLinkPending = false
        }
        // Runs even when deepLink is null.
        hideError()
    }

    /**
     * New items replace the list. A pending deep link is dispatched 500 ms later through the weak
     * handler, not inline, and each call made while the flag is still set posts another dispatch.
     */
    override fun showProfileItems(profileItemUiModels: ArrayList<ProfileItemUiModel>) {
        profileListHandler?.setProfileUiModelList(profileItemUiModels)
        if (deepLinkPending) {
            weakHandler.postDelayed({ handleDeepLink(deepLink) }, 500L)
        }
    }

    override fun setNotificationsAvailable(available: Boolean) {
        binding?.header?.setNotificationsAvailable(available)
    }

    override fun showPaymentMethods(userPaymentListUiModel: UserPaymentListUiModel) {
        // Pushed on the home controller with this controller as target, under a fixed tag.
        homeController?.pushTaggedController(
            UserPaymentListController.create(userPaymentListUiModel, null)
                .targetController(this),
            "PAYMENT_METHOD_LIST"
        )
    }

    override fun createPresenter(args: Bundle?): ProfileContract.Presenter {
        // Falls back to a reflective no-arg instance when "DATA" is missing. That instance needs a
        // public no-arg constructor.
        uiModel =
            args?.getParcelableCompat("DATA", ProfileUiModel::class.java) ?: ProfileUiModel::class.java.newInstance()
        // Deep-link state is taken only when the "deepLink" key is present. It is set before any
        // profile items can arrive.
        if (args?.containsKey("deepLink") == true) {
            deepLinkPending = true
            deepLink = args.getString("deepLink")
            deepLinkUri = args.getString("deepLinkUri")
        }

        return ProfilePresenter(this, uiModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Not attached here. The binding is kept in the field that bindView and the header calls
        // read.
        val binding = ControllerProfileBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Each call replaces the handler and adapter, so earlier rows are gone until the presenter
     * sends items again.
     */
    fun setupRecyclerView() {
        profileListHandler = ProfileListHandler(this)
        binding?.let {
            it.profileRecyclerView.layoutManager = LinearLayoutManager(activity)
            it.profileRecyclerView.adapter = profileListHandler?.adapter
        }
    }

    /**
     * The order matters. setupRecyclerView must run before onViewShown so that items the presenter
     * sends reach a live list handler.
     */
    override fun bindView(view: View) {
        binding?.let {
            it.header?.apply {
                // With the session flag set, search and notifications are hidden and their
                // listeners are cleared. Otherwise this controller receives both.
                if (Session.isFlagV()) {
                    setToolbarSearchVisible(false)
                    setNotificationVisible(false)
                    setSearchEventListener(null)
                    setNotificationListener(null)
                } else {
                    setNotificationVisible(true)
                    setToolbarSearchVisible(true)
                    setNotificationListener(this@ProfileController)
                    setSearchEventListener(this@ProfileController)
                }
                // An empty title is used when the strings map or the key is missing.
                this.setFullTitle(StringsManager.getInstance().stringMap?.get("Profile_title").orEmpty())
            }
        }
        TrackingManager.trackView("il mio profilo", "Profilo")
        setupRecyclerView()
        presenter?.onViewShown()
    }

    override fun onBeforeLogin() {
        presenter?.onCloseTapped()
    }

    /**
     * Row types map to the same presenter actions as the deep-link sections. CONTRACT_DATA also
     * passes the current deep-link state, and unknown types show the work-in-progress screen.
     */
    override fun onTypeSelected(profileType: String) {
        when (profileType) {
            "ID_CODE" -> presenter.onIdCodeTapped()
            "DOCUMENTS" -> presenter.onDocumentsTapped()
            "PAYMENT_METHOD" -> presenter.onPaymentMethodTapped()
            "CONTRACT_DATA" -> presenter.openContractData(
                contractData = ContractDataUiModel(
                    deeplinkSubSection = deepLink,
                    isFromDeeplink = deepLinkPending,
                    deepLinkUri = deepLinkUri
                )
            )
            "ACCOUNT" -> presenter.onAccountTapped()
            "PRIVACY" -> presenter.onPrivacyTapped()
            "FEEDBACK" -> presenter.onFeedbackTapped()
            "SETTINGS" -> presenter.onManageAccountTapped()
            else -> showWorkInProgress()
        }
    }

    override fun showCodeIdentifierLocked(codeIdentifierLockedUiModel: CodeIdentifierLockedUiModel) {
        // Each code identifier screen is pushed on this controller's router with this controller
        // as target, under its own tag.
        CodeIdentifierLockedController.newInstance(codeIdentifierLockedUiModel)
            .apply {
                setTargetController(this@ProfileController)
                this@ProfileController.pushHorizontalWithTag(
                    this@apply,
                    "CODE_IDENTIFIER_LOCKED_CONTROLLER"
                )
            }
    }

    override fun showCodeIdentifierFirstAccess(codeIdentifierFirstAccessUiModel: CodeIdentifierFirstAccessUiModel) {
        CodeIdentifierFirstAccessController.newInstance(codeIdentifierFirstAccessUiModel)
            .apply {
                setTargetController(this@ProfileController)
                this@ProfileController.pushHorizontalWithTag(
                    this@apply,
                    "CODE_IDENTIFIER_FIRST_ACCESS_CONTROLLER"
                )
            }
    }

    override fun showCodeIdentifier(codeIdentifierUiModel: CodeIdentifierUiModel) {
        CodeIdentifierController.newInstance(codeIdentifierUiModel)
            .apply {
                setTargetController(this@ProfileController)
                this@ProfileController.pushHorizontalWithTag(
                    this@apply,
                    "CODE_IDENTIFIER_CONTROLLER"
                )
            }
    }

    override fun showContractDataDetails(contractDataUiModel: ContractDataUiModel) {
        // Pushed without a target controller, unlike the code identifier screens.
        pushHorizontalWithTag(
            ContractDataController.newInstance(contractDataUiModel),
            "PROFILECONTRACTDATACONTROLLER"
        )
    }

    override fun showSettings(settingsUiModel: SettingsUiModel, deeplinkString: String?) {
        homeController?.pushHorizontalController(SettingsController.newInstance(settingsUiModel, deeplinkString))
    }

    override fun editContractData(contractDataUiModel: ContractDataUiModel) {
        // Hands the edit request straight back to the presenter.
        presenter?.editContractData(contractData = contractDataUiModel)
    }

    override fun showDocuments(docUiModel: UserDocumentUiModel) {
        val controller = UserDocumentListController.newInstance(docUiModel)
        homeController?.pushHorizontalWithTag(
            controller,
            "DOCUMENT_METHOD_LIST"
        )
    }

    override fun showConsents(deeplinkString: String?) {
        pushHorizontal(ConsentsController.newInstance(deeplink = deeplinkString))
    }

    override fun showAccount(accountUiModel: ProfileAccountUiModel, code: String?) {
        // The model goes under "DATA" and the optional section code under "deepLink". These are
        // the same keys createPresenter here reads.
        val bundle = Bundle()
        bundle.putParcelable("DATA", accountUiModel)
        if(code != null){
            bundle.putString("deepLink", code)
        }
        ProfileAccountController(bundle).apply {
            setTargetController(this@ProfileController)
            // Nothing is pushed when the home controller or its router is null.
            this@ProfileController.homeController?.router?.run {
                pushWithHorizontal(
                    this@apply,
                    "PROFILEACCOUNTCONTROLLER",
                )
            }
        }
    }
}
