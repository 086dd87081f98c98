package it.tim.mytim.features.topupsim.sections.thankyou.adapter

import android.view.View
import com.airbnb.epoxy.EpoxyController
import it.tim.mytim.features.topupsim.customview.ThankYouKeyValueViewModel_
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouKeyValueUiModel

/**
 * Epoxy controller of the thank-you summary: one ThankYouKeyValueView row per key/value model, in
 * list order, with alternating backgrounds. A row that can show info reports taps on its value.
 */
class ThankYouKeyValueListHandler(private val callbacks: ThankYouPageCallbacks) : EpoxyController() {

    private var thankYouKeyValueUiModelList: List<ThankYouKeyValueUiModel> = emptyList()

    interface ThankYouPageCallbacks {
        fun onInfoClicked(index: Int)
    }

    fun setThankYouKeyValueUiModelList(list: List<ThankYouKeyValueUiModel>?) {
        thankYouKeyValueUiModelList = list.orEmpty()
        requestModelBuild()
    }

    override fun buildModels() {
        thankYouKeyValueUiModelList.forEachIndexed { i, item ->
            ThankYouKeyValueViewModel_()
                .id(i.toLong())
                .setKey(item.key.orEmpty())
                .setValue(item.value.orEmpty())
                .setStrikeValue(item.strikeValue)
                .setValueNote(item.valueNote)
                .setLogoDrawable(item.valueDrawable)
                .setCanShowInfo(item.isCanShowInfo)
                .setRowType(item.rowType)
                .setCustomKeyValue(item.isCustomKeyValue)
                .setCustomKey(item.customKey.orEmpty())
                .setCustomValue(item.customValue.orEmpty())
                .setBackgroundContainer(i)
                .setOnValueClicked(if (item.isCanShowInfo) View.OnClickListener { callbacks.onInfoClicked(i) } else null)
                .addTo(this)
        }
    }
}
