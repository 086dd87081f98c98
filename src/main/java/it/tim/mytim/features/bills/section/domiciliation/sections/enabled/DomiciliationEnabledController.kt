/*
 * Renders a screen made of label/value rows, an optional info line and a manage button, and opens
 * the dialogs and screens the presenter asks for. createPresenter reads the model from the
 * argument bundle and hands it to the presenter. bindView then asks the presenter to handle the
 * status code, and the presenter answers through the View methods here. Button taps and picks in
 * the action box go back to the presenter's onAction or onManageClicked. Header scrolling shifts
 * the button's bottom margin.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.enabled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import it.ixdevex.centodiciannove.R
import it.tim.mytim.common.header.HeaderOffsetChangedListener
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerDomiciliationEnabledBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.pushWithFade
import it.tim.mytim.extensions.replaceInAncestors
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationListUiModel
import it.tim.mytim.features.bills.section.domiciliation.adapter.DomiciliationListHandler
import it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation.DomiciliationConfirmController
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestUiModel
import it.tim.mytim.features.common.dialog.actionboxbottom.ActionBoxBottomDialogController
import it.tim.mytim.features.common.dialog.actionboxbottom.ActionBoxBottomDialogUiModel
import it.tim.mytim.features.common.dialog.confirm.DialogConfirmController
import it.tim.mytim.features.common.dialog.confirm.DialogConfirmUiModel
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogController
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogUiModel
import it.tim.mytim.utils.StringsManager

class DomiciliationEnabledController(args: Bundle? = null) :
    MyTIMController<DomiciliationEnabledContract.Presenter, DomiciliationEnabledUiModel, ControllerDomiciliationEnabledBinding>(args),
    DomiciliationEnabledContract.View, ActionBoxBottomDialogController.Callback, HeaderOffsetChangedListener {

    companion object {
        /**
         * createPresenter reads the model back from these arguments under the key "DATA", and
         * builds an empty model if nothing is found there.
         */
        fun newInstance(model: DomiciliationEnabledUiModel?) =
            DomiciliationEnabledController(model.toBundle())
    }

    /**
     * A new handler is created on each showDomiciliationList call, and its adapter is what the
     * list view displays.
     */
    private var listHandler: DomiciliationListHandler? = null

    // region - METHODS

    override fun onActionSelected(actionMethod: String) {
        // The action box calls this when an option is picked, because showActionBox passes this
        // controller as its callback.
        presenter.onAction(actionMethod)
    }

    override fun onHeaderOffsetChanged(offset: Int) {
        binding?.manageBtn?.apply {
            if (visibility == View.VISIBLE) {
                val params = layoutParams as? ConstraintLayout.LayoutParams
                // Set again only when the offset moved: each set asks a new layout pass, which
                // dispatches the offset again.
                if (params?.bottomMargin != offset) {
                    // Only the bottom margin follows the offset: an offset of 120 sets a bottom
                    // margin of 120 and keeps the other three margins.
                    params?.setMargins(params.leftMargin, params.topMargin, params.rightMargin, offset)
                    layoutParams = params
                }
            }
        }
    }

    override fun bindView(view: View) {
        // All of the screen's content comes from this call, since the presenter answers by calling
        // back the show, set and hide methods.
        presenter.handleStatusCode()
    }

    override fun hideManageButton() {
        binding?.manageBtn?.visibility = View.GONE
    }

    override fun showRevokeConfirm() {
        // The confirm screen takes this controller's own target rather than this controller, so
        // its results go to whoever targeted this screen. It is handed to replaceInAncestors under
        // the tag "DOMICILIATION_DELETE".
        DomiciliationConfirmController.newInstance()
            .apply { targetController = this@DomiciliationEnabledController.getTargetController() }
            .also { replaceInAncestors(it, "DOMICILIATION_DELETE", false) }
    }

    override fun showIbanRequest(model: DomiciliationIbanNewRequestUiModel) {
        // The model is not passed on: the dialog is built only from stored strings.
        showConfirmDialog()
    }

    override fun showMoreInfoDialog(title: String, body: String) {
        pushToAncestorsOrSelf(
            MoreInfoDialogController.create(
                MoreInfoDialogUiModel(
                    title, body
                )
            ), "MORE_INFO_DIALOG", false
        )
    }

    override fun showActionBox(uiModel: ActionBoxBottomDialogUiModel) {
        activity?.findViewById<View>(android.R.id.content)?.requestFocus()
        val controller = ActionBoxBottomDialogController.newInstance(
            uiModel,
            this@DomiciliationEnabledController
        )
        // The dialog is pushed on the home controller, not on this one, with 50L passed to
        // pushWithFade. When there is no home controller, nothing opens.
        getHomeController()?.pushWithFade(
            controller, "ACTION_BOX_BOTTOM_DIALOG", 50L, false
        )
    }

    override fun setManageButton(btnText: String, isSingleAction: Boolean, action: String) {
        binding?.apply {
            manageBtn.text = btnText
            // When isSingleAction is true, a tap runs the given operation at once. Otherwise
            // action is not read, and a tap opens the action box through onManageClicked.
            when (isSingleAction) {
                true -> {
                    manageBtn.setDebouncedOnClickListener { presenter.onAction(action) }
                }

                false -> {
                    manageBtn.setDebouncedOnClickListener { presenter.onManageClicked() }
                }
            }
        }
    }

    override fun showDomiciliationList(domiciliationList: DomiciliationListUiModel) {
        listHandler = null
        listHandler = DomiciliationListHandler()
        // The handler builds its models from the list before its adapter is attached below.
        listHandler?.requestModelBuild(domiciliationList)
        binding?.let {
            it.rvDomiciliationEnabled.adapter = listHandler?.adapter
            // A null or blank subtitle hides the info line. Otherwise the line is shown, and only
            // a clickable subtitle gets a tap handler that asks the presenter for the revoke
            // instructions, plus the primary-variant color.
            if (domiciliationList.subTitle.isNullOrBlank() != true) {
                it.infoTv.visibility = View.VISIBLE
                it.infoTv.text = domiciliationList.subTitle
                if (domiciliationList.isSubTitleClickable) {
                    it.infoTv.setDebouncedOnClickListener {
                        presenter.showRevokeHowTo()
                    }
                    context?.also { context ->
                        it.infoTv.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorPrimaryVariant
                            )
                        )
                    }
                }
            } else {
                it.infoTv.visibility = View.GONE
            }
        }
    }

    override fun createPresenter(args: Bundle?): DomiciliationEnabledContract.Presenter {
        // Reads the model from the "DATA" entry. If the args or the entry are missing, a blank
        // model is built by reflection through its no-argument constructor, and Class.newInstance
        // throws if there is none.
        uiModel = args?.getParcelableCompat(
            "DATA",
            DomiciliationEnabledUiModel::class.java
        ) ?: DomiciliationEnabledUiModel::class.java.newInstance()
        // uiModel was assigned a non-null value on the line above, so this !! does not meet null.
        return DomiciliationEnabledPresenter(
            view = this, model = uiModel!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?
    ): View {
        // The view is inflated without attaching it, so the caller attaches the returned root. The
        // binding is kept so the View methods can reach the widgets.
        val binding = ControllerDomiciliationEnabledBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    fun showConfirmDialog() {
        // If the strings map or a key is absent, each text falls back to an empty string, and the
        // dialog opens anyway.
        val title =
            StringsManager.getInstance().stringMap?.get("Domiciliation_Modify_Modal_Title") ?: ""
        val message =
            StringsManager.getInstance().stringMap?.get("Domiciliation_Modify_Modal_Message") ?: ""
        val btn = StringsManager.getInstance().stringMap?.get("Domiciliation_Modify_Modal_Button") ?: ""
        // targetController(this) makes this controller the dialog's target. The dialog is pushed
        // under the tag "DIALOG_CONFIRM_CONTROLLER".
        pushToAncestorsOrSelf(
            DialogConfirmController.newInstance(
                DialogConfirmUiModel(
                    title,
                    message, btn
                )
            ).targetController(this),
            "DIALOG_CONFIRM_CONTROLLER",
            false
        )
    }
    // endregion
}
