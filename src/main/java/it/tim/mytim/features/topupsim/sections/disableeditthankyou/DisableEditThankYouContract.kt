package it.tim.mytim.features.topupsim.sections.disableeditthankyou

import it.tim.mytim.core.BaseContract

/**
 * Defines the view and presenter contract for a thank-you screen. The View has one rendering call
 * per numeric action type or per group of types, and the Presenter receives the view's lifecycle
 * and user events. Both extend the BaseContract base interfaces, so anything those require applies
 * here too.
 */
interface DisableEditThankYouContract {
    /**
     * One call per action type (grouped types get the type itself); five take the model.
     */
    interface View : BaseContract.BaseView {
        fun showThankYouForActionType0()
        fun showThankYouForActionType1()
        fun showThankYouForActionType2()
        fun showThankYouForActionType3()
        fun showThankYouForActionType4()
        fun showThankYouForActionType5()
        /**
         * The model is nullable here and in the other calls that take it (types 9, 41, 43 and 44),
         * so implementations must cope with a null model.
         */
        fun showThankYouForActionType6(uiModel: DisableEditThankYouUiModel?)
        fun showThankYouForActionType7()
        fun showThankYouForActionType8()
        fun showThankYouForActionType9(uiModel: DisableEditThankYouUiModel?)
        fun showThankYouForActionType10()
        fun showThankYouForActionType11()
        fun showThankYouForActionType12()
        fun showThankYouForActionType13()
        fun showThankYouForActionType14()
        fun showThankYouForActionType15()
        fun showThankYouForActionType16()
        fun showThankYouForActionType17()
        fun showThankYouForActionType18()
        fun showThankYouForActionType19()
        fun showThankYouForActionType20()
        fun showThankYouForActionType21()
        fun showThankYouForActionType23()
        fun showThankYouForActionType24()
        fun showThankYouForActionType25()
        fun showThankYouForActionType26()
        fun showThankYouForActionType29()
        fun showThankYouForActionType30()
        fun showThankYouForActionType31()
        fun showThankYouForActionType33()
        fun showThankYouForActionType34()
        fun showThankYouForActionType36()
        fun showThankYouForActionType40()
        fun showThankYouForActionType41(uiModel: DisableEditThankYouUiModel?)
        fun showThankYouForActionType42()
        fun showThankYouForActionType43(uiModel: DisableEditThankYouUiModel?)
        fun showThankYouForActionType44(uiModel: DisableEditThankYouUiModel?)
        /**
         * The caller passes the concrete type so one screen can vary between 27 and 37; values
         * outside the pair are not covered by this call.
         */
        fun showThankYouForActionTypes27Or37(actionType: Int)
        /**
         * Same pattern for the group 28, 35, 38 and 39.
         */
        fun showThankYouForActionTypes28Or35Or38Or39(actionType: Int)
        /**
         * Same pattern for the pair 45 and 46.
         */
        fun showThankYouForActionTypes45Or46(actionType: Int)
    }

    /**
     * Receives calls from the view: onViewCreated once the view exists, then one method for each
     * user action the screen offers.
     */
    interface Presenter : BaseContract.BasePresenter {
        fun onViewCreated()
        fun trackGoToDashboard()
        fun sendRecognitionEmail()
        fun sendCertificateEmail()
        fun trackCreateCodeIdentifier()
        fun trackModifyCodeIdentifier()
        fun trackDeleteCodeIdentifier()
        fun onSurveyClicked()
        fun onDeleteAccountClosed()
    }
}
