/*
 * Holds the blacklist detail screen's state and flattens it into an Android Parcel by hand so it
 * can be passed between components. writeToParcel and createFromParcel must handle the fields in
 * the same order: list, line, description, descriptionOn, descriptionOff, title and then
 * isLandline. Each list item is handled by BlackListItem's own parcel code.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem

@Keep
data class BlackListDetailsUiModel(
        var blackListItems: List<BlackListItem>? = null,
        var line: String? = null,
        var description: String? = null,
        var descriptionOn: String? = null,
        var descriptionOff: String? = null,
        var title: String? = null,
        var isLandline: Boolean = false
) : BaseUiModel {
    companion object CREATOR : Parcelable.Creator<BlackListDetailsUiModel> {
        override fun createFromParcel(parcel: Parcel): BlackListDetailsUiModel {
            // A leading 0 marks a null list; otherwise the size and the items follow
            val blackListItems = if (parcel.readInt() == 0) {
                null
            } else {
                // Items are read back one by one through BlackListItem's creator, so a list of 3
                // consumes its flag, the count 3 and then three item records.
                val size = parcel.readInt()
                val list = ArrayList<BlackListItem>(size)
                var i = 0
                while (i != size) {
                    list.add(BlackListItem.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }
            // The strings are read in the exact order writeToParcel wrote them, and reordering
            // either side would shift every later field.
            return BlackListDetailsUiModel(
                    blackListItems,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BlackListDetailsUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val items = blackListItems
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(line)
        parcel.writeString(description)
        parcel.writeString(descriptionOn)
        parcel.writeString(descriptionOff)
        parcel.writeString(title)
        // The boolean travels as an int, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (isLandline) 1 else 0)
    }
}
