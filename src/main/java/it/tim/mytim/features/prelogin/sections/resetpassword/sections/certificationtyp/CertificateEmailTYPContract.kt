/*
 * Declares the thank-you screen's view actions: open an email picker, go to login.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.certificationtyp

import it.tim.mytim.core.BaseContract

internal interface CertificateEmailTYPContract {
	interface View : BaseContract.BaseView {
		fun showEmailPicker()
		fun navigateToLogin()
	}
}
