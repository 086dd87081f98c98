package it.tim.mytim.features.movements.sections.creditsanddebits.adapter

import com.airbnb.epoxy.EpoxyController
import it.tim.mytim.features.movements.customview.CreditsAndDebitsPeriodViewModel_
import it.tim.mytim.features.movements.customview.CreditsAndDebitsSummaryItemViewModel_
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsSummaryItemUiModel
import it.tim.mytim.shared.listener.DebouncedOnClickListener
import it.tim.mytim.shared.view.PlaceHolderViewModel_
import it.tim.mytim.shared.view.TitleCellViewModel_
import it.tim.mytim.utils.StringsManager

/**
 * Builds the credits and debits list: the period header, then each section's title and summary
 * rows, or a placeholder when there is no section.
 */
class CreditsAndDebitsListHandler(private val callback: Callback) : EpoxyController() {

    interface Callback {
        fun onMovementClicked(id: String, title: String)
    }

    private var period = ""
    private var sections: List<Pair<String, List<CreditsAndDebitsSummaryItemUiModel>>> = emptyList()

    fun setSections(period: String, sections: List<Pair<String, List<CreditsAndDebitsSummaryItemUiModel>>>) {
        this.period = period
        this.sections = sections
        requestModelBuild()
    }

    override fun buildModels() {
        CreditsAndDebitsPeriodViewModel_().setPeriod(period).id("period").addTo(this)

        if (sections.isEmpty()) {
            PlaceHolderViewModel_().setText(StringsManager.getString("Movements_noMovement")).id("placeholder").addTo(this)
            return
        }
        sections.forEachIndexed { s, (title, items) ->
            TitleCellViewModel_().setShowBottomDivider(false).setTitle(title).id("title$s").addTo(this)
            items.forEachIndexed { i, item ->
                // Only a row with an amount opens its detail, as on the tablet list.
                val clickable = !item.txtRight.isNullOrEmpty()
                CreditsAndDebitsSummaryItemViewModel_()
                    .setLeftIcon(item.iconLeft)
                    .setLeftText(item.txtLeft)
                    .setRightText(item.txtRight)
                    .setType(item.type)
                    .setImageVisible(clickable)
                    .setLastItem(i == items.size - 1)
                    .setClickListener(if (clickable) DebouncedOnClickListener { callback.onMovementClicked(item.id.orEmpty(), item.txtLeft.orEmpty()) } else null)
                    .id("movement$s-$i")
                    .addTo(this)
            }
        }
    }
}
