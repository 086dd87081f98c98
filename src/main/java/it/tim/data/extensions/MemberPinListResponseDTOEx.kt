/*
 * Builds the pin list screen model for one campaign type. Pins are filtered by campaign, their
 * Italian status text is mapped to a status group, and unknown statuses are dropped. Each kept pin
 * gets labels, visibility flags and an icon chosen by its status. The list is then sorted by
 * status, and the first pin of each group becomes a title row. A missing pin list yields an empty
 * list.
 */
package it.tim.data.extensions

import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.user.mgm.MemberPinListResponseDTO
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.domain.models.mgm.MgmType
import it.tim.domain.models.mgm.PinStatus
import it.tim.mytim.utils.DateUtils
import it.tim.mytim.utils.StringsManager

fun MemberPinListResponseDTO.toMemberPinListUiModel(
    campaignType: String,
    stringsManager: StringsManager
): MemberPinListUiModel = MemberPinListUiModel(
    this.pins?.pinList?.filter {
        it.campaignType == campaignType
    }?.mapNotNull {
        // Status text is compared in lowercase, so the server's capitalization doesn't matter. A
        // null status falls to UNKNOWN.
        var pinStatus = when(it.status?.lowercase()) {
            "Scaduto".lowercase(),
            "Annullato".lowercase() -> PinStatus.EXPIRED_CANCELED
            "Assegnato".lowercase(),
            "Libero".lowercase() -> PinStatus.USABLE
            "Prenotato".lowercase() -> PinStatus.BOOKED
            "Attivato".lowercase(),
            "Bruciato".lowercase() -> PinStatus.USED
            else -> PinStatus.UNKNOWN
        }

        if (pinStatus == PinStatus.UNKNOWN) return@mapNotNull null

        // The expiry label is read from the injected strings, while description and offer use the
        // static lookup. Missing strings become empty text.
        MemberPinListUiModel.PinUiModel(
            campaignId = it.campaignId ?: "",
            code = it.code ?: "",
            changeDate = it.changeDate ?: "",
            expirationDate = "${stringsManager.strings?.get("Member_get_member_pin_list_expiry_label") ?: ""} ${DateUtils.convertToItalianDate(
                it.expirationDate ?: ""
            )}",
            description = StringsManager.get("Member_get_member_pin_list_item_desc") ?: "",
            offer = StringsManager.get("Member_get_member_pin_list_item_offer_title") ?: "",
            campaignType = it.campaignType ?: "",
            subTitle = when(pinStatus) {
                PinStatus.EXPIRED_CANCELED -> stringsManager.strings?.get("Member_get_member_pin_list_item_desc_scaduti") ?: ""
                PinStatus.USABLE -> stringsManager.strings?.get("Member_get_member_pin_list_item_desc_utilizzabili") ?: ""
                PinStatus.USED -> stringsManager.strings?.get("Member_get_member_pin_list_item_desc_utilizzati") ?: ""
                PinStatus.BOOKED -> stringsManager.strings?.get("Member_get_member_pin_list_item_desc_prenotati") ?: ""
                else -> ""
            },
            showSubtitle = pinStatus == PinStatus.USABLE || pinStatus == PinStatus.BOOKED,
            showOffer = pinStatus == PinStatus.USABLE,
            showShare = pinStatus == PinStatus.USABLE,
            isTitle = false,
            resourceID = when(pinStatus) {
                // Only usable, used and booked pins get a specific icon. Expired or cancelled ones
                // use the error icon.
                PinStatus.USABLE -> R.drawable.ic_done_grey
                PinStatus.USED -> R.drawable.ic_done
                PinStatus.BOOKED -> R.drawable.ic_code_booked
                else -> R.drawable.ic_input_error
            },
            status = pinStatus
        )
    }?.sortedBy {
        // Sorting follows the status enum's declaration order, so each group's first element after
        // grouping is the topmost row of that status on screen. For example, two usable pins
        // followed by one used pin give two title rows.
        it.status
    }?.also {
        // The first pin of each status group becomes the group's title row
        it.groupBy {
            it.status
        }.values.forEach { list ->
            list.first().also {
                (it).isTitle = true
                it.isTitle = true
                it.itemType = MgmType.TITLE
            }
        }
    } ?: emptyList()
)
