package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.line.fwa.FwaHistoryResponseDTO
import it.tim.domain.models.line.fwa.FwaHistoryTopUpBaseItemUiModel
import it.tim.mytim.utils.StringsManager

/**
 * Output order is in-progress header, active rows, closed header, then closed rows. Both headers
 * are always present, even with no rows at all.
 */
fun FwaHistoryResponseDTO.toFwaHistoryItems(): List<FwaHistoryTopUpBaseItemUiModel> {
    val items = ArrayList<FwaHistoryTopUpBaseItemUiModel>()
    // type 0 is a section header, type 1 a recharge row
    items.add(
        FwaHistoryTopUpBaseItemUiModel(
            type = 0,
            title = StringsManager.getInstance().stringMap?.get("Fwa_History_Title_Progress") ?: "",
            subtitle = if (this.activeNow.isNullOrEmpty())
                StringsManager.getInstance().stringMap?.get("Fwa_History_Title_No_Progress") ?: ""
            else "",
            idRecharge = "",
            isHeader = true
        )
    )
    // A null activeNow adds no rows; the header above then shows the no-progress subtitle. An
    // empty list gets the same subtitle.
    items.addAll(
        this.activeNow?.map {
            FwaHistoryTopUpBaseItemUiModel(
                type = 1,
                title = it.title.orEmpty(),
                subtitle = it.description.orEmpty(),
                idRecharge = it.idRecharge.orEmpty(),
                status = it.state.orEmpty(),
                dateLabelStart = it.startDate.orEmpty(),
                dateLabelEnd = it.endDate.orEmpty()
            )
        } ?: listOf()
    )
    // The closed header has no empty-list variant. Missing string keys give "" rather than
    // failing.
    items.add(
        FwaHistoryTopUpBaseItemUiModel(
            type = 0,
            title = StringsManager.getInstance().stringMap?.get("Fwa_History_Title_Closed") ?: "",
            subtitle = StringsManager.getInstance().stringMap?.get("Fwa_History_SubTitle_Progress") ?: "",
            isHeader = true
        )
    )
    items.addAll(
        this.closed?.map {
            FwaHistoryTopUpBaseItemUiModel(
                type = 1,
                title = it.title.orEmpty(),
                subtitle = it.description.orEmpty(),
                idRecharge = it.idRecharge.orEmpty(),
                status = it.state.orEmpty(),
                dateLabelStart = it.startDate.orEmpty(),
                dateLabelEnd = it.endDate.orEmpty()
            )
        } ?: listOf()
    )
    return items
}
