/*
 * Describes a menu entry that can hold nested entries, and parcels the whole tree recursively.
 * writeToParcel writes the entry's fields, then the child count, then each child in turn. The
 * Parcel constructor mirrors that order and calls itself for each child, so the tree is flattened
 * depth-first into one parcel.
 */
package it.tim.domain.models.menu

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class MenuItemUiModel(
    val text: String = "",
    val drawableResource: Int = -1,
    val subSectionName: Int = -1,
    var isExpanded: Boolean = false,
    val subMenuItems: List<MenuItemUiModel> = listOf(),
) : BaseUiModel {

    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt(),
        source.readInt(),
        source.readInt() != 0,
        ArrayList<MenuItemUiModel>().apply {
            // Example: an entry with two children, the first of which has one child, reads count
            // 2, then child one with count 1 and its child, then child two with count 0.
            val size = source.readInt()
            for (i in 0 until size) {
                add(MenuItemUiModel(source))
            }
        }
    )

    override fun writeToParcel(writeParcel: Parcel, flags: Int) {
        writeParcel.writeString(text)
        writeParcel.writeInt(drawableResource)
        writeParcel.writeInt(subSectionName)
        writeParcel.writeInt((if (isExpanded) 1 else 0))
        writeParcel.writeInt(subMenuItems.size)
        for (item in subMenuItems) {
            item.writeToParcel(writeParcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MenuItemUiModel> {
        override fun createFromParcel(parcel: Parcel): MenuItemUiModel = MenuItemUiModel(parcel)
        override fun newArray(size: Int): Array<MenuItemUiModel?> = arrayOfNulls(size)
    }
}
