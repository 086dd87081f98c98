/*
 * Contract between an info message view, switched by an integer type, and a presenter that resends
 * credentials.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.infomessage

import it.tim.mytim.core.BaseContract

interface InfoMessageContract {

	interface View : BaseContract.BaseView {
		fun showMessageType(type: Int)
	}

	interface Presenter : BaseContract.BasePresenter {
		fun resendCredentials(email: String?)
	}
}
