/*
 * Builds and drives the profile screen's menu and reacts to taps on its rows. onViewShown loads
 * the profile through ProfileInteractor, then showProfileItems builds an ordered list of rows that
 * the view renders. Tap handlers either open a screen straight away or first fetch data (profile,
 * profile info, code-identifier state) on a background stream observed on the main thread. The
 * dataLoaded flag is shared state: it is passed to getProfile and is reset by onRetry and
 * onCloseTapped. Every subscription goes into disposables.
 */
package it.tim.mytim.features.profile

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.profile.ProfileItemUiModel
import it.tim.domain.models.profile.contractData.ContractDataUiModel
import it.tim.domain.models.profile.settings.SettingsUiModel
import it.tim.domain.models.user.ProfileUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierFirstAccessUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierLockedUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierUiModel
import it.tim.domain.models.user.documents.UserDocumentUiModel
import it.tim.mytim.common.header.BaseHeaderPresenter
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.profile.sections.account.ProfileAccountUiModel
import it.tim.mytim.features.profile.sections.codeidentifier.CodeIdentifierInteractor
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel
import it.tim.mytim.shared.interfaces.DataStatus
import it.tim.mytim.shared.utils.ZalbetiaManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

internal class ProfilePresenter(view: ProfileContract.View, model: ProfileUiModel)  : BaseHeaderPresenter<ProfileContract.View, ProfileUiModel>(view, model), ProfileContract.Presenter {

    companion object {
        private val TAG = ProfilePresenter::class.java.simpleName
    }

    /**
     * Passed to getProfile by onViewShown; false until the first successful load, then true until
     * a retry or close resets it.
     */
    private var dataLoaded = false

    private var profileInteractor : ProfileInteractor = ProfileInteractor()
    private var codeIdentifierInteractor : CodeIdentifierInteractor = CodeIdentifierInteractor()

    override fun onIdCodeTapped() {
        // The spinner is hidden on both success and error, so a result matching none of the
        // branches still clears it.
        view.setLoadingVisible(true)
        disposables.add(
            codeIdentifierInteractor.getCodeIdentifierInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({

                    view.setLoadingVisible(false)

                    // Branches are tested top to bottom and the first matching type wins, so the
                    // order matters if these models share a type hierarchy.
                    when (it) {

                        is CodeIdentifierLockedUiModel -> {
                            view.showCodeIdentifierLocked(it)
                        }

                        is CodeIdentifierFirstAccessUiModel -> {
                            view.showCodeIdentifierFirstAccess(it)
                        }

                        is CodeIdentifierUiModel -> {
                            view.showCodeIdentifier(it)
                        }
                    }

                }, {
                    view.setLoadingVisible(false)
                    // An expired session is handled on its own; handleError runs only when
                    // handleExpiredSession reports false.
                    if (handleExpiredSession(it) == false)
                        handleError(it)
                })
        )
    }

    override fun onRetry() {
        // The flag is cleared before onViewShown so the reload calls getProfile(false), as on the
        // first show.
        super.onRetry()
        dataLoaded = false
        onViewShown()
    }

    /**
     * The fetched profile is not used; contractData reaches the view unchanged once
     * getProfile(true) succeeds, and errors are only logged with no spinner shown.
     */
    override fun openContractData(contractData: ContractDataUiModel) {
        disposables.add(
                profileInteractor.getProfile(true).observeOn(
                        AndroidSchedulers.mainThread()
            ).subscribe({
                view.editContractData(contractData)
            }, {
                Timber.tag(TAG).v(it)
            })
    )
    }

    override fun onDocumentsTapped() {
        view.showDocuments(
                UserDocumentUiModel()
        )
    }

    override fun onPrivacyTapped(deeplinkString: String?) {
        view.showConsents(deeplinkString)
    }

    /**
     * Row order here is the order the view gets: name, account, contract data, settings, the
     * optional ID code row, payment method, documents, privacy, then the feedback title and
     * feedback row.
     */
    private fun showProfileItems(profileUiModel: ProfileUiModel) {

        val profileList : ArrayList<ProfileItemUiModel> = ArrayList()
        // Strings can be null, in which case every title below is null.
        val strings = StringsManager.getInstance().getStrings()

        val nameTitle = strings?.get("Profile_firstMessage")
        val nameContent = profileUiModel.getFullName()
        // The long constructor is used for the name row and the feedback section title; the
        // five-argument form is used for the tappable rows, each tagged with a key such as
        // "ACCOUNT".
        val nameModel = ProfileItemUiModel(nameTitle, nameContent, false, false, null, 0, null , "NAME", false, false, 0)

        val account = ProfileItemUiModel(true, false, "ACCOUNT", strings?.get("Profile_secondMessage"), null)

        val contractData = ProfileItemUiModel(true, false, "CONTRACT_DATA", strings?.get("Profile_Contactinfo"), "")

        val documents = ProfileItemUiModel(true, false, "DOCUMENTS", strings?.get("Profile_documentsList_title"), "")

        val settings = ProfileItemUiModel(true, false, "SETTINGS", strings?.get("Settings_title"), "")

        val privacySettings = ProfileItemUiModel(true, false, "PRIVACY", strings?.get("Terms_ConsentsAndPrivacy_Profile_Menu_Title"), "")

        val feedBackTitle = ProfileItemUiModel(strings?.get("Settings_Feedback_Section_Title"), null, false, false, null, 0, null, "TITLE", false, false, 0)
        val feedBack = ProfileItemUiModel(true, false, "FEEDBACK", strings?.get("Settings_Feedback_Title"), "")

        val paymentMethodTitle = ProfileItemUiModel(true, false, "PAYMENT_METHOD", strings?.get("Profile_fourthMessage"), "")

        val codeIdentifierTitle = ProfileItemUiModel(true, false, "ID_CODE", strings?.get("Profile_pinCode_title"), "")

        profileList.add(nameModel)
        profileList.add(account)
        profileList.add(contractData)

        profileList.add(settings)

        // The ID code row appears only when the remote string flag reads as true.
        if (isStrongPinEnabled()) {
            profileList.add(codeIdentifierTitle)
        }

        profileList.add(paymentMethodTitle)

        profileList.add(documents)

        profileList.add(privacySettings)


        profileList.add(feedBackTitle)
        profileList.add(feedBack)


        view.showProfileItems(profileList)
    }

    /**
     * Returns false when strings are missing, when the key is absent, when the value is not "true"
     * in any letter case, or when any exception is thrown.
     */
    private fun isStrongPinEnabled() : Boolean {
            return try {
                val strings = StringsManager.getInstance().getStrings()
                (strings != null && true == strings.get("Strong_Pin_isEnabled")?.toBoolean())
            } catch (ex: Exception) {
                false
            }
    }

    override fun editContractData(contractData: ContractDataUiModel){

        view?.setLoadingVisible(true)

        // The selected line is copied in before the request, and an empty string is used when no
        // line is selected.
        contractData.line = profileInteractor.selectedLineNumber ?: ""

        disposables.add(
                profileInteractor.getProfileInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                            view?.setLoadingVisible(false)

                            // The fetched profile info is attached to the same contractData object
                            // that is then shown.
                            contractData.profileInfoUiModel = it
                            view?.showContractDataDetails(contractData)
                        }, {

                            view?.setLoadingVisible(false)
                            if (handleExpiredSession(it) == false)
                                handleError(it)
                        })
        )
    }


    override fun onAccountSectionTapped(code: String?) {
        view.showAccount(ProfileAccountUiModel(), code)
    }

    override fun onViewShown() {

        view.setLoadingVisible(true)

        disposables.add(
                profileInteractor.getProfile(dataLoaded)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe ({
                            // Set only on success, so a failed first load still passes false on
                            // the next attempt.
                            dataLoaded = true
                            view.setLoadingVisible(false)
                            showProfileItems(it)
                        }, {

                            // Network errors are tracked here, and unlike other handlers a
                            // non-session error shows the progress view instead of calling
                            // handleError.
                            BasePresenter.trackNetworkError(it)
                            view.setLoadingVisible(false)
                            if (handleExpiredSession(it) == false)
                                view.showProgress()
                        })
        )
    }

    override fun onManageAccountTapped(deeplinkString: String?) {
        view.showSettings(SettingsUiModel(true, false), deeplinkString)
    }

    override fun onAccountTapped() {
        // Always passes true, unlike onViewShown. Only userName and contactNumber are copied into
        // the account model, and errors are only logged.
        disposables.add(
                profileInteractor.getProfile(true).observeOn(
                        AndroidSchedulers.mainThread()
        ).subscribe({
            val name = it.userName
            val contactNumber = it.contactNumber
            val userAccount = ProfileAccountUiModel(name, contactNumber)
            view.showAccount(userAccount, null)
        }, {
            Timber.tag(TAG).v(it)
        })
    )
    }

    override fun onCloseTapped() {
        // Resets the flag so the next onViewShown calls getProfile(false).
        dataLoaded = false
    }

    override fun onPaymentMethodTapped() {
        // Opens the payment list with NO_DATA status and the PROFILE section, leaving it to load
        // its own data.
        val storedPaymentMethodsModel = UserPaymentListUiModel(
                null, DataStatus.NO_DATA.toInt(), false, null,null, null, false,
                PaymentMethodSections.PROFILE)
        view.showPaymentMethods(storedPaymentMethodsModel)
    }

    override fun onFeedbackTapped() {

        view.setLoadingVisible(true)
        // No observeOn is applied, so both callbacks run on whatever thread the showForm stream
        // emits on.
        disposables.add(
                ZalbetiaManager.getInstance()
                        .showForm("3810")
                        .subscribe({
                            view.setLoadingVisible(false)
                        }, {
                            view.setLoadingVisible(false)
                            Timber.tag(TAG).v(it)
                        })
        )
    }
}
