/*
 * Shows the onboarding privacy step and moves on to the consents screen. newInstance places the
 * model under "DATA", and createPresenter reads it back or falls back to a default model before
 * building InfoPrivacyPresenter. The accept button calls loadTermsVersion. That runs the base
 * behaviour and then passes the "T&C_Version" string to the presenter. The presenter later calls
 * openConsents, which replaces the root controller with the consents controller.
 */
package it.tim.mytim.features.prelogin.sections.legal.privacy

import android.graphics.Paint
import android.os.Bundle
import android.view.View

import it.ixdevex.centodiciannove.R
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setRootController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.prelogin.sections.legal.common.LegalController
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsController
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel
import it.tim.mytim.utils.StringsManager

class InfoPrivacyController(args: Bundle? = null) :
    LegalController<InfoPrivacyContract.Presenter, InfoPrivacyUiModel>(args), InfoPrivacyContract.View {
    override fun openConsents(uiModel: AdobeConsentsUiModel) {
        setRootController(AdobeConsentsController.newInstance(uiModel))
    }

    override fun createPresenter(args: Bundle?): InfoPrivacyContract.Presenter {
        // The "DATA" key must match the one used in newInstance. With null args or no entry under
        // that key, a default model is used instead.
        uiModel = args?.getParcelableCompat("DATA", InfoPrivacyUiModel::class.java) ?: InfoPrivacyUiModel()
        // The cast holds because uiModel was assigned an InfoPrivacyUiModel on the line above.
        return InfoPrivacyPresenter(this, uiModel as InfoPrivacyUiModel)
    }

    override fun setupUI(dialog: () -> Unit) {
        super.setupUI(dialog)

        binding?.run {
            cancelButton.visibility = View.GONE

            stepper.apply {
                contentDescription =
                    context.getString(R.string.terms_and_conditions_description_stepper_second)
                setImageResource(R.drawable.onboarding_step_two)
            }

            sectionTitle.text = StringsManager.get("OnBoarding_Privacy_Section_Title")
            sectionDescription.text = StringsManager.get("OnBoarding_Privacy_Section_Message")
            // Built from the two texts set just above, so it must come after them, or it would
            // read stale values.
            titleContainer.contentDescription = joinNonBlank(sectionTitle.text, sectionDescription.text)

            acceptButton.apply {
                text = StringsManager.get("OnBoarding_Privacy_Button_Positive")
                setDebouncedOnClickListener {
                    loadTermsVersion()
                }
            }

            linkTitle.text = StringsManager.get("OnBoarding_Privacy_Link_Title")
            linkDescription.text = StringsManager.get("OnBoarding_Privacy_Link_Message")
            // Same ordering rule as the title container: the link texts must be set before they
            // are joined here.
            linkHeader.contentDescription = joinNonBlank(linkTitle.text, linkDescription.text)

            link.apply {
                // OR adds the underline while keeping any paint flags already set on the view.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                text = StringsManager.get("OnBoarding_Privacy_Link_Label")
            }
        }
    }

    override fun showTermsDialog() {
        // Shows the privacy text as HTML in a dialog tagged "onboarding_dialog".
        pushToAncestorsOrSelf(
            TermsAndConditionDialogController.newDialog(
                TermsAndConditionDialogUiModel(
                    title = StringsManager.get("Alert_infoPrivacyTitle_Redesign"),
                    message = StringsManager.get("Privacy_Html_Redesing"),
                    isHtml = true
                )
            ),
            "onboarding_dialog",
            false
        )
    }

    override fun loadTermsVersion() {
        super.loadTermsVersion()
        // orEmpty turns a missing version string into "", so the confirmation call, and with it
        // the move to consents, still happens.
        presenter?.confirmVersion(StringsManager.get("T&C_Version").orEmpty())
    }

    companion object {
        /**
         * A null model passes no Bundle at all, which makes createPresenter use the default model.
         */
        fun newInstance(model: InfoPrivacyUiModel? = null) =
            InfoPrivacyController(model?.let { Bundle().apply { putParcelable("DATA", it) } })
    }
}
