/*
 * Flattens an FWA top-up history response into one display list: a header for in-progress
 * recharges, the active rows, a header for closed recharges, then the closed rows. Header texts
 * come from StringsManager's string map and become an empty string when the map or key is missing;
 * null row fields become empty strings.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.line.fwa.FwaHistoryResponseDTO
import it.tim.domain.models.line.fwa.FwaHistoryTopUpBaseItemUiModel
import it.tim.mytim.utils.StringsManager

fun FwaHistoryResponseDTO.toFwaHistoryItems(): List<FwaHistoryTopUpBaseItemUiModel> {
    val items = ArrayList<FwaHistoryTopUpBaseItemUiModel>()
    // type 0 is a section header, type 1 a recharge row
    items.add(
        FwaHistoryTopUpBaseItemUiModel(
            topUpType = 0,
            title = StringsManager.getInstance().stringMap?.get("Fwa_History_Title_Progress") ?: "",
            description = if (this.activeNow.isNullOrEmpty())
                StringsManager.getInstance().stringMap?.get("Fwa_History_Title_No_Progress") ?: ""
            else "",
            idRecharge = "",
            isTitleType = true
        )
    )
    // A null activeNow adds no rows; the first header then carries the no-progress description, so
    // the empty section still shows a message.
    items.addAll(
        this.activeNow?.map {
            FwaHistoryTopUpBaseItemUiModel(
                topUpType = 1,
                title = it.title.orEmpty(),
                description = it.description.orEmpty(),
                idRecharge = it.idRecharge.orEmpty(),
                state = it.state.orEmpty(),
                startDate = it.startDate.orEmpty(),
                endDate = it.endDate.orEmpty()
            )
        } ?: listOf()
    )
    // The closed header is added even when closed is null or empty, and unlike the first header it
    // passes no idRecharge.
    items.add(
        FwaHistoryTopUpBaseItemUiModel(
            topUpType = 0,
            title = StringsManager.getInstance().stringMap?.get("Fwa_History_Title_Closed") ?: "",
            description = StringsManager.getInstance().stringMap?.get("Fwa_History_SubTitle_Progress") ?: "",
            isTitleType = true
        )
    )
    // A null closed list contributes nothing, so the list can end with the closed header.
    items.addAll(
        this.closed?.map {
            FwaHistoryTopUpBaseItemUiModel(
                topUpType = 1,
                title = it.title.orEmpty(),
                description = it.description.orEmpty(),
                idRecharge = it.idRecharge.orEmpty(),
                state = it.state.orEmpty(),
                startDate = it.startDate.orEmpty(),
                endDate = it.endDate.orEmpty()
            )
        } ?: listOf()
    )
    return items
}
