/*
 * Runs the code-identifier profile screen: it reads its model from the arguments, hands that model
 * to a presenter, and then lets the presenter fill the title, the info label and three tappable
 * rows (show, modify, delete) through the View callbacks. Each of these callbacks also wires its
 * row's click back to the presenter. The navigation callbacks push the modify screen, the show-PIN
 * dialog and the thank-you screen, or open the delete dialog with this controller as its listener.
 * The view binding is the shared state: it is set in onCreateView before the presenter hears that
 * the view is ready, and it is cleared on view or controller destruction. Every callback goes
 * through the nullable binding and does nothing while no view exists.
 */
package it.tim.mytim.features.profile.sections.codeidentifier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.user.codeidentifier.CodeIdentifierUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerCodeIdentifierActiveBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.showDialog
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog.DeletePinDialogController
import it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog.DeletePinDialogListener
import it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog.DeletePinDialogUiModel
import it.tim.mytim.features.profile.sections.codeidentifier.sections.dialogshow.ShowPinDialogController
import it.tim.mytim.features.profile.sections.codeidentifier.sections.dialogshow.ShowPinDialogUiModel
import it.tim.mytim.features.profile.sections.codeidentifier.sections.modify.CodeIdentifierModifyController
import it.tim.mytim.features.profile.sections.codeidentifier.sections.modify.CodeIdentifierModifyUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

class CodeIdentifierController(args: Bundle? = null) :
    BaseController<CodeIdentifierContract.Presenter, CodeIdentifierUiModel>(args),
    CodeIdentifierContract.View, DeletePinDialogListener {

    companion object {
        fun newInstance(uiModel: CodeIdentifierUiModel) = CodeIdentifierController(
            uiModel.toBundle()
        )
    }

    /**
     * Holds a value only between onCreateView and onDestroyView or onDestroy, so every other
     * access goes through a safe call.
     */
    var binding: ControllerCodeIdentifierActiveBinding? = null

    override fun createPresenter(args: Bundle?): CodeIdentifierContract.Presenter {
        // Falls back to an empty model when no data was passed in the arguments
        uiModel = args?.getParcelableCompat("DATA", CodeIdentifierUiModel::class.java)
            ?: CodeIdentifierUiModel::class.java.newInstance()
        // The presenter gets the same instance just stored in uiModel, so the controller and the
        // presenter share one model.
        return CodeIdentifierPresenter(this, uiModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerCodeIdentifierActiveBinding.inflate(inflater, container, false)
        // The binding is already inflated, so any show callback the presenter makes during this
        // call finds views to update.
        presenter?.onViewReady()
        setUpUITarget35()
        // The binding was assigned a few lines above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }


    /**
     * Pads the header below the status bar and the content above the navigation bar, and pads both
     * sides for display cutouts, so no edge is covered by system bars.
     */
    override fun setUpUITarget35() {
        binding?.apply {
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true)
                }
                type(displayCutout = true) {
                    padding(horizontal = true)
                }
            }

            content.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(displayCutout = true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun showInfoLabel(label: String) {
        binding?.tvHandleTitle?.text = label
    }

    override fun showHint(label: String) {
        binding?.apply {
            tvDelete.text = label

            // The listener is set again on each call and replaces the earlier one, so repeated
            // calls never stack handlers.
            clDelete.setDebouncedOnClickListener { presenter?.onDeleteClicked() }
        }
    }

    override fun showTitle(title: String) {
        binding?.toolbar?.apply {
            this.title = title

            // The toolbar's navigation button removes only this controller from its router.
            setNavigationOnClickListener { router?.popController(this@CodeIdentifierController) }
        }
    }

    override fun showErrorLabel(label: String) {
        binding?.apply {

            tvShow.text = label
            // One tap makes two presenter calls in a fixed order: first the disable-edit
            // confirmation, then the show-PIN request.
            clShow.setDebouncedOnClickListener {
                presenter?.onDisableEditConfirmed()
                presenter?.onShowPinClicked()
            }
        }
    }

    override fun showErrorDialog(
        title: String,
        message: String
    ) {
        binding?.apply {

            tvModify.text = title
            tvLastModify.text = message

            // Taps go through the debounced listener, so fast repeated taps do not start the
            // modify flow more than once.
            clModify.setDebouncedOnClickListener { presenter?.onModifyClicked() }
        }
    }

    override fun showMessageDialog(
        title: String,
        message: String
    ) {
        binding?.apply {

            tvStatusTitle.text = title
            tvStatusMessage.text = message
        }
    }

    /* Navigation */
    override fun showModifyCodeIdentifier(uiModel: CodeIdentifierModifyUiModel) {

        pushController(
            CodeIdentifierModifyController.newInstance(uiModel).apply {
                // Links the pushed modify controller to this one as its target before the push.
                targetController = this@CodeIdentifierController
            },
            "CODE_IDENTIFIER_CONTROLLER"
        )
    }


    override fun showPinDialog(uiModel: ShowPinDialogUiModel) {
        pushToAncestorsOrSelf(
            ShowPinDialogController.newInstance(uiModel).apply {
                // The dialog is pushed through pushToAncestorsOrSelf under its own tag, with this
                // controller set as its target, as the modify screen is.
                targetController = this@CodeIdentifierController
            },
            "CODE_IDENTIFIER_SHOW_PIN_DIALOG",
            false
        )
    }

    override fun showDisableEditThankYou(uiModel: DisableEditThankYouUiModel) {
        pushController(
            DisableEditThankYouController(uiModel.toBundle())
        )
    }

    override fun showDeletePinDialog(uiModel: DeletePinDialogUiModel) {
        // Passing this as the listener routes the dialog's confirm and cancel results to the two
        // methods below.
        showDialog(
            DeletePinDialogController.newInstance(uiModel, this)
        )
    }

    override fun onDeletePinConfirmed(itemId: Int) {
        // itemId is ignored, because the presenter's confirmation takes no argument.
        presenter?.onDeletePinConfirmed()
    }

    /**
     * Cancelling leaves the screen unchanged.
     */
    override fun onDeletePinCancelled(itemId: Int) {}
}
