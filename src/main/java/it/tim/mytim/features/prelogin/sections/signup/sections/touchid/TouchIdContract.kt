/*
 * Pairs a presenter that reacts to the enable and skip choices with a view that exposes its
 * controller, fills in credentials, shows a fingerprint prompt and opens a widget line picker.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.touchid

import it.tim.domain.models.BaseUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BaseController
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel

interface TouchIdContract {

    interface Presenter : BaseContract.BasePresenter {
        fun onEnableClicked()
        fun onSkipClicked()
    }

    interface View : BaseContract.BaseView {
        val controller: BaseController<out BaseContract.BasePresenter, out BaseUiModel>?
        fun fillCredentials(username: String?, password: String?, rememberMe: Boolean, enableFingerprint: Boolean)
        fun showFingerprintPrompt()
        fun showWidgetLinePicker(uiModel: WidgetLinePickerUiModel?)
    }
}
