/*
 * A dialog controller that explains automatic top-up. It fills its title, subtitle and close
 * button with localized strings. It also gathers every string with a given prefix, sorts them,
 * wraps each in an unselected AutoTopItemUiModel and shows them through
 * AutoTopUpDetailDialogItemsAdapter in a list. The base controller inflates the view through
 * createBinding and then calls setupViewCallbacks. That method does nothing if the binding is
 * null, because all of its work runs inside binding?.run. The close icon, the background and the
 * button each pop this controller from its router.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.ixdevex.centodiciannove.R
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerAutoTopupInfoDialogBinding
import it.tim.mytim.extensions.buildContentDescription
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.adapter.AutoTopUpDetailDialogItemsAdapter
import it.tim.mytim.utils.StringsManager

class AutoTopupInfoDialog(
    args: Bundle? = null
) : MyTIMBoundStandaloneDialogController<ControllerAutoTopupInfoDialogBinding>(args) {

    companion object {}

    override fun getBackgroundView(): View? = binding?.dialogBackground

    override fun getCloseButton(): View? = binding?.dialogClose

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        binding?.run {
            dialogTitle.text = StringsManager.get("TopUpAutoStep1_Dialog_Info_Title")
            dialogSubTitle.text = StringsManager.get("TopUpAutoStep1_Dialog_Info_SubTiitle")
            // Builds a single accessibility description for the header from both texts, so it can
            // be read out as one unit.
            header.contentDescription = buildContentDescription(dialogTitle.text, dialogSubTitle.text)
            val txtList = ArrayList<AutoTopItemUiModel>()
            // If no prefixed strings are returned, the chained calls are skipped and the adapter
            // gets an empty list. sortedBy { it } uses plain lexicographic String order, so "10…"
            // comes before "2…".
            StringsManager.getAllWithPrefix("TopUpAutoStep1_Dialog_Section")
                ?.sortedBy { it }
                ?.forEach { txtList.add(AutoTopItemUiModel(it, false)) }
            // getDimension gives pixels as a Float, and toInt() truncates it, so 12.75 becomes 12.
            val itemDecorationSize =
                dataContainer.context.resources.getDimension(R.dimen.quick_action_item_padding).toInt()
            dataContainer.addItemDecoration(
                LinearItemSpacingDecorator(
                    itemDecorationSize
                )
            )
            dataContainer.adapter = AutoTopUpDetailDialogItemsAdapter(txtList)
            button.text = StringsManager.get("Alert_closeButton")
            // All three close paths pop this same controller, and each uses a debounced listener
            // so rapid repeated taps are filtered.
            dialogClose.setDebouncedOnClickListener { router?.popController(this@AutoTopupInfoDialog) }
            dialogBackground.setDebouncedOnClickListener { router?.popController(this@AutoTopupInfoDialog) }
            button.setDebouncedOnClickListener { router?.popController(this@AutoTopupInfoDialog) }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) =
        ControllerAutoTopupInfoDialogBinding.inflate(inflater, container, false)
}
