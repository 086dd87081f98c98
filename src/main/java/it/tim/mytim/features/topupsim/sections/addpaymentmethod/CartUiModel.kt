/*
 * Cart model that crosses Parcel boundaries as an optional list of TitleValueUiModel rows. The
 * write side puts 1 or 0 for whether the list exists, then its size, then each row through the
 * row's own writeToParcel. The Parcel constructor reads the same fields in the same order.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class CartUiModel(
    val titleValueList: MutableList<TitleValueUiModel>? = null
) : BaseUiModel {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartUiModel> {
            override fun createFromParcel(parcel: Parcel): CartUiModel {
                return CartUiModel(parcel)
            }

            override fun newArray(size: Int): Array<CartUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // Read only when the flag was non-zero. For example, two rows are stored as 1, 2, then
            // title, value, title, value.
            val size = parcel.readInt()
            ArrayList<TitleValueUiModel>(size).apply {
                repeat(size) {
                    // Each row consumes exactly two strings, so the element count must match what
                    // was written.
                    val element: TitleValueUiModel = TitleValueUiModel.CREATOR.createFromParcel(parcel)
                    add(element)
                }
            }
        } else {
            // A leading 0 means the list was null, which is different from an empty list written
            // as 1, 0.
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            titleValueList?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { element ->
                    element.writeToParcel(parcel, flags)
                }
            } ?: writeInt(0)
        }

    override fun describeContents() =
        0
}
