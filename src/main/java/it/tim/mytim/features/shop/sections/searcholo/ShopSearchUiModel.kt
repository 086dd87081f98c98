/*
 * UI model for one shop search result with four nullable strings, written to and rebuilt from an
 * Android Parcel through writeToParcel and ShopSearchUiModelCreator.
 */
package it.tim.mytim.features.shop.sections.searcholo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class ShopSearchUiModel(
    var espCode: String? = null,
    var fullOperatorCode: String? = null,
    var operator: String? = null,
    var order: String? = null
) : BaseUiModel {

    override fun describeContents() = 0

    /**
     * Writes in a fixed order because Parcel values carry no names; createFromParcel must read
     * them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(espCode)
        out.writeString(fullOperatorCode)
        out.writeString(operator)
        out.writeString(order)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopSearchUiModel> = ShopSearchUiModelCreator()
    }

    class ShopSearchUiModelCreator : Parcelable.Creator<ShopSearchUiModel> {
        override fun createFromParcel(parcel: Parcel): ShopSearchUiModel {
            // Reads mirror the write order; a null string written earlier reads back as null.
            val espCode = parcel.readString()
            val fullOperatorCode = parcel.readString()
            val operator = parcel.readString()
            val order = parcel.readString()
            return ShopSearchUiModel(espCode, fullOperatorCode, operator, order)
        }

        override fun newArray(size: Int): Array<ShopSearchUiModel?> = arrayOfNulls(size)
    }
}
