/*
 * Drives the profile's contact-data screen. It builds one phone row and one email row from the
 * model's profile info, and handles taps on those rows. Each tap first asks PaperLessInteractor
 * for the connectivity line. If one comes back, the tap leads to inserting the number, entering an
 * OTP, editing the email or sending a verification email; otherwise a paperless notice is shown.
 * For deep-link entries whose subsection is CHANGEMAIL, loadContractData opens the edit-email
 * confirmation with the link's token. Async calls are added to disposables, observed on the main
 * thread and wrapped by the loading indicator.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data

import android.net.Uri
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.profile.contractData.ContractDataUiModel
import it.tim.domain.models.user.paperless.PaperLessEmailStatusUiModel
import it.tim.domain.models.user.paperless.PaperLessUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.myline.sections.paperless.PaperLessInteractor
import it.tim.mytim.features.myline.sections.paperless.sections.editemail.EditEmailConfirmUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class ContractDataPresenter(view: ContractDataContract.View, model: ContractDataUiModel): BasePresenter<ContractDataContract.View,ContractDataUiModel>(view, model),ContractDataContract.Presenter {

    companion object {
        private val TAG = ContractDataPresenter::class.java.simpleName
    }

    /**
     * Splits on underscores, drops trailing empty pieces and maps the second piece to a subsection
     * code: 1 for CHANGEMAIL, 0 for anything else. Example: "X_CHANGEMAIL" gives
     * ["X","CHANGEMAIL"] and 1, while "X_" gives ["X"] and 0.
     */
    private fun getSubsectionFromDeeplink(deepLink: String):Int {
        Timber.e("getSubsectionFromDeeplink %s", deepLink)
        val endLoopIndex = Regex("_").split(deepLink) // arrou con _
                .dropLastWhile { it.isEmpty() }
        val endLoopIndex2 = endLoopIndex // arrou con _ senza vuoti
                .toTypedArray()
        Timber.e("getSubsectionFromDeeplink %s",endLoopIndex2.toList().toString())
        if (endLoopIndex2.size > 1 && endLoopIndex2[1].isNotEmpty()) {
            return when  {
                endLoopIndex2[1]=="CHANGEMAIL" -> 1
                else -> 0
            }
        }

        return 0
    }

    /**
     * Used both for the connectivity-line lookup on taps and for clearInvoiceEmail when sending
     * the verification email.
     */
    val interactor = PaperLessInteractor()



    /**
     * Acts only for deep-link entries with a non-empty subsection. For code 1 it opens the
     * edit-email confirmation with the given status. Other codes open nothing but still hide the
     * error view.
     */
    private fun handleEmailStatus(status: PaperLessEmailStatusUiModel) {

        if (!model?.deeplinkSubSection.isNullOrEmpty() && model != null && model!!.isFromDeeplink) {


            val deepLinkIntValue = model?.deeplinkSubSection?.let { getSubsectionFromDeeplink(it) }


            when (deepLinkIntValue) {

                1 -> {
                    // The token comes from the deep link's query string. getQueryParameter returns
                    // null when the parameter is absent, so the confirmation model can carry a
                    // null token.
                    model?.deepLinkUri?.let { deepLinkUri ->
                        val uri: Uri = Uri.parse(deepLinkUri)
                        view?.showEditEmailConfirm(createEditEmailConfirmModel(uri.getQueryParameter("token"), status))
                    }

                }
            }
            view?.hideError()
        }
    }



    /**
     * Pairs the presenter model's current line with the email status and the token.
     */
    fun createEditEmailConfirmModel(token: String?, status: PaperLessEmailStatusUiModel): EditEmailConfirmUiModel {

        val model = EditEmailConfirmUiModel(this?.model?.line, status, token)
        return model

    }

    /**
     * Resolves the selected line, calls clearInvoiceEmail with its number, and on completion shows
     * the thank-you page. The page text comes from localized strings, and the profile email is
     * formatted into the title.
     */
    fun sendVerifyEmail() {
        view?.setLoadingVisible(true)

        // The destructuring takes only the first component of the selected-line value as the line
        // number.
        val singleSendVerifyCertificateEmail = sessionInteractor.getSelectedLineSingle()
                .flatMapCompletable { (lineNumber) -> interactor.clearInvoiceEmail(lineNumber) }
                .observeOn(AndroidSchedulers.mainThread())

        disposables.add(singleSendVerifyCertificateEmail.subscribe({

            view?.setLoadingVisible(false)
            val buttonText= StringsManager.get("Paperless_Certificate_Email_TYP_Title")
            val message= StringsManager.get("Profile_ContactInfo_Send_Recognition_Email_TYP_CTA")
            val title= StringsManager.getInstance().getFormatted("Paperless_Send_Verify_Email_TYP_Title", (model?.profileInfoUiModel?.email))
            val subtitle= StringsManager.getInstance().getFormatted("PaperLess_typ_send_email_submessage")
            view?.showDisableEditThankYou(DisableEditThankYouUiModel(actionType = 38, title = title, typMessage = subtitle, ctaText = buttonText, typeSubmessage = message))

        }, { error ->

            view?.setLoadingVisible(false)
            // Expired-session handling gets the first chance at the error; the generic handler
            // runs only if it declines.
            if (!handleExpiredSession(error)) {
                handleError(error)
            }
        }
        ))
    }

    override fun onRetry() {
        super.onRetry()
        // Rebuilds the rows once the base retry handling has run.
        this.onContractDataAttached()
    }

    /**
     * Refreshes the line from the session, then always emits exactly two rows, number first and
     * email second. A present value marked verified gets no alert. A present value that is
     * unverified gets the verify alert. A missing value gets a row whose label is the no-number or
     * no-email text and whose value is empty.
     */
    override fun onContractDataAttached() {
        model?.line= sessionInteractor.selectedLineNumber
        val items = ArrayList<ContractDataItemUiModel>()
       if(!model?.profileInfoUiModel?.number.isNullOrEmpty() ) {

           // A null state counts as unverified, so the row gets the verify alert.
           if (model?.profileInfoUiModel?.stateNumber!=null && model?.profileInfoUiModel?.stateNumber == true) {
               items.add(ContractDataNumberItemUiModel(StringsManager.get("Profile_Contactinfo_contactNumber"), number = model?.profileInfoUiModel?.number))

           } else {

               items.add(ContractDataNumberItemUiModel(StringsManager.get("Profile_Contactinfo_contactNumber"), StringsManager.get("Profile_Contactinfo_verifyNumber"), model?.profileInfoUiModel?.number))

           }
       }else{
           items.add(ContractDataNumberItemUiModel(StringsManager.get("Profile_Contactinfo_noNumero"), null, null))

       }
        if(!model?.profileInfoUiModel?.email.isNullOrEmpty()) {
            if (model?.profileInfoUiModel?.statePrimaryEmail!=null && model?.profileInfoUiModel?.statePrimaryEmail  == true) {
                items.add(ContractDataEmailItemUiModel(StringsManager.get("Profile_Contactinfo_contactEmail"), email = model?.profileInfoUiModel?.email))
            } else {
                items.add(ContractDataEmailItemUiModel(StringsManager.get("Profile_Contactinfo_contactEmail"), StringsManager.get("Profile_Contactinfo_verifyEmail"), model?.profileInfoUiModel?.email))
            }
        }else{
            items.add(ContractDataEmailItemUiModel(StringsManager.get("Profile_Contactinfo_noEmail")))
        }

            view?.showContractDataItems(items)

    }

    /**
     * The chosen action depends on the connectivity-line result as well as on the row type, so
     * nothing opens until the lookup returns.
     */
    override fun onItemSelected(editAction: Boolean, type: ContractDataItemType) {
        view?.setLoadingVisible(true)
        model?.line=sessionInteractor.selectedLineNumber

        val singleGetIp2Cli = interactor.getIp2Cli().observeOn(AndroidSchedulers.mainThread())

        disposables.add(
                singleGetIp2Cli.subscribe({ ip2CliResponseModel ->
                    view?.setLoadingVisible(false)
                    // An empty or null connectivity line sends every row type to the paperless
                    // notice instead of its action.
                    if (!ip2CliResponseModel.connectivityLine.isNullOrEmpty()) {

                        when (type) {
                            ContractDataItemType.INSERTNUMBER, ContractDataItemType.EDITNUMBER -> {
                                view?.showInsertNumber(editAction)
                            }
                            ContractDataItemType.VERIFYNUMBER -> {
                                view?.showInsertOtp()
                            }
                            ContractDataItemType.INSERTEMAIL, ContractDataItemType.EDITEMAIL -> {
                                // This local model shadows the presenter's model, so the profile
                                // data is read through this.model.
                                val model = EditEmailConfirmUiModel(section = PaperLessUiModel.PaperLessSection.CONTACT_DATA)
                                val item=  this.model?.profileInfoUiModel
                                // Without profile info nothing is shown; the loading indicator has
                                // already been hidden.
                                if(item!=null) {
                                    model.line = this.model?.line
                                    model.emails = PaperLessEmailStatusUiModel(item.email,
                                            item.statePrimaryEmail, "")


                                    view?.showEditEmailConfirm(model)
                                }
                            }
                            // sendVerifyEmail turns the loading indicator on again for its own
                            // request.
                            ContractDataItemType.VERIFYEMAIL -> sendVerifyEmail()
                        }
                    } else {
                        when (type) {
                            // The first argument is true for number rows and false for email rows.
                            // isVerify is set only for the two verify types; for example,
                            // VERIFYNUMBER gives (true, true) and EDITEMAIL gives (false, false).
                            ContractDataItemType.INSERTNUMBER,ContractDataItemType.EDITNUMBER,ContractDataItemType.VERIFYNUMBER  -> view?.showPaperLessNotice(true, isVerify = (type==ContractDataItemType.VERIFYNUMBER))
                            ContractDataItemType.INSERTEMAIL,ContractDataItemType.EDITEMAIL,ContractDataItemType.VERIFYEMAIL  -> view?.showPaperLessNotice(false, isVerify = (type==ContractDataItemType.VERIFYEMAIL))

                        }
                    }
                }, { error ->
                    view?.setLoadingVisible(false)
                    if (!handleExpiredSession(error)) {
                        // Lookup failures show the same notice mapping as an empty line, unless
                        // expired-session handling consumes the error.
                        view?.showPaperLessNotice(type==ContractDataItemType.INSERTNUMBER || type==ContractDataItemType.EDITNUMBER || type==ContractDataItemType.VERIFYNUMBER, isVerify = (type==ContractDataItemType.VERIFYNUMBER || type==ContractDataItemType.VERIFYEMAIL))
                    }

                })
        )

    }

    /**
     * Proceeds only for deep-link entries that have profile info. The email and its primary-email
     * state become the status passed to handleEmailStatus.
     */
    override fun loadContractData() {
        if(model?.isFromDeeplink==true){
            val item=  model?.profileInfoUiModel
            if(item!=null) {
                handleEmailStatus(PaperLessEmailStatusUiModel(item.email, item.statePrimaryEmail))
            }
        }
    }
}
