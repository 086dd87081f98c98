/*
 * Defines a closed set of banner call-to-action types that share treatId, trId and an optional
 * Campaign, each writing itself to an Android Parcel through the methods BaseUiModel requires.
 * Campaign writes its eight strings in a fixed order, and its CREATOR reads them back in that same
 * order. Subclasses put a Campaign inside their own parcel by calling its writeToParcel and
 * CREATOR directly.
 */
package it.tim.domain.models.banner

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

sealed class BannerCTA(
        open val treatId: String = "",
        open val trId: String = "",
        open val campaign: Campaign? = null
) : BaseUiModel {

    /**
     * Every field is nullable and defaults to null, so a Campaign can be built with any subset of
     * codes.
     */
    data class Campaign(val catalogCode: String? = null,
                        val initiativeCode: String? = null,
                        val offerCode: String? = null,
                        val dc: String? = null,
                        val dtc: String? = null,
                        val productId: String? = null,
                        val treatId: String? = null,
                        val treatmentType: String? = null): BaseUiModel {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Campaign> {
                // Reads the eight strings in the exact order writeToParcel writes them; reordering
                // either side shifts each value into the wrong field.
                override fun createFromParcel(parcel: Parcel) = Campaign(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )

                override fun newArray(size: Int): Array<Campaign?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * No null marker is needed per field because Parcel.writeString accepts null and
         * readString returns it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(catalogCode)
            parcel.writeString(initiativeCode)
            parcel.writeString(offerCode)
            parcel.writeString(dc)
            parcel.writeString(dtc)
            parcel.writeString(productId)
            parcel.writeString(treatId)
            parcel.writeString(treatmentType)
        }

        override fun describeContents(): Int = 0
    }
}
