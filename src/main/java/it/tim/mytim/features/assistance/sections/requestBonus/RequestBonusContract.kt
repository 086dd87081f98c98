/*
 * Declares the request-bonus screen contract: a plain view and a presenter that can track the
 * dissuasion screen.
 */
package it.tim.mytim.features.assistance.sections.requestBonus

import it.tim.mytim.core.BaseContract

interface RequestBonusContract {

    interface View : BaseContract.BaseView

    interface Presenter : BaseContract.BasePresenter {

        fun trackDissuasion()

    }
}
