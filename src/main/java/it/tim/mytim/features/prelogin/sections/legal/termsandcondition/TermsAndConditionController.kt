/*
 * Drives the onboarding terms-and-conditions step by filling the shared legal layout with
 * localized strings, hiding cancel and wiring the accept button. Accepting runs the base accept
 * handling, then asks the presenter, which calls back showPrivacyInfo to move on to the privacy
 * screen. The model read in createPresenter is stored in the shared model field and handed to the
 * presenter, so both work on the same instance. The terms dialog is pushed with the tag
 * onboarding_dialog, built from fixed string keys on every call.
 */
package it.tim.mytim.features.prelogin.sections.legal.termsandcondition

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import it.ixdevex.centodiciannove.R
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.prelogin.sections.legal.common.LegalController
import it.tim.mytim.features.prelogin.sections.legal.privacy.InfoPrivacyController
import it.tim.mytim.utils.StringsManager

class TermsAndConditionController(
    args: Bundle? = null
) : LegalController<TermsAndConditionContract.Presenter, TermsAndConditionUiModel>(args),
    TermsAndConditionContract.View {

    // region Actions

    override fun showPrivacyInfo() {
        // In the shown code this is reached only through the presenter's onPrivacyInfoClicked,
        // which onAcceptClicked triggers.
        replaceWithController(InfoPrivacyController.newInstance())
    }

    // endregion

    // region Dialog

    override fun showTermsDialog() {
        val title = StringsManager.get("T&C_Title_Alert_Redesign")
        val html = StringsManager.get("T&C_Html_Redesign")
        val uiModel = TermsAndConditionDialogUiModel(title, html, true)
        // Pushed with the tag onboarding_dialog on an ancestor or on this controller, as the
        // extension's name states.
        pushToAncestorsOrSelf(TermsAndConditionDialogController.newDialog(uiModel), "onboarding_dialog", false)
    }

    // endregion

    // region Lifecycle

    override fun onAcceptClicked() {
        // The base accept logic runs before navigation to the privacy step is requested.
        super.onAcceptClicked()
        presenter?.onPrivacyInfoClicked()
    }

    /**
     * After the base setup has run, the step overrides its texts and hides cancel, so only the
     * accept action is offered.
     */
    override fun setupUI(dialog: () -> Unit) {
        super.setupUI(dialog)
        binding?.apply {
            cancelButton.visibility = View.GONE
            stepper.setImageResource(R.drawable.onboarding_step_one)

            sectionTitle.text = StringsManager.get("OnBoarding_TC_Section_Title")
            sectionDescription.text = StringsManager.get("OnBoarding_TC_Section_Message")
            // Title and description are read as one accessibility announcement built by
            // joinNonBlank.
            titleContainer.contentDescription = joinNonBlank(sectionTitle.text, sectionDescription.text)

            acceptButton.text = StringsManager.get("OnBoarding_TC_Button_Positive")
            // The click goes through onAcceptClicked, so tracking and navigation happen in the
            // order set above.
            acceptButton.setDebouncedOnClickListener { onAcceptClicked() }

            linkTitle.text = StringsManager.get("OnBoarding_TC_Link_Title")
            linkDescription.text = StringsManager.get("OnBoarding_TC_Link_Message")
            linkHeader.contentDescription = joinNonBlank(linkTitle.text, linkDescription.text)
            link.apply {
                // ORs in the underline flag so the paint flags already set are kept.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                text = StringsManager.get("OnBoarding_TC_Link_Label")
            }
        }
    }

    override fun createPresenter(args: Bundle?): TermsAndConditionContract.Presenter {
        // A null bundle or a missing DATA entry falls back to a default model, so the cast below
        // never sees null.
        model = args?.getParcelableCompat("DATA", TermsAndConditionUiModel::class.java) ?: TermsAndConditionUiModel()

        return TermsAndConditionPresenter(
            this,
            model as TermsAndConditionUiModel
        )
    }

    // endregion

    companion object {
        fun newInstance(uiModel: TermsAndConditionUiModel?): TermsAndConditionController {
            // A null model gives a null bundle, which createPresenter turns into a default model.
            val args = uiModel?.let { Bundle().apply { putParcelable("DATA", uiModel) } }

            return TermsAndConditionController(args)
        }
    }
}
