/*
 * Keep-annotated Parcelable wrapper around one offer card model, written and read as a single
 * nullable parcelable.
 */
package it.tim.mytim.features.myline.sections.offerdetail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.myline.MyLineBaseItemUiModel

@Keep
data class OfferDetailUiModel(
    var offerCardItemUiModel: MyLineBaseItemUiModel? = null
) : BaseUiModel {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the concrete class, so the card subtype comes back on read, and
        // null round-trips as null.
        parcel.writeParcelable(offerCardItemUiModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferDetailUiModel> {
        override fun createFromParcel(parcel: Parcel): OfferDetailUiModel {
            // This class's loader is used to resolve that recorded class when reading.
            return OfferDetailUiModel(parcel.readParcelable(OfferDetailUiModel::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<OfferDetailUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
