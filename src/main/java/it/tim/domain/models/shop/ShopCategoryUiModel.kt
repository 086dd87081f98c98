/*
 * Describes a shop category with an id, title, description and selection flag, parcelled as three
 * strings and an int. Equality and hashing use only id and title, so instances that differ only in
 * description or isSelected count as equal.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

class ShopCategoryUiModel(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val isSelected: Boolean = false
) : ShopDataUiModel, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ShopCategoryUiModel) id == other.id && title == other.title
        else false
    }

    /**
     * Adds 31 times each field's hash to 17. For id "a" and title "b", the result is 17 + 31*97 +
     * 31*98 = 6062. Swapping id and title gives the same hash.
     */
    override fun hashCode(): Int {
        var result = 17
        result += 31 * id.hashCode()
        result += 31 * title.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // The flag is stored as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ShopCategoryUiModel(id=$id, title=$title, description=$description, isSelected=$isSelected)"
    }

    companion object CREATOR : Parcelable.Creator<ShopCategoryUiModel> {
        override fun createFromParcel(parcel: Parcel): ShopCategoryUiModel {
            return ShopCategoryUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ShopCategoryUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
