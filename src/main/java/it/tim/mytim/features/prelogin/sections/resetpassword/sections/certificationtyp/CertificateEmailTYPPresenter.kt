/*
 * Forwards the thank-you screen's two button taps to the view: email opens the picker and login
 * navigates to login. The model it receives is never read here.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.certificationtyp

import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BasePresenter

internal class CertificateEmailTYPPresenter(view: CertificateEmailTYPContract.View, model: CertificateEmailTYPUiModel) : BasePresenter<CertificateEmailTYPContract.View, CertificateEmailTYPUiModel>(view, model), BaseContract.BasePresenter {
    fun onEmailClick() {
        view?.showEmailPicker()
    }

    fun onLoginClick() {
        view?.navigateToLogin()
    }
}
