/*
 * Builds fixed lists of member-get-member info rows in three variants: default, mobile and young.
 * Each builder reads the string map once, starts with a title row marked MgmType.TITLE, and then
 * adds icon rows that pair a title and subtitle with a drawable. Unlike the menu builders, no row
 * is gated by a flag, so each list always has the same length whatever the strings hold.
 */
package it.tim.data.datasources.local

import it.ixdevex.centodiciannove.R
import it.tim.domain.models.mgm.MemberGetMemberListUIModel
import it.tim.domain.models.mgm.MgmType
import it.tim.mytim.utils.StringsManager

class MgmItemListStub(private val stringsManager: StringsManager) {

    /**
     * The default variant yields five rows: title, share code, limit, advantages and prize. A null
     * map or a missing key gives empty text rather than dropping a row.
     */
    fun buildDefaultItems(): List<MemberGetMemberListUIModel> {
        val stringMap = stringsManager.getStringMap()
        val itemList = mutableListOf<MemberGetMemberListUIModel>()
        // The title row passes its text as the first positional constructor argument and sets only
        // itemType, without an icon.
        itemList.add(
            MemberGetMemberListUIModel(
                stringMap?.get("Member_get_member_title_info_list") ?: "",
                itemType = MgmType.TITLE
            )
        )
        itemList.add(
            MemberGetMemberListUIModel(
                title = stringMap?.get("Member_get_member_title_share_code") ?: "",
                subtitle = stringMap?.get("Member_get_member_Subtitle_share_code") ?: "",
                ResId = R.drawable.ic_member_icon_code
            )
        )
        // The limit row uses the generic ic_alert_info drawable in every variant, while the other
        // rows use member-specific icons.
        itemList.add(
            MemberGetMemberListUIModel(
                title = stringMap?.get("Member_get_member_title_limit") ?: "",
                subtitle = stringMap?.get("Member_get_member_Subtitle_limit") ?: "",
                ResId = R.drawable.ic_alert_info
            )
        )
        itemList.add(
            MemberGetMemberListUIModel(
                title = stringMap?.get("Member_get_member_title_advantages") ?: "",
                subtitle = stringMap?.get("Member_get_member_subtitle_advantages") ?: "",
                ResId = R.drawable.ic_member_icon_advantages
            )
        )
        itemList.add(
            MemberGetMemberListUIModel(
                title = stringMap?.get("Member_get_member_title_prize") ?: "",
                subtitle = stringMap?.get("Member_get_member_Subtitle_prize") ?: "",
                ResId = R.drawable.ic_member_icon_prize
            )
        )
        // toList returns a read-only copy, so later changes to itemList cannot reach the caller.
        return itemList.toList()
    }

    /**
     * The mobile variant yields four rows: the default rows minus advantages, each read from the
     * "_mobile" keys.
     */
    fun buildMobileItems(): List<MemberGetMemberListUIModel> {
        val stringMap = stringsManager.getStringMap()
        val itemList = mutableListOf<MemberGetMemberListUIModel>()
                itemList.add(
                MemberGetMemberListUIModel(
                        stringMap?.get("Member_get_member_title_info_list_mobile") ?: "",
                        itemType = MgmType.TITLE
                )
        )
        itemList.add(
                MemberGetMemberListUIModel(
                        title = stringMap?.get("Member_get_member_title_share_code_mobile") ?: "",
                        subtitle = stringMap?.get("Member_get_member_Subtitle_share_code_mobile") ?: "",
                        ResId = R.drawable.ic_member_icon_code
                )
        )
        itemList.add(
                MemberGetMemberListUIModel(
                        title = stringMap?.get("Member_get_member_title_limit_mobile") ?: "",
                        subtitle = stringMap?.get("Member_get_member_Subtitle_limit_mobile") ?: "",
                        ResId = R.drawable.ic_alert_info
                )
        )

                itemList.add(
                MemberGetMemberListUIModel(
                        title = stringMap?.get("Member_get_member_title_prize_mobile"),
                        subtitle = stringMap?.get("Member_get_member_Subtitle_prize_mobile"),
                        ResId = R.drawable.ic_member_icon_prize
                )
        )
                return itemList.toList()
    }

    /**
     * The young variant matches buildMobileItems row for row, reusing the mobile title, limit and
     * prize keys. The share-code subtitle is the only difference.
     */
    fun buildYoungItems(): List<MemberGetMemberListUIModel> {
        val stringMap = stringsManager.getStringMap()
        val itemList = mutableListOf<MemberGetMemberListUIModel>()
                itemList.add(
                MemberGetMemberListUIModel(
                        stringMap?.get("Member_get_member_title_info_list_mobile") ?: "",
                        itemType = MgmType.TITLE
                )
        )
        // The title key is shared with the mobile variant; only the subtitle switches to the
        // "_young_mobile" key.
        itemList.add(
                MemberGetMemberListUIModel(
                        title = stringMap?.get("Member_get_member_title_share_code_mobile") ?: "",
                        subtitle = stringMap?.get("Member_get_member_Subtitle_share_code_young_mobile") ?: "",
                        ResId = R.drawable.ic_member_icon_code
                )
        )
        itemList.add(
                MemberGetMemberListUIModel(
                        title = stringMap?.get("Member_get_member_title_limit_mobile") ?: "",
                        subtitle = stringMap?.get("Member_get_member_Subtitle_limit_mobile") ?: "",
                        ResId = R.drawable.ic_alert_info
                )
        )
        itemList.add(
                MemberGetMemberListUIModel(
                        title = stringMap?.get("Member_get_member_title_prize_mobile"),
                        subtitle = stringMap?.get("Member_get_member_Subtitle_prize_mobile"),
                        ResId = R.drawable.ic_member_icon_prize
                )
        )
                return itemList.toList()
    }
}
